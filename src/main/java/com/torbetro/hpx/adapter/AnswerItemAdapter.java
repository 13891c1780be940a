/*
 * Lists the answers and comments under a question, or one placeholder row when a row bean is
 * flagged empty. addCommentUser builds a row locally for the signed-in user and slots it in by
 * role without a server round trip. Each bound data row shows an avatar or a coloured initial, a
 * role badge and a like counter. A tap on the like counter first checks login, then sends the like
 * through FindQuestionZanMaster. On success it updates the row in place on the UI thread and plays
 * a short effect. setIsDelete must be called before binding for liking to be turned off on a
 * deleted question.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.QuestionDetailBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.FindQuestionZanMaster;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.PinYinUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.ExpandTextView;
import com.bumptech.glide.Glide;
import com.sobot.chat.utils.GlideUrlReferer;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 功能：答案列表
 */

public class AnswerItemAdapter extends SuperAdapter<QuestionDetailBean.CommenBean> {

    /**
     * View type for a row whose bean has empty set. getLayoutId maps it to the shared empty
     * layout, and every other row uses the answer item layout.
     */
    private final static int LAYOUT_TYPE_EMPTY = 0;//空数据
    private final static int LAYOUT_TYPE_DATA = 1;//正常数据

    /**
     * Created once per adapter and shared by every row's like click.
     */
    private FindQuestionZanMaster mFindQuestionZanMaster;
    /**
     * One animation instance is loaded once and started on whichever row was just liked.
     */
    private Animation mAnimation;
    private List<Integer> mImageList;
    /**
     * When this is 1, onBind leaves every like counter unclickable. Any other value, including the
     * default 0, allows liking rows not yet liked.
     */
    private int mIsDelete; //是否删除过此问题标记

