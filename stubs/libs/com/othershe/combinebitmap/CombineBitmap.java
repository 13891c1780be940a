// Stand-in for CombineBitmap (com.othershe.combinebitmap): loads up to four images with Glide and joins them into one avatar.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.DingLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CombineBitmap {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The latest request per image view, so a slow earlier one does not overwrite it. */
    private static final Map<ImageView, Builder> LATEST = new WeakHashMap<>();

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private DingLayoutManager layoutManager = new DingLayoutManager();
        private int sizeDp;
        private int gapDp;
        private String[] urls = new String[0];
        private OnProgressListener listener;
        private ImageView imageView;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setLayoutManager(DingLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /** Side of the result, in dp. */
        public Builder setSize(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        /** Space between the images, in dp. */
        public Builder setGap(int gapDp) {
            this.gapDp = gapDp;
            return this;
        }

        public Builder setUrls(String... urls) {
            this.urls = urls == null ? new String[0] : urls;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public void build() {
            float density = context.getResources().getDisplayMetrics().density;
            final int size = Math.max(1, (int) (sizeDp * density));
            final int gap = (int) (gapDp * density);
            final int count = Math.min(4, urls.length);
            final Handler main = new Handler(Looper.getMainLooper());
            if (imageView != null) {
                LATEST.put(imageView, this);
            }
            if (listener != null) {
                listener.onStart();
            }
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = new Bitmap[count];
                    for (int i = 0; i < count; i++) {
                        int cell = Math.max(1, layoutManager.cell(i, count, size, gap).width());
                        try {
                            bitmaps[i] = Glide.with(context).asBitmap().load(urls[i]).centerCrop().submit(cell, cell).get();
                        } catch (Exception e) {
                            // A failed image becomes a light-grey square of the cell size in this
                            // stub. The CombineBitmap library lets the caller choose a placeholder
                            // image for this case through its Builder.
                            bitmaps[i] = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
                            bitmaps[i].eraseColor(Color.LTGRAY);
                        }
                    }
                    final Bitmap result = layoutManager.combineBitmap(size, gap, bitmaps);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView != null && LATEST.get(imageView) == Builder.this) {
                                imageView.setImageBitmap(result);
                            }
                            if (listener != null) {
                                listener.onComplete(result);
                            }
                        }
                    });
                }
            });
        }
    }
}
