/*
 * Shows a book's sale page and passes a chosen specification on to the order-confirm screen.
 * onCreate binds the views, shows a progress dialog and sends two asynchronous requests:
 * commentIndex fills the comment list and tag row, and goodsDetail fills the price, styled title,
 * cover, description list and the shared value list of specifications, and starts the countdown.
 * Pull-to-refresh repeats both requests. showDialog lets the user pick a value, storing
 * positionSubject and totalPrice, and buying starts ConfirmBuyBookOrder with request code 100; a
 * result code of 100 finishes this page. The countdown's timer and handler loop are cleared in
 * onDestroy.
 */
package com.torbetro.hpx.activity.sell_book;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.IUtils.RefreshUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MyOrderActivity;
import com.torbetro.hpx.adapter.BookInfosAdapter;
import com.torbetro.hpx.adapter.BookSelectSubjectAdapter;
import com.torbetro.hpx.adapter.SellBookCommentAdapter;
import com.torbetro.hpx.base.BaseNewActivity;
import com.torbetro.hpx.bean.BookCommentBean;
import com.torbetro.hpx.bean.BookDetailsBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.GlideUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookDetailsActivity extends BaseNewActivity implements OnRefreshListener, OnLoadMoreListener{

    private ImageView back;
    /**
     * recyclerView lists the description images from goodsDetail; commentRecyclerView lists the
     * comments from commentIndex.
     */
    private RecyclerView recyclerView,commentRecyclerView;
    private BookInfosAdapter adapter;
    private CustomDialogUitl customDialogUitl;
    /**
     * Entries of the goods_desc JSON array; cleared and refilled on each successful detail
     * response, then handed to a new BookInfosAdapter.
     */
    private List<String> bookInfos;
    private ImageView book_iv,right_iv;
    private TextView kemu,selected_kemu,all_comment_num;
    private RelativeLayout select_subjects,all_comment_ly;
    private TextView pricetag,book_price,book_price1,old_price,sell_num,book_info,service_commitment;
    private TextView book_title,express_fee,no_comment;
    private TextView comment_tag1,comment_tag2,comment_tag3,buy;
    private TextView go_home,go_order, favorable,right_tip,hourTx,minuteTx,secondTx,millisecondTx;
    private LinearLayout count_ly;
    private CountDownTimer timer;
    private ImageView share;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list of commentAdapter; it is refilled in place so the adapter created in onCreate
     * keeps working across refreshes.
     */
    private List<BookCommentBean.DataBean.CommentBean> comment;
    private SellBookCommentAdapter commentAdapter;
    /**
     * Read once from the launching intent, defaulting to 0, and sent with every request and to the
     * all-comments and order screens.
     */
    private int goods_id;
    /**
     * Written by goodsDetail and read by showDialog: the dialog title, the shipping fee used in
     * totalPrice, and the cover image URL.
     */
    private String dialogTitle,send_price,bookImgUrl;
    /**
     * Specification values shared by goodsDetail, which refills them with every select flag false,
     * and the dialog adapter, which marks the picked one.
     */
    private List<BookDetailsBean.DataBean.SpecificationBean.ValueBean> value;
    /**
     * Picked value's price plus send_price, rounded to two decimals in the dialog's item click and
     * sent as a string to the order screen.
     */
    double totalPrice;

    /**
     * Runs on the thread that builds the activity, the main thread, so it can touch views. Each
     * message carries an int from runCount; values of 0 or more are written to millisecondTx
     * padded to two digits (5 becomes "05", 10 stays "10"), and runCount is called again in every
     * case, so the loop re-arms itself every 100 ms until its messages are removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(Integer.parseInt(msg.obj.toString())>=0){
                if(msg.obj.toString().length() == 1){
					millisecondTx.setText("0"+msg.obj.toString());
                }else{
					millisecondTx.setText(msg.obj.toString());
                }
            }
            // Calling runCount here is what keeps the loop alive; a negative value only skips the
            // text update.
            runCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        bookInfos = new ArrayList<>();
        comment = new ArrayList<>();
        value = new ArrayList<>();
        // With no extra the id is 0, and that value is still sent to the server.
        goods_id = getIntent().getIntExtra("goods_id",0);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        book_iv = findViewById(R.id.book_iv);
        pricetag = findViewById(R.id.pricetag);
        book_price = findViewById(R.id.book_price);
        book_price1 = findViewById(R.id.book_price1);
        old_price = findViewById(R.id.old_price);
        sell_num = findViewById(R.id.sell_num);
        favorable = findViewById(R.id.favorable);
        count_ly = findViewById(R.id.count_ly);
        right_tip = findViewById(R.id.right_tip);
        hourTx = findViewById(R.id.hour);
        minuteTx = findViewById(R.id.minute);
        secondTx = findViewById(R.id.second);
        millisecondTx = findViewById(R.id.millisecond);
        book_info = findViewById(R.id.book_info);
        service_commitment = findViewById(R.id.service_commitment);
        book_title = findViewById(R.id.book_title);
        share = findViewById(R.id.share);
        express_fee = findViewById(R.id.express_fee);
        select_subjects = findViewById(R.id.select_subjects);
        kemu = findViewById(R.id.kemu);
        selected_kemu = findViewById(R.id.selected_kemu);
        all_comment_ly = findViewById(R.id.all_comment_ly);
        all_comment_num = findViewById(R.id.all_comment_num);
        no_comment = findViewById(R.id.no_comment);
        right_iv = findViewById(R.id.right_iv);
        comment_tag1 = findViewById(R.id.comment_tag1);
        comment_tag2 = findViewById(R.id.comment_tag2);
        comment_tag3 = findViewById(R.id.comment_tag3);
        commentRecyclerView = findViewById(R.id.commentRecyclerView);
        // The adapter is bound to the comment list before any data arrives, so the list starts
        // empty and commentIndex only needs to notify it.
        commentAdapter = new SellBookCommentAdapter(this,comment,"");
        commentRecyclerView.setAdapter(commentAdapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        go_home = findViewById(R.id.go_home);
        go_order = findViewById(R.id.go_order);
        buy = findViewById(R.id.buy);
        // Pull-to-refresh stays enabled and calls onRefresh; load more is switched off, which is
        // why onLoadMore is empty.
        RefreshUtils.initRefresh(this, refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.showShare(BookDetailsActivity.this,new ShareInfo().getDefaultInstance(),oneKeyShareCallBack,"4");
            }
        });
        // Both the specification row and the buy button open the same picker dialog; ordering
        // happens only from inside it.
        select_subjects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        all_comment_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading all comments needs a logged-in user; otherwise the login screen opens
                // and this click does nothing more.
                if (!User.hasLogin(BookDetailsActivity.this)) {
                    Intent it = new Intent(BookDetailsActivity.this, LoginActivity.class);
                    startActivity(it);
                    return;
                }
                // no_comment is visible when the server reported zero comments, so the tap is
                // ignored rather than opening an empty list.
                if(no_comment.getVisibility() == View.VISIBLE){
                    return;
                }
                Intent intent = new Intent(BookDetailsActivity.this,BookAllCommentActivity.class);
                intent.putExtra("goods_id",goods_id);
                startActivity(intent);
            }
        });
        go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a CloseActivity event on the default EventBus for whatever subscribes to
                // it, then closes this page.
                EventBus.getDefault().post(new EventCenter.CloseActivity());
                finish();
            }
        });
        go_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!User.hasLogin(BookDetailsActivity.this)) {
                    Intent it = new Intent(BookDetailsActivity.this, LoginActivity.class);
                    startActivity(it);
                    return;
                }
                startActivity(new Intent(BookDetailsActivity.this, MyOrderActivity.class));
            }
        });
        // This dialog is dismissed only by goodsDetail's callbacks or its offline branch;
        // commentIndex never touches it.
        showProgressDialog("", "", false);
        commentIndex();
        goodsDetail();
    }

    private void goodsDetail(){
        // When offline, this dismisses the progress dialog and stops the refresh indicators so a
        // pull-to-refresh does not keep spinning. No request is made.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            dismissProgressDialog();
            RefreshUtils.stopRefresh(refreshLayout);
            RefreshUtils.stopLoadMore(refreshLayout);
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", goods_id);
        String sendData = SendData.getSendData(maps, this);
        Api.getDefault().goodsDetail(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog and refresh spinner are stopped before the result is checked, so they
                // end on error or empty bodies as well.
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
                boolean success = new HttpResultCode(BookDetailsActivity.this, response).isSuccess();
                try {
                    if (success) {
                        String result = response.body().string();
                        // An empty or non-object body leaves the page as it was, with no message
                        // shown.
                        if (TextUtils.isEmpty(result) || !CheckJsonUtils.isJsonObject(result)) {
                            return;
                        }
                        BookDetailsBean bean = new Gson().fromJson(result, BookDetailsBean.class);
                        if (bean.getCode().equals("200")) {
                            // Both lists are cleared before refilling so a pull-to-refresh does
                            // not append duplicates.
                            bookInfos.clear();
                            value.clear();
                            String goods_imgs = bean.getData().getGoods_detail().getGoods_imgs();
                            // goods_imgs is a JSON array string; only its first entry is used, as
                            // the page cover and as the dialog image. An empty array makes
                            // getString(0) throw, and the catch below then leaves the remaining
                            // fields unfilled.
                            JSONArray topicImagArray = new JSONArray(goods_imgs);
                            bookImgUrl = topicImagArray.getString(0);
                            GlideUtils.loadCourseImage(BookDetailsActivity.this,topicImagArray.getString(0),
                                    R.drawable.round_fff7f7f7_full,R.drawable.round_fff7f7f7_full,book_iv);
                            // "39.80" shows "39." in book_price and "80" in book_price1. Without a
                            // dot, the whole price goes to book_price and book_price1 is empty.
                            String[] splitx = bean.getData().getGoods_detail().getPrice().split("\\.");
                            pricetag.setText("¥ ");
                            book_price.setText(splitx[0]+(splitx.length > 1 ? "." : ""));
                            book_price1.setText(splitx.length > 1 ? splitx[1] : "");
                            dialogTitle = bean.getData().getGoods_detail().getName();
                            old_price.setText("¥ "+bean.getData().getGoods_detail().getLine_price());
                            // setFlags replaces the paint's flags with just strike-through and
                            // anti-aliasing, drawing the list price crossed out.
                            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
                            favorable.setText(bean.getData().getGoods_detail().getFavorable());
                            book_info.setText(bean.getData().getGoods_detail().getSelling_point());
                            service_commitment.setText(bean.getData().getGoods_detail().getService_commitment());
                            // The four tag checks are mutually exclusive, so exactly one branch
                            // sets book_title: both tags, neither, only before, or only after.
                            if(!TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_before()) &&
                                    !TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_after())){
                                // With before "新", name "Book" and after "hot", newStr is "  新
                                // Book hot ". The before span starts at 0 and covers 5 characters,
                                // "  新  ", leaving one plain space before the name; the after span
                                // covers " hot " wherever indexOf first finds it.
                                String newStr = "  "+bean.getData().getGoods_detail().getTitle_tag_before()+"   "
                                        +bean.getData().getGoods_detail().getName()+" "
                                        +bean.getData().getGoods_detail().getTitle_tag_after()+" ";//拼接后的文本内容
                                int brand = newStr.indexOf("  " + bean.getData().getGoods_detail().getTitle_tag_before() + "  ");
                                int index = ("  " + bean.getData().getGoods_detail().getTitle_tag_before() + "  ").length();
                                int brand1 = newStr.indexOf(" " + bean.getData().getGoods_detail().getTitle_tag_after() + " ");
                                int index1 = (" " + bean.getData().getGoods_detail().getTitle_tag_after() + " ").length();
                                SpannableStringBuilder style = new SpannableStringBuilder(newStr);//创建一个SpannableStringBuilder对象，该对象字符串的内容是setText()设置的文本内容

                                //设置前缀图标黄色背景及样式
                                style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.ffe958)), brand, brand + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new RelativeSizeSpan(0.8f), brand, brand + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个i负责设置字体相对大小，第二个i表示从哪里开始，第三个表示从哪里结束

                                //设置后缀图标粉色背景及白色字体
                                style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.ff61bf)), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                style.setSpan(new RelativeSizeSpan(0.8f), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(Color.WHITE), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                book_title.setText(style);
                            }
                            if(TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_before()) &&
                                    TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_after())){
                                book_title.setText(bean.getData().getGoods_detail().getName());
                            }
                            if(!TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_before()) &&
                                    TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_after())){
                                // Same layout as the two-tag case without the suffix: the yellow
                                // span covers the two leading spaces, the tag and two of the three
                                // following spaces.
                                String newStr = "  "+bean.getData().getGoods_detail().getTitle_tag_before()+"   "
                                        +bean.getData().getGoods_detail().getName();
                                int brand = newStr.indexOf("  " + bean.getData().getGoods_detail().getTitle_tag_before() + "  ");
                                int index = ("  " + bean.getData().getGoods_detail().getTitle_tag_before() + "  ").length();

                                SpannableStringBuilder style = new SpannableStringBuilder(newStr);//创建一个SpannableStringBuilder对象，该对象字符串的内容是setText()设置的文本内容

                                style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.ffe958)), brand, brand + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new RelativeSizeSpan(0.8f), brand, brand + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第一个i负责设置字体相对大小，第二个i表示从哪里开始，第三个表示从哪里结束

                                book_title.setText(style);

                            }
                            if(TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_before()) &&
                                    !TextUtils.isEmpty(bean.getData().getGoods_detail().getTitle_tag_after())){
                                // No prefix here, so the name starts the string and only the
                                // trailing " tag " is styled.
                                String newStr = bean.getData().getGoods_detail().getName()
                                        +" "+bean.getData().getGoods_detail().getTitle_tag_after()+" ";
                                int brand1 = newStr.indexOf(" "+ bean.getData().getGoods_detail().getTitle_tag_after()+" ");
                                int index1 = (" "+  bean.getData().getGoods_detail().getTitle_tag_after()+" ").length();
                                SpannableStringBuilder style = new SpannableStringBuilder(newStr);

                                //设置后缀图标粉色背景及白色字体
                                style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.ff61bf)), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                style.setSpan(new RelativeSizeSpan(0.8f), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(Color.WHITE), brand1, brand1 + index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                book_title.setText(style);
                            }
                            // Kept as a string because the dialog parses it with Double.valueOf
                            // when computing totalPrice.
                            send_price = bean.getData().getGoods_detail().getSend_price();
                            express_fee.setText("¥ "+bean.getData().getGoods_detail().getSend_price());
                            sell_num.setText("已售"+bean.getData().getGoods_detail().getDisplay_sell_num()+"本");
                            kemu.setText(bean.getData().getSpecification().getName());
                            // The prompt combines "请选择" with the specification name from the
                            // server.
                            selected_kemu.setText("请选择"+bean.getData().getSpecification().getName());
                            // countdown is in seconds. Zero shows right_tip instead of the clock;
                            // any other value shows the clock and restarts the timer and the
                            // handler loop.
                            int countdown = bean.getData().getGoods_detail().getCountdown();
                            if(countdown == 0){
                                right_tip.setVisibility(View.VISIBLE);
                                count_ly.setVisibility(View.GONE);
                            }else{
                                right_tip.setVisibility(View.GONE);
                                count_ly.setVisibility(View.VISIBLE);
                                getCountDownTime(countdown);
                            }
                            // goods_desc is a JSON array of strings; an empty or missing value, or
                            // an empty array, leaves the list without a new adapter.
                            String goods_desc = bean.getData().getGoods_detail().getGoods_desc();
                            if(!TextUtils.isEmpty(goods_desc)){
                                JSONArray jsonArray = new JSONArray(goods_desc);
                                if(jsonArray.length() >0){
                                    for(int i = 0;i<jsonArray.length();i++){
                                        bookInfos.add(jsonArray.getString(i));
                                    }
                                    // A new adapter is created on every successful refresh instead
                                    // of notifying the old one.
                                    adapter = new BookInfosAdapter(BookDetailsActivity.this,bookInfos);
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                            // Every value starts unselected after a load, so the dialog shows no
                            // pick until the user taps one.
                            value.addAll(bean.getData().getSpecification().getValue());
                            if(value.size() > 0){
                                for(int i = 0 ; i < value.size() ; i++){
                                    value.get(i).setSelect(false);
                                }
                            }

                        } else {
                            // Any code other than "200" shows the server's message as a long
                            // toast.
                            ToastUtil.showLong(BookDetailsActivity.this, bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only stops the spinners; fields from an earlier load stay on
                // screen.
                dismissProgressDialog();
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });
    }

    /**
     * Unlike goodsDetail, this request has no offline check and no progress dialog, and it stops
     * no refresh indicator.
     */
    private void commentIndex(){
        Map<String, Object> maps = new HashMap<>();
        maps.put("goods_id", goods_id);
        String sendData = SendData.getSendData(maps, this);
        Api.getDefault().commentIndex(sendData).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean success = new HttpResultCode(BookDetailsActivity.this, response).isSuccess();
                try {
                    if (success) {
                        String result = response.body().string();
                        // Only a JSON-object check is made; anything else leaves the comment
                        // section unchanged.
                        if (!CheckJsonUtils.isJsonObject(result)) {
                            return;
                        }
                        BookCommentBean bean = new Gson().fromJson(result, BookCommentBean.class);
                        if (bean.getCode().equals("200")) {
                            comment.clear();
                            // The list is refilled in place and the existing adapter notified, so
                            // no new adapter is needed.
                            comment.addAll(bean.getData().getComment());
                            commentAdapter.notifyDataSetChanged();
                            int num = bean.getData().getNum();
                            // A count of zero shows no_comment and hides the count and arrow;
                            // no_comment's visibility also gates the all-comments click.
                            if(num == 0){
                                no_comment.setVisibility(View.VISIBLE);
                                all_comment_num.setVisibility(View.GONE);
                                right_iv.setVisibility(View.GONE);
                            }else{
                                no_comment.setVisibility(View.GONE);
                                all_comment_num.setVisibility(View.VISIBLE);
                                right_iv.setVisibility(View.VISIBLE);
                            }
                            // The count text is set in both branches, even when it is hidden.
                            all_comment_num.setText("已购评价（"+num+")");
                            List<String> tag = bean.getData().getTag();
                            // Up to three tags are shown in order; with more than three, the rest
                            // are ignored, and with none the whole tag row is hidden.
                            if(tag.size() >0){
                                if(tag.size() == 1){
                                    comment_tag1.setVisibility(View.VISIBLE);
                                    comment_tag2.setVisibility(View.GONE);
                                    comment_tag3.setVisibility(View.GONE);
                                    comment_tag1.setText(tag.get(0));
                                }else if(tag.size() ==2){
                                    comment_tag1.setVisibility(View.VISIBLE);
                                    comment_tag2.setVisibility(View.VISIBLE);
                                    comment_tag3.setVisibility(View.GONE);
                                    comment_tag1.setText(tag.get(0));
                                    comment_tag2.setText(tag.get(1));
                                }else if(tag.size() >= 3){
                                    comment_tag1.setVisibility(View.VISIBLE);
                                    comment_tag2.setVisibility(View.VISIBLE);
                                    comment_tag3.setVisibility(View.VISIBLE);
                                    comment_tag1.setText(tag.get(0));
                                    comment_tag2.setText(tag.get(1));
                                    comment_tag3.setText(tag.get(2));
                                }
                            }else{
                                comment_tag1.setVisibility(View.GONE);
                                comment_tag2.setVisibility(View.GONE);
                                comment_tag3.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed comment request is ignored; the section keeps whatever it showed before.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * All three callbacks are empty, so the share outcome does not change this page.
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // 分享成功回调
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // 分享出错回调
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 分享取消回调
        }
    };

    /**
     * Index into value of the picked specification, or -1 while none has been picked; it outlives
     * the dialog, so reopening keeps the last pick.
     */
    private int positionSubject = -1;
    /**
     * The dialog is built once and reused, but its views are looked up and its adapter and
     * listeners rebound on every call. The local book_iv, book_title, book_price, kemu and
     * recyclerView hide the fields of the same name, so this. is used to reach the page's own
     * views.
     */
    private void showDialog(){
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(this, R.layout.select_book_subject, Gravity.BOTTOM);
        }
        ImageView close = customDialogUitl.findViewById(R.id.close);
        ImageView book_iv =customDialogUitl.findViewById(R.id.book_iv);
        TextView book_title =customDialogUitl.findViewById(R.id.book_title);
        TextView book_price = customDialogUitl.findViewById(R.id.book_price);
        TextView subject_title = customDialogUitl.findViewById(R.id.subject_title);
        TextView book_num = customDialogUitl.findViewById(R.id.book_num);
        TextView kemu = customDialogUitl.findViewById(R.id.kemu);
        RecyclerView recyclerView = customDialogUitl.findViewById(R.id.recyclerView);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mgr);
        RelativeLayout buy_ly = customDialogUitl.findViewById(R.id.buy_ly);
        GlideUtils.loadCourseCornerImage(this,bookImgUrl,
                R.drawable.round_fff7f7f7_full,R.drawable.round_fff7f7f7_full,book_iv);
        book_title.setText(dialogTitle);
        // With no pick, the price is rebuilt from the page's split labels: "¥ " + "39." + "80"
        // gives "¥ 39.80". Otherwise the picked value's price is shown.
        if(positionSubject == -1){
            book_price.setText(pricetag.getText().toString()+this.book_price.getText().toString().trim()+book_price1.getText().toString());
        }else{
            book_price.setText("¥ "+value.get(positionSubject).getPrice());
        }
        kemu.setText(this.kemu.getText().toString().trim());
        // A new adapter over the shared value list; select flags set in an earlier opening still
        // show.
        BookSelectSubjectAdapter adapter = new BookSelectSubjectAdapter(this,value);
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new BookSelectSubjectAdapter.CallBackListener() {
            @Override
            public void ClickLisenter(int position) {
                // Records the pick, shows its price and computes totalPrice. For a price "0.1" and
                // send_price "0.2" the double sum is 0.30000000000000004, which setScale(2,
                // ROUND_HALF_UP) turns into 0.30, stored as 0.3.
                positionSubject = position;
                book_price.setText("¥ "+value.get(position).getPrice());
                BigDecimal bigDecimal = new BigDecimal(Double.valueOf(value.get(position).getPrice())+Double.valueOf(send_price));
                totalPrice = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                // subject_title is written only here, and the buy button checks it to know a value
                // was picked.
                subject_title.setText(value.get(position).getSpecification_name());
                // Keeps exactly one value marked: the tapped one becomes true and every other one
                // false, then the adapter redraws.
                for(int i=0;i< value.size() ;i++){
                    if(i == position){
                        value.get(i).setSelect(true);
                    }else{
                        value.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogUitl.dismiss();
            }
        });
        buy_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty subject_title means nothing has been picked, so a toast asks for the
                // specification and the dialog stays open.
                if(TextUtils.isEmpty(subject_title.getText().toString().trim())){
                    ToastUtil.showLong(BookDetailsActivity.this,"请选择"+kemu.getText().toString().trim());
                    return;
                }
                // The order screen gets the id, the picked value's parent id as specification_id,
                // a fixed quantity of 1, and display strings copied from the labels, so the prices
                // arrive with their "¥ " prefix.
                if(positionSubject != -1){
                    Intent intent = new Intent(BookDetailsActivity.this,ConfirmBuyBookOrder.class);
                    intent.putExtra("k_id",goods_id);
                    intent.putExtra("specification_id",value.get(positionSubject).getParent_id());
                    intent.putExtra("num",1);
                    intent.putExtra("specification_name",value.get(positionSubject).getSpecification_name());
                    intent.putExtra("bookImgUrl",bookImgUrl);
                    intent.putExtra("bookTitle",book_title.getText().toString());
                    intent.putExtra("bookPrice",book_price.getText().toString());
                    intent.putExtra("kemu",kemu.getText().toString());
                    intent.putExtra("expressPrice",express_fee.getText().toString());
                    intent.putExtra("totalPrice",""+totalPrice);
                    // Request code 100 pairs with onActivityResult, which finishes this page when
                    // the order screen returns result code 100.
                    startActivityForResult(intent,100);                }
                // Reached whenever a title is set, so the dialog closes after starting the order
                // screen.
                customDialogUitl.dismiss();
            }
        });


        // show() is skipped if the dialog is already open; the window layout is set after show so
        // the bottom dialog spans the full width with its height fitting its content.
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Starts at 10 so the first runCount reads the value from millisecondTx instead of taking the
     * reset branch.
     */
    int textnum = 10;
    /**
     * Works out the next two-digit value and posts it to the handler 100 ms later. Trace: the
     * field shows "01", so 1 is read and 0 is posted, showing "00"; then 0 is read, textnum
     * becomes 0 and -1 is posted, leaving "00"; the next call sees textnum 0, sets 11 and posts
     * 10. The cycle is 10 down to 00, one idle tick, and 10 again. parseInt needs the field to
     * hold digits.
     */
    public void runCount() {
        Message msg2 = Message.obtain();
        if (textnum == 0) {
            textnum = 11;
        }else {
            textnum=Integer.parseInt(millisecondTx.getText().toString());
        }
        msg2.obj = textnum - 1;
        Log.i("textnum", String.valueOf(textnum));
        handler.sendMessageDelayed(msg2,100);
    }

    /**
     * Cancels any earlier timer and clears queued handler messages before starting again, so a
     * refresh never runs two timers or two handler loops at once.
     */
    private void getCountDownTime(int countdown) {
        if(timer != null){
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        runCount();
        // countdown is in seconds, converted to milliseconds, and the timer ticks once a second.
        timer = new CountDownTimer(countdown*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole days are split off and dropped from the display: 90,061,000 ms is 1 day, 1
                // h, 1 min and 1 s, and shows as 01:01:01.
                long diffDay = millisUntilFinished / (1000 * 60 * 60 * 24);
                millisUntilFinished -= diffDay * (1000 * 60 * 60 * 24);

                long diffHour = millisUntilFinished / (1000 * 60 * 60);
                millisUntilFinished -= diffHour * (1000 * 60 * 60);

                long diffMin = millisUntilFinished / (1000 * 60);
                millisUntilFinished -= diffMin * (1000 * 60);

                long diffS = millisUntilFinished / 1000;

                // Each unit is padded to two digits by length, so 7 shows "07" and 12 stays "12".
                if(String.valueOf(diffHour).length() == 1){
                    hourTx.setText("0"+diffHour);
                }else{
                    hourTx.setText(String.valueOf(diffHour));
                }
                if(String.valueOf(diffMin).length() == 1){
                    minuteTx.setText("0"+diffMin);
                }else{
                    minuteTx.setText(String.valueOf(diffMin));
                }
                if(String.valueOf(diffS).length() == 1){
                    secondTx.setText("0"+diffS);
                }else{
                    secondTx.setText(String.valueOf(diffS));
                }


            }

            @Override
            public void onFinish() {
                // When the timer ends the clock is swapped back for right_tip, the same state as a
                // countdown of 0.
                right_tip.setVisibility(View.VISIBLE);
                count_ly.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the timer and handler messages cleared before the activity
        // goes, so no callback writes to views after destroy.
        if(customDialogUitl != null && customDialogUitl.isShowing()){
            customDialogUitl.dismiss();
        }
        if(timer != null){
            timer.cancel();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        commentIndex();
        goodsDetail();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the order screen started from the dialog; when it returns result
        // code 100 this page closes too, and any other result leaves it open.
        if(requestCode == 100){
            if(resultCode ==100){
                finish();
            }
        }
    }
}
