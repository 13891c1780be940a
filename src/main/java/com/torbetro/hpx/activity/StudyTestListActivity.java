/*
 * Lists exam papers of one of two kinds, chosen by the isClassOver extra, with pull-to-refresh and
 * paged load-more. A tapped paper goes to a rules screen, an answering screen or a report screen.
 * All three server calls go through makeRequest and come back to handleSuccessResponse, which
 * tells them apart by API path. An untaken paper in after-class mode fetches exam info and resumes
 * an attempt. A taken paper fetches its record, then its exam info, then opens the report. temPid
 * stays at -1 except between the tap that starts an attempt and the exam-info response, and that
 * is how the response picks its flow.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.AnsweringActivity;
import com.torbetro.hpx.adapter.StudyTestListAdapter;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.ExamQuestionEntity;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.request.ExamInfoRequest;
import com.torbetro.hpx.request.ExamListRequest;
import com.torbetro.hpx.request.ExamResultRequest;
import com.torbetro.hpx.response.ExamInfoResponse;
import com.torbetro.hpx.response.ExamListResponse;
import com.torbetro.hpx.response.ExamReportResponse;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.QuestionConvertTool;
import com.torbetro.hpx.utils.QuestionDatabase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.byteam.superadapter.OnItemClickListener;

public class StudyTestListActivity extends BaseFragmentActivity {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private StudyTestListAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private HttpService52Util mHttpService52Util;
    /**
     * Read once from the intent. It sets the title, the ptype of the list request, and what
     * tapping an untaken paper does.
     */
    private boolean isClassOver = false;
    /**
     * A value of -1 routes the next exam-info response to the report flow. Any other value is the
     * pid of the paper about to be answered.
     */
    private int temPid = -1;//默认值
    private String temName = "";
    /**
     * The page number starts at 1. Refresh and onResume reset it to 1, load-more raises it by one,
     * and a failed list request lowers it again.
     */
    private int page = 1;

    private TextView mTvEmpty;
    private TextView mTvEmptyBtn;
    private LinearLayout mLlEmpty;
    /**
     * pid and tTitle are saved by getPaperReport and read two round trips later. getRecode uses
     * pid, and the report screen receives tTitle.
     */
    private int pid;
    private String tTitle;
    /**
     * Holds the record response until the exam info for the same paper arrives. It is then passed
     * to the report screen.
     */
    private ExamReportResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_test_list);
        isClassOver = getIntent().getBooleanExtra("isClassOver", false);
        if(isClassOver){
            title.setText("课后练习");
        }else{
            title.setText("入学测评");
        }
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StudyTestListAdapter(this, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                int id = mAdapter.getItem(position).getPid();
                String title = mAdapter.getItem(position).getPaper_name();
                // An is_set of 0 sends the paper to answering (after-class) or to the rules screen
                // (admission). Any other value opens its report.
                if(mAdapter.getItem(position).getIs_set() == 0){
                    if(isClassOver){
                        temPid = id;
                        temName = title;
                        getPaperData();
                    }else{
                        Intent intent = new Intent(StudyTestListActivity.this,
                                AdmissionRuleActivity.class);
                        intent.putExtra("pid", id);
                        intent.putExtra("isClassOver", isClassOver);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }else{
                    getPaperReport(id,title);
                }

            }
        });
        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(this);
        initEmpty();
        initSmartRefresh();
    }

    private void initSmartRefresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // The refresh indicator closes right away, not when the response arrives. Clearing
                // the no-more-data flag lets load-more work again after an earlier empty page.
                smartRefreshLayout.finishRefresh(true);
                smartRefreshLayout.setNoMoreData(false);
                getTestData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request is sent. handleErrorResponse lowers it
                // again if the list call fails.
                page++;
                smartRefreshLayout.finishLoadMore(true);
                getTestData();
            }
        });
        // Blocks interaction with the list while a refresh or load-more is running.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void  getPaperData()
    {
        // temPid was set by the click handler just before this call. The response is handled by
        // the getExamInfo branch, which starts the answering screen.
        ExamInfoRequest examInfoRequest = new ExamInfoRequest();//details
        examInfoRequest.setPid(temPid);
        makeRequest(examInfoRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on first show and on every return from the exam or report screens, starting
        // again from the first page.
        page = 1;
        smartRefreshLayout.setNoMoreData(false);
        getTestData();
    }

    private void getTestData() {
        if(!NetWorkStatusUtil.isNetworkAvailable(StudyTestListActivity.this)){
            ToastUtil.showShort(StudyTestListActivity.this, R.string.no_net_tip);
            setDefaultTip(1);
            return;
        }
        ExamListRequest examListRequest = new ExamListRequest();
        // Type 6 asks for after-class papers and type 5 for admission tests.
        if(isClassOver){
            examListRequest.setPtype(6);
        }else{
            examListRequest.setPtype(5);
        }
        examListRequest.setPage(page);
        makeRequest(examListRequest);
    }

    /**
     * Saves the pid and title because the report needs them only after both the record and the
     * exam-info responses have returned.
     */
    private void getPaperReport(int pid,String title)
    {
        this.pid = pid;
        this.tTitle = title;
        ExamResultRequest examInfoRequest  = new ExamResultRequest();
        examInfoRequest.setPid(pid);
        makeRequest(examInfoRequest);
    }

    private void initEmpty() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) findViewById(R.id.tvEmpty);
        mTvEmptyBtn = (TextView) findViewById(R.id.tvEmptyBtn);
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tempString = mTvEmptyBtn.getText().toString();
                if ("重试".equals(tempString)) {
                    getTestData();
                }
            }
        });
    }

    /**
     * Uses the same type codes as the plan list: 0 for empty without a button, 1 for no network
     * and 2 for a failed load, both with retry. Only type 0's text names admission tests.
     */
    private void setDefaultTip(int type) {
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        if (type == 0) {
            mTvEmpty.setText("暂时没有入学测评哦~");
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 1) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (type == 2) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }


    @Override
    public void handleSuccessResponse(String apiName, BaseResponseEntity response) {
        // An empty or null page only marks that there is no more data. The list and empty panel
        // stay as they were, so an empty first page after a refresh leaves the earlier rows in
        // place.
        if (apiName.equals("/newyixue/Exam/getExamList")) {
            List<ExamListResponse> list = response.getResponseList();
            if (list == null || list.size() == 0) {
                smartRefreshLayout.setNoMoreData(true);
                return;
            }
            // Page 1 replaces the rows and hides the empty panel. Later pages append. For example,
            // a refresh loads page 1 and replaces the rows, then a load-more loads page 2 and adds
            // to them.
            if(page == 1){
                mLlEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter.replaceAll(list);
            }else{
                mAdapter.addAll(list);
            }

        }
        else if(apiName.equals("/newyixue/Exam/getRecord"))
        {
            // Asks for the same paper's questions using the pid saved by getPaperReport, and keeps
            // the record so the report screen can receive it.
            getRecode();
            this.response = (ExamReportResponse)response;
        }
        else if(apiName.equals("/newyixue/Exam/getExamInfo"))
        {
            ExamInfoResponse examInfoResponse = (ExamInfoResponse)response;
            List<ExamQuestionEntity> questionEntities = examInfoResponse.getQuestions_list();
            // The converted list is used only by the report branch. The answering branch stores
            // the raw exam entities instead.
            List<QuestionEntity> questionEntityList = QuestionConvertTool.ExamListConvert(questionEntities);
            // With temPid at -1 this response belongs to a report request. The converted questions
            // go into QuestionDatabase before the report screen starts.
            if(temPid == -1){
                Intent intent = new Intent(StudyTestListActivity.this,AdmissionReportActivity.class);
                intent.putExtra("response",this.response);
                intent.putExtra("title", tTitle);
                QuestionDatabase.getInstance().setData(questionEntityList);
                startActivity(intent);
            }else{
                // The answering screen is started with this activity's own intent, changed to the
                // new class. It therefore carries the cardStatus and index extras that
                // getLastPosition put there, along with the original extras. temPid goes back to
                // -1 afterwards so later exam-info responses follow the report flow.
                getLastPosition(questionEntities);
                QuestionDatabase.getInstance().setData(questionEntities,false);
                Intent intent = getIntent();
                intent.setClass(StudyTestListActivity.this,AnsweringActivity.class);
                intent.putExtra("questionType", Constants.QuestionType.exam);
                intent.putExtra("AnswerType", Constants.AnswerType.EXAM);
                intent.putExtra("pid", temPid);
                intent.putExtra("title", temName);
                intent.putExtra("ptime", examInfoResponse.getUse_time());
                startActivity(intent);
                temPid = -1;
            }
        }
    }

    @Override
    public void handleErrorResponse(String apiName, int code, String error) {
        super.handleErrorResponse(apiName, code, error);
        // The page is stepped back so the next load-more asks for it again.
        if (apiName.equals("/newyixue/Exam/getExamList") && page > 1) {
            page--;
        }
    }

    /**
     * Picks the last question that has a non-empty user_select as the resume index. For example,
     * with answers at positions 0, 2 and 3 of five questions, key becomes 3. With no answers key
     * stays 0, which is the same result as an answer only at position 0.
     */
    private void getLastPosition(List<ExamQuestionEntity> responseList) {
        int key = 0;
        for(int i=0;i<responseList.size();i++){
            if(responseList.get(i).getUser_select()!=null && responseList.get(i).getUser_select().size()>0){
                key =  i;
            }
        }
        // The halfway card status is set whether or not any question has been answered.
        getIntent().putExtra("cardStatus", Constants.AnswerCardStatus.halfway);
        if(key!=0){
            getIntent().putExtra("index",key);
        }else{
            getIntent().putExtra("index",0);
        }
    }
    /**
     * Called after the record arrives. It requests the exam info for the pid saved by
     * getPaperReport.
     */
    private void getRecode()
    {
        ExamInfoRequest examInfoRequest = new ExamInfoRequest();//details
        examInfoRequest.setPid(pid);
        makeRequest(examInfoRequest);
    }
}
