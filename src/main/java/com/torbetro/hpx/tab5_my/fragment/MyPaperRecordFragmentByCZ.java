/*
 * Shows the user's answer records in an editable, paged list and lets each record be reviewed,
 * retaken or deleted. Pages come from QuestionNetMaster.getPaperRecord, and each row shows title,
 * time and score. Retaking uses a locally stored paper JSON when one parses, checking it for
 * updates through TestMaster, and otherwise fetches the paper from the server. The network
 * callbacks post messages to mHandler, which closes the progress dialog and then either starts
 * StartTestActivity or asks whether to update. Deletion snapshots the checked rows into
 * toDeleteBeansAndIds, asks for confirmation, then sends their comma-joined ids to
 * deletePaperRecord.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.tab1_home.StartTestActivity;
import com.torbetro.hpx.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.PaperRecordItemBean;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 答题记录
 */
public class MyPaperRecordFragmentByCZ extends BaseSwipeEditFragment<PaperRecordItemBean> {

    /**
     * Created lazily in getData or realDelete and shared by list loading, the wrong-answer lookup,
     * paper fetching and deletion.
     */
    private QuestionNetMaster questionNetMaster;
    /**
     * Lets only one getErrList request run at a time. It is reset in both the result and error
     * callbacks, so a callback that never arrives leaves the wrong-answers button doing nothing.
     */
    private boolean isRunning = false;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Assigns editOperatorReference from a static method, so that field is static and the latest
     * create call replaces it for every instance. The weak reference lets the operator be
     * collected; each use checks get() for null.
     */
    public static MyPaperRecordFragmentByCZ create(IEditOperator iEditOperator) {
        editOperatorReference = new WeakReference<IEditOperator>(iEditOperator);
        return new MyPaperRecordFragmentByCZ();
    }

