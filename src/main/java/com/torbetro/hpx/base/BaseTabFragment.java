/*
 * Base fragment that shows a tab strip above a WrapContentViewpager and links the two, so a tab
 * click moves the pager and a swipe moves the tab selection. Subclasses supply the pager adapter
 * and can override hooks for a back arrow, a right-hand text button, the tab mode and extra
 * set-up. initViewsAndEvents decides between two tab layouts: the full-width tabLayout_tab, or the
 * tab inside a blue wrapper styled by setUpTabStyle2. It then installs the adapter, wires
 * listeners to whichever strip is visible and calls doAfterInitView last. The static pager
 * reference is shared by every instance, while ownViewpagerReference keeps this fragment's own
 * pager for onTabSelected.
 */
package com.torbetro.hpx.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.view.WrapContentViewpager;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * 基于TabLayout的Fragment基类{@link BaseFragmentByCZ}
 */
public abstract class BaseTabFragment extends BaseFragmentByCZ implements TabLayout.OnTabSelectedListener {

    protected TabLayout tab;
    protected View fl_title_root;
    protected BaseFragmentPagerAdapter pagerAdapter;
    protected FragmentManager mFragmentManager;
    /**
     * Overwritten by every instance when it builds its view, so it points at the pager of
     * whichever tab fragment was set up most recently.
     */
    protected static WeakReference<WrapContentViewpager> wrapContentViewpagerReference;
    /**
     * This instance's own pager, used by its tab listener and by subclasses after set-up.
     */
    protected WeakReference<WrapContentViewpager> ownViewpagerReference;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_tab_viewpager;
    }

    @Override
    protected void onLazyLoad() {
        // do nothing .
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // Lets xUtils bind the annotated fields of subclasses to this view.
        ViewUtils.inject(this, view);
        fl_title_root = view.findViewById(R.id.fl_title_root);
        tab = (TabLayout) view.findViewById(R.id.tab);
        View tab_wrapper = view.findViewById(R.id.rl_tab_wrapper);
        View llBackOnTab = view.findViewById(R.id.llBackOnTab);
        ImageView ivArrowOnTab = view.findViewById(R.id.ivArrowOnTab);
        llBackOnTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        TextView tv_top_save_onTab = view.findViewById(R.id.tv_top_save_onTab);

        // The hook both configures the button text and decides its visibility, so a subclass sets
        // up the TextView and returns true.
        if (!showRightButtonOnTab(tv_top_save_onTab)) {
            tv_top_save_onTab.setVisibility(View.GONE);
        } else {
            tv_top_save_onTab.setVisibility(View.VISIBLE);
        }
        TabLayout tabLayout_tab=view.findViewById(R.id.tabLayout_tab);
        // showTablayout_tab is evaluated again further down when listeners are attached, so an
        // override must return the same answer on both calls or the listeners would go to the
        // hidden tab strip.
        if(showTablayout_tab(tabLayout_tab)){
            view.findViewById(R.id.view_tabLayout_line).setVisibility(View.VISIBLE);
            tabLayout_tab.setVisibility(View.VISIBLE);
            tab_wrapper.setVisibility(View.GONE);

            tabLayout_tab.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout_tab.setTabMode(TabLayout.MODE_FIXED);
        }else {
            view.findViewById(R.id.view_tabLayout_line).setVisibility(View.GONE);
            tabLayout_tab.setVisibility(View.GONE);
            tab_wrapper.setVisibility(View.VISIBLE);
            setUpTabStyle2(tab, tab_wrapper);
        }

        if (!showBackArrowOnTab()) {
            llBackOnTab.setVisibility(View.GONE);
        } else {
            llBackOnTab.setVisibility(View.VISIBLE);
        }

        wrapContentViewpagerReference = new  WeakReference<WrapContentViewpager>((WrapContentViewpager) view.findViewById(R.id.viewpager));
        // Copied at once so this instance keeps its own pager even after another instance replaces
        // the static reference.
        ownViewpagerReference = wrapContentViewpagerReference;
        // Keeps two pages on each side of the current one alive.
        wrapContentViewpagerReference.get().setOffscreenPageLimit(2);
        fl_title_root.setVisibility(View.GONE);
        mFragmentManager = getChildFragmentManager();
        pagerAdapter = getAdapter(mFragmentManager);
        wrapContentViewpagerReference.get().setAdapter(pagerAdapter);
        if(showTablayout_tab(tabLayout_tab)){
            tabLayout_tab.setOnTabSelectedListener(this);
            // Creates one tab per adapter page; together with the page-change listener below and
            // onTabSelected this keeps tab and pager in step in both directions.
            tabLayout_tab.setTabsFromPagerAdapter(pagerAdapter);
            wrapContentViewpagerReference.get().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout_tab));
        }else {
            tab.setOnTabSelectedListener(this);
            tab.setTabsFromPagerAdapter(pagerAdapter);
            wrapContentViewpagerReference.get().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        }
        // Passes page 0, the page shown first.
        wrapContentViewpagerReference.get().resetHeight(0);
        // Runs after the adapter and listeners are in place, so subclasses can use pagerAdapter
        // and ownViewpagerReference here.
        doAfterInitView();
    }

    /**
     * 是否在tab上显示返回箭头
     *
     * @return
     */
    protected boolean showBackArrowOnTab() {
        return false;
    }

    /**
     * 如果要在tab右边显示文字按钮，重写本方法返回true，并在本方法中设置文字等信息
     *
     * @param tv
     */
    protected boolean showRightButtonOnTab(TextView tv) {
        return false;
    }
    /**
     * 是否使用tablayout_title模式 0:TextView控制tab标题 1:tablayout-tab作tab标题
     */
    protected boolean showTablayout_tab(TabLayout tab){
        return false;
    };

    protected void doAfterInitView() {
        // do nothing .
    }

    protected abstract BaseFragmentPagerAdapter getAdapter(FragmentManager fm);

    protected void  setUpTabStyle(TabLayout layout, View tab_wrapper) {
    }

    /**
     * Fixed, centered tabs sized to their content, so the strip sits in the middle of the blue
     * wrapper; the tab must already have layout params from its parent.
     */
    protected void  setUpTabStyle2(TabLayout layout, View tab_wrapper) {
        layout.setTabMode(TabLayout.MODE_FIXED);
        layout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // 设置tablayout本身的宽高
        ViewGroup.LayoutParams layoutParams = layout
                .getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(layoutParams);
        tab_wrapper.setBackgroundResource(R.color.font_color_blue);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The weak reference may have been cleared, or this may run before set-up; in either case
        // the selection is ignored.
        WrapContentViewpager viewpager = ownViewpagerReference == null ? null : ownViewpagerReference.get();
        if (viewpager == null) return;
        viewpager.setCurrentItem(tab.getPosition());
        // Also tells the pager and the adapter which page is current, using the same tab index.
        viewpager.resetHeight(tab.getPosition());
        pagerAdapter.setCurrentPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
