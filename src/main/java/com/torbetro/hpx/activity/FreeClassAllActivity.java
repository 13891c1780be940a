/*
 * Shows the free-course screen: after setContentView, xUtils fills the @ViewInject fields, then
 * the title and the right-hand email icon are set, and the click handler bound to the back and
 * right rows finishes the screen only for the back row.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
免费课程全部
 */
public class FreeClassAllActivity extends BaseActivity{

    @ViewInject(R.id.tv_top_title)
    TextView tv_title;

    @ViewInject(R.id.tv_top_save_img)
    ImageView img_right;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_free_class_all);
        // Injection must follow setContentView, because it looks up the annotated ids in the
        // layout just set.
        ViewUtils.inject(this);
        tv_title.setText("免费课程");
        img_right.setImageResource(R.mipmap.icon_email);
    }


    @OnClick({R.id.llBack, R.id.fl_right_one})
    public void click(View v){
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
        }
    }
}
