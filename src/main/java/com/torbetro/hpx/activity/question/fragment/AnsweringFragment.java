/*
 * Shows one question, taken by the "currentIndex" argument from the shared list in
 * QuestionDatabase, with its stem, optional video, sub-questions, options, correct answer,
 * analysis and difficulty. onAttach must run first to store the context, then onCreateView calls
 * initView to bind views and create the option adapter before setData fills them. The AnswerType
 * argument decides when answers are revealed. Option clicks are passed to the host, which is cast
 * to AnsweringActivity. For the qa question type, an explanation is requested through makeRequest
 * and shown when handleSuccessResponse gets the matching URL.
 */
package com.torbetro.hpx.activity.question.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.IUtils.AppHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SubmitQAActivity;
import com.torbetro.hpx.activity.question.AnsweringActivity;
import com.torbetro.hpx.activity.question.adapter.AnswerOptionAdapter;
import com.torbetro.hpx.activity.question.adapter.QuestionHatAdapter;
import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.cc_video.CCPlayPopupWindow;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.request.QAInfoRequest;
import com.torbetro.hpx.response.QAInfoResponse;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.ImageGetterUtil;
import com.torbetro.hpx.utils.QuestionDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnsweringFragment extends BaseFragment {

    private RecyclerView questionhat;
    private TextView questiontitle;
    private FrameLayout videolayout;
    private RecyclerView asnwerlist;
    private TextView finderror;
    private TextView commont1;
    private RelativeLayout finderrorlayout;
    private RatingBar levelstar;
    private RelativeLayout levellayout;
    private TextView rightanswer;
    private TextView analysis;
    private LinearLayout rightanswerlayout;
    private EditText addcomment;
    private ImageView notice;
    private ImageView star;
    private ImageView mycomment;
    private ImageView addgood;
    private LinearLayout bottomlayout;
    private AnswerOptionAdapter adapter;
    private TextView viewAnswerButton;
    private Constants.QuestionType questionType;
    private Constants.AnswerType answerType;
    /**
     * Set in onAttach and later cast to Activity and AnsweringActivity, so the host must be an
     * AnsweringActivity for option clicks to work.
     */
    private Context context;
    private TextView add_qa;
    private LinearLayout qaLayout;
    private TextView qaTitle;
    private FrameLayout qaVideoLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answering, null);
        // initView must come first: setData writes into the views and the option adapter that
        // initView assigns.
        initView(view);
        setData();
        return view;
    }

    private void setData() {
        // The entities are shared objects from a singleton, so changes made here, such as clearing
        // user_select, are seen by anything else reading the same list.
        List<QuestionEntity> lists = QuestionDatabase.getInstance().getData();
        // getArguments() must be non-null. A missing index falls back to -1, and then none of the
        // views are filled.
        int currentIndex = getArguments().getInt("currentIndex", -1);
        answerType = (Constants.AnswerType) getArguments().getSerializable("AnswerType");
        questionType = (Constants.QuestionType) getArguments().getSerializable("questionType");

        if (currentIndex != -1) {
            // currentIndex must be a valid index into lists, or get throws.
            final QuestionEntity questionEntity = lists.get(currentIndex);

            //题干
            if (!TextUtils.isEmpty(questionEntity.getTitle_all())) {
                // The stem goes through unicodeToCn and is then parsed as HTML, with
                // ImageGetterUtil loading any images into questiontitle.
                questiontitle.setText(Html.fromHtml(AppUtils.unicodeToCn(questionEntity.getTitle_all()), new ImageGetterUtil(context, questiontitle), null));
            }

            //视频
            String cc_id = questionEntity.getQtitle_video_id();
            // The video area is shown only when the question has a video id. A tap wraps that id
            // in a ShortVideoBean and opens it in a CCPlayPopupWindow, which needs the context to
            // be an Activity.
            if (!TextUtils.isEmpty(cc_id)) {
                videolayout.setVisibility(View.VISIBLE);
                videolayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortVideoBean shortVideoBean = new ShortVideoBean();
                        shortVideoBean.cc_id = questionEntity.getQtitle_video_id();
                        CCPlayPopupWindow window = new CCPlayPopupWindow((Activity) context, shortVideoBean);
                        window.show();
                    }
                });
            } else {
                videolayout.setVisibility(View.GONE);
            }
            //辅题
            if (questionEntity.getMcontent() == null || questionEntity.getMcontent().size() == 0) {
                questionhat.setVisibility(View.GONE);
            } else {
                QuestionHatAdapter hatAdapter = new QuestionHatAdapter(questionEntity.getMcontent());
                questionhat.setAdapter(hatAdapter);
            }
            //选项
            if (questionEntity.getOptions() != null && questionEntity.getOptions().size() > 0) {
                adapter.setData(questionEntity.getOptions(), questionEntity);
            } else {
                // With no options, class 2 or 3 questions get one empty option per sub-question so
                // that each has an answer row. For example, 3 mcontent entries give ["", "", ""].
                // Other classes with no options leave the adapter without data.
                if (questionEntity.getQtype_class() == 2 || questionEntity.getQtype_class() == 3) {
                    List<String> option = new ArrayList<>();
                    // Null is checked inside the loop condition, so a null mcontent gives an empty
                    // list and no exception.
                    for (int i = 0; questionEntity.getMcontent() != null && i < questionEntity.getMcontent().size(); i++) {
                        option.add("");
                    }
                    adapter.setData(option, questionEntity);
                }
            }
            // If an entry is not numeric or is out of range for OPTION_NUMBER, the exception is
            // caught and rightanswer keeps whatever text it had.
            try {
                //正确答案
                if (questionEntity.getTrue_answer() != null && questionEntity.getTrue_answer().size() > 0) {
                    String trueanswer = "";
                    Iterator<String> answerTure = questionEntity.getTrue_answer().iterator();
                    while (answerTure.hasNext()) {
                        String next = answerTure.next();
                        if (!TextUtils.isEmpty(next)) {
                            // Each non-empty entry is an option index. For example, entries "0"
                            // and "2" give OPTION_NUMBER[0] + " " + OPTION_NUMBER[2] + " ". Empty
                            // entries are skipped.
                            trueanswer += Constants.OPTION_NUMBER[Integer.parseInt(next)] + " ";
                        }
                    }
                    rightanswer.setText("【正确答案】" + trueanswer);
                }
            } catch (Exception e) {
            }

            //解析
            if (!TextUtils.isEmpty(questionEntity.getAnaly())) {
                // The coloured label is added after unicodeToCn, so only the analysis text is
                // converted.
                String anslayze = "<font color='#208FF8'>【答案解析】</font>" + AppUtils.unicodeToCn(questionEntity.getAnaly());
                analysis.setText(Html.fromHtml(anslayze));
            } else {
                analysis.setVisibility(View.GONE);
            }
            // The complexity value is used directly as the star rating.
            levelstar.setRating(questionEntity.getComplexity());


            // EXAM reveals nothing. RECITE shows the difficulty and answer areas and has the
            // adapter mark answers at once. TEST only shows the button that reveals them on tap.
            // Any other value changes nothing here.
            if (answerType != Constants.AnswerType.EXAM) {
                if (answerType == Constants.AnswerType.RECITE) {
                    //查看答案,直接查看
                    levellayout.setVisibility(View.VISIBLE);
                    rightanswerlayout.setVisibility(View.VISIBLE);
                    adapter.setViewAnswer(true);
                } else if (answerType == Constants.AnswerType.TEST) {
                    viewAnswerButton.setVisibility(View.VISIBLE);
                }
            }


            // In EXAM, a question with select_type 0 makes the host go to the next page before
            // being notified. In TEST, select_type 0 clears the stored selections. In every mode
            // the host is then told this question's answer changed.
            adapter.setListener(new RecyclerViewClickListener<Boolean>() {
                @Override
                public void onItemOnclick(Boolean viewAnswer) {
                    if (answerType == Constants.AnswerType.EXAM) {
                        if (questionEntity.getSelect_type() == 0) {
                            ((AnsweringActivity) context).skipNextPage();
                        }
                    } else if (answerType == Constants.AnswerType.TEST) {
                        if (questionEntity.getSelect_type() == 0) {
                            questionEntity.getUser_select().clear();
                        }
                    }
                    ((AnsweringActivity) context).notifyAnswerSet(questionEntity.getQid());
                }
            });
            // Reveals the find-error and answer areas and switches the adapter to answer view.
            // Unlike RECITE, it leaves the difficulty area as it was.
            viewAnswerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finderrorlayout.setVisibility(View.VISIBLE);
                    rightanswerlayout.setVisibility(View.VISIBLE);
                    adapter.setViewAnswer(true);
                }
            });
            add_qa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SubmitQAActivity starts only when isNeedLogin returns false. The qid is
                    // passed as a string extra.
                    if (!AppHelper.isNeedLogin(context)) {
                        Intent intent = new Intent(context, SubmitQAActivity.class);
                        intent.putExtra("qid", "" + questionEntity.getQid());
                        startActivity(intent);
                    }
                }
            });
            // For qa questions, qaLayout keeps its layout default until the response sets it
            // visible. For any other type it is hidden at once.
            if (questionType == Constants.QuestionType.qa) {
                getQADetail("" + questionEntity.getQid());
            } else {
                qaLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The request goes through BaseFragment's makeRequest. Its result comes back in
     * handleSuccessResponse, told apart by URL.
     */
    private void getQADetail(String qid) {
        QAInfoRequest request = new QAInfoRequest();
        request.setQid(qid);
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        // Only this endpoint path is handled, so responses for any other URL are ignored.
        if (url.equals("/newyixue/Explain/getQuestionInfo")) {
            final QAInfoResponse response = (QAInfoResponse) entity;
            String explain = response.getExplain();
            qaLayout.setVisibility(View.VISIBLE);
            String analy = "<font color='#208FF8'>【答案解析】</font>" + explain;
            // Here the label is joined before unicodeToCn, so the whole string is converted.
            // Images in the explanation load into qaTitle.
            qaTitle.setText(Html.fromHtml(AppUtils.unicodeToCn(analy), new ImageGetterUtil(context, qaTitle), null));
            // As with the stem video, the explanation video area is shown only when an id is
            // present, and a tap opens it in a popup.
            if (!TextUtils.isEmpty(response.getExplain_video_id())) {
                qaVideoLayout.setVisibility(View.VISIBLE);
                qaVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShortVideoBean shortVideoBean = new ShortVideoBean();
                        shortVideoBean.cc_id = response.getExplain_video_id();
                        CCPlayPopupWindow window = new CCPlayPopupWindow((Activity) context, shortVideoBean);
                        window.show();
                    }
                });
            } else {
                qaVideoLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initView(View view) {
        questionhat = (RecyclerView) view.findViewById(R.id.question_hat);
        questiontitle = (TextView) view.findViewById(R.id.question_title);
        videolayout = (FrameLayout) view.findViewById(R.id.video_layout);
        asnwerlist = (RecyclerView) view.findViewById(R.id.asnwer_list);
        finderror = (TextView) view.findViewById(R.id.find_error);
        commont1 = (TextView) view.findViewById(R.id.commont1);
        finderrorlayout = (RelativeLayout) view.findViewById(R.id.find_error_layout);
        levelstar = (RatingBar) view.findViewById(R.id.level_star);
        levellayout = (RelativeLayout) view.findViewById(R.id.level_layout);
        rightanswer = (TextView) view.findViewById(R.id.right_answer);
        analysis = (TextView) view.findViewById(R.id.analysis);
        rightanswerlayout = (LinearLayout) view.findViewById(R.id.right_answer_layout);
        addcomment = (EditText) view.findViewById(R.id.add_comment);
        notice = (ImageView) view.findViewById(R.id.notice);
        star = (ImageView) view.findViewById(R.id.star);
        mycomment = (ImageView) view.findViewById(R.id.my_comment);
        addgood = (ImageView) view.findViewById(R.id.add_good);
        bottomlayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        viewAnswerButton = (TextView) view.findViewById(R.id.viewAnswerButton);
        add_qa = (TextView) view.findViewById(R.id.add_qa);
        qaLayout = (LinearLayout) view.findViewById(R.id.qa_layout);
        qaTitle = (TextView) view.findViewById(R.id.qa_title);
        qaVideoLayout = (FrameLayout) view.findViewById(R.id.qa_video_layout);
        // The single option adapter is made here and attached to the answer list. setData later
        // gives it data, mode and a listener.
        adapter = new AnswerOptionAdapter();
        asnwerlist.setAdapter(adapter);
    }
}
