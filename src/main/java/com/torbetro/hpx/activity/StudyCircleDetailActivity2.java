/*
 * Shows one study-circle post with its replies, and lets the user reply, copy or delete a reply,
 * follow or unfollow the post, and delete the post. initView builds the screen from the post
 * passed in the launching intent and makes the post's title part the list header. initData then
 * loads the post details and reply list over HTTP; each load replaces head_data and refills
 * commentListData, which the adapter shows. Sending a reply, returning from login (request code
 * 104) and the refresh broadcast all lead back to requestCommentListData. The attention field
 * carries the follow state from each detail load to the follow toggle.
 */
package com.torbetro.hpx.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.learn_circle.EmojiParser;
import com.torbetro.hpx.activity.learn_circle.ParseEmojiMsgUtil;
import com.torbetro.hpx.activity.learn_circle.SelectFaceHelper;
import com.torbetro.hpx.adapter.StudyCircleItemAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.study_circle.ReplyItemBean;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.part.StudyCircleItemTitlePart;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.SimpleMsgEditor;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so a single onClick handles the back, reply, follow, edit and
 * delete taps from both the top bar and the header part.
 */
public class StudyCircleDetailActivity2 extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DetailActivity2";
    private ListView listV;
    private StudyCircleItemAdapter myAdapter;
    private View commentRoot;
    private View btnSend;
    private StudyCircleItemTitlePart studyCircleItemTitlePart;
    private LinearLayout llBack;
    /**
     * Rows shown by the reply list; the adapter is built over this list, and both a successful
     * send and each detail load change its contents.
     */
    private ArrayList<ReplyItemBean> commentListData;
    /**
     * The post being shown: it starts as the intent extra and is replaced by the parsed info
     * object on every successful detail load.
     */
    private StudyCircleListItemBean head_data;
    private View addFaceToolView;
    private SelectFaceHelper mFaceHelper;
    private ImageView mFaceBtn;
    private EditText etMainContent;
    private View tv_empty_show;
    /**
     * Whether the emoji panel addFaceToolView is open; every place that shows or hides the panel
     * also updates this flag.
     */
    private boolean isVisbilityFace;
    private LocalBroadcastManager localBroadcastManager;
    private CircleDetailHeadRefreshReceiver circleDetailHeadRefreshReceiver;
    private TextView tv_top_title;
    /**
     * Follow state from the server, where 0 means not followed and 1 means followed; mPostMethod
     * does nothing for any other value.
     */
    private int attention;
    private ImageView tv_top_save_img;
    private StudyCircleNetMaster studyCircleNetMaster;

    /**
     * Sets fields before initView runs, so commentListData exists before the first load fills it.
     */
    public StudyCircleDetailActivity2() {
        commentListData = new ArrayList<>();
        isVisbilityFace = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set to true after a successful follow and to false after a successful unfollow.
     */
    private boolean postFlag = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        studyCircleNetMaster = new StudyCircleNetMaster(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Listens for the refresh action so a reload can be requested from elsewhere; onDestroy
        // unregisters this receiver, so the two calls must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CircleDetailHeadRefreshReceiver");
        circleDetailHeadRefreshReceiver = new CircleDetailHeadRefreshReceiver();
        registerReceiver(circleDetailHeadRefreshReceiver, intentFilter);
        // The content view must be set before any of the findViewById calls below, or those calls
        // return null.
        setContentView(R.layout.activity_study_circle_detail2);
        // The launching intent must carry head_data, because the reply label, reply hint, request
        // ids and delete calls all read from it before the first load replaces it.
        head_data = (StudyCircleListItemBean) getIntent().getSerializableExtra("head_data");
        View rootLayout = findViewById(R.id.god);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("回复");
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_save_img = (ImageView) findViewById(R.id.tv_top_save_img);

        // The favorite icon starts as not-followed and only shows the real state after the detail
        // load reads attention.
        tv_top_save_img.setVisibility(View.VISIBLE);
        tv_top_save_img.setImageResource(R.drawable.icon_favorite_no);

        tv_empty_show = findViewById(R.id.tv_empty_show);
        listV = (ListView) findViewById(R.id.listview);
        commentRoot = findViewById(R.id.comment_root_view);
        btnSend = commentRoot.findViewById(R.id.btn_send);
        EditText et_comment = (EditText) commentRoot.findViewById(R.id.et_comment);
        // Turns the keyboard's enter key into a send action.
        et_comment.setImeOptions(EditorInfo.IME_ACTION_SEND);//修改回车键功能
        // Looks up the same comment_root_view as commentRoot, so the main editor, the emoji
        // container and the emoji button all come from the comment bar.
        View headView = findViewById(R.id.comment_root_view);
        etMainContent = (EditText) headView.findViewById(R.id.et_comment);
        addFaceToolView = headView.findViewById(R.id.layout_emoji_container);
        mFaceBtn = (ImageView) headView.findViewById(R.id.tool_emoji);
        studyCircleItemTitlePart = new StudyCircleItemTitlePart(this);
        // The edit and delete controls of the header share this activity's onClick.
        studyCircleItemTitlePart.getView().findViewById(R.id.tv_edit_my_pub).setOnClickListener(this);
        studyCircleItemTitlePart.getView().findViewById(R.id.tv_delete_my_pub).setOnClickListener(this);
        // Holds the tv_reply view, labelled with the reply count of the intent's post; a count of
        // 5 gives 回复(5).
        View tv_delete_my_pub = studyCircleItemTitlePart.getView().findViewById(R.id.tv_reply);
        ((TextView) tv_delete_my_pub).setText("回复(" + head_data.getReplycounts() + ")");
        tv_delete_my_pub.setOnClickListener(this);
        // The title part becomes list position 0, so each reply sits one list position after its
        // adapter index.
        listV.addHeaderView(studyCircleItemTitlePart.getView());


        listV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ReplyItemBean replyItemBean = null;
                // Position 0 is the header, and an empty adapter has no replies, so in both cases
                // no reply is picked and the post is the target. For example, a long press at
                // position 3 reads adapter item 2.
                if (myAdapter.getCount() > 0 && position != 0) {
                    replyItemBean = (ReplyItemBean) myAdapter.getItem(position - 1);
                }
                // With no reply picked, the copy text is the post title and the uid used for the
                // ownership check is -1.
                String replyinfo = replyItemBean == null ? head_data.getTitle() : replyItemBean.getReplyinfo();
                int replyUid = replyItemBean == null ? -1 : replyItemBean.getUid().intValue();
                boolean hasLogin = User.hasLogin(context);
                // Ownership is decided by comparing the logged-in user's id string with the
                // reply's uid turned into a string.
                boolean isMyReply = hasLogin && User.getInstance().getU_id().equals(String.valueOf(replyUid));

                final ReplyItemBean finalReplyItemBean = replyItemBean;
                // Only the user's own reply, never the header, gets the full operation list; every
                // other case gets copy only. In the callback, index 0 copies and index 1 deletes
                // after confirmation.
                ShowDialog.createListMaterialDialog(context, "", hasLogin && isMyReply
                                && (position > 0) ? R.array.list_item_operations : R.array.list_item_operation_only_copy
                        , "取消", new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the reply text, or the post title when the header was pressed
                            // or the list was empty.
                            clipboardManager.setText(replyinfo);
                            ToastUtil.snakeBarToast(context, "复制成功!");
                        } else if (which == 1) {
                            new DialogFactory.TipDialogBuilder(context)
                                    .message("是否删除该回复?")
                                    .negativeButton("取消", null)
                                    .positiveButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The confirm dialog closes first, then the network
                                            // delete is started.
                                            delMyReply(finalReplyItemBean);
                                        }
                                    })
                                    .create()
                            ;
                        }


                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                });
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });


        // Both calls walk the layout tree from the root view to attach touch listeners.
        setupUI(rootLayout);
        setupFaceLayout(rootLayout);
    }

    /**
     * Deletes one reply on the server by its id. A result of 0 removes the row and shows the empty
     * view when no rows remain; 2111 shows a no-permission toast, 2211 a delete-failed toast, any
     * other code an unknown-error toast, and a request error also shows delete-failed.
     */
    public void delMyReply(ReplyItemBean replyItemBean) {
        studyCircleNetMaster.delMyReply(String.valueOf(replyItemBean.getId())
                , new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer integer) {
                        if (integer == 0) {
                            ToastUtil.snakeBarToast(context, "删除成功");
                            myAdapter.remove(replyItemBean);
                            // Recomputed after removal: the count dropping from 1 to 0 brings back
                            // the empty view.
                            tv_empty_show.setVisibility(myAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        } else if (integer == 2111) {
                            ToastUtil.snakeBarToast(context, "没有权限");
                        } else if (integer == 2211) {
                            ToastUtil.snakeBarToast(context, "删除失败");
                        } else {
                            ToastUtil.snakeBarToast(context, "未知异常");
                        }
                    }

                    @Override
                    public void error() {
                        ToastUtil.snakeBarToast(context, "删除失败");
                    }
                });
    }

    /**
     * Gives every view in the tree except commentRoot a touch listener that hides the comment bar.
     * Each listener returns false, so the touched view still handles the event. List views are
     * skipped together with their children, so touches inside the list do not close the bar.
     * Children of a group are passed on to setupUI.
     */
    protected void setupCommentLayout(View view) {

        if (view != commentRoot) {
            if (view instanceof AbsListView) {
                return;
            } else {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideCommentLayout();
                        return false;
                    }

                });
            }
        }

        // Group children are walked here; commentRoot itself gets no listener but its children are
        // still visited.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }


    }

    /**
     * Walks the tree like setupCommentLayout, but each listener closes the emoji panel if it is
     * open. The panel itself gets no listener, list views and their children are skipped, and
     * children are passed on to setupUI.
     */
    protected void setupFaceLayout(View view) {

        if (view != addFaceToolView) {
            if (view instanceof AbsListView) {
                return;
            } else {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // The emoji button is left alone so its own tap can toggle the panel
                        // without this listener closing it first.
                        if (v == mFaceBtn) {
                            return false;
                        }
                        // Closing only happens when the flag says the panel is open, which keeps
                        // the flag and the visibility in step.
                        if (isVisbilityFace) {
                            isVisbilityFace = false;
                            addFaceToolView.setVisibility(View.GONE);
                        }
                        return false;
                    }


                });
            }
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }


    }

    /**
     * Flips the emoji panel between open and closed; opening it also hides the soft keyboard.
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
    public void hideInputManager(Context mContext) {
        // Any exception, for example when no view has focus and getCurrentFocus returns null, or a
        // context that is not an Activity, is logged and skipped.
        try {
            InputMethodManager inputMgr = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(((Activity) mContext)
                            .getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }
    }


    @Override
    protected void initData() {
        // Loads the post and replies after the views exist and the listeners are set.
        requestCommentList();
    }


    private void requestCommentList() {
        requestCommentListData();
    }

    @Override
    protected void setListener() {
        llBack.setOnClickListener(this);
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i(TAG, "onItemClick: ");
                // A tap on a row hides both the keyboard and an open emoji panel.
                hideInputManager(StudyCircleDetailActivity2.this);
                if (isVisbilityFace) {
                    isVisbilityFace = false;
                    addFaceToolView.setVisibility(View.GONE);
                }
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("---", "---3---3---");
                sendComment(v);
            }
        });
        // A tap on the title part's comment control fades the comment bar in.
        studyCircleItemTitlePart.setOnCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentLayout();

            }
        });
        tv_top_save_img.setOnClickListener(this);
    }


    /**
     * Fades the comment bar out over 500 ms and only sets it GONE when the fade ends, so it stays
     * visible while fading. It returns at once when the bar is not shown.
     */
    private void hideCommentLayout() {
        if (!commentRoot.isShown())
            return;
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                commentRoot.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentRoot.startAnimation(alphaAnimation);
    }

    /**
     * Sets the bar VISIBLE as the fade starts so the 0-to-1 fade can be seen; the isShown check
     * stops a second fade-in.
     */
    private void showCommentLayout() {
        if (commentRoot.isShown()) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                commentRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        commentRoot.startAnimation(alphaAnimation);
    }

    // 发表回复，POST 参数：userid、replyinfo、aid、token
    private void sendComment(View v) {
        // Without login, a dialog offers the login screen with request code 104; onActivityResult
        // reloads the list for that code.
        if (!User.hasLogin(context)) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("登录之后才能评论哦")
                    .negativeButton("取消", null)
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            skipForResult(LoginActivity.class, 104);
                        }
                    })
                    .create(true);
            hideInputKeyBoard(v);
            return;
        }
        // The raw text read here is used for the checks, while the text actually sent is converted
        // from etMainContent.
        EditText et_comment = (EditText) findViewById(R.id.et_comment);
        final String commentTxt = et_comment.getText().toString();
        if (TextUtils.isEmpty(commentTxt)) {
            ToastUtil.snakeBarToast(this, "回复内容不能为空!");
            hideInputKeyBoard(v);
            return;
        }
        // The limit counts Java chars of the raw text, so 200 chars pass and 201 are rejected.
        if (commentTxt.length() > 200) {
            ToastUtil.snakeBarToast(this, "回复最多200字!");
            hideInputKeyBoard(v);
            return;
        }
        if (!TextUtils.isEmpty(commentTxt)) {
            LoadingDialog.showProgress(this);
            RequestParams params = new RequestParams();
            params.addBodyParameter("userid", User.getInstance().getId());
            // Emoji in the editable text are converted by ParseEmojiMsgUtil into the message form
            // that is posted.
            String commentTxt_converted = ParseEmojiMsgUtil.convertToMsg(etMainContent.getText(), this);
            params.addBodyParameter("replyinfo", commentTxt_converted);
            params.addBodyParameter("aid", String.valueOf(head_data.getId()));
            // The token is built by MD5Encoder.getMD5 with no arguments, the same way as in
            // requestCommentListData.
            params.addBodyParameter("token", MD5Encoder.getMD5());
            String url = "https://api.example/index.php?g=apps&m=user&a=replyStudyCircle";
            requestData(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    Log.i(TAG, "onSuccess: " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resp = jsonObject.getInt("result");
                        // Only result 0 counts as success; 1 shows a failure toast and any other
                        // value an unknown-result toast.
                        if (resp == 0) {
                            ToastUtil.snakeBarToast(StudyCircleDetailActivity2.this, "回复成功!");
                            // On success a local row appears at once, made from the sent text
                            // turned back into emoji spans, the user's nickname, the current time
                            // and the cached avatar.
                            String reply_msg = EmojiParser.getInstance(StudyCircleDetailActivity2.this).parseEmoji(commentTxt_converted);
                            SpannableString replyMsgSp = ParseEmojiMsgUtil.getExpressionString(StudyCircleDetailActivity2.this, reply_msg);
                            commentListData.add(new ReplyItemBean(User.getInstance().user_nicename, System.currentTimeMillis(), replyMsgSp,
                                    SPUtil.getString(StudyCircleDetailActivity2.this, "person_avatar", ""), "", 0));
                            tv_empty_show.setVisibility(View.GONE);
                            myAdapter.notifyDataSetChanged();
                            // The full list is then reloaded from the server, which replaces the
                            // local row with server data.
                            requestCommentListData();
                        } else if (resp == 1) {
                            ToastUtil.snakeBarToast(StudyCircleDetailActivity2.this, "回复失败!");
                        } else {
                            ToastUtil.snakeBarToast(StudyCircleDetailActivity2.this, "未知返回参数!");
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; the finally block still closes the
                        // progress dialog.
                        e.printStackTrace();
                    } finally {
                        LoadingDialog.dismissProgressDialog();
                    }


                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.i(TAG, "onFailure: " + s);
                    LoadingDialog.dismissProgressDialog();

                }
            });
            // The field is cleared as soon as the request is sent, before any response arrives.
            et_comment.setText("");

        }
        hideInputKeyBoard(v);
    }

    /**
     * Hides the keyboard through hideInputManager only when the input method reports an active
     * view.
     */
    private void hideInputKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            hideInputManager(v.getContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_reply:
                // The hint names the post's author, so a post by author X gives 我 回复 X.
                etMainContent.setHint("我 回复 " + head_data.getUname());
                etMainContent.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etMainContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard so the focused editor can be typed into.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.tv_top_save_img:
                // Following needs login; the login dialog uses request code 104, so the follow
                // state is reloaded after returning.
                if (User.hasLogin(context))
                    mPostMethod();
                else {
                    new DialogFactory.TipDialogBuilder(this)
                            .message("登录之后才能关注哦")
                            .negativeButton("取消", null)
                            .positiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    skipForResult(LoginActivity.class, 104);
                                }
                            })
                            .create();
                }
                break;

            case R.id.tv_edit_my_pub:
                SimpleMsgEditor.show(this, head_data.getTitle(), new SimpleMsgEditor.MyCallBack() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onSave(String msg) {
                    }
                });

                break;
            case R.id.tv_delete_my_pub:
                new DialogFactory.TipDialogBuilder(context)
                        .message("是否删除该帖子?")
                        .negativeButton("取消", null)
                        .positiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // On success a local PUBLISH_SUCCESS broadcast is sent before the
                                // screen finishes; the Boolean result itself is not checked.
                                studyCircleNetMaster.delMyPub(String.valueOf(head_data.getId())
                                        , new CacheManager.SingleBeanResultObserver<Boolean>() {
                                            @Override
                                            public void result(Boolean ingoreBoolean) {
                                                ToastUtil.snakeBarToast(StudyCircleDetailActivity2.this, "删除成功");
                                                localBroadcastManager.sendBroadcast(new Intent("PUBLISH_SUCCESS"));
                                                finish();
                                            }

                                            @Override
                                            public void error() {
                                                ToastUtil.snakeBarToast(StudyCircleDetailActivity2.this, "删除失败");
                                            }
                                        });
                            }
                        })
                        .create()
                ;
                break;
        }
    }

    /**
     * Toggles the follow state on the server based on attention: 0 calls mFocusPost and 1 calls
     * mCancelPost. A result of 0 flips attention, postFlag and the icon together; any other result
     * leaves them as they were and shows a failure toast. Nothing happens while head_data is null.
     */
    private void mPostMethod() {
        if (head_data == null)
            return;
        if (attention == 0) {
            studyCircleNetMaster.mFocusPost(String.valueOf(head_data.getId())
                    , new CacheManager.SingleBeanResultObserver<Integer>() {
                        @Override
                        public void result(Integer hasAttenCallBack) {
                            if (hasAttenCallBack == 0) {
                                tv_top_save_img.setVisibility(View.VISIBLE);
                                tv_top_save_img.setImageResource(R.drawable.icon_favorite_yes);
                                postFlag = true;
                                snakeBarToast("关注成功！");
                                attention = 1;
                            } else {
                                snakeBarToast("关注失败！");
                            }
                        }
                    });
        } else if (attention == 1) {
            studyCircleNetMaster.mCancelPost(String.valueOf(head_data.getId())
                    , new CacheManager.SingleBeanResultObserver<Integer>() {
                        @Override
                        public void result(Integer integer) {
                            if (integer == 0) {
                                tv_top_save_img.setVisibility(View.VISIBLE);
                                tv_top_save_img.setImageResource(R.drawable.icon_favorite_no);
                                postFlag = false;
                                snakeBarToast("取消关注！");
                                attention = 0;
                            } else {
                                snakeBarToast("取消失败！");
                            }
                        }
                    });
        }
    }


    // 获取帖子详情（info）及回复列表（rlist），登录时附带 uid
    public void requestCommentListData() {
        // With no network a toast is shown and nothing loads, so the list keeps its current rows.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        LoadingDialog.showProgress(this);
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("aid", String.valueOf(head_data.getId()));
        requestParams.addQueryStringParameter("token", MD5Encoder.getMD5());
        // uid is sent only when logged in; the attention value read below comes from this
        // response.
        if (User.hasLogin(this)) {
            requestParams.addQueryStringParameter("uid", User.getInstance().getId());
        }
        String url = "https://api.example/index.php?g=apps&m=user&a=getStudyCircleInfoNew";
        requestData(HttpRequest.HttpMethod.GET, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG, "onSuccess: " + result);
                KLog.json("回复列表:" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resp = jsonObject.getInt("result");
                    // A result other than 0 changes nothing on screen.
                    if (resp == 0) {
                        // data is read as a string and parsed again to reach info and rlist.
                        String data = jsonObject.getString("data");
                        jsonObject = new JSONObject(data);
                        String info = jsonObject.getString("info");
                        // head_data is replaced by the server copy, so later follow, delete and
                        // reply actions use its fields.
                        head_data = JSON.parseObject(info, StudyCircleListItemBean.class);
                        attention = head_data.getAttention();
                        // The icon follows the loaded state: 0 shows not-followed and any other
                        // value shows followed.
                        tv_top_save_img.setImageResource(attention == 0 ? R.drawable.icon_favorite_no : R.drawable.icon_favorite_yes);
                        studyCircleItemTitlePart.setData(head_data);
                        String rList = jsonObject.getString("rlist");
                        List<ReplyItemBean> askDetail = JSON.parseArray(rList, ReplyItemBean.class);
                        Log.i(TAG, "onSuccess: askDetail=" + askDetail);
                        if (askDetail != null && askDetail.size() > 0) {
                            tv_empty_show.setVisibility(View.GONE);
                            // Each reply's text is turned into emoji spans once here and stored
                            // with setReplyInfoCS for the adapter.
                            for (int i = 0; i < askDetail.size(); i++) {
                                ReplyItemBean replyItemBean = askDetail.get(i);
                                String faceMsg = EmojiParser.getInstance(StudyCircleDetailActivity2.this).parseEmoji(replyItemBean.getReplyinfo());
                                SpannableString replyMsgSp = ParseEmojiMsgUtil.getExpressionString(StudyCircleDetailActivity2.this, faceMsg);
                                replyItemBean.setReplyInfoCS(replyMsgSp);
                            }
                            // Replaces the rows in place, which also drops the local row added by
                            // sendComment.
                            commentListData.clear();
                            commentListData.addAll(askDetail);
                            Log.i(TAG, "onSuccess: size=" + commentListData.size());
                        } else {
                            // An empty or missing rlist only shows the empty view; commentListData
                            // keeps the rows it already held.
                            tv_empty_show.setVisibility(View.VISIBLE);
                        }
                        // The first successful load builds the adapter, after initView has added
                        // the header; later loads only notify it of the new rows.
                        if (myAdapter == null) {
                            myAdapter = new StudyCircleItemAdapter(
                                    StudyCircleDetailActivity2.this,
                                    StudyCircleDetailActivity2.this,
                                    commentListData,
                                    commentRoot,
                                    head_data
                            );
                            listV.setAdapter(myAdapter);
                        } else {
                            myAdapter.notifyDataSetChanged();
                        }
                        // The adapter gets the freshly parsed post on every successful load.
                        myAdapter.refreshHeadData(head_data);

                    }
                } catch (JSONException e) {
                    // Bad JSON is only printed; finally still closes the progress dialog opened
                    // above.
                    e.printStackTrace();
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure: ");
                // A failed request only closes the progress dialog and leaves the screen as it
                // was.
                LoadingDialog.dismissProgressDialog();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initView; the adapter's onDestroy runs only if a load ever
        // succeeded and built it.
        unregisterReceiver(circleDetailHeadRefreshReceiver);
        if (myAdapter == null) {
            return;
        }
        myAdapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return for code 104 reloads, whatever resultCode is, so login-dependent data such as
        // attention is refreshed.
        if (requestCode == 104) {
            requestCommentListData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the post and replies whenever a broadcast with this action arrives; registered with
     * registerReceiver and no handler, onReceive runs on the main thread like the other view
     * updates.
     */
    class CircleDetailHeadRefreshReceiver extends BroadcastReceiver {
        private static final String TAG = "HeadRefreshReceiver";
        private static final String ACTION = "CircleDetailHeadRefreshReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            Log.i(TAG, "onReceive: " + action);
            // Only the one registered action triggers a reload, and the extras are not used.
            if (action.equals(ACTION)) {
                requestCommentListData();
            }
        }

    }
}
