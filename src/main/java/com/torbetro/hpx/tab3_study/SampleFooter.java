/*
 * Provides a list footer with three mutually exclusive child views, inflated from
 * common_load_more_button: ready to load more, loading, and no more data. Each constructor
 * inflates the layout and applies the initial PREPARE_TO_LOAD_MORE state, so exactly one child is
 * visible from the start.
 */
package com.torbetro.hpx.tab3_study;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbetro.hpx.R;

public class SampleFooter extends RelativeLayout {

	enum State {
		PREPARE_TO_LOAD_MORE, LOADING, NO_MORE_DATA
	};

	private State mState = State.PREPARE_TO_LOAD_MORE;
	private View ll_prepare_to_load_more;
	private View ll_loading;
	private View ll_no_more_data;

	public SampleFooter(Context context) {
		super(context);
		init(context);

	}

	public SampleFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SampleFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		// Passing this as root attaches the layout to the footer, and the returned view is the
		// footer itself.
		View viewContainer = inflate(context, R.layout.common_load_more_button,
				this);
		ll_prepare_to_load_more = viewContainer
				.findViewById(R.id.ll_prepare_to_load_more);
		ll_loading = viewContainer.findViewById(R.id.ll_loading);
		ll_no_more_data = viewContainer.findViewById(R.id.ll_no_more_data);

		setState(mState);
	}

	/**
	 * Makes only the child for the given state visible. A null state is stored but leaves the
	 * visibility unchanged.
	 */
	public void setState(State state) {
		mState = state;

		if (mState == State.PREPARE_TO_LOAD_MORE) {
			ll_prepare_to_load_more.setVisibility(View.VISIBLE);
			ll_loading.setVisibility(View.GONE);
			ll_no_more_data.setVisibility(View.GONE);
		} else if (mState == State.LOADING) {
			ll_prepare_to_load_more.setVisibility(View.GONE);
			ll_loading.setVisibility(View.VISIBLE);
			ll_no_more_data.setVisibility(View.GONE);
		} else if (mState == State.NO_MORE_DATA) {
			ll_prepare_to_load_more.setVisibility(View.GONE);
			ll_loading.setVisibility(View.GONE);
			ll_no_more_data.setVisibility(View.VISIBLE);
		}
	}

	public State getmState() {
		return mState;
	}

	/**
	 * Only stores the value without touching visibility; setState both stores the state and
	 * updates the views.
	 */
	public void setmState(State mState) {
		this.mState = mState;
	}

}
