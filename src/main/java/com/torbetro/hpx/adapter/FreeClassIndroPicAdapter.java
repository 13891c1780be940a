/*
 * Shows a list of image URLs in a RecyclerView, one inflated picture row per string, with each
 * image fetched through the Universal Image Loader singleton. The list is held by reference from
 * the constructor, so later changes to it appear only after the caller notifies the adapter.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FreeClassIndroPicAdapter extends RecyclerView.Adapter<com.torbetro.hpx.adapter.FreeClassIndroPicAdapter.ViewHodler> {


    private List<String> mData;
    private Context mContext;
    private LayoutInflater mInflater;


    public FreeClassIndroPicAdapter(List<String> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.free_class_indro_pic, viewGroup, false);
        ViewHodler hodler = new ViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler viewHodler, int i) {
        // An empty or null URL skips the load, so a recycled holder keeps whatever image it last
        // showed.
        String url = mData.get(i);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, viewHodler.mImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return mData == null ? 0 : mData.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView mImg;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);
            mImg = (ImageView) itemView.findViewById(R.id.imgIndro);
        }
    }
}
