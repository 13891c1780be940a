/*
 * Lists bookmarked questions read from a locally stored JSON array under "collect_question",
 * reloading them on every resume, and removes bookmarks for a chosen selection. A delete splits
 * the adapter rows into kept and removed ones, and AnswerQuestionMaster cancels the removed ones.
 * The outcome returns through mHandler as an integer code. On success the kept rows are written
 * back under the same key and shown. CallEditBack is the callback both bookmark fragments use to
 * tell the host whether to offer edit controls and whether an edit finished.
 */
package com.torbetro.hpx.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.CollectTestAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标记 --- 考题
 */
public class CollectTestFragment extends BaseFragmentByCZ {

    /**
     * Message code for the result of cancelling bookmarks.
     */
    private static final int CANCEL_BOOK = 0;
    private RecyclerView mRecyclerView;
    private CollectTestAdapter mAdapter;
    private RelativeLayout mRlEmpty;
    /**
     * Rows kept by the last delete. delectSelect sets this before the request, and the success
     * branch saves and shows it.
     */
    private List<PaperBean.Question> saveList;
    private CallEditBack mCallEditBack;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Holds the questions currently shown and their count as a string. getData and a successful
     * delete update it.
     */
    private PaperBean mPaperBean;

    public void setCallEditBack(CallEditBack callEditBack) {
        mCallEditBack = callEditBack;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_class_new;
    }

    @Override
    protected void onLazyLoad() {
    }

    @Override
    protected void initViewsAndEvents(View view) {

        mCustomDialogUtil = new CustomDialogUtil();
        mPaperBean = new PaperBean();
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlEmpty = view.findViewById(R.id.rl_empty);
    }

    /**
     * Reloading on each resume picks up bookmark changes made on other screens, such as the answer
     * page.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }



    /**
     * Tag 1 identifies this question tab to the host; mCallEditBack must already be set when this
     * runs.
     */
    public void isShowEdit() {
        if (mAdapter!=null && mAdapter.getItemCount()>0){
            mCallEditBack.onShowEditListener(true,1);
        }else {
            mCallEditBack.onShowEditListener(false,1);

        }
    }
    public void isEdit(boolean isEdit) {
        if (isEdit){
            if (mAdapter!=null){
                mAdapter.editShow(true);
            }
        }else {
            if (mAdapter!=null){
                mAdapter.editShow(false);
            }
        }

    }

    public void selectAll() {
        if (mAdapter!=null){
            mAdapter.selectAll();
        }
    }


    public void reverseSelect() {
        if (mAdapter!=null){
            mAdapter.editReverse();
        }
    }


    /**
     * Example: with three rows and {0} selected, rows 1 and 2 become saveList and row 0 has its
     * bookmark cancelled. Nothing local changes until the result arrives.
     */
    public void delectSelect() {
        if (mPaperBean == null){
            return;
        }
        if (mAdapter!=null){
            List<Integer> allSelectList = mAdapter.getSelectData();
            List<PaperBean.Question> adapterData = mAdapter.getAdapterData();
            if (allSelectList != null && allSelectList.size() >0){
                List<PaperBean.Question> list1 = new ArrayList<>();
                List<PaperBean.Question> list2 = new ArrayList<>();
                for (int i = 0; i < adapterData.size(); i++) {
                    if (allSelectList.contains(i)){
                        list2.add(adapterData.get(i));
                    }else {
                        list1.add(adapterData.get(i));
                    }
                }
                saveList = list1;
                cancelBookmark(list2);
            }else {
                ToastUtil.showToast(getActivity(),"请选择要删除的数据", R.mipmap.cuo, 1000);

            }
        }


    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL_BOOK: {
                    mCustomDialogUtil.dismissDialog();
                    // A code of 0 means success and -1 means failure. Any other value, including
                    // the -2 posted by the error callback, shows the service-exception toast.
                    int result = (int) msg.obj;
                    if (result == 0) {
                        //取消标记成功
                        List<PaperBean.Question> list = saveList;
                        ToastUtil.showToast(getActivity(), "取消收藏成功", R.mipmap.dui, 1000);
                        // The kept rows are serialized, and the string minus its final character
                        // is stored under "collect_question", the key getData reads.
                        String testHistory = JSONUtils.getJSONArrayByList(saveList);
                        JsonUtil.saveJson("collect_question", testHistory.substring(0, testHistory.length() - 1));
                        mPaperBean.questions = list;
                        mAdapter.updateNotifiAll(list,true);
                        if (mCallEditBack != null){
                            mCallEditBack.onEditListener(true);
                        }
                        // A non-empty kept list stays visible. An empty one shows the empty layout
                        // and tells the host to hide editing.
                        if (list!= null && list.size()>=1){
                            mRlEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }else {
                            mRecyclerView.setVisibility(View.GONE);
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mCallEditBack.onShowEditListener(false,1);

                        }
                    } else if (result == -1) {
                        //取消标记失败
                        ToastUtil.showToast(getActivity(), "取消收藏失败", R.mipmap.cuo, 1000);
                        mCallEditBack.onEditListener(false);

                    } else {
                        ToastUtil.showToast(getActivity(), mContext.getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                        mCallEditBack.onEditListener(false);
                    }
                }
                break;

                default:
                    break;
            }
        }
    };

    private void cancelBookmark(List<PaperBean.Question> mList) {
        mCustomDialogUtil.showDialog(getActivity());
        // Both callbacks post CANCEL_BOOK. The error path sends -2 so that the handler's generic
        // failure branch runs.
        new AnswerQuestionMaster(getContext()).cancelBookmark(mList, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override public void result(Integer integer) {
                Message msg = mHandler.obtainMessage(CANCEL_BOOK);
                msg.obj = integer;
                mHandler.sendMessage(msg);
            }

            @Override public void error() {
                super.error();

                Message msg = mHandler.obtainMessage(CANCEL_BOOK);
                msg.obj = -2;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * A parse exception is caught and leaves the empty list, and a null parse result also fails
     * the check below, so either case shows the empty layout.
     */
    private void getData() {
        List<PaperBean.Question> allQuestionDataBean = new ArrayList<>();
        try {
            allQuestionDataBean = JSON.parseArray(JsonUtil.getHistoryJsonFromSD("collect_question", true), PaperBean.Question.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (allQuestionDataBean != null && allQuestionDataBean.size() >= 1) {
            mRlEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // The adapter and its click callback are created once. Later loads replace its rows.
            if (mAdapter == null) {
                mAdapter = new CollectTestAdapter(getActivity(), allQuestionDataBean);
                mAdapter.setCallClickBack(new CollectTestAdapter.CallClickBack() {
                    @Override public void clickItem(int position) {

                        // Opens the answer screen with a fixed title and the tapped row's
                        // position.
                        skip(new String[]{"title","position"},new Serializable[]{"考题收藏",position},AnswerQuestionsActivity.class,false);
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
            }else {
                mAdapter.updateNotifiAll(allQuestionDataBean,true);
            }
            mPaperBean.questions = allQuestionDataBean;
            mPaperBean.p_sum_questions = mAdapter.getItemCount() + "";
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        }
    }


    /**
     * onShowEditListener says whether the host should offer editing and which tab is asking (0
     * courses, 1 questions). onEditListener reports whether a delete finished successfully.
     */
    public interface CallEditBack {

        public void onShowEditListener(boolean isShow,int tag);

        public void onEditListener(boolean isEdit);


    }
}