    /**
     * Fills one row. Long.parseLong throws NumberFormatException when answer_time is null or not
     * numeric. The score gets a "分" suffix, so a score of 85 shows as "85分".
     */
    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, final IEdit item) {
        final PaperRecordItemBean itemBean = (PaperRecordItemBean) item;
        TextView title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView tv_score = (TextView) holder.findViewById(R.id.tv_score);
        title.setText(itemBean.getP_title());
        tv_time.setText(DateUtil.longToDate(Long.parseLong(itemBean.answer_time)));
        tv_score.setText(itemBean.score + "分");

        holder.findViewById(R.id.btn_see_error_answers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRunning) {
                    return;
                }
                // Clicks are ignored while the item's isShow flag is set.
                if (item.isShow()) {
                    return;
                }
                // Set before the request goes out, so a second tap during the round trip returns
                // early at the isRunning check.
                isRunning = true;
                questionNetMaster.getErrList(itemBean.paperid, new CacheManager.ResultObserver<QuestionBean>() {
                    @Override
                    public void result(List<QuestionBean> result) {
                        // A null list opens nothing, but the flag is still cleared below.
                        if (result != null) {
                            Intent intent = new Intent();
                            intent.putExtra("position", 0);
                            // 当前页的顺序标号
                            intent.putExtra("p_title", itemBean.p_title);// 名称
                            // The cast is checked at run time, so the list returned by getErrList
                            // must implement Serializable or this throws ClassCastException.
                            intent.putExtra("qustionItems", (Serializable) result);// 试卷的所有内容
                            intent.setClass(mContext, QuestionShowAnswerActivityByCZ.class);
                            mContext.startActivity(intent);
                        }
                        isRunning = false;
                    }

                    @Override
                    public void error() {
                        ToastUtil.snakeBarToast(mContext, "无法请求到错题");
                        isRunning = false;
                    }
                });
            }
        });

        holder.findViewById(R.id.btn_re_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShow()) {
                    return;
                }
                PaperBean paperBean = null;
                // The stored copy is looked up under the MD5 of the paper id, the same value later
                // passed as "paper_name". A parse failure is only logged, leaves paperBean null
                // and falls through to the server fetch.
                String json = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(itemBean.getPaperid()), false);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        paperBean = JSON.parseObject(json, PaperBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A usable stored paper goes through the update check. Without one, the paper is
                // fetched from the server.
                if (paperBean != null) {
                    checkUpdatePaper(paperBean);
                    return;
                }
                getPaperByServer(itemBean.getPaperid());
            }
        });
    }

    /**
     * what-codes for mHandler. Each network callback posts one of them, with the PaperBean in obj
     * where the case needs it.
     */
    private final static int MSG_TYPE_GETPAPER = 100;
    private final static int MSG_TYPE_GETPAPER_ERROR = 101;
    private final static int MSG_TYPE_NEEDUPDATE_PAPER = 102;
    private final static int MSG_TYPE_MEEDUPDATE_PAPER_NO = 103;
    /**
     * Progress dialog shown by checkUpdatePaper and getPaperByServer and dismissed first in every
     * handler case.
     */
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. This
     * lets callbacks from any thread reach the UI code here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETPAPER:
                    customDialogUtil.dismissDialog();
                    PaperBean paperBeans = (PaperBean) msg.obj;
                    // A successful request with a null body shows a toast and does not navigate.
                    if (paperBeans == null) {
                        ToastUtil.showToast(getActivity(), "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000);
                        return;
                    }
                    // Keys and values pair up by index, so both arrays must keep the same order
                    // and length. This path also passes "type" as 0.
                    String[] keys = new String[]{"paper_name", "p_score", "p_time", "p_total_question", "type", "p_title"};
                    Serializable[] values = new Serializable[]{MD5Encoder.getMD5Test(paperBeans.p_id + ""), paperBeans.p_score, paperBeans.p_time, paperBeans.p_total_question, 0, paperBeans.p_title};
                    skip(keys, values, StartTestActivity.class, false);
                    break;
                case MSG_TYPE_GETPAPER_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    break;
                case MSG_TYPE_NEEDUPDATE_PAPER:
                    customDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    needUpdatePaper(paperBean);
                    break;
                // Reached when the update check fails. It starts the test with the stored copy
                // and, unlike the other two start paths, passes no "type" key.
                case MSG_TYPE_MEEDUPDATE_PAPER_NO:
                    customDialogUtil.dismissDialog();
                    PaperBean paperBeanByNoUpdate = (PaperBean) msg.obj;
                    String[] keysByNoUpdate = new String[]{"paper_name", "p_score", "p_time", "p_total_question", "p_title"};
                    Serializable[] valuesByNoUpdate = new Serializable[]{MD5Encoder.getMD5Test(paperBeanByNoUpdate.p_id + ""), paperBeanByNoUpdate.p_score, paperBeanByNoUpdate.p_time, paperBeanByNoUpdate.p_total_question, paperBeanByNoUpdate.p_title};
                    skip(keysByNoUpdate, valuesByNoUpdate, StartTestActivity.class, false);
                    break;
            }
        }
    };

    /**
     * Shows the progress dialog, then asks the server about this paper. A missing or empty update
     * time is sent as "0". The success callback posts the update prompt and the error callback
     * posts the start-without-update path, each carrying the stored paper.
     */
    private void checkUpdatePaper(final PaperBean paperBean) {
        customDialogUtil.showDialog(getActivity());
        String p_updatetime = paperBean.p_updatetime;
        if (p_updatetime == null || TextUtils.isEmpty(p_updatetime)) {
            p_updatetime = "0";
        }
        TestMaster testMaster = new TestMaster(getContext());
        testMaster.checkUpdatePaper(paperBean.p_id + "", p_updatetime, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer bean) {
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
     * Shows the progress dialog and requests the paper. The bean, which may be null, goes to
     * MSG_TYPE_GETPAPER, and failures go to MSG_TYPE_GETPAPER_ERROR.
     */
    private void getPaperByServer(String id) {
        customDialogUtil.showDialog(getActivity());
        questionNetMaster.getPaper(id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean bean) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                msg.obj = bean;
                mHandler.sendMessage(msg);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_item_answer_record;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    /**
     * Converts the base class's page number to the zero-based value sent to the server, clamped at
     * 0 (requestPage 1 becomes 0, and 0 stays 0). After the adapter is filled, or after an error,
     * it tells the host whether this tab has anything to edit.
     */
    @Override
    protected void getData(boolean isRefresh, int requestPage, CacheManager.ResultObserver resultObserver) {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        int page = requestPage - 1;
        if (page < 0) {
            page = 0;
        }
        questionNetMaster.getPaperRecord(page, new CacheManager.ResultObserver<PaperRecordItemBean>() {
            @Override
            public void result(List<PaperRecordItemBean> result) {
                resultObserver.result(result, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperatorReference.get() != null) {
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                    }
                });
            }

            @Override
            public void error() {
                resultObserver.error();
                if (editOperatorReference.get() != null) {
                    editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                }
            }
        });
    }

    /**
     * Snapshot made by delete() and read by RecoverCheckedState and realDelete. Its list is the
     * reused toDelList, so a later getDeleteBeansAndIds call changes it in place.
     */
    private Pair<List<PaperRecordItemBean>, String> toDeleteBeansAndIds;

    @Override
    public void delete() {
        if (mEditableAdapter.isEmpty()) {
            return;
        }
        // Taken before the selection check because RecoverCheckedState, called in both branches,
        // reads this snapshot.
        toDeleteBeansAndIds = getDeleteBeansAndIds();
        if (!atLeastSelectedOne()) {
            ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
            // With nothing selected, the checkboxes are shown again and the edit operator is
            // closed.
            RecoverCheckedState();
            if (editOperatorReference.get() != null) {
                editOperatorReference.get().showEditOperator(false);
            }
            return;
        }
        // Cancel closes the edit operator, and confirm runs realDelete. The show listener
        // re-checks the snapshotted rows while the dialog is up.
        new DialogFactory.TipDialogBuilder(mContext).message("您确认要清除选中的答题记录吗?").negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (editOperatorReference.get() != null) {
                    editOperatorReference.get().showEditOperator(false);
                }
            }
        }).positiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                realDelete();
                dialog.dismiss();
            }
        }).create().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RecoverCheckedState();
            }
        });
    }

    /**
     * Shows the checkboxes, then marks every snapshotted bean that still appears in the adapter as
     * checked and refreshes the list. Both contains and the lookup match by equals.
     */
    private void RecoverCheckedState() {
        showCheckBox(true);
        List<PaperRecordItemBean> dataInAdapter = mEditableAdapter.getData();
        List<PaperRecordItemBean> cached = toDeleteBeansAndIds.first;
        for (int i = 0; i < cached.size(); i++) {
            PaperRecordItemBean cachedBean = cached.get(i);
            if (dataInAdapter.contains(cachedBean)) {
                PaperRecordItemBean beanToReshow = findToReshowRecordItemBeanInAdapter(dataInAdapter, cachedBean);
                if (beanToReshow != null) {
                    beanToReshow.setChecked(true);
                }
            }
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search returning the adapter's own instance that equals the cached bean, so the flag
     * is set on the object the adapter draws. Returns null when there is no match.
     */
    private PaperRecordItemBean findToReshowRecordItemBeanInAdapter(List<PaperRecordItemBean> dataInAdapter,
                                                                    PaperRecordItemBean cachedBean) {
        for (PaperRecordItemBean iEdit : dataInAdapter) {
            if (iEdit.equals(cachedBean)) {
                return iEdit;
            }
        }
        return null;
    }

    /**
     * Reused buffers, cleared at the start of each getDeleteBeansAndIds call.
     */
    private List<PaperRecordItemBean> toDelList;
    private StringBuilder deleteIds;

    /**
     * Collects checked rows in adapter order and joins their ids with commas, with no leading
     * comma. For example, checked ids 7, 9 and 12 give "7,9,12", and no checked rows give an empty
     * list and an empty string.
     */
    private Pair<List<PaperRecordItemBean>, String> getDeleteBeansAndIds() {
        List<PaperRecordItemBean> data = mEditableAdapter.getData();
        if (deleteIds == null) {
            deleteIds = new StringBuilder();
        }
        deleteIds.delete(0, deleteIds.length());
        if (toDelList == null) {
            toDelList = new ArrayList<PaperRecordItemBean>();
        }
        toDelList.clear();
        int size = data.size();
        int j = 0;
        for (int i = 0; i < size; i++) {
            PaperRecordItemBean iEdit = data.get(i);
            if (iEdit.isChecked()) {
                j++;
                toDelList.add(iEdit);
                if (j <= 1) {
                    deleteIds.append(iEdit.getId());
                } else {
                    deleteIds.append("," + iEdit.getId());
                }
            }
        }
        return Pair.create(toDelList, deleteIds.toString());
    }

    /**
     * Sends the snapshotted ids. A result of 0 removes the snapshotted beans, refreshes the parent
     * and updates the opener. A result of 1 and the error callback only show a failure toast, and
     * any other value does nothing.
     */
    private void realDelete() {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        questionNetMaster.deletePaperRecord(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer bean) {
                switch (bean.intValue()) {
                    case 0:
                        ToastUtil.showShort(mContext, "删除成功");
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);
                        notifyDataSetChangedForParent();
                        if (editOperatorReference.get() != null) {
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                        break;
                    case 1:
                        ToastUtil.showShort(mContext, "删除失败");
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });
        // Runs as soon as the request is issued, so the edit operator closes before the server
        // answers.
        if (editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so no handler case, which uses getActivity and getResources, runs
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void setEmptyMessage(TextView tv, ImageView iv) {
        tv.setText(getResources().getString(R.string.marked_words_no_records));
        iv.setImageResource(R.mipmap.marked_no_study_record);
    }

    /**
     * Cancel starts the test with the stored copy, passing "type" 0. Update fetches a fresh copy
     * through getPaperByServer, whose result is handled by the MSG_TYPE_GETPAPER case.
     */
    private void needUpdatePaper(final PaperBean paperBean) {
        new DialogFactory.TipDialogBuilder(getContext())
                .message("试卷需要更新，是否更新？")
                .showCloseIcon(true)
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String[] keys = new String[]{"paper_name", "p_score", "p_time", "p_total_question", "type", "p_title"};
                        Serializable[] values = new Serializable[]{MD5Encoder.getMD5Test(paperBean.p_id + ""), paperBean.p_score, paperBean.p_time, paperBean.p_total_question, 0, paperBean.p_title};
                        skip(keys, values, StartTestActivity.class, false);
                    }
                })
                .positiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getPaperByServer(paperBean.p_id + "");
                    }
                })
                .build().create();
    }
}
