/*
 * Builds a list row in code: a black 15sp text of up to two lines shows the video id on the left,
 * and a 25dp play icon sits at the right. Both children are centered vertically in a padded row at
 * least 48dp tall.
 */
package com.torbetro.hpx.download;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.ParamsUtil;

public class VideoListViewS extends RelativeLayout{
	protected TextView videoView;
	protected final int viewTypeId=5000001;
	public ImageView imageView;
	public VideoListViewS(Context context,String title, String videoId) {
		super(context);
		videoView=new TextView(context);
		videoView.setText(videoId);
		// The fixed id lets callers find the text with findViewById(R.id.VIDEOIDVIEW_ID).
		videoView.setId(R.id.VIDEOIDVIEW_ID);
		videoView.setTextSize(15);
		videoView.setTextColor(Color.BLACK);
		videoView.setPadding(0, 10, 0, 0);
		videoView.setMaxLines(2);
		imageView=new ImageView(context);
		imageView.setImageResource(R.drawable.play);
		imageView.setPadding(0, 10, 10, 0);
		// The text is 300dp wide with no right-of rule, so a long id wraps inside that width; on a
		// narrow row it can run under the icon.
		LayoutParams videoViewParams=new LayoutParams(ParamsUtil.dpToPx(context, 300), LayoutParams.WRAP_CONTENT);
		videoViewParams.addRule(CENTER_VERTICAL);
		addView(videoView,videoViewParams);
		
		LayoutParams imageParams=new LayoutParams(ParamsUtil.dpToPx(context, 25), ParamsUtil.dpToPx(context, 25));
		// ALIGN_PARENT_RIGHT keeps the icon at the row's end however long the text is.
		imageParams.addRule(ALIGN_PARENT_RIGHT);
		imageParams.addRule(CENTER_VERTICAL);
		addView(imageView,imageParams);
		this.setMinimumHeight(ParamsUtil.dpToPx(context, 48));
		this.setPadding(10, 10, 10, 10);
		
	}
	
}
