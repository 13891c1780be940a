/*
 * Runs the checkout screen for one course. It reads the item, price, order number and charge
 * endpoint from the launching intent, and lets the user pick one of two payment channels with a
 * pair of mutually exclusive toggles. On submit it posts a request for a charge object and
 * forwards the returned JSON to this package's WXPayEntryActivity, whose pay_result comes back
 * through onActivityResult as a tip dialog and, on success, an analytics event. The consultation
 * button opens the customer chat SDK for a logged-in user and registers a receiver that paints the
 * unread-message badge, while a Handler turns share callbacks into toasts.
 */
package com.torbetro.hpx.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.hdhz.hezisdk.HzSDK;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import solnovan.CustomPlatformActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 第一步：获取charge，即支付凭据
 * 第二步：跳转到支付页面来处理支付
 *
 * 第三步：在 onActivityResult 中接收返回的 pay_result 进行相应处理
 * */
public class PayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed along with the callback URL when a successful share is reported in mHandler.
	 */
	private String deepLink;
	private List<String> planToRequestPermissions = Arrays.asList(
			"android.permission.CALL_PHONE");
	/**
	 * 还不能使用的权限。
	 */
	private List<String> notPassedPermissions = new ArrayList<>();
	/**
	 * 所有需要的权限已经允许
	 */
	private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
	/**
	 * Ties the payment screen's result back to onActivityResult; results carrying any other
	 * request code are ignored there.
	 */
	private static final int REQUEST_CODE_PAYMENT = 1;
	/**
	 * Values sent as pay_type; onClick picks one according to which selection flag is set.
	 */
	private static final String CHANNEL_ALIPAY = "alipay";
	private static final String CHANNEL_WECHAT = "wx";

	private LinearLayout llBack;
	private TextView tv_top_title;
	private TextView tv_courseName;
	private TextView tv_course_price;
	private ToggleButton tb_pay;
	private ToggleButton tb_weixin;
	private TextView tv_total_price;
	private TextView tv_submit_order;
	RelativeLayout rl_pay_wx;
	RelativeLayout rl_pay_zfb;
	/**
	 * Selection flags: pay_msign is 2 while the Alipay toggle is checked, weixin_msign is 3 while
	 * the WeChat toggle is checked, and each falls back to 0 when its toggle is unchecked.
	 */
	private int pay_msign;
	private int weixin_msign;
	private String activity_title;
	private SystemUtil systemUtil;
	/**
	 * d_id, d_title, d_price and order_sn come straight from the launching intent; d_price is a
	 * decimal yuan string that is converted to cents before sending.
	 */
	String d_id;
	String order_sn;
	String d_title;
	String d_price;
	private String pay_url;
	/**
	 * 1, the default when the extra is absent, requests a new charge from pay_url; any other value
	 * re-requests a charge for the existing order_sn.
	 */
	int tag;
	/**
	 * Created on the first chat open and unregistered in onDestroy.
	 */
	private MyReceiver receiver;
	private TextView unread_msg_num;
	private TextView tv_zixun;
	private User user;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.aty_pay);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_courseName = (TextView) findViewById(R.id.tv_1);
		tv_course_price = (TextView) findViewById(R.id.tv_course_price);
		systemUtil = new SystemUtil(this);
		tb_pay = (ToggleButton) findViewById(R.id.tb_pay);
		tb_weixin = (ToggleButton) findViewById(R.id.tb_weixin);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
		tv_zixun = (TextView) findViewById(R.id.tv_zixun);
		unread_msg_num = (TextView) findViewById(R.id.unread_msg_num);

	}
	@SuppressLint("ResourceAsColor")
	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		activity_title = intent.getStringExtra("activity_title");
		tv_top_title.setText(activity_title);
		pay_url = intent.getStringExtra("pay_url");
		d_id = intent.getStringExtra("d_id");
		d_title = intent.getStringExtra("d_title");
		d_price = intent.getStringExtra("d_price");
		order_sn = intent.getStringExtra("order_sn");
		tag = intent.getIntExtra("tag", 1);
		tv_courseName.setText(d_title);
		tv_course_price.setText("¥: " + d_price);
		tv_total_price.setText("合计：￥" + d_price);

	}

	@Override
	protected void setListener() {
		super.setListener();
		llBack.setOnClickListener(this);
		tv_submit_order.setOnClickListener(this);
		tb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Unchecking the other toggle fires its own listener, which resets weixin_msign to
				// 0, so at most one flag is nonzero after any change.
				if (isChecked) {
					pay_msign = 2;
					tb_weixin.setChecked(false);
				} else {
					pay_msign = 0;
				}

			}
		});
		tb_weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Mirror of the Alipay listener: checking here clears tb_pay and, through its
				// listener, pay_msign.
				if (isChecked) {
					KLog.json("++++++++" + isChecked);
					weixin_msign = 3;
					tb_pay.setChecked(false);
				} else {
					weixin_msign = 0;
					KLog.json("++++++++" + isChecked);
				}

			}
		});
		tv_zixun.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_submit_order:
				// Login is checked before the flags, so a logged-out user never reaches a charge
				// request.
				if (!User.hasLogin(this)) {
					ToastUtil.showShort(context,"请先登录");
					return;
				}
				// Each branch requires the other flag to be 0, so only a single consistent
				// selection triggers a request; with both flags at 0 the user is asked to choose.
				if (pay_msign == 2 && weixin_msign == 0) {
					if (1 == tag) {
						getCharge(CHANNEL_ALIPAY);
					} else {
						getChargeAgain(CHANNEL_ALIPAY);
					}
				}
				if (weixin_msign == 3 && pay_msign == 0) {
					if (1 == tag) {
						getCharge(CHANNEL_WECHAT);
					} else {
						getChargeAgain(CHANNEL_WECHAT);
					}
				}
				if (pay_msign == 0 && weixin_msign == 0) {
					snakeBarToast("请选择支付方式");
				}
				break;

			case R.id.tv_zixun:
				unread_msg_num.setVisibility(View.GONE);
				mStartSobotChat();
				break;
			case R.id.llBack:
				finish();
				break;
			default:
				break;
		}
	}

	private void getCharge(String channel) {
		KLog.e("执行了getCharge");
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context,R.string.no_net_tip);
			return;
		} else {
			// The dialog stays up until the charge callback dismisses it, on success or on
			// failure.
			LoadingDialog.showProgress(this, "交易正在进行...", new boolean[] { true });
			String url = pay_url;
			String uid = User.getInstance().getU_id();
			String kid = d_id;
			String k_name = d_title;
			String pay_type = channel;
			String amount = "";
			// Price is sent in cents: for "19.99" the product is about 1998.9999999999998 and
			// Math.round gives "1999"; a null or empty price leaves amount as an empty string.
			if (d_price != null && d_price.length() != 0) {
				double charge_amount = Double.parseDouble(d_price) * 100;
				amount = "" + Math.round(charge_amount);
				KLog.e("转换后金额:", amount);
			}

			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("k_id", kid);
			params.addBodyParameter("k_name", k_name);
			params.addBodyParameter("amount", amount);
			params.addBodyParameter("pay_type", pay_type);
			params.addBodyParameter("token",MD5Encoder.getMD5());

			requestData(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							String jsonString = responseInfo.result;
							KLog.e("charge对象:" + jsonString);
							// A null body is reported as an endpoint problem; any non-null string
							// is passed on unparsed as the charge JSON.
							if (jsonString == null) {
								showMsg("请求出错", "请检查URL", "URL无法获取charge");
							} else {
								Intent intent = new Intent();
								String packageName = getPackageName();
								ComponentName componentName = new ComponentName(
										packageName, packageName+".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra(
										"com.pingplusplus.android.PaymentActivity.CHARGE",
										jsonString);
								startActivityForResult(intent,
										REQUEST_CODE_PAYMENT);
								LoadingDialog.dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LoadingDialog.dismissProgressDialog();
							ToastUtil.showLong(context,"请求charge出错");
							KLog.e("请求charge出错");

						}
					});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// 支付页面返回处理
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == RESULT_OK) {
				// The payment screen reports one of the four strings listed below under
				// pay_result; an unrecognised value leaves tip empty.
				String result = data.getExtras().getString("pay_result");
				KLog.e("处理返回结果的值", result);
				String tip = "";
				/* 处理返回值
				     * "success" - 支付成功
				     * "fail"    - 支付失败
				     * "cancel"  - 取消支付
				     * "invalid" - 支付平台未安装
				     */

				//统计
				if("success".equals(result)){
					tip = "支付成功";
					// Analytics takes the amount in whole cents; the int cast truncates toward
					// zero, so "12.5" becomes 1250.
					double charge_amount = Double.parseDouble(d_price) * 100;
					int total_amount =((int) charge_amount);
					TalkingDataAppCpa.onOrderPaySucc(User.getInstance().getId(),order_sn ,total_amount , "CNY", "AliPay");
				}
				if("fail".equals(result)){
					tip = "支付失败";


				}
				if("cancel".equals(result)){
					tip = "已取消支付";
				}
				if("invalid".equals(result)){
					tip = "支付平台未安装";
				}
				showMsg(tip,"","");

			}

		}
	}

	/**
	 * Joins the title with each non-empty extra line, separated by newlines, and builds a tip
	 * dialog with a single confirm button; ("请求出错", "请检查URL", "") yields a two-line message.
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		DialogFactory.TipDialogBuilder dialog = new DialogFactory.TipDialogBuilder(
				this);
		dialog.message(str)
				.positiveButton("确定", null).create();
		}

	/**
	 * Retry path for an order that already exists: only the channel, order_sn and token are posted
	 * to a fixed endpoint, and the response is handled exactly as in getCharge.
	 */
	private void getChargeAgain(String channel) {
		KLog.e("getChargeAgain");
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context, R.string.no_net_tip);
			return;
		} else {
			String url = "http://v52.app.example/index.php?g=apps&m=charge&a=chargeAgain";

			RequestParams params = new RequestParams();
			params.addBodyParameter("pay_type", channel);
			params.addBodyParameter("order_sn", order_sn);
			params.addBodyParameter("token",MD5Encoder.getMD5());


			requestData(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(
								ResponseInfo<String> responseInfo) {
							String jsonString = responseInfo.result;
							KLog.e("charge对象:" + jsonString);
							if (jsonString == null) {
								showMsg("请求出错", "请检查URL", "URL无法获取charge");
							} else {
								Intent intent = new Intent();
								String packageName = getPackageName();
								ComponentName componentName = new ComponentName(
										packageName, packageName+".wxapi.WXPayEntryActivity");
								intent.setComponent(componentName);
								intent.putExtra(
										"com.pingplusplus.android.PaymentActivity.CHARGE",
										jsonString);
								startActivityForResult(intent,
										REQUEST_CODE_PAYMENT);
								LoadingDialog.dismissProgressDialog();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							LoadingDialog.dismissProgressDialog();
							ToastUtil.showLong(context,"请求charge出错");
							KLog.e("请求charge出错");

						}
					});
		}
	}
	/**
	 * Proceeds only when mIsLogin returns false, i.e. a user is logged in; the chat is configured
	 * with that user and the current title and price, and a receiver for the chat SDK's
	 * unread-count broadcast is registered.
	 */
	private void mStartSobotChat() {
		if (!mIsLogin()){
			user = User.getInstance();
			sobotModule.startConfigureMethod(user,d_title.equals("")?"":d_title,"","",d_price.equals("")?"":d_price);
			if (null == receiver) {
				receiver = new MyReceiver();
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction("sobot_unreadCountBrocast");
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Returns true only when no user is logged in, in which case LoginActivity has already been
	 * opened; callers treat true as a reason to stop.
	 */
	private boolean mIsLogin() {
		boolean isLogin = false;
		if (!User.hasLogin(context)) {
			skip(LoginActivity.class, false);
			isLogin = true;
		}
		return isLogin;
	}
	//广播，接收显示消息条数
	class MyReceiver extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			// noReadCount falls back to 0 when absent; the badge is made visible and shows
			// whatever number arrived.
			int noReadNum = intent.getIntExtra("noReadCount", 0);
			String content = intent.getStringExtra("content");
			unread_msg_num.setVisibility(View.VISIBLE);
			unread_msg_num.setText("" + noReadNum);
			LogUtils.i("新消息内容:" + content);
		}

	}
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the badge from the chat SDK's stored unread count each time the screen starts;
		// a count of zero or less gives an empty label rather than "0".
		String string = SobotApi.getUnreadMsg(getApplicationContext()) > 0 ? "" + SobotApi.getUnreadMsg(getApplicationContext()) : "";
		unread_msg_num.setText(string);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Values of msg.what sent by oneKeyShareCallBack and dispatched in mHandler.
	 */
	private final int SHARED_SUCCESS = 0;
	private final int SHARED_ERROR = 1;
	private final int SHARED_CANCEL = 2;

	/**
	 * Share outcomes are posted here so the toasts and the share-callback request run on the
	 * thread that created the handler; on success msg.obj carries the callback URL.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHARED_SUCCESS:
					ToastUtil.snakeBarToast(User.mContext, "恭喜您，分享成功！");
					String callbackurl = (String) msg.obj;
					HzSDK.getInstance().requestShareCallBack(context,callbackurl,deepLink);
					break;
				case SHARED_ERROR:
					ToastUtil.snakeBarToast(User.mContext, "分享异常，请重新分享！");
					break;
				case SHARED_CANCEL:
					ToastUtil.snakeBarToast(User.mContext, "您已经取消了分享，请重新分享！");
					break;
			}
		}
	};
	/**
	 * Each share outcome is only forwarded to mHandler; on completion the URL from
	 * getCallbackurl() rides along as the message object.
	 */
	private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			Log.i(TAG, "onComplete: platform:"+ platform.getName());
			mHandler.obtainMessage(SHARED_SUCCESS,getCallbackurl()).sendToTarget();
		}

		@Override
		public void onError(Platform platform, int i, Throwable throwable) {
			Log.e(TAG, "onError: ");
			mHandler.obtainMessage(SHARED_ERROR).sendToTarget();
		}

		@Override
		public void onCancel(Platform platform, int i) {
			Log.i(TAG, "onCancel: ");
			mHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
		}
	};

}
