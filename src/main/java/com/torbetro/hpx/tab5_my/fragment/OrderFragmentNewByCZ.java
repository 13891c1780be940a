/*
 * Shows a two-page order screen, unpaid orders first and paid orders second, using the
 * tab-and-pager setup of BaseTabFragment. BaseTabFragment calls the overridden hooks here for the
 * adapter, the tab styling and the back arrow. View setup registers a local receiver for the
 * "pay_success" action, and that receiver moves the pager to the paid page. The receiver is
 * removed in onDestroy, so the receiver lives from view setup until the fragment is destroyed.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseTabFragment;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单界面
 */
@Deprecated
public class OrderFragmentNewByCZ extends BaseTabFragment {
    @ViewInject(R.id.llBack)
    View llBack;
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.lin_save1)
    LinearLayout lin_save1;
    @ViewInject(R.id.tv_top_save)
    private TextView tv_top_save;
    /**
     * Both fields are set in initViewsAndEvents and used again in onDestroy, so onDestroy depends
     * on view setup having run first.
     */
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver paySuccessReceiver;
    /**
     * Index of the page to show: 0 is the unpaid page and 1 is the paid page, in the order of the
     * array in getAdapter.
     */
    private int tabPosition = 0;

    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        paySuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Logs the index held before the switch, so the first broadcast logs 0.
                Log.e("Recevier1", "接收到:" + tabPosition);
                tabPosition = 1;
                ownViewpagerReference.get().setCurrentItem(tabPosition);
            }
        };
        // LocalBroadcastManager only delivers broadcasts sent through the same manager inside this
        // process.
        localBroadcastManager.registerReceiver(paySuccessReceiver, new IntentFilter("pay_success"));
    }

    @Override
    protected boolean showBackArrowOnTab() {
        return true;
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fm) {
        // The array order fixes the page indices: ToPayOrderFragmentNewByCZ is page 0 and
        // AlreadyPayedOrderFragmentNewByCZ is page 1, and both the receiver and getPageTitle rely
        // on this order.
        return new BaseFragmentPagerAdapter(fm, new Fragment[]{new ToPayOrderFragmentNewByCZ(), new AlreadyPayedOrderFragmentNewByCZ()}) {
            @Override
            public CharSequence getPageTitle(int position) {
                CharSequence tabTitle = null;
                // Titles follow the page order: 0 is "awaiting payment" and 1 is "paid". Any other
                // index gets "XX".
                switch (position) {
                    case 0:
                        tabTitle = "待付款";
                        break;
                    case 1:
                        tabTitle = "已付款";
                        break;
                    default:
                        tabTitle = "XX";
                        break;
                }
                return tabTitle;
            }
        };
    }

    @Override
    protected void setUpTabStyle(TabLayout tabLayout, View llBack) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // With fixed mode and center gravity, a wrap-content width keeps the two tabs together in
        // the middle instead of spreading them across the bar.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.selector_tab_text));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
        llBack.setBackgroundResource(R.color.topBack_normal);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no broadcast reaches the receiver while the
        // fragment is torn down.
        localBroadcastManager.unregisterReceiver(paySuccessReceiver);
        super.onDestroy();
    }
}
