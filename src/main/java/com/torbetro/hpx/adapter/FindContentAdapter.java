/*
 * Renders a mixed feed where each ContentBean's image_type picks one of six row layouts:
 * getItemViewType maps image_type to a view type, getLayoutId maps that to a layout, and onBind
 * hands the row to the matching init method. Binding a row of view type zero or five sets
 * mMustHasOne, which addDataAll reads to keep the first row when trimming to MAX_NUM. Taps on
 * article rows and the follow strip go to the FindContentClickListener from setListener, which
 * those init methods read while binding. updateItemByPos bumps one row's read count and redraws
 * only that row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.torbetro.hpx.util.SpacesItemDecoration;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 发现页面
 */
public class FindContentAdapter extends SuperAdapter<FindContentBean.ContentBean> {
    /**
     * Row count addDataAll aims for when appending a page; on overflow the oldest rows are dropped
     * from the front (see the trace there).
     */
    private final static int MAX_NUM = 50;
    private final static int TYPE_ZERO = 0;
    private final static int TYPE_ONE = 1;
    private final static int TYPE_TWO = 2;
    private final static int TYPE_THREE = 3;
    private final static int TYPE_FOUR = 4;
    private final static int TYPE_FIVE = 5;
    /**
     * Only ever set to true and never cleared in this class, so once a qualifying row has been
     * bound it stays true for the adapter's lifetime.
     */
    private boolean mMustHasOne;
    /**
     * May stay null, in which case article rows and the follow strip get no click handlers at all.
     */
    private FindContentClickListener mListener;

    public FindContentAdapter(Context context, List<FindContentBean.ContentBean> items) {
        // The anonymous IMulItemViewType decides both each row's view type and which layout is
        // inflated for it; both mappings must stay in step with the dispatch in onBind.
        super(context, items, new IMulItemViewType<FindContentBean.ContentBean>() {
            @Override
            public int getViewTypeCount() {
                // Six view types, TYPE_ZERO through TYPE_FIVE, matching the constants above.
                return 6;
            }

            @Override
            public int getItemViewType(int postion, FindContentBean.ContentBean contentBean) {
                // image_type is not passed through unchanged: 2 maps to TYPE_FOUR and 4 to
                // TYPE_TWO, while 0, 1, 3 and 5 keep their numbers; any other value, such as 7,
                // falls back to TYPE_TWO, the text-only row.
                if (contentBean.image_type == 0) {
                    return TYPE_ZERO;
                } else if (contentBean.image_type == 1) {
                    return TYPE_ONE;
                } else if (contentBean.image_type == 2) {
                    return TYPE_FOUR;
                } else if (contentBean.image_type == 3) {
                    return TYPE_THREE;
                } else if (contentBean.image_type == 4) {
                    return TYPE_TWO;
                } else if (contentBean.image_type == 5) {
                    return TYPE_FIVE;
                }
                return TYPE_TWO;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Layout names do not follow the constant names: TYPE_ZERO inflates the layout
                // named item_five and TYPE_FIVE the attention list item layout; unknown types get
                // the TYPE_TWO layout.
                if (viewType == TYPE_ZERO) {
                    return R.layout.layout_find_content_item_five;
                } else if (viewType == TYPE_ONE) {
                    return R.layout.layout_find_content_item_one;
                } else if (viewType == TYPE_TWO) {
                    return R.layout.layout_find_content_item_two;
                } else if (viewType == TYPE_THREE) {
                    return R.layout.layout_find_content_content_three;
                } else if (viewType == TYPE_FOUR) {
                    return R.layout.layout_find_content_item_four;
                } else if (viewType == TYPE_FIVE) {
                    return R.layout.layout_attention_list_item;
                }
                return R.layout.layout_find_content_item_two;
            }
        });
    }

