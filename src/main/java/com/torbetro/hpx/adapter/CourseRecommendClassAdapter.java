/*
 * Fills recommended-course cards from RecommendCourseBean items through SuperAdapter. Each bind
 * looks up the four views, loads the thumbnail with Universal Image Loader, and writes the price,
 * learner count and title. notificationAll replaces the whole list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CourseRecommendClassAdapter extends SuperAdapter<ClassHomepageBean.RecommendCourseBean> {

    public CourseRecommendClassAdapter(Context context) {
        super(context, null, R.layout.layout_course_recommend_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ClassHomepageBean.RecommendCourseBean item) {
        ImageView courseRecommendIcon = (ImageView)holder.findViewById(R.id.img_course_recommend_icon);
        TextView courseRecommendTitle = (TextView)holder.findViewById(R.id.tv_course_recommend_title);
        TextView coursePrice = (TextView)holder.findViewById(R.id.tv_course_price);
        TextView courseRecommendNum = (TextView)holder.findViewById(R.id.tv_course_recommend_num);
        // An empty or null thumb skips the load and leaves the image view as it is, so a recycled
        // card keeps its earlier picture.
        if (!TextUtils.isEmpty(item.getThumb())){
            ImageLoader.getInstance().displayImage(
                    item.getThumb(), courseRecommendIcon);
        }
        coursePrice.setText(item.getD_price());
        // The learner count is followed by 人正在学习 (people studying); the title gets a trailing
        // newline.
        courseRecommendNum.setText(item.getBk_count()+"人正在学习");
        courseRecommendTitle.setText(item.getD_title()+"\n");
    }

    /**
     * Delegates to SuperAdapter.replaceAll, which swaps the current items for the given list and
     * refreshes the cards.
     */
    public void notificationAll(List<ClassHomepageBean.RecommendCourseBean> list) {
        replaceAll(list);
    }
}
