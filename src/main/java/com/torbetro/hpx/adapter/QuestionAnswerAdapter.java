/*
 * Binds question-and-answer posts into layout_question_answer_item rows through SuperAdapter. Each
 * row shows an essence badge, an avatar or letter badge, the title, the content, an optional
 * picture, and view, comment and like counts. Liking happens in place: a tap on the like count
 * checks login, shows a progress dialog and sends the request through FindQuestionZanMaster. On
 * success it updates the bean and the row on the UI thread with a short animation. updataItemByPos
 * lets the caller push back the like state and comment count for one position. The animation,
 * request helper and dialog helper are single instances shared by all rows.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.QuestionAnswerBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.FindQuestionZanMaster;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.torbetro.hpx.util.PinYinUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 问答列表的adapter
 *
 */

public class QuestionAnswerAdapter extends SuperAdapter<QuestionAnswerBean> {
    /**
     * A single Animation instance shared by every row's thumb effect.
     */
    private Animation mAnimation;
    private FindQuestionZanMaster mFindQuestionZanMaster;
    private CustomDialogUtil mCustomDialogUtil;
    public QuestionAnswerAdapter(Context context, List<QuestionAnswerBean> list) {
        super(context, list, R.layout.layout_question_answer_item);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.add_score_anim);
        mFindQuestionZanMaster = new FindQuestionZanMaster(mContext);
        mCustomDialogUtil = new CustomDialogUtil();
    }

   /**
    * Only a change of like state moves likenum. For example, is_like 0 with likenum 5 and isLike 1
    * gives 6, while is_like already 1 leaves it at 5. The comment count is replaced outright, and
    * viewnum rises by one on every call.
    */
   public void updataItemByPos(int isLike,int commentSum,int position){
        if(isLike==1&&mData.get(position).is_like!=1){
            mData.get(position).likenum++;
        }else if(isLike==0&&mData.get(position).is_like!=0){
            mData.get(position).likenum--;
        }
       mData.get(position).is_like  = isLike;
       mData.get(position).commnum  = commentSum;
       mData.get(position).viewnum ++;
       notifyItemChanged(position);
    }

    @Override
    public void onBind(SuperViewHolder superViewHolder, int i, int i1, final QuestionAnswerBean questionAnswerBean) {
        ImageView imgCream = superViewHolder.findViewById(R.id.imgCream);
        // The essence badge shows only when is_essence is exactly 1. Visibility is set both ways
        // because row views are reused.
        if (1 == questionAnswerBean.is_essence) {
            imgCream.setVisibility(View.VISIBLE);
        } else {
            imgCream.setVisibility(View.GONE);
        }
        TextView tvTitle = superViewHolder.findViewById(R.id.tvTitle);
        tvTitle.setText(questionAnswerBean.title);

        ImageView imgHead = superViewHolder.findViewById(R.id.imgPerson);
        TextView tv_head = superViewHolder.findViewById(R.id.tv_img);

        // Without an icon URL, a letter badge replaces the image. Exactly one of the two views is
        // visible, so both are set on each bind for recycled rows.
        if (TextUtils.isEmpty(questionAnswerBean.user_icon)) {
            tv_head.setVisibility(View.VISIBLE);
            imgHead.setVisibility(View.GONE);
            getRandomEmptyHead(questionAnswerBean.user_nicename, tv_head);
        } else {
            tv_head.setVisibility(View.GONE);
            imgHead.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(GlideUrlReferer.getGlideUrl(questionAnswerBean.user_icon))
                    .transform(new CircleTransformation(mContext))
                    .placeholder(R.mipmap.image_default_circle)
                    .error(R.mipmap.image_default_circle)
                    .into(imgHead);
        }

        TextView tvPerson = superViewHolder.findViewById(R.id.tvPerson);
        // A blank nickname falls back to a fixed default name.
        if (TextUtils.isEmpty(questionAnswerBean.user_nicename)) {
            tvPerson.setText("星学学员");
        } else {
            tvPerson.setText(questionAnswerBean.user_nicename);
        }
        TextView tvTime = superViewHolder.findViewById(R.id.tvTime);
        tvTime.setText(questionAnswerBean.createtime);

        ImageView imgPic = superViewHolder.findViewById(R.id.imgPic);
        // The picture view is hidden when there is no image path; otherwise the image is
        // center-cropped and then rounded with 5.
        if (TextUtils.isEmpty(questionAnswerBean.imgpath)) {
            imgPic.setVisibility(View.GONE);
        } else {
            imgPic.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(GlideUrlReferer.getGlideUrl(questionAnswerBean.imgpath))
                    .transform(new CenterCrop(),new GlideRoundTransform(mContext,5))
                    .placeholder(R.mipmap.default_open_course)
                    .error(R.mipmap.default_open_course)
                    .into(imgPic);
        }
        TextView tvContent = superViewHolder.findViewById(R.id.tvContent);
        tvContent.setText(questionAnswerBean.content);
        // Counts are shown straight from the bean, so values changed by updataItemByPos or a like
        // appear on the next bind.
        TextView tvViewNum = superViewHolder.findViewById(R.id.tvViewNum);
        tvViewNum.setText(questionAnswerBean.viewnum + "");
        TextView tvCommNum = superViewHolder.findViewById(R.id.tvCommNum);
        tvCommNum.setText(questionAnswerBean.commnum + "");
        final TextView tvLikeNum = superViewHolder.findViewById(R.id.tvLikeNum);
        tvLikeNum.setText(questionAnswerBean.likenum + "");
        final  TextView tvThumbEffet  = superViewHolder.findViewById(R.id.tvThumbEffet);
        // Any value other than 1 counts as not liked, and the row gets the grey unselected thumb
        // and an active click listener. The liked branch turns clickable off, so a liked row
        // cannot send another request.
        if (questionAnswerBean.is_like != 1) {
            Drawable firstLikeImage = mContext.getResources().getDrawable(R.mipmap.icon_unselect_thumb);
            tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.text_color_999));
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(firstLikeImage, null, null, null);
            tvLikeNum.setClickable(true);
            tvLikeNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is not logged in, hasLogin opens the login screen and returns
                    // false, so no request is sent.
                    if (hasLogin()) {
                        mCustomDialogUtil.showDialog(mContext);
                        // The question id is sent as a string, with "1" as the second argument.
                        // Both outcomes post back through MApplication.runOnUiThread before
                        // touching views.
                        mFindQuestionZanMaster.askZan("" + questionAnswerBean.id, "1", new CacheManager.SingleBeanResultObserver() {
                            @Override
                            public void result(Object o) {
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomDialogUtil.dismissDialog();
                                        // The bean is updated along with the views so the liked
                                        // state survives the next bind of this row. Turning
                                        // clickable off stops a second like.
                                        tvLikeNum.setClickable(false);
                                        questionAnswerBean.likenum+=1;
                                        questionAnswerBean.is_like  = 1;
                                        tvThumbEffet.setVisibility(View.VISIBLE);
                                        tvThumbEffet.startAnimation(mAnimation);
                                        //延迟隐藏，以显示动画过程
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvThumbEffet.setVisibility(View.GONE);
                                            }
                                        }, 100L);
                                        tvLikeNum.setText( questionAnswerBean.likenum+ "");
                                        Drawable firstLikeImage = mContext.getResources().getDrawable(R.mipmap.icon_select_thumb);
                                        tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(firstLikeImage, null, null, null);
                                        tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.color_answer_use));
                                    }
                                });
                            }
                            @Override
                            public void error(final String errMsg) {
                                super.error(errMsg);
                                MApplication.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomDialogUtil.dismissDialog();
                                        ToastUtil.showLong(mContext, errMsg);
                                    }
                                });
                            }
                        });
                    }
                    }
            });
        } else {
            tvLikeNum.setClickable(false);
            Drawable firstLikeImage = mContext.getResources().getDrawable(R.mipmap.icon_select_thumb);
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(firstLikeImage, null, null, null);
            tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.color_answer_use));
        }

    }

    //判断是否登陆的辅助方法
    private boolean hasLogin() {
        // Returns true when User.hasLogin reports a login; otherwise it starts LoginActivity from
        // the adapter's context and returns false so the caller stops.
        if (User.hasLogin(mContext)) {
            return true;
        } else {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
    }

    /**
     * The badge text is the upper-cased first letter of the nickname's pinyin, or "星" when the
     * nickname is empty.
     */
    private void getRandomEmptyHead(String userName, TextView tv_head) {
        String temp = "星";
        if (!TextUtils.isEmpty(userName)) {
            temp = PinYinUtil.getPingYin(userName);
            temp = temp.substring(0, 1).toUpperCase();
        }
        tv_head.setText(temp);
        List<Integer> drawbleList = new ArrayList<>();
        drawbleList.add(R.drawable.shape_circle_green);
        drawbleList.add(R.drawable.shape_circle_yellow);
        drawbleList.add(R.drawable.shape_circle_blueness);
        // Math.random() returns a value in [0,1), so times 10 and cast to int it gives 0 to 9, and
        // % 3 picks one of three colours. For example, 0.73 becomes 7.3, then 7, then index 1, the
        // yellow circle. The values 0, 3, 6 and 9 all map to green, and a new colour is picked on
        // each bind.
        double random = Math.random();
        random = random * 10;
        tv_head.setBackgroundResource(drawbleList.get((int) random % 3));
    }

}
