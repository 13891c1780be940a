/*
 * Lists the user's orders fetched from the server and opens the payment screen for a tapped order.
 * initView finds the views and shows the empty panel from the start. initData sets the title,
 * starts the request through getDatasets and binds an adapter to whatever orders holds at that
 * moment. getDatasets sends a GET with a token and the user id. A result of 0 hands the body to
 * parserData, which replaces orders, refreshes the adapter and switches between the list container
 * and the empty panel.
 */
package com.torbetro.hpx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.OrderAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.bean.User;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class OrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_empty;
	private LinearLayout llBack;
	private ListView listView;
	private OrderAdapter orderAdapter;
	/**
	 * Replaced by parserData with the parsed "data" array; the click handler reads it by row
	 * position, so it has to match the rows the adapter shows.
	 */
	List<OrderBean> orders = null;
	private TextView tv_top_title, tv_empty;
	private RelativeLayout rel_empty;
	private LinearLayout main_activity;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.aty_my_order);
		llBack = (LinearLayout) this.findViewById(R.id.llBack);
		tv_top_title = (TextView) this.findViewById(R.id.tv_top_title);
		listView = (ListView) this.findViewById(R.id.listView);
		rel_empty = (RelativeLayout) findViewById(R.id.rel_empty);
		// Visible from the start so the screen reads as empty until parserData decides otherwise.
		rel_empty.setVisibility(View.VISIBLE);
		img_empty = (ImageView) this.findViewById(R.id.img_empty);
		tv_empty = (TextView) this.findViewById(R.id.tv_empty);
		main_activity = (LinearLayout) this.findViewById(R.id.main_activity);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected void initData() {
		super.initData();
		tv_top_title.setText("我的订单");

		getDatasets();

		// Built with the field's current value; parserData later hands the parsed list to the
		// adapter through setObjects.
		orderAdapter = new OrderAdapter(context, R.layout.item_myorder_to_pay, orders);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("activity_title", "支付");
				intent.putExtra("order_sn", orders.get(position).order_sn);
				// money is in hundredths: "1990" parses to 1990.0 and becomes "19.9" for d_price.
				// When money is empty no d_price extra is added.
				if (!TextUtils.isEmpty(orders.get(position).money)) {
					intent.putExtra("d_price", "" + Double.parseDouble(orders.get(position).money) / 100);
				}
				intent.putExtra("d_title", orders.get(position).title);
				intent.putExtra("tag", 2);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void setListener() {
		super.setListener();
		llBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBack:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 请求数据
	 */
	private void getDatasets() {

		// Without a network only a toast is shown, no request is sent and the empty panel stays
		// up.
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context, R.string.no_net_tip);

		} else {
			// The dialog is dismissed in onSuccess, in parserData and in onFailure.
			LoadingDialog.showProgress(this);
			String url = "https://api.example/index.php?g=apps&m=user&a=myOrders";
			RequestParams params = new RequestParams();
			// The token comes from MD5Encoder.getMD5() and the uid from the current User instance;
			// both go as query parameters.
			params.addQueryStringParameter("token", MD5Encoder.getMD5());
			params.addQueryStringParameter("uid", User.getInstance().getU_id());
			KLog.e("**uid" + User.getInstance().getU_id());

			requestData(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String jsonString = responseInfo.result;
					KLog.json(jsonString);
					if (TextUtils.isEmpty(jsonString)) {
						LoadingDialog.dismissProgressDialog();
						return;
					}
					try {
						JSONObject jb = new JSONObject(jsonString);
						// result arrives as a string and is parsed to an int; only 0 leads to
						// parsing, and any other code closes the dialog and leaves the screen
						// unchanged.
						int result = Integer.parseInt(jb.getString("result"));
						switch (result) {
						case 0:
							parserData(jsonString);
							break;
						default:
							LoadingDialog.dismissProgressDialog();
							break;
						}

					} catch (JSONException e) {
						e.printStackTrace();
						LoadingDialog.dismissProgressDialog();
						return;
					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					LoadingDialog.dismissProgressDialog();
					ToastUtil.showShort(OrderActivity.this.context, "请求订单数据失败.请稍后再试");
					KLog.e("请求老师介绍出错");

				}

			});
		}

	}

	/**
	 * 解析数据
	 * 
	 * @param jsonString
	 */
	private void parserData(String jsonString) {

		// Reassigns the field itself, so later taps read the new orders.
		orders = JSONUtils.json2Beans(jsonString, "data", OrderBean.class);
		KLog.e("对象里的集合大小" + (orders == null ? 0 : orders.size()));
		LoadingDialog.dismissProgressDialog();
		orderAdapter.notifyDataSetChanged();

		// A null list and an empty list both end in the empty panel, with the order image and the
		// no-orders text.
		if (orders != null && orders.size() > 0) {
			main_activity.setVisibility(View.VISIBLE);
			rel_empty.setVisibility(View.GONE);
			orderAdapter.setObjects(orders);
		} else {
			main_activity.setVisibility(View.GONE);
			rel_empty.setVisibility(View.VISIBLE);
			img_empty.setBackgroundResource(R.drawable.img_order);
			tv_empty.setText("亲，暂无订单记录！");
		}
	}

}
