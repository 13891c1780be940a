/*
 * Shows each purchased course with its title, its validity date range and a nested three-column
 * picture grid. The grid's PicSelectAdapter is created the first time a position is bound and
 * cached by position. The picture list survives recycling and can be read back through getPicData.
 * updata clears both the rows and the cache before showing a single course.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyReStudyAdapter extends RecyclerView.Adapter<ApplyReStudyAdapter.ViewHolder> {

    private Context mContext;
    private List<BuyedCourseBean> mData;
    private LayoutInflater mInflater;
    /**
     * Maps row position to that row's picture adapter, so rebinding a position reuses the same
     * adapter and its data.
     */
    private Map<Integer, PicSelectAdapter> mAdapterMap;
    /**
     * Must be set before rows are bound. Only adapters created after it is set receive it.
     */
    private PicSelectAdapter.PicListener mPicListener;

    public ApplyReStudyAdapter(List<BuyedCourseBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mAdapterMap = new HashMap<>();
    }

    public void setPicListener(PicSelectAdapter.PicListener picListener) {
        this.mPicListener = picListener;
    }

    /**
     * Returns the picture list of the adapter cached for that position. Returns null when the
     * position has not been bound since the last updata.
     */
    public List<String> getPicData(Integer position) {
        if (mAdapterMap != null && mAdapterMap.containsKey(position)) {
            return mAdapterMap.get(position).getData();
        }
        return null;
    }

    /**
     * Replaces every row with the single bean. Adapters already in mAdapterMap are dropped, so each
     * row gets a new adapter on its next bind.
     */
    public void updata(BuyedCourseBean bean) {
        mAdapterMap.clear();
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        mData.add(bean);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_restudy_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BuyedCourseBean data = mData.get(position);
        holder.tvCName.setText(data.title);
        // time_start and time_end are parsed with Utils.parseLong and formatted as dates, joined
        // as "start - end".
        holder.tvExpiryDate.setText(DateUtil.longToDateOnly(Utils.parseLong(data.time_start)) + " - "
                + DateUtil.longToDateOnly(Utils.parseLong(data.time_end)));

        PicSelectAdapter adapter;
        // The adapter is created from data.imgList only on the first bind of a position. Later
        // binds reuse it, even if the bean at that position has changed, until updata clears the
        // map.
        if (mAdapterMap.keySet().contains(position)) {
            adapter = mAdapterMap.get(position);
        } else {
            adapter = new PicSelectAdapter(data.imgList, mContext);
            adapter.setListener(mPicListener);
            mAdapterMap.put(position, adapter);
        }
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCName;
        TextView tvExpiryDate;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCName = (TextView) itemView.findViewById(R.id.tvCName);
            tvExpiryDate = (TextView) itemView.findViewById(R.id.tvExpiryDate);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

            // The layout manager and spacing decoration are set up once per holder here, not in
            // onBindViewHolder. Adding a decoration on each bind would stack the spacing on
            // recycled holders.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(mContext, 9), true));
        }
    }

}
