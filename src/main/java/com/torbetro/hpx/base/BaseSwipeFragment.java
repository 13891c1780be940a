/*
 * Base fragment for a paged list shown in an EasyRecyclerView inside a SuperSwipeRefreshLayout,
 * with an empty-state view that replaces the list. Subclasses supply the layout manager, adapter,
 * data access and fetching; this class drives paging through RefreshHandler callbacks. A
 * pull-to-refresh, a lazy first load or forceToRefresh resets currentPage to 1 and passes
 * refreshResultObserver to getData, while a load-more passes loadMoreResultObserver with the next
 * page number. Both observers hand results back through handleGettedData and stop the matching
 * spinner. An optional Controller and ConflictSolver must be set before initViewsAndEvents runs,
 * at the latest inside initSomeThingHere, because they are only read there.
 */
package com.torbetro.hpx.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.tab5_my.adapter.IEditOperator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.torbetro.hpx.view.WrapContentViewpager;
import com.torbetro.hpx.view.study_circle.DividerLine;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于easyRecyclerview & swiperefreshlayout的Fragment基类
 */

public abstract class BaseSwipeFragment<T> extends BaseFragmentByCZ implements RefreshHandler.OnActionListener {

    EasyRecyclerView easy_recyclerview;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    TextView tv_empty_text;
    ImageView img_empty;
    View tv_empty;
    View fl_title_root;
    private RefreshHandler refreshHandler;
    /**
     * One-based page counter shared by both observers; a refresh resets it to 1 and each load-more
     * advances it before fetching.
     */
    protected int currentPage = 1;
    private RecyclerView.Adapter mAdapter;
    private ConflictSolver conflictSolver;
    private Controller controller;//控制器
    private static int drawableId;
    private static String empty_text;
    protected static WeakReference<IEditOperator> editOperatorReference;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_swipe_edit;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        currentPage = 1;
        // Uses the refresh observer, so the first load also replaces the adapter contents and
        // decides the empty state.
        getData(true, 1, refreshResultObserver);
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Runs first so a subclass can still set the controller or conflict solver here before the
        // checks below read them.
        initSomeThingHere();
        if (conflictSolver != null) {
            // Hands this page's root view to the outer pager under the index held by the solver.
            conflictSolver.viewpager.setObjectForPosition(view, conflictSolver.currentPosition);
        }
        view.findViewById(R.id.fl_title_root).setVisibility(View.GONE);
        easy_recyclerview = view.findViewById(R.id.easy_recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Without a controller the layout's own enabled state is kept.
        if (controller != null)
            swipeRefreshLayout.setEnabled(controller.showSwipeRefreshLayout);
        tv_empty = view.findViewById(R.id.tv_empty);
        img_empty = view.findViewById(R.id.img_marked);
        tv_empty_text = view.findViewById(R.id.tv_empty_txt);
        easy_recyclerview.setLayoutManager(getLayoutManager());
        mAdapter = getAdapter();
        easy_recyclerview.setAdapter(mAdapter);
        // getItemDecoration is called twice here; the first call only tests for null, so a
        // subclass can return null to get no divider.
        if (getItemDecoration() != null) {
            easy_recyclerview.addItemDecoration(getItemDecoration());
        }
        // The observers call refreshHandler, easy_recyclerview and tv_empty, so getData results
        // must not arrive before this method has assigned them.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
        setEmptyMessage(tv_empty_text, img_empty);
    }

    protected void initSomeThingHere() {

    }

    /**
     * 获取Item的分割线
     *
     * @return
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Default divider with size 16 in the grayBg colour; override to change it or return null
        // to drop it.
        DividerLine itemDecoration = new DividerLine(1);
        itemDecoration.setSize(16);
        itemDecoration.setColor(getResources().getColor(R.color.grayBg));

        return itemDecoration;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(true, 1, refreshResultObserver);
    }

    /**
     * Handles refresh results: a non-empty list replaces the adapter data, and a null or empty one
     * clears it before the empty view is asked for.
     */
    private CacheManager.ResultObserver<T> refreshResultObserver = new CacheManager
            .ResultObserver<T>() {
        @Override
        public void result(List<T> data) {
            if (data != null && data.size() > 0) {
                // Trims oversized results when a positive limit is set; for example, with
                // limitCount 5 and 8 items only items 0 to 4 are kept. The default of -1 disables
                // the limit.
                if (controller != null && controller.limitCount > 0 && data.size() > controller.limitCount) {
                    data = data.subList(0, controller.limitCount);
                }
                handleGettedData(mAdapter, true, data);
                // Scrolls back to the top only while the page counter is still 1.
                if (currentPage == 1) easy_recyclerview.scrollToPosition(0);
                showEmptyView(false);
            } else {
                // Passes an empty list instead of null so handleGettedData can still clear the old
                // items.
                handleGettedData(mAdapter, true, new ArrayList<T>());
                showEmptyView(true);
            }
            refreshHandler.finishRefresh();
        }

        @Override
        public void result(List<T> data, CacheManager.DataFilledObserver dataFilledObserver) {
            result(data);
            // The fill callback runs only after the data has been handed to the adapter and the
            // empty state updated.
            if (dataFilledObserver != null) dataFilledObserver.onDataFilled();
        }

        @Override
        public void error() {
            // Because showEmptyView returns early when the adapter still has items, a failed
            // refresh leaves the old list on screen.
            showEmptyView(true);
            refreshHandler.finishRefresh();
        }
    };


