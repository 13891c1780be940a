/*
 * Shows the user's daily check-in screen: a list of past check-in records, with a header that
 * tells whether today's check-in is done, and a header image the user taps to check in. initData
 * starts a GET request for the records, builds the adapter, and reads today's date and the last
 * check-in date kept in SharedPreferences under registerData. When the records arrive, parserData
 * fills the adapter and picks the header state by comparing those two date strings. A tap on the
 * header image calls saveNetRegister only when the stored date differs from today, and a server
 * result of 0 stores today's date.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.RegisterDeialAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.RegisterDeialBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日签到记录
 */
public class RegisterDeialActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private android.widget.LinearLayout llBack;
    private android.widget.TextView tv_top_title;
    private android.widget.TextView tv_top_save;
    private android.widget.ListView listView;
    /**
     * Holds the parsed records. It is still null when initData builds the adapter; parserData
     * replaces it and hands the new list to the adapter through setObjects.
     */
    List<RegisterDeialBean> beans = null;
    private RegisterDeialAdapter adapter;
    /**
     * 头部布局
     */
    private View list_head;
    private ImageView img_state;
    private TextView tv_state;
    /**
     * 赠送学分数
     */
    private TextView tv__gain_score;
    private String r_date;
    /**
     * Today's date in yyyy-MM-dd form, set once in initData from getDate, so it keeps the day the
     * screen loaded even if the screen stays open past midnight.
     */
    private String nowDate="";
    /**
     * Last check-in date read from SharedPreferences key registerData, or empty when none is
     * stored; a value equal to nowDate means today's check-in is done.
     */
    private String spData = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.aty_register_deial);
        this.llBack = (LinearLayout) findViewById(R.id.llBack);

        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("每日签到");

        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        tv_top_save.setVisibility(View.VISIBLE);
        tv_top_save.setText("签到规则");

        listView = (ListView) findViewById(R.id.listView);

        //初始化头部view并添加到listView头部
        list_head = View.inflate(context, R.layout.aty_register_listview_head, null);
        img_state = (ImageView) list_head.findViewById(R.id.img_state);
        tv_state = (TextView) list_head.findViewById(R.id.tv_state);
        tv__gain_score = (TextView) list_head.findViewById(R.id.tv__gain_score);

        // A ListView header takes position 0, so adapter rows start at position 1 in item click
        // callbacks.
        listView.addHeaderView(list_head);
    }

    @Override
    protected void initData() {
        super.initData();
        // The request is asynchronous, so the adapter below is built with beans as it is now. The
        // records reach the list later through parserData.
        getDatasets();
        adapter = new RegisterDeialAdapter(context, R.layout.item_register_detial, beans);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        //获取当前时间
        nowDate = getDate();
        //得到是否已经签到
        spData = SPUtil.getString(context, "registerData", "").toString();

    }

    @Override
    protected void setListener() {
        super.setListener();
        this.llBack.setOnClickListener(this);
        tv_top_save.setOnClickListener(this);
        img_state.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_qian_dao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * 得到所有的签到记录
     */
    private void getDatasets() {

        // Without a network it returns before the loading dialog, so parserData never runs: the
        // header state is not set and the list gets no records.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(this, "签到中...", true);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("userid", User.getInstance().getU_id());

        KLog.i("uid" + User.getInstance().getU_id());

        requestData(HttpRequest.HttpMethod.GET, "https://api.example/index.php?g=apps&m=user&a=getRegistration", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                final String result = arg0.result;
                KLog.json("签到记录", result);
                KLog.i("签到记录",result);

                // Only a non-empty body is parsed; on this path the loading dialog is closed
                // inside parserData.
                if (!TextUtils.isEmpty(result)){
                        parserData(result);
                }

            }


            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                LoadingDialog.dismissProgressDialog();
                ToastUtil.showShort(context, "请求签到详情出错.请稍后再试");
                KLog.i("请求签到详情出错");
            }
        });
    }

    /**
     * 解析数据
     * @param result
     */
    private void parserData(final String result) {

        beans = JSONUtils.json2Beans(result, RegisterDeialBean.class);
        KLog.i("对象里的集合大小"+beans.size());

        // The header choice compares nowDate with spData. Equal strings, from a check-in stored
        // today, show the done view. An empty spData never matches a formatted date, so it shows
        // the unchecked image.
        LoadingDialog.dismissProgressDialog();
       //判断是否已经签到
        if (nowDate.equals(spData)){
            mRegisterView();
        }else {
            this.img_state.setVisibility(View.VISIBLE);
            this.img_state.setBackgroundResource(R.drawable.img_unregister);
        }

        // The adapter was built in initData with the earlier value of beans, so setObjects is how
        // the parsed list reaches it.
        adapter.notifyDataSetChanged();
        adapter.setObjects(beans);

    }

    //获取當前時間
    String getDate() {

        Date date = new Date();
        // Uses the default time zone and locale and gives a ten-character string: four-digit year,
        // two-digit month and two-digit day. This matches the form stored under registerData.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String strd = format.format(date);

        return strd;
    }

    //保存签到信息
    private void saveNetRegister() {

        // Checks run in order, a logged-in user first and then the network; either failure shows a
        // toast and sends no request.
        if (!User.getInstance().valid()) {
            ToastUtil.showShort(context,"请先登录");
            return;
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }

        LoadingDialog.showProgress(context);
        User user = User.getInstance();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userid", user.getU_id());
        params.addQueryStringParameter("token", MD5Encoder.getMD5());

        KLog.i(user.getU_id());

        String url="https://api.example/index.php?g=apps&m=user&a=myRegistration";

        requestData(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                final String json = new String(response.result);
                KLog.json(json);

                if(!TextUtils.isEmpty(json)){

                    JSONObject jb = null;
                    try {
                        jb = new JSONObject(json);
                        // The result field is read as a string and parsed to an int. 0 means
                        // success; any other number shows the failure toast.
                        int result = Integer.parseInt(jb.getString("result"));
                        KLog.i("结果码:"+result);

                        if (result != 0) {
                            ToastUtil.showLong(context,"签到未成功,请稍后再试");
                            LoadingDialog.dismissProgressDialog();
                        }else {
                            //更新本地的签到时间
                            SPUtil.saveString(context,"registerData",nowDate);
                            //修改界面为签到成功
                            mRegisterView();
                            // Today's date was stored before the header changed. A later tap reads
                            // it back in onClick and shows the already-checked-in toast instead of
                            // calling the server again.
                            ToastUtil.showShort(context,"签到成功");
                            LoadingDialog.dismissProgressDialog();



                        }
                    }catch (JSONException e){
                        // A body that is not JSON or has no result field ends here: the dialog is
                        // closed, the stack trace is printed and the header stays unchanged.
                        LoadingDialog.dismissProgressDialog();
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

                LoadingDialog.dismissProgressDialog();
                ToastUtil.showShort(context,"网络连接错误.请稍后再试.");


            }
        });


    }

    //修改界面为签到成功
    private void mRegisterView() {
        // Shows the done state: the checked image, the success text and the fixed five-credit
        // message. It is used both after loading, when today is already stored, and after a
        // successful check-in.
        this.img_state.setVisibility(View.VISIBLE);
        this.img_state.setBackgroundResource(R.drawable.img_registered);
        this.tv_state.setVisibility(View.VISIBLE);
        this.tv_state.setText("签到成功");
        this.tv__gain_score.setVisibility(View.VISIBLE);
        this.tv__gain_score.setText("恭喜您获得5个学分!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llBack:
                finish();

                break;

            case R.id.tv_top_save:


                // The rules text goes into the TipDialogBuilder with one confirm button that has
                // no click handler; create() finishes the builder.
                new DialogFactory.TipDialogBuilder(this)
                        .message("1.每日签到，获得积分币实时累加；\r\n" +
                                "2.每日签到，获得积分币实时累加；\r\n" )
                        .positiveButton("确认", null)
                        .create();

                break;
            case R.id.img_state:
                //签到
                spData = SPUtil.getString(context, "registerData", "").toString();
                // spData was just reloaded from SharedPreferences because saveNetRegister writes
                // the date there without updating the field. The fresh value decides between the
                // toast and a new request.
                KLog.json("============"+spData);
                if (nowDate.equals(spData)){
                    showShortToast("已签到");

                }else {
                    saveNetRegister();
                }
                break;
        }
    }
}
