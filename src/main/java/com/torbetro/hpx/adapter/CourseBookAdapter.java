/*
 * Binds book items into a fixed row layout through SuperAdapter, loads each cover with rounded
 * corners and forwards row taps to an optional listener, while notificationAll replaces the whole
 * list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class CourseBookAdapter extends SuperAdapter<SingWonderFulBean.DataBean.BookBean> {

    private OnItemClickListener mOnItemClickListener;

    public CourseBookAdapter(Context context) {
        super(context, null, R.layout.layout_course_book_item);
    }

    public CourseBookAdapter(Context context, List<SingWonderFulBean.DataBean.BookBean> items) {
        super(context, items, R.layout.layout_course_book_item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SingWonderFulBean.DataBean.BookBean item) {
        ImageView icon = (ImageView) holder.findViewById(R.id.img_course_book_icon);
        TextView title = (TextView) holder.findViewById(R.id.tv_course_book_title);
        LinearLayout layout = (LinearLayout) holder.findViewById(R.id.ll_course_book);
        // The listener is read when the row is bound, so a listener registered later reaches only
        // rows bound after that; on a tap, it receives the layoutPosition captured at bind time.
        if (mOnItemClickListener != null)
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, layoutPosition);
                }
            });
        // Covers load with 5-pixel rounded corners. When there is no image URL, any load still
        // pending on this recycled view is cancelled and the drawable is cleared, so a previous
        // book's cover cannot appear here.
        if (!TextUtils.isEmpty(item.getBook_img())) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(5))
                    .build();
            ImageLoader.getInstance().displayImage(item.getBook_img(), icon, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(icon);
            icon.setImageDrawable(null);
        }
        title.setText(item.getBook_name());
        icon.setBackgroundResource(R.drawable.shape_retangle_5);
    }

    public void notificationAll(List<SingWonderFulBean.DataBean.BookBean> bookBeen) {
        // Null or empty input becomes a new empty list, so replaceAll always gets a non-null list
        // and the adapter simply empties.
        List<SingWonderFulBean.DataBean.BookBean> bookBeansTmp = (bookBeen == null || bookBeen.isEmpty()) ? new ArrayList<SingWonderFulBean.DataBean.BookBean>() : bookBeen;
        replaceAll(bookBeansTmp);
    }
}
