/*
 * Adds a new professional certificate or edits an existing one. An optional serializable bean
 * arrives in the intent, and a shared-preferences flag decides whether saving returns to the
 * caller or moves on to a preview screen. initView loads the layout, injects the views and shows
 * any stored image; initData then fills the two spinners from string arrays and, for a complete
 * bean, restores every field. The submit button runs validation (mCommonIsNull) and then
 * saveModify. saveModify either uploads a newly picked image first or goes straight to the add or
 * update request, chosen by whether the bean has an id. Each network callback hops to the UI
 * thread to dismiss the shared progress dialog and then finish, navigate or show a toast.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.activity.learn_circle.PhotoFileUtils;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.CertificateDetailsNetMaster;
import com.torbetro.hpx.tab5_my.bean.CertificateDetailsBean;
import com.torbetro.hpx.test.ImagePicker;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.crypt.EncryptionHelper;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 职称证书添加
 */
public class CertificateDetailsActivity extends BaseActivity implements View.OnClickListener, ImagePicker.OnSelectImageCallback {
    public static final String TAG = "CertificateDetails";

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;

    @ViewInject(R.id.nice_spinner_1)
    public Spinner nice_spinner_1;
    @ViewInject(R.id.nice_spinner_2)
    public Spinner nice_spinner_2;

