/*
 * Shows one offline course of a class, passed in as a serialized FaceClassBean under "classInfo",
 * and runs its attendance and rating flow. Each resume re-requests the course info and its exam
 * papers. handleSuccessResponse routes each reply by request path into the header views, the
 * question adapter or a dialog. The single action button steps through sign in, sign out, rate and
 * view rating: the first two open FaceClassSignActivity and the last two open one of two evaluate
 * dialogs. A successful rating refetches the course info so the button label moves on to the next
 * step.
 */
package com.torbetro.hpx.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.FaceQuestionAdapter;
import com.torbetro.hpx.entity.FaceClassBean;
import com.torbetro.hpx.request.CourseAddCommentRequest;
import com.torbetro.hpx.request.GetCommentRequest;
import com.torbetro.hpx.request.OfflineCourseExamPapersRequest;
import com.torbetro.hpx.request.OfflineCourseInfoRequest;
import com.torbetro.hpx.response.GetCommentResponse;
import com.torbetro.hpx.response.OfflineCourseInfoResponse;
import com.torbetro.hpx.util.ToastUtil;

import java.util.List;

/**
 * 面授课程详情
 */
public class FaceClassDetailActivity extends BaseFragmentActivity {
    private TextView courseName;
    private TextView courseTime;
    private LinearLayout layoutfirst;
    private TextView className;
    private TextView classAddress;
    private TextView classTime;
    private TextView classTeacher;
    private TextView button;
    private RecyclerView recyclerView;
    private FaceQuestionAdapter faceQuestionAdapter;
    /**
     * Course handed in by the launching screen. Its id and class_id key every request this screen
     * makes, and it is forwarded unchanged to the sign screen.
     */
    private FaceClassBean classInfo;
    /**
     * Holds whichever evaluate dialog was shown last, so the add-comment success branch can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_class_detail);
        // Must be read before initView, which builds the question adapter from classInfo.getId().
        classInfo = (FaceClassBean) getIntent().getSerializableExtra("classInfo");
        initView();
        title.setText("课程详情");
    }

    /**
     * Fetches the course detail for this course within its class. The reply returns through
     * handleSuccessResponse under the offlineCourseInfo path and ends in bindData.
     */
    private void initData() {
        OfflineCourseInfoRequest request = new OfflineCourseInfoRequest();
        request.setCourse_id(classInfo.getId());
        request.setClass_id(classInfo.getClass_id());
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        // Replies are told apart only by request path, and each branch casts entity to the
        // response type of the request that produced it.
        if ("/course/custom/offlineCourseInfo".equals(url)) {
            OfflineCourseInfoResponse response = (OfflineCourseInfoResponse) entity;
            bindData(response);
        } else if ("/course/course/addComment".equals(url)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ToastUtil.showLong(FaceClassDetailActivity.this,"评价成功");
            // Reloads the course so the new comment_status switches the button to viewing the
            // rating.
            initData();
        } else if ("/course/course/getComment".equals(url)) {
            GetCommentResponse response = (GetCommentResponse) entity;
            showEvaluateDialog(response);
        } else if("/exam/offlinecourseexam/papers".equals(url)){
           // The exam papers reply is read as a raw list and handed straight to the question
           // adapter.
           List list = entity.getResponseList();
            faceQuestionAdapter.setData(list);
        }
    }

