/*
 * Shows the fragment_random_question layout and loads no data; handleSuccessResponse is empty, so
 * any response that reaches this fragment is ignored.
 */
package com.torbetro.hpx.activity.question.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;

/**
 * 随机一题
 */

public class RandomQuestionFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_random_question, null);
        return view;
    }

    @Override
    public void handleSuccessResponse(String requestUrl, BaseResponseEntity entity) {

    }
}
