/*
 * Shows a paged list of unpaid orders and opens a payment detail screen for the order that is
 * tapped. The base class drives the list. getData asks a UserRequester, created lazily, for the
 * requested page with a fixed second argument of 2. bindData fills one row per OrderBean, and
 * onItemClick copies the tapped bean's fields into Intent extras. Amounts arrive as strings in
 * hundredths and are divided by 100 both for the row and for the extra.
 */
package com.torbetro.hpx.tab5_my.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.lidroid.xutils.BitmapUtils;

import org.byteam.superadapter.internal.SuperViewHolder;

@Deprecated
public class ToPayOrderFragmentNewByCZ extends BaseSwipeEditFragment<OrderBean> {
    private UserRequester userRequester;
    private BitmapUtils bitmapUtils;

    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);
        // The image loader is built with this drawable resource and is reused for every row
        // thumbnail. It is created here so that it exists before bindData first runs.
        bitmapUtils = BitmapUtilsGenerator.getInstance(mContext, R.drawable.place_icon_teacher_custom);
    }

    @Override
    protected void bindData(SuperViewHolder superHolder, int itemViewType, int layoutPosition, IEdit data) {
        OrderBean iEdit = (OrderBean) data;
        TextView tv_payState = (TextView) superHolder.findViewById(R.id.tv_payState);
        TextView tv_coursename = (TextView) superHolder.findViewById(R.id.tv_coursename);
        TextView tv_course_price = (TextView) superHolder.findViewById(R.id.tv_course_price);
        ImageView imageView = (ImageView) superHolder.findViewById(R.id.img_icon);

        // When a bean has no thumbnail URL, loading is skipped and the ImageView keeps whatever
        // image it already shows.
        if (!TextUtils.isEmpty(iEdit.thumb)) {
            bitmapUtils.display(imageView, iEdit.thumb);
        }
        tv_payState.setText("去支付");
        tv_coursename.setText(iEdit.title);
        String money = iEdit.money;
        if (!TextUtils.isEmpty(money)) {

            // money is a string in hundredths, and the double is concatenated as it is. So "1999"
            // shows as 19.99 and "100" shows as 1.0. A non-numeric string makes parseDouble throw.
            tv_course_price.setText(Double.parseDouble(money) / 100 + "");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean forceFlush, int page, CacheManager.ResultObserver resultObserver) {
        // The requester is created on the first fetch and reused for every later page.
        if (userRequester == null) {
            userRequester = new UserRequester(mContext);
        }
        userRequester.getToPayOrder(page, 2, resultObserver);
    }

    @Override
    public void onItemClick(View view, int viewType, int data) {
        super.onItemClick(view, viewType, data);
        Intent intent = new Intent(mContext, Best_SellerCustom_DetailsActivity.class);
        intent.putExtra("activity_title", "支付");
        // data is the tapped position, used as an index into the adapter's list.
        intent.putExtra("order_sn", getAdapterData().get(data).order_sn);
        // d_price is added only when money is non-empty, using the same divide-by-100 conversion
        // as the row, so "250" becomes "2.5".
        if (!TextUtils.isEmpty(getAdapterData().get(data).money)) {
            intent.putExtra("d_price", "" + Double.parseDouble(getAdapterData().get(data).money) / 100);
        }
        intent.putExtra("d_title", getAdapterData().get(data).title);
        intent.putExtra("d_thumb", getAdapterData().get(data).thumb);
        // The same order id is sent under two different keys.
        intent.putExtra("user_id_crm", getAdapterData().get(data).id);
        intent.putExtra("key_id", getAdapterData().get(data).id);
        intent.putExtra("tag", 2);
        startActivity(intent);
    }

    @Override
    public void delete() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_myorder_to_pay;
    }
}
