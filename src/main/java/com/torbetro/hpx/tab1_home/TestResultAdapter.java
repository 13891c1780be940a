/*
 * Binds a list of integer answer states to numbered index cells in a RecyclerView, one cell per
 * state in the order given. setStates replaces the list and refreshes all cells; a null list shows
 * nothing. Each cell shows its position plus one, and tapping it reports the zero-based position
 * to the Callback, if one is set.
 */
package com.torbetro.hpx.tab1_home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;

import java.util.List;

public class TestResultAdapter extends RecyclerView.Adapter<TestResultAdapter.ViewHolder> {

    private List<Integer> mStates;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mSimulationMode = false;
    private Callback mCallback;

    public TestResultAdapter(Context context, boolean simulationMode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mSimulationMode = simulationMode;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it appear only after another
     * refresh.
     */
    public void setStates(List<Integer> states) {
        mStates = states;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position, mStates.get(position));
    }

    @Override
    public int getItemCount() {
        return mStates == null ? 0 : mStates.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_test_result, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    interface Callback {
        void onClickIndex(int index);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mIndexTv;

        private int mIndex;
        private int mState;

        public ViewHolder(View v) {
            super(v);
            mIndexTv = (TextView) v.findViewById(R.id.tv_index);
            // The listener is set once per holder and reads mIndex when clicked, so it reports
            // whichever position was bound last.
            mIndexTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onClickIndex(mIndex);
                    }
                }
            });
        }

        public void setData(int index, int state) {
            mIndex = index;
            mState = state;
            mIndexTv.setText("" + (mIndex + 1));
            // State -1 uses the correct style in simulation mode and the wrong style otherwise; 0
            // uses the normal style and 1 the correct style. Any other value leaves the background
            // and text color as last set on this reused holder.
            if (state == -1) {
                if (mSimulationMode == true) {
                    mIndexTv.setBackgroundResource(R.drawable.result_state_correct);
                    mIndexTv.setTextColor(Color.parseColor("#3399FF"));
                } else {
                    mIndexTv.setBackgroundResource(R.drawable.result_state_wrong);
                    mIndexTv.setTextColor(Color.parseColor("#FC6353"));
                }
            } else if (state == 0) {
                mIndexTv.setBackgroundResource(R.drawable.result_state_normal);
                mIndexTv.setTextColor(Color.parseColor("#979797"));
            } else if (state == 1) {
                mIndexTv.setBackgroundResource(R.drawable.result_state_correct);
                mIndexTv.setTextColor(Color.parseColor("#3399FF"));
            }
        }

    }
}
