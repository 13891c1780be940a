/*
 * Shows the signed-in user's own questions as a paged list with pull-to-refresh and load-more,
 * lets the user delete a question or open its detail screen, and pops up a one-time audit notice.
 * Each network call is answered on a background callback that only posts a Message to mHandler, so
 * every view change happens inside handleMessage. The page index mP and the mode flag
 * mIsRefreshOrLoad are set before each list request and read back when its result arrives to
 * decide between replacing or appending rows and which loading indicator to close. The first page
 * is requested from lazyLoadGetDataMore, not from initViewsAndEvents, which only wires views and
 * asks for the audit status.
 */
package com.torbetro.hpx.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionDetailActivity;
import com.torbetro.hpx.adapter.MyQuestionItemAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.AskStatusBean;
import com.torbetro.hpx.bean.MyAskBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

/**
 * 问答-我的提问
 */

public class MyQuestionFragment extends BaseFragmentByCZ {

    /**
     * Message codes for mHandler: 0 and 1 carry a page list or its error text, 2 the audit-status
     * bean, 3 and 4 the deleted bean or the delete error text.
     */
    private static final int MSG_TYPE_DATA_S = 0;

    private static final int MSG_TYPE_DATA_E = 1;

    //是否有未通过审核的题目通知
    private static final int MSG_TYPE_TIP_S = 2;

    private static final int MSG_TYPE_DEL_S = 3;

    private static final int MSG_TYPE_DEL_E = 4;

    /**
     * Request code for the detail screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_DATA = 1;

    Unbinder mUnbinder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout mLlEmpty;
    @BindView(R.id.imgMarked)
    ImageView mImgMarked;
    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.tvEmptyBtn)
    TextView mTvEmptyBtn;

    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    private MyQuestionItemAdapter mAdapter;
    /**
     * Zero-based page index sent as "p"; 0 means the result replaces all rows, any larger value
     * means it is appended.
     */
    private int mP;
    /**
     * Adapter position of the row last opened for detail, so its counts can be patched when that
     * screen returns.
     */
    private int mSelectPos;

