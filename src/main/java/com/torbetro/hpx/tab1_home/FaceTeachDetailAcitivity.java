/*
 * Hosts FaceTeachDetailFragment under the title "面授详情" and passes the activity's serializable
 * "data" extra on to it as the fragment argument with the same key; the back button closes the
 * activity.
 */
package com.torbetro.hpx.tab1_home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FaceTeachDetailAcitivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;//标题

    @ViewInject(R.id.tv_top_save)
    private TextView tv_top_save;

    @ViewInject(R.id.lin_save1)
    LinearLayout lin_save1;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_new_by_cz);
        // Runs after setContentView so the annotated views exist in the layout and can be bound;
        // calling it earlier would leave tv_top_title null.
        ViewUtils.inject(this);

        tv_top_title.setText("面授详情");
        FragmentManager mFragmentManager = getSupportFragmentManager();

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();

        FaceTeachDetailFragment faceTeachDetailFragment = new FaceTeachDetailFragment();
        Bundle bundle = new Bundle();
        // getSerializableExtra returns null when the extra is missing, so the fragment then
        // receives a null "data" argument.
        bundle.putSerializable("data", getIntent().getSerializableExtra("data"));
        faceTeachDetailFragment.setArguments(bundle);

        // Replaces whatever fragment currently sits in the content container.
        mFragmentTransaction.replace(R.id.content, faceTeachDetailFragment);

        // Commits even if the activity's state has already been saved, accepting that this
        // transaction may be lost on restore instead of throwing.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    protected void initData() {
        super.initData();

    }


    @OnClick({R.id.llBack})
    public void buttonClick(View view) {
        if(view.getId()== R.id.llBack)finish();
    }

}
