/*
 * Lists the user's watched-video records page by page and supports multi-select deletion through
 * an external edit operator. getData shifts the page to a zero-based number, loads records through
 * ChapterNetOprateMaster, and tells the operator whether the edit entry should show. delete
 * collects the checked beans and their hids into toDeleteBeansAndIds and asks for confirmation.
 * realDelete sends those ids, and on success removes the beans and broadcasts
 * ACTION_STUDY_RECORD_DELETED locally. Tapping a row opens the player only for records marked
 * "cc", and only while item clicks are enabled.
 */
package com.torbetro.hpx.tab5_my.fragment.my_study_record;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hpx.activity.person.BrowsedVideosRecordBean;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.base.BaseSwipeFragment;
import com.torbetro.hpx.common.request.ChapterNetOprateMaster;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class Tab2_RecordedVideo_Record_Fragment extends BaseSwipeEditFragment<BrowsedVideosRecordBean> {
    private ChapterNetOprateMaster chapterNetOprateMaster;
    private StringBuilder deleteIds;
    private List<BrowsedVideosRecordBean> toDelList;
    private Pair<List<BrowsedVideosRecordBean>, String> toDeleteBeansAndIds;
    /**
     * This manager is obtained in initSomeThingHere and later used by realDelete to announce a
     * successful deletion.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void initSomeThingHere() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }


    /**
     * Each call replaces the shared editOperatorReference with the new operator before building
     * the fragment, so every instance reports to the latest operator.
     */
    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator) {
        editOperatorReference = new WeakReference<>(operator);
        return new Tab2_RecordedVideo_Record_Fragment();
    }


    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator, BaseSwipeFragment.Controller controller) {
        Tab2_RecordedVideo_Record_Fragment fragment = create(operator);
        fragment.setController(controller);
        return fragment;
    }

    /**
     * This overload chains through the other two create methods, so the operator, controller and
     * conflict solver are all applied.
     */
    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator, BaseSwipeFragment.Controller controller, BaseSwipeFragment.ConflictSolver conflictSolver) {
        Tab2_RecordedVideo_Record_Fragment fragment = create(operator, controller);
        fragment.setConflictSolver(conflictSolver);
        return fragment;
    }


    @Override
    protected void bindData(SuperViewHolder superHolder, int itemViewType, int layoutPosition, IEdit data) {
        BrowsedVideosRecordBean iEdit = (BrowsedVideosRecordBean) data;
        ImageView imageView = (ImageView) superHolder.findViewById(R.id.img_icon);
        TextView tv_title = (TextView) superHolder.findViewById(R.id.tv_title);
        TextView tv_learned_prog = (TextView) superHolder.findViewById(R.id.tv_learned_prog);

        tv_title.setText(iEdit.getStitle().trim());
        // The progress text is the label plus chlistnum/totalchlistnum, for example "学习进度:3/10".
        tv_learned_prog.setText("学习进度:".concat(iEdit.getChlistnum()).concat("/").concat(iEdit.getTotalchlistnum()));
        // The icon is hidden when the thumbnail is null or empty, but display is still called
        // below with the same value.
        imageView.setVisibility(iEdit.getS_thumb() == null || iEdit.getS_thumb().isEmpty() ? View.GONE : View.VISIBLE);
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(imageView, iEdit.getS_thumb());
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean isRefresh, int page, CacheManager.ResultObserver resultObserver) {
        if (chapterNetOprateMaster == null) {
            chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
        }
        // The base page is converted to zero-based and clamped at 0: a page of 1 becomes 0, 3
        // becomes 2, and 0 stays 0.
        page = page - 1 < 0 ? 0 : page - 1;
        chapterNetOprateMaster.getBrowsedVideoRecordsNoGroup(page, new CacheManager.ResultObserver<BrowsedVideosRecordBean>() {
            @Override
            public void result(List<BrowsedVideosRecordBean> results) {
                //数据填充完成后，刷新编辑入口的显示状态
                resultObserver.result(results, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperatorReference.get() != null) {
                            // This runs after the results are placed in the adapter, so isEmpty
                            // reflects the new data and the operator shows the edit opener only
                            // when there are records.
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                    }
                });
            }

            @Override
            public void error() {
                // On failure, the opener visibility is still refreshed from whatever data the list
                // holds.
                resultObserver.error();
                if (editOperatorReference.get() != null) {
                    editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                }
            }
        });
    }


    @Override
    public void delete() {
        // With nothing in the list there is nothing to select, and the edit state is left
        // untouched.
        if (mEditableAdapter.isEmpty()) return;
        // The selection is captured before any dialog runs, so the confirm path and the check
        // restore below both work from the same snapshot.
        toDeleteBeansAndIds = getDeleteBeansAndIds();
        if (!atLeastSelectedOne()) {
            ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
            // Here the captured selection is empty, so this only turns the checkboxes on and
            // refreshes the list before edit mode is closed.
            RecoverCheckedState();
            if (editOperatorReference.get() != null) {
                editOperatorReference.get().showEditOperator(false);
            }
            return;
        }

        new DialogFactory.TipDialogBuilder(mContext)
                .message("您确认要清除选中的视频记录吗?")
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        di.dismiss();
                        if (editOperatorReference.get() != null) {
                            editOperatorReference.get().showEditOperator(false);
                        }
                    }
                })
                .positiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        realDelete();
                        di.dismiss();
                    }
                }).create().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                RecoverCheckedState();
            }
        });
    }

    /**
     * 还原被选择的目标的勾选状态
     */
    private void RecoverCheckedState() {
        showCheckBox(true);
        List<BrowsedVideosRecordBean> copyAdapterData = mEditableAdapter.getData();
        BrowsedVideosRecordBean tempBean;
        List<BrowsedVideosRecordBean> copyBeansToDeleteInDeleteStep = toDeleteBeansAndIds.first;
        // Only captured beans that the adapter still contains are re-checked; the rest are
        // skipped.
        for (int i = 0; i < copyBeansToDeleteInDeleteStep.size(); i++) {
            tempBean = copyBeansToDeleteInDeleteStep.get(i);
            if (!copyAdapterData.contains(tempBean)) continue;//当前适配器中不包含这个数据,继续寻找下一条
            // Lookup uses equals, the same test as contains above, so the adapter's own instance
            // is the one updated.
            BrowsedVideosRecordBean beanToReshowInTempBean = findToReshowRecordItemBeanInAdapter(copyAdapterData, tempBean);
            if (beanToReshowInTempBean != null) {
                beanToReshowInTempBean.setChecked(true);
            }
        }
        mEditableAdapter.notifyDataSetChanged();//刷新列表以显示恢复后的勾选状态
    }

    /**
     * 从Adapter中的数据里面查找被删第一步取消选中的项目：BrowsedVideosRecordBean
     */
    private BrowsedVideosRecordBean findToReshowRecordItemBeanInAdapter(List<BrowsedVideosRecordBean> copyDataInAdapter, BrowsedVideosRecordBean tempBean) {
        for (BrowsedVideosRecordBean _tempBean : copyDataInAdapter) {
            if (_tempBean.equals(tempBean)) {
                return _tempBean;
            }
        }
        return null;
    }


    /**
     * 获取想要删除的item的id列表
     */
    private Pair<List<BrowsedVideosRecordBean>, String> getDeleteBeansAndIds() {
        List<BrowsedVideosRecordBean> copyAdapterData = mEditableAdapter.getData();
        // The builder and list are reused across calls and emptied here, so each call starts from
        // an empty selection.
        if (deleteIds == null) {
            deleteIds = new StringBuilder();
        }
        int length = deleteIds.length();
        deleteIds.delete(0, length);
        if (toDelList == null) {
            toDelList = new ArrayList<>();
        }
        toDelList.clear();
        int selectedCount = 0;
        BrowsedVideosRecordBean tempBean;
        for (int i = 0; i < copyAdapterData.size(); i++) {
            tempBean = copyAdapterData.get(i);
            if (tempBean.isChecked()) {
                selectedCount += 1;
                toDelList.add(tempBean);
                // The first checked hid is written bare and each later one is prefixed with a
                // comma. For example, checked hids 5, 9 and 12 give "5,9,12".
                if (selectedCount <= 1) {
                    deleteIds.append(tempBean.getHid());
                } else {
                    deleteIds.append("," + tempBean.getHid());
                }

            }
        }
        // first is the reused toDelList itself, so the next call to this method clears the list
        // that this Pair points to.
        return new Pair<List<BrowsedVideosRecordBean>, String>(this.toDelList, deleteIds.toString());
    }

    private void realDelete() {
        if (chapterNetOprateMaster == null) {
            chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
        }

        // The request sends the comma-joined id string captured in delete.
        chapterNetOprateMaster.deleteBrowsedVideoRecords(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer result) {
                // Only 0 and 1 are handled; any other code shows nothing.
                switch (result) {
                    case 0:
                        ToastUtil.showShort(mContext, "删除成功");
                        // On success, the captured beans are removed from the adapter and the
                        // parent is notified. The opener is re-evaluated so it hides when the list
                        // becomes empty.
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);
                        notifyDataSetChangedForParent();
                        if (editOperatorReference.get() != null) {
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                        Intent intent = new Intent("ACTION_STUDY_RECORD_DELETED");
                        localBroadcastManager.sendBroadcast(intent);
                        break;
                    case 1:
                        ToastUtil.showShort(mContext, "删除失败");
                        break;
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });
        //强制结束编辑/删除过程
        if (editOperatorReference.get() != null) {
            // Edit mode is closed right after the request is issued, whatever result the callback
            // reports.
            editOperatorReference.get().showEditOperator(false);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_study_record_type_video;
    }

    @Override
    public void onItemClick(View view, int viewType, int data) {
        super.onItemClick(view, viewType, data);
        //处于编辑状态时不响应点击
        if (!enableItemClick) return;
        // data is the tapped position in the adapter's list.
        BrowsedVideosRecordBean bean = mEditableAdapter.getData().get(data);
        String is_cc = bean.getIs_cc();
        // Only records whose is_cc equals "cc" open the player, receiving sid, title and an opener
        // tag of 2; any other record ignores the tap.
        if (!TextUtils.isEmpty(is_cc) && is_cc.equals("cc")) {
            skip(new String[]{"sid", "title", "whereOpenMeTag"},
                    new Serializable[]{bean.getSid(), bean.getStitle(), 2},
                    AdMediaPlayActivity.class, false);
        }
    }

    @Override
    protected void setEmptyMessage(TextView textView, ImageView imageView) {
        textView.setText(getResources().getString(R.string.marked_words_no_records));
        imageView.setImageResource(R.mipmap.marked_no_study_record);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
