/*
 * Drives a phone verification screen. It checks the phone number and network, shows a progress
 * dialog while a code is requested, and reports results to a UIActionCallBack. Results arrive as
 * Handler messages whose what code selects the toast and callback. An SmsObserver registered on
 * the SMS content URI is given the handler and MSG_RECEIVER_CODE. onDestroy must be called to
 * unregister it and drop pending messages.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.observer.SmsObserver;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SmsMaster {
	private static final String TAG = "SmsMaster";
	private Activity mContext;
	private Handler myHandler;
	private final int VOICE_SEND_GONE = 100;
	private final int SMS_SEND_SUCCESS = 101;
	private final int SMS_SEND_FAILURE = 102;
	public static final int MSG_RECEIVER_CODE = 103;
	private final SmsObserver mySmsObserver;
	private String phone;

	private String verifiCode;// 验证码
	private String randomCode;// 随机生成的验证码
	private boolean isRequesting;// 标识是否正在请求发送短信
	private String testCheckCode;
	private UIActionCallBack uiActionCallBack;
	private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
	private List<String> notPassedPermissions = new ArrayList<>();


	public SmsMaster(Activity context) {
		super();
		this.mContext = context;
		// The no-argument Handler binds to the constructing thread's looper. Each message first
		// dismisses the loading dialog, and an unset callback only skips the callback calls.
		myHandler = new Handler() {
			public void handleMessage(Message msg) {
				LoadingDialog.dismissProgressDialog();
				switch (msg.what) {
				case VOICE_SEND_GONE:
					toast("发送验证码成功!");
					if (null != uiActionCallBack) {
						uiActionCallBack.onTimerButtonRun();
						uiActionCallBack.onHideVoiceCodeSendButton();
					}

					break;
				case SMS_SEND_SUCCESS:// 发送验证码成功
					toast("发送验证码成功!");
					if (null != uiActionCallBack) {
						uiActionCallBack.onTimerButtonRun();// 启动定时器
					}
					break;
				case SMS_SEND_FAILURE:// 发送验证码失败
					if (null != uiActionCallBack) {
						uiActionCallBack.onGetCodeFailure();
					}
					// obj may carry an error code string. 160022 and 160040 get the daily-limit
					// toast and 160038 gets the too-frequent toast. Null, empty or any other code
					// gets the generic retry text.
					String errorCode = (String) msg.obj;
					if (errorCode != null && !errorCode.isEmpty()) {
						if ("160022".equals(errorCode)
								|| "160040".equals(errorCode)) {
							toast("发送失败，同一账号一天只能接收5条验证码");
						} else if ("160038".equals(errorCode)) {
							toast("短信验证码发送过频繁");
						} else {
							toast("验证码发送失败请您稍后再试!");
						}
					} else {
						toast("验证码发送失败请您稍后再试!");
					}
					break;

				case MSG_RECEIVER_CODE:
					if (null != uiActionCallBack) {
						uiActionCallBack.onFillAutoGettedCode((String) msg.obj);
					}
					toast("已为您自动获取短信验证码，请填写密码!");
					break;
				}
			}
		};

		// Watches the SMS URI and its descendants. A MSG_RECEIVER_CODE message's obj is passed to
		// onFillAutoGettedCode.
		mySmsObserver = new SmsObserver(context, myHandler, MSG_RECEIVER_CODE);
		Uri uri = Uri.parse("content://sms");
		context.getContentResolver().registerContentObserver(uri, true,
				mySmsObserver);

		isRequesting = false;
		testCheckCode = "";

	}

	/**
	 * 设置手机号
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @return
	 *            正确/错误
	 */
	public boolean setPhone(String phoneNum) {
		phone = phoneNum;
		// The number is stored even when it fails validation, and later checks re-run setPhone on
		// that stored value.
		return phone != null && CheckUtil.isMobileNO(phone);
	}

	/**
	 * 设置验证码
	 * 
	 * @param verifiCode
	 *            验证码
	 */
	public void setVerifiCode(String verifiCode) {
		this.verifiCode = verifiCode;
	}


	/**
	 * 批量测试用，设置固定验证码
	 * 
	 * @param testCheckCode
	 */
	public void setTestCheckCode(String testCheckCode) {
		this.testCheckCode = testCheckCode;
		// Only a non-empty code overwrites randomCode. An empty one makes getVerifiCode send real
		// requests again.
		if (!testCheckCode.isEmpty()) {
			randomCode = testCheckCode;
		}
	}

	/**
	 * 用于获取短信验证码.
	 * 
	 * 设置了测试验证码时直接使用测试验证码, 否则请求发送短信验证码.
	 * 
	 */
	public void getVerifiCode() {
		// The constructor leaves testCheckCode empty, so a real request is made unless
		// setTestCheckCode supplied a non-empty code.
		if (testCheckCode.isEmpty()) {
			requestVerificationCode();
		} else {
			randomCode = testCheckCode;
		}
	}


	public void getVoiceCode() {
		// Reuses the number stored by an earlier setPhone. A null or invalid number stops here
		// with a toast.
		if (!setPhone(phone)) {
			toast("手机号格式不正确!");
			return;
		}
		if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
			toast(R.string.no_net_tip);
			return;
		}
	}

	/**
	 * 用于比对手机号和验证码 (仅校验输入格式是否正确)
	 */
	public void checkCode() {
		if (!setPhone(phone)) {
			toast("手机号格式不正确!");
			return;
		}
		if (TextUtils.isEmpty(verifiCode)) {
			toast("请填写验证码!");
			return;
		}
		if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
			toast(R.string.no_net_tip);
			return;
		}

		// Success is reported once the phone format, non-empty code and network checks pass.
		// verifiCode is never compared with randomCode here.
		if (null != uiActionCallBack) {
			uiActionCallBack.onVerifySuccess();
		}
	}

	/**
	 * 请求发送短信验证码
	 */
	private void requestVerificationCode() {
		if (!setPhone(phone)) {
			toast("手机号格式不正确!");
			return;
		}

		if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
			toast(R.string.no_net_tip);
			return;
		}

		try {
			// Once isRequesting is set, later calls skip showing the dialog again.
			if (!isRequesting) {
				LoadingDialog.showProgress(mContext, false, "正在请求为您发送短信...", true);
			}
			isRequesting = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * 设置接口回调对象
	 * 
	 * @param uiActionCallBack
	 *            回调对象
	 */
	public void setUIActionCallBack(UIActionCallBack uiActionCallBack) {
		this.uiActionCallBack = uiActionCallBack;
	}

	/**
	 * 在onDestroy时调用,及时释放不用的对象
	 */
	public void onDestroy() {
		// Pairs with the constructor's registration. Clearing all handler messages keeps queued
		// results from reaching a destroyed screen.
		mContext.getContentResolver().unregisterContentObserver(mySmsObserver);
		myHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 短时间内 浮起一个toast
	 * 
	 * @param tips
	 *            文字
	 */
	public void toast(String tips) {
		ToastUtil.snakeBarToast(mContext, tips);
	}

	/**
	 * 短时间内 浮起一个toast
	 * 
	 * @param resId
	 *            资源文件的文字
	 */
	public void toast(int resId) {
		ToastUtil.snakeBarToast(mContext, resId);
	}

	public interface UIActionCallBack {
		/**
		 * 短信验证码获取失败时回调
		 */
		void onGetCodeFailure();

		/**
		 * 发送验证码倒计时时回调
		 */
		void onTimerButtonRun();

		/**
		 * 发送语音验证码成功后隐藏按钮
		 */
		void onHideVoiceCodeSendButton();

		/**
		 * 验证成功时回调
		 */
		void onVerifySuccess();

		/**
		 * 成功从短信中自动获取到验证码时填写到初始化页面
		 */
		void onFillAutoGettedCode(String code);

	}

}
