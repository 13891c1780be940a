/*
 * Lists professions followed by one extra row that opens a fuller choice. The row whose index
 * equals the list size is that extra row: it is drawn in blue with a dropdown icon and reported
 * through onClickMore. Other rows show cname in dark grey and report their ProfessionBean. A null
 * list shows nothing, while an empty list shows only the extra row.
 */
package com.torbetro.hpx.tab1_home;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;

import java.util.List;

public class ChooseProfessionAdapter extends RecyclerView.Adapter<ChooseProfessionAdapter.ViewHolder> {

    private List<SubjectBean.ProfessionBean> mBeans;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private Callback mCallback;

    public ChooseProfessionAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    public interface Callback {
        void onClickProfession(SubjectBean.ProfessionBean bean);

        void onClickMore();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setBeans(List<SubjectBean.ProfessionBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows at all, not even the extra one.
        if (mBeans == null) {
            return 0;
        }
        // 末尾多一项“更多专业选择”
        return mBeans.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setIndex(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_profession_choose,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mProfessionTv;
        private ImageView mImageIv;
        private int mIndex;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfessionTv = (TextView) itemView.findViewById(R.id.tv_profession);
            mImageIv = (ImageView) itemView.findViewById(R.id.iv_dropdown);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallback != null) {
                        // The size is read again at click time, so the index is compared against
                        // the current list.
                        int length = mBeans == null ? 0 : mBeans.size();
                        if (mIndex == length) {
                            mCallback.onClickMore();
                        } else {
                            mCallback.onClickProfession(mBeans.get(mIndex));
                        }

                    }
                }
            });

        }

        public void setIndex(int index) {
            mIndex = index;
            int length = mBeans == null ? 0 : mBeans.size();
            // Each branch sets both the text color and the icon visibility, because a recycled
            // holder can move between the extra row and a normal row.
            if (mIndex == length) {
                mImageIv.setVisibility(View.VISIBLE);
                mProfessionTv.setText("更多专业选择");
                mProfessionTv.setTextColor(Color.parseColor("#3399FF"));
            } else {
                mProfessionTv.setText(mBeans.get(index).cname);
                mProfessionTv.setTextColor(Color.parseColor("#393939"));
                mImageIv.setVisibility(View.GONE);
            }
        }

    }
}
