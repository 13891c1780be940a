/*
 * Binds featured course cards: an optional activity icon, title, struck-through list price,
 * current price, sign-up count with a purchase-limit line, and a horizontal strip of teacher
 * avatars drawn by a nested WonderfulHeadAdapter. Courses with no teachers get two "local"
 * placeholder teachers. The price and teacher fallbacks match VipCourseAdapter, with the list
 * price and icon added on top. notificationAll replaces the whole course list.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

public class WonderfulClassAdapter extends SuperAdapter<SingWonderFulBean.DataBean.CustomBean> {

    public WonderfulClassAdapter(Context context) {
        super(context, null, R.layout.item_wonderful_class_layout);
    }

    /**
     * 数据绑定
     *
     * @param holder         SuperViewHolder
     * @param viewType       ViewType
     * @param layoutPosition 布局中的位置
     * @param item           数据
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, SingWonderFulBean.DataBean.CustomBean item) {
        ImageView actimg = holder.findViewById(R.id.actioniv);

        // An empty act_icon hides the image view so the recycled row shows no stale icon.
        if (TextUtils.isEmpty(item.getAct_icon())) {
            actimg.setVisibility(View.GONE);
        } else {
            actimg.setVisibility(View.VISIBLE);
            // The same rounded drawable serves as both the loading placeholder and the error
            // image.
            GlideUtils.loadCourseImage(mContext, item.getAct_icon(), R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, actimg);
        }

        TextView tvTitle = holder.findViewById(R.id.tv_Title);
        TextView tvOldPrice = holder.findViewById(R.id.tv_Old_Price);
        TextView tvPrice = holder.findViewById(R.id.tv_Price);
        TextView tvSum = holder.findViewById(R.id.tv_Sum);
        TextView tvBuysum = holder.findViewById(R.id.tv_Buysum);
        RecyclerView recyclerHead = holder.findViewById(R.id.recycleview_head);
        tvTitle.setText(item.getD_title() + "");
        // The list price is hidden when empty; otherwise it shows with a "¥" prefix.
        if (TextUtils.isEmpty(item.getLine_price())) {
            tvOldPrice.setVisibility(View.GONE);
        } else {
            tvOldPrice.setVisibility(View.VISIBLE);
            tvOldPrice.setText("¥" + item.getLine_price());
            // setFlags replaces the paint's flag set with strike-through rather than adding to it.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }
        // A positive yike such as "99" shows "¥99起"; "0" or empty shows d_price. Non-numeric text
        // makes Double.valueOf throw.
        if (!TextUtils.isEmpty(item.getYike()) && !(Double.valueOf(item.getYike()) <= 0)) {
            tvPrice.setText("¥" + item.getYike() + "起");
        } else {
            tvPrice.setText("¥" + item.getD_price());
        }
        tvSum.setText(item.getBk_count() + "");
        // The total is shown as a purchase cap, e.g. total_count "50" gives "人已购/限购50人", placed
        // after the bk_count number.
        tvBuysum.setText("人已购/限购" + item.getTotal_count() + "人");
        //线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        //布局方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerHead.setLayoutManager(linearLayoutManager);
        // Each bind makes a new head adapter and layout manager for this row's strip.
        wonderfulHeadAdapter = new WonderfulHeadAdapter(mContext);
        recyclerHead.setAdapter(wonderfulHeadAdapter);
        // Null and empty lists both get two placeholders, but only an empty list is filled in
        // place; a null list gets them without storing, so later binds build them again.
        if (item.getTeachers() == null || item.getTeachers().size() == 0) {
            List<SingWonderFulBean.DataBean.CustomBean.TeacherBean> teacherlist = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                SingWonderFulBean.DataBean.CustomBean.TeacherBean teacherBean = new SingWonderFulBean.DataBean.CustomBean.TeacherBean();
                teacherBean.setAvatar("local");
                teacherBean.setName_teacher("百通讲师");
                teacherlist.add(teacherBean);
            }
            if (item.getTeachers() == null) {
                wonderfulHeadAdapter.notificationAll(teacherlist);
                return;
            } else {
                item.getTeachers().clear();
                item.getTeachers().addAll(teacherlist);
            }
        }
        wonderfulHeadAdapter.notificationAll(item.getTeachers());
    }

    /**
     * Overwritten on every bind, so it references only the most recently bound row's adapter.
     */
    WonderfulHeadAdapter wonderfulHeadAdapter;

    /**
     * Replaces every course row through SuperAdapter's replaceAll.
     */
    public void notificationAll(List<SingWonderFulBean.DataBean.CustomBean> customBeanList) {
        replaceAll(customBeanList);
    }
}
