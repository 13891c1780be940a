/*
 * Drives a province picker with three kinds of row. Position 0 shows the located province,
 * position 1 a grid of hot provinces, and each later position a nested list of the provinces held
 * in listProvince at that same index. Every nested list gets a new adapter on each bind. A tap in
 * any of them ends in OnItemClickListener with the province name, id, latitude and longitude. The
 * item count comes from listProvince alone, so its first two entries are covered by the location
 * and hot rows and are never drawn.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.IAdapter.decoration.GridItemDecoration;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.ProvinceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ProvinceListAdapter extends RecyclerView.Adapter<ProvinceListAdapter.BaseViewHolder> {
    private List<ProvinceInfo.ListBean> listProvince;
    private Context mContext;


    /**
     * View type ids for the first two rows; they differ from the 0 that the base getItemViewType
     * returns for every later row.
     */
    private static final int VIEW_TYPE_LOCATION = 10;
    private static final int VIEW_TYPE_HOT = 11;
    private List<ProvinceInfo.HotBean> mHotData;
    private String locationProvince;
    /**
     * Passed to the hot grid on each bind to mark the chosen province; it is set only in the
     * constructor.
     */
    private String selectProvince = "";

    public ProvinceListAdapter(Context context, List<ProvinceInfo.ListBean> listProvince, List<ProvinceInfo.HotBean> hot, String locationProvince, String selectProvince) {
        this.listProvince = listProvince;
        this.mContext = context;
        this.mHotData = hot;
        this.locationProvince = locationProvince;
        this.selectProvince = selectProvince;
    }

    /**
     * Replaces both lists and rebinds every row, so the hot grid and the nested lists are rebuilt
     * from the new data.
     */
    public void updateData(List<ProvinceInfo.ListBean> datas, List<ProvinceInfo.HotBean> hot) {
        this.listProvince = datas;
        this.mHotData = hot;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String province, String id, String lat, String lng);
    }

    //定位省份的更改
    public void updateLocate(String province) {
        this.locationProvince = province;
        // Only row 0 shows the located province, so only that row is refreshed.
        notifyItemChanged(0);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;

        // The holder class made here is what onBindViewHolder tests with instanceof to decide what
        // to bind.
        switch (viewType) {
            case VIEW_TYPE_LOCATION:
                View locationView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_province_location,
                        parent, false);
                holder = new LocationViewHolder(locationView);
                break;
            case VIEW_TYPE_HOT:
                View hotView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_province_hot,
                        parent, false);
                holder = new HotViewHolder(hotView);
                break;
            default://默认的省份列表
                View defaultView = LayoutInflater.from(mContext).inflate(R.layout.item_rv_provice_default,
                        parent, false);
                holder = new DefaultViewHolder(defaultView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        //定位省份
        if (holder instanceof LocationViewHolder) {

            ((LocationViewHolder) holder).tvLocation.setText(locationProvince);

            ((LocationViewHolder) holder).tvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The located province has no id or coordinates, so empty strings are
                        // passed for them.
                        listener.onItemClick(locationProvince, "", "", "");
                    }
                }
            });

        }


        //热门省份

        if (holder instanceof HotViewHolder) {
            // A new grid adapter is built each time this row binds; its items are HotBean entries,
            // which the click handler casts back.
            GridProvinceAdapter provinceAdapter = new GridProvinceAdapter(R.layout.item_gv_province_hot, mHotData);
            ((HotViewHolder) holder).rvHot.setAdapter(provinceAdapter);
            provinceAdapter.setSelectProvince(selectProvince);
            provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProvinceInfo.HotBean hotBean = (ProvinceInfo.HotBean) adapter.getItem(position);
                    //回调
                    if (listener != null) {
                        listener.onItemClick(hotBean.getProvince(), hotBean.getId(), hotBean.getLat(), hotBean.getLng());
                    }

                }
            });

        }

        if (holder instanceof DefaultViewHolder) {
            // The adapter position indexes listProvince directly, so position 2 shows entry 2; a
            // null entry returns early and leaves the row as it was last bound.
            int pos = holder.getAdapterPosition();
            ProvinceInfo.ListBean listBean = listProvince.get(pos);
            if (listBean == null) return;


            DefaultProvinceAdapter defaultProvinceAdapter = new DefaultProvinceAdapter(R.layout.item_rv_province,
                    listBean.getProvince_list());

            DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_rv_divider_gray_full);
            itemDecoration.setDrawable(drawable);
            // Holders are reused, so the divider is added only while the nested list has none;
            // otherwise every rebind would add another.
            if (((DefaultViewHolder) holder).rvDefault.getItemDecorationCount() == 0) {
                ((DefaultViewHolder) holder).rvDefault.addItemDecoration(itemDecoration);
            }
            ((DefaultViewHolder) holder).rvDefault.setAdapter(defaultProvinceAdapter);

            defaultProvinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ProvinceInfo.ListBean.ProvinceListBean province_listBean = (ProvinceInfo.ListBean.ProvinceListBean) adapter.getItem(position);
                   //回调
                    if (listener != null) {
                        listener.onItemClick(province_listBean.getProvince(),
                                province_listBean.getId(),
                                province_listBean.getLat(),
                                province_listBean.getLng());
                    }

                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the location and hot rows.
        return listProvince == null ? 0 : listProvince.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_LOCATION;
        }

        if (position == 1) {
            return VIEW_TYPE_HOT;
        }

        return super.getItemViewType(position);
    }

    /**
     * Common parent, so onCreateViewHolder can return any of the three holder kinds through one
     * type.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LocationViewHolder extends BaseViewHolder {
        TextView tvLocation;

        LocationViewHolder(View itemView) {
            super(itemView);
            tvLocation = itemView.findViewById(R.id.tv_location);
        }
    }

    public static class DefaultViewHolder extends BaseViewHolder {
        RecyclerView rvDefault;


        DefaultViewHolder(View itemView) {
            super(itemView);
            rvDefault = itemView.findViewById(R.id.rv_default);
        }
    }

    public static class HotViewHolder extends BaseViewHolder {
        RecyclerView rvHot;


        /**
         * The grid spacing decoration is added here, once per holder when it is created, so
         * rebinding never adds a second one.
         */
        HotViewHolder(View itemView) {
            super(itemView);
            rvHot = itemView.findViewById(R.id.rv_hot);
            rvHot.setHasFixedSize(true);
            int spaceSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);
            rvHot.addItemDecoration(new GridItemDecoration(3, spaceSize));
        }
    }


}
