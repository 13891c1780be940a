/*
 * Fills the swipe-edit list from BaseSwipeEditFragment with joined-course items that are built in
 * memory, without a request. A refresh gives ten numbered items, and each further page gives one
 * more item. create stores the edit operator that delete later uses to close the edit bar.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.tab5_my.bean.MyJoinedCourseBean;
import com.torbetro.hpx.util.CacheManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class Tab1_My_Joined_Course_Fragment extends BaseSwipeEditFragment<MyJoinedCourseBean> {
    /**
     * editOperatorReference is assigned from a static method, so it is a static field inherited
     * from the base. The latest create call of any fragment that shares it decides which operator
     * delete reaches.
     */
    public static Tab1_My_Joined_Course_Fragment create(IEditOperator editOperator) {
        editOperatorReference = new WeakReference<>(editOperator);
        return new Tab1_My_Joined_Course_Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_my_joined_course;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        MyJoinedCourseBean httpResult = (MyJoinedCourseBean) item;
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        tv_title.setText(httpResult.id);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean isRefresh, final int page, final CacheManager.ResultObserver resultObserver) {
        // Results are delivered synchronously, before getData returns.
        List<MyJoinedCourseBean> idTests = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            MyJoinedCourseBean myJoinedCourseBean = new MyJoinedCourseBean("我是第" + i + "个item");
            idTests.add(myJoinedCourseBean);
        }
        // The page number is ignored: a refresh gives items 0 to 9, and every load-more gives the
        // single item "我是更多的".
        if (isRefresh) {
            resultObserver.result(idTests);
        } else {
            resultObserver.result(Arrays.asList(new MyJoinedCourseBean("我是更多的")));
        }
    }

    @Override
    public void delete() {
        // Only closes the edit bar through the operator; no item is removed here.
        if (editOperatorReference.get() != null) {
            editOperatorReference.get().showEditOperator(false);
        }
    }
}
