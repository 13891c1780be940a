/*
 * Shows the nickname passed in the "datanick" extra, lets the user edit it under an emoji filter
 * and a 12-character cap, and sends the trimmed result to the server. initView reads the extra
 * before injecting views, prefills the field and then installs the filters; setListener wires the
 * back area, save button and text watcher. Save runs mCommonIsNull, then a network check, shows a
 * progress dialog and calls EditNickNameNetMaster. Its callback posts the Integer code to mHndler,
 * which closes the dialog and finishes with RESULT_OK only on 0. mBackCommonMethod wraps the same
 * save behind a confirm dialog.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.EditNickNameNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑昵称
 */
public class EditNickNameActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.llBack)
    private LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    private TextView tv_top_title;
    @ViewInject(R.id.et_nick_name)
    private WithDelEditText et_nick_name;
    @ViewInject(R.id.btn_save_nick_name)
    private Button btn_save_nick_name;
    private EditNickNameNetMaster editNickNameNetMaster;
    private String nickName;
    private String datanick;
    private User user;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        datanick = getIntent().getStringExtra("datanick");
        ViewUtils.inject(this);
        setUpView();
        // Installed after setUpView has prefilled the field, so the incoming nickname is not
        // passed through these filters and can be longer than 12 characters; later typing and
        // pasting go through both filters.
        et_nick_name.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
    }

    private void setUpView() {
        editNickNameNetMaster = new EditNickNameNetMaster(this);
        // A null extra leaves the button and field as the layout defines them. An empty string
        // disables the button. Any other text enables it in blue before it is placed in the field.
        if (datanick == null) {
            return;

        } else if (!TextUtils.isEmpty(datanick)) {
            btn_save_nick_name.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
            btn_save_nick_name.setTextColor(getResources().getColor(R.color.white));
            btn_save_nick_name.setEnabled(true);
        } else {
            btn_save_nick_name.setEnabled(false);
        }
        et_nick_name.setText(datanick);

    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("编辑昵称");
        user = User.getInstance();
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
        /**进行网络请求网络保存*/
        saveModify();
    }

    /**
     * 验证输入是否正确
     */
    private boolean mCommonIsNull() {
        /**调用了trim方法，可以验证输入的里面间有空格或一堆空格*/
        String nickName = et_nick_name.getText().toString().trim();
        // An all-space entry trims to empty and fails here. The field is then cleared, which also
        // disables the save button through the text watcher.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(EditNickNameActivity.this, "昵称不能为空！", R.mipmap.cuo,
                    1000);
            et_nick_name.setText("");
            return true;
        } else if (nickName.length() > 12) {
            ToastUtil.showToast(EditNickNameActivity.this, "昵称最多为12个位！", R.mipmap.cuo,
                    1000);
            if (nickName.length() > 12) {
                et_nick_name.setText(nickName.subSequence(0, 12));
            }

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
        // With the button disabled, the screen closes at once. Otherwise the text must be
        // non-empty and pass mCommonIsNull before a confirm dialog asks whether to save. "是", set
        // as the negative button, saves; "否", the positive button, closes without saving.
        if (!btn_save_nick_name.isEnabled()) {
            finish();
        } else {
            if (et_nick_name.getText().toString().isEmpty()) {
                snakeBarToast("请输入昵称！");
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
                            // This is the only place the nickName field is assigned. saveModify
                            // reads the text from the field again itself, and the local variable
                            // in mCommonIsNull shadows this field.
                            nickName = et_nick_name.getText().toString().trim();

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

    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();

    private void saveModify() {

        // Checked before the dialog is shown, so an offline attempt leaves no progress dialog
        // open.
        if(!NetWorkStatusUtil.isNetworkAvailable(User.mContext)){
            ToastUtil.snakeBarToast(this,R.string.no_net_tip);
            return;
        }

        customDialogUtil.showDialog(this);
        // The callback only posts the code to mHndler; UI changes and finishing happen in
        // handleMessage.
        editNickNameNetMaster.getEditNickNameData(et_nick_name.getText().toString().trim(), new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                Message msg = mHndler.obtainMessage(MSG_TYPE_NICKNAME);
                msg.obj = resultCode;
                mHndler.sendMessage(msg);
            }
        });
    }

    /**
     * Handler
     */

    private static final int MSG_TYPE_NICKNAME = 100;
    /**
     * Bound to the thread that creates the activity, because it is built in a field initializer
     * without a looper argument.
     */
    private Handler mHndler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TYPE_NICKNAME) {
                customDialogUtil.dismissDialog();
                int resultCode = (int) msg.obj;
                // Only 0 counts as success and returns RESULT_OK. -1 and every other code show the
                // same failure snackbar and keep the screen open for another try.
                if (resultCode == -1) {
                    snakeBarToast("修改失败！");
                } else if (resultCode == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    snakeBarToast("修改失败！");
                }
            }
        }
    };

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
            // Enables the save button in blue for any non-empty text and disables it in gray when
            // the field is emptied, including when mCommonIsNull clears it.
            if (s.length() == 0) {
                btn_save_nick_name.setBackgroundResource(R.drawable.selector_btn_gray);
                btn_save_nick_name.setTextColor(getResources().getColor(
                        R.color.main_TextSize));
                btn_save_nick_name.setEnabled(false);
            } else {
                btn_save_nick_name.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
                btn_save_nick_name.setTextColor(getResources().getColor(R.color.white));
                btn_save_nick_name.setEnabled(true);
            }
        }
    };
    /**
     * Matches the whole inserted sequence against the pattern's ranges and rejects the entire
     * insertion on any hit. For example, pasting "ab" followed by one matching character inserts
     * nothing, not just "ab". Returning null keeps the insertion unchanged.
     */
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                ToastUtil.showToast(EditNickNameActivity.this, "不能输入表情", R.mipmap.cuo,
                        1000);
                return "";
            }
            return null;
        }
    };
}
