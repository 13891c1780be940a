/*
 * Shows a list of related course items built from a JSON array string, or an empty-state view when
 * there are none. onCreateView finds the RecyclerView and the empty layout, and setCustom_list
 * uses both, so it must run after the view exists. Parsed items are kept in listData, which
 * getListData hands out directly.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.AboutCourseAdapter;
import com.torbetro.hpx.base.BaseNewFragment;
import com.torbetro.hpx.entity.PlayDetailInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AdCourseDetailRightFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdCourseDetailRightFragment extends BaseNewFragment {

    private static final String ARG_PARAM1 = "param1";
    private String custom_list;
    private String mParam1;
    private RecyclerView recyclerView;

    public AdCourseDetailRightFragment() {
    }
    /**
     * Items collected by setCustom_list; that method appends without clearing, so repeated calls
     * extend the same list.
     */
    private List<PlayDetailInfo.CustomListBean> listData = new ArrayList<>();
    private LinearLayout llEmpty;

    public static AdCourseDetailRightFragment newInstance(String param1) {
        AdCourseDetailRightFragment fragment = new AdCourseDetailRightFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ad_course_detail_right, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        llEmpty   = view.findViewById(R.id.llEmpty);
        return view;
    }

    /**
     * Each array element is re-serialized and mapped by Gson onto CustomListBean. A parse error
     * stops the loop but keeps the items added before it, and those items are still shown.
     */
    public void setCustom_list(String custom_list) {
        this.custom_list = custom_list;
        if(!TextUtils.isEmpty(custom_list)){
            try {
                JSONArray jsonArray = new JSONArray(custom_list);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    PlayDetailInfo.CustomListBean info = gson.fromJson(jsonObject.toString(),PlayDetailInfo.CustomListBean.class);
                    listData.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            llEmpty.setVisibility(View.GONE);
            // A new adapter is attached on each call and given the whole listData.
            AboutCourseAdapter mAdapter = new AboutCourseAdapter(getActivity());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(listData);

            // Visibility follows the adapter count: an input of [] gives zero items, so the empty
            // view shows and the list is hidden.
            if (mAdapter.getItemCount()==0){
                llEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else {
                llEmpty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }


        }else {
            // For a null or empty string only the empty view is made visible; the list's
            // visibility is left as it was.
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the field itself, so callers see items added by later calls.
     */
    public List<PlayDetailInfo.CustomListBean> getListData() {
        return listData;
    }

    @Override
    protected void requestData() {
    }
}
