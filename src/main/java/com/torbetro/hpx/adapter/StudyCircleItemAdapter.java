/*
 * Feeds a list of replies to one study-circle post by binding each ReplyItemBean, together with
 * the shared post header, to a reused ItemView. The adapter is also that view's listener for
 * comment, like, take, delete and edit. Each callback gets back the row position set in getView
 * and looks the reply up in mData, so positions must match the list's current contents. Comments
 * go through a shared input panel passed to the constructor. Likes and replies go through
 * StudyCircleNetMaster, while taking a reply sends a GET through the hosting BaseActivity and
 * reports the outcome through a Handler-queued toast that onDestroy clears.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.StudyCircleDetailActivity2;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.study_circle.ReplyItemBean;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.util.cz_refactor.IDestroy;
import com.torbetro.hpx.util.cz_refactor.SimpleMsgEditor;
import com.torbetro.hpx.view.study_circle.ItemView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * @Description: 学习圈回复的条目的适配器
 */
public class StudyCircleItemAdapter extends BaseAdapter implements ItemView.OnCommentListener,
        ItemView.OnTakeItListener,IDestroy {
    private final static String TAG = StudyCircleItemAdapter.class.getSimpleName();
    /**
     * Holds the caller's list by reference, so remove and addItem change the same list the caller
     * holds and then refresh the rows.
     */
    private ArrayList<ReplyItemBean> mData;

    /**
     * Stored as the row view's tag so a recycled row hands back its ItemView without a second
     * cast.
     */
    class MyViewHolder {
        ItemView itemView;
    }

    private Map<Integer, ItemView> mCachedViews = new HashMap<>();

    private Context context;

    private StudyCircleDetailActivity2 attachedActivity;
    //评论界面的View
    private View mCommentView;
    /**
     * The post these replies belong to; every row receives it, sendComment uses it to pick the
     * receiver, and refreshHeadData replaces it.
     */
    private StudyCircleListItemBean head_data;
    private LocalBroadcastManager localBroadcastManager;
    private final StudyCircleNetMaster studyCircleNetMaster;
    /**
     * The constructor logs mData.size(), so data must be non-null here even though getCount
     * tolerates a null list.
     */
    public StudyCircleItemAdapter(StudyCircleDetailActivity2 attachedActivity, Context context,
                                  ArrayList<ReplyItemBean> data, View screenView, StudyCircleListItemBean head_data) {
        this.attachedActivity = attachedActivity;
        this.context = context;
        this.mData = data;
        this.mCommentView = screenView;
        this.head_data = head_data;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        studyCircleNetMaster =new StudyCircleNetMaster(context);
        Log.i(TAG, "StudyCircleItemAdapter: 回复的条目个数=" + mData.size());
    }

    @Override
    public int getCount() {
        if (mData == null) {
            return 0;
        } else {
            Log.i(TAG, "getCount: " + mData.size());
            return mData.size();
        }
    }

    /**
     * Removal relies on ReplyItemBean equality; when nothing matches, the list stays the same but
     * the rows are still refreshed.
     */
    public void remove(ReplyItemBean data) {
        mData.remove(data);
        notifyDataSetChanged();
    }

    public void addItem(ReplyItemBean data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    /**
     * Swapping the header re-renders every row, because each row takes head_data in setData.
     */
    public void refreshHeadData(StudyCircleListItemBean studyCircleListItemBean) {
        head_data = studyCircleListItemBean;
        notifyDataSetChanged();
    }
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever an item is added or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        View view;
        // Inflates only when no recycled view is offered; the layout root must be an ItemView, or
        // the cast below throws ClassCastException.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.listview_item, null, false);
            holder = new MyViewHolder();
            ItemView itemView = (ItemView) view;
            holder.itemView = itemView;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();
        }
        ItemView iv = holder.itemView;
        ReplyItemBean data = (ReplyItemBean) getItem(position);
        Log.i(TAG, "getView: position = " + position);
        //position 必须设置，点赞、评论等回调时要把它传回来
        iv.setPosition(position);
        // Everything is rebound on each call because a recycled ItemView still carries the
        // previous row's position, data and listeners.
        iv.bindAdapter(this);
        iv.setData(context, data, head_data);
        iv.setCommentListener(this);
        iv.setTakeListener(this);

        return view;
    }

    /**
     * StudyCircleItemAdapter的销毁回调。
     */
    @Override
    public void onDestroy() {
        // Drops queued toast messages so none are handled after the screen is gone.
        myHandler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onComment(View view, int position) {
        // A logged-out user gets a dialog whose login button opens LoginActivity; the comment
        // panel is not opened.
        if (!User.hasLogin(context)) {
            new DialogFactory.TipDialogBuilder(context).message("登录之后才能进行评论哦")
                    .negativeButton("取消", null)
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent gotoLogin = new Intent(context, LoginActivity.class);
                            context.startActivity(gotoLogin);
                        }
                    })
                    .create(true);
        } else {
            showCommentView(position);
        }

    }

    //点赞 回调
    private int fabulousCounts = 0;
    /**
     * fabulousCounts is one adapter-wide field: onLike seeds it from the tapped reply's like count
     * and the success callback increments it. For example, a reply with 4 likes shows and stores 5
     * after a successful response.
     */
    @Override
    public void onLike(View itemViewIvLikeIcon,View itemViewTvLikeCount, int position) {
        final ImageView iv_like_icon = (ImageView) itemViewIvLikeIcon;
        final TextView tv_like_count = (TextView) itemViewTvLikeCount;

        ReplyItemBean replyItemBean = mData.get(position);
        fabulousCounts = replyItemBean.getLikes();
        BaseActivity attachedActivity = null;
        if (context instanceof BaseActivity) {
            attachedActivity = (BaseActivity) context;
        }
        executeLikeAction(attachedActivity,iv_like_icon,tv_like_count,replyItemBean);
    }

    private void executeLikeAction(BaseActivity attachedActivity,
                                   final ImageView iv_like_icon, final TextView tv_like_count, final ReplyItemBean replyItemBean) {
        studyCircleNetMaster.mFabulous(String.valueOf(replyItemBean.getId()), new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer bean) {
                // A result of 0 means the like succeeded; any other value only shows the failure
                // toast and leaves the icon and count unchanged.
                if (bean == 0) {
                    iv_like_icon.setImageResource(R.drawable.icon_like_yes);
                    fabulousCounts = fabulousCounts + 1;
                    replyItemBean.setLikes(fabulousCounts);
                    tv_like_count.setText(String.valueOf(fabulousCounts));
                    ToastUtil.snakeBarToast(context, "点赞成功！");
                    String likeIds = SPUtil.getString(context, "likeIds", "");
                    // Appends the id wrapped in @ marks, so an empty value becomes "@12@" after
                    // liking id 12, then "@12@@7@" after id 7.
                    SPUtil.saveString(context, "likeIds", likeIds + "@" + replyItemBean.getId() + "@");
                } else {
                    ToastUtil.snakeBarToast(context, "点赞失败！");
                }
            }
        });
    }



    @Override
    public void onDelete(int position) {
        // In this dialog the negative button carries the delete action and the positive one
        // cancels. Deleting passes the reply to the activity's delMyReply; the adapter does not
        // remove the row itself.
        new DialogFactory.TipDialogBuilder(context)
                .message("是否删除该回复?").negativeButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        attachedActivity.delMyReply(mData.get(position));
                        dialog.dismiss();
                    }
                }).positiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }

    @Override
    public void onEdit(int position) {
        ToastUtil.snakeBarToast(context, "编辑");
        // Opens the simple editor seeded with the post title rather than the reply text.
        SimpleMsgEditor.show(context, head_data.getTitle(), new SimpleMsgEditor.MyCallBack() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSave(String content) {

            }
        });
    }

    /**
     * The comment panel is shared by all rows; each call sets new send-button and key listeners in
     * place of the old ones, so a send always uses the most recently chosen position.
     */
    private void showCommentView(int position) {
        mCommentView.setVisibility(View.VISIBLE);
        final View btn_send = mCommentView.findViewById(R.id.btn_send);
        EditText et_comment = (EditText) mCommentView.findViewById(R.id.et_comment);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(et_comment, et_comment.getText().toString(), v, position);
            }
        });
        // The hint names the reply's author, or a default learner label when the name is empty;
        // sendComment later reads this hint to choose the receiver.
        et_comment.setHint("我 回复 " + (mData.get(position).getUname().equals("") ? "学习圈学员" : mData.get(position).getUname()));
        et_comment.requestFocus();
        final InputMethodManager imm = (InputMethodManager) et_comment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling right after requestFocus brings up the soft keyboard for the comment field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_comment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN sends once per Enter press instead of twice;
                // returning false lets the key event continue to normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendComment(et_comment, et_comment.getText().toString(), v, position);
                }
                return false;
            }
        });
    }

    private void sendComment(EditText et_comment, String comment, View v, int position) {
        final ReplyItemBean replyItemBean = mData.get(position);
        int receiverUid;
        int bid;
        // The receiver is chosen by the hint's ending. If the post author is "Ann" and the reply
        // author is "Bob", the hint ends with "Bob", so the Bob reply's uid and id are used. A
        // hint ending in "Ann", including a reply written by Ann, targets the post author and post
        // id.
        if (et_comment.getHint().toString().endsWith(head_data.getUname())) {
            receiverUid = head_data.getUid();
            bid = head_data.getId();
        } else {
            receiverUid = replyItemBean.getUid();
            bid = replyItemBean.getId();
        }
        // The post id always goes first; receiverUid and bid then identify the person and item
        // being answered.
        studyCircleNetMaster.mReply_To_Reply(comment,
                String.valueOf(head_data.getId()),
                String.valueOf(receiverUid),
                String.valueOf(bid),
                new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer integer) {
                        if (integer == 0) {
                            ToastUtil.snakeBarToast(context, "回复成功！");
                            // Builds a local reply from the current user's nickname, the current
                            // time, the sent text and the cached avatar, addressed to the replied
                            // reply's author. It is appended at once, and then the activity
                            // reloads the list from the server.
                            ReplyItemBean itemBean = new ReplyItemBean(User.getInstance().user_nicename, System.currentTimeMillis(), comment,
                                    SPUtil.getString(context, "person_avatar", ""), "", 0, replyItemBean.getUname());
                            addItem(itemBean);
                            attachedActivity.requestCommentListData();
                            et_comment.setText("");
                        } else {
                            ToastUtil.snakeBarToast(context, "回复失败！");
                        }
                    }
                });

    }

    /**
     * Assumes the context is an Activity with a focused view; any exception, such as a failed cast
     * or no focus, is logged and ignored.
     */
    public void hideInputManager(Context context) {
        try {
            ((InputMethodManager) context.getSystemService(
                    Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e(TAG, "hideInputManager Catch error,skip it!", e);
        }
    }

    //采纳 回调
    @Override
    public void onTake(View itemViewIvReplyTake, int position) {
        final ImageView takeView = (ImageView) itemViewIvReplyTake;
        ReplyItemBean replyItemBean = mData.get(position);

        Context context = this.context;
        BaseActivity baseContext = null;
        if (context instanceof BaseActivity) {
            baseContext = (BaseActivity) context;
        }
        // The progress dialog stays up until the request ends: the finally block closes it on the
        // success path and onFailure closes it directly.
        LoadingDialog.showProgress(context, "采纳中...", new boolean[]{true});
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("id", String.valueOf(replyItemBean.getId()));
        requestParams.addQueryStringParameter("token", MD5Encoder.getMD5());
        baseContext.requestData(HttpRequest.HttpMethod.GET, "https://api.studycircle.example/index.php?g=apps&m=user&a=adoptReply", requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                Log.i(TAG, "onSuccess: " + result);
                try {
                    JSONObject resultInfo = new JSONObject(result);
                    // A result of 0 marks the icon as taken, sends a global
                    // "CircleDetailHeadRefreshReceiver" broadcast and a local "PUBLISH_SUCCESS"
                    // one. A result of 1, any other value, or a JSON parsing error each only shows
                    // a toast.
                    if (resultInfo.getInt("result") == 0) {
                        toastMessage("采纳成功!");
                        takeView.setImageResource(R.drawable.taked);

                        Intent intent = new Intent("CircleDetailHeadRefreshReceiver");
                        context.sendBroadcast(intent);

                        localBroadcastManager.sendBroadcast(new Intent("PUBLISH_SUCCESS"));

                    } else if (resultInfo.getInt("result") == 1) {
                        toastMessage("采纳失败!");
                    } else {
                        toastMessage("未知返回参数!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastMessage("采纳失败!");
                } finally {
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.i(TAG, "onFailure: " + s);
                toastMessage("采纳失败!");
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    private final int MSG_TOAST = 0;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the adapter, and
     * toasts queued through it run there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TOAST) {
                String obj = (String) msg.obj;
                Log.i(TAG, "handleMessage: " + obj);
                ToastUtil.snakeBarToast(context, obj);
            }
        }
    };

    /**
     * Queues the toast text on myHandler instead of showing it directly, so network callbacks show
     * toasts on the handler's thread.
     */
    private void toastMessage(String obj) {
        Message message = myHandler.obtainMessage();
        message.what = MSG_TOAST;
        message.obj = obj;
        myHandler.sendMessage(message);
    }
}