    /**
     * Read-only variant: fills the shared evaluate layout with the stored star count and comment,
     * disables editing, and hides the submit button, tip and character counter.
     */
    private void showEvaluateDialog(GetCommentResponse response) {
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_evaluate);
        EditText evaluate = (EditText) dialog.findViewById(R.id.evaluate);
        RatingBar rb = (RatingBar) dialog.findViewById(R.id.rb);
        TextView tips = (TextView) dialog.findViewById(R.id.tips);
        Button button = (Button) dialog.findViewById(R.id.button);
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tips.setVisibility(View.INVISIBLE);
        button.setVisibility(View.GONE);
        TextView count = (TextView) dialog.findViewById(R.id.count);
        rb.setRating(response.getStar());
        rb.setClickable(false);
        evaluate.setText(response.getComment());
        evaluate.setEnabled(false);
        count.setVisibility(View.GONE);
        dialog.show();
    }

    private void bindData(final OfflineCourseInfoResponse response) {
        courseName.setText(response.getClass_name());
        courseTime.setText(response.getClass_time_from() + "-" + response.getClass_time_to());
        className.setText(response.getName());
        classTime.setText("上课时间：" + DateFormatUtils.formateTime(response.getStart_time(),
                "MM月dd日  E  HH:mm") + "—"
                + DateFormatUtils.formateTime(response.getEnd_time(), "HH:mm"));
        classAddress.setText("上课地点：" + response.getAddress() + response.getDetailed_address());
        classTeacher.setText("授课老师：" + response.getTeacher_name());

        // Statuses are checked in order, so the first step still at "0" decides the label. For
        // example, signed in but signout_status "0" shows the sign-out label. If comment_status is
        // neither "0" nor "1", the label keeps its layout text.
        if (response.getSignin_status().equals("0")) {
            button.setText("签  到");
        } else if (response.getSignout_status().equals("0")) {
            button.setText("签  退");
        } else if (response.getComment_status().equals("0")) {
            button.setText("评  价");
        }else if(response.getComment_status().equals("1")){
            button.setText("查看评价");
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click re-tests the same statuses at click time. A pending sign step opens
                // the sign screen, an unrated course opens the editable dialog, and anything else
                // fetches the stored comment for the read-only dialog.
                if (response.getSignin_status().equals("0") ||
                        response.getSignout_status().equals("0")) {
                    Intent intent = new Intent(FaceClassDetailActivity.this,
                            FaceClassSignActivity.class);
                    intent.putExtra("classInfo",classInfo);
                    startActivity(intent);
                }else if(response.getComment_status().equals("0")){
                    showEvaluateDialog(response);
                }else{
                    getComment();
                }
            }
        });
    }

    /**
     * Asks for the saved comment; the reply reaches the read-only showEvaluateDialog via
     * handleSuccessResponse.
     */
    private void getComment(){
        GetCommentRequest request = new GetCommentRequest();
        request.setOffline_course_id(classInfo.getId());
        makeRequest(request);
    }
    /**
     * Requests the exam papers of this course; the reply fills the question adapter.
     */
    private void getExam(){
        OfflineCourseExamPapersRequest request = new OfflineCourseExamPapersRequest();
        request.setCourse_id(classInfo.getId());
        makeRequest(request);
    }

    /**
     * Editable variant: submitting is blocked until the rating is above zero and the text is
     * non-empty. subEvluate then posts the comment for this course and its teacher.
     */
    private void showEvaluateDialog(final OfflineCourseInfoResponse response) {
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_evaluate);
        final EditText evaluate = (EditText) dialog.findViewById(R.id.evaluate);
        final RatingBar rb = (RatingBar) dialog.findViewById(R.id.rb);
        Button button = (Button) dialog.findViewById(R.id.button);
        View close = dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView countText = (TextView) dialog.findViewById(R.id.count);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rb.getRating() == 0) {
                    ToastUtil.showLong(FaceClassDetailActivity.this,"请选择星级");
                    return;
                }
                if (TextUtils.isEmpty(evaluate.getText().toString())) {
                    ToastUtil.showLong(FaceClassDetailActivity.this,"请填写内容");
                    return;
                }
                subEvluate(rb.getRating(), evaluate.getText().toString(),
                        response.getId() + "", response.getTeacher_id());
            }
        });
        evaluate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Live counter; for example, 15 typed characters show "15/200".
                countText.setText(s.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    /**
     * Every field is sent as a string; a 4-star rating becomes "4.0" through float concatenation.
     */
    private void subEvluate(final float star, String comment, String offlineCourseId, String id) {
        CourseAddCommentRequest request = new CourseAddCommentRequest();
        request.setComment(comment);
        request.setStar(star + "");
        request.setTeacher_id(id + "");
        request.setOffline_course_id(offlineCourseId + "");
        makeRequest(request);
    }

    private void initView() {
        courseName = (TextView) findViewById(R.id.courseName);
        courseTime = (TextView) findViewById(R.id.courseTime);
        layoutfirst = (LinearLayout) findViewById(R.id.layout_first);
        className = (TextView) findViewById(R.id.className);
        classAddress = (TextView) findViewById(R.id.classAddress);
        classTime = (TextView) findViewById(R.id.classTime);
        classTeacher = (TextView) findViewById(R.id.classTeacher);
        button = (TextView) findViewById(R.id.button);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        faceQuestionAdapter = new FaceQuestionAdapter(this,classInfo.getId());
        recyclerView.setAdapter(faceQuestionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the sign screen, so sign status and exam
        // papers are refreshed after each sign action.
        initData();
        getExam();
    }
}
