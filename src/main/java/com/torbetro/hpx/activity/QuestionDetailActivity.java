/*
 * Shows one question with its author, text, up to three images, like count and answer list,
 * fetched by the id in the launch intent, and lets a logged-in user like it once and post a
 * comment. initQuestionData builds the helpers and the list and then calls getQuestionData. Its
 * network callbacks, like those of submitAnswer, post messages to mHandler, which fills the views
 * on the thread that created the activity. mQuestionDetailBean holds the last loaded detail and is
 * changed in place by a like. mInputContent is the comment draft shared by the input dialog and
 * the bottom submit button. On leaving, backFinish returns the like state and answer count as the
 * activity result.
 */
package com.torbetro.hpx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torbetro.common.utils.GlideUrlReferer;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.AnswerItemAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionDetailBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.FindQuestionZanMaster;
import com.torbetro.hpx.loader.transform.CircleTransformation;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.GlideRoundTransform;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.InputFilterUtil;
import com.torbetro.hpx.util.PinYinUtil;
import com.torbetro.hpx.util.StatusBarUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title: QuestionDetailActivity
 * @Description: (问题详情)
 */
public class QuestionDetailActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imgCream)
    ImageView mImgCream;
    @BindView(R.id.tvQTitle)
    TextView mTvQTitle;
    @BindView(R.id.imgPerson)
    ImageView mImgPerson;
    @BindView(R.id.tv_img)
    TextView tvImg;
    @BindView(R.id.tvPerson)
    TextView mTvPerson;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.llImage)
    LinearLayout mLlImage;
    @BindView(R.id.imgOne)
    ImageView mImgOne;
    @BindView(R.id.imgTwo)
    ImageView mImgTwo;
    @BindView(R.id.imgThree)
    ImageView mImgThree;
    @BindView(R.id.rlThumb)
    RelativeLayout mRlThumb;
    @BindView(R.id.imgThumb)
    ImageView mImgThumb;
    @BindView(R.id.tvThumb)
    TextView mTvThumbNum;
    @BindView(R.id.rlQTitle)
    RelativeLayout mRlQTitle;
    @BindView(R.id.llPerson)
    LinearLayout mLlPerson;
    @BindView(R.id.llBottom)
    LinearLayout mLlBottom;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgMarked)
    ImageView mImgMarked;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.tvDeleteTip)
    TextView mTvDeleteTip;
    /**
     * Floating text shown briefly over the like button, animated with mAnimation after a
     * successful like.
     */
    @BindView(R.id.tvThumbEffet)
    TextView mTvThumbEffet;

    /**
     * Question id read from the "id" intent extra; it is 0 when the extra is missing, and it is
     * sent as the request id for the detail, the like and each comment.
     */
    private int mQId;
    private AnswerItemAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private HttpService52Util mHttpService52Util;
    private FindQuestionZanMaster mFindQuestionZanMaster;

    /**
     * Last detail loaded by getQuestionData, or null until the first success. The like handler and
     * backFinish read it, and a like updates its is_like and likenum in place.
     */
    private QuestionDetailBean mQuestionDetailBean;
    private List<String> mImageList;
    private Animation mAnimation;
    private AlertDialog mDialog;
    /**
     * Trimmed text of the comment dialog, kept after the dialog closes so reopening it restores
     * the draft. The bottom submit button sends it directly, and a successful submit resets it to
     * null.
     */
    private String mInputContent;

    /**
     * Comment id parsed from the submit response in the network callback and read later in the
     * MSG_TYPE_SUBMIT_S branch to add the new comment to the adapter.
     */
    private int mSubmitCommenId;
    @BindView(R.id.tvEt)
    TextView mTvEt;

    @Override
    protected boolean getDoBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag and white status bar color are set before the layout is
        // inflated, so dark status icons show on the white bar.
        View decorView = getWindow().getDecorView();
        // 状态栏文字颜色为深色
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white));
        setContentView(R.layout.activity_question_detail);
        // Binding must come before initQuestionData, which sets text on bound views and attaches
        // the adapter to the bound RecyclerView.
        ButterKnife.bind(this);

        initQuestionData();

    }

    private void initQuestionData() {
        // The helpers are created before getQuestionData at the end of this method, because that
        // call shows the progress dialog and uses the HTTP helper.
        mQId = getIntent().getIntExtra("id", 0);
        mCustomDialogUtil = new CustomDialogUtil();
        mHttpService52Util = new HttpService52Util(QuestionDetailActivity.this);
        mFindQuestionZanMaster = new FindQuestionZanMaster(this);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.add_score_anim);
        mTvTitle.setText("问答详情");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(QuestionDetailActivity.this));
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with a null list and is filled once the detail arrives in mHandler.
        mAdapter = new AnswerItemAdapter(QuestionDetailActivity.this, null);
        mRecyclerView.setAdapter(mAdapter);

        getQuestionData();
    }

    @OnClick({R.id.imgBack, R.id.rlThumb, R.id.imgOne, R.id.imgTwo, R.id.imgThree, R.id.tvEmptyBtn, R.id.tvEt, R.id.tvInputSubmit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                backFinish();
                break;
            case R.id.rlThumb:
                // A like is ignored for a deleted question, for one already liked, and for a
                // guest, who is sent to the login screen by hasLogin.
                if (mQuestionDetailBean.is_delete == 1) {
                    return;
                }
                if (mQuestionDetailBean.is_like == 1) {
                    return;
                }
                if (!hasLogin()) {
                    return;
                }

                mCustomDialogUtil.showDialog(QuestionDetailActivity.this);
                // Sends the question id with the value "1" to the like request. Both callbacks
                // switch to the UI thread themselves instead of going through mHandler.
                mFindQuestionZanMaster.askZan("" + mQId, "1", new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object obj) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();

                                mImgThumb.setImageResource(R.mipmap.icon_select_thumb);
                                mRlThumb.setBackgroundResource(R.drawable.shape_thumb_select_bg);
                                mTvThumbNum.setTextColor(getResources().getColor(R.color.color_answer_use));

                                // The like is counted locally instead of reloading the detail:
                                // with likenum 4 the label becomes 5, and is_like 1 blocks a
                                // second like and is returned by backFinish.
                                mQuestionDetailBean.is_like = 1;
                                mQuestionDetailBean.likenum++;
                                mTvThumbNum.setText("" + mQuestionDetailBean.likenum);

                                mTvThumbEffet.setVisibility(View.VISIBLE);
                                mTvThumbEffet.startAnimation(mAnimation);

                                // The effect label is hidden again 100 ms after the animation
                                // starts.
                                final Handler handler = new Handler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvThumbEffet.setVisibility(View.GONE);
                                    }
                                };
                                handler.postDelayed(runnable, 100);
                            }
                        });
                    }

                    @Override
                    public void error(final String errMsg) {
                        super.error(errMsg);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showLong(QuestionDetailActivity.this, errMsg);
                            }
                        });
                    }
                });
                break;
            case R.id.tvEmptyBtn:
                // Retry button of the empty and error layouts; it reloads the detail from the
                // start.
                getQuestionData();
                break;
            case R.id.tvEt:
                if (!hasLogin()){
                    return;
                }
                clickInput(QuestionDetailActivity.this);
                break;
            case R.id.tvInputSubmit:
                if (!hasLogin()){
                    return;
                }
                // Sends the draft kept by the dialog watcher; submitAnswer rejects it with a toast
                // when it is null or empty.
                submitAnswer(mInputContent);
                break;
        }
    }
    /**
     * Returns true for a logged-in user. Otherwise it opens LoginActivity through skip and returns
     * false, so each caller stops at that point.
     */
    private boolean hasLogin() {
        if (User.hasLogin(this)) {
            return true;
        } else {
            skip(LoginActivity.class, false);
        }
        return false;
    }
    private void getQuestionData() {
        mCustomDialogUtil.showDialog(QuestionDetailActivity.this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("id", "" + mQId);

        // The result and error callbacks only post messages to mHandler, so all view changes for
        // the detail happen in handleMessage.
        mHttpService52Util.getDataByServiceReturnObject(requestMap, "https://v52.learning-site.example/find/ask/askDetail",
                QuestionDetailBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object obj) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                        message.obj = obj;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        Message message = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                        message.obj = errMsg;
                        mHandler.sendMessage(message);
                    }
                });
    }


    /**
     * Message codes for mHandler: detail loaded, detail failed, comment submitted, comment failed.
     */
    private static final int MSG_TYPE_DATA_S = 0;
    private static final int MSG_TYPE_DATA_E = 1;
    private static final int MSG_TYPE_SUBMIT_S  = 2;
    private static final int MSG_TYPE_SUBMIT_E = 3;
    /**
     * Created with the no-argument constructor during construction of the activity, so it uses the
     * looper of the thread that builds it. Each message clears the progress dialog that the
     * matching request showed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String errMsg;
            switch (msg.what) {
                case MSG_TYPE_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    QuestionDetailBean bean = (QuestionDetailBean) msg.obj;
                    if (bean != null) {
                        // setDefaultType(0) shows the content, then setDeleteLayout sets the parts
                        // for the delete state. Later steps in this branch hide views after these
                        // two run, so moving them earlier would let these calls show those views
                        // again.
                        setDefaultType(0);
                        mQuestionDetailBean = bean;
                        setDeleteLayout(bean.is_delete);

                        // The bottom bar is hidden only when a logged-in user's mobile equals the
                        // question's non-empty mobile, that is, on the user's own question.
                        if (User.hasLogin(QuestionDetailActivity.this) && !TextUtils.isEmpty(bean.mobile) && bean.mobile.equals(User.getInstance().getMobile())) {
                            mLlBottom.setVisibility(View.GONE);
                        }

                        // For a deleted question the title, author, content and images are left as
                        // they were, and only the like row and the list below are updated.
                        if (bean.is_delete != 1) {
                            if (bean.is_essence == 1) {
                                mImgCream.setVisibility(View.VISIBLE);
                            } else {
                                mImgCream.setVisibility(View.GONE);
                            }

                            mTvQTitle.setText(bean.title);

                            mTvContent.setText(bean.content);
                            // Without an icon URL a text avatar is drawn in place of the image;
                            // with one, Glide loads it into a circle with a default circle image
                            // while loading and on error.
                            if (TextUtils.isEmpty(bean.user_icon)) {
                                mImgPerson.setVisibility(View.GONE);
                                tvImg.setVisibility(View.VISIBLE);
                                getRandomEmptyHead(bean.user_nicename, tvImg);
                            } else {
                                mImgPerson.setVisibility(View.VISIBLE);
                                tvImg.setVisibility(View.GONE);
                                Glide.with(QuestionDetailActivity.this).load(GlideUrlReferer.getGlideUrl(bean.user_icon)).transform(new CircleTransformation(QuestionDetailActivity.this)).
                                        placeholder(R.mipmap.image_default_circle).error(R.mipmap.image_default_circle).into(mImgPerson);
                            }

                            if (TextUtils.isEmpty(bean.user_nicename)) {
                                mTvPerson.setText("乐学学员");
                            } else {
                                mTvPerson.setText(bean.user_nicename);
                            }
                            mTvTime.setText(bean.createtime);
                            // A null or empty image list hides the image row that setDeleteLayout
                            // has just made visible.
                            if (bean.imglist == null || bean.imglist.size() < 1) {
                                mLlImage.setVisibility(View.GONE);
                            } else {
                                mImageList = bean.imglist;
                                mLlImage.setVisibility(View.VISIBLE);

                                List<ImageView> imageViewList = new ArrayList<>();
                                imageViewList.add(mImgOne);
                                imageViewList.add(mImgTwo);
                                imageViewList.add(mImgThree);
                                // Fills three fixed slots in order. With two images, slots one and
                                // two load them and slot three becomes INVISIBLE, which keeps its
                                // space in the row.
                                for (int i = 0; i < imageViewList.size(); i++) {
                                    if (bean.imglist.size() > i) {
                                        Glide.with(QuestionDetailActivity.this).load(bean.imglist.get(i)).transform(new CenterCrop(),
                                                new GlideRoundTransform(QuestionDetailActivity.this, 5)).placeholder(R.mipmap.default_open_course).error(R.mipmap.default_open_course).into(imageViewList.get(i));
                                    } else {
                                        imageViewList.get(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        }
                        // The like count and style come from the server on every load, with the
                        // selected style when is_like is 1 and the grey style otherwise.
                        mTvThumbNum.setText(bean.likenum + "");
                        if (bean.is_like == 1) {
                            mImgThumb.setImageResource(R.mipmap.icon_select_thumb);
                            mRlThumb.setBackgroundResource(R.drawable.shape_thumb_select_bg);
                            mTvThumbNum.setTextColor(getResources().getColor(R.color.color_answer_use));
                        } else {
                            mImgThumb.setImageResource(R.mipmap.icon_unselect_thumb);
                            mRlThumb.setBackgroundResource(R.drawable.shape_thumb_bg);
                            mTvThumbNum.setTextColor(getResources().getColor(R.color.text_color_999));
                        }
                        mAdapter.setIsDelete(bean.is_delete);
                        // With no comments a single placeholder item flagged empty is added, which
                        // the adapter presumably shows as an empty state; backFinish reads that
                        // flag to report zero answers.
                        if (bean.commentlist == null || bean.commentlist.size() < 1) {
                            QuestionDetailBean.CommenBean bean1 = new QuestionDetailBean.CommenBean();
                            bean1.empty = true;
                            mAdapter.add(bean1);
                        } else {
                            mAdapter.replaceAll(bean.commentlist);
                        }
                    } else {
                        setDefaultType(1);
                    }

                    break;
                case MSG_TYPE_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    errMsg = (String) msg.obj;
                    ToastUtil.showLong(QuestionDetailActivity.this, errMsg);
                    // The error text is matched exactly against the network-failure message: a
                    // match picks the no-network layout (2), and any other error picks the general
                    // error layout (3).
                    if ("网络连接失败，请检查网络".equals(errMsg)) {
                        setDefaultType(2);
                    } else {
                        setDefaultType(3);
                    }
                    break;
                case MSG_TYPE_SUBMIT_S:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showLong(QuestionDetailActivity.this, "提交成功");
                    // The submitted text arrives as msg.obj, and the new comment id was stored in
                    // mSubmitCommenId before this message was sent.
                    String mContent = (String) msg.obj;
                    // After a success the bottom text is cleared and the draft is set to null, so
                    // the next dialog opens empty.
                    mTvEt.setText("");
                    mInputContent = null;
                    mAdapter.addCommentUser(mSubmitCommenId, mContent);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                case MSG_TYPE_SUBMIT_E:
                    mCustomDialogUtil.dismissDialog();
                    errMsg = (String) msg.obj;
                    ToastUtil.showLong(QuestionDetailActivity.this, errMsg);
                    break;
            }
        }
    };

    /**
     * Shows a cancelable dialog with a transparent background, closed by its close image. It is
     * shown only while the activity is not finishing.
     */
    private void clickToast(final Context mContext, String wx_number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_example_image_dialog, null);
        final AlertDialog dialog = builder.create();
        dialog.setView(view);
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView imgClose = view.findViewById(R.id.imgClose);
        dialog.setCancelable(true);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the comment input as a full-width dialog docked at the bottom. The dialog is kept in
     * mDialog so a successful submit can close it.
     */
    private void clickInput(Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.Theme_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_question_answer_input, null);

        mDialog = builder.create();
        mDialog.setView(view);

        if (!((Activity) mContext).isFinishing()) {
            mDialog.show();
        }

        final EditText etInput = view.findViewById(R.id.etInput);
        // Applies the InputFilterUtil rule to the field with a limit of 200, which matches the
        // "/200" counter below.
        InputFilterUtil.editNoEmojiLength(QuestionDetailActivity.this, etInput, 200);
        final TextView tvNum = view.findViewById(R.id.tvNum);



        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etInput.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    tvNum.setText("0/200");
                } else {
                    int length = str.length();
                    tvNum.setText(length + "/200");
                }

                mInputContent = str.trim();
                if (TextUtils.isEmpty(mInputContent)) {
                    mTvEt.setText("输入您的评论");
                } else {
                    mTvEt.setText(mInputContent);
                }
            }
        });
        // The saved draft is set after the watcher is added, so the watcher runs at once and
        // brings the counter and bottom text up to date for the restored text.
        etInput.setText(mInputContent);
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's own submit reads the field directly, trimmed, rather than
                // mInputContent.
                submitAnswer(etInput.getText().toString().trim());
            }
        });

        // Width, background and gravity are set on the window after show() has been called.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        //背景设置为透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //显示位置
        window.setGravity(Gravity.BOTTOM);
        mDialog.setCancelable(true);
    }

    /**
     * Rejects null or empty text with a toast and sends no request. Otherwise it posts the
     * question id and the comment text.
     */
    private void submitAnswer(final String mContent) {
        if (TextUtils.isEmpty(mContent)) {
            ToastUtil.showLong(QuestionDetailActivity.this, "请输入您的评价");
            return;
        }
        mCustomDialogUtil.showDialog(QuestionDetailActivity.this);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("askid", "" + mQId);
        requestMap.put("comment", mContent);
        mHttpService52Util.getDataByServiceReturnData(requestMap, "https://v52.learning-site.example/find/ask/commitComment", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object obj) {
                // The response data is parsed as the new comment's id and stored before the
                // message is sent, because handleMessage reads it from the field and not from the
                // message.
                mSubmitCommenId = Utils.parseInteger(obj);
                Message message = mHandler.obtainMessage(MSG_TYPE_SUBMIT_S);
                message.obj = mContent;
                mHandler.sendMessage(message);
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
                Message message = mHandler.obtainMessage(MSG_TYPE_SUBMIT_E);
                message.obj = errMsg;
                mHandler.sendMessage(message);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any messages still pending, so a response that arrives after destroy does not
            // update views of a closed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Argument 1 shows the deleted notice and hides the question body, images and bottom bar. Any
     * other value shows them all again.
     */
    private void setDeleteLayout(int is_delete) {
        if (is_delete == 1) {
            mTvDeleteTip.setVisibility(View.VISIBLE);
            mRlQTitle.setVisibility(View.GONE);
            mLlPerson.setVisibility(View.GONE);
            mTvContent.setVisibility(View.GONE);
            mLlImage.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
        } else {
            mTvDeleteTip.setVisibility(View.GONE);
            mRlQTitle.setVisibility(View.VISIBLE);
            mLlPerson.setVisibility(View.VISIBLE);
            mTvContent.setVisibility(View.VISIBLE);
            mLlImage.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拦截物理返回键处理，回到上一界面
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the back key's down event the activity finishes through backFinish, so the result is
        // set. The event is not passed on, and the up event and other keys go through the default
        // path.
        int keyCode = event.getKeyCode();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFinish();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Sets a result only after a detail has loaded. "zan" carries is_like and "answer" the item
     * count, which is 0 when the only item is the empty placeholder, so three comments give 3 and
     * none give 0.
     */
    private void backFinish() {
        if (mQuestionDetailBean != null) {
            Intent intent = new Intent();
            intent.putExtra("zan", mQuestionDetailBean.is_like);
            if (mAdapter.getItemCount() == 1 && mAdapter.getItem(0).empty) {
                intent.putExtra("answer", 0);
            } else {
                intent.putExtra("answer", mAdapter.getItemCount());
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    /**
     * Type 0 shows the content. Type 1 is no data, without a retry button. Type 2 is no network,
     * and any other value is a request error; both of these show the retry button.
     */
    private void setDefaultType(int type) {
        if (type == 0) {
            mCoordinatorLayout.setVisibility(View.VISIBLE);
            mRlQTitle.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);

        } else if (type == 1) {
            mCoordinatorLayout.setVisibility(View.GONE);
            mRlQTitle.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.icon_no_ask);
            mTvEmpty.setText("暂无问题详情");
            mTvEmptyBtn.setVisibility(View.GONE);

        } else if (type == 2) {
            mCoordinatorLayout.setVisibility(View.GONE);
            mRlQTitle.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.marked_words_no_net);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        } else {
            mCoordinatorLayout.setVisibility(View.GONE);
            mRlQTitle.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);

            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.service_request_exception);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the upper-cased first letter of the pinyin of the nickname, or a fixed character when
     * the nickname is empty, on one of three colored circles.
     */
    private void getRandomEmptyHead(String nickname, TextView tvImg) {
        String word = "乐";
        if (!TextUtils.isEmpty(nickname)) {
            word = PinYinUtil.getPingYin(nickname).substring(0, 1).toUpperCase();
        }
        tvImg.setText(word);
        List<Integer> integerList = new ArrayList<>();
        integerList.add(R.drawable.shape_circle_green);
        integerList.add(R.drawable.shape_circle_yellow);
        integerList.add(R.drawable.shape_circle_blueness);
        // Math.random() * 10 is below 10, so % 3 is below 3 and the cast gives 0, 1 or 2. For
        // example 0.57 gives 5.7, then 2.7, then index 2.
        int pos = (int) (Math.random() * 10 % 3);
        tvImg.setBackgroundResource(integerList.get(pos));
    }

}
