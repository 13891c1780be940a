/*
 * Shows the user's notices in an editable list with swipe-refresh turned off, loading the whole
 * list in one NoticeManager call. Unread notices get a marker. Tapping a notice opens its link
 * when it has one, or otherwise NoticeDetailActivity. Delete removes the checked notices from the
 * adapter, then asks NoticeManager to delete them and reports success on the UI thread.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.base.BaseSwipeFragment;
import com.torbetro.hpx.bean.notice.AbsNoticeBean;
import com.torbetro.hpx.bean.notice.NoticeManager;
import com.torbetro.hpx.tab5_my.activity.NoticeDetailActivity;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class NoticeFragment extends BaseSwipeEditFragment<AbsNoticeBean> {

    /**
     * Stores the operator in the same static weak reference as the other edit fragments and builds
     * a controller with the swipe-refresh layout hidden.
     */
    public static NoticeFragment create(IEditOperator iEditOperator) {
        editOperatorReference = new WeakReference<IEditOperator>(iEditOperator);
        NoticeFragment fragment = new NoticeFragment();
        fragment.setController(new BaseSwipeFragment.Controller().showSwipeRefreshLayout(false).build());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_adapter_item;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, final IEdit item) {
        // The divider is hidden only on the last row.
        holder.findViewById(R.id.divider_view).setVisibility(layoutPosition == mEditableAdapter.getItemCount() - 1 ?
                View.GONE : View.VISIBLE);
        AbsNoticeBean noticeBean = (AbsNoticeBean) item;
        // The unread marker is visible only when isRead() is false.
        boolean isIvHasReadVisible = noticeBean.isRead() == false;//根据服务端的数据上来显示
        holder.findViewById(R.id.iv_has_read).setVisibility(isIvHasReadVisible ? View.VISIBLE : View.GONE);
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        String content = (noticeBean).getContent();
        tv_title.setText(content);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    private NoticeManager noticeManager;

    /**
     * Ignores isRefresh and requestPage, so every load asks for the full notice list.
     * noticeManager is created here, and delete() uses it without a null check.
     */
    @Override
    protected void getData(boolean isRefresh, int requestPage, final CacheManager.ResultObserver resultObserver) {
        if (noticeManager == null) {
            noticeManager = new NoticeManager(mContext);
        }
        noticeManager.getNoticeInfoFromServer(new CacheManager.ResultObserver<AbsNoticeBean>() {
            @Override
            public void result(List<AbsNoticeBean> result) {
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

    @Override
    public void delete() {
        // Rows leave the adapter before the manager answers. The error callback only calls
        // super.error(), so failed rows stay gone from the list.
        List<AbsNoticeBean> noticeBeenToDelete = new ArrayList<AbsNoticeBean>();
        List<AbsNoticeBean> data = mEditableAdapter.getData();
        for (AbsNoticeBean iEdit : data) {
            if (iEdit.isChecked()) {
                noticeBeenToDelete.add(iEdit);
            }
        }
        mEditableAdapter.removeAll(noticeBeenToDelete);
        noticeManager.delNoticeBean(noticeBeenToDelete, new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean bean) {
                // The result is posted through MApplication.runOnUiThread before touching views,
                // because the callback thread is set by NoticeManager.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.snakeBarToast(mContext, "删除成功");
                        notifyDataSetChangedForParent();
                        if (editOperatorReference.get() != null) {
                            editOperatorReference.get().showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                    }
                });
            }

            @Override
            public void error() {
                super.error();
            }
        });
        // Closes the edit operator right away, without waiting for the delete result.
        if (editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
    }

    private SystemUtil systemUtil;

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // The base handler runs first. enableItemClick then decides whether this tap navigates.
        super.onItemClick(itemView, viewType, position);
        if (!enableItemClick) {
            return;
        }
        if (systemUtil == null) {
            systemUtil = new SystemUtil(mContext);
        }
        AbsNoticeBean noticeBean = mEditableAdapter.getData().get(position);
        String linkUrl = noticeBean.getLinkUrl();
        // A non-empty link wins over the detail screen. Otherwise the bean is passed to
        // NoticeDetailActivity under "data".
        if (!TextUtils.isEmpty(linkUrl)) {
            systemUtil.goToLink(linkUrl);
        } else {
            skip("data", noticeBean, NoticeDetailActivity.class, false);
        }
    }

    @Override
    protected void setEmptyMessage(TextView tv, ImageView iv) {
        tv.setText(getResources().getString(R.string.marked_words_no_message_record));
        iv.setImageResource(R.mipmap.marked_no_message);
    }
}
