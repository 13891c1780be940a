package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.util.ImageGetterUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for saved test questions. Each row shows a 1-based number and the question
 * title, rendered as HTML with ImageGetterUtil supplying embedded images. An edit mode shows a
 * checkbox area per row that toggles the row's position in mSelectList. editShow, selectAll and
 * editReverse rebuild that selection, getSelectData returns it, and getSaveData returns the
 * unselected positions. Taps on the title are reported through CallClickBack.
 */
public class CollectTestAdapter extends RecyclerView.Adapter<CollectTestAdapter.ViewHolder> {

    private List<PaperBean.Question> mDatas;
    private Context mContext;
    private LayoutInflater mInflater;
    private CallClickBack mClickBack;
    private boolean mIsEdit;
    private List<Integer> mSelectList;

    public CollectTestAdapter(Context context, List<PaperBean.Question> data) {
        this.mContext = context;
        this.mDatas = data;
        mInflater = LayoutInflater.from(context);
        mSelectList = new ArrayList<>();
    }

    public void setCallClickBack(CallClickBack callClickBack) {
        this.mClickBack = callClickBack;
    }

    /**
     * When isChangeData is true, the selection is reset and edit mode is turned off together with
     * the new data.
     */
    public void updateNotifiAll(List<PaperBean.Question> datas, boolean isChangeData) {
        this.mDatas = datas;
        if (isChangeData) {
            mSelectList.clear();
            mSelectList = new ArrayList<>();
            mIsEdit = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Both entering and leaving edit mode start from an empty selection.
     */
    public void editShow(boolean isEdit) {
        this.mIsEdit = isEdit;
        mSelectList.clear();
        mSelectList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Inverts each current position's membership: 3 rows with [2] selected become [2, 0, 1] and
     * then [0, 1] once 2 is removed.
     */
    public void editReverse() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> dataSum = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            dataSum.add(i);
        }
        if (mSelectList == null) {
            mSelectList = dataSum;
        } else {
            for (int i = 0; i < dataSum.size(); i++) {
                // Boxed so that remove(Object) removes the value 2, not the element at index 2.
                Integer position = i;
                if (mSelectList.contains(position)) {
                    mSelectList.remove(position);
                } else {
                    mSelectList.add(position);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with a new list of every position, from 0 to size-1.
     */
    public void selectAll() {
        if (mDatas == null || mDatas.size() <= 0) return;
        List<Integer> dataSum = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            dataSum.add(i);
        }
        mSelectList = dataSum;
        notifyDataSetChanged();
    }

    /**
     * Complement of the selection: positions not chosen, in ascending order.
     */
    public List<Integer> getSaveData() {
        List<Integer> deleteList = new ArrayList<>();
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                Integer position = i;
                if (!mSelectList.contains(position)) {
                    deleteList.add(position);
                }
            }
        }
        return deleteList;
    }

    public List<Integer> getSelectData() {
        return mSelectList;
    }

    public List<PaperBean.Question> getAdapterData() {
        return mDatas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.collect_test_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Display numbers start at 1, so position 0 is shown as "1.".
        int num = position + 1;
        String msg = num + "." + mDatas.get(position).q_title;
        // The ImageGetterUtil receives the target TextView so it can load images referenced in the
        // title HTML; no tag handler is passed.
        holder.tvTitle.setText(Html.fromHtml(msg,
                new ImageGetterUtil(mContext, holder.tvTitle), null));


        //多选处理
        Integer selectPosition = position;
        if (mIsEdit) {//Adapter编辑状态，显示多选框
            holder.rlSelect.setVisibility(View.VISIBLE);
            if (mSelectList.contains(selectPosition)) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
        } else {//不是编辑状态
            holder.rlSelect.setVisibility(View.GONE);
        }

        //进行多选checkbox点击选择
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList.contains(selectPosition)) {
                    mSelectList.remove(selectPosition);
                    holder.imgSelect.setVisibility(View.GONE);
                } else {
                    mSelectList.add(selectPosition);
                    holder.imgSelect.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the title text reports taps, and it passes the position captured at bind time.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickBack != null) {
                    mClickBack.clickItem(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlSelect;
        TextView tvTitle;
        ImageView imgSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            rlSelect = itemView.findViewById(R.id.rlCheckbox);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            imgSelect = itemView.findViewById(R.id.imgSelect);

        }
    }

    /**
     * Receives the position of the tapped question.
     */
    public interface CallClickBack {
        void clickItem(int position);
    }
}
