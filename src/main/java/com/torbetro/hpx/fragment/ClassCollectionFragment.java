/*
 * Shows a collection list with an edit mode and a select-all action. onLazyLoad builds the list
 * and installs ClassCollectionAdapter, or shows the empty view when there are no items. Edit mode
 * toggles from two sources, a "collection_delete" broadcast and a delete icon the host passes to
 * setDeleteButtion, and both toggle only when the adapter has rows. While editing, the bottom bar
 * is shown and its select-all and delete taps go through onClick.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.adapter.ClassCollectionAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.tab1_home.QuestionsAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class ClassCollectionFragment extends BaseFragmentByCZ implements QuestionsAdapter.Callback, View.OnClickListener {
    private ClassCollectionAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * True while the edit bar is showing; onEdit flips it and passes it to the adapter.
     */
    private boolean mEditing = false;
    private LinearLayout mEditll;
    private RelativeLayout rl_empty;
    private BroadcastReceiver deleteRceiver;

    @Override
    protected void onLazyLoad() {
        getData();
    }

    private void getData() {
        // Builds two items with fixed titles, so on this path the non-empty branch is taken.
        List<HomePageBigBean.FreeSubItem> list = new ArrayList<>();
        HomePageBigBean.FreeSubItem freeSubItem = new HomePageBigBean.FreeSubItem();
        freeSubItem.setStitle("标题一");
        list.add(freeSubItem);
        HomePageBigBean.FreeSubItem freeSubItem2 = new HomePageBigBean.FreeSubItem();
        freeSubItem2.setStitle("标题二");
        list.add(freeSubItem2);
        if (list.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.GONE);
            mAdapter = new ClassCollectionAdapter(getActivity(), list);
            // The callback is set before attaching, so row selections reach onSelectQuestion.
            mAdapter.setCallback(this);
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout__colletion_fragment;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mEditll = rootView.findViewById(R.id.ll_edit);
        rl_empty = rootView.findViewById(R.id.rl_empty);
        rootView.findViewById(R.id.tv_select_all).setOnClickListener(this);
        rootView.findViewById(R.id.tv_delete).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Register only once; it is unregistered in onDestroy
        if (deleteRceiver == null) {
            deleteRceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Requiring a non-empty adapter keeps edit mode from opening over the empty
                    // view or before the first load.
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        onEdit();
                    }
                }
            };
            getActivity().registerReceiver(deleteRceiver, new IntentFilter("collection_delete"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteRceiver != null) {
            // unregisterReceiver throws if the receiver is not registered with this activity; the
            // exception is only printed and teardown continues.
            try {
                getActivity().unregisterReceiver(deleteRceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call flips mEditing, shows or hides the bottom bar to match, and tells the adapter;
     * mAdapter must be non-null, which both callers check first.
     */
    private void onEdit() {
        mEditing = !mEditing;
        if(mEditing){
            mEditll.setVisibility(View.VISIBLE);
        }else{
            mEditll.setVisibility(View.GONE);
        }
        mAdapter.setEditing(mEditing);
    }

    private void onSelectAll() {
        mAdapter.selectAll();
    }


    /**
     * Lets the host wire its own delete icon to the same edit toggle as the broadcast; a null view
     * is ignored.
     */
    public void setDeleteButtion(ImageView imageView){
        if(imageView !=null){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.i("----","----题库监听---");
                    if (mAdapter != null && mAdapter.getItemCount() > 0) {
                        onEdit();
                    }
                }
            });
        }
    }
    @Override
    public void onSelectQuestion(int position) {

    }

    @Override
    public void onClick(View v) {
        // Only the select-all and delete buttons register this listener in initViewsAndEvents; any
        // other id falls through unhandled.
        switch (v.getId()) {
            case R.id.tv_select_all:
                onSelectAll();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
        }
    }

    private void onDelete() {

    }
}
