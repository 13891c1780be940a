/*
 * Lets the user write an evaluation for the class passed in the "info" extra, showing its name and
 * date range above a star rating, a comment box, a teacher-name field and an anonymity box. Input
 * is capped by length filters, and a counter tracks the comment length. On submit, the rating and
 * comment are checked, the fields are packed into a map for SubmitCommentPresenter, and a loading
 * dialog is shown. resultView receives the reply: it closes the screen on success or shows the
 * message otherwise, and dismisses the dialog in both cases.
 */
package com.torbetro.hpx.UI.evaluate;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.BaseActivity;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.MyClassInfo;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.SubmitCommentPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.EditFilter;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.widgets.ClearEditText;
import com.torbetro.hpx.widgets.ratingBar.ProperRatingBar;
import com.jimmy.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 写评价
 */

public class SubmitEvaluateActivity extends BaseActivity {


    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_course_name) TextView tvCourseName;
    @BindView(R.id.tv_date_limit) TextView tvDateLimit;
    @BindView(R.id.et_teacher_name) ClearEditText etTeacherName;
    @BindView(R.id.rl) RelativeLayout rl;
    @BindView(R.id.et_evaluate) EditText etEvaluate;
    @BindView(R.id.tv_count) TextView tvCount;
    @BindView(R.id.btn_submit) Button btnSubmit;
    @BindView(R.id.tv1) TextView tv1;
    @BindView(R.id.tv2) TextView tv2;
    @BindView(R.id.cb) CheckBox cb;
    @BindView(R.id.ratingBar) ProperRatingBar ratingBar;
    /**
     * Built with this activity; attachView in initData connects it to resultView, which then
     * receives every submit result.
     */
    private SubmitCommentPresenter submitCommentPresenter=new SubmitCommentPresenter(this);
    private MyClassInfo myClassInfo;

    /**
     * Callback for submitComment replies; both paths dismiss the loading dialog opened in the
     * submit branch of onViewClicked.
     */
    private ResultView resultView =new ResultView() {
        @Override
        public void onSuccess(ResultInfo data) {
            // Only the exact code string "200" counts as success and closes the screen; any other
            // code keeps the form open and shows the server's message, so the user can retry.
            if (data.getCode().equals("200")) {
                finish();
            } else {
                ToastUtil.showShort(SubmitEvaluateActivity.this, data.getMessage());
            }
            dismissLoading();
        }

        @Override
        public void onError(String msg) {
            ToastUtil.showShort(SubmitEvaluateActivity.this, msg);
            dismissLoading();
        }
    };

    @Override
    protected void initView() {
        // Requires a MyClassInfo parcelable under the key "info"; if it is absent,
        // getParcelableExtra gives null and the calls below throw NullPointerException.
        myClassInfo = getIntent().getParcelableExtra("info");
        tvCourseName.setText(myClassInfo.getClasses_name());
        tvDateLimit.setText(myClassInfo.getCtime() + " - " + myClassInfo.getEndtime());
        // Shows both dates converted from yyyy-MM-dd to yyyy.MM.dd, joined by " - ".
        tvDateLimit.setText(DateFormatUtils.formatChange(myClassInfo.getCtime(), "yyyy-MM-dd", "yyyy.MM.dd")
                + " - " + DateFormatUtils.formatChange(myClassInfo.getEndtime(), "yyyy-MM-dd", "yyyy.MM.dd"));
        tvTitle.setText("写评价");
    }

    @Override
    protected void initData() {
        submitCommentPresenter.onCreate();
        submitCommentPresenter.attachView(resultView);
        // Each field gets the shared EditFilter text filter plus a hard cap: 100 characters for
        // the evaluation, matching the "/100" counter, and 15 for the teacher name.
        etEvaluate.setFilters(new InputFilter[]{EditFilter.filterText(), new InputFilter.LengthFilter(100)});
        etTeacherName.setFilters(new InputFilter[]{EditFilter.filterText(),new InputFilter.LengthFilter(15)});
    }

    @Override
    protected void setAllEvent() {
        etEvaluate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Counts the whole text after every edit, so pasted and deleted text are counted too;
            // with 37 characters the label reads "37/100", and the length filter keeps it at most
            // 100.
            @Override
            public void afterTextChanged(Editable s) {
                String str = etEvaluate.getText().toString();
                int len = str.length();
                tvCount.setText(len + "/100");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Trimming means leading and trailing whitespace does not count toward the
                // six-character minimum below.
                String evaluate = etEvaluate.getText().toString().trim();
                // A rating of zero means no star was picked; the toast asks for a score and
                // nothing is sent.
                if (ratingBar.getRating()==0) {
                    ToastUtils.showShortToast(this, "请选择您的评分");
                    return;
                }
                // A trimmed comment of 5 characters is rejected with a toast asking for more; 6 or
                // more passes.
                if (evaluate.length() < 6) {
                    ToastUtils.showShortToast(this, "评价字数过少，再说点什么吧");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("class_id", myClassInfo.getClasses_id());
                map.put("class_name", myClassInfo.getClasses_name());
                map.put("comment", etEvaluate.getText().toString());
                map.put("star", ratingBar.getRating());
                // Anonymity is sent as 1 when the box is checked and 0 otherwise.
                map.put("is_anonymous", cb.isChecked()?1:0);
                map.put("comment_teacher", etTeacherName.getText().toString());
                submitCommentPresenter.submitComment(map);
                // The dialog opened here is closed by resultView in both onSuccess and onError.
                showLoading();
                break;
        }
    }

    /**
     * These refresh, load-more and header callbacks have no use on this form and stay empty.
     */
    @Override
    public void onLoadMore(boolean isReflash) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isRefresh) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler against this activity's window.
        ButterKnife.bind(this);
    }

    @Override
    protected void progress() {

    }

    @Override
    protected int loadView() {
        return R.layout.activity_submit_evaluate;
    }
}
