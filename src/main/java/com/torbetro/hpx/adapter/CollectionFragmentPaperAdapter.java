/*
 * Pager adapter that serves a fixed list of fragments as pages and takes each tab title from a
 * parallel list by the same index.
 */
package com.torbetro.hpx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CollectionFragmentPaperAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentByCZList;
	private List<String> titleList;
	
	public CollectionFragmentPaperAdapter(FragmentManager fm,
			List<Fragment> fragmentByCZList, List<String> titleList) {
		super(fm);
		this.fragmentByCZList = fragmentByCZList;
		this.titleList=titleList;
	}

	@Override
	public Fragment getItem(int index) {
		return fragmentByCZList.get(index);
	}
	@Override
	public int getCount() { 
		// A null fragment list gives zero pages.
		return fragmentByCZList == null?0:fragmentByCZList.size(); 
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// titleList must have an entry for every fragment index, because it is read by the same
		// position.
		return titleList.get(position);
	}

}
