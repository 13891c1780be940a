/*
 * Shows and edits the signed-in user's profile: avatar, nickname, major, phone and student check,
 * invite code, real-name verification and addresses. Each row opens another screen with a request
 * code, and onActivityResult switches on that code to refresh the shown values or save a chosen
 * major. getDataFromServer fills the views from the User singleton and the cache manager, while
 * mRealNameInfoRefreshData fetches the server profile on every resume. Network callbacks and the
 * local major list reach the views by posting Message codes to mHandler. That handler also stores
 * the verification status and failure reason, which the real-name click and the failure dialog
 * read later.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.ClassAdapter;
import com.torbetro.hpx.adapter.TypeAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.TypeBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ChooseMajorNetMaster;
import com.torbetro.hpx.common.request.ObtainMajorNetMaster;
import com.torbetro.hpx.common.request.ObtainNickNameNetMaster;
import com.torbetro.hpx.common.request.ObtainPhoneNetMaster;
import com.torbetro.hpx.common.request.ObtainUserInformationNetMaster;
import com.torbetro.hpx.common.request.VerifyIsStudentNetMaster;
import com.torbetro.hpx.professional_classification.FinalClassInfoNode;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.tab5_my.bean.ObtainUserInformationBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.NiceSpinnerDataUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.TransferUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改个性信息
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the "tag" extra when opening ProfessionChoiceActivity, so that screen can tell the
     * request came from here.
     */
    public static final String ACCOUNT_TAG="AccountManagementActivity";

    @ViewInject(R.id.tv_title)
    public TextView tvTitle;

    @ViewInject(R.id.iv_back)
    public ImageView ivBack;//返回

    @ViewInject(R.id.avatar)
    public CircleImageView avatar;

    @ViewInject(R.id.ll_root)
    public LinearLayout llRoot;

    @ViewInject(R.id.et_name)
    public TextView et_name;

    @ViewInject(R.id.tv_specialty)
    public TextView tv_specialty;

    @ViewInject(R.id.et_phone)
    public TextView et_phone;

    @ViewInject(R.id.ll_invitecode)
    public LinearLayout ll_invitecode;

    @ViewInject(R.id.tv_invitecode)
    public TextView tv_invitecode;

    @ViewInject(R.id.ll_name)
    public LinearLayout ll_name;

    @ViewInject(R.id.ll_job)
    public LinearLayout ll_job;

    @ViewInject(R.id.ll_phone)
    public LinearLayout ll_phone;

    @ViewInject(R.id.rl_real_name)
    public RelativeLayout rl_real_name;

    @ViewInject(R.id.rl_address_manager)
    public RelativeLayout rl_address_manager;

    @ViewInject(R.id.tv_real_name_info_state)
    public TextView tv_real_name_info_state;

    @ViewInject(R.id.tv_bind_phone_state)
    public TextView tv_bind_phone_state;

    /**
     * Kept as a field so the class-list item click inside mHandler can dismiss the dialog that
     * chooseMajor showed.
     */
    private MaterialDialog majorDialog;

    /**
     * Re-read from User.getInstance on each resume and in getDataFromServer; the back-icon click
     * takes the broadcast nickname from it.
     */
    private User user;

    /**
     * Nickname shown at the last getDataFromServer, passed to EditNickNameActivity as the
     * "datanick" extra.
     */
    private String dataNick;

    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;

    //待请求的权限
    private List<String> planToRequestPermissions = Arrays.asList(
            Manifest.permission.CAMERA
    );

    //未通过权限
    private List<String> notPassedPermissions = new ArrayList<>();

    /**
     * Folder path under the external storage root, ending in an upload subfolder; it is built
     * once, when the class loads.
     */
    protected static String tempFileDic = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "com.torbetro.hpx"
            + "/upload/";

    //广播
    public static final String REFRESH_HEANDER_DATA="refresh_heander_data";
    /**
     * Sends the header-refresh broadcast only to receivers registered inside this app's process.
     */
    private LocalBroadcastManager localBroadcastManager;

    private VerifyIsStudentNetMaster verifyIsStudentNetMaster;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //改变状态栏的字体颜色，使其变成黑色
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // A white status bar is paired with the light-status-bar flag so the system icons are
        // drawn dark and stay readable.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_account_management);//对应布局
        // Injection looks views up by id in the layout set just above, so it must come after
        // setContentView or the @ViewInject fields stay null.
        ViewUtils.inject(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        professionChooseHandlerOnHomePage=new ProfessionChooseHandlerOnHomePage(this);
        // The request helpers are built here with this activity; saveModifyMajor relies on
        // chooseMajorNetMaster existing before any major is saved.
        verifyIsStudentNetMaster=new VerifyIsStudentNetMaster(this);
        chooseMajorNetMaster=new ChooseMajorNetMaster(this);
        obtainNickNameNetMaster = new ObtainNickNameNetMaster(this);
        obtainphonenetmaster = new ObtainPhoneNetMaster(this);
        obtainmajornetmaster = new ObtainMajorNetMaster(this);
        obtainUserInformationNetMaster = new ObtainUserInformationNetMaster(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        user = User.getInstance(this);
        // Runs on every resume, so coming back from RealNameInfoActivity or the phone editor
        // re-fetches the verification status and mobile number.
        mRealNameInfoRefreshData();
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("个人信息");
        // Placeholder ("go fill in") shown until the status message 212 replaces it.
        tv_real_name_info_state.setText("去填写");
        getDataFromServer();
    }

    @Override
    protected void setListener() {
        super.setListener();
        ivBack.setOnClickListener(this); //返回
        avatar.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        ll_job.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        rl_real_name.setOnClickListener(this);
        rl_address_manager.setOnClickListener(this);
        ll_invitecode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_back: //返回
                // Tells other screens to refresh their header; the nickname extra is only added
                // when a User instance is held.
                Intent intent = new Intent(REFRESH_HEANDER_DATA);
                if (user != null) {
                    //是修改后的昵称
                    intent.putExtra("nick_name",user.user_nickname);
                }
                localBroadcastManager.sendBroadcast(intent);
                finish();
                break;
            case R.id.avatar:  //头像
                // Request codes 115, 116, 117, 226 and 227 used here are matched again in
                // onActivityResult.
                skipForResult(PersonalAvatarActivity.class, 117);
                break;
            case R.id.ll_name: //修改昵称
                skipForResult("datanick", dataNick, EditNickNameActivity.class, 115);
                break;
            case R.id.ll_job:  //修改专业
                skipChooseMajor();
                break;
            case R.id.ll_phone:  //学员验证
                skipForResult("dataphone", et_phone.getText().toString(), EditPhoneActivity.class, 116);
                break;

            case R.id.rl_real_name:   // 实名认证信息
                // authinfo stays null until the first status fetch posts message 212, so taps
                // before then do nothing.
                if (authinfo == null) {
                    return;
                }else if(authinfo.equals("已完善")) {
                    tv_real_name_info_state.setText("已完善");
                    skip(RealNameInfoActivity.class,false);
                }else if(authinfo.equals("未完善")){
                    skip(RealNameInfoActivity.class,false);
                }else if(authinfo.equals("审核中")){
                    // While under review the screen only greys the label and shows a wait message
                    // instead of opening the form.
                    mTextColorGray();
                    snakeBarToast("工作人员正在审核，请耐心等待！");

                }else if(authinfo.equals("审核成功")){
                    tv_real_name_info_state.setText("审核成功");
                    skip(RealNameInfoActivity.class,false);
                }else if(authinfo.equals("审核失败")){
                    // A failed review shows the reason dialog; its "modify" button opens
                    // RealNameInfoActivity.
                    mTextColor();
                    mShowTip();
                }

                break;
            case R.id.rl_address_manager:  // 地址管理
                // Address info is reset before AddressManageActivity opens.
                User.setAddressInfo("");
                skip(AddressManageActivity.class, false);
                break;
            case R.id.ll_invitecode:   // 邀请码
                String invites = User.getInstance(context).invite;
                // The invite-code editor opens only while no code is stored; once a code exists,
                // taps on this row are ignored.
                if (invites == null || invites.equals("")) {
                    skipForResult(EditInviteCodeActivity.class, 226);
                }
                break;
        }
    }

    private void skipChooseMajor()  {
        // Result returns with request code 227, where the picked major is read from the "major"
        // extra.
        skipForResult("tag",ACCOUNT_TAG,ProfessionChoiceActivity.class,227);
    }

    //设置字体颜色
    private void mTextColorGray() {
        tv_real_name_info_state.setTextColor(getResources().getColor(R.color.text_color_B7B7B7));
    }
    //设置字体颜色
    private void mTextColor() {
        tv_real_name_info_state.setTextColor(getResources().getColor(R.color.playing_now_txt));

    }

    //审核失败
    private void mShowTip() {
        // message2 shows no_pass_info, which message 214 sets before the 212 status that triggers
        // this dialog.
        new DialogFactory.TipDialogBuilder(this)

                .message("审核失败原因")
                .message2(no_pass_info)
                .negativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                positiveButton("修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                skip(RealNameInfoActivity.class,false);
            }
        }).create();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 115:   // 修改昵称回调
                if (resultCode == RESULT_OK) {
                    snakeBarToast("昵称修改成功！");
                    getDataFromServer();
                }
                break;
            case 116:    // 学员验证回调
                if (resultCode == RESULT_OK) {
                    // Maps the editor's code to student status: "0" sets is_student to "1"; "6001"
                    // and any unknown code set "0"; "6002" only warns that the phone is taken and
                    // leaves is_student as it was.
                    String verifycode = data.getStringExtra("verifycode");
                    if (verifycode.equals("0")) {
                        snakeBarToast("示例学堂验证成功！");
                        // Both the in-memory singleton field and the persisted value are updated
                        // so later User.getInstance calls see the same status.
                        User.getInstance().is_student = "1";
                        User.setIs_student(AccountManagementActivity.this, "1");
                        getDataFromServer();
                    }else if(verifycode.equals("6001")){
                        //已经是会员
                        User.getInstance().is_student = "0";
                        User.setIs_student(AccountManagementActivity.this, "0");
                        getDataFromServer();
                    }else if(verifycode.equals("6002")){
                        //手机号已经被使用过
                        snakeBarToast("该手机号已被使用，如有疑问，请联系督导老师！");
                        getDataFromServer();
                    }else {
                        User.getInstance().is_student = "0";
                        User.setIs_student(AccountManagementActivity.this, "0");
                        getDataFromServer();
                    }
                }
                break;
            case 117:   // 设置头像回调
                if (resultCode == RESULT_OK) {
                    // Reloads the avatar and invite code from User after the avatar screen reports
                    // success.
                    setUpView();
                }
                break;
            case 226:   // 邀请码回调
                if (resultCode == RESULT_OK) {
                    snakeBarToast("学习码添加成功！");
                    tv_invitecode.setText(User.getInviteCode(this));
                }
                break;
            case 227:  //修改专业回调
                if(resultCode== RESULT_OK){
                    // Expects the picker to return a SubjectBean.ProfessionBean; its name, tid and
                    // cid are sent to the server as the new major.
                    SubjectBean.ProfessionBean cb = (SubjectBean.ProfessionBean) data.getSerializableExtra("major");
                    saveModifyMajor(cb.cname,cb.tid,cb.cid);
                }
                break;
            default:
                break;
        }
    }

    private void setUpView() {
        String imgUrl = User.getInstance(AccountManagementActivity.this).getUser_icon();
        // An empty icon URL falls back to the bundled default avatar; otherwise ImageLoader loads
        // the URL into the view.
        if (TextUtils.isEmpty(imgUrl)) {//显示默认头像
            avatar.setImageResource(R.mipmap.account_head2);
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, avatar);
        }
        String in = User.getInviteCode(this);
        if (in != null && !in.equals("")) {
            tv_invitecode.setText(in);
        }
    }

    private ClassAdapter classAdapter;
    private ListView list_class, list_type;
    /**
     * Index into the current class list of the type last tapped.
     */
    private int classPosition;
    /**
     * Starts at 0 to match the first type selected when the lists load; a class tap uses it to
     * pick the tid.
     */
    private int typePosition;

    /**
     * 等级专业选择框
     */
    private void chooseMajor() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        View view = ViewUtil.inflate(this, R.layout.layout_class_choose_list);
        builder.customView(view, false);
        // The dialog is shown before the data arrives; the lists are filled when message
        // MSG_TYPE_GET_CLASS_INFO is handled.
        majorDialog = builder.show();

        NiceSpinnerDataUtil.getDataFromLocal(this, new ParseListener<Map<String, FinalClassInfoNode>>() {
            @Override
            public void onSuccess(Map<String, FinalClassInfoNode> map) {
                // Posting instead of filling the lists here defers the work to mHandler's thread,
                // after chooseMajor has assigned list_class and list_type.
                mHandler.obtainMessage(MSG_TYPE_GET_CLASS_INFO, map).sendToTarget();
            }

            @Override
            public void onError() {

            }
        });
        list_class = (ListView) view.findViewById(R.id.list_class);
        list_type = (ListView) view.findViewById(R.id.list_type);

    }

    private final int MSG_TYPE_GET_CLASS_INFO = 0;
    private final static  int MSG_TYPE_CHANGE_MAJOR=300;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == MSG_TYPE_GET_CLASS_INFO) {
                final Map<String, FinalClassInfoNode> classInfoMap = (Map<String, FinalClassInfoNode>) msg.obj;
                // The map's keys index the type list; the first key's classes are shown initially,
                // so the map needs at least one entry.
                final List<String> keyList = new ArrayList<>(classInfoMap.keySet());
                List<TypeBean> typeBeanList = TransferUtil.getTypeBeanList(classInfoMap);

                TypeAdapter typeAdapter = new TypeAdapter(typeBeanList, AccountManagementActivity.this);
                list_type.setAdapter(typeAdapter);
                classAdapter = new ClassAdapter(AccountManagementActivity.this);
                list_class.setAdapter(classAdapter);

                typeAdapter.select(0);

                classAdapter.setData(classInfoMap.get(keyList.get(0)).getClassBeanList());

                list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Remembered so a later class tap pairs the class with the tid of the type
                        // shown on the left.
                        typePosition = position;
                        //当前滚轮x轴选中的item
                        typeAdapter.select(position);
                        //根据这个item位置，获取y轴滚轮数据
                        FinalClassInfoNode node = classInfoMap.get(keyList.get(position));
                        //设置到y轴
                        classAdapter.setData(node.getClassBeanList());

                    }
                });
                list_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                        classPosition = position;
                        classAdapter.select(position);

                        // Name, tid and cid are read from the adapters' current data at the tapped
                        // positions and saved as one major change.
                        String bb = classAdapter.getData().get(classPosition).getCname();

                        String tid = typeAdapter.getData().get(typePosition).getTid();

                        String cid = classAdapter.getData().get(classPosition).getCid();

                        saveModifyMajor(bb,tid,cid);

                        majorDialog.dismiss();
                    }
                });

            } else if(msg.what==208){  //修改专业回调
                String res=(String)msg.obj;
                if(res.equals("-1")){
                    snakeBarToast("专业保存失败！");
                }else if(res.equals("-2")){
                    snakeBarToast(getResources().getString(R.string.service_request_exception));
                }else{
                    snakeBarToast("专业保存成功！");
                    tv_specialty.setText(res);  //修改专业直接更改文本
                }
            }else if(msg.what==209){
                String nickName = (String) msg.obj;
                et_name.setText(nickName);
            }else if (msg.what == 212) {
                //实名认证审核状态
                authinfo = (String) msg.obj;
                // Each status sets a label: "已完善" (complete) and "审核成功" (passed) keep the colour;
                // "未完善" (incomplete) uses the highlight colour; "审核中" (under review) shows "已填写"
                // in grey; "审核失败" (failed) also opens the reason dialog.
                if (authinfo.equals("已完善")) {
                    tv_real_name_info_state.setText("已完善");
                }else if(authinfo.equals("未完善")){
                    tv_real_name_info_state.setText("未完善");
                    mTextColor();
                }else if(authinfo.equals("审核中")){
                    tv_real_name_info_state.setText("已填写");
                    mTextColorGray();
                }else if(authinfo.equals("审核成功")){
                    tv_real_name_info_state.setText("审核成功");
                }else if(authinfo.equals("审核失败")){
                    tv_real_name_info_state.setText("审核失败");
                    mTextColor();
                    mShowTip();
                }

            } else if (msg.what == 214){
                //审核失败原因
                no_pass_info = (String) msg.obj;
            } else {
                // Any other code is treated as a major name for the specialty field.
                String bb = (String) msg.obj;
                tv_specialty.setText(bb);
            }
        }
    };

    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    /**
     * 保存修改过的专业
     */
    private ChooseMajorNetMaster chooseMajorNetMaster;
    /**
     * Checks the network first; without it a snackbar is shown and no request or progress dialog
     * is made.
     */
    private void saveModifyMajor(final String className, final String  tid, String  cid) {
        if(!NetWorkStatusUtil.isNetworkAvailable(this)){
            ToastUtil.snakeBarToast(this,R.string.no_net_tip);
            return;
        }

        final CustomDialogUtil customDialogUtil=new CustomDialogUtil();
        customDialogUtil.showDialog(context);

        chooseMajorNetMaster.getMajorData(className,tid,cid, new CacheManager.SingleBeanResultObserver<Integer>(){
            @Override
            public void result(Integer integer) {
                customDialogUtil.dismissDialog();

                // A null result only closes the progress dialog and posts nothing, so the
                // specialty text is unchanged.
                if(integer==null){
                    return;
                }
                // Example: result 0 while saving "Nursing" posts 208 with "Nursing", which becomes
                // the specialty text; -1 or any other number posts "-1".
                if(integer==-1){  //服务器端区保存主干专业失败！请重试
                    mHandler.obtainMessage(208,"-1").sendToTarget();
                }else if(integer==0){  //保存成功！
                    mHandler.obtainMessage(208,className).sendToTarget();
                }else{  //其它异常
                    mHandler.obtainMessage(208,"-1").sendToTarget();
                }
            }
            @Override
            public void error() {
                super.error();
                 customDialogUtil.dismissDialog();
                 // Transport failures post "-2" so the handler shows the service-exception text
                 // instead of the save-failed text.
                 mHandler.obtainMessage(208,"-2").sendToTarget();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, the system back key only returns RESULT_OK to the caller and sends
        // no refresh broadcast.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 从本地获取账户信息
     */
    private void getDataFromServer() {

        // Despite the name, every value here comes from the local User singleton and CacheManager;
        // no request is made.
        user = User.getInstance(this);

        // The last profession cached for "TAB_HOMEPAGE" overrides the stored major when present,
        // so the screen shows what the home page last chose.
        SubjectBean.ProfessionBean professionBean=CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");

        if (professionBean!=null){
            user.setU_major(professionBean.cname);
        }

        String imgUrl = User.getInstance(AccountManagementActivity.this).getUser_icon();
        if (TextUtils.isEmpty(imgUrl)) {//显示默认头像
            avatar.setImageResource(R.mipmap.account_head2);
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, avatar);
        }

        String in = User.getInviteCode(this);

        if (in != null && !in.equals("")) {
            tv_invitecode.setText(in);
        }
        // The nickname shown here is also kept in dataNick for the nickname editor.
        et_name.setText(user.user_nicename);
        tv_specialty.setText(user.getU_major());

        et_phone.setText(user.getMobile());
        tv_invitecode.setText(user.invite);
        dataNick = user.user_nicename;
    }


    //修改用户昵称
    private ObtainNickNameNetMaster obtainNickNameNetMaster;

    //修改手机号
    private ObtainPhoneNetMaster obtainphonenetmaster;

    //修改专业
    private ObtainMajorNetMaster obtainmajornetmaster;

    //获取用户信息
    private ObtainUserInformationNetMaster obtainUserInformationNetMaster;

    //个人信息
    private ObtainUserInformationBean obtainuserinformationbean;

    //审核失败原因
    private String no_pass_info;
    /**
     * Holds the last real-name status string from the server, read by the rl_real_name click.
     */
    private String authinfo;          // 实名认证状态
    //从后台获取账户信息，包括实名认证状态
    private void mRealNameInfoRefreshData() {

        // Without a network the status fetch is skipped, leaving authinfo and the labels as they
        // were.
        if(!NetWorkStatusUtil.isNetworkAvailable(this)){
            ToastUtil.snakeBarToast(this,R.string.no_net_tip);
            return;
        }

        final CustomDialogUtil customDialogUtil=new  CustomDialogUtil();
        customDialogUtil.showDialog(this);

        Map<String,String> params=new HashMap<>();
        HttpService52Util httpService52Util=new HttpService52Util(this);
        // The request is sent with an empty parameter map, and the reply is parsed into
        // ObtainUserInformationBean.
        httpService52Util.getDataByServiceReturnObject(params, "https://api.example/User/User/getUserInfo", ObtainUserInformationBean.class, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                customDialogUtil.dismissDialog();
                if(obj==null){
                    return;
                }

                obtainuserinformationbean=(ObtainUserInformationBean)obj;
                // An empty mobile from the server does not overwrite the number already shown from
                // local data.
                if (!TextUtils.isEmpty(obtainuserinformationbean.getMobile())) {
                    et_phone.setText(obtainuserinformationbean.getMobile());
                }

                // With no status in the reply nothing is posted, so authinfo keeps its previous
                // value.
                if (obtainuserinformationbean.getAuthinfo() == null){
                    return;
                }
                // On "审核失败" the reason is posted first (214), then the status (212), so the tip
                // shows the reason.
                if (obtainuserinformationbean.getAuthinfo().equals("审核失败")) {
                    mHandler.obtainMessage(214, obtainuserinformationbean.getNo_pass_info()).sendToTarget();
                    mHandler.obtainMessage(212, obtainuserinformationbean.getAuthinfo()).sendToTarget();
                }else {
                    mHandler.obtainMessage(212, obtainuserinformationbean.getAuthinfo()).sendToTarget();
                }

            }
            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                // On error the progress dialog is closed and the views keep their current values.
                customDialogUtil.dismissDialog();
            }
        });


    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops pending messages so the handler does not touch views or open dialogs after the
            // activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
