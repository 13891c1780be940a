/*
 * Renders one reply in a discussion thread and turns taps on its buttons into listener callbacks.
 * The view must be inflated from XML so onFinishInflate can find its children. The host then sets
 * the position, adapter and listeners, and calls setData with the reply and the thread's head
 * post. setData fills in the text, avatar, like state and adopt badge, and decides which action
 * buttons show by comparing user ids with the logged-in user. onClick reports the stored position
 * to OnCommentListener or OnTakeItListener, and shows a login prompt for adopt and edit when no
 * user is logged in.
 */
package com.torbetro.hpx.view.study_circle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.study_circle.ReplyItemBean;
import com.torbetro.hpx.tab5_my.UserDefaultAvatars;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.BitmapUtils;

/**
 * 讨论区回复item
 */
public class ItemView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ItemView";
    private ImageView mPortraitView;
    private TextView mContentView;
    private TextView tv_like_count;
    private TextView mUserNameView;
    private TextView mCreatedAtView;
    private TextView tv_job_category;
    private LinearLayout mCommentLayout;
    private View ll_touname_prefix;
    private View ll_like_wrapper;
    private View tv_edit_reply;
    private View tv_delete_reply;
    private TextView tv_reply;
    private ImageView iv_like_icon;
    private ImageButton btnTakeIt;
    private TextView tv_touname;

    private Context mContext;
    private View divider_view;


    private ReplyItemBean mData;
    private StudyCircleListItemBean mHeadData;
    /**
     * Row index in the bound adapter. It is passed back in every listener callback and compared
     * with the adapter count to hide the last divider, so it must be set before setData.
     */
    private int mPosition;
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;

    private OnCommentListener mCommentListener;
    private OnTakeItListener takeListener;
    /**
     * Only its item count is read, in setData, so it must be bound before setData is called.
     */
    private BaseAdapter bindAdapter;

    private BitmapUtils bitmapUtils;

    public void setPosition(int position) {
        this.mPosition = position;
    }

    //绑定适配器，用于判断是否为最后一项
    public void bindAdapter(BaseAdapter adapter){
        this.bindAdapter = adapter;
    }

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Avatar loader for this row. Both loading and failure show the default news picture, and
        // RGB_565 decodes at two bytes per pixel instead of four.
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.news_pic_default);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation completes, so these lookups cannot happen in the
        // constructor. Calling setData on a view not inflated from XML would find these fields
        // null.
        mPortraitView = (ImageView) findViewById(R.id.portrait);
        mUserNameView = (TextView) findViewById(R.id.nick_name);
        mContentView = (TextView) findViewById(R.id.content);
        mCreatedAtView = (TextView) findViewById(R.id.created_at);
        tv_job_category = (TextView) findViewById(R.id.tv_job_category);
        mCommentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        btnTakeIt = (ImageButton) findViewById(R.id.btn_take_it);

        divider_view = findViewById(R.id.divider_view);

        //其他悬浮点赞和回复的操作
        iv_like_icon = (ImageView) findViewById(R.id.iv_like_icon);
        tv_like_count = (TextView) findViewById(R.id.tv_like_count);
        ll_like_wrapper = findViewById(R.id.ll_like_wrapper);
        // Like, edit, delete and reply all route to this class's onClick, which dispatches on the
        // view id.
        ll_like_wrapper.setOnClickListener(this);
        tv_edit_reply = findViewById(R.id.tv_edit_reply);
        tv_edit_reply.setOnClickListener(this);
        tv_delete_reply = findViewById(R.id.tv_delete_reply);
        tv_delete_reply.setOnClickListener(this);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        tv_reply.setOnClickListener(this);

        //提示 tuname
        ll_touname_prefix = findViewById(R.id.ll_touname_prefix);
        tv_touname = (TextView) findViewById(R.id.tv_touname);
    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.mCommentListener = commentListener;
    }

    public void setTakeListener(OnTakeItListener takeListener) {
        this.takeListener = takeListener;
    }

    /****
     * 绑定数据
     ****/
    public void setData(Context context, ReplyItemBean data, StudyCircleListItemBean headData) {


        // Hides the divider under the final row. With 5 items, position 4 equals 5 - 1 and the
        // divider becomes GONE.
        divider_view.setVisibility(mPosition == bindAdapter.getCount() - 1 ? GONE : VISIBLE);

        Log.i(TAG, "setData: 帖子采纳的Id"+headData.getAdoptid());
        Log.i(TAG, "ReplyItemBean: id="+data.getId());

        mData = data;
        mHeadData = headData;
        Log.i(TAG, "setData: mData="+mData);
        Log.i(TAG, "setData: mHeadData="+mHeadData);

        //是否是本机点的
        tv_like_count.setText(String.valueOf(mData.getLikes()));
        // Reply ids liked on this device are kept in one preference string, each wrapped in @
        // signs. Matching @id@ keeps id 1 from matching inside @12@.
        String likeIds = SPUtil.getString(context, "likeIds", "");
        if (likeIds.contains("@" + data.getId() + "@")) {
            //本机点过赞了
            iv_like_icon.setImageResource(R.drawable.icon_like_yes);
        } else {
            iv_like_icon.setImageResource(R.drawable.icon_like_no);
        }

        mContext = context;

        if (mData == null) {
            return;
        }

        // A null avatar is passed on as an empty string, which mCommonMethod treats as a request
        // for a default avatar.
        if (mData.getAvatar() == null) {
            /****************************************************** 判断是否是默认用户 ******************************************************/
            mCommonMethod(context,"");
        } else {
            mCommonMethod(context,mData.getAvatar());

        }

        //用户名
        String uname = mData.getUname();
        if (uname != null && !uname.isEmpty()) {
            mUserNameView.setText(uname);
        } else {
            mUserNameView.setText("百通学员");
        }



        // A positive parent id marks a reply to another reply, so the target user's name is shown.
        // An empty target name falls back to the same default nickname used for the author.
        if (mData.getParentid() > 0) {
            ll_touname_prefix.setVisibility(VISIBLE);
            tv_touname.setText(mData.getTo_uname().equals("") ? "百通学员" : mData.getTo_uname());
        } else {
            ll_touname_prefix.setVisibility(GONE);
        }


        mContentView.setText(mData.getReplyInfoCS());
        //设置考试职业分类

        String majors = mData.getMajor();
        if (majors == null || majors.isEmpty()){
            tv_job_category.setText("");
        } else {
            // The separator bar makes the category read as a suffix to the name. A null or empty
            // major clears the field.
            tv_job_category.setText("| "+majors);
        }


        mCreatedAtView.setText(DateUtil.friendly_time(mData.getReplytime()));

        /****************************************************** 设置具体的采纳标签 ******************************************************/
        if (mData.getId() == null) {
            btnTakeIt.setImageResource(R.drawable.take_not);
        } else {
            // This reply counts as adopted when its id equals the head post's adopt id. A reply
            // with no id always shows the not-adopted image.
            btnTakeIt.setImageResource(mData.getId().equals(headData.getAdoptid()) ? R.drawable.taked : R.drawable.take_not);
        }
        btnTakeIt.setOnClickListener(this);

        /****************************************************** 判断帖子是否是自己发布的 ******************************************************/
        boolean isTheTopicByMyself = String.valueOf(headData.getUid()).equals(User.getInstance().getId());

        //根据评论内容的id是否是本人，判断是否可编辑删除
        boolean isTheCommentByMyself = String.valueOf(mData.getUid()).equals(User.getInstance().getId());

        // Both ownership flags compare String.valueOf of the stored uid with the logged-in user's
        // id string. The topic flag drives adopt-button visibility, and the comment flag drives
        // delete-button visibility.
        Log.i(TAG, "setData: isTheTopicByMyself="+isTheTopicByMyself);


        /****************************************************** 已经采纳的就永远显示一直采纳 ******************************************************/
        if (mData.getId() == null || !mData.getId().equals(headData.getAdoptid())) {
            // On a reply that is not adopted, only the thread's author sees the adopt button. The
            // adopted reply keeps its badge visible for every viewer.
            btnTakeIt.setVisibility(isTheTopicByMyself ? VISIBLE : GONE);
        } else {
            btnTakeIt.setVisibility(VISIBLE);
        }

        /****************************************************** 设置评论是否可编辑 ******************************************************/
        tv_edit_reply.setVisibility(GONE);

        /****************************************************** 设置评论是否可删除 ******************************************************/
        tv_delete_reply.setVisibility(isTheCommentByMyself ? VISIBLE : GONE);
    }

    /**
     * An empty image selects a locally stored default avatar. Otherwise the reply's avatar file
     * name is appended to a fixed server path and loaded through bitmapUtils.
     */
    private void mCommonMethod(Context context, String image) {
        if (image.isEmpty()) {
            // The stored index defaults to 0 and selects an entry from UserDefaultAvatars.avatars,
            // so it must stay within that array's bounds.
            int anInt = SPUtil.getInt(context, "default_person_avatar_position", 0);
            mPortraitView.setImageResource(UserDefaultAvatars.avatars[anInt]);
        } else {

            bitmapUtils.display(mPortraitView,"https://v52.app-host.example/data/upload/avatar/"+mData.getAvatar());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_it:
                if (mHeadData.getUid() == null) {
                    return;
                }

                //判断有没有被采纳过

                if (mHeadData.getAdoptid() > 0) {
                    // A positive adopt id means the thread already has an adopted reply, so a
                    // second adoption is refused. Only the thread's author sees the notice, but
                    // every viewer's click stops here.
                    if (User.getInstance().getId().equals(mHeadData.getUid())) {
                        ToastUtil.snakeBarToast(mContext, "您已采纳本贴，不可重复采纳！");
                        Log.i(TAG, "onClick: 已经评过了");
                    }
                    return;
                }

                // With no take listener set, the click does nothing, not even the login prompt.
                if (takeListener != null) {
                    if (User.hasLogin(mContext)) {
                        // The listener receives the badge view and this row's position, and the
                        // adoption itself is handled there.
                        takeListener.onTake(btnTakeIt, mPosition);
                    } else {
                        //判断有没有登录
                        DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(mContext);
                        builder.message("检测到您还没有登录，无法采纳此回复哦。");
                        builder.negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // The dialog offers cancel or a jump to LoginActivity, and both buttons
                        // dismiss it.
                        builder.positiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.create();

                    }
                }

                break;
            case R.id.tv_delete_reply:
                if (mCommentListener != null) {
                    mCommentListener.onDelete(mPosition);
                }
                break;
            case R.id.tv_edit_reply:
                if (mCommentListener != null) {

                    //判断有没有登录
                    if (User.hasLogin(mContext)) {
                        mCommentListener.onEdit(mPosition);
                    } else {
                        DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(mContext);
                        builder.message("检测到您还没有登录，无法采纳此回复哦。");
                        builder.negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.positiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        builder.create();
                    }

                }
                break;
            case R.id.tv_reply:
                if (mCommentListener != null) {
                    // Reply and like clicks have no login check here and are forwarded straight to
                    // the listener with this row's position.
                    mCommentListener.onComment(tv_reply, mPosition);
                }
                break;
            case R.id.ll_like_wrapper:
                if (mCommentListener != null) {
                    mCommentListener.onLike(iv_like_icon, tv_like_count, mPosition);
                }
                break;
        }
    }

    /****
     * 获取位置信息
     ****/
    public int getPosition() {
        return mPosition;
    }

    /****
     * 回复帖子的接口
     ****/
    public interface OnCommentListener {
        /**
         * Every callback identifies the row by the position set through setPosition.
         */
        void onEdit(int position);

        void onDelete(int position);

        void onComment(View v, int position);

        /**
         * onLike receives this row's heart icon and like-count text view.
         */
        void onLike(View v, View like_count, int position);

    }

    /****
     * 采纳帖子的接口
     ****/
    public interface OnTakeItListener {
        /**
         * Fired only for a logged-in user when the thread has no adopted reply yet and its author
         * id is known.
         */
        void onTake(View view, int position);
    }

}
