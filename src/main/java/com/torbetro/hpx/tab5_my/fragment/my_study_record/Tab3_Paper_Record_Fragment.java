/*
 * Shows the user's answer history for test papers as a swipe-editable list, deletes checked
 * records after confirmation, and reopens a tapped paper. getData loads pages from the server into
 * the base class and tells the shared edit operator whether the list has records. delete gathers
 * the checked records and a comma-joined id string, asks for confirmation, and then realDelete
 * calls the server; on success it removes the rows and sends a local broadcast. On an item click a
 * locally stored paper JSON is tried first and checked for updates; if there is none, the paper is
 * fetched from the server. The network callbacks post messages to mHandler, which closes the
 * progress dialog and then opens the answer screen or asks the user whether to update.
 */
package com.torbetro.hpx.tab5_my.fragment.my_study_record;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.base.BaseSwipeFragment;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.study_circle.PaperHistoryBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Rows are PaperHistoryBean records; mEditableAdapter, tabIndex, enableItemClick and
 * editOperatorReference are inherited from the base fragment.
 */
public class Tab3_Paper_Record_Fragment extends BaseSwipeEditFragment<PaperHistoryBean> {

    /**
     * Created on first use by getData or realDelete.
     */
    private QuestionNetMaster questionNetMaster;
    private LocalBroadcastManager localBroadcastManager;
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();
    /**
     * Message codes posted from network callbacks to mHandler; every handled case first dismisses
     * the progress dialog shown before the request.
     */
    private static final int MSG_TYPE_GETPAPER = 100;
    private static final int MSG_TYPE_NEEDUPDATE_PAPER = 102;
    private static final int MSG_TYPE_MEEDUPDATE_PAPER_NO = 103;
    private static final int MSG_TYPE_GETPAPER_ERROR = 101;
    /**
     * Built without an explicit Looper, so it uses the Looper of the thread that constructs the
     * fragment, and the dialog and view work in handleMessage runs there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETPAPER:
                    customDialogUtil.dismissDialog();
                    // A null paper from the server only shows a toast; otherwise the paper opens
                    // in AnswerQuestionsActivity with the MD5 of its p_id as the paper_name extra.
                    PaperBean paperBean = (PaperBean) msg.obj;
                    if (paperBean == null) {
                        ToastUtil.showToast(getActivity(), "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000);
                    } else {
                        skip(new String[]{"paper_name"}, new Serializable[]{MD5Encoder.getMD5Test("" + paperBean.p_id)}, AnswerQuestionsActivity.class, false);
                    }
                    break;
                case MSG_TYPE_GETPAPER_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    break;
                case MSG_TYPE_NEEDUPDATE_PAPER:
                    customDialogUtil.dismissDialog();
                    // The update check answered, so the user chooses in needUpdatePaper whether to
                    // fetch the paper again.
                    PaperBean paper_update = (PaperBean) msg.obj;
                    needUpdatePaper(paper_update);
                    break;
                case MSG_TYPE_MEEDUPDATE_PAPER_NO:
                    customDialogUtil.dismissDialog();
                    // The update check failed, so the locally stored paper opens unchanged.
                    PaperBean paper_no_uppdate = (PaperBean) msg.obj;
                    skip(new String[]{"paper_name"}, new Serializable[]{MD5Encoder.getMD5Test("" + paper_no_uppdate.p_id)}, AnswerQuestionsActivity.class, false);
                    break;
            }
        }
    };

    @Override
    protected void initSomeThingHere() {
        // realDelete uses this to announce deletions.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator) {
        // editOperatorReference is assigned inside a static method, so it is a static field shared
        // by every instance; the last create call wins, and the weak reference does not keep the
        // operator alive.
        editOperatorReference = new WeakReference(editOperator);
        return new Tab3_Paper_Record_Fragment();
    }

    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator, BaseSwipeFragment.Controller controller) {
        editOperatorReference = new WeakReference(editOperator);
        Tab3_Paper_Record_Fragment inner = new Tab3_Paper_Record_Fragment();
        inner.setController(controller);
        return inner;
    }

    /**
     * Chains to the two-argument factory, so the operator and controller are set before the
     * conflict solver.
     */
    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator, BaseSwipeFragment.Controller controller, BaseSwipeFragment.ConflictSolver solver) {
        Tab3_Paper_Record_Fragment inner = create(editOperator, controller);
        inner.setConflictSolver(solver);
        return inner;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_study_record_type_paper;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        PaperHistoryBean bean = (PaperHistoryBean) item;
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_desc = (TextView) holder.findViewById(R.id.tv_answer_state);
        ImageView iv_icon = (ImageView) holder.findViewById(R.id.img_icon);
        tv_title.setText(bean.p_title);
        // Description is the question count followed by 题; for example, a totalnum of 25 shows
        // "25题".
        tv_desc.setText(bean.totalnum + "题");
    }

    @Override
    protected void setEmptyMessage(TextView tv_empty_message, ImageView iv_empty) {
        tv_empty_message.setText(getResources().getString(R.string.marked_words_no_records));
        iv_empty.setImageResource(R.mipmap.marked_no_study_record);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Returning null means no divider is added between rows.
        return null;
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, final CacheManager.ResultObserver resultObserver) {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        // The base class counts pages from 1, but the server call takes a 0-based index: page 1
        // becomes 0, and 0 or negative values clamp to 0.
        int pageIndex = currentPage - 1;
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        questionNetMaster.getMyPaperHistory(pageIndex, new CacheManager.ResultObserver<PaperHistoryBean>() {
            @Override
            public void result(List<PaperHistoryBean> beans) {
                // Hands the beans to the base observer; once they are filled in, the opener is
                // shown only if the list now has records.
                resultObserver.result(beans, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperatorReference.get() != null)
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                    }
                });
            }

            @Override
            public void error() {
                // After a failure the opener still reflects whatever records the list already
                // holds.
                resultObserver.error();
                if (editOperatorReference.get() != null)
                    editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
            }
        });
    }

    //region 删除相关
    private Pair<List<PaperHistoryBean>, String> toDeleteBeansAndIds;
    /**
     * Reused across delete calls; the pair from getDeleteBeansAndIds holds this same list, so a
     * later call clears and refills the list an earlier pair points to.
     */
    private List<PaperHistoryBean> toDelList;
    /**
     * Reused the same way and emptied at each collection.
     */
    private StringBuilder deleteIds;

    @Override
    public void delete() {
        // Nothing to delete in an empty list.
        if (mEditableAdapter.isEmpty()) return;
        //确定将要被删除的记录集和对应的id集

        toDeleteBeansAndIds = getDeleteBeansAndIds();
        // With nothing checked, the user is warned, the checkboxes are shown again with no marks
        // to restore, and the operator bar is hidden.
        if (!atLeastSelectedOne()) {
            ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
            RecoverCheckedState();
            if (editOperatorReference.get() != null)
                editOperatorReference.get().showEditOperator(false);
            return;
        }

        // Cancel closes the dialog and hides the operator bar, and confirm runs realDelete; when
        // the dialog shows, the checks captured in toDeleteBeansAndIds are restored.
        new DialogFactory.TipDialogBuilder(mContext)
                .message("您确认要清除选中的答题记录吗?")
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (editOperatorReference.get() != null)
                            editOperatorReference.get().showEditOperator(false);
                    }
                })
                .positiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        realDelete();
                        dialog.dismiss();
                    }
                })
                .create()
                .setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        RecoverCheckedState();
                    }
                });
    }

    /**
     * Needs toDeleteBeansAndIds set first; shows the checkboxes, re-marks each captured record
     * still in the adapter, then redraws the list.
     */
    private void RecoverCheckedState() {
        showCheckBox(true);
        List<PaperHistoryBean> all = mEditableAdapter.getData();
        List<PaperHistoryBean> delBeans = toDeleteBeansAndIds.first;
        //还原所有选中状态。
        for (int i = 0; i < delBeans.size(); i++) {
            PaperHistoryBean delBean = delBeans.get(i);
            if (all.contains(delBean)) {
                // The match is by equals, so the element marked is the adapter's own instance.
                PaperHistoryBean beanToReshow = findToReshowRecordItemBeanInAdapter(all, delBean);
                if (beanToReshow != null) beanToReshow.setChecked(true);
            }
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    private PaperHistoryBean findToReshowRecordItemBeanInAdapter(List<PaperHistoryBean> paperHistoryBeans, PaperHistoryBean subItem) {
        for (PaperHistoryBean bean : paperHistoryBeans) {
            // Linear scan returning the first element equal to subItem, or null if none matches.
            if (bean.equals(subItem)) {
                return bean;
            }
        }
        return null;
    }

    private Pair<List<PaperHistoryBean>, String> getDeleteBeansAndIds() {
        List<PaperHistoryBean> beans = mEditableAdapter.getData();

        if (deleteIds == null)
            deleteIds = new StringBuilder();
        // Empties the reused buffer instead of allocating a new one.
        deleteIds.delete(0, deleteIds.length());

        if (toDelList == null)
            toDelList = new ArrayList<>();
        toDelList.clear();

        // index counts checked rows so that only the first id is written without a comma; checked
        // ids 7, 9 and 12 give "7,9,12", and no checked row gives an empty string.
        for (int i = 0, index = 0; i < beans.size(); i++) {
            PaperHistoryBean bean = beans.get(i);
            if (bean.isChecked()) {
                index++;
                toDelList.add(bean);
                if (index <= 1) {
                    deleteIds.append(bean.id);
                } else {
                    deleteIds.append("," + bean.id);
                }
            }
        }
        return new Pair<>(toDelList, deleteIds.toString());
    }

    private void realDelete() {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        // Sends the comma-joined ids captured when delete ran.
        questionNetMaster.deleteMyPaperHistory(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer integer) {
                // 0 means success and 1 failure; any other value produces no action.
                switch (integer) {
                    case 0://成功
                        ToastUtil.showShort(mContext, "删除成功");
                        // Removes the captured records from the adapter, refreshes the parent,
                        // updates the opener and sends ACTION_STUDY_RECORD_DELETED through the
                        // app-local broadcast manager.
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);
                        notifyDataSetChangedForParent();
                        if (editOperatorReference.get() != null)
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        Intent intent = new Intent("ACTION_STUDY_RECORD_DELETED");
                        localBroadcastManager.sendBroadcast(intent);
                        break;
                    case 1://失败
                        ToastUtil.showShort(mContext, "删除失败");
                        break;
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });
        // Runs right after the request is sent rather than in its callback, so the operator bar
        // hides whatever the outcome.
        if (editOperatorReference.get() != null)
            editOperatorReference.get().showEditOperator(false);
    }
    //endregion

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        super.onItemClick(itemView, viewType, position);
        // The base handler runs first; nothing more happens while enableItemClick is false.
        if (!enableItemClick) return;
        PaperHistoryBean historyBean = mEditableAdapter.getItem(position);
        PaperBean paper = null;

        // Looks up stored JSON keyed by the MD5 of the record's pid; JSON that fails to parse is
        // logged and treated as absent.
        String paperJSON = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(historyBean.pid), false);
        if (!TextUtils.isEmpty(paperJSON)) {
            try {
                paper = JSON.parseObject(paperJSON, PaperBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A local copy goes through the update check; without one, the paper is fetched from the
        // server.
        if (paper != null) {
            checkUpdatePaper(paper);
        } else {
            getPaperByServer(historyBean.pid);
        }
    }

    private void getPaperByServer(String id) {
        // The progress dialog stays up until mHandler handles the success or error message.
        customDialogUtil.showDialog(getActivity());
        questionNetMaster.getPaper(id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean paperBean) {
                // The result is posted to mHandler rather than acting on views inside the
                // callback.
                Message msg = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                msg.obj = paperBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
            }
        });
    }

    private void checkUpdatePaper(final PaperBean paperBean) {
        customDialogUtil.showDialog(getActivity());
        String p_updatetime = paperBean.p_updatetime;
        // A missing update time is sent as "0".
        p_updatetime = TextUtils.isEmpty(p_updatetime) ? "0" : p_updatetime;
        TestMaster testMaster = new TestMaster(getActivity());
        // The result callback posts the update prompt for any returned integer, whatever its
        // value; only error opens the local copy directly.
        testMaster.checkUpdatePaper(paperBean.p_id + "", p_updatetime, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer integer) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_NEEDUPDATE_PAPER);
                msg.obj = paperBean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                Message msg = mHandler.obtainMessage(MSG_TYPE_MEEDUPDATE_PAPER_NO);
                msg.obj = paperBean;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Cancel opens the local paper as it is; Update deletes the stored JSON named "paper" plus
     * p_id and calls getPaperByServer, which opens the new copy on success.
     */
    private void needUpdatePaper(final PaperBean paperBean) {
        new DialogFactory.TipDialogBuilder(getActivity()).message("试卷需要更新，更新试卷将删除该试卷的记录，是否更新？").showCloseIcon(true).negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                skip(new String[]{"paper_name"}, new Serializable[]{MD5Encoder.getMD5Test("" + paperBean.p_id)}, AnswerQuestionsActivity.class, false);
            }
        }).positiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JsonUtil.jsonDelete("paper" + paperBean.p_id);
                getPaperByServer(paperBean.p_id + "");
            }
        }).build().create();
    }

    @Override
    public void onDestroy() {
        // Drops messages still queued so that none is handled while the fragment is being torn
        // down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