    /**
     * Created without a looper argument, so messages are handled on the thread that built the
     * fragment; all network callbacks reach the views only through here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case MSG_TYPE_DATA_S:
                    // Closes whichever indicator started the request, then resets the mode to 0 so
                    // the next plain load shows the blocking dialog again.
                    if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                    }else if (mIsRefreshOrLoad == 2) {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }else {
                        mCustomDialogUtil.dismissDialog();
                    }
                    mIsRefreshOrLoad = 0;

                    mCustomDialogUtil.dismissDialog();

                    List<MyAskBean> list = (List<MyAskBean>) msg.obj;

                    // An empty result shows the empty state only for the first page; an empty
                    // later page leaves the current rows untouched while mP keeps its incremented
                    // value.
                    if (list == null || list.size() < 1){
                        //空数据
                        if (mP == 0) {
                            setDefaultType(1);
                        }

                    }else {
                        if (mP > 0){
                            mAdapter.addAll(list);
                        }else {
                            setDefaultType(0);
                            mAdapter.replaceAll(list);
                        }
                    }

                    break;

                case MSG_TYPE_DATA_E:
                    if (mIsRefreshOrLoad == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                    }else if (mIsRefreshOrLoad == 2) {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }else {
                        mCustomDialogUtil.dismissDialog();
                    }
                    mIsRefreshOrLoad = 0;

                    String error = (String) msg.obj;
                    // Only this exact error text picks the no-network state; any other error text
                    // shows the generic service-error state, and both make the empty-state button
                    // visible.
                    if ("网络连接失败，请检查网络".equals(error)){
                        setDefaultType(2);
                    }else {
                        setDefaultType(3);
                    }
                    break;

                case MSG_TYPE_TIP_S:
                    AskStatusBean statusBean = (AskStatusBean) msg.obj;
                    //拉取成功，并且有通知
                    if (statusBean != null && statusBean.is_notify == 1){

                        StringBuilder sb = new StringBuilder();
                        sb.append("<html>");
                        if (statusBean.pass_num > 0){
                            sb.append(statusBean.pass_num);
                            sb.append("条已通过");
                        }
                        if (statusBean.ref_num > 0){
                            // Adds a comma only when the passed part was written: with pass_num 2
                            // the buffer is "<html>" plus "2条已通过", 11 characters, so the comma is
                            // added; with no passed part it is only the 6 characters of "<html>".
                            if (sb.length() >= 10){
                                sb.append(",");
                            }
                            sb.append(statusBean.ref_num);
                            sb.append("条已驳回");
                        }
                        sb.append("<br>").append("点击").append("<font color='#208FF8'> \"我的提问\" </font>").append("查看详情");
                        sb.append("</html>");

                        new DialogFactory.FindDialogBuilder(mContext)
                                .title("审核提示")
                                .message(sb.toString(),true)
                                .click("我知道了", null)
                                .create(false);

                    }

                    break;

                case MSG_TYPE_DEL_S:
                    mCustomDialogUtil.dismissDialog();
                    MyAskBean bean = (MyAskBean) msg.obj;
                    ToastUtil.showLong(mContext,"删除成功");
                    // Removes by the bean captured at delete time rather than by position;
                    // removing the last row switches to the empty state.
                    mAdapter.remove(bean);
                    if (mAdapter.getItemCount() <= 0){
                        setDefaultType(1);
                    }

                    break;

                case MSG_TYPE_DEL_E:
                    mCustomDialogUtil.dismissDialog();
                    String del_error = (String) msg.obj;
                    ToastUtil.showLong(mContext,del_error);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Which gesture started the current list request: 0 plain load, 1 pull-to-refresh, 2
     * load-more.
     */
    private int mIsRefreshOrLoad = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_fragment_my_question;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

        // Binding must run before any view field is touched below.
        mUnbinder = ButterKnife.bind(this,rootView);

        mHttpService52Util = new HttpService52Util(mContext);

