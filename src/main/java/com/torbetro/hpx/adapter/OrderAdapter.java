/*
 * ListView adapter for orders that reuses row views by keeping a Holder in each view's tag. Each
 * row shows the buyer name, a paid or to-pay label, the course title and the price derived from
 * the money string. The row layout id comes from the caller and must contain all the ids looked up
 * here.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.util.PublicUtil;

import java.util.List;

/**
 * @Description: 订单列表通用的adapter
 */
public class OrderAdapter extends MBaseAdapter<OrderBean> {
    private int resourceId;

    public OrderAdapter(Context context, int resourceId, List<OrderBean> upClassmatesBeans) {
        super(context, upClassmatesBeans);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = convertView;
        // The Holder is built only when a new view is inflated; recycled views bring theirs back
        // through getTag.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, resourceId, null);
            holder.tv_tName = (TextView) view.findViewById(R.id.tv_tName);
            holder.tv_payState = (TextView) view.findViewById(R.id.tv_payState);
            holder.tv_coursename = (TextView) view.findViewById(R.id.tv_coursename);
            holder.tv_coursePrice = (TextView) view.findViewById(R.id.tv_course_price);
            holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();

        }
        // The icon is reset to the default picture on every bind, so recycled rows never show
        // another row's icon.
        holder.img_icon.setImageResource(R.drawable.news_pic_default);
        holder.tv_tName.setText(objects.get(position).username);
        // Only status exactly "succ" shows the paid label; any other value, null included, shows
        // the to-pay label.
        if ("succ".equals(objects.get(position).status)) {
            holder.tv_payState.setText("已支付");
        } else {
            holder.tv_payState.setText("去支付");
        }
        holder.tv_coursename.setText(objects.get(position).title);
        String money = objects.get(position).money;
        // money holds the price in hundredths as text: "1999" shows "19.99" and "1000" shows
        // "10.0". A non-numeric value makes parseDouble throw NumberFormatException.
        if (money != null && !money.isEmpty()) {
            holder.tv_coursePrice.setText(Double.parseDouble(money)/100+ "");
        } else {
            holder.tv_coursePrice.setText("");
        }
        PublicUtil.getDate(objects.get(position).ordertime);


        return view;
    }

    class Holder {
        private TextView tv_tName;
        private TextView tv_payState;
        private TextView tv_coursename;
        private TextView tv_coursePrice;
        private TextView tv_payTime;
        private TextView tv_payNum;
        private ImageView img_icon;
    }
}
