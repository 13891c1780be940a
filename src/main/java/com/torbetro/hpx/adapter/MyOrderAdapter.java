/*
 * Binds a list of OrderBean records into one shared order-row layout, choosing one of four
 * sub-layouts from each item's type: "from-crm", "shop", "chapter", or anything else, which is
 * drawn as a course order. The host fills the list through addAllData or cleanData and sets
 * fragmentType, where only the value 1 is tested, to switch between two button sets. It also
 * registers an OnOrderItemClickListener, which receives the bound item for almost every tap.
 * Prices arrive as strings of fen and are shown divided by 100. The course row's tv_payState
 * button is the exception: when it shows the text set for fragmentType 1, it posts a JumpToTkEvent
 * and finishes the hosting Activity instead of calling the listener.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.OrderBean;
import com.torbetro.hpx.events.JumpToTkEvent;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.utils.GlideUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Starts empty and only grows through addAllData; getItemCount and cleanData still guard
     * against a null list.
     */
    private List<OrderBean> data = new ArrayList<>();
    /**
     * Held as an Activity rather than a plain Context because the course row's tv_payState handler
     * calls finish on it.
     */
    private final Activity context;
    /**
     * Created once per adapter with a placeholder drawable and used for the CRM and course
     * thumbnails; the shop and chapter rows load their images through GlideUtils instead.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Defaults to 0, and only the value 1 is tested, so every other value takes the same branch.
     * Set it before rows are bound, because rows already on screen keep their buttons until they
     * are rebound.
     */
    private int fragmentType;
    /**
     * Not set by the constructor, and each click handler calls it directly, so it must be
     * registered before rows can be tapped.
     */
    private OnOrderItemClickListener onOrderItemClickListener;

    public MyOrderAdapter(Activity context) {
        this.context = context;
        bitmapUtils = BitmapUtilsGenerator.getInstance(context,
                R.drawable.place_icon_teacher_custom);
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Every position uses the same layout; the four order kinds are separate sub-layouts
        // inside it, which are shown or hidden on each bind.
        return ViewHolder.createViewHolder(context, parent,
                R.layout.item_myorder_to_pay);
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, int i) {

        if (getItemViewType(i) == -1) {
            viewHolder.setText(R.id.tv_marked, "您还没有购买过商品");
        } else {
            final OrderBean item = data.get(i);
            // Each branch sets the visibility of the sub-layouts it shares with the others,
            // because a recycled holder may still show the layout of a different order type.
            if (item.type.equals("from-crm")) {
                viewHolder.getView(R.id.crm_order_ly).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.myself_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.shop_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.pay_money).setVisibility(View.GONE);
                viewHolder.getView(R.id.aq_order_info).setVisibility(View.GONE);

                viewHolder.setText(R.id.crm_order_num, "订单编号：" + item.order_sn);
                if (!TextUtils.isEmpty(item.thumb)) {
                    bitmapUtils.display(viewHolder.getView(R.id.crm_img_icon), item.thumb);
                }
                viewHolder.setText(R.id.crm_order_title, item.title);
                String price = item.money;
                // money is a string of fen, so "1990" becomes 19.9 and shows as ¥19.9, because a
                // double is concatenated without fixed decimals. A null or empty value leaves the
                // old text.
                if (price != null && !"".equals(price)) {
                    viewHolder.setText(R.id.crm_order_price, "¥" + Double.parseDouble(price) / 100);
                }
                // With fragmentType 1 the look button replaces the pay button.
                if (fragmentType == 1) {
                    viewHolder.getView(R.id.crm_pay_bt).setVisibility(View.GONE);
                    viewHolder.getView(R.id.crm_look_bt).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.crm_pay_bt).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.crm_look_bt).setVisibility(View.GONE);
                }
                viewHolder.setOnClickListener(R.id.crm_order_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the whole CRM row reaches the listener only when fragmentType is
                        // not 1.
                        if (fragmentType != 1) onOrderItemClickListener.onCrmPaydefClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.crm_pay_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onCrmPayClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.crm_look_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onCrmLookClick(item);
                    }
                });
            } else if (item.type.equals("shop")) {
                viewHolder.getView(R.id.crm_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.myself_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.shop_order_ly).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.aq_order_info).setVisibility(View.GONE);
                // With fragmentType 1, logistics is always shown and the pay button hidden, while
                // the cancel button, affirm and pay_money depend on take_goods_status first and
                // logistics second. Any other fragmentType shows cancel and pay and hides
                // logistics and affirm.
                if (fragmentType == 1) {
                    viewHolder.getView(R.id.logistics).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.affirm).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.shop_cance_bt).setVisibility(View.GONE);
                    viewHolder.getView(R.id.shop_pay_bt).setVisibility(View.GONE);
                    // take_goods_status 1 wins over logistics: for example, take_goods_status 1
                    // with logistics 1 still shows the relabelled cancel button and hides affirm.
                    if (item.take_goods_status == 1) {
                        viewHolder.setText(R.id.shop_cance_bt, "删除订单");
                        viewHolder.getView(R.id.shop_cance_bt).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.affirm).setVisibility(View.GONE);
                        viewHolder.getView(R.id.pay_money).setVisibility(View.GONE);
                    } else if (item.logistics == 1) {
                        viewHolder.getView(R.id.shop_cance_bt).setVisibility(View.GONE);
                        viewHolder.getView(R.id.affirm).setVisibility(View.VISIBLE);
                        viewHolder.getView(R.id.pay_money).setVisibility(View.GONE);
                    } else {
                        viewHolder.setText(R.id.shop_cance_bt, "取消订单");
                        viewHolder.getView(R.id.shop_cance_bt).setVisibility(View.GONE);
                        viewHolder.getView(R.id.affirm).setVisibility(View.GONE);
                        // pay_money becomes visible only in this case; the CRM, chapter and course
                        // branches hide it explicitly.
                        viewHolder.getView(R.id.pay_money).setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.getView(R.id.logistics).setVisibility(View.GONE);
                    viewHolder.getView(R.id.affirm).setVisibility(View.GONE);
                    viewHolder.getView(R.id.shop_cance_bt).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.shop_pay_bt).setVisibility(View.VISIBLE);
                }
                viewHolder.setText(R.id.book_title, item.title);
                viewHolder.setText(R.id.subject_title, item.specification_name);
                // Both book_price and book_price1 show the same amount. A null or empty money
                // leaves them as the recycled view last showed them.
                String price_fen = item.money;
                if (price_fen != null && !"".equals(price_fen)) {
                    viewHolder.setText(R.id.book_price, "¥" + Double.parseDouble(price_fen) / 100);
                    viewHolder.setText(R.id.book_price1, "¥" + Double.parseDouble(price_fen) / 100);
                }
                GlideUtils.loadCourseCornerImage(context, item.thumb, R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, (ImageView) viewHolder.getView(R.id.book_iv));

                viewHolder.setOnClickListener(R.id.logistics, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onShopLookClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.affirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onShopAffirmClick(item);
                    }
                });

                // The same button goes to onShopCanceClick whatever label it carries, so the
                // listener must tell the cases apart from the item itself.
                viewHolder.setOnClickListener(R.id.shop_cance_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onShopCanceClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.shop_pay_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onShopPaydefClick(item);
                    }
                });
                // Taps on the shop row outside its buttons go to onShopInfoClick.
                viewHolder.setOnClickListener(R.id.shop_order_ly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onShopInfoClick(item);
                    }
                });
            } else if (item.type.equals("chapter")) {
                viewHolder.getView(R.id.crm_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.myself_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.shop_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.pay_money).setVisibility(View.GONE);
                viewHolder.getView(R.id.aq_order_info).setVisibility(View.VISIBLE);

                viewHolder.setText(R.id.aqshopTitle, item.title);
                GlideUtils.loadCourseCornerImage(context, item.thumb, R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, (ImageView) viewHolder.getView(R.id.aqshopIv));
                // This row shows the price without a currency sign, while the line price below
                // gets one.
                String price = item.money;
                String oldprice = item.line_price;
                if (price != null && !"".equals(price)) {
                    viewHolder.setText(R.id.aqshopPric, "" + Double.parseDouble(price) / 100);
                }
                // line_price is in fen. A null or empty one leaves the text as the recycled view
                // last showed it.
                if (oldprice != null && !"".equals(oldprice)) {
                    viewHolder.setText(R.id.aqold_price, "原价：¥" + Double.parseDouble(oldprice) / 100);
                }
                TextView tv_old = (TextView) viewHolder.getView(R.id.aqold_price);
                // The line price is drawn struck through on every bind, even when this bind set no
                // line-price text.
                tv_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.setText(R.id.aqtip_tv, item.desc);

                // fragmentType 1 leaves only the delete button visible; any other value shows
                // cancel and pay and hides delete.
                if (fragmentType == 1) {
                    viewHolder.getView(R.id.aq_tv_cancelPay).setVisibility(View.GONE);
                    viewHolder.getView(R.id.aq_tv_payState).setVisibility(View.GONE);
                    viewHolder.getView(R.id.aq_tv_delePay).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.aq_tv_cancelPay).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aq_tv_payState).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.aq_tv_delePay).setVisibility(View.GONE);
                }
                viewHolder.setOnClickListener(R.id.aq_tv_cancelPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onCancelClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.aq_tv_payState, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onAqPayClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.aq_tv_delePay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onAqOrderDel(item);
                    }
                });
            } else {
                // Any type other than the three above, including an unknown one, is drawn as a
                // course order.
                viewHolder.getView(R.id.crm_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.myself_order_ly).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.shop_order_ly).setVisibility(View.GONE);
                viewHolder.getView(R.id.pay_money).setVisibility(View.GONE);
                viewHolder.getView(R.id.aq_order_info).setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.thumb)) {
                    bitmapUtils.display(viewHolder.getView(R.id.img_icon), item.thumb);
                }
                viewHolder.setText(R.id.tv_coursename, item.title);
                viewHolder.setText(R.id.tv_time, AppUtils.formateTime(item.time_start, item.time_end));
                viewHolder.setText(R.id.tv_class_hour, item.lesson_count + "课时");
                String price = item.money;
                if (price != null && !"".equals(price)) {
                    viewHolder.setText(R.id.tv_course_price, "¥" + Double.parseDouble(price) / 100);
                }
                // The marker shows only when is_about is exactly 1.
                if (item.is_about == 1) {
                    viewHolder.getView(R.id.aboIcon).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.aboIcon).setVisibility(View.GONE);
                }
                // With fragmentType 1 the cancel button is relabelled and disabled, and the pay
                // button gets the text that its click handler below checks for.
                if (fragmentType == 1) {
                    viewHolder.setText(R.id.tv_cancelPay, "已付款");
                    viewHolder.setText(R.id.tv_payState, "开始做题");
                    viewHolder.getView(R.id.tv_cancelPay).setEnabled(false);
                }
                viewHolder.setOnClickListener(R.id.root, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onContentClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.tv_cancelPay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOrderItemClickListener.onCancelClick(item);
                    }
                });
                viewHolder.setOnClickListener(R.id.tv_payState, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The choice is made from the label on screen at tap time, not from
                        // fragmentType. A matching label posts JumpToTkEvent through the default
                        // EventBus and finishes the Activity; any other label forwards to
                        // onPayClick.
                        if ("开始做题".equals(((TextView) viewHolder.getView(R.id.tv_payState)).getText().toString())) {
                            EventBus.getDefault().post(new JumpToTkEvent());
                            context.finish();
                        } else
                            onOrderItemClickListener.onPayClick(item);
                    }
                });
            }
        }

    }

    /**
     * Replaces any earlier listener. Rows that are already bound call the new one, because their
     * handlers read this field when tapped.
     */
    public void setOnOrderItemClickListener(OnOrderItemClickListener onOrderItemClickListener) {
        this.onOrderItemClickListener = onOrderItemClickListener;
    }

    /**
     * Each callback receives the bound OrderBean; which one fires depends on the order type,
     * fragmentType and the button tapped.
     */
    public interface OnOrderItemClickListener {
        void onContentClick(OrderBean item);

        void onCancelClick(OrderBean item);

        void onPayClick(OrderBean item);

        void onCrmPayClick(OrderBean item);

        void onCrmLookClick(OrderBean item);

        void onCrmPaydefClick(OrderBean item);

        void onShopLookClick(OrderBean item);

        void onShopAffirmClick(OrderBean item);

        void onShopCanceClick(OrderBean item);

        void onShopPaydefClick(OrderBean item);

        void onShopInfoClick(OrderBean item);

        void onAqPayClick(OrderBean item);

        void onAqOrderDel(OrderBean item);
    }

    @Override
    public int getItemCount() {
        // Counts list entries only; an empty list gives no rows at all.
        return data == null ? 0 : data.size();
    }


    /**
     * 添加数据
     */
    public void addAllData(List<OrderBean> list) {
        // A null list is treated as empty, so the call still refreshes the view. Items are
        // appended, so repeated calls add to what is shown; call cleanData first to replace the
        // list.
        List<OrderBean> orderBeans = list == null ? new ArrayList<OrderBean>()
                : list;
        this.data.addAll(orderBeans);
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void cleanData() {
        // Recreates the list if it is null, otherwise empties it in place; either way the view is
        // refreshed afterwards.
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the view, so set it before adding data or rows already on screen keep their
     * old buttons.
     */
    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }
}
