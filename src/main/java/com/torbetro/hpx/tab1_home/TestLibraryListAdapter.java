/*
 * Feeds a ListView with a fixed 20 rows, each holding a horizontal RecyclerView of 5 test items.
 * Row views are inflated once and reused through convertView, with their ViewHolder kept in the
 * view tag, so the nested RecyclerView and its adapter are built only on first inflation. Tapping
 * any nested item forwards to the Callback given to setCallback, which carries no position or item
 * data; with no callback set, taps do nothing.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

public class TestLibraryListAdapter extends BaseAdapter {

    interface Callback {
        void onStartTest();
    }

    private Callback mCallback;
    private Context mContext;
    private LayoutInflater mInflater;

    public TestLibraryListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public int getCount() {
        // The row count is fixed and does not depend on any data held by the adapter.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view gets a new ViewHolder, which tags itself onto the view; a recycled view
        // reads that tag back instead of rebuilding the nested list.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_test_list, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {

        private TextView mTypeTv;
        private RecyclerView mRecyclerView;
        private NestedAdapter mAdapter;

        public ViewHolder(View v) {
            mTypeTv = (TextView) v.findViewById(R.id.tv_test_type);
            mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
            mAdapter = new NestedAdapter();

            // The horizontal layout lets the 5 nested items scroll sideways within one row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(TestLibraryListAdapter.this.mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);

            v.setTag(this);
        }

    }

    class NestedAdapter extends RecyclerView.Adapter<NestedViewHolder> {

        @Override
        public void onBindViewHolder(NestedViewHolder holder, int position) {
            // Only the final position shows the tail: with 5 items, position 4 gives 4 + 1 == 5,
            // so its tail is visible and positions 0 to 3 hide theirs.
            holder.setIsLast(position + 1 == getItemCount());
        }

        @Override
        public NestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.item_test, parent, false);
            return new NestedViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return 5;
        }

    }

    class NestedViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageIv;
        private TextView mCountTv;
        private TextView mTitleTv;
        private View mTailView;

        NestedViewHolder(View v) {
            super(v);
            v.setTag(this);

            mImageIv = (ImageView) v.findViewById(R.id.iv_image);
            mCountTv = (TextView) v.findViewById(R.id.tv_learner_count);
            mTitleTv = (TextView) v.findViewById(R.id.tv_title);
            mTailView = v.findViewById(R.id.tail);

            // The listener is attached once per holder and reads mCallback at click time, so a
            // callback set after the views exist still receives clicks.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onStartTest();
                    }
                }
            });
        }

        public void setIsLast(boolean isLast) {
            if (isLast) {
                mTailView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a hidden tail takes no space in the item layout.
                mTailView.setVisibility(View.GONE);
            }
        }

    }
}
