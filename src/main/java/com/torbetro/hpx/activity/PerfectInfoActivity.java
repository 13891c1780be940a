/*
 * Collects a student's profile (name, phone, major, education level, exam count and an optional
 * opinion), checks the required entries and sends them to the server through UserRequester.
 * initView looks up the views once, pre-fills the phone from the User singleton and then wires the
 * click listeners in initEvent. Education and exam count are not typed in but picked from action
 * sheets. Those sheets write the visible label and, for education, the numeric code held in
 * eduIndex. commitData reads that state, shows the progress HUD while the request runs and closes
 * the screen when the server reports success.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.ActionSheetDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PerfectInfoActivity extends BaseActivity {

    private ImageView back;
    private TextView commit, etEdu, exam_times;
    private EditText name, phone, classic, opinion;
    private SVProgressHUD loading;
    /**
     * Education code sent to the server, "1" to "7" in the order of the education sheet. It stays
     * null until the user picks an item, and only the sheet listeners in showEdu assign it.
     */
    private String eduIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefect_info);
        // initView must run after setContentView, because every findViewById in it depends on the
        // inflated layout.
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        commit = (TextView) findViewById(R.id.commit);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        classic = (EditText) findViewById(R.id.classic);
        etEdu = (TextView) findViewById(R.id.edu);
        exam_times = (TextView) findViewById(R.id.exam_times);
        opinion = (EditText) findViewById(R.id.opinion);

        loading = new SVProgressHUD(this);

        // Pre-fills the phone field with the mobile number held by the User singleton. The user
        // can still edit it, and commitData validates and sends the edited text, not this cached
        // value.
        phone.setText(User.getInstance().getMobile());
        initEvent();
    }

    private void initEvent() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });

        etEdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdu();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerfectInfoActivity.this.onBackPressed();
            }
        });

        exam_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExamTimes();
            }
        });
    }

    /**
     * Offers exam counts 1 to 10. Each item writes its own label into exam_times, and commitData
     * sends that text unchanged as "frequency", so the label is also the submitted value.
     */
    private void showExamTimes() {
        new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择考试次数")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("1", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        exam_times.setText("1");
                    }
                }).addSheetItem("2", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("2");
            }
        }).addSheetItem("3", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("3");
            }
        }).addSheetItem("4", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("4");
            }
        }).addSheetItem("5", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("5");
            }
        }).addSheetItem("6", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("6");
            }
        }).addSheetItem("7", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("7");
            }
        }).addSheetItem("8", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("8");
            }
        }).addSheetItem("9", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("9");
            }
        }).addSheetItem("10", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                exam_times.setText("10");
            }
        }).show();
    }

    /**
     * Each item sets the label shown in etEdu and the matching eduIndex together; for example,
     * choosing the fifth item shows its label and stores "5". Keeping the two in step lets
     * commitData check the label but send the code.
     */
    private void showEdu() {
        new ActionSheetDialog(this)
                .builder()
                .setTitle("请选择学历")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("初中及以下", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        etEdu.setText("初中及以下");
                        eduIndex = "1";
                    }
                }).addSheetItem("中专", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("中专");
                eduIndex = "2";
            }
        }).addSheetItem("高中", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("高中");
                eduIndex = "3";
            }
        }).addSheetItem("大专", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("大专");
                eduIndex = "4";
            }
        }).addSheetItem("本科", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("本科");
                eduIndex = "5";
            }
        }).addSheetItem("硕士", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("硕士");
                eduIndex = "6";
            }
        }).addSheetItem("博士", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                etEdu.setText("博士");
                eduIndex = "7";
            }
        }).show();
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast, so only one message
     * shows per tap. For example, an empty name is reported even when the phone is also wrong.
     */
    private void commitData() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtil.showLong(this, "请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(phone.getText().toString())) {
            ToastUtil.showLong(this, "请输入手机号");
            return;
        }

        // The emptiness check above uses the raw text but this format check trims it. A phone made
        // only of spaces therefore gets past the first check and reaches StringUtil.isPhone as an
        // empty string.
        if (!StringUtil.isPhone(phone.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入正确手机号");
            return;
        }

        if (TextUtils.isEmpty(classic.getText().toString().trim())) {
            ToastUtil.showLong(this, "请输入所学专业");
            return;
        }

        // The sheet listeners set this label and eduIndex at the same time, so a label written by
        // them means eduIndex holds the matching code.
        if (TextUtils.isEmpty(etEdu.getText().toString().trim())) {
            ToastUtil.showLong(this, "请选择学历");
            return;
        }

        if (TextUtils.isEmpty(exam_times.getText().toString().trim())) {
            ToastUtil.showLong(this, "请选择考试次数");
            return;
        }
        // The HUD appears only after every check passes, so a failed validation never leaves a
        // spinner on screen. Every callback below dismisses it.
        loading.show();
        UserRequester userRequester = new UserRequester(this);
        Map<String, Object> params = new HashMap<>();
        // Values are sent as typed, without the trimming some checks applied. "education" carries
        // the numeric code rather than the label, while "frequency" carries the label text itself.
        params.put("username", name.getText().toString());
        params.put("mobile", phone.getText().toString());
        params.put("major", classic.getText().toString());
        params.put("education", eduIndex);
        params.put("frequency", exam_times.getText().toString());
        params.put("opinion", opinion.getText().toString());
        userRequester.updataStudentInfo(params, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override
            public void result(Object bean) {
                // On success the toast is shown and the activity is asked to finish; the HUD is
                // dismissed after that request.
                ToastUtil.showLong(PerfectInfoActivity.this, "资料提交成功");
                PerfectInfoActivity.this.finish();
                loading.dismiss();
            }

            @Override
            public void error() {
                // Each failure variant first runs the observer's default handling through super
                // and then hides the HUD. The form stays open, so the user can correct it and
                // submit again.
                super.error();
                loading.dismiss();
            }

            @Override
            public void error(String msg) {
                super.error(msg);
                dismissProgressDialog();
                loading.dismiss();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                loading.dismiss();
            }
        });
    }
}
