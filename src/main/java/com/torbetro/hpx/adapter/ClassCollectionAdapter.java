/*
 * RecyclerView adapter that lists the titles of FreeSubItem entries and has an edit mode with
 * per-row selection. Selection is held as a list of positions in mDatas, which the adapter and
 * every ViewHolder's click listener read and change. onBindViewHolder hands each holder its
 * position through setIndex, which both stores it for clicks and draws the checkbox. Outside edit
 * mode a tap passes that position to the QuestionsAdapter.Callback. setEditing(false) empties the
 * selection, and selectAll fills it with every position.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.tab1_home.QuestionsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassCollectionAdapter extends RecyclerView.Adapter<ClassCollectionAdapter.ViewHolder> {

    private Activity mActivity;
    private List<HomePageBigBean.FreeSubItem> mDatas;
    private LayoutInflater mInflater;
    private QuestionsAdapter.Callback mCallback;

    private boolean mEditing = false;//是否处于编辑模式
    /**
     * Holds positions, not items, so it must be cleared or rebuilt whenever the data list changes
     * order or length.
     */
    private List<Integer> mSelectedIndexes = new ArrayList<Integer>();//选中的条目在mDatas中的索引

    public ClassCollectionAdapter(Activity activity, List<HomePageBigBean.FreeSubItem> datas) {
        this.mActivity = activity;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mActivity);
    }

    /**
     * Returns the adapter's own list object, so the caller sees later toggles and can change the
     * selection directly.
     */
    public List<Integer> getSelectList() {
        return mSelectedIndexes;
    }

    /**
     * The passed list becomes the live selection, and row taps will add to and remove from it.
     */
    public void setSelectList(List<Integer> selectedIndexes) {
        this.mSelectedIndexes = selectedIndexes;
    }

    /**
     * Only the data reference is swapped; selected positions are kept and now point into the new
     * list.
     */
    public void nofityAll(List<HomePageBigBean.FreeSubItem> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void setCallback(QuestionsAdapter.Callback callback) {
        this.mCallback = callback;
    }

    /**
     * Leaving edit mode drops the selection; entering it keeps whatever was selected before.
     */
    public void setEditing(boolean editing) {
        mEditing = editing;
        if (!editing) {
            mSelectedIndexes.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Clearing first avoids duplicates; with 3 rows the list becomes [0, 1, 2].
     */
    public void selectAll() {
        mSelectedIndexes.clear();
        for (int i = 0, size = getItemCount(); i < size; i++) {
            mSelectedIndexes.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_class_collection_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HomePageBigBean.FreeSubItem collectBean = mDatas.get(position);
        // Must run on every bind, because holders are recycled and the click listener reads
        // mIndex, not the adapter position.
        holder.setIndex(position);
        holder.mTitleTv.setText(collectBean.getStitle());
    }

    @Override
    public int getItemCount() {
        // A null data list shows as an empty list instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv, mStudyNum, mChapterTv;
        private ImageView mCheckIv, mIconIv;
        /**
         * Position this holder was last bound to, set by setIndex.
         */
        private int mIndex = 0;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.tv_title);
            mCheckIv = itemView.findViewById(R.id.iv_checkbox);
            mIconIv = itemView.findViewById(R.id.img_icon);
            mChapterTv = itemView.findViewById(R.id.tv_chapter);
            mStudyNum = itemView.findViewById(R.id.tv_study_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEditing) {
                        // Boxing to Integer makes remove(Object) delete the value; with [5, 2] and
                        // index 2, remove(int) would instead target the element at slot 2.
                        Integer index = mIndex;
                        if (mSelectedIndexes.contains(index)) {
                            mSelectedIndexes.remove(index);
                        } else {
                            mSelectedIndexes.add(index);
                        }
                        // A full refresh makes setIndex redraw every checkbox image to match the
                        // new selection.
                        notifyDataSetChanged();
                    } else {
                        if (mCallback != null) {
                            mCallback.onSelectQuestion(mIndex);
                        }
                    }
                }
            });
        }

        /**
         * Picks the checked or unchecked image from whether the selection contains this position,
         * and hides the checkbox outside edit mode.
         */
        public void setIndex(int index) {
            mIndex = index;
            if (mEditing) {
                boolean contain = mSelectedIndexes.contains(index);
                mCheckIv.setSelected(contain);
                if (contain) {
                    mCheckIv.setImageResource(R.mipmap.correct);
                } else {
                    mCheckIv.setImageResource(R.mipmap.correct_no);
                }
                mCheckIv.setVisibility(View.VISIBLE);
            } else {
                mCheckIv.setVisibility(View.GONE);
            }
        }
    }
}
