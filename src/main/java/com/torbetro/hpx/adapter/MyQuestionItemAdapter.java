/*
 * Binds the current user's own questions into list rows showing audit state, title, time, an
 * optional image, content, and view, comment and like counts, and lets the user delete, edit or
 * like each question. Delete taps go out to a MyQuestionListener set by the host, while edit taps
 * open AskQuestionActivity with the bean as the "data" extra. Like taps call
 * FindQuestionZanMaster, then update the bound bean and the row on the UI thread once the result
 * arrives. updataItemByPos lets the host push back like state and comment count for one position.
 * The animation, request helper and dialog helper are created once and shared by every row.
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
import com.torbetro.hpx.activity.AskQuestionActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.MyAskBean;
import com.torbetro.hpx.common.request.FindQuestionZanMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.torbetro.hpx.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class MyQuestionItemAdapter extends SuperAdapter<MyAskBean> {

	/**
	 * Progress dialog shown while a like request is in flight; one instance serves all rows.
	 */
	private CustomDialogUtil mCustomDialogUtil;
	/**
	 * Null until setQuestionListener is called; delete taps do nothing while it is null.
	 */
	private MyQuestionListener mMyQuestionListener;
	/**
	 * Loaded once in the constructor; the same Animation object is started on whichever row's "+1"
	 * view gets a like.
	 */
	private Animation mAnimation;
	private FindQuestionZanMaster mFindQuestionZanMaster;

	public MyQuestionItemAdapter(Context context, List<MyAskBean> items) {
		super(context, items, R.layout.layout_my_question_item);
		mAnimation = AnimationUtils.loadAnimation(context, R.anim.add_score_anim);
		mFindQuestionZanMaster = new FindQuestionZanMaster(mContext);
		mCustomDialogUtil = new CustomDialogUtil();
	}

	public void setQuestionListener(MyQuestionListener listener){
		mMyQuestionListener = listener;
	}



	/**
	 * 更新某一项
	 */
	public void updataItemByPos(int is_like, int commnum, int pos) {
		if (is_like == 1 && mData.get(pos).is_like != 1) {
			mData.get(pos).likenum++;
		} else if (is_like == 0 && mData.get(pos).is_like != 0) {
			mData.get(pos).likenum--;
		}
		mData.get(pos).is_like = is_like;
		mData.get(pos).commnum = commnum;
		mData.get(pos).viewnum++;//加浏览量
		notifyItemChanged(pos);//更新
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final MyAskBean item) {
		TextView tvState = (TextView) holder.findViewById(R.id.tvState);
		TextView tvEdit = (TextView) holder.findViewById(R.id.tvEdit);
		ImageView imgDelete = (ImageView) holder.findViewById(R.id.imgDelete);

		int color;
		String str;
		// is_audit 1 shows the passed label with the edit link hidden, 2 shows the rejected label
		// and is the only case with edit visible, and any other value is shown as pending.
		if (item.is_audit == 1) {
			color = R.color.text_color_66;
			tvEdit.setVisibility(View.GONE);
			str = "审核通过";
		} else if (item.is_audit == 2) {
			tvEdit.setVisibility(View.VISIBLE);
			color = R.color.color_question_refuse;
			str = "审核未通过";

		} else {
			tvEdit.setVisibility(View.GONE);
			color = R.color.color_question_edit;
			str = "审核中";
		}
		//审核状态显示标记
		tvState.setText(str);
		tvState.setTextColor(mContext.getResources().getColor(color));
		// item and layoutPosition are captured at bind time and handed to the host as they were
		// then.
		imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMyQuestionListener != null){
					mMyQuestionListener.deleteQuestion(item, layoutPosition);
				}
			}
		});
		//编辑问答
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AskQuestionActivity.class);//编辑进入
				// putExtra only accepts the bean because MyAskBean is Serializable or Parcelable;
				// the edit screen reads it back under the "data" key.
				intent.putExtra("data", item);//传对应的MyaskBean对象
				mContext.startActivity(intent);
			}
		});

		TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);//标题
		tvTitle.setText(item.title);
		TextView tvTime = (TextView) holder.findViewById(R.id.tvTime);//时间
		tvTime.setText(item.createtime);
		ImageView imgPic = (ImageView) holder.findViewById(R.id.imgPic);//图片
		// Recycled rows can arrive with either visibility, so both branches set it; a null or
		// empty imgpath hides the image.
		if (!TextUtils.isEmpty(item.imgpath)) {
			imgPic.setVisibility(View.VISIBLE);
			Glide.with(mContext)
					.load(GlideUrlReferer.getGlideUrl(item.imgpath))
					.transform(new CenterCrop(), new GlideRoundTransform(mContext,5))
					.placeholder(R.mipmap.default_open_course)
					.error(R.mipmap.default_open_course)
					.into(imgPic);
		} else {
			imgPic.setVisibility(View.GONE);
		}
		TextView tvContent = (TextView) holder.findViewById(R.id.tvContent);//内容
		tvContent.setText(item.content);
		TextView tvViewNum = (TextView) holder.findViewById(R.id.tvViewNum);
		// Appending "" turns the int into text; passing the bare int to setText would be read as a
		// string resource id.
		tvViewNum.setText(item.viewnum + "");
		TextView tvCommNum = (TextView) holder.findViewById(R.id.tvCommNum);
		tvCommNum.setText(item.commnum + "");
		final TextView tvLikeNum = (TextView) holder.findViewById(R.id.tvLikeNum);
		tvLikeNum.setText(item.likenum + "");
		final TextView tvThumbEffet = (TextView) holder.findViewById(R.id.tvThumbEffet);//点赞特效
		// Unliked rows get the empty thumb. Only audited questions (is_audit 1) get a like
		// listener, and others clear it so a recycled row cannot keep a previous row's listener.
		if (item.is_like != 1) {
			Drawable mDrawable = mContext.getResources().getDrawable(R.mipmap.icon_unselect_thumb);//未点赞
			tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
			tvLikeNum.setClickable(true);
			if (item.is_audit == 1) {
				tvLikeNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mCustomDialogUtil.showDialog(mContext);
						// Sends a like for the item id with flag "1". Both callbacks post their
						// view work through MApplication.runOnUiThread before touching the dialog
						// or views.
						mFindQuestionZanMaster.askZan(item.id + "", "1",
								new CacheManager.SingleBeanResultObserver() {
									@Override
									public void result(Object object) {
										MApplication.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												mCustomDialogUtil.dismissDialog();
												tvLikeNum.setClickable(false);//置灰
												// The bean is changed in place, so a later rebind of
												// this position shows it as liked without a reload.
												item.likenum += 1;
												item.is_like = 1;
												tvThumbEffet.setVisibility(View.VISIBLE);//显示+1
												tvThumbEffet.startAnimation(mAnimation);
												// Hides the "+1" view 100 ms after its animation
												// starts.
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														tvThumbEffet.setVisibility(View.GONE);
													}
												}, 100);//+1延时隐藏
												tvLikeNum.setText(item.likenum + "");//赞+1
												Drawable drawable = mContext.getResources().getDrawable(
														R.mipmap.icon_select_thumb);//已赞图标显示
												tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
											}
										});
									}

									@Override
									public void error(final String errMsg) {
										// On failure only the dialog is dismissed and the message
										// shown; the bean is untouched, so the row stays clickable
										// for another try.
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
				});
			} else {
				tvLikeNum.setOnClickListener(null);
			}
		} else {
			// Already-liked rows cannot be tapped and show the filled thumb with greyed count
			// text.
			tvLikeNum.setClickable(false);
			//已赞图标显示置灰
			Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_select_thumb);
			tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.color_answer_use));//置灰
		}

	}
	/**
	 * Implemented by the host to remove a question; it receives the bean and the position captured
	 * when the row was bound.
	 */
	public interface MyQuestionListener{
		
		public void deleteQuestion(MyAskBean bean,int pos);
	}
}
