// Stand-in for RichText (com.github.moon): a TextView that shows HTML with its images loaded by Glide and reports taps on images and links.
package com.github.moon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.moon.listener.OnTextViewClickListener;

import java.util.ArrayList;

public class RichText extends TextView {
    private OnTextViewClickListener listener;
    private boolean fullImage;
    private String html;

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText textViewClickListener(OnTextViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    public RichText text(String html) {
        this.html = html;
        render();
        return this;
    }

    /** Whether images are stretched to the width of the view. */
    public RichText fullImage(boolean fullImage) {
        this.fullImage = fullImage;
        if (html != null) {
            render();
        }
        return this;
    }

    private void render() {
        final ArrayList<String> imageUrls = new ArrayList<>();
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                imageUrls.add(source);
                return load(source);
            }
        }, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.textLinkClicked(link.getURL());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan image : images) {
            final int position = imageUrls.indexOf(image.getSource());
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.imageClicked(imageUrls, position);
                    }
                }
            }, text.getSpanStart(image), text.getSpanEnd(image), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    private Drawable load(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        Glide.with(getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int available = getWidth() - getPaddingLeft() - getPaddingRight();
                if (fullImage && available > 0) {
                    height = height * available / width;
                    width = available;
                }
                drawable.inner = new BitmapDrawable(getResources(), resource);
                drawable.inner.setBounds(0, 0, width, height);
                drawable.setBounds(0, 0, width, height);
                // laying the text out again makes room for the loaded image
                setText(getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return drawable;
    }

    /** Stands in the text for an image until it has loaded. */
    private static class UrlDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
