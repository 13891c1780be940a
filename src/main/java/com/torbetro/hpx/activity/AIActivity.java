/*
 * Runs an AI chat screen where the user types a question, can attach gallery images, a camera
 * photo or documents, and gets the answer appended to a scrolling chat list. On create it reads
 * two toggle flags from shared preferences and requests a token. If the intent carries a topicDesc
 * extra, that text is sent as the first question once the token arrives. Attachments appear as
 * views in a horizontal strip and are uploaded one by one; upload credentials are fetched on first
 * use and kept in fields, and the returned addresses gather in fileList until sendChat sends and
 * clears them. A side drawer lists past sessions, picking one loads its messages into the shared
 * list, and onDestroy ends the session when both a session id and a token are set.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.utils.LogUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.ai.AIChooseFile;
import com.torbetro.hpx.activity.entry.ai.AICreateSessionEntry;
import com.torbetro.hpx.activity.entry.ai.AIEndChatEntry;
import com.torbetro.hpx.activity.entry.ai.AIGetJWTEntry;
import com.torbetro.hpx.activity.entry.ai.AIGetSTSEntry;
import com.torbetro.hpx.activity.entry.ai.AIGetSessionMessageEntry;
import com.torbetro.hpx.activity.entry.ai.AIHistoryEntry;
import com.torbetro.hpx.activity.entry.ai.AIStartChatEntry;
import com.torbetro.hpx.adapter.AIChatAdapter;
import com.torbetro.hpx.adapter.AISearchHistoryAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ai.GetSTSBean;
import com.torbetro.hpx.bean.ai.HistoryBean;
import com.torbetro.hpx.bean.ai.StartChatBean;
import com.torbetro.hpx.util.AIChooseFileUtil;
import com.torbetro.hpx.util.AIUpLoadUtil;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AIActivity extends BaseActivity {

    private final static Log log = LogFactory.getLog(AIActivity.class);
    private DrawerLayout drawerLayout;
    private RecyclerView aiSearchHistoryRv;
    private ImageView newSpeak;
    private AISearchHistoryAdapter adapter;
    private AIChatAdapter aiChatAdapter;
    private LinearLayoutManager linearLayoutManager, linearLayoutManagerChat;
    private RecyclerView aiChatRV;
    private LinearLayout aiNewSpeak;
    private TextView aiMore, deepSeekTv, internetTv;
    private boolean isRotate = false;
    private LinearLayout aiBottom;
    private ImageView deepSeekIv, internetIv, startChat;
    private boolean isDeepSeek = false, isInternet = false;
    private HorizontalScrollView aiChooseEdHSV;
    private LinearLayout container;
    private EditText aiQuestion;
    /**
     * The first two codes are matched in onRequestPermissionsResult to reopen the gallery or
     * document picker after a grant. The last three tell onActivityResult which picker returned:
     * gallery, camera or documents.
     */
    private final int storageRequestCode = 8631, storageRequestCodeFile = 8632,
            cameraRequestCode = 8633,
            PICK_MULTIPLE_IMAGES = 6512,
            Camera_MULTIPLE_IMAGES = 6513,
            PICK_MULTIPLE_FILES = 6514;
    /**
     * Each array holds a single permission, which matters because quanXian checks only element 0
     * and onRequestPermissionsResult reads only grantResults[0].
     */
    private final String[] permissionsCamera = {Manifest.permission.CAMERA},//相机权限
            permissionsStorage = {Manifest.permission.READ_EXTERNAL_STORAGE};
    private AIGetSTSEntry aiGetSTSEntry;

    private AIChooseFile aiChooseFile;
    /**
     * Stays empty until the getJWT callback sets it, and every network entry receives it. sendChat
     * only logs when it is still empty, and onDestroy skips ending the session in that case.
     */
    private String jwtData = "";
    /**
     * Set by the new-session callback or by picking a history item. An empty value makes onDestroy
     * skip the end-chat request.
     */
    private String sessionID = "";
    /**
     * The same instance is handed to AIChatAdapter in initChat, so every change is made in place
     * and followed by a notify call, never by assigning a new list.
     */
    private ArrayList<StartChatBean> list = new ArrayList<>();
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();
    private AIUpLoadUtil aiUpLoadUtil;
    /**
     * These five are filled only from the STS response. upLoadFile fetches credentials again until
     * all five are non-empty.
     */
    private String endpoint;
    private String region;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    /**
     * Holds the strings handed back by upload success callbacks. It is sent with the next question
     * and then cleared, and removeItem drops the one its attachment view carries as tag.
     */
    private ArrayList<String> fileList = new ArrayList<>();
    /**
     * Read from the intent in initDataS. When it is empty the new-session panel is shown in place
     * of the chat list; otherwise getJWT's callback sends it as the first question.
     */
    private String topicDesc;
    /**
     * Tells sendChat whether fileList goes in the image argument or the file argument of
     * getStartChat. The most recent picker result sets it: true for gallery or camera, false for
     * documents.
     */
    private boolean isImageList = true;
    /**
     * Number of attachments in the latest pick. The success callback built in the STS path closes
     * the loading dialog once fileList reaches this size.
     */
    private int count;

    {
        // This is built in an instance initializer, before onCreate. removeItem drops the removed
        // attachment's uploaded address, if any, from fileList, and its view from container.
        aiChooseFile = new AIChooseFile(this) {
            @Override
            public void removeItem(int index) {
                // The tag is the uri while the upload is pending and the returned address
                // afterwards. Only an address can match an entry, so a pending attachment leaves
                // fileList unchanged.
                fileList.remove(container.getChildAt(index).getTag());
                container.removeViewAt(index);
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (storageRequestCode == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_MULTIPLE_IMAGES);
            } else {
                ToastUtil.showToast(this, "存储权限被拒绝", R.mipmap.cuo, 1000L);
            }
        } else if (storageRequestCodeFile == requestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // This accepts any type. The popup's document path instead uses
                // ACTION_OPEN_DOCUMENT with a PDF and Word MIME filter.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_MULTIPLE_FILES);
            } else {
                ToastUtil.showToast(this, "存储权限被拒绝", R.mipmap.cuo, 1000L);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_MULTIPLE_IMAGES && resultCode == RESULT_OK) {
            mCustomDialogUtil.showDialog(AIActivity.this);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            // HorizontalScrollView accepts only one direct child, so clearing it here is what lets
            // container be added again at the end of this method.
            if (aiChooseEdHSV.getChildCount() > 0) {
                aiChooseEdHSV.removeAllViews();
            }
            if (fileList.size() > 0) {
                fileList.clear();
            }
            // With EXTRA_ALLOW_MULTIPLE, one picked item comes back through getData and several
            // come back through getClipData.
            if (data.getData() != null) {
                // Single image selected
                count = 1;
                Uri selectedImageUri = data.getData();
                container.addView(aiChooseFile.setView(selectedImageUri, 0));
                upLoadFile(selectedImageUri);
            } else if (data.getClipData() != null) {
                // Multiple images selected
                ClipData clipData = data.getClipData();
                count = clipData.getItemCount();
                // Over nine picks: nothing is added or uploaded and the dialog closes. count still
                // keeps the picked number, and isImageList is still set to true below.
                if (count > 9) {
                    Toast.makeText(this, "最多只能选择9张图片", Toast.LENGTH_SHORT).show();
                    mCustomDialogUtil.dismissDialog();
                } else {
                    // addView must come before upLoadFile, because upLoadFile tags the last child
                    // of container with the uri. For i = 2, the third view is added and then
                    // tagged with the third uri.
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = clipData.getItemAt(i).getUri();
                        container.addView(aiChooseFile.setView(imageUri, i));
                        upLoadFile(imageUri);
                    }
                }
            }
            isImageList = true;
        } else if (requestCode == Camera_MULTIPLE_IMAGES && resultCode == RESULT_OK) {
            count = 1;
            mCustomDialogUtil.showDialog(AIActivity.this);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            if (aiChooseEdHSV.getChildCount() > 0) {
                aiChooseEdHSV.removeAllViews();
            }
            if (fileList.size() > 0) {
                fileList.clear();
            }
            // Without an output uri, ACTION_IMAGE_CAPTURE returns only a thumbnail bitmap in the
            // "data" extra. It is saved to MediaStore so that it has a uri the upload can take.
            Bitmap bitmapPhoto = (Bitmap) data.getExtras().get("data");
            container.addView(aiChooseFile.setView(bitmapPhoto, 0));
            Uri photoUri = getImageUri(this, bitmapPhoto);
            if (photoUri != null) {
                upLoadFile(photoUri);
            } else {
                mCustomDialogUtil.dismissDialog();
            }
            isImageList = true;
        } else if (requestCode == PICK_MULTIPLE_FILES && resultCode == RESULT_OK) {
            mCustomDialogUtil.showDialog(AIActivity.this);
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            if (aiChooseEdHSV.getChildCount() > 0) {
                aiChooseEdHSV.removeAllViews();
            }
            if (fileList.size() > 0) {
                fileList.clear();
            }
            if (data != null) {
                // The same single-or-multiple split and nine-item limit as the gallery branch, but
                // each view shows the file name and type instead of a preview.
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    count = clipData.getItemCount();
                    if (count > 9) {
                        Toast.makeText(this, "最多只能选择9个文件", Toast.LENGTH_SHORT).show();
                        mCustomDialogUtil.dismissDialog();
                    } else {
                        for (int i = 0; i < count; i++) {
                            Uri fileUri = clipData.getItemAt(i).getUri();
                            String fileName = AIChooseFileUtil.getFileName(this, fileUri);
                            String fileType = AIChooseFileUtil.getFileType(this, fileUri);
                            container.addView(aiChooseFile.setViewFile(fileName, fileType, i));
                            upLoadFile(fileUri);
                        }
                    }
                } else {
                    count = 1;
                    Uri fileUri = data.getData();
                    String fileName = AIChooseFileUtil.getFileName(this, fileUri);
                    String fileType = AIChooseFileUtil.getFileType(this, fileUri);
                    container.addView(aiChooseFile.setViewFile(fileName, fileType, 0));
                    upLoadFile(fileUri);
                }
            }
            // Documents go in the file argument of getStartChat, not the image argument.
            isImageList = false;
        }
        // container may still be attached when the result was cancelled
        if (container.getParent() == null) {
            aiChooseEdHSV.addView(container);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_F1F4F8));
        setContentView(R.layout.activity_ai);
        initView();
    }

    private LinearLayout aiSearchHistoryLl;

    private void initView() {
        aiSearchHistoryLl = findViewById(R.id.aiSearchHistoryLl);
        drawerLayout = findViewById(R.id.ai_parent);
        newSpeak = findViewById(R.id.newSpeak);
        aiSearchHistoryRv = findViewById(R.id.aiSearchHistoryRv);
        aiSearchHistoryRv = findViewById(R.id.aiSearchHistoryRv);
        aiChatRV = findViewById(R.id.AIChatRV);
        aiNewSpeak = findViewById(R.id.aiNewSpeak);
        aiMore = findViewById(R.id.aiMore);
        aiBottom = findViewById(R.id.aiBottom);
        deepSeekTv = findViewById(R.id.deepSeekTv);
        internetIv = findViewById(R.id.internetIv);
        deepSeekIv = findViewById(R.id.deepSeekIv);
        internetTv = findViewById(R.id.internetTv);
        aiChooseEdHSV = findViewById(R.id.aiChooseEdHSV);
        startChat = findViewById(R.id.startChat);
        aiQuestion = findViewById(R.id.aiQuestion);
        // container is built in code and not inflated. It is only put into aiChooseEdHSV at the
        // end of onActivityResult.
        container = new LinearLayout(this);
        initDataS();
    }

    private void initDataS() {
        // Makes the drawer panel fill the height and four fifths of the screen width. The division
        // runs first: for a 1079 px screen, 1079 / 5 = 215, and 215 * 4 = 860 px.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) aiSearchHistoryLl.getLayoutParams();
        layoutParams.height = DrawerLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = ScreenUtil.getScreenWidth(context) / 5 * 4;
        aiSearchHistoryLl.setLayoutParams(layoutParams);
        // 从SharedPreferences读取数据
        isInternet = SPUtil.getBoolean(this, "isInternet", false);
        isDeepSeek = SPUtil.getBoolean(this, "isDeepSeek", false);
        // The token callback may call sendChat, which uses aiChatAdapter, and aiChatAdapter is
        // created in initChat.
        getJWT();
        initDeepSeekAndInterent(isDeepSeek, isInternet);
        initChat();
        initClick();
        topicDesc = getIntent().getStringExtra("topicDesc");
        if (TextUtils.isEmpty(topicDesc)) {
            aiNewSpeak.setVisibility(View.VISIBLE);
            aiChatRV.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the token for later requests. When a topic came with the intent, it is sent as the
     * first question.
     */
    private void getJWT() {
        new AIGetJWTEntry() {
            @Override
            public void returnJWT(String jwt) {
                jwtData = jwt;
                if (!TextUtils.isEmpty(topicDesc)) {
                    sendChat(topicDesc);
                }
            }
        }.getJWTData(AIActivity.this);
    }

    /**
     * The parameters shadow the fields of the same names. Each toggle gets the highlight colour
     * and selected icon when true, and the normal ones when false.
     */
    private void initDeepSeekAndInterent(boolean isDeepSeek, boolean isInterent) {
        deepSeekTv.setTextColor(isDeepSeek ? getResources().getColor(R.color.color_0572E5) : getResources().getColor(R.color.color_242424));
        deepSeekIv.setImageDrawable(isDeepSeek ? getResources().getDrawable(R.mipmap.deep_seek_select) : getResources().getDrawable(R.mipmap.deep_seek_nomal));
        internetTv.setTextColor(isInterent ? getResources().getColor(R.color.color_0572E5) : getResources().getColor(R.color.color_242424));
        internetIv.setImageDrawable(isInterent ? getResources().getDrawable(R.mipmap.internet_select) : getResources().getDrawable(R.mipmap.internet_nomal));
    }

    /**
     * A new adapter is created for each non-null HistoryBean; a null argument just notifies the
     * existing adapter.
     */
    private void initHistory(HistoryBean historyBean) {
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this);
            aiSearchHistoryRv.setLayoutManager(linearLayoutManager);
        }
        if (adapter == null || historyBean != null) {
            // clickItem replaces the current session: it stores the picked id, closes the drawer,
            // shows the chat list and loads that session's messages.
            adapter = new AISearchHistoryAdapter(this, historyBean) {
                @Override
                public void clickItem(String sessionID) {
                    AIActivity.this.sessionID = sessionID;
                    drawerLayout.close();
                    aiNewSpeak.setVisibility(View.GONE);
                    aiChatRV.setVisibility(View.VISIBLE);
                    new AIGetSessionMessageEntry() {
                        @Override
                        public void returnMessage(ArrayList<StartChatBean> lists) {
                            // Clearing and refilling keeps the list instance that aiChatAdapter
                            // holds, so a single notifyDataSetChanged is enough.
                            list.clear();
                            list.addAll(lists);
                            aiChatAdapter.notifyDataSetChanged();
                        }
                    }.getGetSessionMessage(AIActivity.this, jwtData, sessionID);
                }
            };
            aiSearchHistoryRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both objects are created only once. Because the adapter keeps a reference to list, later
     * changes to list only need notify calls.
     */
    private void initChat() {
        if (linearLayoutManagerChat == null) {
            linearLayoutManagerChat = new LinearLayoutManager(this);
            aiChatRV.setLayoutManager(linearLayoutManagerChat);
        }
        if (aiChatAdapter == null) {
            aiChatAdapter = new AIChatAdapter(this, list, aiChatRV);
            aiChatRV.setAdapter(aiChatAdapter);
        } else
            aiChatAdapter.notifyDataSetChanged();
    }

    private void initClick() {
        findViewById(R.id.aiBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.aiHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens right away, and the history list fills in when this callback
                // delivers the data.
                new AIHistoryEntry() {
                    @Override
                    public void returnHistoryData(HistoryBean historyBean) {
                        initHistory(historyBean);
                    }
                }.getHistoryData(AIActivity.this, jwtData);
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        findViewById(R.id.aiSearchHistoryClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.close();
            }
        });
        newSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty panel appears before the new session exists. The callback then stores
                // the new id and clears the old conversation from the list.
                aiNewSpeak.setVisibility(View.VISIBLE);
                aiChatRV.setVisibility(View.GONE);
                new AICreateSessionEntry() {
                    @Override
                    public void returnSession(String data) {
                        sessionID = data;
                        android.util.Log.e("AIActivity", "session:" + sessionID);
                        list.clear();
                        aiChatAdapter.notifyDataSetChanged();
                    }
                }.getCreateSession(AIActivity.this, jwtData, "question");
            }
        });

        startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed text is sent, so a question of only spaces is refused with a toast.
                String question = aiQuestion.getText().toString().trim();
                if (TextUtils.isEmpty(question)) {
                    ToastUtil.showToast2(AIActivity.this, "请输入问题");
                    return;
                }
                sendChat(question);
            }
        });
        aiMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon turns 45 degrees when the popup opens and back to 0 on the next tap.
                // The popup's dismiss listener also turns it back to 0.
                if (!isRotate) {
                    aiMore.animate()
                            .rotation(45)
                            .setDuration(300)
                            .start();
                } else {
                    aiMore.animate()
                            .rotation(0)
                            .setDuration(300)
                            .start();
                }
                isRotate = !isRotate;
                chosePopupWindow(aiBottom);
            }
        });
        deepSeekTv.setOnClickListener(view -> {
            // Stored under the same keys that initDataS reads, so the choice carries over to the
            // next launch. The icons are then repainted.
            isDeepSeek = !isDeepSeek; // 切换状态
            SPUtil.setShareBooleanData("isDeepSeek", isDeepSeek);
            initDeepSeekAndInterent(isDeepSeek, isInternet);
        });
        internetTv.setOnClickListener(view -> {
            isInternet = !isInternet; // 切换状态
            SPUtil.setShareBooleanData("isInternet", isInternet);
            initDeepSeekAndInterent(isDeepSeek, isInternet);
        });


        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Once the drawer is more than 10% open, the status bar becomes transparent. For
                // example, 0.05 keeps the page colour and 0.5 switches to transparent.
                android.util.Log.e("chenke", "slideOffset:" + slideOffset);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                StatusBarUtil.setColor(AIActivity.this,
                        slideOffset > 0.1 ? getResources().getColor(R.color.transparent) : getResources().getColor(R.color.color_F1F4F8)
                );
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * Adds the user's question and a loading placeholder to the list, scrolls to the end and
     * starts the request. It then clears the input box, fileList and the attachment strip. The
     * callback swaps the placeholder for the answer.
     */
    private void sendChat(String question) {
        if (TextUtils.isEmpty(jwtData))
            LogUtils.e("没拿到token的异常");
        aiNewSpeak.setVisibility(View.GONE);
        aiChatRV.setVisibility(View.VISIBLE);
        //列表加入用户问过来
        list.add(new StartChatBean("user", question, fileList, "", false));
        aiChatAdapter.notifyItemInserted(list.size() - 1);
        list.add(new StartChatBean("loading", "", null, "", false));
        aiChatAdapter.notifyItemInserted(list.size() - 1);
        // Scrolls to the last position, which is the loading item.
        aiChatRV.getLayoutManager().smoothScrollToPosition(aiChatRV, null, aiChatAdapter.getItemCount() - 1);
        new AIStartChatEntry() {
            @Override
            public void returnStartChat(List<StartChatBean> listResult) {
                android.util.Log.e("returnStartChat", "----------------------");
                // Joins the data of every result item whose role is "chat". For example, items
                // chat "Hel", other "?" and chat "lo" give "Hello". The reply takes the role of
                // the first item.
                String chatMessage = "";
                for (int i = 0; i < listResult.size(); i++) {
                    android.util.Log.e("returnStartChat", listResult.get(i).getData().toString());
                    if ("chat".equals(listResult.get(i).getRole())) {
                        chatMessage += listResult.get(i).getData();
                    }
                }
                // replace the loading item with the answer
                list.remove(list.size() - 1);
                // After the removal, list.size() equals the old last index. For a list of 4, index
                // 3 is removed, the size becomes 3, and position 3 is notified.
                aiChatAdapter.notifyItemRemoved(list.size());
                // A failed request returns no items, so only the loading item goes.
                if (listResult.isEmpty()) return;
                list.add(new StartChatBean(listResult.get(0).getRole(), chatMessage, null, "", false));
                aiChatAdapter.notifyItemInserted(list.size() - 1);
            }
        }.getStartChat(this, jwtData, question, sessionID, isImageList ? fileList : null, !isImageList ? fileList : null);
        aiQuestion.setText("");
        fileList.clear();
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (aiChooseEdHSV.getChildCount() > 0) {
            aiChooseEdHSV.removeAllViews();
        }
    }

    /**
     * Shows a 200 by 168 dp popup anchored to aiBottom, shifted 20 dp left and 10 dp up; a touch
     * outside dismisses it. Each option dismisses the popup first, then launches its picker if
     * permission is held, or asks for permission through a dialog.
     */
    private void chosePopupWindow(View view) {
        // 直接返回的 contentView 已包含 inflate 后的根布局视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.chose_popup_window, null);
        PopupWindow popupWindow = new PopupWindow(
                contentView,
                DensityUtil.dp2px(this, 200),
                DensityUtil.dp2px(this, 168)
        );
        // 设置其他属性
        popupWindow.setOutsideTouchable(true);
        // 显示在指定视图的下方
        popupWindow.showAsDropDown(view,
                -DensityUtil.dp2px(this, 20), // xOff 负值向左偏移
                -DensityUtil.dp2px(this, 10), // yOff 负值向上偏移
                Gravity.TOP | Gravity.RIGHT);
        LinearLayout chooseCarme = contentView.findViewById(R.id.chooseCarme);
        LinearLayout choosePhoto = contentView.findViewById(R.id.choosePhoto);
        LinearLayout chooseFile = contentView.findViewById(R.id.chooseFile);

        chooseCarme.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            if (quanXian(permissionsCamera)) {//有打开相机权限
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app can handle the camera intent, nothing is launched and no message is
                // shown.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, Camera_MULTIPLE_IMAGES);
                }
            } else {
                showDialogTipUserRequestPermission("照相机权限不可用", "需要使用照相机权限，您是否允许？（禁止后将无法拍照）", "取消授权將不能拍照", permissionsCamera, cameraRequestCode);
            }
        });
        choosePhoto.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            if (quanXian(permissionsStorage)) {//有打开相册权限
                //打开相册
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_MULTIPLE_IMAGES);
            } else {
                showDialogTipUserRequestPermission("读取存储权限不可用", "需要使用读取存储，您是否允许？（禁止后将无法选择图片）", "取消授权將不能选择图片", permissionsStorage, storageRequestCode);
            }
        });
        chooseFile.setOnClickListener(view1 -> {
            popupWindow.dismiss();
            if (quanXian(permissionsStorage)) {//有读取存储权限
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                        "application/pdf",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                });
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_MULTIPLE_FILES);
            } else {
                showDialogTipUserRequestPermission("读取存储权限不可用", "需要使用读取存储，您是否允许？（禁止后将无法选择文件）", "取消授权將不能选择文件", permissionsStorage, storageRequestCodeFile);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                aiMore.animate()
                        .rotation(0)
                        .setDuration(300)
                        .start();
            }
        });
    }

    /**
     * Below API 23, permissions are granted at install time, so this returns true. Otherwise only
     * the first entry of the array is checked.
     */
    private boolean quanXian(String[] permissions) {
        if (Build.VERSION.SDK_INT < 23) { // 6.0以上才需要动态申请权限
            return true;
        }
        int granted = ContextCompat.checkSelfPermission(this,
                permissions[0]);
        if (granted == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Accepting asks the system
     * with the given request code, and onRequestPermissionsResult then handles the answer.
     * Declining shows the noPermisson toast.
     */
    private void showDialogTipUserRequestPermission(String title, String message, String noPermisson, String[] permissions, final int requestCode) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(AIActivity.this, permissions, requestCode);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.showToast(AIActivity.this, noPermisson, R.mipmap.cuo, 1000L);
                    }
                }).setCancelable(false)
                .show();
        // AlertDialog creates its buttons only when shown, so the colours are set after show().
        Button btnPostive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button btnNegative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnPostive.setTextColor(getResources().getColor(R.color.black));
        btnNegative.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Precondition: the caller has just added this attachment's view, since the tag goes on the
     * last child. With cached credentials the file uploads directly; otherwise credentials are
     * fetched first, stored, and used to upload this uri.
     */
    private void upLoadFile(Uri uri) {
        // The attachment just added carries its uri until its upload returns the address.
        container.getChildAt(container.getChildCount() - 1).setTag(uri);
        if (!TextUtils.isEmpty(endpoint) && !TextUtils.isEmpty(region) && !TextUtils.isEmpty(accessKeyId) && !TextUtils.isEmpty(accessKeySecret) && !TextUtils.isEmpty(securityToken)) {
            if (aiUpLoadUtil == null) {
                aiUpLoadUtil = new AIUpLoadUtil(this, endpoint, region, accessKeyId, accessKeySecret, securityToken) {
                    @Override
                    public void success(Uri uri, String data) {
                        // findViewWithTag compares with equals, so an attachment that was removed,
                        // or replaced by a new pick, is not found and its address is dropped.
                        View item = container.findViewWithTag(uri);
                        if (item == null) return;
                        // From here on the view carries the address, which lets removeItem remove
                        // it from fileList.
                        item.setTag(data);
                        fileList.add(data);
                    }

                    @Override
                    public void failure() {
                        mCustomDialogUtil.dismissDialog();
                        ToastUtil.showToast(AIActivity.this, "上传失败", R.mipmap.cuo, 1000L);
                    }
                };
            }
            aiUpLoadUtil.uploadFileToOSS(uri);
        } else {
            // a new entry per call, so each callback uploads its own uri
            aiGetSTSEntry = new AIGetSTSEntry() {
                @Override
                public void returnOSSData(GetSTSBean getSTSBean) {
                    // A failed request hands back null, and there is nothing to upload with.
                    if (getSTSBean == null) {
                        ToastUtil.showToast(AIActivity.this, "上传失败", R.mipmap.cuo, 1000L);
                        return;
                    }
                    // Storing these lets later calls skip the credential request once all five are
                    // non-empty.
                    endpoint = getSTSBean.getData().getEndpoint();
                    region = getSTSBean.getData().getRegion();
                    accessKeyId = getSTSBean.getData().getAccessKeyId();
                    accessKeySecret = getSTSBean.getData().getAccessKeySecret();
                    securityToken = getSTSBean.getData().getSecurityToken();
                    if (aiUpLoadUtil == null) {
                        aiUpLoadUtil = new AIUpLoadUtil(AIActivity.this, endpoint, region, accessKeyId, accessKeySecret, securityToken) {
                            @Override
                            public void success(Uri uri, String data) {
                                // An attachment removed or replaced meanwhile is not sent.
                                View item = container.findViewWithTag(uri);
                                if (item == null) return;
                                item.setTag(data);
                                fileList.add(data);
                                // For three picked files, the sizes reach 1, 2 and 3, and the
                                // dialog closes after the third upload.
                                if (fileList.size() == count) {
                                    mCustomDialogUtil.dismissDialog();
                                }
                            }

                            @Override
                            public void failure() {
                                // A failed upload never counts, so the dialog closes here.
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showToast(AIActivity.this, "上传失败", R.mipmap.cuo, 1000L);
                            }
                        };
                    }
                    aiUpLoadUtil.uploadFileToOSS(uri);
                }
            };
            // With several picks and no credentials yet, each call sends its own request. The
            // field keeps only the latest entry.
            aiGetSTSEntry.getOSSData(this, jwtData);
        }
    }

    /**
     * Saves the bitmap as a new MediaStore image and returns the parsed content string, or null if
     * the insert fails.
     */
    private Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title" and returns the new item's uri
        // string, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A session is ended only when both an id and a token exist. The callback only logs the
        // result.
        if (TextUtils.isEmpty(sessionID) || TextUtils.isEmpty(jwtData)) {
            android.util.Log.e("AIActivity", "sessionID或者jwtData为空不，未创建会话，需要结束会话");
            return;
        }
        new AIEndChatEntry() {
            @Override
            public void returnEndChatStatus(boolean isSuccess) {
                android.util.Log.e("AIActivity", "结束会话isSuccess:" + isSuccess);
            }
        }.getEndChat(this, jwtData, sessionID);
    }
}
