/*
 * Shows TestPaperBean items through the shared BaseClassChooseActivity, supplying only three
 * pieces: a two-column grid layout, a TestPaperAdapter_New adapter and no item decoration.
 */
package com.torbetro.hpx.activity;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.adapter.TestPaperAdapter_New;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TestPaperBean;

public class TestPagerActivityByCZ extends BaseClassChooseActivity<TestPaperBean> {

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @Override
    protected BaseEasyRecyclerViewAdapter<TestPaperBean> getAdapter(Context context) {
        return new TestPaperAdapter_New(context);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(Context context) {
        return null;
    }
}