    public void setListener(FindContentClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 局部更新某一项
     */
    public void updateItemByPos(String readNum, int position) {
        // read_num is kept as a string: "0" becomes "1" directly, any other value is parsed and
        // incremented, e.g. "12" becomes "13"; a value that parses to zero or less leaves the row
        // untouched and requests no redraw. position must be a valid index into mData.
        if ("0".equals(readNum)) {
            mData.get(position).read_num = "1";
            notifyItemChanged(position);
        } else {
            int num = Utils.parseInteger(readNum);
            if (num > 0) {
                mData.get(position).read_num = (num + 1) + "";
                notifyItemChanged(position);
            }
        }
    }

    /**
     * 分页加载数据
     */
    public void addDataAll(List<FindContentBean.ContentBean> newDatas) {
        // Null or empty pages are ignored.
        if (newDatas != null && newDatas.size() > 0) {
            int count = getItemCount();
            int newSize = newDatas.size();
            // Within the limit the page is simply appended; otherwise a trimmed list is rebuilt
            // and swapped in with replaceAll.
            if (count + newSize > MAX_NUM) {
                List<FindContentBean.ContentBean> list = new ArrayList<>();
                // index is the first old row to keep. Example: count 45, newSize 10 gives 55 > 50,
                // so index = min(45, 45 - 40) = 5, keeping rows 5..44 (40 rows) plus the 10 new
                // ones. If the page alone exceeds MAX_NUM, e.g. count 10, newSize 60, index =
                // min(10, 20) = 10 and no old rows are kept.
                int index = Math.min(count, count - (MAX_NUM - newSize));
                // This branch only runs when count + newSize exceeds MAX_NUM, so index is at least
                // 1 and row 0 is never copied again by the subList below; keeping it makes the
                // result one row over MAX_NUM, e.g. 1 + 40 + 10 = 51.
                if (mMustHasOne && count > 0) {
                    list.add(mData.get(0));
                }
                list.addAll(mData.subList(index, count));
                list.addAll(newDatas);
                replaceAll(list);
            } else {
                addAll(newDatas);
            }
        }
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final FindContentBean.ContentBean item) {
        // Binding, not data loading, is what flips mMustHasOne, so until such a row has been shown
        // addDataAll trims without keeping row 0.
        if (viewType == TYPE_ZERO) {
            mMustHasOne = true;
            initZero(holder, layoutPosition, item);
        } else if (viewType == TYPE_ONE) {
            initOne(holder, layoutPosition, item);
        } else if (viewType == TYPE_TWO) {
            initTwo(holder, layoutPosition, item);
        } else if (viewType == TYPE_THREE) {
            initThree(holder, layoutPosition, item);
        } else if (viewType == TYPE_FOUR) {
            initFour(holder, layoutPosition, item);
        } else if (viewType == TYPE_FIVE) {
            mMustHasOne = true;
            initFive(holder, layoutPosition, item);
        } else {
            initTwo(holder, layoutPosition, item);
        }
    }

    /**
     * 初始化头部 关注列表
     */
    private void initZero(SuperViewHolder holder, int position, FindContentBean.ContentBean item) {
        // Runs on every bind of the header row, so a fresh LinearLayoutManager and child adapter
        // are installed each time.
        RecyclerView recyclerView = (RecyclerView) holder.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        Object tag = recyclerView.getTag();
        // Tag value 1 marks a RecyclerView that already has its spacing decoration; without this
        // check a recycled holder would gain another SpacesItemDecoration on each bind and the
        // gaps would keep growing.
        if (tag == null || (int) recyclerView.getTag() != 1) {
            SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dp2px(mContext, 15), true, true, DensityUtil.dp2px(mContext, 20));
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setTag(1);
        // list is the bean's own follows list, so the entry appended below stays in item.follows
        // and later binds of the same item find it instead of adding a second one.
        final List<FindContentBean.FollowBean> list = item.follows;
        if (list != null) {
            boolean isHasAdd = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isAdd) {
                    isHasAdd = true;
                    break;
                }
            }
            // Adds the trailing "follow more" entry only when no entry already carries isAdd; e.g.
            // three follows become four items, the last being the add tile.
            if (!isHasAdd) {
                FindContentBean.FollowBean bean = new FindContentBean.FollowBean();
                bean.isAdd = true;
                bean.column_name = "关注更多";
                list.add(bean);
            }
        }
        KLog.i("-------", "-------更多------" + list);
        FindContentAttentionAdapter adapter = new FindContentAttentionAdapter(mContext, list);
        recyclerView.setAdapter(adapter);
        if (mListener != null) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int viewType, int layoutPosition) {
                    // Any tap on the last position counts as "follow more", which matches the add
                    // entry when it sits at the end, as it does when appended above; earlier
                    // positions open that follow's detail.
                    if (layoutPosition >= list.size() - 1) {
                        mListener.skipAttentionMore();
                    } else {
                        mListener.skipToAttentionDetail(list.get(layoutPosition));
                    }
                }
            });
        }
    }

    /**
     * 初始化1
     */
    private void initOne(SuperViewHolder holder, final int position, final FindContentBean.ContentBean item) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        // Fake bold is set on the view's Paint, so it also applies to the pieces appended to the
        // title below.
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvType = (TextView) holder.findViewById(R.id.tvType);
        // An empty or null column_name hides the tag; otherwise it is shown, which also undoes a
        // GONE left on a recycled row.
        if (TextUtils.isEmpty(item.column_name)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setText(item.column_name);
            tvType.setVisibility(View.VISIBLE);
        }
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        tvNum.setText(item.read_num);
        ImageView imgIcon = (ImageView) holder.findViewById(R.id.imgIcon);
        // The first image URL is loaded with rounded corners (radius argument 5) and the default
        // course image as placeholder and error image; with no images the default resource itself
        // is loaded with the same rounding.
        if (item.images != null && item.images.size() > 0) {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.images.get(0))).placeholder(R.mipmap.default_open_course).error(R.mipmap.default_open_course).transform(new GlideRoundTransform(mContext, 5)).into(imgIcon);
        } else {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(R.mipmap.default_open_course)).transform(new GlideRoundTransform(mContext, 5)).into(imgIcon);
        }
        // Pinned items (is_top == 1) get an icon before the title: the four characters of "logo"
        // are covered by an ImageSpan of icon_find_top, so the icon appears in place of that text,
        // followed by two spaces and the title.
        if (item.is_top == 1) {
            SpannableString spannableString = new SpannableString("logo");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_find_top);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            // The span range 0 to 4 is exactly the length of "logo", so no placeholder letters
            // remain visible beside the icon.
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clearing first is needed because append adds to whatever text the recycled view
            // still holds.
            tvTitle.setText("");
            tvTitle.append(spannableString);
            tvTitle.append("  " + item.article_title);
        } else {
            tvTitle.setText(item.article_title);
        }
        if (mListener != null) {
            // The handler captures item and the position current at bind time, and that position
            // is what skipArticleDetail receives.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.skipArticleDetail(item, position);
                }
            });
        }
    }

    /**
     * 初始化4
     */
    private void initFour(SuperViewHolder holder, final int layoutPosition, final FindContentBean.ContentBean item) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        // The title set here is replaced again by the pinned/unpinned branch below.
        tvTitle.setText(item.article_title);
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvType = (TextView) holder.findViewById(R.id.tvType);
        if (TextUtils.isEmpty(item.column_name)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setText(item.column_name);
            tvType.setVisibility(View.VISIBLE);
        }
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        tvNum.setText(item.read_num);
        ImageView imgOne = (ImageView) holder.findViewById(R.id.imgOne);
        ImageView imgTwo = (ImageView) holder.findViewById(R.id.imgTwo);
        ImageView imgThree = (ImageView) holder.findViewById(R.id.imgThree);
        // imgOne, imgTwo and imgThree are filled in order from images[0..2]; slots past the list
        // length, e.g. the third slot when two URLs are given, get the default image, and URLs
        // after the third are not shown.
        List<ImageView> imgList = new ArrayList<>();
        imgList.add(imgOne);
        imgList.add(imgTwo);
        imgList.add(imgThree);
        for (int i = 0; i < imgList.size(); i++) {
            if (item.images != null && item.images.size() > i) {
                Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.images.get(i))).placeholder(R.mipmap.default_open_course).error(R.mipmap.default_open_course).transform(new GlideRoundTransform(mContext, 5)).into(imgList.get(i));
            } else {
                Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(R.mipmap.default_open_course)).transform(new GlideRoundTransform(mContext, 5)).into(imgList.get(i));
            }
        }
        if (item.is_top == 1) {
            SpannableString spannableString = new SpannableString("logo");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_find_top);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText("");
            tvTitle.append(spannableString);
            tvTitle.append("  " + item.article_title);
        } else {
            tvTitle.setText(item.article_title);
        }
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.skipArticleDetail(item, layoutPosition);
                }
            });
        }
    }

    /**
     * 初始化3
     */
    private void initThree(SuperViewHolder holder, final int position, final FindContentBean.ContentBean item) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.article_title);
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvType = (TextView) holder.findViewById(R.id.tvType);
        if (TextUtils.isEmpty(item.column_name)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setText(item.column_name);
            tvType.setVisibility(View.VISIBLE);
        }
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        tvNum.setText(item.read_num);
        // Same image rules as initOne: first URL with rounded corners, otherwise the default
        // resource.
        ImageView imgIcon = (ImageView) holder.findViewById(R.id.imgIcon);
        if (item.images != null && item.images.size() > 0) {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.images.get(0))).placeholder(R.mipmap.default_open_course).error(R.mipmap.default_open_course).transform(new GlideRoundTransform(mContext, 5)).into(imgIcon);
        } else {
            Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(R.mipmap.default_open_course)).transform(new GlideRoundTransform(mContext, 5)).into(imgIcon);
        }
        ImageView imgVideo = (ImageView) holder.findViewById(R.id.imgVideo);
        // The video badge shows only when is_video is exactly 1; every other value hides it, so a
        // recycled row does not keep a stale badge.
        if (item.is_video == 1) {
            imgVideo.setVisibility(View.VISIBLE);
        } else {
            imgVideo.setVisibility(View.GONE);
        }
        if (item.is_top == 1) {
            SpannableString spannableString = new SpannableString("logo");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_find_top);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText("");
            tvTitle.append(spannableString);
            tvTitle.append("  " + item.article_title);
        } else {
            tvTitle.setText(item.article_title);
        }
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.skipArticleDetail(item, position);
                }
            });
        }
    }

    /**
     * 初始化2
     */
    private void initTwo(SuperViewHolder holder, final int position, final FindContentBean.ContentBean item) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        tvTitle.setText(item.article_title);
        tvTitle.getPaint().setFakeBoldText(true);
        TextView tvType = (TextView) holder.findViewById(R.id.tvType);
        if (TextUtils.isEmpty(item.column_name)) {
            tvType.setVisibility(View.GONE);
        } else {
            tvType.setText(item.column_name);
            tvType.setVisibility(View.VISIBLE);
        }
        TextView tvNum = (TextView) holder.findViewById(R.id.tvNum);
        tvNum.setText(item.read_num);
        // Text-only row: the article summary goes in tvContent instead of any image.
        TextView tvContent = (TextView) holder.findViewById(R.id.tvContent);
        tvContent.setText(item.article_detail);
        if (item.is_top == 1) {
            SpannableString spannableString = new SpannableString("logo");
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_find_top);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannableString.setSpan(span, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText("");
            tvTitle.append(spannableString);
            tvTitle.append("  " + item.article_title);
        } else {
            tvTitle.setText(item.article_title);
        }
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.skipArticleDetail(item, position);
                }
            });
        }
    }

    /**
     * 初始化5
     */
    private void initFive(SuperViewHolder holder, int position, FindContentBean.ContentBean item) {
        // Reuses the attention list row layout with its divider, tip text and row background
        // removed.
        holder.findViewById(R.id.viewLine).setVisibility(View.GONE);
        TextView tvTip = (TextView) holder.findViewById(R.id.tvTip);
        tvTip.setVisibility(View.GONE);
        ImageView imgSelect = (ImageView) holder.findViewById(R.id.imgSelect);
        // The select icon is always shown unselected; tapping it only shows a toast and changes no
        // state.
        imgSelect.setImageResource(R.mipmap.icon_unselect_attention);
        ImageView imgIcon = (ImageView) holder.findViewById(R.id.imgIcon);
        // Requires item.images to be non-null with at least one entry; the first URL is shown
        // circle-cropped with the round default image as placeholder and error image.
        Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.images.get(0))).placeholder(R.mipmap.image_default_circle).error(R.mipmap.image_default_circle).transform(new CircleTransformation(mContext)).into(imgIcon);
        ((TextView) holder.findViewById(R.id.tvName)).setText(item.column_name);
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLong(mContext, "已关注");
            }
        });
        RelativeLayout rlContent = (RelativeLayout) holder.findViewById(R.id.rlContent);
        rlContent.setBackground(null);
    }

    /**
     * Callbacks for the three tap targets: an article row together with its bound position, the
     * trailing "follow more" tile of the follow strip, and any other follow entry.
     */
    public interface FindContentClickListener {

        void skipArticleDetail(FindContentBean.ContentBean item, int position);

        void skipAttentionMore();

        void skipToAttentionDetail(FindContentBean.FollowBean item);
    }
}
