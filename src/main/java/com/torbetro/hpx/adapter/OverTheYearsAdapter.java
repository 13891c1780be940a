/*
 * ListView adapter for past exam papers that reuses row views through a ViewHolder kept in each
 * view's tag. Each row shows a paper's title and how many people studied it, followed by the
 * learned-count suffix. All rows share the one ripple-complete listener set through
 * setOnRippleCompleteListener.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class OverTheYearsAdapter extends MBaseAdapter<TestPaperBean> {
    private RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener;
    private BitmapUtils bitmapUtils;

    public OverTheYearsAdapter(Context context) {
        super(context);
    }

    public OverTheYearsAdapter(Context context, List list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views are inflated from list_item_over_the_years and get a holder; recycled views
        // reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_over_the_years, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            // tv_name holds the learner count and is looked up by the id tv_learned_count.
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_learned_count);
            holder.rippleview_root = (RippleViewByCZ) convertView.findViewById(R.id.rippleview_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TestPaperBean testPaperBean = getItem(position);
        holder.tv_title.setText(testPaperBean.p_title);
        holder.tv_name.setText(testPaperBean.p_stu_count + "人学过");
        // The listener is reassigned on every bind, so recycled rows pick up the latest one; it is
        // null until set.
        holder.rippleview_root.setOnRippleCompleteListener(rippleCompleteListener);
        return convertView;
    }

    /**
     * Affects rows bound after the call; rows already on screen keep their old listener until they
     * rebind.
     */
    public void setOnRippleCompleteListener(RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener) {
        this.rippleCompleteListener = rippleCompleteListener;
    }

    public class ViewHolder {
        private RippleViewByCZ rippleview_root;
        private TextView tv_title;
        private TextView tv_name;
    }
}
