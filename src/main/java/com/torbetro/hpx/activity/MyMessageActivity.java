/*
 * Lists push messages stored locally under the key "message_data", lets the user mark them read by
 * tapping and delete them in a selection mode, and writes the list back on destroy. initView finds
 * the views, initData parses the stored JSON into localBean and binds it to MyMassegeAdapter, and
 * setListener registers a local broadcast receiver that reloads storage on
 * "message_update_action". Read and delete actions go to the server through BrokerBaseRequest with
 * the stored version and push alias. Results come back through mHandler, which edits
 * localBean.data and refreshes the adapter. initData needs the views from initView, and onDestroy
 * unregisters the receiver that setListener registers.
 */
package com.torbetro.hpx.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyMassegeAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MessageActBean;
import com.torbetro.hpx.message.BrokerBaseRequest;
import com.torbetro.hpx.message.MessageBean;
import com.torbetro.hpx.message.PushManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息
 * 文件描述：个人中心的消息界面
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    public static final String QUERY_MSG = "";
    private LinearLayout mLlBack;
    private RecyclerView mRecyleview;
    private LinearLayout ll_empty;
    /**
     * Messages that survive the latest delete request; built before the request and copied into
     * localBean.data only when the server answers code 0.
     */
    private List<MessageBean.Message> messageList;
    private ImageView img_delete;
    private MyMassegeAdapter adapter;
    /**
     * Whether selection mode is on; flipped by the top icon and cleared after a successful delete.
     */
    private boolean isDelete = false;
    private LinearLayout ll_edit;
    private TextView tv_delete;
    private TextView tv_select_all;
    /**
     * Filled and emptied by the adapter's clicckSelect callback; the delete button reads selected
     * positions from the adapter instead.
     */
    private List<MessageBean.Message> mDelects;
    /**
     * In-memory copy of the stored data; its version goes with every action request and it is
     * saved again in onDestroy.
     */
    private MessageBean localBean = null;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mMessageUpdateReceiver;
    private BrokerBaseRequest mRequest;
    /**
     * Handler codes: delete result, delete network failure, read result, read error.
     */
    private final int MSG_UPDATA_DELETE_CODE = 100;
    private final int MSG_NET_ERROR = 101;
    private final int MSG_UPDATE_LOOK_CODE = 102;
    private final int MSG_UPDATE_LOOK_ERROR_CODE = 103;
    private CustomDialogUtil mCustomDialogUtil;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_LOOK_CODE:
                    //请求成功  更新查看
                    MessageBean.Message message = (MessageBean.Message) msg.obj;
                    // mNewShop is the same list object as localBean.data, so remove and add edit
                    // it in place. The first entry with the same msg_id is removed and the updated
                    // message appended, so it ends up last in the list. With no match the list is
                    // unchanged but the adapter is still refreshed.
                    List<MessageBean.Message> mNewShop = localBean.data;
                    if (localBean.data != null) {
                        for (int i = 0; i < mNewShop.size(); i++) {
                            if (message.msg_id == localBean.data.get(i).msg_id) {//如果获取的msgid和本地的相同  替换掉对应点的id
                                mNewShop.remove(localBean.data.get(i));
                                mNewShop.add(message);
                                break;
                            }
                        }
                        localBean.data = mNewShop;
                        adapter.updateDateNotifity(mNewShop);
                    }
                    break;
                case MSG_UPDATA_DELETE_CODE:
                    mCustomDialogUtil.dismissDialog();
                    String msg_result = (String) msg.obj;
                    if (!TextUtils.isEmpty(msg_result)) {
                        try {
                            // A delete succeeds only when the response JSON has code 0; an empty
                            // body, bad JSON or another code all show "删除失败" and leave the data
                            // and edit mode as they were.
                            JSONObject obj = new JSONObject(msg_result);
                            int code = obj.optInt("code");
                            if (code == 0) {
                                ToastUtil.showToast(MyMessageActivity.this, "删除成功", R.mipmap.dui, 1000);
                                // Commits the list built in the delete click, and stores the
                                // server's new version so later requests send it.
                                localBean.data = messageList;
                                String version = obj.optString("version");
                                localBean.version = version;
                                adapter.updateDateNotifity(messageList);
                                adapter.setIsSelect(false);
                                //数据为空影藏编辑框
                                if (messageList == null || messageList.size() < 1) {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    img_delete.setVisibility(View.GONE);
                                } else {
                                    ll_empty.setVisibility(View.GONE);
                                    img_delete.setVisibility(View.VISIBLE);
                                }
                                isDelete = false;
                                ll_edit.setVisibility(View.GONE);
                            } else {
                                ToastUtil.showToast(MyMessageActivity.this, "删除失败", R.mipmap.cuo, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(MyMessageActivity.this, "删除失败", R.mipmap.cuo, 1000);
                        }
                    } else {
                        ToastUtil.showToast(MyMessageActivity.this, "删除失败", R.mipmap.cuo, 1000);
                    }
                    break;
                case MSG_NET_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(MyMessageActivity.this, "网络异常，请重试", R.mipmap.cuo, 1000);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("我的消息");
        mLlBack = (LinearLayout) this.findViewById(R.id.llBack);
        mRecyleview = (RecyclerView) this.findViewById(R.id.recyleview);
        ll_empty = (LinearLayout) this.findViewById(R.id.ll_empty);
        // Opening the page zeroes MApplication.mMsgCount; the broadcast receiver does the same on
        // each update.
        MApplication.mMsgCount = 0;
        img_delete = (ImageView) this.findViewById(R.id.tv_top_save_img);
        img_delete.setImageResource(R.mipmap.delete);
        // Visible by default; initData hides it again when there is no stored data.
        img_delete.setVisibility(View.VISIBLE);
        img_delete.setOnClickListener(this);
        ll_edit = (LinearLayout) this.findViewById(R.id.ll_edit);
        ll_edit.setVisibility(View.GONE);
        tv_delete = (TextView) this.findViewById(R.id.tv_delete);
        tv_select_all = (TextView) this.findViewById(R.id.tv_select_all);
        tv_delete.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        mRequest = new BrokerBaseRequest();
        mCustomDialogUtil = new CustomDialogUtil();

    }

    @Override
    protected void initData() {
        super.initData();
        mDelects = new ArrayList<>();

        // Same key onDestroy writes to. A parse failure leaves localBean null, and the empty panel
        // is shown.
        String messageData = JsonUtil.getJsonFromSD("message_data");
        if (!TextUtils.isEmpty(messageData)){
            try {
                localBean = JSON.parseObject(messageData, MessageBean.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }
        if (localBean != null && localBean.data != null && localBean.data.size() > 0) {
            mRecyleview.setLayoutManager(new LinearLayoutManager(this));
            //排序
            localBean.dataByOrder();
            // The adapter and its callback are only created when stored data exists; otherwise
            // adapter stays null, which the receiver and the delete icon check.
            adapter = new MyMassegeAdapter(localBean.data, this);
            mRecyleview.setAdapter(adapter);
            adapter.setCallback(new MyMassegeAdapter.Callback() {
                @Override
                public void clickMessage(final MessageBean.Message message) {
                    // The detail page opens only for a non-empty url, but the read report below is
                    // sent either way.
                    if (message!=null&&!TextUtils.isEmpty(message.url)){
                        skip("url",message.url, CourseDetailHtmlActivity.class, false);
                    }
                    MessageActBean bean = new MessageActBean();
                    MessageActBean.ActBean bean1 = new MessageActBean.ActBean();
                    bean1.msg_id = message.msg_id;
                    bean1.msg_type = message.msg_type;
                    // act_type 1 reports a message as read; the delete path sends act_type 2 in
                    // the same MessageActBean shape.
                    bean1.act_type = 1;
                    List<MessageActBean.ActBean> list = new ArrayList<>();
                    list.add(bean1);
                    bean.data = list;
                    bean.version = localBean.version;
                    // Each action carries the stored version and the current push alias.
                    bean.alias = PushManager.getManager().getCurrentAlias();
                    String tag = JSONUtils.bean2Json2(bean);
                    mRequest.getActMsg(tag, new BrokerBaseRequest.OnRequestListener() {
                        @Override
                        public void onSucceed(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JSONObject obj = new JSONObject(result);
                                    int code = obj.optInt("code");
                                    if (code == 0) {
                                        String version = obj.optString("version");
                                        //  用修改过的消息对象替换掉原集合中的旧的消息对象  这里本质其实还是对对象进行替换
                                        Message message1 = mHandler.obtainMessage(MSG_UPDATE_LOOK_CODE);
                                        // Sets msg_type to 1 on the clicked message itself before
                                        // the handler swaps it into localBean.data by msg_id.
                                        message.msg_type = 1;
                                        message1.obj = message;
                                        mHandler.sendMessage(message1);
                                    } else {
                                        mHandler.sendEmptyMessage(MSG_UPDATE_LOOK_ERROR_CODE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(MSG_UPDATE_LOOK_ERROR_CODE);
                                }
                            } else {
                                mHandler.sendEmptyMessage(MSG_UPDATE_LOOK_ERROR_CODE);
                            }
                        }

                        @Override
                        public void onFailed(int errorCode) {

                        }
                    });

                }

                @Override
                public void clicckSelect(MessageBean.Message message, boolean isSelect) {
                    if (isSelect) {
                        // Toggling adds or removes the same message object; List.remove takes out
                        // the first equal entry.
                        mDelects.add(message);
                    } else {
                        mDelects.remove(message);
                    }
                }
            });
            ll_empty.setVisibility(View.GONE);
            mRecyleview.setVisibility(View.VISIBLE);

            img_delete.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            mRecyleview.setVisibility(View.GONE);
            img_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Registered here and unregistered in onDestroy, so setListener must have run before the
        // activity is destroyed.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLlBack.setOnClickListener(this);
        //监听消息改变
        mMessageUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MApplication.mMsgCount = 0;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Replaces localBean with what is in storage; a parse failure keeps the previous
                // localBean. The adapter is refreshed only when there is data and an adapter, so
                // an update to an empty list leaves the screen unchanged.
                String localData = JsonUtil.getJsonFromSD("message_data");
                if (!TextUtils.isEmpty(localData)) {
                    try {
                        localBean = JSON.parseObject(localData, MessageBean.class);
                    } catch (com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (localBean != null && localBean.data != null && localBean.data.size() > 0) {
                    if (adapter != null) {
                        adapter.updateDateNotifity(localBean.data);
                    }
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mMessageUpdateReceiver, new IntentFilter("message_update_action"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_top_save_img:
                // Enters selection mode only when not already in it and data exists; any other
                // press leaves it. Either way the adapter is told the new mode.
                if (!isDelete && localBean != null && (localBean.data != null) && localBean.data.size() > 0) {
                    isDelete = true;
                    ll_edit.setVisibility(View.VISIBLE);

                } else {
                    isDelete = false;
                    ll_edit.setVisibility(View.GONE);

                }
                if (adapter != null) {
                    adapter.setIsSelect(isDelete);
                }
                break;
            case R.id.tv_delete://删除

                // Positions index localBean.data. Example: data of three messages with positions
                // [1] gives messageList items 0 and 2, and one act_type 2 action for item 1.
                List<Integer> selectPosition = adapter.getmDeleteList();

                if (selectPosition != null && selectPosition.size() >= 1) {
                    //删除选择的数据
                    mCustomDialogUtil.showDialog(this);
                    MessageActBean actBean = new MessageActBean();
                    actBean.alias = PushManager.getManager().getCurrentAlias();
                    actBean.version = localBean.version;
                    // A new survivor list on each delete; localBean.data itself stays untouched
                    // until the handler sees code 0.
                    messageList = new ArrayList<>();
                    List<MessageActBean.ActBean> actions = new ArrayList<>();
                    for (int i = 0; i < localBean.data.size(); i++) {
                        // Boxed so contains compares it to the Integer positions by equals.
                        Integer temp = i;
                        MessageBean.Message message = localBean.data.get(i);
                        if (!selectPosition.contains(temp)) {//未选中的重新加入进去
                            messageList.add(message);
                        } else {
                            //选中的放到删除集合中
                            MessageActBean.ActBean actBean1 = new MessageActBean.ActBean();
                            actBean1.msg_id = message.msg_id;
                            actBean1.act_type = 2;
                            actBean1.msg_type = message.msg_type;
                            actions.add(actBean1);
                        }
                    }
                    actBean.data = actions;
                    String data = JSONUtils.bean2Json2(actBean);
                    // The raw response string is handed to the handler, which parses it on the
                    // main thread.
                    mRequest.getActMsg(data, new BrokerBaseRequest.OnRequestListener() {
                        @Override
                        public void onSucceed(String result) {
                            Message message = mHandler.obtainMessage(MSG_UPDATA_DELETE_CODE);
                            message.obj = result;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onFailed(int errorCode) {
                            mHandler.sendEmptyMessage(MSG_NET_ERROR);
                        }
                    });

                } else {
                    ToastUtil.snakeBarToast(this, "没有删除的数据");
                }
                break;
            case R.id.tv_select_all://全选或者反选
                // Only the label flips between "全选" and "反选"; choiseAll in the adapter changes the
                // selection itself.
                if (tv_select_all.getText().equals("全选")) {
                    tv_select_all.setText("反选");
                } else {
                    tv_select_all.setText("全选");
                }
                adapter.choiseAll();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Saving on close keeps read marks and deletions for the next time initData reads the
        // stored data.
        super.onDestroy();
         /*关闭页面的时候持久化*/
        if (localBean != null) {
            JsonUtil.saveJson("message_data", JSONUtils.bean2Json2(localBean));
        }
        //取消广播
        mLocalBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
    }

}
