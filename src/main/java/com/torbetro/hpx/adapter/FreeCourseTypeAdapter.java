/*
 * Binds free course categories into a list through SuperAdapter, each row showing a Glide-loaded
 * thumbnail and a title, and passes the tapped item to a CallBackListener. The adapter starts
 * empty; notificationAll replaces its rows and notificationAdd appends to them.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.FreeCourseTypeBean;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class FreeCourseTypeAdapter extends SuperAdapter<FreeCourseTypeBean.DataBean> {

    private CallBackListener mCallBackListener;

    public FreeCourseTypeAdapter(Context context) {
        // Passes null as the initial data, so the base adapter's replaceAll or addAll fills it
        // later.
        super(context, null, R.layout.layout_cource_free_item);
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        mCallBackListener = callBackListener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FreeCourseTypeBean.DataBean item) {
        RelativeLayout rl_item = holder.findViewById(R.id.rlCourseItem);
        ImageView imgIcon = holder.findViewById(R.id.img_course_free_icon);
        TextView tvTitle = holder.findViewById(R.id.tv_course_free_title);

        // The thumbnail URL is wrapped by GlideUrlReferer. One loading image serves as both
        // placeholder and error image, and the picture is center-cropped before the rounding
        // transform, which gets a radius argument of 0.
        Glide.with(mContext)
                .load(GlideUrlReferer.getGlideUrl(item.getS_thumb()))
                .error(R.mipmap.recommend_picture_loading3)
                .placeholder(R.mipmap.recommend_picture_loading3)
                .transform(new CenterCrop(), new GlideRoundTransform(mContext, 0))
                .into(imgIcon);
        tvTitle.setText(item.getStitle());
        // The listener field is read at click time, so a listener set after binding still receives
        // taps. With none set, the tap is ignored.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBackListener != null) {
                    mCallBackListener.clickItem(item);
                }
            }
        });
    }


    public void notificationAll(List<FreeCourseTypeBean.DataBean> list) {
        replaceAll(list);
    }

    public void notificationAdd(List<FreeCourseTypeBean.DataBean> list) {
        addAll(list);
    }



    public interface CallBackListener {
        void clickItem(FreeCourseTypeBean.DataBean data);
    }

}
