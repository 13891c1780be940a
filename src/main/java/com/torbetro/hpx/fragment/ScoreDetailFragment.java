/*
 * Shows a list of point records that are either income or expenditure, chosen by an int type kept
 * in the fragment arguments. onCreateView reads the type, attaches an empty adapter and fires one
 * request. The result comes back through handleSuccessResponse, which fills the adapter only when
 * the response URL is one of the two record endpoints.
 */
package com.torbetro.hpx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.ScoreDetailAdapter;
import com.torbetro.hpx.request.ScoreExpenditureRequest;
import com.torbetro.hpx.request.ScoreIncomeRequest;

import java.util.List;

/**
 * 积分明细
 */

public class ScoreDetailFragment extends BaseFragment {

    private RecyclerView recyclerView;// 列表

    /**
     * The field is read again from the arguments in onCreateView, so after the system recreates
     * the fragment through the empty constructor, the arguments are the only source of the value.
     */
    private int type;
    private ScoreDetailAdapter adapter;

    /**
     * Used by the system when it recreates the fragment; type then comes back from the arguments.
     */
    public ScoreDetailFragment() {
    }

    /**
     * Type 0 loads income records. Any other value loads expenditure records. The type is kept in
     * the arguments.
     */
    public ScoreDetailFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score_detail, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // This depends on arguments having been set. A Bundle without the key gives 0, which
        // selects income.
        type = getArguments().getInt("type");

        // The adapter starts empty and gets its rows only when a matching success response
        // arrives.
        adapter = new ScoreDetailAdapter();
        recyclerView.setAdapter(adapter);

        if (type == 0) {
            makeIncome();
        } else {
            makeExpenditure();
        }

        return view;
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    private void makeExpenditure() {
        ScoreExpenditureRequest request = new ScoreExpenditureRequest();
        // makeRequest hands the request to the base class, and the reply arrives in
        // handleSuccessResponse keyed by its URL.
        makeRequest(request);
    }

    private void makeIncome() {
        ScoreIncomeRequest request = new ScoreIncomeRequest();
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        // One handler serves both request types, and responses for any other URL are ignored here.
        if (url.equals("/MemberPoint/MemberPoint/income") || url.equals("/MemberPoint/MemberPoint/expenditure")) {
            List responseList = entity.getResponseList();
            // The raw list from the response is passed through unchecked, so the adapter must
            // accept whatever element type the endpoint returns.
            adapter.setData(responseList);
        }
    }
}
