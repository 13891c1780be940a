/*
 * Shows a RecyclerView filled by OverYearsAuestionAdapter and registers a click listener that gets
 * the clicked item's position. The click handler builds an Intent for OverYearsCoverActivity. The
 * fragment makes no requests, and its response handler is empty.
 */
package com.torbetro.hpx.activity.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.OverYearsCoverActivity;
import com.torbetro.hpx.activity.question.adapter.OverYearsAuestionAdapter;

public class OverYearsQuestionFragment extends BaseFragment {


    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_over_years_question, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        OverYearsAuestionAdapter adapter = new OverYearsAuestionAdapter();
        recyclerView.setAdapter(adapter);
        // The listener gets the clicked item's position as an Integer. The position is not used
        // when the Intent is built.
        adapter.setListener(new RecyclerViewClickListener<Integer>() {
            @Override
            public void onItemOnclick(Integer position) {
                Intent intent = new Intent(context, OverYearsCoverActivity.class);
            }
        });
        return view;
    }

    /**
     * This fragment sends no requests of its own, so it has no responses to handle.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {

    }
}
