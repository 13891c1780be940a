/*
 * Lets the user write a question with a title, a description and up to three pictures, then sends
 * it to a create endpoint or, when a MyAskBean arrives under the "data" extra, to an update
 * endpoint. In edit mode the fields are prefilled and mDesPics is seeded with the bean's image
 * URLs, and pictures picked later are appended as local Uris. Every change to mDesPics is followed
 * by initPic, which rebuilds the thumbnail strip from the list. Picking goes from
 * requestPermission through the camera permission check and its dialogs to ImagePicker, whose
 * result comes back through onActivityResult forwarding and onSelectImage. submitAsk validates the
 * input, builds the parameter map and uploads it, and the observer posts the outcome to mHandler,
 * which shows a success dialog or an error toast.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyAskBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.test.ImagePicker;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.InputFilterUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.PicFlowLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskQuestionActivity extends BaseActivity implements ImagePicker.OnSelectImageCallback {
    /**
     * Message codes handled by mHandler: MSG_TYPE_S follows a successful upload, and MSG_TYPE_E
     * carries the error text in obj.
     */
    private static final int MSG_TYPE_S = 0;
    private static final int MSG_TYPE_E = 1;
    private static final int MSG_TYPE_F = 2;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etTitle)
    EditText mEtTitle;
    /**
     * Placeholder shown in place of mEtTitle while the title is empty; tapping it swaps the two
     * views back.
     */
    @BindView(R.id.tvTitleEdit)
    TextView mTvTitleEdit;
    @BindView(R.id.tvTitleNum)
    TextView mTvTitleNum;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.tvContentNum)
    TextView mTvContentNum;
    @BindView(R.id.picFlowLayout)
    PicFlowLayout mPicFlowLayout;
    @BindView(R.id.tvPicNum)
    TextView mTvPicNum;
    /**
     * Kept as a field so its own negative button and onRequestPermissionsResult can dismiss it
     * later.
     */
    AlertDialog dialog3;
    private CustomDialogUtil mCustomDialogUtil;
    private LayoutInflater mInflater;
    private ImagePicker mImagePicker;
    /**
     * Receives the upload observer's outcome, so dismissing the loading dialog and showing the
     * result both happen in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_S:
                    // Closes the loading dialog that submitAsk opened before it sends the request.
                    mCustomDialogUtil.dismissDialog();
                    new DialogFactory.FindDialogBuilder(AskQuestionActivity.this)
                            .title("发布提示")
                            .message("您的问题已经提交后台审核\n可以在个人动态中进行查看", false)
                            .click("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // RESULT_OK tells the caller that the question was accepted,
                                    // and closing the dialog also closes this screen.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            })
                            .create(false);
                    break;
                case MSG_TYPE_E:
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showLong(AskQuestionActivity.this, error);
                    break;
            }
        }
    };
    private MyAskBean mMyAskBean;
    private boolean mIsEdit;//是否是编辑状态
    /**
     * The list order matches the thumbnail order, and each delete button removes its entry by that
     * index.
     */
    private List<Object> mDesPics = new ArrayList<>();//问题描述图片,可以为String网址路径,可以为Uri本地路径

    //申请相机权限的requestCode
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 1;
    //需要进行检测的权限数组
    private String[] permissions = {
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar icons, so they stay visible against the white status bar color set
        // next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_ask_question);
        ButterKnife.bind(this);
        mCustomDialogUtil = new CustomDialogUtil();
        mInflater = getLayoutInflater();
        mTvTitle.setText("提问");
        //限制输入字数
        InputFilterUtil.editNoEmojiLength(this, mEtTitle, 30);
        InputFilterUtil.editNoEmojiLength(this, mEtContent, 200);
        // Keeps the title counter in step with the text, for example "abc" shows "3/30". Clearing
        // the text hides the edit box and shows the placeholder again.
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String title = mEtTitle.getText().toString();//文本框内容
                if (TextUtils.isEmpty(title)) {
                    mEtTitle.setVisibility(View.GONE);
                    mTvTitleEdit.setVisibility(View.VISIBLE);
                    mTvTitleNum.setText("0/30");
                } else {
                    mTvTitleNum.setText(title.length() + "/30");
                }
            }
        });

        // Losing focus with an empty title also puts the placeholder back, so an edit box left
        // empty does not stay on screen.
        mEtTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mEtTitle.getText().toString())) {
                        mEtTitle.setVisibility(View.GONE);
                        mTvTitleEdit.setVisibility(View.VISIBLE);
                        mTvTitleNum.setText("0/30");
                    }
                }
            }
        });
        // Content counter, for example 12 characters show "12/200".
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEtContent.getText().toString();//文本框内容
                if (TextUtils.isEmpty(content)) {
                    mTvContentNum.setText("0/200");
                } else {
                    mTvContentNum.setText(content.length() + "/200");
                }
            }
        });

        //编辑进来的，给一些数据
        mMyAskBean = (MyAskBean) getIntent().getSerializableExtra("data");
        // Edit mode shows the edit box at once because the title is already filled in. The server
        // image URLs enter mDesPics as Strings, which submitAsk later tells apart from new local
        // Uris.
        if (mMyAskBean != null) {
            mTvTitleEdit.setVisibility(View.GONE);
            mEtTitle.setVisibility(View.VISIBLE);
            mEtTitle.setText(mMyAskBean.title);
            mEtContent.setText(mMyAskBean.content);
            //是编辑状态
            mIsEdit = true;
            if (mMyAskBean.imglist != null && mMyAskBean.imglist.size() > 0) {
                mDesPics.addAll(mMyAskBean.imglist);
            }
        } else {
            mIsEdit = false;
        }
        // Runs in both modes: it shows the existing thumbnails when editing and the add tile when
        // the list is empty.
        initPic();
    }

    /**
     * 刷新问题描述图片列表
     */
    private void initPic() {
        // Rebuilds the whole strip, one item for each mDesPics entry, so the views never hold
        // stale positions.
        mPicFlowLayout.removeAllViews();
        for (int i = 0; i < mDesPics.size(); i++) {
            final RelativeLayout layoutPicItem = (RelativeLayout) mInflater.inflate(R.layout.layout_question_picture_item, mPicFlowLayout, false);
            final ImageView imgCert = (ImageView) layoutPicItem.findViewById(R.id.imgCert);
            ImageView imgDelete = (ImageView) layoutPicItem.findViewById(R.id.imgDelete);
            // mDesPics is passed as an Object, so one loader call handles both remote URL Strings
            // and local Uris.
            Glide.with(AskQuestionActivity.this)
                    .load(GlideUrlReferer.getGlideUrl(mDesPics.get(i)))
                    .placeholder(R.mipmap.default_open_course)
                    .error(R.mipmap.default_open_course)
                    .into(imgCert);
            // The captured index stays valid because each delete calls initPic again, which
            // rebuilds every item with fresh indexes.
            int finalI = i;
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDesPics.remove(finalI);
                    initPic();
                }
            });
            mPicFlowLayout.addView(layoutPicItem);
        }
        // For example two pictures show "2/3" and an add tile follows; at three pictures no add
        // tile is added.
        mTvPicNum.setText(mDesPics.size() + "/3");
        if (mDesPics.size() < 3) {
            RelativeLayout layoutPicItem = (RelativeLayout) mInflater.inflate(R.layout.layout_question_picture_item, mPicFlowLayout, false);
            ImageView imgCert = (ImageView) layoutPicItem.findViewById(R.id.imgCert);
            imgCert.setPadding(0, 0, 0, 0);
            ImageView imgDelete = (ImageView) layoutPicItem.findViewById(R.id.imgDelete);
            imgDelete.setVisibility(View.GONE);
            imgCert.setImageResource(R.mipmap.icon_add_pic);
            imgCert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the limit again when tapped before the permission flow starts.
                    if (mDesPics.size() >= 3) {
                        ToastUtil.showLong(AskQuestionActivity.this, "最多添加3张图片");
                    } else {
                        requestPermission();
                    }
                }
            });
            mPicFlowLayout.addView(layoutPicItem);
        }
    }

    @OnClick({R.id.imgBack, R.id.tvTitleEdit, R.id.tvSubmit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.tvTitleEdit:
                // Swaps the placeholder for the edit box, gives it focus and toggles the soft
                // keyboard so typing can begin right away.
                mTvTitleEdit.setVisibility(View.GONE);
                mEtTitle.setVisibility(View.VISIBLE);
                mEtTitle.setFocusable(true);
                mEtTitle.setFocusableInTouchMode(true);
                mEtTitle.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tvSubmit:
                submitAsk();
                break;
        }
    }

    private void submitAsk() {
        // The text is trimmed, so a title or content made only of spaces is rejected like an empty
        // one.
        String title = mEtTitle.getText().toString().trim();//文本框内容
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showLong(this, "请输入标题");
            return;
        }
        String content = mEtContent.getText().toString().trim();//文本框内容
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showLong(this, "请输入您的问题");
            return;
        }
        //获取最近选择的专业
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
        if (professionBean == null) {
            ToastUtil.showLong(this, "请输入先选择专业");
            return;
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("title", title);
        paramsMap.put("content", content);
        paramsMap.put("typeid", professionBean.tid);
        paramsMap.put("classid", professionBean.cid);
        paramsMap.put("uid", User.getInstance(this).getU_id());
        // Shown before the request and dismissed in mHandler on either outcome.
        mCustomDialogUtil.showDialog(AskQuestionActivity.this);
        String url;
        // A new question has no bean, so mDesPics holds only picked Uris, and the whole list goes
        // out as "image".
        if (!mIsEdit) {
            //不是编辑，是新建问题
            if (mDesPics != null && mDesPics.size() > 0) {
                paramsMap.put("image", mDesPics);
            }
            url = "https://v52.service.example/find/ask/commitAsk";
        } else {
            //编辑更新需传入问题id
            paramsMap.put("id", mMyAskBean.id);
            //新增图片/组件需要的参数imglist
            if (mDesPics != null) {
                //从接口返回的图片集合
                List<String> list = mMyAskBean.imglist;
                //本地获取新增的图片的集合
                List<Uri> list2 = new ArrayList<>();
                // Example: bean imglist [A, B, C] and mDesPics [A, C, uriX] give list [B], sent as
                // "imglist" (the removed pictures), and list2 [uriX], sent as "image". list is the
                // bean's own imglist, so these removals change mMyAskBean too.
                for (int i = 0; i < mDesPics.size(); i++) {
                    Object object = mDesPics.get(i);
                    if (object instanceof String) {
                        //保留的网址从原集合移除，剩下的即为被删除的图片
                        String url1 = (String) object;
                        list.remove(url1);
                    } else if (object instanceof Uri) {
                        //新增的本地路径
                        Uri uri = (Uri) object;
                        list2.add(uri);
                    }
                }
                // Each key is added only when its list is non-empty.
                if (list2.size() > 0) {
                    paramsMap.put("image", list2);
                }
                if (list != null && list.size() > 0) {
                    paramsMap.put("imglist", list);
                }
            }
            url = "https://v52.service.example/find/ask/updateAsk";
        }
        HttpService52Util service52Util = new HttpService52Util(AskQuestionActivity.this);
        // Both callbacks only post to mHandler, which does the UI work.
        service52Util.uploadAsk(paramsMap, url, new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object result) {
                mHandler.sendEmptyMessage(MSG_TYPE_S);
            }

            @Override
            public void error(String error) {
                super.error(error);
                //其他异常情况
                Message message = mHandler.obtainMessage(MSG_TYPE_E);
                message.obj = error;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 权限申请
     */
    private void requestPermission() {
        //先判断版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0以上对于权限进行动态申请
            // quanxian reports whether CAMERA is granted. Without it a dialog asks first, and the
            // picker opens only after the permission result comes back.
            boolean camara = this.quanxian();
            //先判断有没有权限，没有就在这里进行权限的申请
            if (!camara) {
                //没有对应权限，需要提示用户，开启权限
                showDialogTipUserRequestPermission();
            } else {
                // The picker is created on first use and reused, and it is registered with this
                // activity so onSelectImage receives the chosen image.
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker(this, false);
                    mImagePicker.setCallback(this);
                }
                mImagePicker.pickImage();
            }
        } else {
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, false);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the picker, which checks requestCode itself. The settings screen
        // opened by goToAppSetting also returns here with code 1.
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 没有相机权限时提示用户申请
     */
    private void showDialogTipUserRequestPermission() {
        // The dialog cannot be cancelled, so the user must choose: "open" asks for the permission,
        // and "cancel" only shows a toast.
        new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("需要使用照相机权限，您是否允许？（禁止后将无法获取图片）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //立即开启，请求相机权限
                        ActivityCompat.requestPermissions(AskQuestionActivity.this, permissions, PERMISSION_MEDIA_REQUEST_CODE);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消授权,不再请求权限
                        dialog.dismiss();
                        ToastUtil.showToast(AskQuestionActivity.this, "取消授权將不能获取图片", R.mipmap.cuo, 1000L);
                    }
                })
                .setCancelable(false)
                .show();
    }

    private boolean quanxian() {
        // Below Android 6.0 the permission counts as granted. Otherwise only permissions[0],
        // CAMERA, is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int res = ContextCompat.checkSelfPermission(this, permissions[0]);
        if (res == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //引导用户去设置中开启相机权限
    private void showDialogTipUserGoToAppSettting() {
        // Offers the app's settings page after a refused request. Being non-cancelable, it stays
        // until a button is pressed.
        dialog3 = new AlertDialog.Builder(this)
                .setTitle("照相机权限不可用")
                .setMessage("请在-应用设置-权限-中，允许示例应用使用照相机权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog3.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        // Opens the system details page for this app's package, where the user can grant the
        // camera permission by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 1);
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission again instead of reading grantResults. If it is still refused the
        // settings dialog appears; if granted, any open settings dialog is closed and the picker
        // opens.
        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0以上对于权限进行动态申请
                if (ContextCompat.checkSelfPermission(this, this.permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    //用户没有开启该权限，提示去设置中开启
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog3 != null) {
                        if (dialog3.isShowing()) {
                            dialog3.dismiss();
                        }
                    }
                    if (mImagePicker == null) {
                        // A picker built here is created with true, not false as in
                        // requestPermission, and only if none exists yet.
                        mImagePicker = new ImagePicker(this, true);
                        mImagePicker.setCallback(this);
                    }
                    mImagePicker.pickImage();
                }
            }
        }
    }

    @Override
    public void onSelectImage(Uri imageUri) {
        // A null Uri is ignored; any other is appended and the strip is rebuilt, which hides the
        // add tile at three pictures.
        if (imageUri != null) {
            mDesPics.add(imageUri);
            initPic();
        }
    }

    @Override
    public void onCancel() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so the success dialog or toast does not appear after the activity
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean getDoBar() {
        return true;
    }
}
