/*
 * Shows the subconversation list layout on top of the base activity's view setup, whose super call
 * runs first.
 */
package com.torbetro.hpx.activity.rong_im;

import android.os.Bundle;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

public class SubConversationListActivity extends BaseActivity{

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.subconversation_list);
	}
}
