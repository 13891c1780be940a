/*
 * Shows picked image paths followed by an "add" tile, capped at three cells. With fewer than three
 * images, the last cell is the add tile. With three or more, only the first three images appear
 * and there is no add tile. Taps on add and delete go to listeners that the caller must set before
 * the user can tap.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbetro.common.utils.ImageLoader;
import com.torbetro.common.utils.ScreenAdapter;
import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;

public class AddImageAdapter extends BaseRecyclerAdapter<String> {

    private final int ADD = 0;
    private final int NORMAL = 1;

    private RecyclerViewClickListener<String> deleteListener;
    private RecyclerViewClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL)
            return ViewHolder.createViewHolder(parent, R.layout.item_added_image);
        return ViewHolder.createViewHolder(parent, R.layout.item_add_image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == ADD) {
            holder.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add listener must be set. It always receives null, because the tap
                    // carries no item.
                    listener.onItemOnclick(null);
                }
            });
        } else {
            ImageView view = holder.getView(R.id.imageView);
            // The corner radius is 5 scaled by the app density, so a density of 3 gives 15.
            ImageLoader.loadImageViewFillet(holder, data.get(position), view, (int) (ScreenAdapter.getMatchInfo().getAppDensity() * 5));
            holder.setOnClickListener(R.id.del, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete listener receives the path at the position captured when the row
                    // was bound.
                    deleteListener.onItemOnclick(data.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With no data, the single cell is the add tile.
        if (data == null)
            return 1;
        // One image gives 2 cells and two images give 3, each ending with the add tile. Three
        // images give 3 cells, and five images also give 3, all showing images.
        if (data.size() + 1 > 3)
            return 3;
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 means the data is null or empty. This check runs first, so null data never
        // reaches data.size() below.
        if (getItemCount() == 1)
            return ADD;
        // The add tile sits right after the last image. When three or more images fill every cell,
        // this position is never reached.
        if (position == data.size())
            return ADD;
        return NORMAL;
    }

    public void setDeleteListener(RecyclerViewClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }
}
