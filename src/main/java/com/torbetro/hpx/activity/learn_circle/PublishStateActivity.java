/*
 * Runs the screen for composing and publishing a question post with text, emoji, up to eight
 * compressed photos and a reward setting read through publishStateRewardView. initView binds the
 * views, reads the "type" extra into askType and restores the saved draft, so it must run before
 * initData, which uses those views. initData wires the photo strip, saves the draft to
 * SharedPreferences under "editContent" on every edit, and makes the publish button ask
 * studyCircleNetMaster to check the post before publishAsk sends it. Photos come from the camera
 * or the gallery through onActivityResult, which compresses each one in savePhoto and appends it
 * to two parallel lists that the adapter renders.
 */
package com.torbetro.hpx.activity.learn_circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.picture_viewer.ImagePagerActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.tab5_my.fragment.PayPasswordNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.IDoNextListener;
import com.torbetro.hpx.util.PermissionUtils;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.PublishStateRewardView;
import com.socks.library.KLog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishStateActivity extends BaseActivity implements MultiImageAdapter.OnItemClickListener {
    /**
     * True while the emoji panel (addFaceToolView) is showing; setFaceToolViewState toggles it,
     * and any touch outside the panel or a back press clears it.
     */
    private boolean isVisbilityFace;
    private TextView tvRight;
    private EditText etMainContent;
    private String editContent;
    private RecyclerView rcv;
    private MultiImageAdapter multiImageAdapter;
    private View activityMain;
    public static final int REQUEST_CODE_PUBLISH_STATE = 23;
    protected Activity mContext = PublishStateActivity.this;
    /**
     * imagePaths and mBrowsebitmap are parallel: savePhoto appends to both in the same order, so
     * index i of each describes the same compressed photo.
     */
    private List<String> imagePaths = new ArrayList<String>();
    private List<Bitmap> mBrowsebitmap = new ArrayList<>();
    /**
     * Cap on imagePaths, checked before the picker opens and again when a result arrives.
     */
    private int maxSize = 8;
    private static final String TAG = "PublishStateActivity";
    /**
     * These start values are replaced by getTemp_uri before each camera launch.
     */
    private String tempFilePath = tempFileDic + "temp.jpg";
    private Uri temp_uri = Uri.parse("file://" + tempFilePath);
    private Spinner nice_spinner;
    private View rl_reward;
    private EditText et_reward_count;
    private String spinnerText;
    private ArrayAdapter<String> refreshAdapter;
    private LocalBroadcastManager localBroadcastManager;
    private Animation animation;
    private PayPasswordNetMaster payPasswordNetMaster;
    /**
     * 1 shows the reward row and the "打赏提问" title; the spinner sets 1 for cash or 2 for points; -1
     * when the intent has no "type" extra.
     */
    private int askType;
    private StudyCircleNetMaster studyCircleNetMaster;
    private PublishStateRewardView publishStateRewardView;

    /**
     * Has a side effect: it rebuilds tempFilePath with the current millisecond count, so each
     * capture writes a new file, e.g. tempFileDic + "123temp.jpg", and returns that file as a file
     * Uri.
     */
    public Uri getTemp_uri() {
        tempFilePath = tempFileDic + System.currentTimeMillis() + "temp.jpg";
        return Uri.fromFile(new File(tempFilePath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private PopWindowLoader popu;
    private AlertDialog payPasswordDialog;

    private ImageView mFaceBtn;// 表情按钮
    private View addFaceToolView;// 表情工具栏
    private View tool_emoji;
    private View tool_choose_img;
    private SelectFaceHelper mFaceHelper;// 表情帮助类

    @Override
    protected void initView(Bundle savedInstanceState) {
        payPasswordNetMaster = new PayPasswordNetMaster(this);
        studyCircleNetMaster = new StudyCircleNetMaster(this);
        // A missing extra gives -1, which hides the reward row and selects the "普通提问" title in
        // initData.
        askType = getIntent().getIntExtra("type", -1);
        setContentView(R.layout.activity_publish_state);
        publishStateRewardView = findViewById(R.id.publishStateRewardView);
        activityMain = findViewById(R.id.activity_main);

        etMainContent = (EditText) findViewById(R.id.main_content);
        // Restores the draft that the text watcher, the back button and onBackPressed save under
        // the same key.
        etMainContent.setText(SPUtil.getString(mContext, "editContent", ""));
        rcv = (RecyclerView) findViewById(R.id.rcv);
        rl_reward = findViewById(R.id.rl_reward);

        et_reward_count = (EditText) findViewById(R.id.reward_count);
        // The decimal flag allows cash amounts such as 0.5; the spinner narrows this to whole
        // numbers for points.
        et_reward_count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tool_emoji = findViewById(R.id.tool_emoji);
        addFaceToolView = findViewById(R.id.layout_emoji_container);
        // tool_emoji and mFaceBtn are bound to the same view, so the touch listener in setupFace
        // can skip the emoji button by comparing against mFaceBtn.
        mFaceBtn = (ImageView) findViewById(R.id.tool_emoji);

        rl_reward.setVisibility(askType == 1 ? View.VISIBLE : View.GONE);

        setupUI(activityMain);
        // Run on the root so that every descendant gets the touch listener that closes the emoji
        // panel.
        setupFace(activityMain);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    //设置spinner
    private void setSpinner() {
        // Fills the spinner with qualityStr; position 0 selects cash (askType 1, decimal input)
        // and position 1 selects points (askType 2, whole numbers only).
        nice_spinner = (Spinner) findViewById(R.id.nice_spinner);
        nice_spinner.setAnimation(animation);
        nice_spinner.setSelection(0);
        spinnerText = (String) nice_spinner.getSelectedItem();
        refreshAdapter = new ArrayAdapter<String>(mContext, R.layout.custom_spinner_checked_text, qualityStr) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                // Inflates a fresh row on every call, ignoring convertView, and labels it with
                // qualityStr[position].
                View v = null;
                v = View.inflate(mContext, R.layout.custom_spinner_item, null);
                TextView tv_lable = (TextView) v.findViewById(R.id.tv_spinner_item_label);
                if (qualityStr != null && qualityStr.length != 0) {
                    tv_lable.setText(qualityStr[position]);
                }

                return v;
            }
        };


        nice_spinner.setAdapter(refreshAdapter);
        nice_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerText = (String) nice_spinner.getSelectedItem();
                KLog.json("++++++++++++++" + spinnerText);

                // Maps list position to the askType codes: 0 gives 1 and anything else gives 2.
                askType = position == 0 ? 1 : 2;

                et_reward_count.setHint(position == 0 ? "请输入打赏金额" : "请输入积分个数");
                et_reward_count.setInputType(position == 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        KLog.json("=========" + spinnerText);
    }

    private String[] qualityStr = {"现金打赏（元）", "积分打赏（个）"};
    private String redType = "现金打赏（元）";


    /**
     * Walks the view tree recursively. Each view except addFaceToolView itself gets a listener
     * that hides the emoji panel. An AbsListView stops the walk, so it and its children get no
     * listener. Children of addFaceToolView are still visited.
     */
    protected void setupFace(View view) {
        if (view != addFaceToolView) {
            if (view instanceof AbsListView) {
                return;
            }
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the emoji button must not close the panel, because the button's own
                    // handling toggles it.
                    if (v == mFaceBtn)
                        return false;
                    if (isVisbilityFace) {
                        isVisbilityFace = false;
                        addFaceToolView.setVisibility(View.GONE);
                    }
                    // Returning false leaves the touch to the view's normal handling, so taps and
                    // typing still work.
                    return false;
                }
            });
        }
        // 如果是ViewGroup，则查找所有子控件
        if (view instanceof ViewGroup) {
            int i = 0;
            while (i < ((ViewGroup) view).getChildCount()) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupFace(innerView);
                i++;
            }
        }
    }


    @Override
    protected void initData() {
        // The adapter must exist before any photo result calls initRcv again.
        initRcv();
        // Creates the folder that camera captures from getTemp_uri are written into.
        File dir = new File(tempFileDic);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        etMainContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves the trimmed text after every change, so the draft survives leaving the
                // screen by any route.
                editContent = etMainContent.getText().toString().trim();
                SPUtil.saveString(mContext, "editContent", editContent);
            }
        });

        ImageView ivArrow = (ImageView) findViewById(R.id.ivArrow);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same save-then-finish step as the non-panel branch of onBackPressed.
                String trim = etMainContent.getText().toString().trim();
                SPUtil.saveString(mContext, "editContent", trim);
                finish();
            }
        });
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        if (askType == 1) {
            tvTopTitle.setText("打赏提问");
        } else {
            tvTopTitle.setText("普通提问");
        }
        publishStateRewardView.setAskType(askType);
        tvRight = (TextView) findViewById(R.id.tv_top_save);
        tvRight.setText("发布");
        findViewById(R.id.lin_save1).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_save_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once here, so publishAsk sends the amount as it was when tapped, even if
                // case 100 or 101 rewrites the field.
                final String rewardCount = publishStateRewardView.getRewardCount().toString();
                studyCircleNetMaster.checkPublishConditions(publishStateRewardView.getAskType(), rewardCount, etMainContent.getText().toString(), new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer code) {
                        // Codes 100 and 101 only rewrite the amount field, to "0.01" and "1"; only
                        // 200 publishes; any other code does nothing.
                        switch (code) {
                            case 100:
                                publishStateRewardView.getViewOfEditTextInputRewardCount().setText("0.01");
                                break;
                            case 101:
                                publishStateRewardView.getViewOfEditTextInputRewardCount().setText("1");
                                break;
                            case 200:
                                publishAsk(rewardCount);
                                break;

                        }

                    }
                });
            }
        });
    }

    private void publishAsk(String amount) {

        // Converts the emoji in the editor text into message text before it is sent.
        String convertToMsg = ParseEmojiMsgUtil.convertToMsg(etMainContent.getText(), this);
        // Sends the compressed copies in imagePaths, not the originals. The screen closes only on
        // success; on error it stays open with the text and photos intact.
        studyCircleNetMaster.publishAsk(publishStateRewardView.getAskType(), "", amount, convertToMsg, imagePaths, new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean bean) {
                finish();
            }

            @Override
            public void error() {

            }
        });
    }


    /**
     * Called again after each added photo: the adapter is built once over the shared lists, and
     * setting it again makes the strip redraw with the new items.
     */
    private void initRcv() {
        if (multiImageAdapter == null) {
            multiImageAdapter = new MultiImageAdapter(this, mBrowsebitmap, imagePaths);
        }
        rcv.setAdapter(multiImageAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        multiImageAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position just past the last bitmap is the trailing add tile; with three photos, a
        // tap at position 3 starts the picker.
        if (position == mBrowsebitmap.size()) {
            if (imagePaths.size() >= maxSize) {
                ToastUtil.showShort(this, "您已经选择了" + maxSize + "张照片，已经达到上限！");
                return;
            }
            // Both picking routes need external storage, so nothing opens while it is unmounted.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                showPopupWindow();
            } else {
                Toast.makeText(mContext, "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other position opens the pager on the full path list, starting at the tapped
            // photo.
            String drr = imagePaths.get(position);
            Log.i(TAG, "onItemClick: drr = " + drr);
            Intent intent = new Intent(mContext, ImagePagerActivity.class);
            intent.putExtra("image_urls",
                    (Serializable) imagePaths);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        }
    }

    private void showPopupWindow() {
        PhotoPopupWindows menuWindow = new PhotoPopupWindows(mContext, rcv);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setCameraOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only CAMERA is checked. If it is missing, an explanation dialog leads to the
                // system request and this tap ends without launching the camera.
                notPassedPermissions = PermissionUtils.getNotPassedPermissions(PublishStateActivity.this, planToRequestPermissions);
                if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
                    PermissionUtils.showAgreePermissonDialog(PublishStateActivity.this, new IDoNextListener() {
                        @Override
                        public void doNext() {

                            ActivityCompat.requestPermissions(PublishStateActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                        }
                    });
                } else {

                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The camera result carries no path, so the new Uri is kept in temp_uri for
                    // onActivityResult request 1 to read back.
                    temp_uri = getTemp_uri();
                    Log.i(TAG, "onClick: tempuri = " + temp_uri);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
                    startActivityForResult(intent, 1);
                }
            }
        });
        menuWindow.setChooseOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
                innerIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Request code 2 routes the gallery result to the savePhotoFromPhoto branch.
                startActivityForResult(innerIntent, 2);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes: 1 camera capture, 2 gallery pick, REQUEST_CODE_PUBLISH_STATE (23) a password
        // result.
        switch (requestCode) {
            case 1://拍照
                // Checks the cap again, because the limit is enforced when the result arrives as
                // well as when the picker opens.
                if (imagePaths.size() < maxSize && resultCode == RESULT_OK) {
                    savePhotoFromFile(temp_uri);
                }
                break;
            case 2://相册
                if (imagePaths.size() < maxSize && resultCode == RESULT_OK
                        && null != data) {
                    Uri selectedImageUri = data.getData();
                    // The gallery can return a result with no data Uri; that result is ignored.
                    if (null != selectedImageUri) {
                        savePhotoFromPhoto(selectedImageUri);
                    }
                }
                break;
            case REQUEST_CODE_PUBLISH_STATE:
                if (resultCode == RESULT_OK) {
                    // There is no break, so control falls into default, which only breaks.
                    snakeBarToast("密码设置成功！");
                }

            default:

                break;
        }
    }

    /**
     * 拍照获取图片
     */
    private void savePhotoFromFile(Uri uri) {
        Log.i(TAG, "savePhotoFromFile: 拍照 uri" + uri.getPath());
        try {

            // temp_uri is a file Uri, so its path is the file that the camera wrote.
            savePhoto(uri.getPath());

        } catch (Exception e) {

            // A failed compression is logged and no photo is added, so the two lists stay the same
            // length.
            Log.e("", "", e);
        }
    }


    // 保存图片
    private void savePhotoFromPhoto(Uri uri) {
        try {
            savePhoto(getPhotoPath(uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getPhotoPath(Uri u) {
        // Resolves a gallery content Uri to a file path that savePhoto can read.
        return MultiImageChooseUtils.getPathByUri4kitkat(this, u);
    }

    /*
      保存图片。
     */
    private void savePhoto(String picPath) throws Exception {
        if (!PhotoFileUtils.isFileExist("")) {
            PhotoFileUtils.createSDDir("");

        }
        //原始图片路径
        String Last_Path = picPath;
        //压缩后小图的路径
        String filePath = PhotoFileUtils.SDPATH + System.currentTimeMillis() + ".JPEG";
        //压缩图片
        MultiImageChooseUtils.getPicThumbnail(Last_Path, filePath);
        // The thumbnail is decoded from the compressed file, not the original, so the strip shows
        // the image that will be uploaded.
        Bitmap bit = MultiImageChooseUtils.getBitmapFromPath(filePath);

        //添加压缩后小图的路径
        imagePaths.add(filePath);
        //添加压缩后小图
        mBrowsebitmap.add(bit);
        //刷新图片列表
        initRcv();
    }


    /**
     * Opening the panel also hides the soft keyboard so the two do not share the screen.
     */
    private void setFaceToolViewState() {
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            isVisbilityFace = true;
            addFaceToolView.setVisibility(View.VISIBLE);
            hideInputManager(this);
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel open, back only closes it; a second press saves the draft and leaves.
        if (isVisbilityFace) {
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
        } else {
            String trim = etMainContent.getText().toString().trim();
            SPUtil.saveString(mContext, "editContent", trim);
            finish();
        }
    }

    @Override
    protected void setListener() {

    }

    /**
     * Passed to requestPermissions from the camera option in the photo popup.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.CAMERA);
    private List<String> notPassedPermissions = new ArrayList<>();
    /**
     * External storage root plus a package-named upload folder, for example
     * /storage/emulated/0/com.torbetro.hpx/upload/ on a typical device.
     */
    protected static String tempFileDic = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "com.torbetro.hpx/upload/";
}
