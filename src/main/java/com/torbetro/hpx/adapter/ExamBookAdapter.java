/*
 * Binds book beans to list rows showing a cover, title and price, and notificationAll replaces the
 * whole data set.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BookBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ExamBookAdapter extends SuperAdapter<BookBean> {

    public ExamBookAdapter(Context context) {
        super(context, null, R.layout.layout_exam_book_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BookBean item) {
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_book_title);
        TextView tv_price = (TextView) holder.findViewById(R.id.tv_book_price);
        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_book_icon);
        // Loads the cover from book_img when it is non-empty; otherwise it shows the default
        // picture, so a recycled row does not keep another book's cover.
        if (!TextUtils.isEmpty(item.book_img)) {
            BitmapUtilsGenerator.getInstance(mContext).display(img_icon, item.book_img);
        } else {
            img_icon.setImageResource(R.drawable.news_pic_default);
        }
        tv_price.setText(item.book_price);
        tv_title.setText(item.book_name);

    }

    public void notificationAll(List<BookBean> beanList) {
        replaceAll(beanList);
    }
}
