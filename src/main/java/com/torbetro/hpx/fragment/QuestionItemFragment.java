package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SelfAssessmentActivity;
import com.torbetro.hpx.adapter.OptionsListAdapter;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.SelfAssessmentQuestionBean;
import com.torbetro.hpx.view.NoScrollListView;

/**
 * One page of the self-assessment, showing a single question and its options.
 */
public class QuestionItemFragment extends BaseFragment {
	private OptionsListAdapter adapter;
	private SelfAssessmentQuestionBean questionBean;
	private int index;
	private TextView tv_description;
	private NoScrollListView lv_options;
	LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Used by the system when it recreates the fragment; index and question then come back from
	 * the arguments.
	 */
	public QuestionItemFragment() {
	}

	/**
	 * The question is read from SelfAssessmentActivity.questionlist at construction time. That
	 * list must already hold an entry at index, or get throws. Both are kept in the arguments.
	 */
	public QuestionItemFragment(int index) {
		this.index = index;
		questionBean = SelfAssessmentActivity.questionlist.get(index);
		Bundle arguments = new Bundle();
		arguments.putInt("index", index);
		arguments.putSerializable("questionBean", questionBean);
		setArguments(arguments);
	}

	@Override
	public View initView() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		index = getArguments().getInt("index");
		questionBean = (SelfAssessmentQuestionBean) getArguments().getSerializable("questionBean");
		View rootView = inflater.inflate(R.layout.fragment_pager_item, null);
		setUpView(rootView);
		mOperation();
		return rootView;
	}

	private void mOperation() {
		adapter = new OptionsListAdapter(getActivity(),questionBean.getQuestionOptions(),lv_options,index);
		lv_options.setAdapter(adapter);
		tv_description.setText(questionBean.getDescription());


		// Single-choice mode is set only on Honeycomb and later; older versions keep the list's
		// default mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			lv_options.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		}
		lv_options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Redraws the options so the new choice shows, then tells the host through a local
				// broadcast to move to the next question.
				QuestionItemFragment.this.adapter.notifyDataSetChanged();
				Intent intent = new Intent("com.leyikao.jumptonext");
				mLocalBroadcastManager.sendBroadcast(intent);
			}
		});

	}

	private void setUpView(View rootView) {
		tv_description = (TextView) rootView.findViewById(R.id.tv_description);
		lv_options = (NoScrollListView) rootView.findViewById(R.id.lv_options);
	}



	@Override
	public void initData() {

	}
}