    /**
     * 设置空页面文字提示
     *
     * @param tv_empty_txt  文字
     * @param img_empty_txt 图片
     */
    protected void setEmptyMessage(TextView tv_empty_txt, ImageView img_empty_txt) {

    }


    /**
     * The flag is final so the posted Runnable can read it; both views are switched together so
     * exactly one of list and empty view is visible.
     */
    private void showEmptyView(final boolean showEmptyView) {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!showEmptyView) {
                    easy_recyclerview.setVisibility(View
                            .VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                } else {

                    // The empty view only replaces the list when the adapter itself is empty, so a
                    // failed reload keeps earlier items visible.
                    if (getAdapterData() != null && getAdapterData().size() > 0)
                        return;
                    easy_recyclerview.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Pre-increments the counter: from page 1 this asks for page 2.
        getData(false, ++currentPage, loadMoreResultObserver);
    }

    /**
     * Handles load-more results, which are appended through handleGettedData with isRefresh false;
     * limitCount is not applied here.
     */
    private CacheManager.ResultObserver<T> loadMoreResultObserver = new CacheManager
            .ResultObserver<T>() {
        @Override
        public void result(List<T> data) {
            if (data != null && data.size() > 0) {
                handleGettedData(mAdapter, false, data);
            } else {
                // An empty page only shows a toast and keeps the counter advanced.
                ToastUtil.snakeBarToast(mContext, "没有更多数据了!");
            }
            refreshHandler.finishLoadMore();
        }

        @Override
        public void result(List<T> data, CacheManager.DataFilledObserver dataFilledObserver) {
            result(data);
            if (dataFilledObserver != null) dataFilledObserver.onDataFilled();
        }

        @Override
        public void error() {
            // Rolls the counter back so the next load-more asks for the same page again; for
            // example, page 3 fails, the counter returns to 2, and the retry requests 3.
            currentPage--;
            refreshHandler.finishLoadMore();
        }
    };


    /**
     * 在子view中调用，以通知外部adapter有更新了
     */
    protected void notifyDataSetChangedForParent() {
        // Recomputes the empty state from the subclass's own data list, for when items are changed
        // outside the observers.
        List<T> data = getAdapterData();
        if (data != null && data.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    /**
     * Must be called before the view is created; the controller is read in initViewsAndEvents and
     * by refreshResultObserver.
     */
    public void setController(Controller controller) {
        this.controller = controller;
    }

    /**
     * 当外层有{@link WrapContentViewpager}时，调用这个方法进行两者之间的绑定
     *
     * @param conflictSolver
     */
    public void setConflictSolver(ConflictSolver conflictSolver) {
        this.conflictSolver = conflictSolver;
    }

    /**
     * 解决与外层{@link WrapContentViewpager}滚动冲突的方案
     */
    public static class ConflictSolver {

        public WrapContentViewpager viewpager;
        /**
         * Index of this fragment's page inside the outer pager.
         */
        public int currentPosition;

        public ConflictSolver(WrapContentViewpager viewpager, int currentPosition) {
            this.viewpager = viewpager;
            this.currentPosition = currentPosition;
        }
    }

    /**
     * 控制器
     */
    public static class Controller {
        /**
         * 是否使用下拉刷新
         */
        private boolean showSwipeRefreshLayout = true;
        /**
         * 太多数据不要，只要前{@link Controller#limitCount}条
         */
        private int limitCount = -1;

        /**
         * Each setter returns the same instance so calls can be chained, and build simply returns
         * it.
         */
        public Controller showSwipeRefreshLayout(boolean showSwipeRefreshLayout) {
            this.showSwipeRefreshLayout = showSwipeRefreshLayout;
            return this;
        }

        public Controller limitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public Controller build() {
            return this;
        }

    }

    ;

    /**
     * 设置adapter及其数据
     *
     * @return
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * 获取adapter中的数据
     *
     * @return
     */
    protected abstract List<T> getAdapterData();


    /**
     * 获取easy_recylerView的layoutmanager，可选为{@link androidx.recyclerview.widget.LinearLayoutManager},{@link
     * androidx.recyclerview.widget.GridLayoutManager},{@link
     * androidx.recyclerview.widget.StaggeredGridLayoutManager}
     *
     * @return
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 获取数据
     *
     * @param page     当前页
     * @param observer 数据处理器
     */
    protected abstract void getData(boolean isRefresh, int page, CacheManager.ResultObserver<T> observer);

    /**
     * 处理获取到的数据
     *
     * @param adapter   当前adapter
     * @param isRefresh 是否为刷新
     * @param data      获取到的数据
     */
    protected abstract void handleGettedData(RecyclerView.Adapter adapter, boolean isRefresh, List<T> data);

    //必须主动调用这个，来强制刷新
    public void forceToRefresh() {
        // Same effect as a pull-to-refresh, but it can be triggered from outside the fragment.
        currentPage = 1;
        getData(true, 1, refreshResultObserver);
    }
}
