/*
 * Lists the user's earlier complaints. onCreate wires the views and the adapter, then getList
 * fetches the entries and switches between the list and an empty-state panel. Tapping an entry
 * opens MyComplaintDetailActivity with that entry's complaint_id. The go_complain button opens
 * ComplaintActivity and finishes this screen. datas is shared with MyComplaintAdapter and is only
 * refilled in place, never replaced.
 */
package com.torbetro.hpx.activity.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyComplaintActivity extends BaseNewActivity {


    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * This is the same instance the adapter holds, refilled with clear and addAll so the adapter
     * shows the new items after notifyDataSetChanged.
     */
    private List<MyComplaintBean.DataBean> datas;
    private MyComplaintAdapter adapter;
    private LinearLayout ll_no_course;
    private ImageView no_data_iv;
    private TextView no_data_tv;
    private TextView select;
    private TextView go_complain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_complaint);

        datas = new ArrayList<>();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView = findViewById(R.id.recyclerView);

        ll_no_course = (LinearLayout) findViewById(R.id.ll_no_course);//没有投诉数据提示
        // Stays hidden until a successful response reports an empty list, so the empty panel is
        // not shown while loading.
        ll_no_course.setVisibility(View.GONE);
        no_data_iv = (ImageView) findViewById(R.id.no_data_iv);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
        select = findViewById(R.id.select);
        go_complain = findViewById(R.id.go_complain);

        // The panel's text and image are set once for this screen; after that only its visibility
        // changes.
        no_data_tv.setText("暂无投诉");
        no_data_iv.setBackgroundResource(R.drawable.no_complain_data);

        adapter = new MyComplaintAdapter(this, datas);
        recyclerView.setAdapter(adapter);
        adapter.setLister(new MyComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Reads from datas at the tapped position, which relies on the adapter showing
                // this same list.
                String complaint_id = datas.get(position).getComplaint_id();
                Intent intent = new Intent(MyComplaintActivity.this, MyComplaintDetailActivity.class);
                intent.putExtra("complaint_id", complaint_id);
                startActivity(intent);

            }
        });

        go_complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(MyComplaintActivity.this,ComplaintActivity.class));
                // Finishing here means that backing out of ComplaintActivity does not return to
                // this list.
                MyComplaintActivity.this.finish();
            }
        });

        // Called only from onCreate, so a newly filed complaint appears only when this screen is
        // created again.
        getList();
    }

    private void getList() {
        showProgressDialog("", "", false);
        // A null map is passed because the request carries no parameters of its own.
        Map<String, Object> map = null;
        String sendData = SendData.getSendData(map, MyComplaintActivity.this);

        Api.getDefault().getList(sendData)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> responseBodyResponse) {
                        dismissProgressDialog();
                        boolean success = new HttpResultCode(MyComplaintActivity.this, responseBodyResponse).isSuccess();
                        if (success) {
                            try {
                                // The body is read once; an absent body throws here, is caught
                                // below, and leaves the views unchanged.
                                String jsonString = responseBodyResponse.body().string();
                                JSONObject jsonObject = new JSONObject(jsonString);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    MyComplaintBean myComplaintBean = new Gson().fromJson(jsonString, MyComplaintBean.class);
                                    datas.clear();
                                    datas.addAll(myComplaintBean.getData());

                                    adapter.notifyDataSetChanged();

                                    // An empty result shows the panel and go_complain and hides
                                    // the list and select; otherwise the reverse, so after a
                                    // successful load exactly one of go_complain and select is
                                    // visible.
                                    if (datas.size() == 0) {
                                        ll_no_course.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);

                                        select.setVisibility(View.GONE);
                                        go_complain.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        ll_no_course.setVisibility(View.GONE);

                                        select.setVisibility(View.VISIBLE);
                                        go_complain.setVisibility(View.GONE);
                                    }

                                } else {
                                    // For other codes the earlier views stay as they were, and the
                                    // server's message is shown.
                                    ToastUtil.showLong(MyComplaintActivity.this, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure only the dialog is closed, and the empty panel stays hidden.
                        dismissProgressDialog();

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //监听左上角返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
