/*
 * Fills list rows with course entries: each row shows a thumbnail that xUtils BitmapUtils loads
 * from a fixed host prefix plus the item's thumb path, a title, and a labelled start date. getView
 * reuses inflated rows through a tagged ViewHolder and rebinds every field and visibility on each
 * call, so a recycled row never keeps the previous row's state. One ripple-complete listener,
 * stored by setOnRippleCompleteListener, is handed to every row as it is bound.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.view.RippleViewByCZ;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class Best_SellerAdapter extends MBaseAdapter {
    private BitmapUtils bitmapUtils = null;
    private RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener;

    public Best_SellerAdapter(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors run this, so every instance uses the same placeholder while loading and
     * after a failed load, and decodes bitmaps as RGB_565 (two bytes per pixel, no alpha).
     */
    private void init(Context context) {
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.place_icon_teacher_custom);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.place_icon_teacher_custom);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    public Best_SellerAdapter(Context context, List objects) {
        super(context, objects);
        init(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_item_best_seller2, null);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.divider_view = convertView.findViewById(R.id.divider_view);
            holder.rippleview_root = (RippleViewByCZ) convertView.findViewById(R.id.rippleview_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Items are cast here, so the list given to the adapter must hold
        // HomePageBigBean.CustomItem objects.
        HomePageBigBean.CustomItem customItem = (HomePageBigBean.CustomItem) objects.get(position);

        bitmapUtils.display(holder.img_icon, "https://media.example" + customItem.thumb);
        holder.tv_title.setText(customItem.d_title);
        holder.tv_content.setText("开课时间:" + customItem.d_date);
        // A date of "0" hides the date line; the VISIBLE branch is needed because a recycled row
        // may have been hidden by an earlier item.
        if (customItem.d_date.equals("0")) {
            holder.tv_content.setVisibility(View.GONE);
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
        }

        // Hides the divider only under the last row; with 5 items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        holder.divider_view.setVisibility(position == objects.size() - 1 ? View.GONE : View.VISIBLE);

        // Rows read the listener at bind time, so a listener set later reaches a row only after
        // that row is bound again.
        holder.rippleview_root.setOnRippleCompleteListener(rippleCompleteListener);


        return convertView;
    }

    /**
     * 设置水波纹点击回调
     */
    public void setOnRippleCompleteListener(RippleViewByCZ.OnRippleCompleteListener rippleCompleteListener) {
        this.rippleCompleteListener = rippleCompleteListener;
    }

    public class ViewHolder {
        private ImageView img_icon;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_content;
        private View divider_view;
        private RippleViewByCZ rippleview_root;
    }
}
