/*
 * Lets the user submit a leave note and shows past leave records in a list. initData starts an
 * xUtils GET for the records and then builds the adapter on an initially empty list. When a
 * non-empty reply arrives, parserData converts it to LeaveBean objects, appends them and refreshes
 * the list. mTextWatcher limits the note field to maxCharacter characters and keeps a
 * remaining-count label current. The save control posts the trimmed note with the user id and a
 * token, and the screen closes only when the reply's result is 0. Every success and failure path
 * dismisses the shared LoadingDialog shown for each request.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.MyRecyclerViewAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.LeaveBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.java.DividerItemDecorationS;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假
 *
 */
public class LeaveActivity extends BaseActivity implements MyRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
    EditText etSuggestion;
    TextView tvCount;
    //字数限制
    private int maxCharacter = 200;
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter adapter;
    /**
     * Null until initData assigns an empty list and passes it to the adapter's constructor;
     * parserData appends to it and then calls notifyDataSetChanged.
     */
    List<com.torbetro.hpx.bean.LeaveBean> beans = null;

    private LinearLayout llBack;
    private TextView tv_top_title, tv_top_save;

    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the latest full text from onTextChanged. afterTextChanged reads its length, which
        // relies on the TextWatcher order of before, on, then after for each edit.
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            temp = sequence;

        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            tvCount.setText(sequence);
        }

        @Override
        public void afterTextChanged(Editable sequence) {
            // The selection is captured before any trimming so the cursor can be put back
            // afterwards.
            editStart = etSuggestion.getSelectionStart();
            editEnd = etSuggestion.getSelectionEnd();
            // The label is written before the trim below, so at 201 characters it shows -1 at this
            // point.
            tvCount.setText("还可以输入" + (maxCharacter - temp.length()) + "个字");
            if (temp.length() > maxCharacter) {
                Toast.makeText(LeaveActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // Deletes from one before the selection start up to the selection end. With the
                // cursor right after the 201st character, start and end are both 201, so
                // delete(200, 201) removes the single character at index 200, the one just typed.
                sequence.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                etSuggestion.setText(sequence);
                etSuggestion.setSelection(tempSelection);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.aty_leave);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("请假");
        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        // The title bar's save text is made visible and relabelled as the submit control; its
        // clicks go to saveInformation.
        tv_top_save.setVisibility(View.VISIBLE);
        tv_top_save.setText("提交");
        tvCount = (TextView) findViewById(R.id.tvCount);
        etSuggestion = (EditText) findViewById(R.id.etSuggestion);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    @Override
    protected void initData() {
        super.initData();
        //获得数据集
        getDatasets();

        beans = new ArrayList<LeaveBean>();
        //需要传入参数(上下文,布局,数据集)
        adapter = new MyRecyclerViewAdapter(this, R.layout.item, beans);
        //设置布局管理
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        //设置监听
        adapter.setOnItemClickListener(this);
        //设置适配对象
        mRecyclerView.setAdapter(adapter);
        // 设置默认动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecorationS(this));
    }

    @Override
    protected void setListener() {
        // The watcher reads etSuggestion and writes tvCount, both of which initView looks up.
        etSuggestion.addTextChangedListener(mTextWatcher);
        llBack.setOnClickListener(this);
        tv_top_save.setOnClickListener(this);
    }

    private void saveInformation() {
        // The checks run in order: login, network, then a non-blank note. Each returns before the
        // loading dialog is shown, so no early exit leaves a dialog to dismiss.
        if (!User.getInstance().valid()) {
            ToastUtil.showShort(context, "请先登录");
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        User user = User.getInstance();
        // The note is trimmed, so text made only of spaces counts as empty.
        String s = etSuggestion.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            showShortToast("您未填写请假原因哦");
            return;
        }
        LoadingDialog.showProgress(context);
        // Note, user id and the MD5Encoder.getMD5() token are all sent as body parameters of the
        // POST.
        RequestParams params = new RequestParams();
        BasicNameValuePair param1 = new BasicNameValuePair("note", s);
        BasicNameValuePair param2 = new BasicNameValuePair("userid", user.getU_id());
        BasicNameValuePair param3 = new BasicNameValuePair("token", MD5Encoder.getMD5());
        params.addBodyParameter(param1);
        params.addBodyParameter(param2);
        params.addBodyParameter(param3);
        KLog.i(s + "**" + user.getU_id());
        requestData(HttpRequest.HttpMethod.POST, "https://api.example/index.php?g=apps&m=user&a=myLeave", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = new String(info.result);
                KLog.json(json);
                // Only result 0 means the leave was accepted; any other reply keeps the screen open.
                int result = -1;
                // A parse error is only printed and result keeps -1, so malformed JSON or a
                // missing result key is treated as a failure.
                try {
                    result = new JSONObject(json).getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (result != 0) {
                    LoadingDialog.dismissProgressDialog();
                    ToastUtil.showShort(context, "请假未成功,请稍后再试");
                    return;
                }
                ToastUtil.showShort(context, "请假信息已提交");
                LoadingDialog.dismissProgressDialog();
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only dismisses the dialog and shows a toast; the note stays
                // in the field for another try.
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showShort(context, "网络连接错误.请稍后再试.");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leave, menu);
        // Returning true makes the inflated menu_leave menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void getDatasets() {
        // Unlike saveInformation, this load checks only for a network connection, not a login;
        // without a connection the list stays empty.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(LeaveActivity.this);
        RequestParams params = new RequestParams();
        // Here token and userid travel as query parameters of the GET, while saveInformation sends
        // them in the POST body.
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("userid", User.getInstance().getU_id());
        KLog.i("uid" + User.getInstance().getU_id());
        requestData(HttpRequest.HttpMethod.GET, "https://api.example/index.php?g=apps&m=user&a=getLeave", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String json = info.result;
                KLog.json("请假记录", json);
                // An empty reply skips parsing and only dismisses the dialog, leaving the list
                // empty.
                if (!TextUtils.isEmpty(json)) {
                    parserData(json);
                } else {
                    LoadingDialog.dismissProgressDialog();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showShort(context, "网络错误,请稍后再试");
                KLog.i("请求请假记录出错");
            }
        });
    }

    private void parserData(String json) {
        // json2Beans turns the reply into LeaveBean objects, which are appended to beans rather
        // than replacing its contents.
        List<LeaveBean> list = JSONUtils.json2Beans(json, LeaveBean.class);
        beans.addAll(list);
        KLog.i("对象里的集合大小" + beans.size());
        LoadingDialog.dismissProgressDialog();
        // notifyDataSetChanged redraws all rows, because the positions of the added items are not
        // reported individually.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_top_save:
                saveInformation();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
