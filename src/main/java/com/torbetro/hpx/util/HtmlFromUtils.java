/*
 * Renders an HTML string into a TextView in two passes: plain text right away, then again with
 * images once a background thread has downloaded every img source over HTTP. Each downloaded
 * drawable is scaled to fit the screen width, and its scale is doubled until it is at least 60dp
 * wide. A tag handler records image URLs in a static list and, when clicks are enabled, attaches a
 * span that opens the image in a dialog by its position in that list. The listener fires on the UI
 * thread after the second pass, only if every counted img tag produced a drawable.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.XMLReader;

public class HtmlFromUtils {
    /**
     * Points at the drawable list of the most recent call; each call replaces it.
     */
    private static List<Drawable> mDrawableList;
    /**
     * Shared by all calls and never cleared, so click positions index into the URLs gathered
     * across every rendering in the process.
     */
    private static List<String> stringList = new ArrayList<>();

    /**
     * context must be the activity hosting textView, because the result is posted back through its
     * runOnUiThread. Empty sources, a null context or a null view return without doing anything.
     */
    public static void setTextFromHtml(Activity context, final TextView textView, final String sources, boolean click, HtmlFinishListener finishListener) {
        if (TextUtils.isEmpty(sources)) return;
        if (context == null || textView == null) return;
        synchronized (HtmlFromUtils.class) {
            // LinkMovementMethod is what lets ClickableSpan instances in the text receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(sources));
            // Counts img tags by splitting on the literal "<img": for "a<img src=x>b<img src=y>"
            // the split gives three pieces, so size is 2. The match is case-sensitive.
            final int size = sources.split("<img").length - 1;
            final List<Drawable> drawableList = new ArrayList<>();
            mDrawableList = drawableList;
            // Html.fromHtml calls the ImageGetter synchronously while parsing, so running the
            // parse on this thread keeps the network downloads off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = getImageFromNetwork(source);
                            if (drawable != null) {
                                drawableList.add(drawable);
                                int mWith = drawable.getIntrinsicWidth();
                                int mHeight = drawable.getIntrinsicHeight();
                                KLog.i("---", "---大小--" + mWith + "----" + mHeight + "----" + DensityUtil.dp2px(context, 60));
                                float p;
                                int width = 0;
                                int height = 0;
                                // Portrait images scale by their height. If MApplication.width is
                                // 1080 and 60dp is 180px, a 100x300 image gets p = 900 / 300 = 3,
                                // giving 300x900.
                                if (mWith < mHeight && mHeight > 0) {
                                    p = (MApplication.width - DensityUtil.dp2px(context, 60)) / mHeight;
                                    KLog.i("---", "----111---" + p);

                                    // Doubling p until the scaled width reaches 60dp keeps narrow
                                    // images from shrinking to an unusable size.
                                    while (true) {
                                        width = (int) (mWith * p);
                                        if (width < DensityUtil.dp2px(context, 60))
                                            p *= 2;
                                        else break;
                                    }
                                    KLog.i("---", "---2222----" + p);

                                } else if (mWith > mHeight && mWith > 0) {
                                    p = (MApplication.width - DensityUtil.dp2px(context, 60)) / mWith;

                                    KLog.i("---", "----111---" + p);

                                    while (true) {
                                        width = (int) (mWith * p);
                                        if (width < DensityUtil.dp2px(context, 60))
                                            p *= 2;
                                        else break;
                                    }
                                    KLog.i("---", "----222---" + p);

                                } else {
                                    KLog.i("---", "----111---" + 1.0F);
                                    p = 1;
                                    while (true) {
                                        width = (int) (mWith * p);
                                        if (width < DensityUtil.dp2px(context, 60))
                                            p *= 2;
                                        else break;
                                    }

                                }

                                // Height uses the same factor as width, so the aspect ratio is
                                // kept.
                                height = (int) (mHeight * p);
                                KLog.i("---", "---大小--" + width + "----" + height);

                                drawable.setBounds(0, 0, width, height);
                            } else if (drawable == null) {
                                drawable = null;
                            }

                            return drawable;
                        }
                    };
                    // The tag handler receives the click flag so that image spans are made
                    // clickable only when requested.
                    final Spanned charsequence = Html.fromHtml(sources, imgGetter, new URLTagHandler(context, click));
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(charsequence);
                            if (finishListener != null) {
                                // drawableList is filled on the background thread before this
                                // runnable is posted, so its size is final here. One failed
                                // download keeps it below size, and the listener is then not
                                // called.
                                if (drawableList.size() == size) {
                                    finishListener.finish();
                                }
                            }
                        }
                    });
                }
            }).start();
        }
    }


    /**
     * When called for an img tag, it reads the ImageSpan at the last character of output and
     * stores its URL. If clicks are enabled, it covers that same one-character range with a
     * ClickableImage.
     */
    private static class URLTagHandler implements Html.TagHandler {
        private boolean isClick;
        private Context mContext;

        public URLTagHandler(Context context, boolean click) {
            mContext = context;
            isClick = click;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader reader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                // The URL's index, stringList.size() - 1, is the position the ClickableImage later
                // uses to look it up.
                stringList.add(imgURL);
                if (isClick)
                    output.setSpan(new ClickableImage(mContext, stringList.size() - 1), len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Holds an index into the static stringList rather than the URL itself.
         */
        private class ClickableImage extends ClickableSpan {

            private int position;
            private Context context;

            public ClickableImage(Context context, int position) {
                this.context = context;
                this.position = position;
            }


            @Override
            public void onClick(View widget) {
                Log.e("----", "--22222---" + position);
                clickToast(context, stringList.get(position));

            }
        }

        /**
         * context is cast to Activity, so it must be one. The dialog is shown only while the
         * activity is not finishing. Glide loads the URL through GlideUrlReferer into the icon
         * view, and the close button dismisses the dialog.
         */
        private void clickToast(Context context, String url) {
            AlertDialog dialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_question_image_dialog, null);
            dialog = builder.create();
            dialog.setView(view);
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            Glide.with(context).load(GlideUrlReferer.getGlideUrl(url)).into(imgIcon);
            dialog.setCancelable(true);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }


    }

    /**
     * Blocking download that has to run off the UI thread; any exception yields null.
     */
    private static Drawable getImageFromNetwork(String imageUrl) {
        try {
            URL url = new java.net.URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(is, null);
            is.close();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Callback for the moment when every image in the HTML has been downloaded and shown.
     */
    public interface HtmlFinishListener {
        void finish();
    }

}