        mCustomDialogUtil = new CustomDialogUtil();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no items; rows arrive only through replaceAll or addAll in the handler.
        mAdapter = new MyQuestionItemAdapter(mContext,null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                MyAskBean bean = mAdapter.getItem(position);

                // is_audit 2 shows the rejection reason, or a default text when it is empty; 1
                // opens the detail screen; any other value does nothing on tap.
                if (bean.is_audit == 2){

                    String rext = bean.ref_text;
                    if (TextUtils.isEmpty(rext)){
                        rext = "审核未通过，请重新编辑";
                    }
                    new DialogFactory.FindDialogBuilder(mContext)
                            .title("审核提示")
                            .message(rext, false)
                            .click("我知道了", null)
                            .create(false);

                }else if (bean.is_audit == 1){
                    // Stored before launching so onActivityResult knows which row to update.
                    mSelectPos = position;
                    //查看详情
                    skipForResult(new String[]{"id"}, new Serializable[]{bean.id},
                            QuestionDetailActivity.class, false, REQUEST_CODE_DATA);
                }

            }
        });
        mAdapter.setQuestionListener(new MyQuestionItemAdapter.MyQuestionListener() {
            @Override
            public void deleteQuestion(MyAskBean myAskBean, int pos) {
                // Deletion is only sent after the user confirms; cancelling just closes the
                // dialog.
                new DialogFactory.TipDialogBuilder(mContext)
                        .message("确认删除？")
                        .positiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //删除
                                mCustomDialogUtil.showDialog(mContext);
                                Map<String,Object> map = new HashMap<>();
                                map.put("id", myAskBean.id);
                                // Both callbacks post to mHandler, which hides the progress dialog
                                // and changes the list there.
                                mHttpService52Util.getDataByServiceReturnData(map,
                                        "https://api.qa-service.example/find/ask/delAsk", new CacheManager.SingleBeanResultObserver() {
                                            @Override
                                            public void result(Object o) {
                                                Message message = mHandler.obtainMessage(MSG_TYPE_DEL_S);
                                                message.obj = myAskBean;
                                                mHandler.sendMessage(message);
                                            }

                                            @Override
                                            public void error(String message) {
                                                super.error(message);
                                                Message message1 = mHandler.obtainMessage(MSG_TYPE_DEL_E);
                                                message1.obj = message;
                                                mHandler.sendMessage(message1);
                                            }
                                        });
                            }
                        }).negativeButton("取消",null)
                        .create();
            }
        });

        initSmartRefresh();

        // The audit status is fetched once each time the views are set up.
        getAskStatus();

    }

    @Override
    protected void lazyLoadGetDataMore(boolean boo) {
        super.lazyLoadGetDataMore(boo);
        // Fetches the first page only while the list is empty, so coming back to a filled tab does
        // not reload it.
        if (mAdapter.getItemCount() <= 0){
            mP = 0;
            getMyAskData();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    private void initSmartRefresh(){
        //上下拉加载
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 with mode 1, so the result replaces every row.
                mP = 0;
                mIsRefreshOrLoad = 1;
                mSmartRefreshLayout.finishRefresh(true);
                getMyAskData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more moves to the next page with mode 2, so the result is appended.
                mP++;
                mIsRefreshOrLoad = 2;
                mSmartRefreshLayout.finishLoadMore(true);
                getMyAskData();
            }
        });
        // Blocks touches on the list while a refresh or load-more is running.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void getMyAskData(){

        // The blocking progress dialog is shown only for plain loads.
        if (mIsRefreshOrLoad == 0) {
            mCustomDialogUtil.showDialog(mContext);
        }

        Map<String,Object> map = new HashMap<>();

        // Page number and a fixed page size of 15 are both sent as strings.
        map.put("p", ""+mP);
        map.put("pagesize","15");

        mHttpService52Util.getDataByServiceNewReturnArray(map,
                "https://api.qa-service.example/find/ask/myAsk", MyAskBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_DATA_S);
                        message.obj = o;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);

                        Message message1 = mHandler.obtainMessage(MSG_TYPE_DATA_E);
                        message1.obj = message;
                        mHandler.sendMessage(message1);
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to the detail screen returning RESULT_OK with data; missing extras default
        // to 0.
        if (requestCode == REQUEST_CODE_DATA && resultCode == Activity.RESULT_OK && data != null){

            //点赞/评论数更新
            int newzan = data.getIntExtra("zan", 0);
            int newcom = data.getIntExtra("answer", 0);

            // Patches the like and answer counts of the row saved in mSelectPos.
            mAdapter.updataItemByPos(newzan, newcom, mSelectPos);

        }

    }

    /**
     * 是否有未通过审核的题目等通知
     */
    private void getAskStatus(){
        // Sent with no parameters; only the success callback is overridden here.
        mHttpService52Util.getDataByServiceReturnObject(null,
                "https://api.qa-service.example/find/ask/getAskStatus", AskStatusBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_TIP_S);
                        message.obj = o;
                        mHandler.sendMessage(message);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Drops pending messages so no late network result reaches the views after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Type 0 hides the empty-state panel; 1 shows the no-questions state without a button; 2 shows
     * the no-network state; any other value shows the service-error state; 2 and others show the
     * button.
     */
    private void setDefaultType(int type) {
        if (type == 0) {
            mLlEmpty.setVisibility(View.GONE);
            return;
        }
        if (type == 1) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.icon_no_myask);
            mTvEmpty.setText(R.string.marked_words_no_my_ask);
            mTvEmptyBtn.setVisibility(View.GONE);
        } else if (type == 2) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.marked_words_no_net);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mImgMarked.setImageResource(R.mipmap.marked_nonet);
            mTvEmpty.setText(R.string.service_request_exception);
            mTvEmptyBtn.setVisibility(View.VISIBLE);
        }
    }
}
