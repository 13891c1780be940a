/*
 * Shows a quiz result screen: answer-card JSON from the arguments fills a five-column grid, and
 * three buttons open the answer screen in wrong-only, full-analysis or redo mode. When a live id
 * is passed, the wrong-only and redo buttons are hidden, and the full analysis is locked behind a
 * share. A state request on bind decides whether a share is still needed. A tap then fetches share
 * content and opens the share sheet, and a finished share is posted to a handler that relabels the
 * button and records the share. The isNeedShare flag, written by the callbacks and read by the
 * click handler, decides whether a tap opens the analysis directly.
 */
package dodo.module.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.MarkShareStatePresenter;
import com.torbetro.hpx.dataNet.presenter.ShareInfoPresenter;
import com.torbetro.hpx.dataNet.presenter.ShareStatePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.module.answer.AnswerDelegate;
import dodo.module.card.bean.AnswerCardBean;
import dodo.module.card.data.AnswerCardDataConverter;
import dodo.module.report.adapter.SimpleReportAdapter;
import dodo.module.report.listener.ReportItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleReportDelegate extends DoDoDelegate implements View.OnClickListener{

    /**
     * Bundle keys written by create and read back in onBindView; all three values come only from
     * the arguments.
     */
    public static final String ARGS_JSON = "args_json";
    public static final String ARGS_FROM = "args_from";
    public static final String ARGS_LIVE_ID = "args_live_id";

    private String mJson;
    /**
     * Passed on unchanged as "args_referer" to every answer screen and to the item click listener.
     */
    private int mFrom;
    private String mLiveId;
    //控件
    private ImageView mIvBack;
    private RecyclerView mRecyclerView;
    private TextView mTvWrongAnalysis;
    private TextView mTvAllAnalysis;
    private TextView mTvDoAgain;
    private MulAdapter mAdapter;
    private GridLayoutManager mLayoutManager;
    private DataConverter mDataConverter;
    //是否需要分享
    private boolean isNeedShare = true;
    /**
     * A new instance is built on each tap that needs a share, and it is attached to
     * resultViewShareInfo.
     */
    private ShareInfoPresenter shareInfoPresenter;
    private ShareStatePresenter shareStatePresenter;
    /**
     * Built only when share content arrives with code "200", before the share sheet opens, so the
     * success branch of the handler has it to call setShare.
     */
    private MarkShareStatePresenter markShareStatePresenter;
    private SVProgressHUD loading;
    private DialogUtils dialogUtils;

    /**
     * Callers build the screen here so that onBindView finds the JSON, origin and live id in the
     * arguments.
     */
    public static SimpleReportDelegate create(String json, int from,String live_id){
        Bundle args = new Bundle();
        args.putString(SimpleReportDelegate.ARGS_JSON, json);
        args.putInt(SimpleReportDelegate.ARGS_FROM, from);
        args.putString(SimpleReportDelegate.ARGS_LIVE_ID, live_id);
        SimpleReportDelegate delegate = new SimpleReportDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_simple_report;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        mJson = getArguments().getString(ARGS_JSON);
        mFrom = getArguments().getInt(ARGS_FROM);
        // The empty default keeps mLiveId non-null when the caller passed no live id.
        mLiveId=getArguments().getString(ARGS_LIVE_ID,"");
        loading=new SVProgressHUD(getContext());
        dialogUtils=new DialogUtils(getContext());
        // The views must be found before listeners are set and before the adapter is bound to the
        // RecyclerView.
        initViews();
        initEvents();
        initRecyclerView();
        initAdapter(mJson);
        //如果有直播id，则请求是否第一次分享
        if (!StringUtil.isNull(mLiveId)){
            //隐藏按钮
            mTvWrongAnalysis.setVisibility(View.GONE);
            mTvDoAgain.setVisibility(View.GONE);
            // The presenter is created and attached to resultViewGetState before getShare runs, so
            // the reply has a view to go to.
            shareStatePresenter=new ShareStatePresenter(getContext());
            shareStatePresenter.onCreate();
            shareStatePresenter.attachView(resultViewGetState);
            Map<String,Object> params=new HashMap<>();
            params.put("pid",mLiveId);
            params.put("device_id",SystemUtil.getDeviceInfo(getContext().getApplicationContext()).getMobileId());
            params.put("type",4);
            shareStatePresenter.getShare(params);
            // resultViewGetState dismisses this dialog on both success and error.
            loading.show();
        }
    }

    private void initViews() {
        mIvBack = $(R.id.iv_back);
        mRecyclerView = $(R.id.recyclerview);
        mTvWrongAnalysis = $(R.id.tv_wrong_analysis);
        mTvAllAnalysis = $(R.id.tv_all_analysis);
        mTvDoAgain = $(R.id.tv_do_again);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mTvWrongAnalysis.setOnClickListener(this);
        mTvAllAnalysis.setOnClickListener(this);
        mTvDoAgain.setOnClickListener(this);
    }

    private void initRecyclerView() {
        // The grid is five columns wide, so the answer-card items wrap every five cells.
        mLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter(String json) {
        // The converter turns the JSON into the MulEntity list the adapter holds; onWrongAnalysis
        // later scans that same list.
        mDataConverter=new AnswerCardDataConverter();
        mAdapter= SimpleReportAdapter.create(mDataConverter.setJsonData(json),this);
        mAdapter.bindToRecyclerView(mRecyclerView);
        // Item taps get the raw JSON and origin, so they can open answer screens just as the
        // buttons do.
        mAdapter.setOnItemClickListener(ReportItemClickListener.create(this,mJson,mFrom));
    }

    //view的 onClick事件
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                //返回
                getProxyActivity().finish();
                break;
            case R.id.tv_wrong_analysis:
                onWrongAnalysis();
                break;
            case R.id.tv_all_analysis:
                //先判断此直播id是否弹出分享弹框
                if (isNeedShare && !StringUtil.isNull(mLiveId)){
                    // The presenter and the dialog listener are rebuilt on every tap, so only the
                    // latest confirm sends a request.
                    shareInfoPresenter=new ShareInfoPresenter(getContext());
                    shareInfoPresenter.onCreate();
                    shareInfoPresenter.attachView(resultViewShareInfo);
                    // The 0 comes back as the from argument of confirm and cancel, and neither
                    // callback reads it.
                    dialogUtils.showShareTestDialog("查看试题解析",0);
                    dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
                        @Override
                        public void confirm(int from) {
                            //确认
                            Map<String,Object> params=new HashMap<>();
                            params.put("type",4);
                            params.put("pid",mLiveId);
                            // resultViewShareInfo dismisses the dialog shown on the next line once
                            // the share content returns or fails.
                            shareInfoPresenter.getShareData(params);
                            loading.show();
                        }

                        // Cancelling sends no request and leaves isNeedShare true, so the next tap
                        // shows the dialog again.
                        @Override
                        public void cancel(int from) {
                            //取消

                        }
                    });
                }else{
                    // Reached when there is no live id, or when the state request or a finished
                    // share has already cleared isNeedShare.
                    onAllAnalysis();
                }

                break;
            case R.id.tv_do_again:
                onDoAgain();
                break;
            default:
                break;
        }
    }

    /**
     * 点击错题解析事件
     */
    private void onWrongAnalysis(){
        // Stops at the first wrong answer. For example, with items [title, 501 status 1, 501
        // status 2], hasError becomes true at index 2. An empty list skips the loop and only shows
        // the toast.
        List<MulEntity> datas = mAdapter.getData();
        boolean hasError = false;
        for(int i = 0, mSize = datas.size(); i < mSize; i++){
            MulEntity data = datas.get(i);
            //答题卡条目
            if(data.getItemType() == 501){
                // Only items of type 501 are cast, so other item types never reach this cast.
                AnswerCardBean bean = (AnswerCardBean) data.getBean();
                //答错
                if(bean.getStatus() == 2){
                    hasError = true;
                    break;
                }
            }
        }
        if (!hasError){
            ToastUtil.snakeBarToast(getContext(),"暂无错题");
            return;
        }

        // All three answer-screen launchers send the same JSON and referer; only args_mode
        // differs.
        Bundle args = new Bundle();
        args.putString("args_json", mJson);
        //只看错题解析
        args.putInt("args_mode", 6301);
        args.putInt("args_referer", mFrom);
        start(AnswerDelegate.create(args));
    }

    /**
     * 查看全部解析
     */
    private void onAllAnalysis(){
        Bundle args = new Bundle();
        args.putString("args_json", mJson);
        // Mode 6302 opens every analysis, whether the answer was right or wrong.
        args.putInt("args_mode", 6302);
        args.putInt("args_referer", mFrom);
        start(AnswerDelegate.create(args));
    }

    /**
     * 重新答题
     */
    private void onDoAgain() {
        Bundle args = new Bundle();
        args.putString("args_json", mJson);
        // Mode 6303 restarts the quiz from the same JSON.
        args.putInt("args_mode", 6303);
        args.putInt("args_referer", mFrom);
        start(AnswerDelegate.create(args));
    }


    @Override
    public boolean onBackPressedSupport() {
        // Back closes the whole host activity, not just this screen, and returning true marks the
        // event as handled.
        getProxyActivity().finish();
        return true;
    }

    /*--------------------------------------分享相关-----------------------------------*/
    //分享状态请求，获取用户第一次分享日志
    private ResultView resultViewGetState=new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Each reply dismisses only when the dialog is showing, so a reply after the dialog is
            // gone does nothing.
            if (loading.isShowing()){
                loading.dismiss();
            }
            // The code is compared as a string, so a null code falls to the else branch and keeps
            // the share label.
            if ("200".equals(resultInfo.getCode())){
                //成功  不需要再分享，直接展示解析
                isNeedShare=false;
                mTvAllAnalysis.setText("查看解析");
            }else{
                mTvAllAnalysis.setText("分享查看试题解析");
            }
        }

        @Override
        public void onError(String error) {
            ToastUtil.showShort(getContext(),error);
            if (loading.isShowing()){
                loading.dismiss();
            }
        }
    };
    //获取分享内容返回
    private ResultView resultViewShareInfo=new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Only a "200" reply opens the share sheet; any other code shows the server message
            // and nothing else happens.
            if ("200".equals(resultInfo.getCode())){
                //获取分享内容成功
                markShareStatePresenter = new MarkShareStatePresenter(getContext());
                markShareStatePresenter.onCreate();
                markShareStatePresenter.attachView(resultViewMark);
                // The payload is cast straight to ShareInfo, which assumes the share-info request
                // returns that type.
                ShareInfo shareInfo= ( ShareInfo) resultInfo.getData();
                ShareHelper.showShare(getContext(),shareInfo,oneKeyShareCallBack,"3");
            }else{
                ToastUtil.showShort(getContext(),resultInfo.getMessage());
            }
            // The dismiss runs after either branch, so the dialog closes before the user acts in
            // the share sheet.
            if (loading.isShowing()){
                loading.dismiss();
            }
        }

        @Override
        public void onError(String error) {
            ToastUtil.showShort(getContext(),error);
            if (loading.isShowing()){
                loading.dismiss();
            }
        }
    };
    //标记分享状态
    private ResultView resultViewMark=new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // A recorded share is silent; only a non-200 reply or an error is shown to the user.
            if (!"200".equals(resultInfo.getCode())){
                ToastUtil.showShort(getContext(),resultInfo.getMessage());
            }
            if (loading.isShowing()){
                loading.dismiss();
            }
        }

        @Override
        public void onError(String error) {
            ToastUtil.showShort(getContext(),error);
            if (loading.isShowing()){
                loading.dismiss();
            }
        }
    };


    /**
     * The handler switches on these what codes; each share callback posts exactly one of them.
     */
    private final int SHARED_SUCCESS = 0;//成功
    private final int SHARED_ERROR = 1;// 失败
    private final int SHARED_CANCEL = 2;// 取消
    // 分享结果回调
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            // The flag changes at once, so the next tap on the button opens the full analysis
            // without asking to share again. The label changes in the handler, on the UI thread.
            isNeedShare=false;
            // The callback only posts a message; the handler does the label, toast and mark
            // request.
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            // Error and cancel leave isNeedShare true, so the next tap on the button asks for a
            // share again.
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    /**
     * The share callbacks post a code here. The label, the toast, the mark request and the
     * loading dialog then run on the looper of the thread that built this delegate.
     */
    private Handler sharedResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // An unknown code matches no case and does nothing.
            switch (msg.what) {
                case SHARED_SUCCESS:
                    mTvAllAnalysis.setText("查看解析");
                    ToastUtil.showToast(getContext(), "分享成功！", R.mipmap.dui,
                            1000);
                    //标记分享状态
                    Map<String,Object> userInfo=new HashMap<>();
                    // The mark request sends the same three keys as the state request in
                    // onBindView, type 4, device id and pid, so a later visit can find this share.
                    userInfo.put("type",4);
                    userInfo.put("device_id", SystemUtil.getDeviceInfo(getContext()).getMobileId());
                    userInfo.put("pid",mLiveId);
                    markShareStatePresenter.setShare(userInfo);
                    // resultViewMark dismisses this dialog once the mark request returns or fails.
                    loading.show();
                    break;
                case SHARED_ERROR:
                    // Error and cancel only show a toast; the label stays "分享查看试题解析" and nothing
                    // is sent.
                    ToastUtil.showToast(getContext(), "分享异常，请重新分享！", R.mipmap.cuo,
                            1000);
                    break;
                case SHARED_CANCEL:
                    ToastUtil.showToast(getContext(), "您已经取消了分享，请重新分享！", R.mipmap.cuo,
                            1000);
                    break;
            }
        }
    };




}
