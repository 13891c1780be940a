package com.torbetro.hpx.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbetro.hpx.R;

public class EditLiveNiceNameActivity_ViewBinding implements Unbinder {
    private EditLiveNiceNameActivity target;

    private View view2131297649;
    private View view2131296634;

    public EditLiveNiceNameActivity_ViewBinding(EditLiveNiceNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditLiveNiceNameActivity_ViewBinding(final EditLiveNiceNameActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297649 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.btnLive, "field 'btnLive' and method 'onClick'");
        target.btnLive = Utils.castView(view, R.id.btnLive, "field 'btnLive'", Button.class);
        view2131296634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.activityEditLiveNiceName = Utils.findRequiredViewAsType(source, R.id.activity_edit_live_nice_name, "field 'activityEditLiveNiceName'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditLiveNiceNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etName = null;
        target.ll = null;
        target.view = null;
        target.btnLive = null;
        target.activityEditLiveNiceName = null;

        view2131297649.setOnClickListener(null);
        view2131297649 = null;
        view2131296634.setOnClickListener(null);
        view2131296634 = null;
    }
}
