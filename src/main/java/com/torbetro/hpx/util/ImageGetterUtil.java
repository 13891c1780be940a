/*
 * Supplies drawables for img tags while Html text is built. Each getDrawable returns an empty
 * placeholder at once, and Glide loads the image asynchronously. When the image arrives, it is
 * placed inside the placeholder, sized to the text area, and the TextView text is set again so the
 * layout measures the new size.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 中 img 的图片加载：先占位，图片到达后按文字区宽度缩放并刷新 TextView
 */
public class ImageGetterUtil implements Html.ImageGetter {

    private final Context mContext;
    private final TextView mTextView;

    public ImageGetterUtil(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        // A null or empty source keeps a zero-size placeholder that draws nothing.
        if (source == null || source.isEmpty()) return urlDrawable;
        Glide.with(mContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), resource);
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Width available for content; it is 0 or less before layout, and then the image
                // keeps its natural size.
                int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Scales height by the same ratio: 1200x800 fitted into 600px gives 600x400.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                // The placeholder's bounds decide how much space the text reserves, so they must
                // match the image.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again forces a relayout with the new bounds.
                mTextView.setText(mTextView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Passes draw on to the loaded drawable and stays blank until onResourceReady fills it.
     */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }
    }
}
