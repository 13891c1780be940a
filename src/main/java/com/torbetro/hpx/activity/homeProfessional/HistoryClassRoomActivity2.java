/*
 * Lists the user's past courses and opens the player for a tapped one. setUpView binds the views
 * and the network helper, and initData then sets the title and requests the list. The reply either
 * fills a lazily created adapter or shows the empty view. A tap first looks for a local download
 * record under two title-based keys and plays that file if its status matches; otherwise it
 * streams the course's URL. The class is marked deprecated.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.adapter.HistoryClassRoomAdapter2;
import com.torbetro.hpx.tab5_my.bean.HistoryClassRoomBean2;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.SQL.video.DataSet;

import java.util.List;

//已经停用
@Deprecated
public class HistoryClassRoomActivity2 extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private HistoryClassRoomAdapter2 adapter2;
    private ListView listview;

    private View emptyClassRoom;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    /**
     * Created in setUpView. getDataFromServer uses it from initData, so setUpView has to run first
     * or the request call hits null.
     */
    private HistoryClassNetMaster historyClassNetMaster;
    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows with the adapter's current data each time the activity becomes visible.
        // This is skipped until the first non-empty reply has created the adapter.
        if(adapter2!=null)
        adapter2.notifyDataSetChanged();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_history_class_room);
        setUpView();
    }

    private void setUpView() {
        historyClassNetMaster = new HistoryClassNetMaster(this);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("历史课程");
        getDataFromServer();
    }

    /**
     * 初始化请求网络数据
     */
    private void getDataFromServer() {

        // A null reply changes nothing. An empty list shows the empty view with its message. A
        // non-empty list creates and attaches the adapter only on the first such reply, and later
        // replies just replace its objects.
        historyClassNetMaster.getHistoryClassData(User.getInstance().getId(), User.getInstance().user_login, new CacheManager.ResultObserver<HistoryClassRoomBean2>() {
            @Override
            public void result(List<HistoryClassRoomBean2> data) {
                if (data != null) {
                    if (data != null && data.size() > 0) {
                        if(adapter2 == null){
                            adapter2 = new HistoryClassRoomAdapter2(context);
                            listview.setAdapter(adapter2);
                        }
                        adapter2.setObjects(data);
                    } else {
                        rel_empty_root.setVisibility(View.VISIBLE);
                        tv_empty_text.setText("亲，暂无历史课程！");
                    }
                }
            }
        });
    }



    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter2!= null) {
            adapter2.onDestroy();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup key is the title, a hyphen and a quality label. If the first label finds no
        // record, tempVideoId is switched to the second label, so after this block it names the
        // key that was last tried.
        HistoryClassRoomBean2 bean = adapter2.getItem(position);
        String playurl = bean.getPlayurl();
        String title = bean.getTitle();
        String tempVideoId = bean.getTitle()+"-"+"清晰";
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(tempVideoId);
        //查找下载资源 判断下载状态
        if(downloadInfo==null){
            tempVideoId = bean.getTitle()+"-"+"高清";
            downloadInfo = DataSet.getDownloadInfo(tempVideoId);
        }

        // A local play is chosen only when a record exists and its status equals 400. A missing
        // record or any other status streams playurl instead. String.valueOf turns a null URL or
        // title into the text "null" rather than failing.
        if(downloadInfo!=null&&downloadInfo.getStatus()==400){
            //如果已经下载好了，启动离线播放页面
            Intent intent = new Intent(this, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", tempVideoId);
            intent.putExtra("isLocalPlay",true);
            startActivity(intent);
        }else {
            Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
            intent.putExtra("videoId", String.valueOf(playurl));
            intent.putExtra("videoName", String.valueOf(title));
            context.startActivity(intent);
        }
    }
}
