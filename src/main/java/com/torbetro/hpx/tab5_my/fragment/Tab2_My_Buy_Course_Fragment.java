/*
 * Lists the user's bought courses. getData fetches a page of orders from the server and keeps only
 * those whose status is "succ". It passes them to the base list through the ResultObserver.
 * bindData then fills each row with the teacher, the payment state, the title, and a price derived
 * from the stored amount. create stores the edit operator that delete later uses to close the edit
 * bar.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PublicUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab2_My_Buy_Course_Fragment extends BaseSwipeEditFragment<OrderBean> {
    public static Tab2_My_Buy_Course_Fragment create(IEditOperator editOperator) {
        // Writes the same static weak reference as the other tab fragments, so the latest create
        // call decides which operator delete reaches.
        editOperatorReference = new WeakReference<>(editOperator);
        return new Tab2_My_Buy_Course_Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_my_bought_course;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        OrderBean httpResult = (OrderBean) item;
        TextView course_teacher = (TextView) holder.findViewById(R.id.tv_tName);
        TextView course_state = (TextView) holder.findViewById(R.id.tv_payState);
        TextView course_name = (TextView) holder.findViewById(R.id.tv_coursename);
        TextView course_price = (TextView) holder.findViewById(R.id.tv_course_price);
        course_teacher.setText(httpResult.username);

        // Any status other than "succ", including null, is shown as unpaid.
        if ("succ".equals(httpResult.status)) {
            course_state.setText("已支付");
        } else {
            course_state.setText("未支付");
        }

        course_name.setText(httpResult.title);
        // The stored amount is divided by 100 for display. For example, "1990" shows as "￥ 19.9",
        // and "2000" shows as "￥ 20.0" because a double prints at least one decimal place.
        String p = httpResult.money;
        // When money is null or empty, the price view is not touched.
        if (!TextUtils.isEmpty(p)) {
            double r = Double.parseDouble(p) / 100;
            course_price.setText("￥ " + r);
        }

        PublicUtil.getDate(httpResult.ordertime);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean isRefresh, final int page, final CacheManager.ResultObserver resultObserver) {
        // When offline, the method shows a short toast and returns without calling resultObserver.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }

        LoadingDialog.showProgress(mContext);

        String url = "https://api.courses.example/index.php?g=apps&m=user&a=myOrders";

        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(url)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", User.getInstance().getU_id())//请求所需参数
                .addParams("p",String.valueOf(page))
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        KLog.json(result);
                        // An empty body skips parsing and reports error. It closes the dialog
                        // itself, because the finally block belongs only to the parsing branch.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                // Reading the field as a string and then parsing it accepts both
                                // the string and the number form of 0.
                                int resultFlag = Integer.parseInt(jsonObject.getString("result"));
                                if (resultFlag == 0) {
                                    List<OrderBean> orderBeans = JSON.parseArray(jsonObject.getString("data"), OrderBean.class);
                                    // A page whose orders are all unpaid is delivered as an empty
                                    // list, not as an error.
                                    resultObserver.result(getPayedOrder(orderBeans));
                                } else {
                                    resultObserver.error();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                resultObserver.error();
                            } finally {
                                LoadingDialog.dismissProgressDialog();
                            }
                        } else {
                            LoadingDialog.dismissProgressDialog();
                            resultObserver.error();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LoadingDialog.dismissProgressDialog();
                        resultObserver.error();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Keeps the server's order and drops every order whose status is not exactly "succ", including
     * null. For example, statuses [succ, wait, succ] keep the first and third orders.
     */
    private List<OrderBean> getPayedOrder(List<OrderBean> orderBeans) {
        List<OrderBean> payedOrder = new ArrayList<>();
        for (int j = 0; j < orderBeans.size(); j++) {
            OrderBean item = orderBeans.get(j);
            String status = item.status;
            if ("succ".equals(status)) {
                payedOrder.add(item);
            }
        }
        return payedOrder;
    }

    @Override
    public void delete() {
        // Only closes the edit bar through the operator; no order is removed here.
        if (editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
    }

}
