/*
 * Searches the question-and-answer bank and manages the user's search history. Opening the screen
 * requests the stored history, which arrives as one comma-separated string plus an id. Tapping a
 * history entry or the search button sends a search for the box's text, and the results take the
 * place of the history panel. Tapping a result loads that single item into QuestionDatabase and
 * opens AnsweringActivity in view-result mode. Clearing sends the id from the last history
 * response, and handleSuccessResponse routes all three responses by request path.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.AnsweringActivity;
import com.torbetro.hpx.adapter.QASearchHistoryAdapter;
import com.torbetro.hpx.adapter.SearchResultAdapter;
import com.torbetro.hpx.alertDialog.AppDialog;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.request.CleanSearchHistoryRequest;
import com.torbetro.hpx.request.GetSearchHistoryRequest;
import com.torbetro.hpx.request.SearchQARequest;
import com.torbetro.hpx.response.SearchHistoryResponse;
import com.torbetro.hpx.response.SearchQAResponse;
import com.torbetro.hpx.utils.QuestionDatabase;
import com.torbetro.hpx.view.WithDelEditText;
import com.torbetro.hpx.view.WrapLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnsweringQuestionSearchActivity extends BaseFragmentActivity {
    private WithDelEditText searchkey;
    private TextView searchbtn,noQa;
    private ImageView historyclean;
    private RecyclerView historyrecycler,recyclerView;
    private RelativeLayout historylayout;
    private QASearchHistoryAdapter historyAdapter;
    private SearchResultAdapter resultAdapter;
    /**
     * This is set only when a non-empty history arrives; until then it stays null, and
     * cleanHistory sends that value.
     */
    private String searchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answering_question_search);
        title.setText("搜索");
        initView();
    }

    private void initView() {
        searchkey= findViewById(R.id.search_key);
        searchbtn= findViewById(R.id.search_btn);
        historyclean= findViewById(R.id.history_clean);
        historyrecycler= findViewById(R.id.history_recycler);
        historylayout= findViewById(R.id.history_layout);
        recyclerView= findViewById(R.id.recyclerView);
        noQa= findViewById(R.id.no_qa);
        WrapLayoutManager manager=new WrapLayoutManager(this,true);
        historyrecycler.setLayoutManager(manager);

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSearch();
            }
        });
        historyclean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm action is bound to the dialog's negative button, and the positive
                // button has no listener here; only the confirm path calls cleanHistory.
                new AppDialog(AnsweringQuestionSearchActivity.this).builder()
                        .setMsg("是否清空搜索记录")
                        .setPositiveButton("取消")
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cleanHistory();
                            }
                        })
                        .show();
            }
        });
        historyAdapter=new QASearchHistoryAdapter();
        historyrecycler.setAdapter(historyAdapter);
        historyAdapter.setListener(new RecyclerViewClickListener<String>() {
            @Override
            public void onItemOnclick(String bean) {
                searchkey.setText(bean);
                // The cursor moves to the end of the inserted text before the search runs with it.
                searchkey.setSelection(bean.length());
                startSearch();
            }
        });
        resultAdapter=new SearchResultAdapter();
        recyclerView.setAdapter(resultAdapter);
        resultAdapter.setListener(new RecyclerViewClickListener<SearchQAResponse>() {
            @Override
            public void onItemOnclick(SearchQAResponse bean) {
                // Each tap builds a fresh intent that opens at index 0 in view-result mode,
                // showing the stored answer instead of asking for one.
                Intent intent=new Intent(AnsweringQuestionSearchActivity.this, AnsweringActivity.class);
                intent.putExtra("index",0);
                intent.putExtra("questionType", Constants.QuestionType.qa);//设置模拟标识
                intent.putExtra("AnswerType", Constants.AnswerType.RECITE);//设置答题卡标识
                intent.putExtra("cardStatus", Constants.AnswerCardStatus.view_result);//设置答题标识
                intent.putExtra("title", "答疑");
                List<SearchQAResponse> list=new ArrayList<>();
                list.add(bean);
                // The one-element list means the answer screen holds just the tapped result.
                QuestionDatabase.getInstance().setData(list, 0);
                startActivity(intent);
            }
        });
        // This link only shows a dialog explaining that the content is not available yet; no
        // request is made.
        noQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AppDialog(AnsweringQuestionSearchActivity.this)
                        .builder()
                        .setMsg("同学，十分抱歉，没有找到您想要的，\n后期会继续更新，请先去班级群向老师反馈吧~")
                        .setPositiveButton("知道啦")
                        .show();
            }
        });

        // History loads once per creation; later searches do not refresh it.
        getHistoryRequest();
    }

    private void cleanHistory(){
        CleanSearchHistoryRequest request=new CleanSearchHistoryRequest();
        request.setId(searchId);
        makeRequest(request);
    }

    private void getHistoryRequest() {
        GetSearchHistoryRequest request=new GetSearchHistoryRequest();
        makeRequest(request);
    }

    private void startSearch() {
        // Empty text is ignored without a request, but text made only of spaces is still sent.
        if(TextUtils.isEmpty(searchkey.getText().toString())){
            return;
        }
        searchRequest();
    }

    private void searchRequest() {
        SearchQARequest request=new SearchQARequest();
        request.setTitle(searchkey.getText().toString());
        // Page 0 is always requested; this screen does no paging.
        request.setP(0);
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String classTag, BaseResponseEntity response) {
        if (classTag.equals("/newyixue/Explain/getSearchHistory")){
            SearchHistoryResponse rep= (SearchHistoryResponse) response;
            if(!TextUtils.isEmpty(rep.getContent())){
                // For example, "a,b,c" gives three entries. String.split drops trailing empty
                // pieces, so "a,b," gives two.
                String [] historys=rep.getContent().split(",");
                historylayout.setVisibility(View.VISIBLE);
                historyAdapter.setData(Arrays.asList(historys));
                searchId=rep.getId()+"";
            }else {
                historylayout.setVisibility(View.GONE);
            }
            return;
        }
        if (classTag.equals("/newyixue/Explain/searchQuestion")){
            List result=response.getResponseList();
            // The keyword is read from the box when the response arrives, so text typed after the
            // search was sent is what the adapter receives.
            resultAdapter.setKeyWord(searchkey.getText().toString());
            resultAdapter.setData(result);
            // The results take the place of the history panel, which stays hidden until this
            // screen is created again.
            historylayout.setVisibility(View.GONE);
            return;
        }
        // After a successful clear the panel is hidden, but the adapter keeps its old entries
        // until the next history load.
        if (classTag.equals("/newyixue/Explain/delSearchHistory")){
            historylayout.setVisibility(View.GONE);
            return;
        }
    }
}
