/*
 * Lets the user pick a profession and a subject from two linked spinners and posts the pair to the
 * server. The subject spinner's list is rebuilt from ProfessionalAndSubjectData.city at the index
 * of the selected profession, and the two selection listeners keep the chosen texts in fields. A
 * submit click checks those fields, then getDataFromServer sends them with the user id and a
 * token, closing this screen and opening MainActivity on result code 0. Leaving through the back
 * arrow or the system back key clears the stored user data.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ProfessionalAndSubjectData;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.ClassBean;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckMajorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Text of the selected profession; it is null until the profession listener runs, and a submit
     * is refused while it is null or the placeholder "未选填".
     */
    private String professional;
    /**
     * Text of the selected subject, checked on submit the same way as professional.
     */
    private String subject;
    private LinearLayout llBack;
    private TextView tv_top_title;
    private Spinner provinceSpinner;
    private Spinner citySpinner;
    private Button btn_changePwd_submit;
    ArrayAdapter<String> provinceAdapter = null;
    ArrayAdapter<String> cityAdapter = null;
    /**
     * Static, so the last picked profession index is shared by all instances and outlives this
     * activity; each profession selection writes it.
     */
    static int provincePosition = 3;
    private Animation animation;
    private View drop_item;

    List<ClassBean> classBeens = new ArrayList<>();
    int cid = 0, tid;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The views are looked up right after setContentView; setListener and setSpinner use these
        // references.
        setContentView(R.layout.activity_check_major);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("选择专业科目");
        provinceSpinner = (Spinner) findViewById(R.id.spin_province);
        citySpinner = (Spinner) findViewById(R.id.spin_city);
        btn_changePwd_submit = (Button) findViewById(R.id.btn_changePwd_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        setSpinner();
    }

    private void setSpinner() {
        provinceSpinner = (Spinner) this.findViewById(R.id.spin_province);
        citySpinner = (Spinner) this.findViewById(R.id.spin_city);

        // Profession labels come from ProfessionalAndSubjectData.province, and their positions
        // also serve as indexes into ProfessionalAndSubjectData.city.
        provinceAdapter = new ArrayAdapter<String>(this,
                R.layout.drop_down_item, ProfessionalAndSubjectData.province);
        provinceAdapter.setDropDownViewResource(R.layout.drop_down_item_style);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setSelection(0, true);
        // Starts with the subject list of profession 0, which matches the initial profession
        // selection.
        cityAdapter = new ArrayAdapter<String>(this, R.layout.drop_down_item,
                ProfessionalAndSubjectData.city[0]);

        cityAdapter.setDropDownViewResource(R.layout.drop_down_item_style);
        citySpinner.setAdapter(cityAdapter);
        citySpinner.setSelection(0, true);
        citySpinner.getSelectedItem();

        // Spinner控件事件监听
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Each profession pick replaces the subject adapter with that profession's list, so
            // city[position] must exist for every profession position.
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                cityAdapter = new ArrayAdapter<String>(CheckMajorActivity.this, R.layout.drop_down_item,
                        ProfessionalAndSubjectData.city[position]);
                citySpinner.setAdapter(cityAdapter);
                CheckMajorActivity.provincePosition = position;
                // The stored value is the label text shown in the spinner, and that text is what
                // gets sent as utype.
                professional = provinceAdapter.getItem(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // cityAdapter is read when the selection happens, so it refers to the adapter
                // installed by the latest profession pick.
                subject = cityAdapter.getItem(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        drop_item = View.inflate(context, R.layout.drop_down_item_style, null);
        animation = AnimationUtils.loadAnimation(context, R.anim.popup_exit_up_to_down);
        drop_item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.startAnimation(animation);
                return false;
            }
        });
        drop_item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.startAnimation(animation);
                return false;
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_changePwd_submit.setOnClickListener(this);
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_changePwd_submit:
                // The null test must come before equals, or the call would throw; the placeholder
                // "未选填" counts as no choice.
                if (professional == null) {
                    snakeBarToast("专业还未选中");
                    return;
                }
                if (professional.equals("未选填")) {
                    snakeBarToast("专业还未选中");
                    return;
                }
                if (subject == null) {
                    snakeBarToast("科目还未选中");
                    return;
                }
                if (subject.equals("未选填")) {
                    snakeBarToast("科目还未选中");
                    return;
                }
                // 将专业和科目返回服务器端
                getDataFromServer(professional, subject);
                break;

            case R.id.llBack:
                // The back arrow clears the stored user data before closing, as onBackPressed
                // does.
                User.getInstance(CheckMajorActivity.this).clearUserData();
                finish();
                break;
            default:
                break;
        }
    }

    private void getDataFromServer(String profession, String subjects) {
        // With no network the method returns before the loading dialog is shown.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(context);
        String uid = User.getInstance().getId();
        // The request needs a user id; when it is empty the method logs and stops before any
        // request is built.
        if (TextUtils.isEmpty(uid)) {
            KLog.i("用户id为空");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("uid", uid);
        requestParams.addBodyParameter("utype", profession);
        requestParams.addBodyParameter("usubject", subjects);
        // The token comes from MD5Encoder.getMD5() with no arguments, so it does not depend on the
        // values being sent.
        requestParams.addBodyParameter("token", MD5Encoder.getMD5());

        // The POST goes through requestData; its callback gets the body in onSuccess or the error
        // in onFailure.
        requestData(HttpRequest.HttpMethod.POST,
                "https://v52.app.example/index.php?g=apps&m=user&a=setUserType", requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        KLog.json("提交专业和科目json:", json);
                        // Only a non-empty body is parsed.
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(json);
                                // The result field is read as a string and parsed to an int. A
                                // non-numeric value throws NumberFormatException, which is caught
                                // below together with JSONException.
                                int check_result = Integer.parseInt(jsonObject.getString("result"));
                                KLog.i("结果码:" + check_result);
                                switch (check_result) {
                                    // Code 0 is success. Any other code closes the dialog and tells
                                    // the user the submission failed.
                                    case 0:
                                        snakeBarToast("已成功填写专业和科目");
                                        // On success the dialog is dismissed, then this screen
                                        // closes and MainActivity is opened.
                                        LoadingDialog.dismissProgressDialog();
                                        finish();
                                        skip(MainActivity.class, false);
                                        break;

                                    default:
                                        LoadingDialog.dismissProgressDialog();
                                        snakeBarToast("提交失败,请稍后再试");
                                        break;
                                }
                            } catch (JSONException | NumberFormatException e1) {
                                e1.printStackTrace();
                                LoadingDialog.dismissProgressDialog();
                                snakeBarToast("提交失败,请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure dismisses the dialog and shows a long toast; msg is
                        // only written to the log.
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.showLong(context, "网络错误,请稍后再试");
                        KLog.i(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the data is cleared after the activity has already started
        // finishing.
        super.onBackPressed();

        User.getInstance(CheckMajorActivity.this).clearUserData();
    }
}
