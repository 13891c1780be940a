/*
 * Binds free course items into a list row with a thumbnail, title and viewer count, and reports
 * taps on a row to a callback; notificationAll replaces the items and notificationAdd appends
 * them.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.FreeClassBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CourseFreeClassAdapter extends SuperAdapter<ClassHomepageBean.FreeCourseBean> {

    private CallBackListener mCallBackListener;

    /**
     * 自由课-图片
     */
    private DisplayImageOptions options;
    private List<FreeClassBean> list;

    public CourseFreeClassAdapter(Context context) {
        super(context, null, R.layout.layout_cource_free_item);

    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.mCallBackListener = callBackListener;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ClassHomepageBean.FreeCourseBean item) {
        ImageView icon = (ImageView) holder.findViewById(R.id.img_course_free_icon);
        TextView title = (TextView) holder.findViewById(R.id.tv_course_free_title);
        TextView num = (TextView) holder.findViewById(R.id.tv_course_free_num);
        RelativeLayout rl = (RelativeLayout) holder.findViewById(R.id.rlCourseItem);

        // A thumbnail is requested only when its URL is non-empty.
        if (!TextUtils.isEmpty(item.getS_thumb())) {
            ImageLoader.getInstance().displayImage(
                    item.getS_thumb(), icon, options);
        }
        // A play count of 12 shows as 12人正在学习; the newline after the title leaves a trailing empty
        // line in the title text.
        num.setText(item.getPlaycount() + "人正在学习");
        title.setText(item.getStitle() + "\n");

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is looked up at tap time, so one registered after binding still
                // receives taps on existing rows.
                if (mCallBackListener != null) {
                    mCallBackListener.clickItem(item);
                }
            }
        });
    }

    /**
     * clickItem receives the bound item itself, not its position.
     */
    public interface CallBackListener {
        void clickItem(ClassHomepageBean.FreeCourseBean clickItem);
    }


    public void notificationAll(List<ClassHomepageBean.FreeCourseBean> beans) {
        replaceAll(beans);
    }

    /**
     * Appends beans after the current items, so existing rows keep their positions.
     */
    public void notificationAdd(List<ClassHomepageBean.FreeCourseBean> beans) {
        addAll(beans);
    }
}
