// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.component.photoview): shows the picture in extra "image_data" (URL or path) full screen; a tap closes it.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoViewSingleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView photo = new ImageView(this);
        photo.setBackgroundColor(Color.BLACK);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(photo);
        String image = getIntent().getStringExtra("image_data");
        if (image != null && !image.isEmpty()) {
            Glide.with(this).load(image).into(photo);
        }
    }
}