    @ViewInject(R.id.avatar)
    public ImageView avatar;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.tv_next_step)
    public Button tv_next_step;
    @ViewInject(R.id.ll_root)
    public LinearLayout llRoot;
    @ViewInject(R.id.tv_add_certificate)
    public ImageView tv_add_certificate;
    @ViewInject(R.id.et_live_time)
    public TextView et_live_time;
    @ViewInject(R.id.et_certificate_code)
    public WithDelEditText et_certificate_code;
    @ViewInject(R.id.tv_tv_add_certificate_tip)
    public TextView tv_tv_add_certificate_tip;
    /**
     * Items of the first spinner (certificate type), loaded in initData; mCommonShowData looks up
     * a stored type by its index in this list.
     */
    private List<String> educationStr;
    /**
     * Items of the second spinner (certificate level), loaded in initData and searched the same
     * way when a stored level is restored.
     */
    private List<String> timeStr;
    /**
     * Only the camera permission is checked, and choosePic checks it before both the camera and
     * the album option.
     */
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.CAMERA);
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Built once at class load from the external storage root; the temp file paths and file URIs
     * below are all derived from it.
     */
    protected static String tempFileDic = Environment.getExternalStorageDirectory() + File.separator + "com.torbetro.hpx/upload/";
    private String tempFilePath = tempFileDic + "temp.jpg";
    private String cropTempFilePath = tempFileDic + "crop_temp.jpg";
    /**
     * Passed as MediaStore.EXTRA_OUTPUT so the camera writes its full-size photo to tempFilePath
     * rather than returning a thumbnail.
     */
    private Uri temp_uri = Uri.parse("file://" + tempFilePath);
    private Uri crop_temp_uri = Uri.parse("file://" + cropTempFilePath);
    /**
     * Refilled on every photo or album tap in choosePic; the permission request callback reads the
     * list produced by the latest check.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    private File sdDir;
    private BitmapUtils bitmapUtils;
    private ArrayAdapter<String> refreshAdapter;
    /**
     * Text of the selected type item, refreshed by the spinner listener and sent as "authtype" by
     * both the add and update requests.
     */
    private String spinnerText;
    /**
     * Text of the selected level item, refreshed by the second spinner's listener and sent as
     * "authlevel".
     */
    private String timeText;
    private ArrayAdapter<String> mAdapter;
    private Drawable drawable;
    private String avatarPath;
    /**
     * The timestamp is taken when the activity object is constructed, so the file name stays fixed
     * for the life of this screen.
     */
    private String avatarpath_empty = PhotoFileUtils.SDPATH_EMPTY + System.currentTimeMillis() + ".JPEG";
    private String person_avatar;
    /**
     * Read from shared preferences in initView; when true the button reads "保存" and a successful
     * save finishes with RESULT_OK instead of opening the preview screen.
     */
    private boolean isClosePage;
    private TimePickerView pvCustomLunar;
    private ImagePicker mImagePicker;
    /**
     * Local path of an image picked through ImagePicker; a non-empty value makes saveModify upload
     * the file before saving the certificate.
     */
    private String mImgPath;
    /**
     * Null means a new certificate. A bean with type, level and time all filled is treated as an
     * edit; an id on the bean switches saving from add to update.
     */
    private CertificateDetailsBean certificatedetailsbean;

    /**
     * 证书编号输入监听  为空时禁用提交按钮
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // An empty code greys out and disables the submit button; any other text re-enables it
        // through mCommonMethod.
        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            if (s.length() == 0) {
                tv_next_step.setBackgroundResource(R.drawable.selector_btn_gray);
                tv_next_step.setTextColor(getResources().getColor(R.color.main_TextSize));
                tv_next_step.setEnabled(false);
            } else {
                mCommonMethod();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_certificate_details);
        isClosePage = SPUtil.getBoolean(context, "isClosePage", false);
        //修改验证资料对象
        certificatedetailsbean = (CertificateDetailsBean) getIntent().getSerializableExtra("obtaincertificatedetaildata");
        certificateDetailsNetMaster = new CertificateDetailsNetMaster(this);
        ViewUtils.inject(this);
        setUpView();
    }

    /**
     * Image display has three outcomes: a null bean or null image URL leaves the layout's default
     * image, an empty URL shows the placeholder, and anything else is loaded through BitmapUtils.
     * initBitmapUtils must come first because display relies on it.
     */
    private void setUpView() {
        initBitmapUtils();
        if (certificatedetailsbean == null){
        }else if (certificatedetailsbean.getAuthimg() == null){
        }else if (TextUtils.isEmpty(certificatedetailsbean.getAuthimg())){
            tv_add_certificate.setImageResource(R.drawable.news_pic_default);
        }else {
            Log.e(TAG,"图片=========" +certificatedetailsbean.getAuthimg() );
            bitmapUtils.display(tv_add_certificate, certificatedetailsbean.getAuthimg());}
    }

    /**
     * Also re-run from onActivityResult when request 222 returns RESULT_OK, so every label and
     * both spinners are rebuilt from scratch. The spinners must be set up before mCommonShowData,
     * which needs both adapters and both item lists.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("添加证书");
        if (isClosePage) {
            tv_next_step.setText("保存");
        } else {
            tv_next_step.setText("完成");
        }
        educationStr = Arrays.asList(getResources().getStringArray(R.array.spinner_certificate_1));
        timeStr = Arrays.asList(getResources().getStringArray(R.array.spinner_certificate_2));
        setSpinner1();
        setSpinner2();

        // Returning early for a new certificate also skips the tip-visibility check at the end, so
        // the tip keeps its layout state.
        if (certificatedetailsbean == null) {
            //新增职称证书
            return;
        }
        // All three of type, time and level must be non-empty for edit mode; a bean missing any of
        // them falls back to the add layout.
        if (!TextUtils.isEmpty(certificatedetailsbean.getAuthlevel()) && !TextUtils.isEmpty(certificatedetailsbean.getAuthtime()) && !TextUtils.isEmpty(certificatedetailsbean.getAuthtype())) {
            // 加载本地数据进行显示
            //（2）编辑方式--认证（2.1）如果等级数据不为空--编辑   （2.2）如果等级数据为空--添加
            tv_top_title.setText("证书详情");
            tv_next_step.setText("保存");
            mCommonMethod();
            tv_tv_add_certificate_tip.setVisibility(View.GONE);
            mCommonShowData();
        } else {
            tv_top_title.setText("添加证书");
            // avatarPath is set only by savePhoto, so on a fresh screen this branch shows the "add
            // certificate" tip.
            if (TextUtils.isEmpty(avatarPath)) {
                tv_tv_add_certificate_tip.setVisibility(View.VISIBLE);
            } else {
                tv_tv_add_certificate_tip.setVisibility(View.GONE);
            }

            // When isClosePage is false, mCommonShowData still restores any partial fields from
            // the bean, even though the screen is titled as an add.
            if (isClosePage) {
                tv_next_step.setText("保存");
            } else {
                tv_next_step.setText("完成");
                mCommonShowData();
            }
        }
        // The image view's current drawable has the final say on the tip, overriding the choices
        // made above; a picture loaded by setUpView hides it.
        if (tv_add_certificate.getDrawable() == null) {
            tv_tv_add_certificate_tip.setVisibility(View.VISIBLE);
        } else {
            tv_tv_add_certificate_tip.setVisibility(View.GONE);
        }
    }

    /**
     * 进入界面恢复原始数据
     */
    private void mWipeData() {
        mCommonShowData();
    }

    /**
     * 公共方法  恢复数据
     */
    private void mCommonShowData() {
        //显示 职称
        String authtypes = certificatedetailsbean.getAuthtype();
        if (!TextUtils.isEmpty(authtypes)) {
            int indexOf = educationStr.indexOf(authtypes);
            // Selection changes are reported to the listener in setSpinner1, which sets the tag
            // and, for any non-zero position, enables the submit button.
            nice_spinner_1.setSelection(indexOf);
            refreshAdapter.notifyDataSetChanged();
        } else {
            nice_spinner_1.setSelection(0);
            refreshAdapter.notifyDataSetChanged();
        }
        //显示 职称等级
        String authlevels = certificatedetailsbean.getAuthlevel();
        if (!TextUtils.isEmpty(authlevels)) {
            int indexOf = timeStr.indexOf(authlevels);

            nice_spinner_2.setSelection(indexOf);
            mAdapter.notifyDataSetChanged();
        } else {
            nice_spinner_2.setSelection(0);
            mAdapter.notifyDataSetChanged();
        }

        //显示   职称获取时间
        String authtimes = certificatedetailsbean.getAuthtime();
        // The stored time string is shown exactly as received, so it may differ from the
        // year-month-day format the picker writes.
        et_live_time.setText(authtimes);
        //职称证书编号
        et_certificate_code.setText(certificatedetailsbean.getAuthnum());
        //证书图片获得
        if (certificatedetailsbean == null) {
        } else if (certificatedetailsbean.getAuthimg() == null) {
        } else if (TextUtils.isEmpty(certificatedetailsbean.getAuthimg())) {
            tv_add_certificate.setImageResource(R.drawable.news_pic_default);
        } else {
            bitmapUtils.display(tv_add_certificate, certificatedetailsbean.getAuthimg());
            tv_tv_add_certificate_tip.setVisibility(View.GONE);
        }


    }

    private void mShowData() {
        mCommonShowData();
    }

    /**
     * One loader is kept per activity. The placeholder covers both loading and failure, and
     * RGB_565 uses 2 bytes per pixel instead of 4, halving bitmap memory.
     */
    private void initBitmapUtils() {
        bitmapUtils = new BitmapUtils(context);
        // 加载图片加载中的情况
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        // 加载图片加载失败的情况
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    private CertificateDetailsNetMaster certificateDetailsNetMaster;

    /**
     * Position 0 of this spinner acts as a prompt: its drop-down row is drawn grey, and selecting
     * it tags the spinner "1", which mCommonIsNull treats as "no type chosen". Any other position
     * is tagged "11".
     */
    private void setSpinner1() {
        nice_spinner_1.setSelection(0);
        spinnerText = (String) nice_spinner_1.getSelectedItem();

        refreshAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, educationStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated for every call and convertView is not reused, so each
                // drop-down row is built fresh with the custom item layout.
                View presetTime = LayoutInflater.from(context).inflate(R.layout.custom_spinner_item, null);
                TextView tv_spinner_item_name = (TextView) presetTime.findViewById(R.id.tv_spinner_item_label);
                if (position == 0) {
                    tv_spinner_item_name.setTextColor(getResources().getColor(R.color.gray));
                }
                if (educationStr == null || educationStr.size() == 0) {
                } else {
                    tv_spinner_item_name.setText(educationStr.get(position));
                }
                return presetTime;
            }
        };

        nice_spinner_1.setAdapter(refreshAdapter);
        nice_spinner_1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                spinnerText = (String) nice_spinner_1.getSelectedItem();
                KLog.json("++++++++++++++" + spinnerText);
                // The tag, not the text, is how validation learns whether a real item is selected:
                // for example, picking position 3 sets "11" and enables the submit button.
                if (position == 0) {
                    nice_spinner_1.setTag("1");
                } else {
                    nice_spinner_1.setTag("11");
                    mCommonMethod();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Mirrors setSpinner1 for the level list, using the tag "2" for the prompt at position 0 and
     * "22" for a real choice.
     */
    private void setSpinner2() {
        nice_spinner_2.setSelection(0);
        timeText = (String) nice_spinner_2.getSelectedItem();

        mAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_checked_text, timeStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View presetTime = LayoutInflater.from(context).inflate(R.layout.custom_spinner_item, null);
                TextView tv_spinner_item_name = (TextView) presetTime.findViewById(R.id.tv_spinner_item_label);
                if (position == 0) {
                    tv_spinner_item_name.setTextColor(getResources().getColor(R.color.gray));
                }
                if (timeStr == null || timeStr.size() == 0) {
                } else {
                    tv_spinner_item_name.setText(timeStr.get(position));
                }
                return presetTime;
            }
        };

        nice_spinner_2.setAdapter(mAdapter);
        nice_spinner_2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                timeText = (String) nice_spinner_2.getSelectedItem();
                KLog.json("++++++++++++++" + timeText);
                // "2" marks the prompt row and blocks saving with the level message in
                // mCommonIsNull; picking any real level sets "22" and enables the button.
                if (position == 0) {
                    nice_spinner_2.setTag("2");
                } else {
                    nice_spinner_2.setTag("22");
                    mCommonMethod();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * All four clickable views share this activity's onClick, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        tv_add_certificate.setOnClickListener(this);
        et_live_time.setOnClickListener(this);
    }

    /**
     * 公共方法
     */
    private void mCommonMethod() {
        tv_next_step.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
        tv_next_step.setTextColor(getResources().getColor(R.color.white));
        tv_next_step.setEnabled(true);
    }

    /**
     * Each case routes a tap: back, the date field, the certificate image and the submit button.
     * The base class handler runs first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                mBackRefreshUpPageData();

                break;
            case R.id.et_live_time:
                //弹出时间选择器
                initLunarPicker();
                break;
            case R.id.tv_add_certificate:
                tv_tv_add_certificate_tip.setVisibility(View.GONE);
                // The picker is created on the first tap and reused afterwards, with this activity
                // registered as its callback so that results reach onSelectImage or onCancel.
                if (mImagePicker == null) {
                    mImagePicker = new ImagePicker(this, true);
                    mImagePicker.setCallback(this);
                }
                mImagePicker.pickImage();
                break;
            case R.id.tv_next_step:
                //存储操作   反馈当前界面信息
                mSaveMethod();

                break;
        }
    }

    /**
     * 时间选择器
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);

        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is written with a two-digit month and day followed by the
                // Chinese year, month and day characters, which is the text saveModify sends as
                // "authtime".
                et_live_time.setText(DateFormatUtils.formateTime(date.getTime(), "yyyy年MM月dd日"));
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel values to onTimeSelect before the
                                // dialog closes; the cancel button only dismisses, leaving the
                                // field unchanged.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();

        pvCustomLunar.show();
    }


    /**
     * Shows a bottom popup with camera, album and cancel options. The camera uses request code 1
     * and the album request code 2, and onActivityResult forwards both to mImagePicker.
     */
    private void choosePic() {
        final PopWindowLoader pop = new PopWindowLoader(this, R.layout.pop_choose_pic);
        pop.init(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setAnimationStyle(R.style.PopupAnimation_Up_Down).showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
        pop.bindClickListenerForView(R.id.tv_take_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notPassedPermissions = PermissionUtils.getNotPassedPermissions(CertificateDetailsActivity.this, planToRequestPermissions);
                //如果还有权限未通过
                if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                    PermissionUtils.showAgreePermissonDialog(CertificateDetailsActivity.this, new IDoNextListener() {
                        @Override
                        public void doNext() {
                            ActivityCompat.requestPermissions(CertificateDetailsActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                        }
                    });
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to temp_uri under the upload directory; the popup is
                    // dismissed only once an intent has actually started.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
                    startActivityForResult(intent, 1);
                    pop.dismiss();
                }
            }
        });
        pop.bindClickListenerForView(R.id.tv_album, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notPassedPermissions = PermissionUtils.getNotPassedPermissions(CertificateDetailsActivity.this, planToRequestPermissions);
                //如果还有权限未通过
                if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                    PermissionUtils.showAgreePermissonDialog(CertificateDetailsActivity.this, new IDoNextListener() {
                        @Override
                        public void doNext() {
                            ActivityCompat.requestPermissions(CertificateDetailsActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                        }
                    });
                } else {
                    // ACTION_PICK on the external image store opens a gallery chooser limited to
                    // image types.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 2);
                    pop.dismiss();
                }
            }
        });
        pop.bindClickListenerForView(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * 回退操作
     */
    private void mBackOperation() {
        //首先判定当前职称等级和时间地点是否为空  如果为空直接跳出  如果不为空提示是否需要
        if (certificatedetailsbean == null) {
            finish();
            //这里在职称证书修改方面增加数据判定 是否进行保存信息
        } else if (!TextUtils.isEmpty(certificatedetailsbean.getAuthlevel()) && !TextUtils.isEmpty(certificatedetailsbean.getAuthtime()) && !TextUtils.isEmpty(certificatedetailsbean.getAuthtype())) {
            mBackCommonMethod();
        } else {
            finish();
        }
    }

    /**
     * 返回公共方法
     * 避免代码书写的复杂
     */
    private void mBackCommonMethod() {
        //当非空操作判定
        if (!tv_next_step.isEnabled()) {
            finish();
        } else {
            if (mCommonIsNull()) {
            } else {
                new DialogFactory.TipDialogBuilder(this).message("信息尚未保存确认要离开吗?").negativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mSaveMethod();
                        dialog.dismiss();
                    }
                }).positiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
            }
        }
    }

    /**
     * 日期选择弹框
     */
    private void mSelectedTime() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so January arrives as 0 and is written as 1.
                et_live_time.setText(year + "/" + (month + 1) + "/" + dayOfMonth);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Goes through mBackRefreshUpPageData, which only finishes the screen, so the system back key
     * sets no result and gives no unsaved-changes prompt.
     */
    @Override
    public void onBackPressed() {
        mBackRefreshUpPageData();
    }

    private void mBackRefreshUpPageData() {
        finish();
    }

    /**
     * 存储操作   反馈当前界面信息
     */
    private void mSaveMethod() {
        //非空判定
        if (mCommonIsNull()) {
        } else {

            try {
                saveModify();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 非空判定
     */
    private boolean mCommonIsNull() {
        if (nice_spinner_1.getTag().equals("1")) {
            snakeBarToast("请选择职称！");
            return true;
        } else if (nice_spinner_2.getTag().equals("2")) {
            snakeBarToast("请选择职称级别！");
            return true;
        } else if (et_live_time.getText().toString().trim().isEmpty()) {
            snakeBarToast("请选择证书获取时间！");
            return true;
        } else if (et_certificate_code.getText().toString().matches("[\u4e00-\u9fa5]+")) {
            snakeBarToast("请输入正确的证书编号");
            return true;
        }
        return false;
    }

    /**
     * Makes sure the app's photo directory exists, compresses the source into a new JPEG named by
     * the current millisecond, shows it, and keeps the path both in avatarPath and in shared
     * preferences under "certificate_avatar".
     */
    private void savePhoto(String path) throws Exception {
        // 创建一个专属的文件夹，用来转换和保存图片
        // 判断文件是否存在，不存在则创建
        if (PhotoFileUtils.isFileExist("")) {

        } else {
            PhotoFileUtils.createSDDir("");
        }

        // 这个是压缩图片到临时文件夹---压缩的时候可以进行指定宽高
        String fileName = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
        // avatarPath is set before decoding, so initData treats an image as added even if the
        // thumbnail cannot be decoded.
        avatarPath = fileName;
        MultiImageChooseUtils.getPicThumbnail(path, fileName);
        // 生成一个缩略图，设置头像
        Bitmap bitmap = MultiImageChooseUtils.getBitmapFromPath(avatarPath);
        if (bitmap != null) {
            tv_add_certificate.setImageBitmap(bitmap);
            drawable = tv_add_certificate.getDrawable();
            tv_tv_add_certificate_tip.setVisibility(View.GONE);
        }


        // 将照片路径保存到SP里面
        SPUtil.saveString(context, "certificate_avatar", avatarPath);
    }

    /**
     * 请求裁剪图片
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, crop_temp_uri);
        startActivityForResult(intent, 3);
    }

    /**
     * 获取从Intent传递来的图片路径
     */
    private String getPhotoPath(Uri uri) {
        //只使用KITKAT 4.4以后的版本
        return MultiImageChooseUtils.getPathByUri4kitkat(this, uri);
    }

    /**
     * Request 222 with RESULT_OK reloads the screen through initData. Every other result goes to
     * mImagePicker once it has been created, and the picker reports back through the callback
     * registered in onClick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        } else {
            if (mImagePicker != null) mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Without a network, only a snackbar is shown and no dialog is opened. Otherwise the progress
     * dialog stays open until a callback dismisses it, and one of three paths is taken: no new
     * image and no id adds with an empty image, no new image with an id updates using the existing
     * image URL, and a new image is uploaded first.
     */
    private void saveModify() throws FileNotFoundException {

        //获取页面数据
        String authtime = et_live_time.getText().toString().trim();
        String authnum = et_certificate_code.getText().toString().trim();
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
        } else {
            customDialogUtil.showDialog(this);
            String id = null;
            String authimg = null;
            if (certificatedetailsbean != null) {
                id = certificatedetailsbean.getId();
                authimg = certificatedetailsbean.getAuthimg();
            }

            // 既能进行修改  也能进行新增；id 用于区分新增与修改
            if (TextUtils.isEmpty(mImgPath)) {
                if (TextUtils.isEmpty(id)) {
                    //直接进行保存信息操作
                    upDateDataIMG(authtime, authnum, "");
                } else {
                    //开始既有id  则进行修改操作----修改证书详情
                    setCertificateDetail(id, authtime, authnum, authimg);
                }

            } else {
                //进行文件的上传操作  然后获取当前地址 进行拼接网络请求---向服务器请求添加信息
                updateDateInfo(authtime, authnum, id);
            }

        }
    }

    /**
     * Sends the picked file as "user_icon" in a multipart POST, together with the "data" payload
     * from HttpService52Util. The encoded response is decoded with EncryptionHelper and parsed as
     * JSON.
     */
    private void updateDateInfo(final String authtime, final String authnum, final String id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_icon", new File(mImgPath), "multipart/form-data");
        HttpService52Util httpService52Util = new HttpService52Util(this);
        String sendData = httpService52Util.getSendData(null);
        params.addBodyParameter("data", sendData);

        requestData(HttpRequest.HttpMethod.POST, "https://api.app-service.example/User/User/upLoadImage", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean flag = false;
                try {
                    String result = responseInfo.result;
                    KLog.i("----", "---图片上传---" + result);
                    if (!TextUtils.isEmpty(result)) {
                        String decode = EncryptionHelper.decodeString(result);
                        JSONObject jsonObject = new JSONObject(decode);
                        int code = jsonObject.optInt("code");
                        // Only code 200 continues: the returned "user_icon" URL becomes the image
                        // of the add or update request. The progress dialog is then left open for
                        // that request's callback to close.
                        if (code == 200) {
                            KLog.i("-----", "----图片上传成功---");
                            flag = true;
                            String user_icon = jsonObject.optString("user_icon");
                            if (TextUtils.isEmpty(id)) {
                                //直接进行保存信息操作
                                upDateDataIMG(authtime, authnum, user_icon);
                            } else {
                                //开始既有id  则进行修改操作
                                setCertificateDetail(id, authtime, authnum, user_icon);
                            }
                        }
                    }
                    Log.i(TAG, "修改证书信息=onSuccess: ");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // flag stays false for an empty body, a non-200 code or any parse exception, and
                // each of these dismisses the dialog and shows the failure toast on the UI thread.
                if (!flag) {
                    MApplication.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customDialogUtil.dismissDialog();
                            ToastUtil.showToast(CertificateDetailsActivity.this, "修改证书信息失败", R.mipmap.cuo, 1000);
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "onFailure: ");
                KLog.i("-----", "--onFailure----");
                error.printStackTrace();
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(CertificateDetailsActivity.this, "修改证书信息失败", R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

    /**
     * 新增证书信息
     */
    private void upDateDataIMG(String authtime, String authnum, String authimg) {

        Map<String, Object> parms = new HashMap<>();
        parms.put("u_id", User.getInstance(this).getU_id());
        parms.put("authtype", spinnerText);
        parms.put("authlevel", timeText);
        parms.put("authtime", authtime);
        parms.put("authnum", authnum);
        parms.put("authimg", authimg);

        String url = "https://api.app-service.example/User/User/addCertificateInfo";
        HttpService52Util httpService52Util = new HttpService52Util(this);
        httpService52Util.getDataByServiceReturnData(parms, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();

                        // Success ends in one of two ways: if the button reads "保存" or isClosePage
                        // is set, the screen finishes with RESULT_OK for the caller; otherwise it
                        // moves on to InformationPreviewActivity.
                        if (tv_next_step.getText().toString().trim().equals("保存")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (isClosePage) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                skip(InformationPreviewActivity.class, false);
                            }
                        }
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // The server's message is shown when present; otherwise a generic "failed
                        // to add" toast is used.
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showToast(CertificateDetailsActivity.this, "添加证书信息失败", R.mipmap.cuo, 1000);
                        } else {
                            ToastUtil.showToast(CertificateDetailsActivity.this, errMsg, R.mipmap.cuo, 1000);
                        }
                    }
                });
            }
        });


    }

    /**
     * Shared by saveModify and every network callback; it is shown once per save, and each end of
     * the save flow dismisses it.
     */
    final CustomDialogUtil customDialogUtil = new CustomDialogUtil();

    /**
     * A null URI is ignored. Otherwise the resolved path is kept for the upload in saveModify and
     * the full file is decoded straight into the image view.
     */
    @Override
    public void onSelectImage(Uri uri) {
        if (uri != null) {
            mImgPath = getPhotoPath(uri);
            Bitmap bmp = BitmapFactory.decodeFile(mImgPath);
            tv_add_certificate.setImageBitmap(bmp);
        }
    }

    /**
     * Cancelling the picker keeps the previously chosen image and mImgPath unchanged.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Builds the same fields as the add request plus the certificate id, which tells the server
     * which record to update. The image is either the bean's existing URL or the one just
     * uploaded.
     */
    private void setCertificateDetail(String id, String authtime, String authnum, String authimg) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("u_id", User.getInstance(this).getU_id());
        parms.put("authtype", spinnerText);
        parms.put("authlevel", timeText);
        parms.put("authtime", authtime);
        parms.put("authnum", authnum);
        parms.put("authimg", authimg);
        parms.put("id", id);

        String url = "https://api.app-service.example/User/User/setCertificateInfo";
        HttpService52Util httpService52Util = new HttpService52Util(this);
        httpService52Util.getDataByServiceReturnData(parms, url, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(final String data) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // Success handling is the same as for an add: return RESULT_OK when the
                        // label is "保存" or isClosePage is set, otherwise open the preview screen.
                        if (tv_next_step.getText().toString().trim().equals("保存")) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            if (isClosePage) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                skip(InformationPreviewActivity.class, false);
                            }
                        }
                    }
                });

            }

            @Override
            public void error(final String errMsg) {
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        // With no server message, the fallback text reports a failed modification
                        // rather than a failed addition.
                        if (TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showToast(CertificateDetailsActivity.this, "修改证书信息失败", R.mipmap.cuo, 1000);
                        } else {
                            ToastUtil.showToast(CertificateDetailsActivity.this, errMsg, R.mipmap.cuo, 1000);
                        }
                    }
                });
            }
        });

    }
}
