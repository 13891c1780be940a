/*
 * Displays the fixed class-shift rules page. initView inflates the layout and looks up the views,
 * initData sets the title, and setListener attaches the click handler. Both the back area and the
 * acknowledge button simply close the screen.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * 描述：课程调班的规则
 */
public class ShiftNotesActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_title;
    private LinearLayout llBack;
    private Button btn_i_know;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_shift_notes);
        setUpView();
    }


    /**
     * Looks up the views by id. It runs right after setContentView, because findViewById needs the
     * inflated layout.
     */
    private void setUpView(){
        llBack=(LinearLayout)findViewById(R.id.llBack);
        tv_top_title=(TextView)findViewById(R.id.tv_top_title);
        btn_i_know=(Button)findViewById(R.id.btn_I_know);
    }
    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("调班须知");
    }
    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        btn_i_know.setOnClickListener(this);
    }
    /**
     * Both handled ids call finish. Any other id falls through the switch and is left to the
     * superclass call above.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.llBack:
                finish();
                break;
            case R.id.btn_I_know:
                finish();
                break;
        }
    }
}
