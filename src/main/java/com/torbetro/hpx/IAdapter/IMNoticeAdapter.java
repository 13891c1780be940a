/*
 * Binds group notices. Each row shows the notice text (with a pin icon prefix when is_top is 1),
 * its creation time, a nested IMNoticeItemAdapter of images, and a read or unread label.
 * isManager, set through setIsManager, decides whether the delete icon shows and is forwarded to
 * NoticeDetailActivity when an image is tapped. Taps on iv_delete and rv_img are also registered
 * as child clicks for the host's item-child listener.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.util.StringUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import im.entity.IMNoticeInfo;
import im.notice.NoticeDetailActivity;

import java.util.List;

public class IMNoticeAdapter extends BaseQuickAdapter<IMNoticeInfo,BaseViewHolder> {
    /**
     * Null until setIsManager is called; only the exact string "1" shows the delete icon, and null
     * or any other value hides it.
     */
    private String isManager;

    public IMNoticeAdapter(int layoutResId, List<IMNoticeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, IMNoticeInfo imNoticeInfo) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_date = baseViewHolder.getView(R.id.tv_date);
        TextView tv_read = baseViewHolder.getView(R.id.tv_read);
        ImageView iv_delete = baseViewHolder.getView(R.id.iv_delete);
        RecyclerView rv_img = baseViewHolder.getView(R.id.rv_img);

        // 如果是管理员显示删除图片；如果是其他角色不显示
        if (!StringUtil.isNull(isManager)){
            if ("1".equals(isManager)){
                iv_delete.setVisibility(View.VISIBLE);
            }else {
                iv_delete.setVisibility(View.GONE);
            }
        }else {
            iv_delete.setVisibility(View.GONE);
        }


        if (imNoticeInfo.getIs_top() == 1){
            // The two characters prepended to the notice text are covered by the set_top image
            // span over 0 to 2, so the pin icon appears in their place before the body.
            SpannableString spannableString = new SpannableString("置顶"+imNoticeInfo.getNotice_detail());
            ImageSpan imageSpan = new ImageSpan(mContext,R.mipmap.set_top);
            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_title.setText(spannableString);
        }else {
            tv_title.setText(imNoticeInfo.getNotice_detail());
        }
        tv_date.setText(imNoticeInfo.getCreate_time());
        if (imNoticeInfo.getImg_url() != null && imNoticeInfo.getImg_url().size() >0 ){
            rv_img.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind, over this notice's own image list.
            IMNoticeItemAdapter imNoticeItemAdapter = new IMNoticeItemAdapter(R.layout.item_notice_pic, imNoticeInfo.getImg_url());
            rv_img.setAdapter(imNoticeItemAdapter);
            imNoticeItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // Any image tap opens the same detail screen with the whole notice and the
                    // current isManager, whichever image was tapped.
                    Intent intent=new Intent(baseViewHolder.itemView.getContext(), NoticeDetailActivity.class);
                    intent.putExtra("info",imNoticeInfo);

                    intent.putExtra("isManager",isManager);
                    ActivityUtils.startActivity(intent);
                }
            });
        }else {
            rv_img.setVisibility(View.GONE);
        }
        if(imNoticeInfo.isIs_read()){
            tv_read.setText("已读");
            tv_read.setTextColor(Color.parseColor("#999999"));
        }else {
            tv_read.setText("未读");
            tv_read.setTextColor(Color.parseColor("#208FF8"));
        }
        baseViewHolder.addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.rv_img);
    }

    /**
     * @param isManager 是否是管理员 0不是 1是
     */
    public void setIsManager(String isManager) {
       // convert reads this at bind time, so rows already on screen keep their delete icon state
       // until they are bound again.
       this.isManager = isManager;
    }
}
