/*
 * Shows the user's points and a list of courses redeemable with points in one RecyclerView filled
 * by ScoreMallAdapter. Each resume sends MyPointRequest. Its response sets the score, connects the
 * title's rule button to the returned rule URL, and only then sends PointCourseRequest. The
 * courses response fills the adapter, so the list loads only after the points request succeeds.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.adapter.ScoreMallAdapter;
import com.torbetro.hpx.request.MyPointRequest;
import com.torbetro.hpx.request.PointCourseRequest;
import com.torbetro.hpx.response.MyPointResponse;
import com.torbetro.hpx.response.PointCourseResponse;

public class ScoreMallActivity extends BaseFragmentActivity {

    private ScoreMallAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code and used as the whole content view, so there is no layout file
        // for this screen.
        recyclerView = new RecyclerView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(layoutParams);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreMallAdapter();
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        title.setText("我的积分");
        title.setRightButtonText("积分规则");
    }

    private void initData(){
        makeRequest(new MyPointRequest());
    }

    private void getPointCourse(){
        makeRequest(new PointCourseRequest());
    }

    @Override
    public void handleSuccessResponse(String url, final BaseResponseEntity responseEntity) {
        if(url.equals("/memberPoint/MemberPoint/myPoint")){
            MyPointResponse response = (MyPointResponse) responseEntity;
            adapter.setScore(response.getScore());
            // The listener is replaced on every points response, so it always opens the most
            // recently returned rule URL.
            title.setRightBtnOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ActionURLActivity with the rule URL passed under the key "url".
                    skip("url",((MyPointResponse) responseEntity).getScore_rule(),ActionURLActivity.class,false);
                }
            });
            // Chained here so the course list is requested only after a successful points
            // response.
            getPointCourse();
        }else if(url.equals("/Course/Course/pointCourse")){
            PointCourseResponse response = (PointCourseResponse) responseEntity;
            adapter.setData(response.getCourse());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on every resume, so points spent elsewhere show up on return.
        initData();
    }
}
