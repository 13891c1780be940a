/*
 * Shows a deprecated wallet screen with two tabs, one for the wallet fragment and one for the
 * credit fragment, inside a ViewPager. The TabLayout and the ViewPager are linked in both
 * directions: selecting a tab moves the pager, and swiping the pager selects the matching tab.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.MyWalletFragment;
import com.torbetro.hpx.tab5_my.credits.MyCreditFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@Deprecated
public class MyAccountActivityByCZ extends BaseActivity {

	@ViewInject(R.id.tv_top_title)
	TextView tv_top_title;
	@ViewInject(R.id.tab)
	TabLayout tab;
	@ViewInject(R.id.viewpager)
	ViewPager viewpager;
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.layout_tab_viewpager);
		// Injection must follow setContentView, because the annotated fields are looked up in the
		// layout that was just inflated; before this call they are still null.
		ViewUtils.inject(this);
		
		tv_top_title.setText("钱包");
		
		// Only selection matters here. Selecting a tab jumps the pager to the page at the same
		// index, so the tab order must match the fragment array order below.
		tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            	viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
		
		// The fragment array fixes the page order: index 0 is the wallet and index 1 is credits,
		// which getPageTitle mirrors.
		BaseFragmentPagerAdapter pagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), 
				new Fragment[]{MyWalletFragment.create(), 
				MyCreditFragment.create()}
			) {
			@Override
			public CharSequence getPageTitle(int position) {
				switch (position) {
					case 0:
						return "我的钱包";
					case 1:
						return "我的积分";
				}
				// This is only reached for a position other than 0 or 1, which the two-fragment
				// array does not produce.
				return "XX";
			}
		};
        viewpager.setAdapter(pagerAdapter);
        tab.setTabsFromPagerAdapter(pagerAdapter);
        // This is the reverse link: swiping the pager updates the selected tab, so the tab strip
        // does not fall out of step.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
		
	}
	
	@Override
	protected void initData() {
		super.initData();
	}

	@OnClick(R.id.llBack)
	public void backClick(View v){
		finish();
	}
	
	

}
