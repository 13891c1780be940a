/*
 * Binds test papers into rows, showing each paper's p_title; the adapter starts with no data, so
 * items are supplied later through SuperAdapter.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TestPaperBean;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class PhaseTestAdapter extends SuperAdapter<TestPaperBean> {
	public PhaseTestAdapter(Context context) {
		super(context, null, R.layout.adapter_phase_test);
	}

	@Override
	public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TestPaperBean item) {
		TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
		TextView tvLearnedCount = (TextView) holder.findViewById(R.id.tv_learned_count);
		TextView tvLastScore = (TextView) holder.findViewById(R.id.tv_last_score);
		tvTitle.setText(item.p_title);
		// Both counters are cleared on every bind so a reused row never keeps text from an earlier
		// item.
		tvLearnedCount.setText("");
		tvLastScore.setText("");
	}
}
