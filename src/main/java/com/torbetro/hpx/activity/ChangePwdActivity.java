/*
 * Lets the user change the password. Three fields are capped at 12 characters and reject Chinese
 * characters as they are typed. On submit, checkPwd validates the new and repeated passwords, and
 * changePwd posts the user id with the old and new passwords to the server. The network callback
 * only posts a message to mHandler, which dismisses the progress dialog and shows the server's
 * message; on code 200 it also finishes with RESULT_OK. initData must set user before a submit
 * reaches changePwd, and onDestroy drops any reply still queued.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：修改密码界面 <br>
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {
	private CustomDialogUtil customDialogUtil;
	private EditText et_oldpwd;
	private EditText et_newpwd;
	private EditText et_newpwd_repeat;
	private TextView btn_changePwd_submit;

	/**
	 * Message codes for mHandler: 100 carries the raw JSON reply in msg.obj, and 101 signals a
	 * failed request with no payload.
	 */
	private static final int MSG_TYPE_SET_USERPASS = 100;
	private static final int MSG_TYPE_SET_USERPASS_ERROR = 101;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_pwd);
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_newpwd_repeat = (EditText) findViewById(R.id.et_newpwd_repeat);
		btn_changePwd_submit = (TextView) findViewById(R.id.btn_changePwd_submit);
		((TextView) findViewById(R.id.tv_top_title)).setText("修改密码");

		customDialogUtil = new CustomDialogUtil();

		// Each field gets the Chinese-character filter first and then a 12-character cap; 12 is
		// also the upper bound checkPwd enforces, so the cap alone never triggers the length
		// error.
		et_oldpwd.setFilters(new InputFilter[] { inputFilter,
				new InputFilter.LengthFilter(12) });
		et_newpwd.setFilters(new InputFilter[] { inputFilter,
				new InputFilter.LengthFilter(12) });
		et_newpwd_repeat.setFilters(new InputFilter[] { inputFilter,
				new InputFilter.LengthFilter(12) });
	}

	/**
	 * Rejects a whole insertion when it holds any character from U+4E00 to U+9FA5: returning an
	 * empty string drops the typed or pasted text and shows a toast, while null keeps the input as
	 * typed. A paste such as "ab中" is dropped entirely, not just its Chinese character.
	 */
	InputFilter inputFilter = new InputFilter() {
		Pattern emoji = Pattern.compile(
				"[\u4e00-\u9fa5]+",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {
				ToastUtil.showToast(ChangePwdActivity.this, "不能输入中文", R.mipmap.cuo, 1000);
				return "";
			}
			return null;
		}
	};

	@Override
	protected void setListener() {
		findViewById(R.id.llBack).setOnClickListener(this);

		findViewById(R.id.btn_changePwd_submit).setOnClickListener(this);
		// Switches the submit button to the blue background once the old-password field holds
		// text; clearing the field returns early and leaves the background as it is.
		et_oldpwd.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!(et_oldpwd.getText().toString().length() > 0)) {
					return;
				}
				btn_changePwd_submit.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});

	}

	/**
	 * Set by initData and read by changePwd for the user id.
	 */
	User user;

	@Override
	protected void initData() {
		user=User.getInstance();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llBack:
				this.finish();
				break;
			case R.id.btn_changePwd_submit:
				checkPwd();
				break;

			default:
				break;
		}

	}
	

	/**
	 * 描述：检查新旧密码
	 */
	private void checkPwd() {
		// All three values are trimmed, so only inner spaces reach the space checks below: "
		// abc123 " passes as "abc123", while "abc 123" is rejected. The old password is only used
		// in the comparison with the new one.
		String old_pwd = et_oldpwd.getText().toString().trim();
		String new_pwd = et_newpwd.getText().toString().trim();
		String again_pwd = et_newpwd_repeat.getText().toString().trim();
		if (TextUtils.isEmpty(new_pwd)) {
			ToastUtil.showToast(this, "新密码不能为空", R.mipmap.cuo, 1000);
			et_newpwd.setText("");
			btn_changePwd_submit.setClickable(true);
			return;
		}
		if (TextUtils.isEmpty(again_pwd)) {
			ToastUtil.showToast(this, "再次输入新密码不能为空", R.mipmap.cuo, 1000);
			et_newpwd_repeat.setText("");
			btn_changePwd_submit.setClickable(true);
			return;
		}
		if (new_pwd != null && again_pwd != null) {
			if (new_pwd.contains(" ")) {
				ToastUtil.showToast(this, "新密码不能包含空格", R.mipmap.cuo, 1000);
				btn_changePwd_submit.setClickable(true);
				return;
			}
			if (again_pwd.contains(" ")) {
				ToastUtil.showToast(this, "重复密码不能包含空格", R.mipmap.cuo, 1000);
				btn_changePwd_submit.setClickable(true);
				return;
			}
			
			// Length is counted after trimming: "abc12" (5) fails, and anything from 6 to 12
			// characters passes.
			if(new_pwd.length() < 6 || new_pwd.length() > 12 ){
				ToastUtil.showToast(this, "密码必须为6到12位", R.mipmap.cuo, 1000);
				btn_changePwd_submit.setClickable(true);
				return;
			}
			
			// A mismatch is reported only once the new password alone is valid; the comparison
			// with the old password runs last.
			if (!new_pwd.equals(again_pwd)) {
				ToastUtil.showToast(this, "两次输入新密码不一致", R.mipmap.cuo, 1000);
				btn_changePwd_submit.setClickable(true);
				return;
			}

			if(new_pwd.equals(old_pwd)){
				ToastUtil.showToast(this, "新密码不能和旧密码一致", R.mipmap.cuo, 1000);
				btn_changePwd_submit.setClickable(true);
				return;
			}

			// 是否有网络
			if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
				// 提示用户网络不可用
				ToastUtil.showShort(context, R.string.no_net_tip);
				return;
			}

			// again_pwd equals new_pwd at this point, and changePwd does not send it.
			changePwd(old_pwd,new_pwd,again_pwd);
		}
		
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and may touch views and the
	 * dialog whatever thread the HTTP callback used. Both cases dismiss the dialog shown by
	 * changePwd. A reply that is not valid JSON, or lacks code or message, is only logged and the
	 * screen stays open.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
		super.handleMessage(msg);
			switch (msg.what) {
				case MSG_TYPE_SET_USERPASS:
                    customDialogUtil.dismissDialog();
					String result = (String)msg.obj;
					try {
						JSONObject obj = new JSONObject(result);
						int code = obj.getInt("code");
						// Only code 200 counts as success; any other code shows the server's
						// message with the error icon and keeps the screen open for another try.
						if (code == 200) {
							ToastUtil.showToast(context,obj.getString("message"), R.mipmap.dui, 1000);
							setResult(RESULT_OK);
							finish();
						}else{
							ToastUtil.showToast(context,  obj.getString("message"), R.mipmap.cuo, 1000);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case MSG_TYPE_SET_USERPASS_ERROR:
					customDialogUtil.dismissDialog();
					ToastUtil.snakeBarToast(context, getResources().getString(R.string.service_request_exception));
					break;

				}
			}
		};

