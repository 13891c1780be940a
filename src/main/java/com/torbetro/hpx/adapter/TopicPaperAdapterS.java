/*
 * Lists answer records for test papers in a ListView, each with an optional checkbox, a title, the
 * answer time, a score and two action buttons. getView reuses rows through a ViewHolder tag. A
 * checkbox change writes the checked flag back to the bean and reports it through
 * OnShowItemClickListener. Both buttons forward to ListItemCallBack with the view id, so the
 * caller can tell them apart. Both listeners have to be set before the user interacts with a row.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.view.PaperRecordItemBean;

import java.util.List;

public class TopicPaperAdapterS extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<PaperRecordItemBean> mList;

    protected ListItemCallBack itemCallBack;

    private Context mContext;

    public TopicPaperAdapterS(Context context, List<PaperRecordItemBean> datas) {
        inflater = LayoutInflater.from(context);
        // The caller's list is stored as-is, not copied, so later changes to it show up after
        // notifyDataSetChanged; it must not be null, since getCount calls size on it.
        mList = datas;
    }

    public void setItemCallBack(ListItemCallBack callBack) {
        itemCallBack = callBack;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.layout_adapter_item_answer_record, null);
            holder.cb = view.findViewById(R.id.cb);
            holder.title = view.findViewById(R.id.tv_title);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_score = view.findViewById(R.id.tv_score);
            holder.btn_see_error_answers = view.findViewById(R.id.btn_see_error_answers);
            holder.btn_re_answer = view.findViewById(R.id.btn_re_answer);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        { // 数据填充
            final PaperRecordItemBean itemBean = mList.get(position);
            // The checkbox appears only for beans flagged to show it, as in a selection mode.
            if (itemBean.isShow()) {
                holder.cb.setVisibility(View.VISIBLE);
            } else {
                holder.cb.setVisibility(View.GONE);
            }
            holder.title.setText(itemBean.getP_title());
            // The listener is replaced before setChecked below. In the other order, restoring the
            // checked state on a recycled row would fire the previous row's listener and mark the
            // wrong bean.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        itemBean.setChecked(true);
                    } else {
                        itemBean.setChecked(false);
                    }
                    onShowItemClickListener.onShowItemClick(itemBean);
                }
            });
            holder.cb.setChecked(itemBean.isChecked());
            // answer_time holds a number as a string, parsed as a long and formatted by DateUtil;
            // a non-numeric value throws NumberFormatException.
            holder.tv_time.setText(DateUtil.longToDate(Long.parseLong(itemBean.answer_time)));
            // For example, score 85 shows "85分", meaning 85 points.
            holder.tv_score.setText(itemBean.score + "分");

            // One listener serves both buttons; the callback gets the parent, the clicked view,
            // the position and that view's id, which tells it which action to take.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemCallBack.onClick(parent, view, position, view.getId());
                }
            };
            holder.btn_see_error_answers.setOnClickListener(clickListener);
            holder.btn_re_answer.setOnClickListener(clickListener);
        }

        return view;
    }

    public interface ListItemCallBack {
        void onClick(ViewGroup parent, View view, int position, long resId);
    }

    /**
     * Called after every checkbox change, with the bean whose checked flag was just updated.
     */
    private OnShowItemClickListener onShowItemClickListener;

    public interface OnShowItemClickListener {
        void onShowItemClick(PaperRecordItemBean showItemBean);
    }

    public void setOnShowItemClickListener(
            OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public class ViewHolder {
        CheckBox cb;

        TextView title;

        TextView tv_time;

        TextView tv_score;

        TextView btn_see_error_answers;

        TextView btn_re_answer;
    }
}
