/*
 * Lists the user's orders page by page and maps each row button from MyOrderAdapter to one of
 * several actions: a detail screen, a confirmed cancel or delete, a receipt confirmation, or an
 * in-place payment sheet. initData loads rows into refreshResultObserver, and successful cancels,
 * deletes, receipt confirmations, verified payments and CanceBookOrder events all call it again.
 * The sheet posts the chosen channel and clickItem.id to the again-pay endpoint, then hands the
 * reply to the Alipay SDK on a worker thread or to WeChat. Alipay results reach mHandler; onResume
 * reads WeChat codes from MApplication.wxCode, and a success code starts verifPayStatus polling.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CrmOrderDetailsActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyLogisticsListActivity;
import com.torbetro.hpx.activity.aqcourse.AqAwaitBuyActivity;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.activity.sell_book.AffirmGetShopActivity;
import com.torbetro.hpx.activity.sell_book.AwaitBuyShopActivity;
import com.torbetro.hpx.adapter.MyOrderAdapter;
import com.torbetro.hpx.alertDialog.AppDialog;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.bean.PayResult;
import com.torbetro.hpx.common.request.OrderRequest;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.ISuccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的订单
 */
public class MyOrderFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * Page index sent to getToPayOrder; while it is 0, refreshResultObserver replaces the
     * adapter's rows instead of appending to them.
     */
    private int currentPage = 0;//第几页
    private View emptyView;
    private MyOrderAdapter adapter;
    /**
     * Set through setFragmentType before the views are built and also handed to the adapter. 0
     * makes initData send 2 and lets onCrmPayClick open the payment sheet; 1 is the only value for
     * which onShopInfoClick opens details.
     */
    private int fragmentType;//分类类型  0.待支付
    private UserRequester userRequester;
    /**
     * Created lazily on the first cancel or delete and then shared by both requests.
     */
    private OrderRequest cancelOrder;
    public String cId = "";
    /**
     * Row most recently acted on. showDialog reads its money, and getChargeAgain and
     * verifPayStatus read its id, so a row callback must set it before the payment sheet opens.
     */
    public OrderBean clickItem;
    /**
     * Channel rows inside the payment sheet; they are bound again on every showDialog call, so
     * they are only usable after the sheet has been shown once.
     */
    private RelativeLayout rlZHifubao, rlWeixin;
    //微信
    private IWXAPI api;
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    /**
     * Channel picked in the payment sheet: -1 means none yet, 0 is Alipay and 1 is WeChat. The pay
     * button refuses to continue while it is still -1.
     */
    private int mPayType = -1;
    /**
     * What-code of the Message that carries the Alipay SDK's raw result string from the worker
     * thread to mHandler.
     */
    public final int MSG_PAY_ALIPAY_RESULT = 3;
    /**
     * Raised by mHandler on an Alipay success and cleared by onResume after it reloads the list,
     * so each success causes exactly one reload.
     */
    private boolean zhifubao_pay_su = false;
    /**
     * Bottom payment sheet. It is created on the first showDialog call and reused afterwards, and
     * every result path closes it if it is still showing.
     */
    private CustomDialogUitl customDialogUitl;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. The
     * Alipay worker thread posts here, so the toast and the dismiss below run on that thread
     * instead of the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ALIPAY_RESULT:
                    // The sheet is closed before the outcome is checked, so it goes away on both
                    // success and failure.
                    if (customDialogUitl != null && customDialogUitl.isShowing()) {
                        customDialogUitl.dismiss();
                    }
                    // PayResult parses the SDK's result string. resultStatus decides the branch
                    // below, and memo supplies the failure text.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 返回码
                    String result = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    String messageTx = payResult.getMemo();
                    // Success only raises zhifubao_pay_su; the list is not reloaded here but in
                    // onResume when the fragment is next resumed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast(context, "支付成功", R.mipmap.dui, 1000);
                        zhifubao_pay_su = true;//标记支付宝支付成功
                    } else {
                        // Any other status shows the SDK's memo as the error toast, unchanged.
                        ToastUtil.showToast(context, messageTx, R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Fluent setter that returns this so the fragment can be configured in one expression. Call it
     * before initView so the adapter is given the same type.
     */
    public MyOrderFragment setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
        return this;
    }

    /**
     * Receives each page of orders from UserRequester. The error callback does nothing, so a
     * failed load leaves the current rows and empty view as they were.
     */
    private CacheManager.ResultObserver<OrderBean> refreshResultObserver = new CacheManager.ResultObserver<OrderBean>() {

        @Override
        public void error() {

        }

        @Override
        public void result(List<OrderBean> data) {
            // Page 0 clears the old rows so a reload replaces the list, while later pages append.
            // For example, after a cancel, initData asks for page 0 again and the old rows are
            // dropped before the new ones are added.
            if (currentPage == 0) {
                adapter.cleanData();
                adapter.addAllData(data);
            } else {
                adapter.addAllData(data);
            }
            // The check uses the adapter's total rather than the page size, so an empty later page
            // does not hide rows already shown. A null page always shows the empty view.
            if (data == null || adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public void result(List<OrderBean> data, CacheManager.DataFilledObserver dataFilledObserver) {
            // Fills the list first and only then notifies the caller's observer, which may be
            // null.
            result(data);
            if (dataFilledObserver != null) {
                dataFilledObserver.onDataFilled();
            }
        }
    };

    @Override
    public void initData() {
        // The requester is made once and reused by every later reload. fragmentType 0 sends 2 as
        // the second argument and every other type sends 1, together with the unchanged
        // currentPage.
        if (userRequester == null) {
            userRequester = new UserRequester(getActivity());
        }
        if (fragmentType == 0) {
            userRequester.getToPayOrder(currentPage, 2, refreshResultObserver);
        } else {
            userRequester.getToPayOrder(currentPage, 1, refreshResultObserver);
        }
    }

    @Override
    public View initView() {
        // Besides building the list, this registers the WeChat API that wxpay and
        // isWeChatAppInstalled use, so both of those depend on initView having run first.
        View view = View.inflate(context, R.layout.fragment_my_order, null);
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.empty_view);
        // The empty-state text is set once here and is the same for every order type.
        TextView tv_marked = emptyView.findViewById(R.id.tv_marked);
        tv_marked.setText("您还没有购买过商品");
        DividerItemDecoration mDivider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divder_10dp);//分隔线
        mDivider.setDrawable(drawable);
        recyclerView.addItemDecoration(mDivider);
        // The adapter gets fragmentType so its row buttons match this tab. The listener below maps
        // each button callback to an action in this fragment.
        adapter = new MyOrderAdapter(getActivity());
        adapter.setFragmentType(fragmentType);
        recyclerView.setAdapter(adapter);
        adapter.setOnOrderItemClickListener(new MyOrderAdapter.OnOrderItemClickListener() {


            @Override
            public void onCancelClick(OrderBean bean) {
                // The cancel request is sent only from the positive button; the negative button
                // just closes the dialog.
                new AppDialog(getActivity()).builder()
                        .setMsg("订单取消后无法恢复，\n确定要取消？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancalOrder(bean);
                            }
                        }).setNegativeButton("取消").show();

            }

            @Override
            public void onPayClick(OrderBean bean) {//立即支付
                // clickItem is recorded before launching. The result returns to the host activity
                // with request code 1002, because startActivityForResult is called on the activity
                // and not on this fragment.
                clickItem = bean;
                Intent intent = new Intent(getActivity(), Best_SellerCustom_DetailsActivity.class);
                intent.putExtra("activity_title", "支付");
                intent.putExtra("order_sn", bean.order_sn);
                // money is divided by 100 before display, for example "1990" becomes "19.9" and
                // "2000" becomes "20.0". An order with no money is sent without a price.
                if (!TextUtils.isEmpty(bean.money)) {
                    intent.putExtra("d_price", "" + Double.parseDouble(bean.money) / 100);
                }
                intent.putExtra("d_title", bean.title);
                intent.putExtra("d_thumb", bean.thumb);
                intent.putExtra("user_id_crm", bean.id);
                intent.putExtra("key_id", bean.id);
                intent.putExtra("tag", 2);
                intent.putExtra("new_detail", true);
                getActivity().startActivityForResult(intent, 1002);
            }

            @Override
            public void onCrmPayClick(OrderBean bean) {//顾问单 点击支付
                clickItem = bean;
                // Only the unpaid tab (type 0) opens the in-place payment sheet. On other tabs the
                // click just records clickItem.
                if (fragmentType == 0) {//未支付  弹窗进行支付
                    showDialog();
                }
            }

            @Override
            public void onCrmLookClick(OrderBean bean) {//顾问单 点击查看
                clickItem = bean;
                // Converts the price the same way as onPayClick, adds the consultant order's type,
                // receiver, time and mobile fields, and starts the screen without waiting for a
                // result.
                Intent intent = new Intent(getActivity(), CrmOrderDetailsActivity.class);
                intent.putExtra("order_sn", bean.order_sn);
                if (!TextUtils.isEmpty(bean.money)) {
                    intent.putExtra("d_price", "" + Double.parseDouble(bean.money) / 100);
                }
                intent.putExtra("d_title", bean.title);
                intent.putExtra("d_thumb", bean.thumb);
                intent.putExtra("crm_order_type", bean.crm_order_type);
                intent.putExtra("receiving_id", bean.receiving_id);
                intent.putExtra("username", bean.username);
                intent.putExtra("ordertime", bean.ordertime);
                intent.putExtra("mobile", bean.mobile);
                getActivity().startActivity(intent);
            }

            @Override
            public void onCrmPaydefClick(OrderBean bean) {//顾问单 点击支付
                clickItem = bean;
                // Carries the same extras as onPayClick plus bean.type as order_type and the
                // receiver fields that onCrmLookClick sends, and also uses request code 1002.
                Intent intent = new Intent(getActivity(), Best_SellerCustom_DetailsActivity.class);
                intent.putExtra("activity_title", "支付");
                intent.putExtra("order_sn", bean.order_sn);
                if (!TextUtils.isEmpty(bean.money)) {
                    intent.putExtra("d_price", "" + Double.parseDouble(bean.money) / 100);
                }
                intent.putExtra("d_title", bean.title);
                intent.putExtra("d_thumb", bean.thumb);
                intent.putExtra("user_id_crm", bean.id);
                intent.putExtra("key_id", bean.id);
                intent.putExtra("tag", 2);
                intent.putExtra("new_detail", true);
                intent.putExtra("order_type", bean.type);//区别支付接口
                intent.putExtra("crm_order_type", bean.crm_order_type);
                intent.putExtra("receiving_id", bean.receiving_id);
                intent.putExtra("username", bean.username);
                intent.putExtra("ordertime", bean.ordertime);
                intent.putExtra("mobile", bean.mobile);
                getActivity().startActivityForResult(intent, 1002);
            }

            @Override
            public void onShopCanceClick(OrderBean bean) {//实体图书订单 取消
                new AppDialog(getActivity()).builder()
                        .setMsg("订单取消后无法恢复，\n确定要取消？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancalOrder(bean);
                            }
                        }).setNegativeButton("取消").show();
            }

            @Override
            public void onShopPaydefClick(OrderBean bean) {//实体图书订单   点击支付
                // Book orders are paid on a separate screen that receives only the order id and
                // order number.
                Intent intent = new Intent(getActivity(), AwaitBuyShopActivity.class);
                intent.putExtra("order_id", bean.id);
                intent.putExtra("order_sn", bean.order_sn);
                startActivity(intent);
            }

            @Override
            public void onShopLookClick(OrderBean bean) {//实体图书订单   点击查看物流
                // No order data is put into this intent, so the logistics screen is opened the
                // same way for any row.
                Intent intent = new Intent(context, MyLogisticsListActivity.class);
                startActivity(intent);

            }

            @Override
            public void onShopAffirmClick(OrderBean bean) {//实体图书订单 确认收货
                // Confirms receipt at once with no confirmation dialog; takeGoodsOk handles the
                // request and the reload.
                takeGoodsOk(bean.id);
            }

            @Override
            public void onShopInfoClick(OrderBean bean) {//实体图书订单 待收货查看详情
                // The details screen opens only on tab type 1; on every other tab this click does
                // nothing.
                if (fragmentType==1){
                    Intent intent = new Intent(getActivity(), AffirmGetShopActivity.class);
                    intent.putExtra("order_id", bean.id);
                    intent.putExtra("order_sn", bean.order_sn);
                    startActivity(intent);
                }
            }

            @Override
            public void onAqOrderDel(OrderBean bean) {//Aq订单 删除
                // Same confirm-first flow as cancel, but the positive button calls the delete
                // request.
                new AppDialog(getActivity()).builder()
                        .setMsg("订单删除后无法恢复，\n确定要删除？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dellOrder(bean);
                            }
                        }).setNegativeButton("取消").show();
            }

            @Override
            public void onAqPayClick(OrderBean bean) {//Aq订单 点击立即支付
                // Only the order id is passed; the payment screen works from that id alone.
                Intent intent = new Intent(getActivity(), AqAwaitBuyActivity.class);
                intent.putExtra("order_id", bean.id);
                startActivity(intent);
            }

            @Override
            public void onContentClick(OrderBean bean) {

            }
        });
        return view;
    }

    /**
     * Cancels by order_sn through the shared OrderRequest; cancalOrderObserver shows the outcome
     * and reloads the list on success.
     */
    private void cancalOrder(OrderBean bean) {
        if (cancelOrder == null) {
            cancelOrder = new OrderRequest(getActivity());
        }
        cancelOrder.cancelOrder(bean.order_sn, cancalOrderObserver);
    }

    /**
     * Deletes by order_sn through the same OrderRequest instance used for cancelling;
     * delOrderObserver handles the reply.
     */
    private void dellOrder(OrderBean bean) {
        if (cancelOrder == null) {
            cancelOrder = new OrderRequest(getActivity());
        }
        cancelOrder.delOrder(bean.order_sn, delOrderObserver);
    }

    /**
     * On success the list is reloaded from initData so it shows the order's new state. On failure
     * there is only a toast and the list is left unchanged.
     */
    private CacheManager.SingleBeanResultObserver<Object> cancalOrderObserver = new CacheManager.SingleBeanResultObserver<Object>() {

        @Override
        public void error() {
            ToastUtil.showLong(getActivity(), "订单取消失败");
        }

        @Override
        public void result(Object data) {
            ToastUtil.showLong(getActivity(), "订单取消成功");
            initData();
        }
    };

    /**
     * Same handling as cancalOrderObserver, with delete messages.
     */
    private CacheManager.SingleBeanResultObserver<Object> delOrderObserver = new CacheManager.SingleBeanResultObserver<Object>() {

        @Override
        public void error() {
            ToastUtil.showLong(getActivity(), "订单删除失败");
        }

        @Override
        public void result(Object data) {
            ToastUtil.showLong(getActivity(), "订单删除成功");
            initData();
        }
    };

    /**
     * Asks the server which payment channels are enabled. A key whose value is 1 shows its row,
     * while any other value or a missing key hides it, and a failed request hides both rows. For
     * example, a reply of {"wx":1,"ali":0} shows WeChat and hides Alipay. The rows must already be
     * bound by showDialog before this runs.
     */
    private void requestPayChannel() {
        RestClient.builder().url("https://api.edu-app.example/index/index/payChannel")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                        if (json.get("wx") != null) {
                            if ((int) json.get("wx") == 1) {
                                rlWeixin.setVisibility(View.VISIBLE);
                            } else {
                                rlWeixin.setVisibility(View.GONE);
                            }
                        } else {
                            rlWeixin.setVisibility(View.GONE);
                        }

                        if (json.get("ali") != null) {
                            if ((int) json.get("ali") == 1) {
                                rlZHifubao.setVisibility(View.VISIBLE);
                            } else {
                                rlZHifubao.setVisibility(View.GONE);
                            }
                        } else {
                            rlZHifubao.setVisibility(View.GONE);
                        }

                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure(int errno, String msg) {
                rlWeixin.setVisibility(View.GONE);
                rlZHifubao.setVisibility(View.GONE);
            }
        }).request().build().post();
    }


    /**
     * Registers with EventBus so CanceBookOrder can reload the list; onDestroy unregisters to
     * match.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 弹出支付弹框
     */
    private void showDialog() {
        // The sheet is built only once, but its views are looked up and its listeners attached
        // again on every call. The handlers therefore act on whatever clickItem holds when the pay
        // button is pressed.
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(getActivity(), R.layout.crm_order_pay_dialog, Gravity.BOTTOM);
        }
        ImageView close = customDialogUitl.findViewById(R.id.close);
        final ImageView zhifubao_check = customDialogUitl.findViewById(R.id.zhifubao_check);
        final ImageView weixi_check = customDialogUitl.findViewById(R.id.weixi_check);
        TextView crm_order_price = customDialogUitl.findViewById(R.id.crm_order_price);
        TextView crm_pay = customDialogUitl.findViewById(R.id.crm_pay);
        rlZHifubao = customDialogUitl.findViewById(R.id.zhifubao_ly);
        rlWeixin = customDialogUitl.findViewById(R.id.weix);
        // The label shows the amount in yuan, so "2500" is shown as "¥25.0". An empty money leaves
        // the label holding its earlier text.
        if (!TextUtils.isEmpty(clickItem.money)) {
            crm_order_price.setText("¥" + Double.parseDouble(clickItem.money) / 100);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialogUitl.dismiss();
            }
        });
        zhifubao_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing a channel only records mPayType and swaps the check icons; nothing is
                // sent until the pay button is pressed.
                mPayType = 0;
                zhifubao_check.setImageResource(R.drawable.crm_pay_sel_down);
                weixi_check.setImageResource(R.drawable.crm_pay_sel_up);
            }
        });
        weixi_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayType = 1;
                zhifubao_check.setImageResource(R.drawable.crm_pay_sel_up);
                weixi_check.setImageResource(R.drawable.crm_pay_sel_down);
            }
        });
        crm_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Payment is refused until a channel has been picked. 0 is passed on as alipay and
                // 1 as wx to getChargeAgain.
                if (mPayType == -1) {
                    snakeBarToast("请选择支付方式");
                } else {
                    if (mPayType == 0) {
                        getChargeAgain("alipay");
                    } else {
                        getChargeAgain("wx");
                    }
                }
            }
        });

        // An already visible sheet is left as it is. After show the window is set to full width
        // with a height that wraps its content.
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 支付
     */
    private void getChargeAgain(String payType) {
        KLog.i("getChargeAgain");
        // Returns with a toast when offline, before any dialog is shown or any request is built.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // The request carries a fixed version value, the channel string and clickItem.id. Both
        // channels use the same again-pay endpoint, and any other channel string sends nothing.
        Map vars = new HashMap<>();
        vars.put("version", "7.2.4");
        vars.put("pay_type", payType);
        vars.put("id", clickItem.id);
        if (!TextUtils.isEmpty(payType) && payType.equals("wx")) {
            wxpay(vars, "https://api.edu-app.example/Order/Index/againPay");

        } else if (!TextUtils.isEmpty(payType) && payType.equals("alipay")) {
            payAlipay(vars, "https://api.edu-app.example/Order/Index/againPay");
        }
    }

    /**
     * 微信支付
     *
     * @param vars
     * @param url
     */
    private void wxpay(Map vars, String url) {
        // Shows a loading dialog and posts vars to url. On success it parses the reply, copies the
        // nested wxpay fields into a PayReq and sends it through api. The payment outcome does not
        // come back here; it arrives later through MApplication.wxCode and onResume.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(context);
        HttpService52Util service = new HttpService52Util(context);
        service.getDataByServiceReturnData(vars, url, new CacheManager.SingleBeanResultObserver<String>() {

            @Override
            public void error(final String msg) {
                // The error path switches to the UI thread, closes the loader and uses a generic
                // message when the server supplied none.
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        String msg2 = msg;
                        if (TextUtils.isEmpty(msg)) {
                            msg2 = "请求数据异常，请稍后再试!";
                        }
                        ToastUtil.showToast(context, msg2, R.mipmap.cuo, 1000);
                    }
                });

            }

            public void result(String data) {
                KLog.i("-----", "---微信----" + data);
                customDialogUtil.dismissDialog();
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                    String order_sn = jsonObject.optString("order_sn");
                    // wxpay holds a JSON string inside the reply, so it is parsed a second time.
                    // If it is missing, optString gives an empty string, the constructor throws,
                    // and the catch below shows the error toast.
                    org.json.JSONObject wxpayJsonObject = new org.json.JSONObject(jsonObject.optString("wxpay"));
                    String appID = wxpayJsonObject.optString("appid");
                    String nonceStr = wxpayJsonObject.optString("noncestr");
                    String prepayid = wxpayJsonObject.optString("prepayid");
                    String sing = wxpayJsonObject.optString("sign");
                    String timestamp = wxpayJsonObject.optString("timestamp");
                    String partnerid = wxpayJsonObject.optString("partnerid");
                    String mypackage = wxpayJsonObject.optString("package");
                    // The installation check comes after parsing, so if WeChat is missing or too
                    // old the flow stops before any PayReq is sent.
                    if (!isWeChatAppInstalled()) {
                        MApplication.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showShort(context, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
                            }
                        });
                        return;
                    }
                    // Each field of the reply maps one to one onto PayReq, and the server's sign
                    // is passed through unchanged.
                    PayReq req = new PayReq();
                    req.appId = appID;
                    req.partnerId = partnerid;
                    req.prepayId = prepayid;
                    req.nonceStr = nonceStr;
                    req.timeStamp = timestamp;
                    req.packageValue = mypackage;
                    req.sign = sing;
                    api.sendReq(req);
                } catch (Exception e) {
                    // Any parse failure ends in one generic toast; the loader was already closed
                    // before the try.
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(context, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            };

        });
    }

    /**
     * Sends the same request as wxpay, but here the whole reply body is the order string handed to
     * PayTask.pay.
     */
    private void payAlipay(Map vars, String url) {
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(context);
        HttpService52Util service = new HttpService52Util(context);
        service.getDataByServiceReturnData(vars, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void error(final String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        String msg2 = msg;
                        if (TextUtils.isEmpty(msg)) {
                            msg2 = "请求数据异常，请稍后再试!";
                        }
                        ToastUtil.showToast(context, msg2, R.mipmap.cuo, 1000);
                    }
                });

            }

            public void result(final String data) {
                KLog.i("-----", "---支付宝----" + data);
                customDialogUtil.dismissDialog();
                try {
                    // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a
                    // new thread. The result string it returns is sent to mHandler as
                    // MSG_PAY_ALIPAY_RESULT.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            String result = alipay.pay(data);
                            KLog.i("-------", "----支付毁掉的接口----" + result);
                            Message msg = mHandler.obtainMessage(MSG_PAY_ALIPAY_RESULT);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    new Thread(payRunnable).start();
                } catch (Exception e) {
                    // Only a failure while creating or starting the thread reaches this catch;
                    // errors inside the thread are not caught here.
                    e.printStackTrace();
                    KLog.i("------", "-------" + e.getMessage());
                    MApplication.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(context, "数据异常，支付失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

        });
    }

    /**
     * 验证订单状态的次数
     */
    int verifPayStatuNum = 0;

    /**
     * Polls the verify endpoint for clickItem.id after a WeChat success code. Each miss increments
     * verifPayStatuNum and calls this method again at once. A miss is a request error, a status
     * other than succ, or JSON that cannot be read. When the count reaches 5 it stops, closes the
     * sheet and shows a toast. For example, starting from 0, the first four misses retry and the
     * fifth gives up.
     */
    private void verifPayStatus() {
        Map vars = new HashMap<>();
        vars.put("order_id", clickItem.id);
        HttpService52Util service = new HttpService52Util(context);
        service.getDataByServiceReturnData(vars, "https://api.edu-app.example/order/Index/verifPayStatus", new CacheManager.SingleBeanResultObserver<String>() {

            @Override
            public void error(final String msg) {
                super.error(msg);
                MApplication.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        verifPayStatuNum++;
                        // On the last allowed request error the server's message is shown, with
                        // the generic text used when it is empty.
                        if (verifPayStatuNum >= 5) {
                            String msg2 = msg;
                            if (TextUtils.isEmpty(msg)) {
                                msg2 = "请求数据异常，请稍后再试!";
                            }
                            if (customDialogUitl != null && customDialogUitl.isShowing()) {
                                customDialogUitl.dismiss();
                            }
                            ToastUtil.showToast(context, msg2, R.mipmap.cuo, 1000);
                        } else {
                            verifPayStatus();
                        }
                    }
                });

            }

            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject json = new org.json.JSONObject(data);
                            // getString throws when status is absent, and the catch below counts
                            // that as one more miss.
                            if (json.getString("status").equals("succ")) {
                                if (customDialogUitl != null && customDialogUitl.isShowing()) {
                                    customDialogUitl.dismiss();
                                }
                                ToastUtil.showToast(context, "购买成功", R.mipmap.dui, 1000);
                                // Only a succ status reloads the list, so the paid order then
                                // shows its new state.
                                initData();
                            } else {
                                ++verifPayStatuNum;
                                if (verifPayStatuNum >= 5) {
                                    if (customDialogUitl != null && customDialogUitl.isShowing()) {
                                        customDialogUitl.dismiss();
                                    }
                                    ToastUtil.showLong(context, "获取商品失败,请稍后查看商品是否购买成功");
                                } else {
                                    verifPayStatus();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ++verifPayStatuNum;
                            if (verifPayStatuNum >= 5) {
                                if (customDialogUitl != null && customDialogUitl.isShowing()) {
                                    customDialogUitl.dismiss();
                                }
                                ToastUtil.showLong(context, "获取商品失败,请稍后查看商品是否购买成功");
                            } else {
                                verifPayStatus();
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        // Both payment results are applied when the fragment is resumed. A pending Alipay success
        // reloads the list once. Any WeChat code other than -1000 goes to wxCodeToast, which
        // resets it.
        if (zhifubao_pay_su) {
            // 支付宝支付成功后刷新列表
            initData();
            zhifubao_pay_su = false;
        }

        if (MApplication.wxCode != -1000) {
            wxCodeToast(MApplication.wxCode);
        }

        super.onResume();
    }

    /**
     * 根据微信提供的返回值，弹出提示
     *
     * @param code
     */
    private void wxCodeToast(int code) {
        // Code 0 does not show success by itself; it starts verifPayStatus, which reports the
        // outcome. -1, -2 and any other code show a toast and close the sheet. The shared code is
        // then set back to -1000 so the next onResume does not handle the same result again.
        switch (code) {
            case -1:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(context, "支付失败", R.mipmap.cuo, 1000);
                if (customDialogUitl != null && customDialogUitl.isShowing()) {
                    customDialogUitl.dismiss();
                }
                break;
            case -2:
                KLog.i("-------", "支付取消");
                ToastUtil.showToast(context, "支付取消", R.mipmap.cuo, 1000);
                if (customDialogUitl != null && customDialogUitl.isShowing()) {
                    customDialogUitl.dismiss();
                }
                break;
            case 0:
                verifPayStatus();
                break;
            default:
                KLog.i("-------", "支付失败");
                ToastUtil.showToast(context, "支付失败", R.mipmap.cuo, 1000);
                if (customDialogUitl != null && customDialogUitl.isShowing()) {
                    customDialogUitl.dismiss();
                }
                break;
        }
        MApplication.wxCode = -1000;
    }

    //微信是否已安装且支持支付
    public boolean isWeChatAppInstalled() {
        // Returns true only when WeChat is installed and reports support for this API; it relies
        // on api being set in initView.
        IWXAPI iwxapi = api;
        // 通过判断微信支持的API版本来判断手机微信版本信息
        boolean b1 = iwxapi.isWXAppInstalled();
        boolean b2 = iwxapi.isWXAppSupportAPI();
        return b1 && b2;
    }

    /**
     * Runs on the main thread for every CanceBookOrder event and reloads the list from initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CanceBookOrder(EventCenter.CanceBookOrder event) {
        initData();
    }

    /**
     * Shows a progress dialog, posts the order id signed by SendData through the Retrofit Api, and
     * closes the dialog in both callbacks. Only an HTTP success with a JSON object body whose code
     * is 200 shows success and reloads the list. Any other code shows the body's message, and a
     * non-JSON body or an exception ends without a toast.
     */
    private void takeGoodsOk(String orderId) {
        showProgressDialog(context, "", "");
        Map dataMap = new HashMap();
        dataMap.put("order_id", orderId);
        String signData = SendData.getSendData(dataMap, context);
        Api.getDefault()
                .takeGoodsOk(signData)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        dismissProgressDialog();
                        HttpResultCode resultCode = new HttpResultCode(context, response);
                        if (resultCode.isSuccess()) {
                            try {
                                // The response body can be read only once, so its text is kept in
                                // json and the checks below use that copy.
                                String json = response.body().string();

                                if (!TextUtils.isEmpty(json) && CheckJsonUtils.isJsonObject(json)) {
                                    org.json.JSONObject result = new org.json.JSONObject(json);
                                    if (result.has("code") && result.getInt("code") == 200) {
                                        Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                        initData();
                                    } else {
                                        Toast.makeText(context, result.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to balance the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
