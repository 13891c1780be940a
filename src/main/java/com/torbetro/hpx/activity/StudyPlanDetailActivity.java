/*
 * Shows a single picture with a title, both taken from the intent extras "name" and "img", in a
 * zoomable view; the back button just finishes the activity.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.view.picture_viewer.PhotoView;
import com.bumptech.glide.Glide;

public class StudyPlanDetailActivity extends BaseActivity {

    private PhotoView mPhotoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan_detail);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String picName = intent.getStringExtra("name");
        String picUrl = intent.getStringExtra("img");

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(picName);

        mPhotoView = (PhotoView) findViewById(R.id.photoView);
        // The image URL goes through GlideUrlReferer.getGlideUrl before Glide loads it into the
        // PhotoView.
        Glide.with(this).load(GlideUrlReferer.getGlideUrl(picUrl)).into(mPhotoView);
    }
}
