package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.EditNickNameNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.InputFilterUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EditLiveNiceNameActivity extends IBaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.btnLive)
    Button btnLive;
    @BindView(R.id.activity_edit_live_nice_name)
    RelativeLayout activityEditLiveNiceName;
    private String mLivename;
    private String liveId;
    private String liveType;
    private String mRoomid;
    private String mBeanid;
    private String mWhichEnter;
    private int mWhereOpenMeTag;
    private CustomDialogUtil mCustomDialogUtil;
    private EditNickNameNetMaster editNickNameNetMaster;
    private static final int MSG_TYPE_NICKNAME = 0;//昵称修改请求
    private String mNiceName;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_NICKNAME:
                    mCustomDialogUtil.dismissDialog();
                    int result = (int) msg.obj;
                    if (result == 0) {
                        //修改昵称成功
                        niceNameTip();
                    } else {
                        //修改失败
                        ToastUtil.showToast(EditLiveNiceNameActivity.this, "昵称修改失败", R.mipmap.cuo, 2000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int loadView() {
        return R.layout.activity_edit_live_nice_name;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void progress() {
    }

    @Override
    protected void initView() {
        tvTitle.setText("昵称");
        Intent intent = getIntent();
        mLivename = intent.getStringExtra("livename");
        liveId = intent.getStringExtra("live_id");
        liveType = intent.getStringExtra("liveType");
        mRoomid = intent.getStringExtra("roomid");
        mBeanid = intent.getStringExtra("beanid");
        mWhichEnter = intent.getStringExtra("which_enter");
        mWhereOpenMeTag = intent.getIntExtra("whereOpenMeTag", -1);
    }

    @Override
    protected void initData() {
        InputFilterUtil.editNoEmojiLength(this, etName,12);
        mCustomDialogUtil = new CustomDialogUtil();
        editNickNameNetMaster = new EditNickNameNetMaster(this);
    }

    @Override
    protected void setAllEvent() {

    }

    @OnClick({R.id.iv_back, R.id.btnLive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnLive:
                changeName();
                break;
        }
    }

    /**
     * 昵称修改
     */
    private void changeName() {
        String newNiceName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(newNiceName)) {
            //未完成昵称修改
            ToastUtil.showShort(EditLiveNiceNameActivity.this, "请输入您的昵称");
        } else {
            mNiceName = newNiceName;
            //修改昵称
            if (User.hasLogin(EditLiveNiceNameActivity.this)) {
                if (NetWorkStatusUtil.isNetworkAvailable(EditLiveNiceNameActivity.this)) {
                    mCustomDialogUtil.showDialog(EditLiveNiceNameActivity.this);
                    editNickNameNetMaster.getEditNickNameData(newNiceName, new CacheManager.SingleBeanResultObserver<Integer>() {
                        @Override
                        public void result(Integer result) {
                            Message msg = mHandler.obtainMessage(MSG_TYPE_NICKNAME);
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    });
                } else {
                    ToastUtil.snakeBarToast(EditLiveNiceNameActivity.this,R.string.no_net_tip);
                }
            } else {
                Intent intent = new Intent(EditLiveNiceNameActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }


    /**
     * 昵称修改提示 跳转直播间
     */
    private void niceNameTip() {

        new DialogFactory.TipDialogBuilder(EditLiveNiceNameActivity.this)
                .message("您的昵称是")
                .message2(mNiceName)
                .positiveButton("记住了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PlayHelper.livePlay(EditLiveNiceNameActivity.this, mRoomid, mLivename,
                                mBeanid);
                    }
                })
                .build().create();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

}
