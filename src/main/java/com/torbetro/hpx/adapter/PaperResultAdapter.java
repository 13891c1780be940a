/*
 * Shows one row per question type, each with a non-scrolling grid of that type's answers, drawn by
 * a new Single_multipleAdapter on every bind. setDate turns the map into ResultBean rows in the
 * map's key iteration order and replaces the whole list. Grid clicks are passed on to the
 * registered ClickItemListener.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AnswerBean;
import com.torbetro.hpx.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class PaperResultAdapter extends SuperAdapter<PaperResultAdapter.ResultBean> {
    private ClickItemListener mListener;

    public PaperResultAdapter(Context context, int mLayoutResId) {
        // Starts with no data; rows appear only after setDate.
        super(context, null, mLayoutResId);
    }

    public void setDate(Map<String, List<AnswerBean>> mData) {
        List<ResultBean> list = new ArrayList<ResultBean>();
        // A null or empty map still calls replaceAll, with an empty list, which clears the rows.
        if (mData != null && mData.size() > 0) {
            for (String str : mData.keySet()) {
                ResultBean bean = new ResultBean();
                bean.type = str;
                bean.data = mData.get(str);
                list.add(bean);
            }
        }
        replaceAll(list);

    }

    public void setListener(ClickItemListener l) {
        mListener = l;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ResultBean item) {
        TextView tvType = holder.findViewById(R.id.tvQuestionType);
        NoScrollGridView gridView = holder.findViewById(R.id.gridView);
        tvType.setText(item.type);

        Single_multipleAdapter adapter = new Single_multipleAdapter(mContext, item.data);
        adapter.setListener(new Single_multipleAdapter.ClickItemListener() {
            @Override
            public void itemClick(View v, int position) {
                if (mListener != null) {
                    // position is the index within this row's grid, so the callback does not say
                    // which type row was clicked.
                    mListener.itemClick(v, position);
                }
            }
        });
        gridView.setAdapter(adapter);

    }

    public interface ClickItemListener {
        void itemClick(View v, int position);
    }

    public static class ResultBean {
        public List<AnswerBean> data;
        public String type;
    }
}
