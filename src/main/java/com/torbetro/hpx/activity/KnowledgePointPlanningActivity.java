/*
 * Shows the user's knowledge-point plan in a list. initView builds the RecyclerView and its
 * adapter; initData then sets the title, starts one asynchronous list request and installs the
 * item click handler. The request sends cid and tid from SPUtil, a fresh random uuid and the user
 * id. A reply that passes HttpResultCode and carries code 200 is parsed with Gson, and its rows
 * are either appended to the adapter or replaced by the empty-state layout. The back bar closes
 * the screen.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.adapter.KnowledgePointPlanningAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AbilitygetListBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.SPUtil;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists knowledge points for the stored cid/tid and opens playable items in
 * AdMediaPlayActivity.
 */
public class KnowledgePointPlanningActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "KnowledgePointPlanningActivity";
    private TextView topTitleView;
    /**
     * Filled only by postAbilitygetList; the click handler reads items back from it by position.
     */
    private KnowledgePointPlanningAdapter mKnowledgePointPlanningAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_no_course;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_knowledge_point_planning);
        topTitleView=findViewById(R.id.tv_top_title);
        mRecyclerView=findViewById(R.id.mRecyclerView);
        // initData and the response callback both use the adapter created here, so initView has to
        // run before initData.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mKnowledgePointPlanningAdapter=new KnowledgePointPlanningAdapter();
        mRecyclerView.setAdapter(mKnowledgePointPlanningAdapter);
        ll_no_course=findViewById(R.id.ll_no_course);
    }

    @Override
    protected void initData() {
        super.initData();
        topTitleView.setText("知识点规划");
        // The request is enqueued asynchronously, so the click listener below is in place before
        // any rows can appear.
        postAbilitygetList();
        mKnowledgePointPlanningAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<AbilitygetListBean.DataBean>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<AbilitygetListBean.DataBean, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Items with an empty or different v_iscc are ignored, and only the exact string
                // "cc" opens the player. The item's cid is passed as the "sid" extra.
                String v_iscc = mKnowledgePointPlanningAdapter.getItems().get(i).getV_iscc();
                if (!TextUtils.isEmpty(v_iscc) && v_iscc.equals("cc")) {
                    Intent intent = new Intent(KnowledgePointPlanningActivity.this, AdMediaPlayActivity.class);
                    intent.putExtra("sid", mKnowledgePointPlanningAdapter.getItems().get(i).getCid());
                    intent.putExtra("title", mKnowledgePointPlanningAdapter.getItems().get(i).getTitle());
                    intent.putExtra("whereOpenMeTag", 2);
                    intent.putExtra("is_collect", false);
                    intent.putExtra("is_learn", mKnowledgePointPlanningAdapter.getItems().get(i).getIs_learn());
                    intent.putExtra("is_xiangqing", false);
                    startActivity(intent);
                }
            }
        });
    }

    private void postAbilitygetList() {
        // Falls back to "4" and "11" when nothing is stored under cid or tid.
        String cid = SPUtil.getString(this, "cid", "4");
        String tid = SPUtil.getString(this, "tid", "11");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("cid", cid);
        data.put("tid", tid);
        // A new random uuid is generated on every call, so each request carries its own value.
        data.put("uuid", UUID.randomUUID().toString());
        data.put("u_id", User.getInstance(this).getU_id());
        // The whole map, including u_id from the User singleton, goes to SendData.getSendData, and
        // only the string it returns is sent to AbilitygetList.
        String sendData = SendData.getSendData(data, this);
        Api.getDefault().AbilitygetList(sendData)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        dismissProgressDialog();
                        //调用我们封装的方法，判断返回的httpcode
                        if (new HttpResultCode(KnowledgePointPlanningActivity.this, response).isSuccess()) {
                            try {
                                String string = response.body().string();
                                JSONObject jsonObject = new JSONObject(string);
                                int code = jsonObject.getInt("code");
                                // The body's own code field is a second gate after the HTTP check:
                                // any code other than 200 drops the reply without changing the
                                // views.
                                if (code == 200) {
                                    Log.e("jhdjhjh", string);
                                    Gson gson = new Gson();
                                    AbilitygetListBean abilitygetListBean = gson.fromJson(string, AbilitygetListBean.class);
                                    if (abilitygetListBean.getData().size() > 0) {
                                        mRecyclerView.setVisibility(View.VISIBLE);
                                        ll_no_course.setVisibility(View.GONE);
                                        // Rows are appended with addAll rather than replacing what
                                        // the adapter holds; this screen issues the request once,
                                        // from initData.
                                        mKnowledgePointPlanningAdapter.addAll(abilitygetListBean.getData());
                                    } else {
                                        mRecyclerView.setVisibility(View.GONE);
                                        ll_no_course.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {


                        // On a transport failure only the progress dialog is dismissed; the list
                        // and the empty view keep their current visibility.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.llBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and this screen then finishes itself only for
        // llBack.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }
}
