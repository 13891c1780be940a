/*
 * Displays a list of LiveNotesResponse entries in a RecyclerView with an empty placeholder. The
 * list can arrive before or after the view exists: setData always stores it, and onCreateView
 * hands the stored list to the new adapter. setData only updates the adapter and views once
 * onCreateView has run.
 */
package com.torbetro.hpx.UI.play.replay.componentFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.LiveTimeLineAdapter;
import com.torbetro.hpx.response.LiveNotesResponse;

import java.util.List;

public class LiveTimeLineFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LiveTimeLineAdapter adapter;
    private List<LiveNotesResponse> list;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_time_line, null);
        recyclerView =  view.findViewById(R.id.recyclerView);
        adapter=new LiveTimeLineAdapter();
        adapter.setData(list);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void setData(List<LiveNotesResponse> list) {
        this.list=list;
        if(adapter!=null){
            adapter.setData(list);
            // A non-empty list scrolls to its last entry (five notes scroll to position 4) and
            // hides the placeholder; a null or empty list shows it.
            if(list!=null&&list.size()>0){
                recyclerView.smoothScrollToPosition(list.size()-1);
                emptyView.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity s) {

    }
}
