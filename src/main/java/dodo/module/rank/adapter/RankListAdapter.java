/*
 * Binds ranking rows of two kinds, practice counts and answer rates, into a shared row layout,
 * plus a spacer type. Each row shows a nickname, an optional cover image, the value with its unit,
 * and a rank drawn either as text or as a medal image. The view type picks which bean the entity
 * holds and which unit is appended.
 */
package dodo.module.rank.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.bumptech.glide.Glide;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.rank.bean.RankListCountBean;
import dodo.module.rank.bean.RankListRateBean;

import java.util.LinkedHashMap;
import java.util.List;

public class RankListAdapter extends MulAdapter {

    protected RankListAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    /**
     * 生成Adapter
     */
    public static RankListAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        return new RankListAdapter(data, delegate);
    }

    /**
     * 生成Adapter-重载
     */
    public static RankListAdapter create(DataConverter converter, DoDoDelegate delegate) {
        // The converter runs once here, and its result becomes the adapter's initial data.
        return new RankListAdapter(converter.convert(), delegate);
    }

    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        // Types 501 (count) and 502 (rate) share one row layout; 600 has its own spacer layout but
        // no binding code.
        return builder.addItemType(501, R.layout.item_rank_list_content)
                .addItemType(502, R.layout.item_rank_list_content)
                .addItemType(600, R.layout.item_rank_space)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        final int itemType = holder.getItemViewType();

        // Type 600 and any unknown type fall to default and are left unbound.
        switch (itemType) {
            case 501:
                setItem(holder, entity);
                break;
            case 502:
                setItem(holder, entity);
                break;
            default:
                break;
        }
    }

    /**
     * The entity's bean must be a RankListCountBean for 501 and a RankListRateBean for 502. Fields
     * stay empty strings for any other type.
     */
    private void setItem(MulHolder holder, MulEntity entity) {
        final int type = holder.getItemViewType();
        String nickName = "";
        String cover = "";
        String content = "";
        String unit = "";
        switch (type) {
            case 501:
                final RankListCountBean countBean = entity.getBean();
                nickName = countBean.getNickName();
                cover = countBean.getCover();
                content = countBean.getCount();
                unit = "道";
                break;
            case 502:
                final RankListRateBean rateBean = entity.getBean();
                nickName = rateBean.getNickName();
                cover = rateBean.getCover();
                content = rateBean.getRate();
                unit = "%";
                break;
            default:
                break;
        }
        // The value and unit are joined directly: a count of "35" shows "35道", and a rate of "80"
        // shows "80%".
        holder.setText(R.id.tv_nick_name, nickName)
                .setText(R.id.tv_content, content + unit);
        // The image is loaded only for a non-empty cover, with the default icon as a placeholder
        // during loading.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(mContext)
                    .load(cover)
                    .placeholder(R.drawable.icon_rank_list_default)
                    .into((ImageView) holder.getView(R.id.iv_cover));
        }

        // 排名：-1 或超过 100 视为暂无排名，前三名显示图标
        final int position = (int) entity.getField(MulFields.DATA);
        TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        if (position == -1 || position > 100) {
            tvRank.setText("暂无");
            tvRank.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.INVISIBLE);
        } else if (position > 3) {
            tvRank.setText(String.valueOf(position));
            tvRank.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.INVISIBLE);
        } else {
            switch (position) {
                case 1:
                    ivIcon.setImageResource(R.drawable.icon_rank_one);
                    break;
                case 2:
                    ivIcon.setImageResource(R.drawable.icon_rank_two);
                    break;
                case 3:
                    ivIcon.setImageResource(R.drawable.icon_rank_three);
                    break;
                default:
                    break;
            }
            // INVISIBLE rather than GONE keeps the row layout the same width whichever of text or
            // icon is shown.
            ivIcon.setVisibility(View.VISIBLE);
            tvRank.setVisibility(View.INVISIBLE);
        }

    }
}
