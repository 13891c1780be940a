/*
 * Lists paid orders in the shared swipe-edit list fragment. Each page comes from
 * UserRequester.getToPayOrder, which receives the base class's observer directly. bindData fills a
 * row with the teacher image, user name, a fixed "paid" label, the course title and a price scaled
 * from the raw money value. Images load through a BitmapUtils instance created when the views are
 * set up.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.lidroid.xutils.BitmapUtils;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 已经废弃
 * */
@Deprecated
public class AlreadyPayedOrderFragmentNewByCZ extends BaseSwipeEditFragment<OrderBean> {

    private UserRequester userRequester;
    /**
     * Assigned in initViewsAndEvents, so it must exist before any row binds.
     */
    private BitmapUtils bitmapUtils;

    @Override
    protected void initViewsAndEvents(View view) {
        // The base setup runs before the image loader is created.
        super.initViewsAndEvents(view);
        //占位图
        bitmapUtils = BitmapUtilsGenerator.getInstance(mContext, R.drawable.place_icon_teacher_custom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myorder_already_payed;
    }


    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit bean) {
        OrderBean oredrBean = (OrderBean) bean;
        TextView tname = (TextView) holder.findViewById(R.id.tv_tName);
        TextView tvpayState = (TextView) holder.findViewById(R.id.tv_payState);
        TextView tv_coursename = (TextView) holder.findViewById(R.id.tv_coursename);
        TextView tv_course_price = (TextView) holder.findViewById(R.id.tv_course_price);
        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
        // Rows with an empty thumb keep whatever image the view already holds.
        if (!TextUtils.isEmpty(oredrBean.thumb)){
            bitmapUtils.display(img_icon, oredrBean.thumb);
        }
        tname.setText(oredrBean.username);
        tvpayState.setText("已付款");
        tv_coursename.setText(oredrBean.title);
        String money = oredrBean.money;
        if (!TextUtils.isEmpty(money)){

            // money is divided by 100.0 and shown as a plain double. For example, "1999" shows
            // "19.99" and "100" shows "1.0". Empty money leaves the price text unset.
            tv_course_price.setText(""+ Double.parseDouble(money)/100.0);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean isRefresh, int page, final CacheManager.ResultObserver observer) {
        // Created on the first page request and reused afterwards.
        if (userRequester == null) {
            userRequester = new UserRequester(mContext);
        }
        userRequester.getToPayOrder(page, 1,observer);
    }
    /**
     * Edit-mode deletion does nothing here.
     */
    @Override
    public void delete() {
    }
}
