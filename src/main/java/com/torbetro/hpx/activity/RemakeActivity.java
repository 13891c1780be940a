/*
 * Shows a screen that displays a description text loaded from the server and lets the user edit a
 * list of picture URLs, then saves that list back. initData sends two requests that use the same
 * intent extras and user id: one fills mDesPics from a JSON array of URLs, the other renders the
 * decoded detail text into tv_content. mDesPics is the shared state: initPic rebuilds the picture
 * grid from it after each load, upload or delete, and saveInfo sends it as JSON. Adding a picture
 * goes through the permission checks, then ImagePicker, onSelectImage and uploadAvatar, and
 * finally mHandler, which appends the returned URL and redraws.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.IBase.IBaseActivity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.learn_circle.MultiImageChooseUtils;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.bean.RemakeInfoBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.UploadAvatarMaster;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.test.ImagePicker;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.PicFlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.moon.RichText;
import com.github.moon.listener.OnTextViewClickListener;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewSingleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 知识点规划
 */

public class RemakeActivity extends IBaseActivity implements ImagePicker.OnSelectImageCallback {

    /**
     * Request code passed by goToAppSetting when it opens the system settings page, and the only
     * code onRequestPermissionsResult reacts to.
     */
    private static final int PERMISSION_MEDIA_REQUEST_CODE = 0x001;

    /**
     * Message codes handled by mHandler: upload success carries the URL in msg.obj, upload error
     * shows a toast, and MSG_TYPE_UPDATA_INFO only dismisses the loading dialog.
     */
    private static final int MSG_TYPE_UPSATA_IMAGE = 100;
    private static final int MSG_TYPE_UPSATA_IMAGE_ERROR = 101;
    private static final int MSG_TYPE_UPDATA_INFO = 102;

