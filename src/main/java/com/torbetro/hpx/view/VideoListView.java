/*
 * Builds a list row in code: the title in a 300dp-wide text of up to two lines on the left, and a
 * 25dp download icon aligned to the right edge, both centred vertically in a row at least 48dp
 * tall.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ParamsUtil;

public class VideoListView extends RelativeLayout {
    protected TextView videoView;
    public ImageView imageView;
    protected final int viewId = 5000001;

    public VideoListView(Context context, String filePath, String title) {
        super(context);
        videoView = new TextView(context);
        videoView.setText(title);
        videoView.setId(R.id.VIDEOIDVIEW_ID);
        videoView.setTextSize(15);
        videoView.setTextColor(Color.BLACK);
        // setPadding takes raw pixels, so these paddings do not scale with screen density the way
        // the dp-converted sizes do.
        videoView.setPadding(0, 10, 0, 0);
        videoView.setMaxLines(2);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.download);
        imageView.setPadding(0, 10, 10, 0);
        RelativeLayout.LayoutParams videoViewparams = new RelativeLayout.LayoutParams(ParamsUtil.dpToPx(context, 300), RelativeLayout.LayoutParams.WRAP_CONTENT);
        videoViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(videoView, videoViewparams);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ParamsUtil.dpToPx(context, 25),
                ParamsUtil.dpToPx(context, 25));
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(imageView, imageParams);

        setMinimumHeight(ParamsUtil.dpToPx(context, 48));
        setPadding(10, 10, 10, 10);
    }
}
