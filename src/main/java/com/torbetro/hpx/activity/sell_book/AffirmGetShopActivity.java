/*
 * Shows the details of one book order fetched from the server by order id, and lets the user
 * confirm receipt, cancel the order or open the logistics list. onCreate reads the order
 * identifiers from the launching Intent, wires the views and click handlers, then calls
 * orderDetail. orderDetail fills the views and sets the two bottom button labels from the order
 * status. The click handlers read those label texts back to decide what to do, so the labels act
 * as the screen's shared state. A successful confirm or cancel posts an EventCenter.CanceBookOrder
 * event and closes the screen.
 */
package com.torbetro.hpx.activity.sell_book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MyLogisticsListActivity;
import com.torbetro.hpx.alertDialog.AppDialog;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.BookOrderDetailBean;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.common.request.OrderRequest;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.GlideUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AffirmGetShopActivity extends BaseNewActivity {
    private ImageView back, book_iv;
    private TextView subject_title, shop_status, user_name, user_phone, address, book_price, book_price1, freight_price, book_title, book_price2, toal_price, bottom1, bottom2;
    /**
     * order_id keys the detail and confirm-receipt requests, order_sn keys cancellation, and from
     * only switches the screen to a read-only mode when it equals "firm".
     */
    private String order_id, order_sn, from;
    /**
     * These wrappers take the clicks, while bottom1 and bottom2 inside them carry the labels that
     * choose each click's action.
     */
    private RelativeLayout bottom1_ly, bottom2_ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affirm_get_shop);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each extra is null if the caller did not supply it, and that null is sent as-is in the
        // requests below.
        order_id = getIntent().getStringExtra("order_id");
        order_sn = getIntent().getStringExtra("order_sn");
        from = getIntent().getStringExtra("from");
        shop_status = (TextView) findViewById(R.id.shop_status);
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        address = (TextView) findViewById(R.id.address);
        book_iv = (ImageView) findViewById(R.id.book_iv);
        book_title = (TextView) findViewById(R.id.book_title);
        subject_title = (TextView) findViewById(R.id.subject_title);
        book_price = (TextView) findViewById(R.id.book_price);
        book_price1 = (TextView) findViewById(R.id.book_price1);
        freight_price = (TextView) findViewById(R.id.freight_price);
        book_price2 = (TextView) findViewById(R.id.book_price2);
        toal_price = (TextView) findViewById(R.id.toal_price);
        bottom1_ly = (RelativeLayout) findViewById(R.id.bottom1_ly);
        bottom1 = (TextView) findViewById(R.id.bottom1);
        bottom2_ly = (RelativeLayout) findViewById(R.id.bottom2_ly);
        bottom2 = (TextView) findViewById(R.id.bottom2);
        bottom1_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact "删除订单" (delete order) label, set for completed orders, leads to
                // cancellation; any other text, including the layout's text before the detail
                // loads, opens the logistics list.
                if (bottom1.getText().toString().equals("删除订单")) {
                    new AppDialog(AffirmGetShopActivity.this).builder()
                            .setMsg("订单取消后无法恢复，\n确定要取消？")
                            .setPositiveButton(
                                    "确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Only order_sn is filled in, because cancalOrder
                                            // reads nothing else from the bean.
                                            OrderBean orderBean = new OrderBean();
                                            orderBean.order_sn = order_sn;
                                            cancalOrder(orderBean);
                                        }
                                    })
                            .setNegativeButton("取消")
                            .show();
                } else {
                    // The logistics list is started without extras, so it is not told which order
                    // is shown here.
                    Intent intent = new Intent(AffirmGetShopActivity.this, MyLogisticsListActivity.class);
                    startActivity(intent);
                }
            }
        });
        bottom2_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For completed orders this button reads "查看物流" (view logistics); in every other
                // state it asks for confirmation and then confirms receipt.
                if (bottom2.getText().toString().equals("查看物流")) {
                    Intent intent = new Intent(AffirmGetShopActivity.this, MyLogisticsListActivity.class);
                    startActivity(intent);
                } else {
                    new AppDialog(AffirmGetShopActivity.this)
                            .builder()
                            .setMsg("是否确定收货")
                            .setPositiveButton("确定",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takeGoodsOk();
                                        }
                                    })
                            .setNegativeButton("取消")
                            .show();
                }
            }
        });
        // The detail is requested only once, at creation, so the labels and status are not
        // refreshed while this screen stays open.
        orderDetail();
    }

    /**
     * Confirms receipt of the order on the server; the progress dialog shown here is dismissed in
     * both the response and failure callbacks.
     */
    private void takeGoodsOk() {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // SendData turns the parameter map into the JSON string the API call takes.
        String json = SendData.getSendData(map, this);
        Api.getDefault().takeGoodsOk(json)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dismissProgressDialog();
                        // The transport-level check comes first, and only then is the body parsed
                        // for the application-level code.
                        if (new HttpResultCode(AffirmGetShopActivity.this, response).isSuccess()) {
                            try {
                                String serviceInsurance = response.body().string();
                                // An empty or non-object body is ignored silently: no toast is
                                // shown and the screen stays open.
                                if (!TextUtils.isEmpty(serviceInsurance) && CheckJsonUtils.isJsonObject(serviceInsurance)) {
                                    JSONObject jsonObject = new JSONObject(serviceInsurance);
                                    // A missing code or any code other than 200 shows the server
                                    // message; if "message" is also absent, getString throws and
                                    // the exception is only printed.
                                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                        Toast.makeText(getApplicationContext(), "确认收货成功", Toast.LENGTH_SHORT).show();
                                        // Other screens subscribed on EventBus receive this event,
                                        // the same one posted after a cancellation.
                                        EventBus.getDefault().post(new EventCenter.CanceBookOrder());
                                        finish();
                                    } else {
                                        ToastUtil.showLong(AffirmGetShopActivity.this, jsonObject.getString("message"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure only dismisses the dialog, with no message to the
                        // user.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Created on first cancellation and reused for later ones.
     */
    private com.torbetro.hpx.common.request.OrderRequest cancelOrder;

    /**
     * Sends the cancel request by order number; the outcome arrives asynchronously in
     * cancalOrderObserver.
     */
    private void cancalOrder(OrderBean orderBean) {
        if (cancelOrder == null) {
            cancelOrder = new OrderRequest(this);
        }
        cancelOrder.cancelOrder(orderBean.order_sn, cancalOrderObserver);
    }

    /**
     * Receives the cancel result: success toasts, posts the order event and finishes, while error
     * only toasts and leaves the screen open.
     */
    private CacheManager.SingleBeanResultObserver<Object> cancalOrderObserver = new CacheManager.SingleBeanResultObserver<Object>() {
        @Override
        public void result(Object org) {
            ToastUtil.showLong(AffirmGetShopActivity.this, "订单取消成功");
            EventBus.getDefault().post(new EventCenter.CanceBookOrder());
            finish();
        }

        @Override
        public void error() {
            ToastUtil.showLong(AffirmGetShopActivity.this, "订单取消失败");
        }
    };

    /**
     * Loads the order detail and renders it; any parsing or null error inside the try is printed,
     * which can leave the views partly filled.
     */
    private void orderDetail() {
        showProgressDialog("", "", false);
        Map<String, Object> map = new HashMap<>();
        // The detail endpoint takes the order id under the key "id", not "order_id" as takeGoodsOk
        // uses.
        map.put("id", order_id);
        String json = SendData.getSendData(map, this);
        Api.getDefault().orderDetail(json)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        dismissProgressDialog();
                        if (new HttpResultCode(AffirmGetShopActivity.this, response).isSuccess()) {
                            try {
                                String serviceInsurance = response.body().string();
                                // Gson returns null for an empty body, and the following getCode
                                // call then throws into the catch below.
                                BookOrderDetailBean bookOrderDetailBean = new Gson().fromJson(serviceInsurance, BookOrderDetailBean.class);
                                // Code is compared as a string here, unlike the integer comparison
                                // in takeGoodsOk.
                                if (bookOrderDetailBean.getCode().equals("200")) {
                                    user_name.setText(bookOrderDetailBean.getData().getU_name());
                                    user_phone.setText(bookOrderDetailBean.getData().getU_phone());
                                    address.setText(bookOrderDetailBean.getData().getU_address());
                                    GlideUtils.loadCourseCornerImage(
                                            AffirmGetShopActivity.this,
                                            bookOrderDetailBean.getData().getGoods_img(),
                                            R.drawable.round_fff7f7f7_full,
                                            R.drawable.round_fff7f7f7_full,
                                            book_iv
                                    );
                                    book_title.setText(bookOrderDetailBean.getData().getName());
                                    // Amounts arrive as strings in hundredths and are divided by
                                    // 100 as doubles, so "2550" shows as "¥25.5" and "2500" as
                                    // "¥25.0"; a non-numeric value throws and stops the rest of
                                    // the rendering.
                                    book_price.setText("¥" + (Double.parseDouble((bookOrderDetailBean.getData().getList_price())) / 100));
                                    book_price1.setText("¥" + (Double.parseDouble((bookOrderDetailBean.getData().getList_price())) / 100));
                                    // The postage price uses the same hundredths conversion as the
                                    // list price.
                                    freight_price.setText("¥" + (Double.parseDouble((bookOrderDetailBean.getData().getPostage_price())) / 100));
                                    book_price2.setText("¥" + (Double.parseDouble((bookOrderDetailBean.getData().getList_price())) / 100));
                                    // The total comes straight from the server and is not
                                    // recomputed from the list price and postage shown above.
                                    toal_price.setText("¥" + (Double.parseDouble((bookOrderDetailBean.getData().getTotal_price())) / 100));
                                    subject_title.setText(bookOrderDetailBean.getData().getSpecification_name());
                                    // Take_goods_status 1 means completed (已完成); otherwise
                                    // logistics 1 means shipped (已发货), and any other value means
                                    // paid (已付款).
                                    if (bookOrderDetailBean.getData().getTake_goods_status() == 1) {
                                        shop_status.setText("已完成");
                                        bottom1.setText("删除订单");
                                        bottom2.setText("查看物流");
                                    } else {
                                        if (bookOrderDetailBean.getData().getLogistics() == 1) {
                                            shop_status.setText("已发货");
                                        } else {
                                            shop_status.setText("已付款");
                                        }
                                        // For open orders the left button views logistics and the
                                        // right one confirms receipt, the reverse of the completed
                                        // layout.
                                        bottom1.setText("查看物流");
                                        bottom2.setText("确认收货");
                                    }
                                    // When opened with from equal to "firm", the status is forced
                                    // to paid and both action buttons are hidden, whatever the
                                    // server status.
                                    if (!TextUtils.isEmpty(from) && from.equals("firm")) {
                                        shop_status.setText("已付款");
                                        bottom1_ly.setVisibility(View.GONE);
                                        bottom2_ly.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtil.showLong(AffirmGetShopActivity.this, bookOrderDetailBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure only the dialog is dismissed, so the views keep their layout
                        // defaults.
                        dismissProgressDialog();
                    }
                });
    }


}