/**
	 * 描述：从网络更新密码
	 */
	private void changePwd(String oldPwd,String newPwd,String repeatPwd) {
		// Without a user id nothing is sent and no dialog is shown, so the click has no visible
		// effect.
		String u_id = user.getU_id();
		if(TextUtils.isEmpty(u_id)){
			KLog.i("用户id为空");
			return;
		}
		customDialogUtil.showDialog(context);

		// The server receives the user id, the new password as user_pass and the old one as
		// user_pass_old.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("u_id", u_id);
		params.put("user_pass", newPwd);
		params.put("user_pass_old", oldPwd);

		new HttpService52Util(context).getDataByServiceReturnJson(params, "https://api.example/User/Login/setUserPass",
				new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(String obj)
                    {
                        // obtainMessage takes a pooled Message with what set to
                        // MSG_TYPE_SET_USERPASS; the raw reply string goes in obj for
                        // handleMessage to parse.
                        Message msg = mHandler.obtainMessage(MSG_TYPE_SET_USERPASS);
                        msg.obj = obj;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void error()
                    {
                        super.error();
                        mHandler.sendEmptyMessage(MSG_TYPE_SET_USERPASS_ERROR);
                    }
                }
		);
	}

	@Override
	protected void onDestroy()
	{
		// Removes every queued message so that a reply arriving after the screen closes is not
		// handled against a destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
