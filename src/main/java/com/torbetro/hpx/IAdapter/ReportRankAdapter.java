/*
 * Fills ranking rows: positions 1 to 3 get a medal image, later positions get their number as
 * text, and each row shows the user's nickname and avatar. The last column depends on type, which
 * setType sets: practice count or correct percentage.
 */
package com.torbetro.hpx.IAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ReportRankInfo;
import com.torbetro.hpx.loader.GlideHelper;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReportRankAdapter extends BaseQuickAdapter<ReportRankInfo,BaseViewHolder> {

    /**
     * Starts as the empty string, which fails the "0" check and so shows percentages until
     * setType("0") is called.
     */
    private String type="";
    /**
     * Indexed by position - 1, so position 1 gets icon_rank_one, 2 gets icon_rank_two and 3 gets
     * icon_rank_three.
     */
    private int[] medal = new int[]{R.drawable.icon_rank_one,R.drawable.icon_rank_two,R.drawable.icon_rank_three};

    public ReportRankAdapter(int layoutResId, List<ReportRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportRankInfo item) {
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        ImageView iv_account = helper.getView(R.id.iv_account);
        TextView tv_rank = helper.getView(R.id.tv_rank);
        TextView tv_account = helper.getView(R.id.tv_account);
        TextView tv_content = helper.getView(R.id.tv_content);

        // getLayoutPosition counts every adapter row, including any header. Position 0 would make
        // medal[position - 1] read index -1, so ranked rows are expected to start at layout
        // position 1.
        int position=helper.getLayoutPosition();

        // Either the medal image or the number text is shown and the other is hidden. Both are set
        // on every bind so recycled rows don't show both.
        if(position<4){
            iv_rank.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.GONE);
            iv_rank.setImageResource(medal[position-1]);
        }else {
            iv_rank.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(position+"");
        }
        tv_account.setText(item.getUser_nicename());
        // An empty icon URL shows the bundled default image, so a recycled row never keeps another
        // user's avatar.
        if(!StringUtil.isNull(item.getUser_icon())){
            GlideHelper.loadCircleImage(helper.itemView.getContext(),item.getUser_icon(),iv_account);
        }else {
            iv_account.setImageResource(R.drawable.icon_rank_list_default);
        }

        // With type "0", a practice_num of 35 shows "35道". Any other type, null included, shows
        // the correct value as a percent, for example "80%".
        if("0".equals(type)){
            tv_content.setText(item.getPractice_num()+"道");
        }else {
            tv_content.setText(item.getCorrect()+"%");
        }
    }

    /**
     * Changes only how rows bound after this call are rendered. Rows already on screen keep their
     * old text until they are bound again.
     */
    public void setType(String type){
        this.type=type;
    }
}