    public AnswerItemAdapter(Context context, List<QuestionDetailBean.CommenBean> items) {
        super(context, items, new SimpleMulItemViewType<QuestionDetailBean.CommenBean>() {
            @Override
            public int getItemViewType(int position, QuestionDetailBean.CommenBean bean) {
                return bean.empty ? LAYOUT_TYPE_EMPTY : LAYOUT_TYPE_DATA;
            }

            @Override
            public int getLayoutId(int viewType) {
                return viewType == LAYOUT_TYPE_EMPTY ? R.layout.layout_default_empty : R.layout.layout_answer_item;
            }
        });
        mFindQuestionZanMaster = new FindQuestionZanMaster(context);
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.add_score_anim);
    }

    public void setIsDelete(int isDelete) {
        this.mIsDelete = isDelete;
    }

    //新增评论
    public void addCommentUser(int anwerId, String askComment) {
        // Builds the row from the current User: createtime is a display string rather than a
        // timestamp, and likes start at zero.
        QuestionDetailBean.CommenBean bean = new QuestionDetailBean.CommenBean();
        bean.createtime = "刚刚";
        bean.comment = askComment;
        // A teacher's comment gets type 2, which onBind shows with the teacher badge. Everyone
        // else gets type 0, the plain user badge.
        if (User.getInstance().is_teacher == 1) {  //老师
            bean.type = 2;
        } else {
            bean.type = 0;
        }
        bean.id = anwerId;
        String phone = User.getInstance().getMobile();
        // With no nickname and an 11-character mobile, the name shows the first three and last
        // four characters with the middle four replaced by "****". Any other case uses the
        // nickname as is, even if it is empty.
        if (TextUtils.isEmpty(User.getInstance().user_nicename) && !TextUtils.isEmpty(phone)
                && phone.length() == 11) {
            bean.user_nicename = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        } else {
            bean.user_nicename = User.getInstance().user_nicename;
        }
        bean.user_icon = User.getInstance().getUser_icon();
        bean.is_like = 0;
        bean.likenum = 0;
        // A list that is empty or holds only the placeholder row is replaced outright, so the
        // placeholder never sits beside real comments.
        if (getItemCount() <= 0 || (getItemCount() == 1 && getItem(0).empty)) {
            List<QuestionDetailBean.CommenBean> data = new ArrayList<>();
            data.add(bean);
            replaceAll(data);
        } else {
            // Teacher comments go to the very top.
            if (bean.type == 2) {//老师、普通用户
                mData.add(0, bean);
                notifyDataSetChanged();
            } else {
                // Other comments go before the first row of type 0, or are appended when no such
                // row exists. For example, with rows typed [2, 1, 0, 0] the new row lands at index
                // 2: after the teacher and admin rows, ahead of older user comments. The loop runs
                // up to getItemCount() inclusive so the append case is reached.
                for (int i = 0; i <= getItemCount(); i++) {
                    if (i == getItemCount() || mData.get(i).type == 0) {
                        mData.add(i, bean);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onBind(final SuperViewHolder holder, final int viewType, final int layoutPosition, final QuestionDetailBean.CommenBean item) {
        // LAYOUT_TYPE_EMPTY is the placeholder row built from bean.empty.
        if (viewType == LAYOUT_TYPE_EMPTY) {//空布局
            LinearLayout llEmpty = holder.findViewById(R.id.llEmpty);
            ImageView imgMarked = holder.findViewById(R.id.imgMarked);
            TextView tvEmpty = holder.findViewById(R.id.tvEmpty);
            TextView tvEmptyBtn = holder.findViewById(R.id.tvEmptyBtn);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmptyBtn.setVisibility(View.GONE);
            imgMarked.setImageResource(R.mipmap.icon_no_my_answer);
            tvEmpty.setText(mContext.getResources().getString(R.string.marked_words_no_my_answer));
        } else {
            ImageView imgHeader = holder.findViewById(R.id.imgHeader);
            RelativeLayout rlE = holder.findViewById(R.id.rlE);
            ImageView imgE = holder.findViewById(R.id.imgE);
            TextView tvE = holder.findViewById(R.id.tvE);
            // Without an avatar URL, the image view is hidden and the initial-letter circle is
            // shown instead. Both branches set both visibilities, so a recycled row never shows
            // both.
            if (TextUtils.isEmpty(item.user_icon)) {//无图片，显示默认名字首字母
                imgHeader.setVisibility(View.GONE);
                rlE.setVisibility(View.VISIBLE);
                getRandomEmptyHead(item.user_nicename, tvE, imgE);
            } else {
                imgHeader.setVisibility(View.VISIBLE);
                rlE.setVisibility(View.GONE);
                Glide.with(mContext).load(GlideUrlReferer.getGlideUrl(item.user_icon))
                        .transform(new CircleTransformation(mContext))
                        .placeholder(R.mipmap.image_default_circle)
                        .error(R.mipmap.image_default_circle)
                        .into(imgHeader);
            }
            TextView tvName = holder.findViewById(R.id.tvName);
            if (TextUtils.isEmpty(item.user_nicename)) {
                tvName.setText("晨星学员");
            } else {
                tvName.setText(item.user_nicename);
            }
            TextView tvType = holder.findViewById(R.id.tvType);
            // type 1 shows the admin badge and type 2 the teacher badge. Every other value,
            // including 0, shows the user badge.
            if (item.type == 1) {//管理员回复
                tvType.setText("管理员");
                tvType.setTextColor(mContext.getResources().getColor(R.color.color_answer_admin));
                tvType.setBackgroundResource(R.drawable.shape_answer_admin_bg);
            } else if (item.type == 2) {//老师
                tvType.setText("老师");
                tvType.setTextColor(mContext.getResources().getColor(R.color.color_answer_teacher));
                tvType.setBackgroundResource(R.drawable.shape_answer_teacher_bg);
            } else {
                tvType.setText("用户");
                tvType.setTextColor(mContext.getResources().getColor(R.color.color_answer_use));
                tvType.setBackgroundResource(R.drawable.shape_answer_use_bg);
            }
            ExpandTextView tv = holder.findViewById(R.id.expandTextView);
            tv.setText(item.comment);

            TextView tvTime = holder.findViewById(R.id.tvTime);
            tvTime.setText(item.createtime);

            final TextView tvThumb = holder.findViewById(R.id.tvThumb);
            tvThumb.setText(item.likenum + "");
            Drawable drawable;
            if (item.is_like == 1) { //已点赞
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_select_thumb);
            } else {
                drawable = mContext.getResources().getDrawable(R.mipmap.icon_unselect_thumb);
            }
            tvThumb.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            final TextView tvThumbEffet = holder.findViewById(R.id.tvThumbEffet);

            Log.e("-----", "-----点赞---" + item.is_like);
            // Liking is offered only while the question is not deleted and this row is not yet
            // liked.
            if (mIsDelete != 1 && item.is_like != 1) {//未删除问题，未点赞用户，可以点赞
                tvThumb.setClickable(true);
                tvThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a login the click opens the login screen and stops here, so no
                        // request is sent.
                        if (!hasLogin()) {//是否登录
                            return;
                        }
                        mFindQuestionZanMaster.askZan(item.id + "", "2", new CacheManager.SingleBeanResultObserver() {
                            @Override
                            public void result(Object object) {
                                // The result callback is posted to the UI thread before any view
                                // or list changes.
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Updates the bound item and puts it back into mData at
                                        // the same position. The changed like count and is_like
                                        // survive a later rebind, which then skips the click
                                        // listener because is_like is 1.
                                        item.is_like = 1;
                                        item.likenum = item.likenum + 1;
                                        tvThumb.setClickable(false);
                                        Log.e("-----", "-----点赞后---" + item.is_like);
                                        mData.remove(layoutPosition);
                                        mData.add(layoutPosition, item);
                                        tvThumb.setText(item.likenum + "");
                                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_select_thumb);
                                        tvThumb.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                        // The effect view is shown while the shared animation
                                        // runs, then hidden after 500 ms.
                                        tvThumbEffet.setVisibility(View.VISIBLE);
                                        tvThumbEffet.startAnimation(mAnimation);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvThumbEffet.setVisibility(View.GONE);
                                            }
                                        }, 500);
                                    }
                                });
                            }

                            @Override
                            public void error(final String errMsg) {
                                super.error(errMsg);
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the server's error message for a failed like and
                                        // leaves the row unchanged.
                                        ToastUtil.showLong(mContext, errMsg);
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                // Clears any listener left from an earlier bind of this recycled view, so a liked
                // or deleted row cannot send a like.
                tvThumb.setOnClickListener(null);
                tvThumb.setClickable(false);
            }

            View viewBottom = holder.findViewById(R.id.viewBottom);
            // The bottom spacer is shown only on the final row.
            if (layoutPosition == (getItemCount() - 1)) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the uppercased first letter of the name's pinyin, or "B" when the name is empty. The
     * letter sits on one of three circle backgrounds.
     */
    private void getRandomEmptyHead(String name, TextView tvName, ImageView imgHead) {
        String userName;
        if (!TextUtils.isEmpty(name)) {
            String pinYin = PinYinUtil.getPingYin(name);
            userName = pinYin.substring(0, 1).toUpperCase();
        } else {
            userName = "B";
        }
        tvName.setText(userName);
        // The background list is built on first use and reused after that.
        if (mImageList == null) {
            mImageList = new ArrayList<>();
            mImageList.add(R.drawable.shape_circle_green);
            mImageList.add(R.drawable.shape_circle_yellow);
            mImageList.add(R.drawable.shape_circle_blueness);
        }
        // Picks an index in 0..2. For example, a random value of 0.57 gives 5.7, 5.7 % 3 is 2.7,
        // and the cast makes it 2. The pick is redrawn on every bind, so the colour can change
        // when a row is rebound.
        int headType = (int) (Math.random() * 10 % 3);
        imgHead.setImageResource(mImageList.get(headType));
    }

    //判断是否登录
    private boolean hasLogin() {
        // Returns false after starting LoginActivity, so callers only need to return.
        if (User.hasLogin(mContext)) {
            return true;
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }
        return false;
    }

}
