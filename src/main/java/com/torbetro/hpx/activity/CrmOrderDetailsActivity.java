/*
 * Shows one CRM order's details using only intent extras, with no network or database access.
 * onCreate reads the extras, binds each view and fills it in one pass, and the toolbar's home
 * button closes the screen.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.util.DateUtil;
import com.torbetro.hpx.utils.GlideUtils;

/*
* 我的app-CRM订单列表详情（已购课程--已完成课程）
*
* */
public class CrmOrderDetailsActivity extends BaseNewActivity {
    private Toolbar toolbar;
    private TextView crm_name, crm_phone, crm_order_title, crm_order_price, crm_orde_type, crm_orde_num, payee_num, create_time, buy_price;


    private ImageView crm_img_icon;
    private String d_title, d_thumb, d_price, order_sn, crm_order_type, receiving_id, username, mobile, ordertime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_order_details);

        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is hidden; it is kept for the home button handled below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = this.getIntent();
        d_title = intent.getStringExtra("d_title");
        d_price = intent.getStringExtra("d_price");
        order_sn = intent.getStringExtra("order_sn");
        d_thumb = intent.getStringExtra("d_thumb");
        // These five extras fall back to an empty string when absent, so the later equals and
        // isEmpty calls get a non-null value; title, price, order number and thumbnail are used as
        // given.
        crm_order_type = intent.getStringExtra("crm_order_type") != null ? intent.getStringExtra("crm_order_type") : "";
        receiving_id = intent.getStringExtra("receiving_id") != null ? intent.getStringExtra("receiving_id") : "";
        username = intent.getStringExtra("username") != null ? intent.getStringExtra("username") : "";
        ordertime = intent.getStringExtra("ordertime") != null ? intent.getStringExtra("ordertime") : "";
        mobile = intent.getStringExtra("mobile") != null ? intent.getStringExtra("mobile") : "";

        crm_name = this.findViewById(R.id.crm_name);
        crm_phone = this.findViewById(R.id.crm_phone);

        crm_img_icon = this.findViewById(R.id.crm_img_icon);

        crm_order_title = this.findViewById(R.id.crm_order_title);
        crm_order_price = this.findViewById(R.id.crm_order_price);

        crm_orde_type = this.findViewById(R.id.crm_orde_type);

        crm_orde_num = this.findViewById(R.id.crm_orde_num);
        payee_num = this.findViewById(R.id.payee_num);
        create_time = this.findViewById(R.id.create_time);

        buy_price = this.findViewById(R.id.buy_price);

        //填充数据
        crm_name.setText(username);
        crm_phone.setText(mobile);

        // The same default drawable is passed for both drawable arguments of the image load.
        GlideUtils.loadCourseImage(this, d_thumb, R.drawable.news_pic_default, R.drawable.news_pic_default, crm_img_icon);

        crm_order_title.setText(d_title);
        crm_order_price.setText("¥" + d_price);


        // "0" shows unpaid and "1" shows instalments; any other value, including a missing extra,
        // shows full payment.
        if (crm_order_type.equals("0")) {
            crm_orde_type.setText("订单类型：未支付");
        } else if (crm_order_type.equals("1")) {
            crm_orde_type.setText("订单类型：分期支付");
        } else {
            crm_orde_type.setText("订单类型：全部支付");
        }

        crm_orde_num.setText("订单编号：" + order_sn);
        payee_num.setText("收款单号：" + receiving_id);
        // An empty ordertime leaves the time blank; otherwise it must be a decimal number, because
        // Long.parseLong throws NumberFormatException on text such as abc.
        create_time.setText("支付时间：" + (TextUtils.isEmpty(ordertime) ? "" : DateUtil.timestampToDateSt3(Long.parseLong(ordertime))));
        // The same d_price appears both in the header and as the purchase price.
        buy_price.setText("¥" + d_price);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity is finished, but the event still passes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
