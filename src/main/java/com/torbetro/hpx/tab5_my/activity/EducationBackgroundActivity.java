/*
 * Lets the user enter highest education, graduate school and graduation time, prefilling them from
 * a bean passed in the intent and posting them to the server. initView reads the open mode and
 * injects the views; initData builds both spinners before applying any prefilled bean. The spinner
 * listeners and the text watcher tag the spinners and enable the submit button. The submit button
 * validates through mCommonIsNull, then saveModify posts the form. On success it either finishes
 * with RESULT_OK or, in next-step mode, refetches the record and moves on to
 * WorkBackgroundActivity. State shared between these paths lives in obtainEducationData,
 * spinnerText, timeText and the button's label, which saveModify reads to pick its success branch.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.EducationBackgroundNetMaster;
import com.torbetro.hpx.common.request.ObtainEducationBackgroundNetMaster;
import com.torbetro.hpx.tab5_my.bean.EducationBackgroundBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:教育背景
 */

public class EducationBackgroundActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.nice_spinner_education)
    public Spinner nice_spinner_education;
    @ViewInject(R.id.et_graduate_school)
    public WithDelEditText et_graduate_school;
    @ViewInject(R.id.nice_spinner_time)
    public Spinner nice_spinner_time;
    @ViewInject(R.id.tv_next_step)
    public Button tv_next_step;

    /**
     * Adapter over the spinner_education string array. mShowData and mWipeData call
     * notifyDataSetChanged on it, so settingEducationSpinner must run before either of them.
     */
    private ArrayAdapter<String> refreshAdapter;
    private ObtainEducationBackgroundNetMaster obtainEducationBackgroundNetMaster;
    /**
     * The record being shown, set from the intent extra or from a server fetch. It counts as
     * complete only when education, graduation and grad_time are all non-empty, a test repeated
     * throughout this class.
     */
    private EducationBackgroundBean obtainEducationData;
    /**
     * Text of the currently selected education item, refreshed on each selection and sent as edu
     * when saving.
     */
    private String spinnerText;
    private ArrayAdapter<String> mTimeAdapter;
    /**
     * Graduation time choices; mShowData searches this list for the record's grad_time to find the
     * spinner index.
     */
    private List<String> timeStr;
    /**
     * Currently selected time text, refreshed on each selection and sent as gradtime.
     */
    private String timeText;
    private EducationBackgroundNetMaster educationBackgroundNetMaster;
    /**
     * Open mode from the intent extra obtaineducationdata, defaulting to 1. The value 217 keeps
     * the save label and finishes after saving; any other value uses the next-step label and
     * chains to WorkBackgroundActivity.
     */
    private int openSign;
    private String is_authentication;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Pan rather than resize the window when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_education_background);
        obtainEducationBackgroundNetMaster = new ObtainEducationBackgroundNetMaster(this);
        openSign = getIntent().getIntExtra("obtaineducationdata", 1);
        // Injection must happen before setUpView, which writes to tv_next_step.
        ViewUtils.inject(this);
        educationBackgroundNetMaster = new EducationBackgroundNetMaster(this);
        setUpView();
    }

    private void setUpView() {
        // Sets the initial button label from openSign; mNotifyUI and the handler may overwrite it
        // once data arrives.
        if (openSign == 217) {
            tv_next_step.setText("保存");
        } else {
            tv_next_step.setText("下一步");
        }
    }


    /**
     * Applies the current record synchronously. A complete record is shown and gets the save label
     * whatever openSign is. An incomplete one keeps the save label for 217, or otherwise gets the
     * next-step label and a reset form. A null record changes nothing.
     */
    private void mNotifyUI() {
        if (obtainEducationData == null) {
            return;
        }
        if (!TextUtils.isEmpty(obtainEducationData.getEducation()) && !TextUtils.isEmpty(obtainEducationData.getGraduation()) &&
                !TextUtils.isEmpty(obtainEducationData.getGrad_time())) {
            mShowData();
            tv_next_step.setText("保存");
        } else {
            if (openSign == 217) {
                tv_next_step.setText("保存");
            } else {
                tv_next_step.setText("下一步");
                mWipeData();
            }
        }
    }

    /**
     * Maps the education text to its fixed spinner index, so 本科 selects index 3. Unmatched text
     * falls back to index 0, the placeholder. Callers check that education and grad_time are
     * non-empty first, since both are dereferenced here.
     */
    private void mShowData() {
        if (obtainEducationData.getEducation().equals("请选择最高学历")) {
            nice_spinner_education.setSelection(0);
            refreshAdapter.notifyDataSetChanged();
        } else if (obtainEducationData.getEducation().equals("卫校及以下")) {
            nice_spinner_education.setSelection(1);
            refreshAdapter.notifyDataSetChanged();
        } else if (obtainEducationData.getEducation().equals("大专")) {
            nice_spinner_education.setSelection(2);
            refreshAdapter.notifyDataSetChanged();
        } else if (obtainEducationData.getEducation().equals("本科")) {
            nice_spinner_education.setSelection(3);
            refreshAdapter.notifyDataSetChanged();
        } else if (obtainEducationData.getEducation().equals("硕士")) {
            nice_spinner_education.setSelection(4);
            refreshAdapter.notifyDataSetChanged();
        } else if (obtainEducationData.getEducation().equals("博士及以上")) {
            nice_spinner_education.setSelection(5);
            refreshAdapter.notifyDataSetChanged();
        } else {
            nice_spinner_education.setSelection(0);
            refreshAdapter.notifyDataSetChanged();
        }
        // Setting the school text fires textWatcher, which enables the button for non-empty text.
        et_graduate_school.setText(obtainEducationData.getGraduation());
        // Selects the index whose entry equals grad_time; if none matches, the time spinner keeps
        // its current selection.
        for (int i = 0; i < timeStr.size(); i++) {
            if (obtainEducationData.getGrad_time().equals(timeStr.get(i))) {
                nice_spinner_time.setSelection(i);
                mCommonNotifyData();
            }
        }
    }


    private void mCommonNotifyData() {
        mTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the form to placeholders, except that a complete record is shown instead, so calling
     * it after data has loaded does not blank the fields. Clearing the school text makes
     * textWatcher grey out and disable the button.
     */
    private void mWipeData() {
        if (obtainEducationData != null && !TextUtils.isEmpty(obtainEducationData.getEducation()) && !TextUtils.isEmpty(obtainEducationData.getGraduation()) &&
                !TextUtils.isEmpty(obtainEducationData.getGrad_time())) {
            mShowData();
            return;
        }
        nice_spinner_education.setSelection(0);
        refreshAdapter.notifyDataSetChanged();
        et_graduate_school.setText("");
        nice_spinner_time.setSelection(0);
        mCommonNotifyData();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("教育背景");
        // Both spinners need adapters before the intent bean is applied, since mShowData uses
        // refreshAdapter, mTimeAdapter and timeStr.
        settingEducationSpinner();
        settingSpinner();
        // The bean comes from the intent extra data, and a complete one is also posted to mHandler
        // as message 223. That message is handled after initData returns, so mNotifyUI below runs
        // first and 223 then applies the open-mode rules on top.
        getDataFromServerRequest((EducationBackgroundBean) getIntent().getSerializableExtra("data"));
        mNotifyUI();
    }

    /**
     * Stores a non-null bean as the current record and posts it only when complete. An incomplete
     * bean is still stored so mNotifyUI can reset the form.
     */
    private void getDataFromServerRequest(EducationBackgroundBean data) {
        if (data == null) {
            return;
        }
        obtainEducationData = data;
        if (!TextUtils.isEmpty(obtainEducationData.getEducation()) && !TextUtils.isEmpty(obtainEducationData.getGraduation()) &&
                !TextUtils.isEmpty(obtainEducationData.getGrad_time())) {
            mHandler.obtainMessage(223, obtainEducationData).sendToTarget();
        }
    }

    /**
     * Fetches the saved record after a next-step save. The observer posts message 200 for a
     * complete record and 204 otherwise, so the UI work runs through mHandler. A null result posts
     * nothing and the screen stays put.
     */
    private void getDataFromServer() {
        obtainEducationBackgroundNetMaster.obtainEducationBackgroundData(new CacheManager.SingleBeanResultObserver<EducationBackgroundBean>() {
            @Override
            public void result(EducationBackgroundBean o) {
                if (o == null) {
                    return;
                }
                obtainEducationData = o;
                if (!TextUtils.isEmpty(obtainEducationData.getEducation()) && !TextUtils.isEmpty(obtainEducationData.getGraduation()) &&
                        !TextUtils.isEmpty(obtainEducationData.getGrad_time())) {
                    mHandler.obtainMessage(200, obtainEducationData).sendToTarget();
                } else {
                    mHandler.obtainMessage(204, obtainEducationData).sendToTarget();
                }
            }
        });
    }

    /**
     * Handler created with no explicit looper, so it binds to the thread that constructs the
     * activity. It dispatches message 200 for a complete fetched record, 204 for an incomplete
     * fetched record and 223 for a complete record from the intent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    obtainEducationData = (EducationBackgroundBean) msg.obj;
                    // For 217 the record is just shown. Otherwise mWipeData ends up showing it
                    // too, because it is complete, and the screen moves on to
                    // WorkBackgroundActivity carrying the record.
                    if (openSign == 217) {
                        mShowData();
                        tv_next_step.setText("保存");
                    } else {
                        tv_next_step.setText("下一步");
                        mWipeData();
                        skip("obtaineducationdata", obtainEducationData, WorkBackgroundActivity.class, false);
                    }
                    break;
                case 204:
                    // An incomplete record resets the form; outside mode 217 the flow still
                    // advances to WorkBackgroundActivity with that record.
                    mWipeData();
                    if (openSign == 217) {
                        tv_next_step.setText("保存");
                    } else {
                        tv_next_step.setText("下一步");
                        skip("obtaineducationdata", obtainEducationData, WorkBackgroundActivity.class, false);
                    }
                    break;
                case 223:
                    obtainEducationData = (EducationBackgroundBean) msg.obj;
                    if (openSign == 217) {
                        mShowData();
                        tv_next_step.setText("保存");
                    } else {
                        // Outside mode 217 the button is enabled right after the next-step label
                        // is set, so a complete prefilled record can be submitted without any
                        // edit.
                        tv_next_step.setText("下一步");
                        mWipeData();
                        if (tv_next_step.getText().toString().trim().equals("下一步")) {
                            tv_next_step.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
                            tv_next_step.setEnabled(true);
                        }
                    }
                    break;
            }
        }
    };

    private void settingEducationSpinner() {
        // Position 0 of each spinner is a placeholder prompt. The listener tags the spinner 1 for
        // it and 11 for a real choice, and mCommonIsNull reads that tag.
        nice_spinner_education.setSelection(0);//默认选中项
        spinnerText = (String) nice_spinner_education.getSelectedItem();
        final List<String> educationStr = Arrays.asList(getResources().getStringArray(R.array.spinner_education));
        refreshAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, educationStr) {
            // Inflates a fresh row on every call, ignoring convertView, and greys the placeholder
            // at position 0.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View v = inflater.inflate(R.layout.custom_spinner_item, null);
                TextView tv_spinner_item_label = (TextView) v.findViewById(R.id.tv_spinner_item_label);
                if (position == 0) {
                    tv_spinner_item_label.setTextColor(getResources().getColor(R.color.gray));
                }
                if (educationStr == null || educationStr.size() == 0) {
                    return v;
                }
                tv_spinner_item_label.setText(educationStr.get(position));
                return v;
            }
        };
        nice_spinner_education.setAdapter(refreshAdapter);
        nice_spinner_education.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//监听
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerText = (String) nice_spinner_education.getSelectedItem();
                KLog.json("++++++++++++++" + spinnerText);
                // Choosing the placeholder only retags the spinner and leaves the button state
                // unchanged; any real choice enables the button.
                if (position == 0) {
                    nice_spinner_education.setTag("1");
                    return;
                }
                nice_spinner_education.setTag("11");
                mCommonMethod();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //未选择
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        // Button state follows the school text: empty text disables it, anything else enables it.
        et_graduate_school.addTextChangedListener(textWatcher);
    }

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
            // Empty text greys and disables the button even if both spinners hold real choices. A
            // later non-empty edit or spinner selection re-enables it.
            if (s.length() == 0) {
                tv_next_step.setBackgroundResource(R.drawable.shape_enabled_gray);
                tv_next_step.setTextColor(getResources().getColor(R.color.white));
                tv_next_step.setEnabled(false);
            } else {
                mCommonMethod();
            }
        }
    };

    /**
     * Shared enable step used by both spinner listeners and the text watcher.
     */
    private void mCommonMethod() {
        tv_next_step.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
        tv_next_step.setTextColor(getResources().getColor(R.color.white));
        tv_next_step.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                mBackRefreshUpPageData();
                break;
            case R.id.tv_next_step:
                mSaveMethod();
                break;
        }
    }

    /**
     * Both the back arrow and the system back key just finish, without saving or prompting.
     */
    private void mBackRefreshUpPageData() {
        finish();
    }

    private void mBackOperation() {
        if (obtainEducationData == null) {
            mBackCommonMethod();
            return;
        }
        if (!TextUtils.isEmpty(obtainEducationData.getEducation()) && !TextUtils.isEmpty(obtainEducationData.getGraduation()) &&
                !TextUtils.isEmpty(obtainEducationData.getGrad_time())) {
            mBackCommonMethod();
        } else {
            finish();
        }
    }

    private void mBackCommonMethod() {
        if (!tv_next_step.isEnabled()) {
            finish();
        } else {
            if (mCommonIsNull()) {
                return;
            }
            new DialogFactory.TipDialogBuilder(this)
                    .message("信息尚未保存确认要离开吗?")
                    .negativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSaveMethod();
                            dialog.dismiss();
                        }
                    })
                    .positiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
    }

    /**
     * Saves only when every check in mCommonIsNull passes.
     */
    private void mSaveMethod() {
        if (mCommonIsNull()) {
            return;
        }
        saveModify();
    }

    /**
     * Returns true and shows a prompt at the first failing check, in this order: education
     * placeholder, empty school, school longer than 12 characters, then time placeholder. An
     * overlong name is cut to its first 12 characters, so a 15-character entry is shortened and
     * the user must press again to save it.
     */
    private boolean mCommonIsNull() {
        if (nice_spinner_education.getTag().equals("1")) {
            snakeBarToast("请选择学历！");
            return true;
        }
        if (et_graduate_school.getText().toString().isEmpty()) {
            snakeBarToast("请输入毕业学校！");
            return true;
        }
        Editable text = et_graduate_school.getText();
        if (text.length() > 12) {
            snakeBarToastLong("毕业学校最多12个汉字！");
            if (text.length() > 12) {
                et_graduate_school.setText(text.subSequence(0, 12));
            }
            return true;
        }
        if (nice_spinner_time.getTag().equals("2")) {
            snakeBarToast("请选择毕业时间！");
            return true;
        }
        return false;
    }

    /**
     * Posts the user id, spinnerText, the trimmed school and timeText while a progress dialog
     * shows, and both callbacks hop to the UI thread to dismiss it. Success branches on the button
     * label. The next-step label triggers getDataFromServer and the hand-off to
     * WorkBackgroundActivity; any other label returns RESULT_OK and closes.
     */
    private void saveModify() {
        String textSchool = et_graduate_school.getText().toString().trim();

        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);

        Map<String ,Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(context).getU_id());
        params.put("edu", spinnerText);
        params.put("school",textSchool);
        params.put("gradtime", timeText);

        HttpService52Util httpService52Util = new HttpService52Util(this);
        httpService52Util.getDataByServiceReturnData(params, "https://api.example/User/User/setEducationInfo", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String respondText) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        if (tv_next_step.getText().toString().trim().equals("下一步")) {
                            getDataFromServer();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
            }

            @Override
            public void error(String message) {
                super.error(message);
                //保存失败
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // On failure the form stays open with its values, ready for another try.
                        ToastUtil.showToast(EducationBackgroundActivity.this,"保存失败", R.mipmap.cuo,1000L);
                    }
                });

            }
        });
    }

    /**
     * Builds the time spinner the same way as the education one, using tags 2 and 22 and keeping
     * timeStr in a field for mShowData.
     */
    private void settingSpinner() {
        nice_spinner_time.setSelection(0);//默认选中项
        timeText = (String) nice_spinner_time.getSelectedItem();
        timeStr = Arrays.asList(getResources().getStringArray(R.array.spinner_time));
        mTimeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, timeStr) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(context);
                View v = inflater.inflate(R.layout.custom_spinner_item, null);
                TextView tv_spinner_item_label = (TextView) v.findViewById(R.id.tv_spinner_item_label);
                if (position == 0) {
                    tv_spinner_item_label.setTextColor(getResources().getColor(R.color.gray));
                }
                if (timeStr == null || timeStr.size() == 0) {
                    return v;
                }
                tv_spinner_item_label.setText(timeStr.get(position));
                return v;
            }
        };
        nice_spinner_time.setAdapter(mTimeAdapter);
        nice_spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {//监听
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeText = (String) nice_spinner_time.getSelectedItem();
                KLog.json("++++++++++++++" + timeText);
                // The placeholder's selected view is greyed as well as tagged, so it reads as a
                // prompt.
                if (position == 0) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.gray));
                    nice_spinner_time.setTag("2");
                    return;
                }
                nice_spinner_time.setTag("22");
                mCommonMethod();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //未选择
            }
        });
    }

    @Override
    public void onBackPressed() {
        mBackRefreshUpPageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending 200, 204 or 223 message so none runs against this activity's views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }
}