    @BindView(R.id.tv_top_title)
    TextView topTitleView;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.lin_save1)
    LinearLayout lin_save1;
    @BindView(R.id.tv_content)
    RichText tv_content;
    @BindView(R.id.tv_top_save)
    TextView tv_top_save;

    @BindView(R.id.picFlowLayout)
    PicFlowLayout mPicFlowLayout;

    /**
     * One loading dialog for the whole screen, shown before network work and dismissed from the
     * request callbacks and from mHandler.
     */
    private CustomDialogUtil customDialogUtil;
    /**
     * Side length in pixels of each picture tile. initView computes it before the first initPic
     * call, and every later grid rebuild reuses it.
     */
    private int itemWidth;
    private LayoutInflater mInflater;
    /**
     * Both initPic and the add-tile click compare against maxSelectNum - 1, so with the default of
     * 9 at most 8 pictures can be added through the add tile.
     */
    private int maxSelectNum = 9;
    private int maxSelectVideoNum = 1;

    private ImagePicker mImagePicker;

    /**
     * Picture URLs in display order: filled by the server load and by uploads, shrunk by delete,
     * and serialised by saveInfo.
     */
    private List<Object> mDesPics = new ArrayList<>();
    private List<String> mDesPicsString = new ArrayList<>();

    /**
     * Upload callbacks post results here instead of touching views themselves. The no-argument
     * Handler binds to the looper of the thread that builds the activity, so handleMessage updates
     * the dialog and the grid on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_UPSATA_IMAGE:
                    String sb = (String) msg.obj;
                    customDialogUtil.dismissDialog();
                    // Appending and then calling initPic rebuilds the whole grid, so the new
                    // picture shows up before the add tile.
                    mDesPics.add(sb);
                    initPic();
                    break;
                case MSG_TYPE_UPSATA_IMAGE_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.snakeBarToast(RemakeActivity.this, getResources().getString(R.string.service_request_exception));
                    break;
                case MSG_TYPE_UPDATA_INFO:
                    customDialogUtil.dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int loadView() {
        setStatusBar();
        return R.layout.activity_remake;
    }

    @Override
    protected void initView() {
        topTitleView.setText("知识点规划");
        lin_save1.setVisibility(View.VISIBLE);
        tv_top_save.setText("保存");


        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four tiles per row after 70dp of margin are removed. Example: at 1080px wide and density
        // 3, 70dp is 210px, so (1080 - 210) / 4 = 217px per tile.
        itemWidth = (dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, this.getResources().getDisplayMetrics())) / 4;

        mInflater = getLayoutInflater();
        customDialogUtil = new CustomDialogUtil();
        // The first draw happens while mDesPics is empty, so only the add tile shows until the
        // server response arrives.
        initPic();
    }

    private void initPic() {
        // The grid is cleared and rebuilt on every call. The click listeners capture positions, so
        // rebuilding after every change keeps those indices in line with mDesPics.
        mPicFlowLayout.removeAllViews();
        for (int i = 0; i < mDesPics.size(); i++) {
            // Inflating with the parent but without attaching gives the item its layout params,
            // which are changed below before addView.
            final RelativeLayout iv = (RelativeLayout) mInflater.inflate(R.layout.layout_remake_picture_item, mPicFlowLayout, false);
            final ImageView imgCert = (ImageView) iv.findViewById(R.id.imgCert);
            imgCert.getLayoutParams().width = itemWidth;
            imgCert.getLayoutParams().height = itemWidth;
            final ImageView imgDelete = (ImageView) iv.findViewById(R.id.imgDelete);

            // Glide加载网络图片时通过GlideUrlReferer添加自定义Header
            RequestBuilder requestBuilder = Glide.with(this)
                    .load(GlideUrlReferer.getGlideUrl(mDesPics.get(i)))
                    .placeholder(R.mipmap.default_open_course).error(R.mipmap.default_open_course);
            // The placeholder and the error image are the same drawable, so a URL that fails to
            // load still fills its tile.
            requestBuilder.into(imgCert);

            // Anonymous listeners can only capture effectively final locals, so the loop index is
            // copied here.
            final int finalI = i;
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by int index and redraws at once. Example: deleting index 1 of three
                    // pictures moves the old index 2 to 1, and its rebuilt listeners use 1.
                    mDesPics.remove(finalI);
                    initPic();
                }
            });

            imgCert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RemakeActivity.this, PhotoViewSingleActivity.class);
                    // Concatenating with "" turns the Object element into a String extra for the
                    // viewer.
                    intent.putExtra("image_data", "" + mDesPics.get(finalI));
                    RemakeActivity.this.startActivity(intent);
                }
            });
            mPicFlowLayout.addView(iv);
        }

        // The add tile appears only while the list holds fewer than maxSelectNum - 1 pictures.
        // With 8 pictures it is left out.
        if (mDesPics.size() < maxSelectNum - 1) {
            final LinearLayout imgAdd = (LinearLayout) mInflater.inflate(R.layout.layout_remake_add_image_item, mPicFlowLayout, false);
            // Converts 8dp to pixels and takes it off both sides of the add tile. Example: 24px at
            // density 3 gives 193px when itemWidth is 217.
            float dp5ToPixle = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, this.getResources().getDisplayMetrics());
            imgAdd.getLayoutParams().width = itemWidth - (int) dp5ToPixle;
            imgAdd.getLayoutParams().height = itemWidth - (int) dp5ToPixle;
            imgAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is checked again at click time with the same bound as the tile
                    // condition, and the toast states that bound.
                    if (mDesPics.size() >= maxSelectNum - 1) {
                        ToastUtil.showLong(RemakeActivity.this, "最多添加" + (maxSelectNum - 1) + "张图片");
                        return;
                    }
                    requestPermission();
                }
            });
            mPicFlowLayout.addView(imgAdd);
        }
    }

    @Override
    protected void initData() {
        // The dialog is shown once for both requests. It closes when postAbilitygetRemakeInfo
        // responds or when either request fails. A successful picture-list response does not close
        // it.
        customDialogUtil.showDialog(RemakeActivity.this);
        postAbilitygetUserRemakeInfo();
        postAbilitygetRemakeInfo();
    }

    /**
     * Loads the user's saved picture list. The response's detail field holds a JSON string array,
     * which is appended to mDesPics. Example: detail ["a.jpg","b.jpg"] adds two tiles.
     */
    private void postAbilitygetUserRemakeInfo() {
        Map<String, Object> parms = new HashMap<>();
        // Each request gets a fresh random uuid. The other values come from intent extras, and
        // getStringExtra yields null for any extra the launching intent left out.
        parms.put("uuid", UUID.randomUUID().toString());
        parms.put("ability_id", getIntent().getStringExtra("ability_id"));
        parms.put("tid", getIntent().getStringExtra("tid"));
        parms.put("cid", getIntent().getStringExtra("cid"));
        parms.put("u_id", User.getInstance(this).getU_id());

        String sendData = SendData.getSendData(parms, this);
        Api.getDefault().AbilityGetUserRemakeInfo(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                HttpResultCode code = new HttpResultCode(RemakeActivity.this, response);
                // Two checks must pass: HttpResultCode judges the HTTP response, then the body's
                // code must be 200. Parse errors are only printed, and the list stays unchanged.
                if (code.isSuccess()) {
                    try {
                        String string = response.body().string();
                        JSONObject data = new JSONObject(string);
                        int ret_code = data.getInt("code");
                        if (ret_code == 200) {
                            RemakeInfoBean remakeInfoBean = new Gson().fromJson(string, RemakeInfoBean.class);
                            String detail = remakeInfoBean.getData().getDetail();
                            String[] split = new Gson().fromJson(detail, String[].class);
                            // addAll appends rather than replaces, so a picture uploaded before
                            // this response arrives stays ahead of the loaded ones.
                            mDesPics.addAll(Arrays.asList(split));
                            initPic();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                customDialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Loads the description text for the same ability, tid and cid, and renders it into
     * tv_content.
     */
    private void postAbilitygetRemakeInfo() {
        Map<String, Object> parms = new HashMap<>();
        parms.put("uuid", UUID.randomUUID().toString());
        parms.put("ability_id", getIntent().getStringExtra("ability_id"));
        parms.put("tid", getIntent().getStringExtra("tid"));
        parms.put("cid", getIntent().getStringExtra("cid"));
        parms.put("u_id", User.getInstance(this).getU_id());

        String sendData = SendData.getSendData(parms, this);
        Api.getDefault().AbilityGetRemakeInfo(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before any check, so the dialog closes whether the HTTP or the JSON
                // check passes or not.
                customDialogUtil.dismissDialog();
                HttpResultCode code = new HttpResultCode(RemakeActivity.this, response);
                if (code.isSuccess()) {
                    try {
                        String string = response.body().string();
                        JSONObject data = new JSONObject(string);
                        int ret_code = data.getInt("code");
                        if (ret_code == 200) {
                            RemakeInfoBean remakeInfoBean = new Gson().fromJson(string, RemakeInfoBean.class);
                            String detail = remakeInfoBean.getData().getDetail();
                            // Decodes five HTML entities before rendering. Because &amp; is
                            // replaced first, "&amp;lt;" ends up as "<".
                            detail = detail.replace("&amp;", "&")
                                    .replace("&lt;", "<")
                                    .replace("&gt;", ">")
                                    .replace("&quot;", "\"")
                                    .replace("&#039;", "'");
                            // Both click callbacks are empty, so tapping a link or an image in the
                            // rendered text does nothing.
                            tv_content.textViewClickListener(new OnTextViewClickListener() {
                                @Override
                                public void textLinkClicked(String uri) {
                                }

                                @Override
                                public void imageClicked(ArrayList<String> imageUrls, int position) {
                                }
                            }).text(detail).fullImage(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                customDialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void progress() {

    }

    /**
     * 获取图片路径
     *
     * @param uri
     * @return
     */
    private String getPhotoPath(Uri uri) {
        // Turns the picker's Uri into a file path, which the upload takes instead of a Uri.
        return MultiImageChooseUtils.getPathByUri4kitkat(this, uri);
    }

    /**
     * Uploads one picked file. When offline it shows a toast and returns before the dialog is
     * shown, so no dialog is left open. Results are relayed through mHandler.
     */
    private void uploadAvatar(String path) {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.snakeBarToast(this,
                    R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(RemakeActivity.this);
        new UploadAvatarMaster(this).uploadAvatar(path, new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String s) {
                // obtainMessage takes a pooled Message, and obj carries the URL string returned by
                // the upload.
                Message message = mHandler.obtainMessage(MSG_TYPE_UPSATA_IMAGE);
                message.obj = s;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_UPSATA_IMAGE_ERROR);
            }
        });
    }

    /**
     * Sends the current list as a JSON array in detail, with the same identifying fields as the
     * two loads. The screen closes only when the body code is 200.
     */
    private void saveInfo() {
        customDialogUtil.showDialog(RemakeActivity.this);
        Map<String, Object> parms = new HashMap<>();
        parms.put("uuid", UUID.randomUUID().toString());
        parms.put("ability_id", getIntent().getStringExtra("ability_id"));
        parms.put("tid", getIntent().getStringExtra("tid"));
        parms.put("cid", getIntent().getStringExtra("cid"));
        parms.put("u_id", User.getInstance(this).getU_id());
        // Example: two entries serialise to ["a.jpg","b.jpg"], the same form that
        // postAbilitygetUserRemakeInfo parses back with String[].class.
        parms.put("detail", new Gson().toJson(mDesPics));

        String sendData = SendData.getSendData(parms, this);
        Api.getDefault().AbilitySaveRemakeInfo(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                customDialogUtil.dismissDialog();
                HttpResultCode code = new HttpResultCode(RemakeActivity.this, response);
                if (code.isSuccess()) {
                    try {
                        customDialogUtil.dismissDialog();
                        String string = response.body().string();
                        JSONObject data = new JSONObject(string);
                        int ret_code = data.getInt("code");
                        if (ret_code == 200) {
                            ToastUtil.showLong(RemakeActivity.this, "保存成功");
                            // Finishes only on success. On any other outcome the screen stays open
                            // and the user can save again.
                            finish();
                        }
                    } catch (Exception e) {
                        customDialogUtil.dismissDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                customDialogUtil.dismissDialog();
            }
        });
    }

    /**
     * The view binding class wires both header controls to this method, and the view id picks
     * between back and save.
     */
    @OnClick({R.id.llBack, R.id.tv_top_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_top_save:
                saveInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // 状态栏使用深色文字图标
        View decorView = getWindow().getDecorView();
        // setSystemUiVisibility replaces the whole flag set, so the light status bar flag is the
        // only one left.
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.topBack_normal));
    }

    @Override
    protected void setAllEvent() {

    }

    /**
     * Single-entry array read by quanxian. It holds only CAMERA.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Both MANAGE_EXTERNAL_STORAGE and CAMERA must be granted, otherwise the explanation dialog
     * shows. The picker is created on first use and reused, with this activity as its callback.
     */
    private void requestPermission() {
        if (!XXPermissions.isGranted(this, Arrays.asList(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA))) {
            showDialogTipUserRequestPermission();
        } else {
            if (mImagePicker == null) {
                mImagePicker = new ImagePicker(this, true);
                mImagePicker.setCallback(this);
            }
            mImagePicker.pickImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on to the picker once it exists, so camera and gallery results reach
        // it through this activity.
        super.onActivityResult(requestCode, resultCode, data);
        // 调用picker的onActivityResult()方法
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Non-cancelable explanation dialog. The positive button requests the same two permissions and
     * opens the picker only when all are granted. The negative button shows a 1000 ms toast.
     */
    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(this)
                .setTitle("权限申请提示")
                .setMessage("需要使用照相机权限/存储权限，您是否允许？（禁止后将无法获取图片）")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The lambda's permissions parameter shadows the field of the same name.
                        XXPermissions.with(RemakeActivity.this)
                                .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)
                                .request((permissions, all) -> {
                                    if (all) {
                                        if (mImagePicker == null) {
                                            mImagePicker = new ImagePicker(RemakeActivity.this, true);
                                            mImagePicker.setCallback(RemakeActivity.this);
                                        }
                                        mImagePicker.pickImage();
                                    }
                                });
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(RemakeActivity.this, "取消授权將无法获取图片", R.mipmap.cuo, 1000);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Returns true below Android M, which has no runtime permissions. From M on it checks
     * permissions[0], which is CAMERA.
     */
    private boolean quanxian() {
        boolean qunaxian;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            qunaxian = checkPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            qunaxian = true;
        }
        return qunaxian;
    }

    /**
     * Kept in a field so the settings dialog can be dismissed by its own cancel button and by
     * onRequestPermissionsResult.
     */
    AlertDialog dialog3;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PERMISSION_MEDIA_REQUEST_CODE is handled, and only on M and above. Here
        // permissions[0] is the parameter, the first permission in this result, not the field.
        if (requestCode == PERMISSION_MEDIA_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog3 != null && dialog3.isShowing()) {
                        dialog3.dismiss();
                    }
                    if (mImagePicker == null) {
                        mImagePicker = new ImagePicker(this, true);
                        mImagePicker.setCallback(this);
                    }
                    mImagePicker.pickImage();
                }
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        // Non-cancelable dialog that offers to open the app's system settings page.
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

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the settings screen opens on its details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for result with PERMISSION_MEDIA_REQUEST_CODE, so the return from settings
        // arrives in onActivityResult.
        startActivityForResult(intent, PERMISSION_MEDIA_REQUEST_CODE);
    }

    @Override
    public void onSelectImage(Uri uri) {
        if (uri != null) {
            String path = this.getPhotoPath(uri);
            uploadAvatar(path);
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Empty overrides, so refresh and load-more do nothing on this screen.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
