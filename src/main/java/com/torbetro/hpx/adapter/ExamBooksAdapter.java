/*
 * Binds book entries into a grid, showing each one's cover image, name and sale price. When a
 * row's ripple animation completes and the lock flag is clear, it opens the book's web page in
 * EbookWebViewActivity, passing the URL, title and id. The skip helpers build and start intents
 * from the adapter's context and can finish that context as an Activity.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.EbookWebViewActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.home_profrssional.BookTestPaperBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.view.RippleViewByCZ;

import java.io.Serializable;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class ExamBooksAdapter extends SuperAdapter<BookTestPaperBean> {
    private static final String TAG = "ExamBooksAdapter";

    /**
     * While true, completed ripples on any row do nothing.
     */
    private boolean lockRippleViewEvent = false;

    public ExamBooksAdapter(Context context, List<BookTestPaperBean> items) {
        super(context, items, R.layout.gridview_book_testpaper_list);
        lockRippleViewEvent = false;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final BookTestPaperBean bean) {
        // The cover is loaded from the relative thumbnail path appended to a fixed base address,
        // with a default drawable as placeholder.
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(holder.findViewById(R.id.item_image),
                        "https://books.example" + bean.book_thumb);
        TextView title = (TextView) holder.findViewById(R.id.item_text);
        TextView tv_price = (TextView) holder.findViewById(R.id.tv_price);
        title.setText(bean.book_name);
        tv_price.setText(bean.book_sale_price);

        RippleViewByCZ ripple_root = (RippleViewByCZ) holder.findViewById(R.id.rippleview_root);
        // Set again on each bind so a recycled row opens its current bean, not an earlier one.
        ripple_root.setOnRippleCompleteListener(new RippleViewByCZ.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleViewByCZ rippleView) {
                if (lockRippleViewEvent) //锁定 水波点击事件
                    return;
                skipByPosition(bean);
            }
        });
    }


    /**
     * open the book's web page
     */
    private void skipByPosition(BookTestPaperBean bean) {
        String url = bean.jumpurl;
        // An empty jump URL opens nothing.
        if (url.equals(""))
            return;
        Log.i(TAG, "jumpurl: " + url);
        // Field names and values pair up by index.
        String[] fields = new String[]{"url", "title", "book_id"};
        String[] values = new String[]{url, bean.book_name, bean.book_id};
        skip(fields, values, EbookWebViewActivity.class, false);
    }

    /**
     * Returns true when the user is not logged in, after starting the login screen.
     */
    private boolean mIsLogin() {
        if (!User.hasLogin(mContext)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    /**
     * Adds the int extra only when the field name is non-empty.
     */
    protected void skip(String field, int value, Class<?> cls, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (!TextUtils.isEmpty(field))
            intent.putExtra(field, value);
        mContext.startActivity(intent);
        if (finish)
            ((Activity) mContext).finish();
    }

    protected void skip(String[] fields, Serializable[] values,
                        Class<?> cls, boolean finish) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // The values array must be at least as long as fields; pairs with an empty name or null
        // value are skipped.
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            Serializable value = values[i];
            if (!TextUtils.isEmpty(field) && value != null)
                intent.putExtra(field, value);
        }

        mContext.startActivity(intent);
        // Finishing casts the context, so it must be an Activity when finish is true.
        if (finish)
            ((Activity) mContext).finish();
    }

    protected void skip(Class<?> cls, boolean finish) {
        Intent intent = new Intent(mContext, cls);
        // If the target activity is already in the task, the activities above it are closed and it
        // comes to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        if (finish)
            ((Activity) mContext).finish();
    }


}
