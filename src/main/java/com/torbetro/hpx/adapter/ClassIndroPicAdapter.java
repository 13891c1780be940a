/*
 * RecyclerView adapter that shows a list of intro images from IndroHeaderBean URLs, with an
 * optional header view at position 0. Every count, type and index method checks whether
 * mHeaderView is set. When it is, adapter positions are one ahead of data indexes, and
 * getRealPosition maps them back before the data list is read.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.fragment.PayClassIndroFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClassIndroPicAdapter extends RecyclerView.Adapter<ClassIndroPicAdapter.ViewHodler> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private List<PayClassIndroFragment.IndroHeaderBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    //header
    private View mHeaderView;

    /**
     * The header adds one row at the top, so an insert at 0 is signalled instead of a full
     * refresh.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Without a header every row is a normal image row; with one, only position 0 is the header.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public ClassIndroPicAdapter(List<PayClassIndroFragment.IndroHeaderBean> data, Context context) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The header holder wraps the supplied view itself instead of inflating a layout.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHodler(mHeaderView);
        }

        View view = mInflater.inflate(R.layout.free_class_indro_pic, parent, false);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {

        Log.e("查看viewType类型", getItemViewType(position) + ".......");
        // The header row has no data entry, so binding stops here.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // With a header, layout position 3 maps to data index 2; without one, the index is the
        // position itself.
        int realPosition = getRealPosition(holder);
        String url = mData.get(realPosition).imgurl;
        // An empty URL leaves the ImageView as it was and no load is started.
        if (holder instanceof ViewHodler && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, holder.mImg);
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when it is present.
        return mHeaderView == null ? mData.size() : mData.size() + 1;
    }

    class ViewHodler extends RecyclerView.ViewHolder {

        private ImageView mImg;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            // The header view has no imgIndro child, so mImg stays null for header holders.
            if (itemView == mHeaderView) {
                return;
            }
            mImg = itemView.findViewById(R.id.imgIndro);
        }
    }
}
