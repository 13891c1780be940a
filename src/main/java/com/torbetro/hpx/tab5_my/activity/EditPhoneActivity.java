/*
 * Shows the phone number passed in the "dataphone" extra, validates the edited number with
 * CheckUtil.isMobileNO and submits it through EditPhoneNetMaster.getVerifyPhoneNumberData. The
 * save path runs mSaveMethod, then mCommonIsNull, then saveModify, whose callback acts directly.
 * Codes 0, 6001 and 6002 finish with RESULT_OK and a "verifycode" extra, while -1 and any other
 * code show a snackbar and keep the screen open. The views are injected by the nickname IDs, so
 * et_nick_name and btn_save_nick_name here hold the phone field and its save button.
 * mBackCommonMethod offers the same save behind a confirm dialog.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.common.request.EditPhoneNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 编辑手机号
 */
public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.llBack)
    private LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    private TextView tv_top_title;
    @ViewInject(R.id.et_nick_name)
    private WithDelEditText et_nick_name;
    @ViewInject(R.id.btn_save_nick_name)
    private Button btn_save_nick_name;
    private String edText;
    private EditPhoneNetMaster editPhoneNetMaster;
    private String dataphone;
    /**
     * Replaced with a new Intent on every result, so extras from an earlier attempt never carry
     * over.
     */
    private Intent intent;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        // Read before ViewUtils.inject but used only in setUpView, which must run after injection
        // because it touches the button and the field.
        dataphone = getIntent().getStringExtra("dataphone");
        ViewUtils.inject(this);
        setUpView();
    }

    private void setUpView() {
        editPhoneNetMaster = new EditPhoneNetMaster(this);
        // A null extra leaves the layout's default button state and an empty field. An empty
        // string disables save. Any other number enables it in blue and is placed in the field.
        if (dataphone == null) {
            return;
        } else if (!TextUtils.isEmpty(dataphone)) {
            btn_save_nick_name.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
            btn_save_nick_name.setTextColor(getResources().getColor(R.color.white));
            btn_save_nick_name.setEnabled(true);
        } else {
            btn_save_nick_name.setEnabled(false);
        }
        et_nick_name.setText(dataphone);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("编辑手机");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        et_nick_name.addTextChangedListener(textWatcher);
        btn_save_nick_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btn_save_nick_name:
                mSaveMethod();
                break;
        }
    }

    /**
     * 点击保存
     */
    private void mSaveMethod() {
        /**先进行输入文字的验证*/
        if (mCommonIsNull()) {
            return;
        }
        saveModify();
    }

    /**
     * 验证输入是否正确
     */
    private boolean mCommonIsNull() {
        /**调用了trim方法，可以验证输入的里面间有空格或一堆空格*/
        String nickName = et_nick_name.getText().toString().trim();
        // The trimmed text must be non-empty and accepted by CheckUtil.isMobileNO. Either failure
        // shows a short toast and stops the save before any request.
        if (nickName.isEmpty() || !CheckUtil.isMobileNO(nickName)) {
            ToastUtil.showShort(context, "请输入正确的手机号");
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        /**返回时的处理*/
        finish();
    }

    /**
     * 点击返回时的按钮处理
     */
    private void mBackCommonMethod() {
        // A disabled button closes the screen at once. Otherwise the number must be present and
        // valid before a dialog where "是" (the negative button) saves and "否" (the positive
        // button) closes without saving.
        if (!btn_save_nick_name.isEnabled()) {
            finish();
        } else {
            if (et_nick_name.getText().toString().isEmpty()) {
                snakeBarToast("请输入预留手机号！");
                return;
            }
            if (mCommonIsNull()) {
                return;
            }
            new DialogFactory.TipDialogBuilder(this).message("是否保存修改信息")
                    .negativeButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveModify();
                        }
                    }).positiveButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
        }
    }

    private void saveModify() {
        // The result is handled right inside the callback, with no message hop through a Handler.
        editPhoneNetMaster.getVerifyPhoneNumberData(et_nick_name.getText().toString().trim(), new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                intent = new Intent();
                // Each accepted code is passed back as its decimal string, so 6001 returns
                // "verifycode" = "6001", and the caller tells the cases apart by that extra.
                if (resultCode == -1) {
                    snakeBarToast("保存数据失败！");
                } else if (resultCode == 0) {
                    intent.putExtra("verifycode", "0");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (resultCode == 6001) {
                    intent.putExtra("verifycode", "6001");
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (resultCode == 6002) {
                    intent.putExtra("verifycode", "6002");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    snakeBarToast("保存数据失败！");
                }
            }
        });

    }

    /**
     * 监听输入框内容的变化
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            // Empty text disables the button with a gray background; the text color stays white in
            // both states.
            if (s.length() == 0) {
                btn_save_nick_name.setBackgroundResource(R.drawable.selector_btn_gray);
                btn_save_nick_name.setTextColor(getResources().getColor(
                        R.color.white));
                btn_save_nick_name.setEnabled(false);
            } else {
                btn_save_nick_name.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
                btn_save_nick_name.setTextColor(getResources().getColor(R.color.white));
                btn_save_nick_name.setEnabled(true);
            }
        }
    };
}
