/*
 * Lists question chapters and opens the answer screen for the one the user picks. On view creation
 * it restores the saved answer mode into a label, then requests the menu list. The menu response
 * fills the adapter or shows the empty placeholder, and wires item clicks. A click by a logged-in
 * user stores the item in selectEntity and requests its questions; that response is stored in
 * QuestionDatabase before QuestionCardActivity starts with the current mode, which the user can
 * change through an action sheet.
 */
package com.torbetro.hpx.activity.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.QuestionCardActivity;
import com.torbetro.hpx.activity.question.adapter.QuestionListAdapter;
import com.torbetro.hpx.alertDialog.ActionSheetDialog;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.entity.QuestionMenuEntity;
import com.torbetro.hpx.request.GetQuestionListRequest;
import com.torbetro.hpx.request.QuestionMenuListRequest;
import com.torbetro.hpx.response.QuestionListResponse;
import com.torbetro.hpx.response.QuestionMenuListResponse;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.utils.QuestionDatabase;

import java.util.List;

public class QuestionListFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private QuestionListAdapter adapter;

    /**
     * The initial EXAM is replaced in onCreateView by the saved mode, or by TEST when none is
     * saved, so this value only holds until the view is created.
     */
    private Constants.AnswerType answerType = Constants.AnswerType.EXAM;
    private TextView answerMode;
    private ImageView changeMode;
    private LinearLayout ll_no_data;

    @Override
    public void handleSuccessResponse(String requestUrl, BaseResponseEntity responseEntity) {
        // Responses are told apart by their request path string; a path that matches neither
        // branch is ignored.
        if (requestUrl.equals("/newyixue/index/getList")) {
            List<QuestionMenuListResponse> questionMenuEntities = responseEntity.getResponseList();
            // A null or empty list hides the list and shows ll_no_data, leaving the adapter's
            // earlier data and listener unchanged.
            if (questionMenuEntities == null || questionMenuEntities.size() == 0) {
                ll_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setData(questionMenuEntities);
                if (questionMenuEntities != null) {
                    // The listener is set again on each non-empty response; it only records the
                    // tapped chapter and starts the question fetch.
                    adapter.setListener(new RecyclerViewClickListener<QuestionMenuEntity>() {
                        @Override
                        public void onItemOnclick(QuestionMenuEntity entity) {
                            // When isLogin(true) returns false the click does nothing, so
                            // selectEntity keeps its previous value.
                            if (!AppUtils.isLogin(true)) {
                                return;
                            }
                            selectEntity = entity;
                            getQuestionList();
                        }
                    });
                }
            }
        } else if (requestUrl.equals("/newyixue/question/getQuestionList")) {
            // The cast assumes this path always yields a QuestionListResponse.
            QuestionListResponse response = (QuestionListResponse) responseEntity;
            List<QuestionEntity> list = response.getQuestion_list();
            // The question list goes through the QuestionDatabase singleton. The Intent carries
            // title, mode, status, the chapter type and the chapter id.
            QuestionDatabase.getInstance().setData(list);
            // selectEntity is set on click before getQuestionList sends its request, so it names
            // the requested chapter here; answerType is the mode current when the response
            // arrives, not when the chapter was tapped.
            Intent intent = new Intent(getActivity(), QuestionCardActivity.class);
            intent.putExtra("title", selectEntity.getChname());
            intent.putExtra("AnswerType", answerType);
            intent.putExtra("cardStatus", Constants.AnswerCardStatus.start);
            intent.putExtra("pid", selectEntity.getChid());
            intent.putExtra("questionType", Constants.QuestionType.chapter);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_question_list, null);
        recyclerView = mView.findViewById(R.id.recyclerView);
        answerMode = mView.findViewById(R.id.answer_mode);
        changeMode = mView.findViewById(R.id.change_mode);
        ll_no_data = mView.findViewById(R.id.ll_no_data);
        adapter = new QuestionListAdapter();
        recyclerView.setAdapter(adapter);
        changeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeAnswer();
            }
        });
        // showChangeAnswer stores the mode with name(), so valueOf maps it back to the same
        // constant; with nothing stored, TEST is used.
        answerType = Constants.AnswerType.valueOf(SPUtil.getString(context, "answerType", Constants.AnswerType.TEST.name()));
        // The labels match the three sheet items in showChangeAnswer, so a restored mode and a
        // newly chosen one show the same text.
        switch (answerType) {
            case EXAM:
                answerMode.setText("考题模式");
                break;
            case TEST:
                answerMode.setText("练习模式");
                break;
            case RECITE:
                answerMode.setText("背题模式");
                break;
        }
        // The menu is requested each time the view is created, after the adapter and placeholder
        // views exist, because the response handler uses both.
        initData();
        return mView;
    }

    private void initData() {
        QuestionMenuListRequest request = new QuestionMenuListRequest();
        request.setType("1");
        makeRequest(request);
    }

    /**
     * Holds the chapter last tapped by a logged-in user; it is null until the first such tap, and
     * both getQuestionList and the question-list response read it.
     */
    QuestionMenuEntity selectEntity;

    /**
     * Sends selectEntity's chapter id, so this must only run after selectEntity is set.
     */
    private void getQuestionList() {
        GetQuestionListRequest request = new GetQuestionListRequest();
        request.setChid(selectEntity.getChid());
        makeRequest(request);
    }

    /**
     * Each item updates the label, the field and the saved preference together, so the choice
     * survives view recreation; the which index is not used.
     */
    private void showChangeAnswer() {
        new ActionSheetDialog(getActivity())
                .builder()
                .setTitle("请选择答题模式")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("考题模式",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                answerMode.setText("考题模式");
                                answerType = Constants.AnswerType.EXAM;
                                SPUtil.saveString(context, "answerType", answerType.name());
                            }
                        })
                .addSheetItem("练习模式",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                answerMode.setText("练习模式");
                                answerType = Constants.AnswerType.TEST;
                                SPUtil.saveString(context, "answerType", answerType.name());
                            }
                        })
                .addSheetItem("背题模式",
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                answerMode.setText("背题模式");
                                answerType = Constants.AnswerType.RECITE;
                                SPUtil.saveString(context, "answerType", answerType.name());

                            }
                        }).show();
    }
}
