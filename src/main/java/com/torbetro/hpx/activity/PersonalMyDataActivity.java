/*
 * Lets a signed-in user view and edit their profile. On start it fetches the profile from the
 * server, fills the nickname, phone, sex, birthday, email and major views, and records those
 * values as a baseline in proxyObservableMap. Saving first checks the phone number with one server
 * call and then, unless that check reports -1, posts the edited fields; on success it updates the
 * shared User instance and the cached "userdata" JSON and closes. Tapping the avatar chains camera
 * or gallery, a square crop and an upload whose returned file name is stored as "person_avatar".
 * The major picker loads categories locally and hands them to mHandler, which fills two linked
 * lists.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.activity.learn_circle.PhotoFileUtils;
import com.torbetro.hpx.adapter.ClassAdapter;
import com.torbetro.hpx.adapter.TypeAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.TypeBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.person.ProxyObservableMap;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.tab5_my.UserDefaultAvatars;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CheckUtil;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NiceSpinnerDataUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.TransferUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMyDataActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "PersonalMyDataActivity";
	private static final String SUCCESS = "success";
	private static final String GO_FILL = "go_fill";
	private static final String AUDIT = "audit";
	private static final String AUDIT_FAILURE = "audit_failure";
	private static final String NO_AUTHENTICATION ="no_authentication";
	private LinearLayout llBack;
	private EditText et_name;
	private EditText et_phone;
	private LinearLayout ll_sex;
	private LinearLayout ll_age;
	private LinearLayout ll_email;
	private TextView tv_age;
	private TextView tv_sex;
	private EditText et_email;
	private EditText et_temp;
	private TextView tv_top_title, tv_top_save, tv_bind_phone_state;
	private Button tv_locker_bottom;
	private TextView tv_locker;
	/**
	 * Shared folder for the camera output (temp.jpg) and the crop output (crop_temp.jpg); initView
	 * creates it with mkdirs so both intents have somewhere to write.
	 */
	protected static String tempFileDic = Environment
			.getExternalStorageDirectory() + File.separator + "com.torbetro.hpx/upload/";
	private CircleImageView avatar;
	private String avatarPath;
	private BitmapUtils bitmapUtils;

	private LocalBroadcastManager localBroadcastManager;
	private ViewGroup llRoot;
	private LinearLayout lin_save1;
	private View ll_job;
	private TextView tv_specialty;
	private ListView list_type;
	private ListView list_class;
	private int typePosition;
	private int classPosition;
	private ClassAdapter classAdapter;
	private MaterialDialog majorDialog;
	/**
	 * The only message code mHandler handles; chooseMajor posts it with the category map as
	 * msg.obj.
	 */
	private final int MSG_TYPE_GET_CLASS_INFO = 0;
	/**
	 * Built during field initialisation, so it uses the looper of the thread that constructs the
	 * activity. Posting through it defers the list setup until after chooseMajor has returned, by
	 * which time list_type and list_class are assigned.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case MSG_TYPE_GET_CLASS_INFO:
					// msg.obj is the map from NiceSpinnerDataUtil.getDataFromLocal, keyed by
					// category name; it must be non-empty, because index 0 is read below.
					Map<String, FinalClassInfoNode> data= (Map<String, FinalClassInfoNode>) msg.obj;
					// Clicks on the type list are mapped back to the map through categoryNames, so
					// the row order from TransferUtil.getTypeBeanList must follow the same key
					// order as keySet().
					List<String> categoryNames=new ArrayList<>(data.keySet());
					List<TypeBean> typeBeans = TransferUtil.getTypeBeanList(data);
					final TypeAdapter typeAdapter = new TypeAdapter(typeBeans,PersonalMyDataActivity.this);
					list_type.setAdapter(typeAdapter);
					classAdapter = new ClassAdapter(PersonalMyDataActivity.this);
					list_class.setAdapter(classAdapter);
					// The dialog opens with the first category selected and its classes shown,
					// matching typePosition 0.
					typePosition = 0;
					typeAdapter.select(0);
					classAdapter.setData(data.get(categoryNames.get(0)).getClassBeanList());
					list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Selecting a category only refreshes the class list; nothing is saved
							// until a class is chosen.
							typePosition = position;
							typeAdapter.select(position);
							FinalClassInfoNode finalClassInfoNode = data.get(categoryNames.get(position));
							classAdapter.setData(finalClassInfoNode.getClassBeanList());
						}
					});
					list_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Picking a class completes the choice. For example, type name "A" and
							// class name "B" make the top title "A->B" and the major field "B",
							// and then the dialog closes.
							classPosition = position;
							classAdapter.select(position);
							final String typeStr =typeAdapter.getData().get(typePosition).getTname();
							final String classStr= classAdapter.getData().get(classPosition).getCname();
							tv_top_title.setText(typeStr+"->"+classStr);
							tv_specialty.setText(classStr);
							majorDialog.dismiss();
							// Stores the chosen positions. Only on success is the local broadcast
							// sent, carrying {type, class} as the "title" extra; a failure is
							// silently ignored.
							professionChooseHandlerOnHomePage.save(typePosition, classPosition, new ParseListener<Boolean>() {
								@Override
								public void onSuccess(Boolean aBoolean) {
									Intent intent = new Intent(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE);
									intent.putExtra("title",new String[]{typeStr,classStr});
									localBroadcastManager.sendBroadcast(intent);
								}
								@Override
								public void onError() {

								}
							});
						}
					});
					break;
			}
		}
	};
	/**
	 * Created in initView and used only from the class-click listener in mHandler.
	 */
	private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_geren_xinxi);
		// mkdirs also creates any missing parent folders; its result is not checked.
		File dic = new File(tempFileDic);
		if (!dic.exists()) {
			dic.mkdirs();
		}
		professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(this);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		bitmapUtils = new BitmapUtils(context);
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.default_circle_src);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.default_circle_src);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		llRoot = (ViewGroup) findViewById(R.id.ll_root);

		lin_save1 = (LinearLayout) findViewById(R.id.lin_save1);
		tv_top_save = (TextView) findViewById(R.id.tv_top_save);
		tv_top_save.setText("编辑");
		llBack = (LinearLayout) findViewById(R.id.llBack);

		ll_age = (LinearLayout) findViewById(R.id.ll_age);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);

		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_bind_phone_state = (TextView) findViewById(R.id.tv_bind_phone_state);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_specialty = (TextView) findViewById(R.id.tv_specialty);
		ll_email = (LinearLayout) findViewById(R.id.ll_email);
		et_email = (EditText) findViewById(R.id.et_email);
		tv_sex = (TextView) findViewById(R.id.tv_sex);

		avatar = (CircleImageView) findViewById(R.id.avatar);
		// "person_avatar" holds the file name returned by uploadAvatar. When it is empty, a
		// bundled default avatar is shown, chosen by the stored index
		// "default_person_avatar_position" (0 if unset).
		String url = SPUtil.getString(this,"person_avatar","");
		if(url.isEmpty()){
			int avatar_index = SPUtil.getInt(this,
					"default_person_avatar_position",0);
			avatar.setImageResource(UserDefaultAvatars.avatars[avatar_index]);
		}else {
			bitmapUtils.display(avatar,
					"https://api.learning-platform.example/data/upload/avatar/"+url);
		}

		et_temp = (EditText) findViewById(R.id.et_temp);

		tv_locker = (TextView) findViewById(R.id.tv_locker);
		tv_locker_bottom = (Button) findViewById(R.id.tv_locker_bottom);
		tv_locker_bottom.setText("保存");
		ll_job = findViewById(R.id.ll_job);
	}

	@Override
	protected void initData() {
		super.initData();
		// Sets the user field that getData and registePhone read, so it must be assigned before
		// getData runs below.
		user=User.getInstance();
		tv_top_title.setText("账户管理");

		KLog.i(user.toString());
		// A stored "phone_state" label takes precedence; the literal only applies when nothing is
		// stored.
		if ("1".equals(user.is_student)) {// 已绑定手机号
			tv_bind_phone_state.setText(SPUtil
					.getString(context, "phone_state", "已验证"));

		} else {// 未绑定手机号码
			tv_bind_phone_state.setText(SPUtil
					.getString(context, "phone_state", "未验证"));
		}
		//发送网络请求获取数据
		getData();
	}

	@Override
	protected void setListener() {
		super.setListener();
		llBack.setOnClickListener(this);
		ll_age.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		avatar.setOnClickListener(this);
		tv_locker_bottom.setOnClickListener(this);
		ll_job.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBack:
				myFinish();
				break;
			case R.id.ll_age:
				setAge();
				break;
			case R.id.ll_sex:
				setSex();
				break;
			case R.id.avatar:
				choosePic();
				break;
			case R.id.tv_locker_bottom:
				lockOrUnLockEditText();
				break;
			case R.id.ll_job:

				chooseMajor();
				break;
			default:
				break;
		}
	}

	private void chooseMajor() {
		MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this);
		View chooseView = ViewUtil.inflate(this, R.layout.layout_class_choose_list);
		dialogBuilder.customView(chooseView, false);
		// The dialog is shown empty and is filled once mHandler processes the posted map; a load
		// error leaves it empty.
		majorDialog = dialogBuilder.show();
		NiceSpinnerDataUtil.getDataFromLocal(this, new ParseListener<Map<String, FinalClassInfoNode>>() {
			@Override
			public void onSuccess(Map<String, FinalClassInfoNode> finalClassInfoNodeMap) {
				// Posting instead of filling the lists here means the list fields assigned after
				// this call are ready when the message is handled, even if onSuccess runs
				// synchronously.
				mHandler.obtainMessage(MSG_TYPE_GET_CLASS_INFO,finalClassInfoNodeMap).sendToTarget();
			}

			@Override
			public void onError() {

			}
		});

		list_class = (ListView) chooseView.findViewById(R.id.list_class);
		list_type = (ListView) chooseView.findViewById(R.id.list_type);
	}

	private void myFinish() {
		// A disabled name field means the view is locked, so there are no edits to ask about and
		// the screen closes at once.
		if (!et_name.isEnabled()) {
			finish();
		} else {
			// Re-records the current field values into proxyObservableMap before the empty-name
			// check and isChanged() are consulted.
			savePrimaryData();
			String name=et_name.getText().toString();
			if(name.isEmpty()){
				ToastUtil.snakeBarToast(this,"请输入昵称");
			}else {
				if (proxyObservableMap.isChanged()) {
					// The "是" (yes) label sits on the negative button and runs saveModify; "否"
					// (no) on the positive button leaves without saving.
					new DialogFactory.TipDialogBuilder(this)
							.message("是否保存修改信息")
							.negativeButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									saveModify();
								}
							})
							.positiveButton("否", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Leaving without saving is refused while the User singleton
									// still has no nickname, so the user cannot exit with an
									// unsaved empty profile name.
									if(user.user_nicename.isEmpty()){
										ToastUtil.snakeBarToast(PersonalMyDataActivity.this,"请先保存您的昵称信息");
										dialog.dismiss();
									}else{
										finish();
									}
								}
							})
							.create();
				} else {
					finish();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		myFinish();
	}

	private void lockOrUnLockEditText() {
		Editable editable =et_name.getText();
		// Nicknames are capped at 12 characters. A 15-character entry shows the warning and is cut
		// to its first 12 characters, and no save starts; the user must press the button again to
		// save.
		if(editable.length()>12){
			snakeBarToastLong("昵称最多12个汉字");
			if(editable.length()>12){
				et_name.setText(editable.subSequence(0,12));
			}
		}else {
			saveModify();
		}
	}

	private void saveModify() {
		// Saving is two network steps: registePhone checks the phone first, and saveDataNet runs
		// only when the reported code is not -1. -1 comes from a network failure or an unparsable
		// reply. If registePhone returns early or gets an empty body, the observer is never called
		// and nothing is saved.
		registePhone(new CacheManager.SingleBeanResultObserver<Integer>() {
			@Override
			public void result(Integer integer) {
				if(integer!=-1){
					saveDataNet();
				}
			}
		});
	}

	private void lockView() {
		// Moves focus to et_temp so no editable field keeps it, then disables every input and its
		// row.
		et_temp.requestFocus();
		avatar.setEnabled(false);
		et_name.setEnabled(false);
		et_phone.setEnabled(false);
		ll_age.setEnabled(false);
		ll_age.setClickable(false);
		tv_age.setEnabled(false);
		ll_sex.setEnabled(false);
		ll_sex.setClickable(false);
		tv_sex.setEnabled(false);
		ll_job.setEnabled(false);
		tv_specialty.setEnabled(false);
		ll_email.setEnabled(false);
		tv_top_save.setText("编辑");
		tv_locker_bottom.setText("修改个人资料");
	}

	private void unLockView() {
		// Enables the inputs and puts the cursor at the end of the name, phone and email texts so
		// editing appends.
		et_name.requestFocus();
		et_name.getText();
		Selection.setSelection(et_name.getText(),et_name.getText().length());
		avatar.setEnabled(true);
		et_name.setEnabled(true);
		et_phone.setEnabled(true);
		Selection.setSelection(et_phone.getText(),et_phone.getText().length());
		ll_age.setEnabled(true);
		ll_age.setClickable(true);
		tv_age.setEnabled(true);
		ll_sex.setEnabled(true);
		ll_sex.setClickable(true);
		tv_sex.setEnabled(true);
		ll_job.setEnabled(true);
		tv_specialty.setEnabled(true);
		ll_email.setEnabled(true);
		Selection.setSelection(et_email.getText(),et_email.getText().length());
		tv_top_save.setText("保存");
		tv_locker_bottom.setText("保存");
	}

	/**
	 * Both the camera and the gallery choice check this CAMERA permission before starting their
	 * intent.
	 */
	private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.CAMERA);
	private List<String> notPassedPermissions = new ArrayList<>();
	private static final int REQUEST_PERMISSION_ALL_NEEDED = 0x0000;
	/**
	 * 头像选择
	 */
	private void choosePic() {

		final PopWindowLoader popWindowLoader = new PopWindowLoader(
				this, R.layout.pop_choose_pic);
		popWindowLoader
				.init(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
				.setAnimationStyle(R.style.PopupAnimation_Up_Down)
				.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
		popWindowLoader.bindClickListenerForView(R.id.tv_take_photo,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//拍照上传
						notPassedPermissions = PermissionUtils.getNotPassedPermissions(PersonalMyDataActivity.this, planToRequestPermissions);
						// The camera writes its picture to temp_uri. Request code 1 is later
						// handled in onActivityResult, which sends the same uri on to cropping.
						if (notPassedPermissions == null || notPassedPermissions.size() <= 0) {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
							startActivityForResult(intent, 1);
							popWindowLoader.dismiss();
						}else {
							// After the explanation dialog, the missing permissions are requested
							// with REQUEST_PERMISSION_ALL_NEEDED; the camera is not started in
							// this click, and the popup stays open.
							PermissionUtils.showAgreePermissonDialog(PersonalMyDataActivity.this, new IDoNextListener() {
								@Override
								public void doNext() {
									ActivityCompat.requestPermissions(PersonalMyDataActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
								}
							});
						}
					}
				});
		popWindowLoader.bindClickListenerForView(R.id.tv_album,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						//照片库上传
						notPassedPermissions = PermissionUtils.getNotPassedPermissions(PersonalMyDataActivity.this, planToRequestPermissions);

						// The gallery pick uses request code 2; its result uri goes to
						// startPhotoZoom, and the popup is closed only when the pick starts.
						if (notPassedPermissions == null || notPassedPermissions.size() <= 0) {
							Intent intent = new Intent(Intent.ACTION_PICK, null);
							intent.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent, 2);
							popWindowLoader.dismiss();
						}else {
							PermissionUtils.showAgreePermissonDialog(PersonalMyDataActivity.this, new IDoNextListener() {
								@Override
								public void doNext() {
									ActivityCompat.requestPermissions(PersonalMyDataActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
								}
							});
						}
					}
				});
		popWindowLoader.bindClickListenerForView(R.id.tv_cancel,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popWindowLoader.dismiss();
					}
				});
	}

	private void setSex() {
		final String[] sexs = {"保密", "男", "女"};
		int checkedItem = 0;
		// Pre-selects the current label. Any other text keeps index 0.
		switch (tv_sex.getText().toString()) {
			case "保密":
				checkedItem = 0;
				break;
			case "男":
				checkedItem = 1;
				break;
			case "女":
				checkedItem = 2;
				break;
		}
		ShowDialog.createChoiceListMaterialDialog(context, "请选择",
				R.array.sex_choice, "",
				new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog materialDialog,
											   View view, int i, CharSequence charSequence) {
						// The chosen index becomes the sex code sent by saveDataNet, so the order
						// of R.array.sex_choice must match sexs: 0 保密, 1 男, 2 女.
						sexflag = i;
						tv_sex.setText(sexs[i]);
						return true;
					}
				}, checkedItem, null);
	}

	private void setAge() {
		// The picker starts at today's date in the China locale calendar.
		Calendar c = Calendar.getInstance(Locale.CHINA);
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker dp, int year, int month,
								  int dayOfMonth) {
				// DatePicker months are zero-based, so a month index of 0 is written as 1. The
				// text is year/month/day without zero padding, and it is sent as the birthday by
				// saveDataNet.
				tv_age.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.show();
	}

	/**
	 * Sex code 0, 1 or 2, set by parserData from the server and by setSex from the dialog.
	 */
	int sexflag;
	/**
	 * Assigned in initData; parserData(int) changes its is_student flag and saves it as
	 * "userdata".
	 */
	User user;

	/**
	 * 上传用户数据
	 */
	private void saveDataNet() {
		User user = User.getInstance();

		// Checks run in a fixed order: network, login id, optional email format, then a non-empty
		// trimmed nickname. The first failure shows a toast and sends nothing.
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context, R.string.no_net_tip);
			return;
		}
		if (TextUtils.isEmpty(user.getU_id())) {
			ToastUtil.showShort(context, "请先登陆！");
			return;
		}
		final String email=et_email.getText().toString().trim();
		// A blank email is accepted and sent as an empty string; only a non-blank one must pass
		// CheckUtil.isEmail.
		if(!email.isEmpty()){
			if (!CheckUtil.isEmail(email)) {
				ToastUtil.showShort(context, "邮箱格式不正确！");
				return;
			}
		}
		String nicName=et_name.getText().toString().trim();
		if(nicName.equals("")){
			ToastUtil.showShort(context, "昵称不能为空！");
			return;
		}
		// The fields are sent trimmed, and sex is sent as its numeric code in string form.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", user.getU_id());
		params.addBodyParameter("uname",nicName);
		params.addBodyParameter("birthday", tv_age.getText().toString().trim());
		params.addBodyParameter("sex", sexflag + "");
		params.addBodyParameter("user_email", email);
		params.addBodyParameter("phone", et_phone.getText().toString().trim());
		params.addBodyParameter("major", tv_specialty.getText().toString().trim());
		params.addBodyParameter("token", MD5Encoder.getMD5());
		KLog.i("***uid" + user.getU_id());
		String url = "https://api.learning-platform.example/index.php?g=apps&m=user&a=setUserInfo";
		requestData(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						KLog.json("上传用户数据", result);
						if (!TextUtils.isEmpty(result)) {
							try {
								// The server reply carries its status under "result" as a string;
								// 0 means the save succeeded.
								int code = Integer
										.parseInt(new JSONObject(result)
												.getString("result"));
								switch (code) {
									case 0:
										showShortToast("保存成功");
										// On success the singleton gets the untrimmed field texts,
										// so later screens see the edits without fetching them
										// again.
										User.getInstance().user_nicename = et_name
												.getText().toString();
										User.getInstance().phone = et_phone.getText()
												.toString();
										User.getInstance().birthday = tv_age.getText()
												.toString();
										User.getInstance().setU_major(tv_specialty
												.getText().toString());
										User.getInstance().user_email = et_email.getText()
												.toString();
										// The cache stores a one-element JSON array holding the
										// current User, under the same "userdata" key that
										// parserData(int) writes.
										List<User> um = new ArrayList<User>();
										um.add(User.getInstance());
										SPUtil.saveString(context, "userdata",
												JSON.toJSONString(um));
										// The saved values become the new baseline before the
										// screen closes.
										savePrimaryData();
										finish();
										break;
									default:
										LoadingDialog.dismissProgressDialog();
										ToastUtil.showLong(context, "获取个人数据错误,请稍后再试.");
										showShortToast("保存失败");
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} finally {
								// Runs on every parse outcome, so the progress dialog closes even
								// if the JSON is malformed.
								LoadingDialog.dismissProgressDialog();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LoadingDialog.dismissProgressDialog();
						ToastUtil.showLong(context, "网络错误,请稍后再试");
						KLog.i(msg);
					}
				});
	}

	/**
	 * 请求接口获取用户数据
	 */
	private void getData() {
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context, R.string.no_net_tip);
			return;
		}
		if (TextUtils.isEmpty(user.getU_id())) {
			ToastUtil.showShort(context, "请先登陆");
			return;
		}
		// On code 0 the progress dialog is closed at the end of parserData(String); on a non-zero
		// code or a network failure it is closed here in the callback.
		LoadingDialog.showProgress(context);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", user.getU_id());
		params.addQueryStringParameter("token", MD5Encoder.getMD5());
		KLog.i("***uid" + user.getU_id());
		String url = "https://api.learning-platform.example/index.php?g=apps&m=user&a=getUserInfo";
		requestData(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						KLog.json("得到用户数据", result);
						if (!TextUtils.isEmpty(result)) {
							try {
								int code = Integer.parseInt(new JSONObject(result)
										.getString("result"));
								switch (code) {
									case 0:
										parserData(result);
										break;
									default:
										LoadingDialog.dismissProgressDialog();
										ToastUtil.showLong(context, "获取个人数据错误,请稍后再试.");
										break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LoadingDialog.dismissProgressDialog();
						ToastUtil.showLong(context, "网络错误,请稍后再试");
						KLog.i(msg);
					}
				});
	}

	/**
	 * 解析获取的用户信息，更新到界面与SP
	 * @param data
	 */
	private void parserData(String data) {
		User user = User.getInstance();
		try {
			// Fields are read in order, and a missing key throws at that point. Fields already
			// read keep their new values, later ones keep their old values, and the views and
			// preferences are still updated below.
			JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
			user.birthday = jsonObject.getString("birthday");
			user.phone = jsonObject.getString("phone");
			user.sex = jsonObject.getString("sex");
			user.user_email = jsonObject.getString("user_email");
			user.user_nicename = jsonObject.getString("user_nicename");
			user.setU_major(jsonObject.getString("major"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Mirrors the profile into separate preference keys besides filling the views.
		SPUtil.saveString(context, "birthday", user.birthday);
		SPUtil.saveString(context, "phone", user.phone);
		SPUtil.saveString(context, "user_nickname", user.user_nicename);
		SPUtil.saveString(context, "user_email", user.user_email);
		SPUtil.saveString(context, "sex", user.sex);
		et_name.setText(user.user_nicename);
		et_phone.setText(user.phone);
		// Server sex code 0, 1 or 2 picks the label. Another number leaves the label unchanged,
		// and a non-numeric value makes parseInt throw.
		sexflag = Integer.parseInt(user.sex);
		switch (sexflag) {
			case 0:
				tv_sex.setText("保密");
				break;
			case 1:
				tv_sex.setText("男");
				break;
			case 2:
				tv_sex.setText("女");
				break;
		}
		et_email.setText(user.user_email);
		tv_age.setText(user.birthday);
		tv_specialty.setText(user.getU_major());
		// The freshly loaded values become the baseline that myFinish compares against.
		savePrimaryData();
		LoadingDialog.dismissProgressDialog();
	}

	/**
	 * Snapshot of five field texts, keyed by their view ids. Sex and avatar are not part of it.
	 */
	private ProxyObservableMap<Integer,String> proxyObservableMap;
	private void savePrimaryData(){
		// Created lazily on first use, which is either after the profile loads or from myFinish
		// and saveDataNet.
		if(proxyObservableMap==null){
			proxyObservableMap = new ProxyObservableMap<>();
		}
		proxyObservableMap.clearCache();
		// Clearing resets the change flag, so the current values are compared with the last snapshot.
		proxyObservableMap.put(R.id.et_name,et_name.getText().toString());
		proxyObservableMap.put(R.id.et_phone,et_phone.getText().toString());
		proxyObservableMap.put(R.id.tv_age, tv_age.getText().toString());
		proxyObservableMap.put(R.id.tv_specialty, tv_specialty.getText().toString());
		proxyObservableMap.put(R.id.et_email, et_email.getText().toString());
	}

	/**
	 * 获取手机注册
	 */
	private boolean registePhone(final CacheManager.SingleBeanResultObserver<Integer> singleBeanResultObserver) {
		if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
			ToastUtil.showShort(context, R.string.no_net_tip);
			return false;
		}
		String phone = et_phone.getText().toString().trim();
		// An empty or malformed phone stops the save here with a toast, before any request is
		// sent.
		if (phone.isEmpty() || !CheckUtil.isMobileNO(phone)) {
			ToastUtil.showShort(context, "请输入正确的手机号");
			return false;
		}
		LoadingDialog.showProgress(context);
		String userId = user.getU_id();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone", phone);
		params.addQueryStringParameter("userid", userId);
		params.addQueryStringParameter("token", MD5Encoder.getMD5());
		KLog.i(phone + "***" + userId);
		String url = "https://api.learning-platform.example/index.php?g=apps&m=user&a=myBtsys";
		requestData(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						KLog.json("验证手机", result);
						if (!TextUtils.isEmpty(result)) {
							try {
								int code = Integer.parseInt(new JSONObject(result)
										.getString("result"));
								// Whatever code comes back updates the phone-state label and is
								// also passed to the observer. For example, code 1 shows "未验证",
								// sets is_student to "0" and still lets saveModify continue, since
								// 1 is not -1.
								parserData(code);
								if(singleBeanResultObserver!=null){
									singleBeanResultObserver.result(code);
								}
							} catch (JSONException e) {
								// An unparsable reply reports -1, which stops saveModify from
								// posting the profile.
								e.printStackTrace();
								LoadingDialog.dismissProgressDialog();
								if(singleBeanResultObserver!=null){
									singleBeanResultObserver.result(-1);
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LoadingDialog.dismissProgressDialog();
						ToastUtil.showLong(context, "网络错误,请稍后再试");
						KLog.i(msg);
						if(singleBeanResultObserver!=null){
							singleBeanResultObserver.result(-1);
						}
					}
				});
		// true only means the request was sent; the verification result arrives later through the
		// observer.
		return true;
	}

	private void parserData(int code) {
		// Code 0 marks the phone as verified. 6002 shows unverified but leaves is_student
		// unchanged. Any other code shows unverified and sets is_student to "0".
		switch (code) {
			case 0:
				tv_bind_phone_state.setText("已验证");
				user.is_student = "1";
				break;
			case 1:
				tv_bind_phone_state.setText("未验证");
				user.is_student = "0";
				break;
			case 6002:
				tv_bind_phone_state.setText("未验证");
				break;
			default:
				tv_bind_phone_state.setText("未验证");
				user.is_student = "0";
				break;
		}
		// The updated user is cached as "userdata" on every code, and the progress dialog shown by
		// registePhone closes here.
		List<User> um = new ArrayList<User>();
		um.add(user);
		SPUtil.saveString(context, "userdata", JSON.toJSONString(um));
		LoadingDialog.dismissProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are 1 for camera, 2 for gallery and 3 for crop. The first two lead to a
		// crop, and the crop leads to saving and uploading the avatar.
		switch (requestCode) {
			case 1:// 拍照
				if (resultCode == RESULT_OK) {
					startPhotoZoom(temp_uri);
				}
				break;
			case 2:// 相册
				if (resultCode == RESULT_OK && data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						startPhotoZoom(uri);
					}
				}
				break;
			case 3:// 裁减
				// The result code is not checked here; the crop output at crop_temp_uri is read,
				// and any failure while reading or saving is only logged.
				try {
					if (crop_temp_uri != null) {
						savePhoto(getPhotoPath(crop_temp_uri));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	private String getPhotoPath(Uri imageUri) {
		// Resolves a content or file uri to a file path that savePhoto can read.
		return MultiImageChooseUtils.getPathByUri4kitkat(this, imageUri);
	}

	/**
	 * 保存头像
	 *
	 * @param data
	 * @throws Exception
	 */
	private void savePhoto(String data) throws Exception {
		if (!PhotoFileUtils.isFileExist("")) {
			PhotoFileUtils.createSDDir("");
		}
		// A timestamp file name gives each avatar thumbnail its own file.
		avatarPath = PhotoFileUtils.SDPATH + System.currentTimeMillis()
				+ ".JPEG";
		MultiImageChooseUtils.getPicThumbnail(data, avatarPath);
		Bitmap photo = MultiImageChooseUtils.getBitmapFromPath(avatarPath);
		if (photo != null) {
			avatar.setImageBitmap(photo);
		}
		// The new image is shown locally first; the upload result only decides whether
		// "person_avatar" is updated.
		uploadAvatar(avatarPath);
	}

	/**
	 * These fields are initialised at construction from the static folder path, so the camera and
	 * crop uris exist before any picture intent starts.
	 */
	private String tempFilePath = tempFileDic + "temp.jpg";
	private String cropTempFilePath = tempFileDic + "crop_temp.jpg";
	private Uri temp_uri = Uri.parse("file://" + tempFilePath);
	private Uri crop_temp_uri = Uri.parse("file://" + cropTempFilePath);

	/**
	 * 上传头像
	 *
	 * @param path
	 */
	private void uploadAvatar(String path) {
		Log.i(TAG, "uploadAvatar: 头像上传");
		RequestParams params = new RequestParams();
		// Unlike the profile calls, this request sends the user through getId() rather than
		// getU_id().
		params.addBodyParameter("token", MD5Encoder.getMD5());
		params.addBodyParameter("uid", User.getInstance().getId());
		params.addBodyParameter("uploadfile", new File(path),
				"multipart/form-data");
		String url = "https://api.learning-platform.example/index.php?g=apps&m=user&a=avatarUpdateAndroid";
		requestData(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String json = responseInfo.result;
							Log.i(TAG, "onSuccess: " + json);
							JSONObject jsonObject = new JSONObject(json);
							// "data" is read before the result is checked, so a reply without
							// "data" lands in the catch and is reported as a failed upload.
							int result = jsonObject.getInt("result");
							String avatarName = jsonObject.getString("data");
							if (result == 0) {
								ToastUtil.showShort(PersonalMyDataActivity.this,
										"头像上传成功!");
								// The returned name is what initView appends to the avatar base
								// address the next time the screen opens.
								SPUtil.saveString(
										PersonalMyDataActivity.this,
										"person_avatar", avatarName);

							} else {
								ToastUtil.showShort(PersonalMyDataActivity.this,
										"头像上传失败!");
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showShort(PersonalMyDataActivity.this,
									"头像上传失败!");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "onFailure: ");
						ToastUtil.showShort(PersonalMyDataActivity.this,
								"头像上传失败!");
						error.printStackTrace();
					}
				});
	}

	/**
	 * 选择照片后进行裁剪
	 *
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {

		// The crop output is written to crop_temp_uri and returns with request code 3 to
		// onActivityResult.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

		intent.putExtra("noFaceDetection", true);

		/**
		 * return-data为true时，已Bitmap形式返回，适用于小图片 return-data为false时，输出流形式返回
		 */
		intent.putExtra("return-data", true);
		// onActivityResult reads this file, not the returned bitmap extra, to build the avatar.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_temp_uri);
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDialog.dismissProgressDialog();
		// Drops any pending class-info message so it cannot fill lists or touch the dialog after
		// the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
	}
}
