/*
 * Lists questions, each titled in HTML with its position number, and tracks a set of selected
 * positions for edit mode. In edit mode a row tap adds or removes that row's index in
 * mSelectedIndexes, and each bound row shows a checked or unchecked image; outside edit mode the
 * tap goes to Callback.onSelectQuestion. Selections are stored as positions, not items, so code
 * that replaces the data through nofityAll has to reset them with setSelectList.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目列表适配器
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {
    private List<PaperBean.Question> mDatas;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private boolean mEditing = false;//是否进入编辑状态
    private Callback mCallback;
    /**
     * Positions of selected rows, stored as Integer objects. getSelectList returns this same list,
     * not a copy.
     */
    private List<Integer> mSelectedIndexes = new ArrayList<>();

    public QuestionsAdapter(Activity activity, List<PaperBean.Question> datas) {
        mActivity = activity;
        mDatas = datas;
        mInflater = LayoutInflater.from(activity);
    }

    public List<Integer> getSelectList() {
        return mSelectedIndexes;
    }

    /**
     * Replaces the list reference, so lists obtained earlier from getSelectList no longer follow
     * the selection.
     */
    public void setSelectList(List<Integer> list) {
        mSelectedIndexes = list;
    }

    public void nofityAll(List<PaperBean.Question> question) {
        mDatas = question;
        notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Leaving edit mode clears the selection; entering it keeps the selection. A full rebind makes
     * every row show or hide its checkbox.
     */
    public void setEditing(boolean editing) {
        mEditing = editing;
        if (!editing) {
            mSelectedIndexes.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every current position, whether or not edit mode is on; for example, three items
     * give [0,1,2]. Clearing first prevents duplicates.
     */
    public void selectAll() {
        mSelectedIndexes.clear();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            mSelectedIndexes.add(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int index) {
        String q_title = mDatas.get(index).q_title;
        // Prefixes the 1-based position: index 0 with title X is shown as "1.X". Images in the
        // HTML are loaded through ImageGetterUtil.
        String title = (index + 1) + "." + q_title;
        viewHolder.mTitleTv.setText(Html.fromHtml(title,new ImageGetterUtil(mActivity,viewHolder.mTitleTv),null));
        // Must run on every bind because holders are recycled, and the click listener reads
        // mIndex.
        viewHolder.setIndex(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        View view = mInflater.inflate(R.layout.item_question, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private ImageView mCheckIv;
        private int mIndex = 0;

        public ViewHolder(View rootView) {
            super(rootView);
            mTitleTv = (TextView) rootView.findViewById(R.id.tv_title);
            mCheckIv = (ImageView) rootView.findViewById(R.id.iv_checkbox);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEditing) {
                        // Boxing to Integer makes remove(Object) delete that value, not the
                        // element at that position.
                        Integer index = mIndex;
                        if (mSelectedIndexes.contains(index)) {
                            mSelectedIndexes.remove(index);
                        } else {
                            mSelectedIndexes.add(index);
                        }
                        // Rebinds all rows so each checkbox image matches the new selection.
                        notifyDataSetChanged();
                    } else {
                        if (mCallback != null) {
                            mCallback.onSelectQuestion(mIndex);
                        }
                    }
                }
            });
        }

        public void setIndex(int index) {
            mIndex = index;
            if (mEditing) {
                boolean selected = mSelectedIndexes.contains(index);
                mCheckIv.setSelected(selected);
                if (selected) mCheckIv.setImageResource(R.mipmap.correct);
                else mCheckIv.setImageResource(R.mipmap.correct_no);
                mCheckIv.setVisibility(View.VISIBLE);
            } else {
                mCheckIv.setVisibility(View.GONE);
            }
        }
    }

    public interface Callback {
        void onSelectQuestion(int index);
    }
}
