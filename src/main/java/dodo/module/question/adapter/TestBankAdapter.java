/*
 * Binds a multi-type list for a question-bank screen: a header of today's figures, a flipping
 * ticker of daily items, a grid of practice entries, a purchase card and a tree of chapter rows
 * whose sub-chapters are fetched on demand. Chapter rows share one flow: a tap on the row body
 * asks for questions, a tap on the shadow overlay expands, collapses or loads sub-chapters, and
 * each response either opens the answer screen, shows a purchase prompt or opens the share-and-buy
 * dialog. Tree state lives in each MulEntity (level, sub-items, expanded flag and the TAG field
 * marking sub-chapters as loaded). The adapter-wide marker mTempPosition decides which unbought
 * row may still open questions.
 */
package dodo.module.question.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FriendHelpActivity;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.aqcourse.AqOrderDetailsActivity;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.bean.ActiveUserShareBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.http.Api;
import com.torbetro.hpx.http.CheckJsonUtils;
import com.torbetro.hpx.http.HttpResultCode;
import com.torbetro.hpx.http.SendData;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CustomDialogUitl;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import dodo.config.DoDoConfig;
import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.IFailure;
import dodo.core.net.callback.IRequest;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.DataConverter;
import dodo.core.ui.recycler.ItemTypeBuilder;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.ui.recycler.MulFields;
import dodo.core.ui.recycler.MulHolder;
import dodo.module.DoDoRouterProxyActivity;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.question.bean.TestBankEverydayListenBean;
import dodo.module.question.bean.TestBankProblemBean;
import dodo.module.question.bean.TestBankTodayDataBean;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.login.DoDoLoginTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("unchecked")
public class TestBankAdapter extends MulAdapter {

    /**
     * Adapter position of the one row that may open questions when its bean's outIsBuy is false.
     * Starts at 3; the callbacks in setProblem and requestData move it between 3 and 4, and
     * setmTempPosition can set any value.
     */
    private int mTempPosition = 3;
    /**
     * Cover states passed to setExpandStatusCover: NONE draws a plain node point, EXPAND the
     * unfold icon and COLLAPSE the fold icon, each with its own rules for the connector lines.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_EXPAND = 1;
    private static final int STATUS_COLLAPSE = 2;


    /**
     * Share-and-buy dialog, inflated on the first showDialog call and reused after that; its
     * button listeners are reassigned on every call.
     */
    private CustomDialogUitl tkShareCustomDialog;
    /**
     * Name of the row last sent to the share sheet by shareDialog; mOneKeyShareCallBack reads it
     * when the share completes to title the order screen.
     */
    private String shareSussTitle;


    /**
     * Purchase-prompt dialog, built lazily by showBuyDialog and then reused for every later
     * prompt.
     */
    CustomDialogUitl customDialogUitl;


    /**
     * Hands the entity list and the owning delegate to MulAdapter; mContext, used for every dialog
     * and activity start below, comes from that superclass.
     */
    protected TestBankAdapter(List<MulEntity> data, DoDoDelegate delegate) {
        super(data, delegate);
    }

    // 是都模拟真题考试，如果直接是考试，那么一旦有答案就跳转
    public void setmTempPosition(int mTempPosition) {
        // Replaces the marker directly; later request callbacks may still move it between 3 and 4
        // after the user taps rows.
        this.mTempPosition = mTempPosition;
    }

    public static TestBankAdapter create(List<MulEntity> data, DoDoDelegate delegate) {
        // Wraps an already built entity list.
        return new TestBankAdapter(data, delegate);
    }

    public static TestBankAdapter create(DataConverter converter, DoDoDelegate delegate) {
        // Calls converter.convert() once, here, to produce the entity list.
        return new TestBankAdapter(converter.convert(), delegate);
    }

    /**
     * Types 600, 601 and 602 share the problem-row layout, so setProblem can bind both top-level
     * chapters and the level 1 sub-chapters that updateProblem creates as type 601.
     */
    @Override
    public LinkedHashMap<Integer, Integer> addItemTypes(ItemTypeBuilder builder) {
        return builder.addItemType(500, R.layout.item_test_bank_today_data)
                .addItemType(501, R.layout.item_test_bank_everyday_listen)
                .addItemType(502, R.layout.item_test_bank_item_grid)
                .addItemType(503, R.layout.item_test_bank_space)
                .addItemType(800, R.layout.test_buy_item) //学习包
                .addItemType(600, R.layout.item_test_bank_problem)
                .addItemType(601, R.layout.item_test_bank_problem)
                .addItemType(602, R.layout.item_test_bank_problem)
                .addItemType(700, R.layout.item_test_bank_problem_not_found)
                .build();
    }

    @Override
    public void handle(MulHolder holder, MulEntity entity) {
        // Types 503, 602 and 700 need nothing beyond their layout. Types 600 and 601 differ only
        // in title size (16sp against 14sp), set here because setProblem never sets it.
        switch (holder.getItemViewType()) {
            case 500:
                setTodayData(holder, entity);
                break;
            case 501:
                setEverydayListen(holder, entity);
                break;
            case 502:
                setItemGrid(holder, entity);
                break;
            case 503:
                break;
            case 800:
                setBuy(holder, entity);
                break;
            case 600:
                ((TextView) holder.getView(R.id.tv_title)).setTextSize(16);
                setProblem(holder, entity);
                break;
            case 601:
                ((TextView) holder.getView(R.id.tv_title)).setTextSize(14);
                setProblem(holder, entity);
                break;
            case 602:
                break;
            case 700:
                break;
        }
    }

    private void setTodayData(MulHolder holder, MulEntity entity) {
        // The three bean values go into the header views unchanged, with no formatting.
        TestBankTodayDataBean bean = (TestBankTodayDataBean) entity.getBean();
        String time = bean.getTime();
        String total = bean.getTotal();
        String rate = bean.getRate();
        holder.setText(R.id.tv_time, time)
                .setText(R.id.tv_total, total)
                .setText(R.id.tv_rate, rate);
    }

    private void setEverydayListen(MulHolder holder, MulEntity entity) {
        // The entity carries the ticker items in its DATA field rather than as a bean, and the
        // list must be non-null because size() is called on it.
        ArrayList<TestBankEverydayListenBean> beans = entity.getField(MulFields.DATA);
        int size = beans.size();
        ViewFlipper vf = (ViewFlipper) holder.getView(R.id.vf);
        // Clearing first matters because holders are recycled; without it a rebound holder would
        // keep the previous row's titles and add new ones after them.
        vf.removeAllViews();
        // Each title becomes a one-line, ellipsized text view tagged with its item id, in list
        // order.
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(holder.itemView.getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(13);
            textView.setText(beans.get(i).getTitle());
            textView.setTag(beans.get(i).getId());
            vf.addView(textView);
        }
        // With a single item a second, untagged copy of the same title is added, so the flipper
        // holds two children; for example one title gives two identical views.
        if (size == 1) {
            TextView textView = new TextView(holder.itemView.getContext());
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(13);
            textView.setText(beans.get(0).getTitle());
            vf.addView(textView);
        }
        // Clicks are not handled here; they go out through the adapter's child-click mechanism, as
        // do the grid cells in setItemGrid.
        holder.addOnClickListener(R.id.ll_container);
        holder.addOnClickListener(R.id.vf);
    }

    private void setItemGrid(MulHolder holder, MulEntity entity) {
        //判断题库是否是模拟真题
        String tId = SPUtil.getString(mContext, "tid", "11");
        String cId = SPUtil.getString(mContext, "cid", "4");
        String paperTitle = SPUtil.getString(mContext, "paper_title", "");
        Log.e("TestBank", "=============tId==========" + tId);
        Log.e("TestBank", "=============cId==========" + cId);
        Log.e("TestBank", "=============paperTitle==========" + paperTitle);
        // A stored paper title always wins; only when it is empty does the label come from tId and
        // cId.
        if (TextUtils.isEmpty(paperTitle)) {
            if (tId.equals("10")) {
                holder.setText(R.id.grid_tv1, "模拟真题");
            } else if (tId.equals("3") || tId.equals("11") && !cId.equals("4") || tId.equals("105")) {
                holder.setText(R.id.grid_tv1, "模拟密卷");

            } else {
                holder.setText(R.id.grid_tv1, "历年真题");
            }
        } else {
            holder.setText(R.id.grid_tv1, paperTitle);
        }

        // Items 1 and 4 get the same visibility, toggled by whether tId is one of the six listed
        // values; the default tId "11" is in that set.
        holder.setGone(R.id.item_1, "3".equals(tId) || "2".equals(tId) || "10".equals(tId)
                || "11".equals(tId) || "14".equals(tId) || "105".equals(tId) );
        holder.setGone(R.id.item_4, "3".equals(tId) || "2".equals(tId) || "10".equals(tId)
                || "11".equals(tId) || "14".equals(tId)|| "105".equals(tId));

        // All nine grid cells and the VIP entry report clicks through child-click listeners, so
        // their targets are chosen outside this binder.
        holder.addOnClickListener(R.id.item_1)
                .addOnClickListener(R.id.item_2)
                .addOnClickListener(R.id.item_3)
                .addOnClickListener(R.id.item_4)
                .addOnClickListener(R.id.item_5)
                .addOnClickListener(R.id.item_6)
                .addOnClickListener(R.id.item_7)
                .addOnClickListener(R.id.item_8)
                .addOnClickListener(R.id.item_9)
                .addOnClickListener(R.id.testBankVip);//vip
    }


    private void setBuy(MulHolder holder, MulEntity entity) {
        // Login is required first (judgeLogin(true) opens LoginActivity otherwise); then share
        // status is fetched for the bean, and that response opens the share-and-buy dialog.
        holder.itemView.findViewById(R.id.test_buy_ly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (judgeLogin(true)) {
                    TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
                    getShareData(bean);
                }
            }
        });
    }

    // 分享接口
    private void getShareData(final TestBankProblemBean testBankProblemBean) {
        // With no network the method returns without any dialog or message, so the tap appears to
        // do nothing.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The bean's sid plus type "2" are packed by SendData and posted through Retrofit; the
        // callbacks run asynchronously.
        map.put("sid", testBankProblemBean.getSid());
        map.put("type", "2");

        String reqbodys = SendData.getSendData(map, mContext);
        Call<ResponseBody> call = Api.getDefault().otherActiveUserShare(reqbodys);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                HttpResultCode jsonData = new HttpResultCode(mContext, response);
                // HttpResultCode judges the response; on a non-success result no dialog is shown
                // at all.
                if (!jsonData.isSuccess()) {
                    return;
                }
                try {
                    String json = response.body().string();
                    // The dialog opens with share data only for a non-empty JSON object body; an
                    // empty or non-object body shows nothing, while an exception while reading or
                    // parsing still opens the dialog without share data.
                    if (!TextUtils.isEmpty(json) && CheckJsonUtils.isJsonObject(json)) {
                        Gson gson = new Gson();
                        ActiveUserShareBean activeUserShareBean = gson.fromJson(json,
                                ActiveUserShareBean.class);
                        showDialog(testBankProblemBean, activeUserShareBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDialog(testBankProblemBean, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure still opens the dialog, without share data, so the plain
                // purchase button remains usable.
                showDialog(testBankProblemBean, null);
            }
        });
    }

    private void showDialog(final TestBankProblemBean bean, ActiveUserShareBean activeUserShareBean) {

        // Created once and reused; because every listener below is reassigned, the buttons always
        // act on the bean from the latest call.
        if (tkShareCustomDialog == null) {
            tkShareCustomDialog = new CustomDialogUitl(mContext,
                    R.layout.dlg_custom_tk);
        }
        if (!tkShareCustomDialog.isShowing()) {
            tkShareCustomDialog.show();
        }
        TextView tv = (TextView) tkShareCustomDialog.findViewById(R.id.normal_price_tv);
        // An empty price shows the fixed "￥19.9". Otherwise the price is divided by 100 to two
        // places through div; for example "1990" shows as ￥19.9.
        if (TextUtils.isEmpty(bean.getPrice())) {
            tv.setText("￥19.9");
        } else {
            tv.setText("￥" + Best_SellerCustom_DetailsActivity.div(bean.getPrice(), "100", 2));
        }

        // Plain purchase: after login, opens the order screen with is_share "0"; the dialog is
        // dismissed whether or not the user was logged in.
        tkShareCustomDialog.findViewById(R.id.normal_buy_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeLogin(true)) {
                    Intent intent = new Intent(mContext, AqOrderDetailsActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("is_share", "0");
                    mContext.startActivity(intent);
                }
                tkShareCustomDialog.dismiss();
            }
        });
        LinearLayout linearLayout = (LinearLayout) tkShareCustomDialog.findViewById(R.id.share_ll);
        final TextView share_tip_tv = (TextView) tkShareCustomDialog.findViewById(R.id.share_tip_tv);
        TextView share_price_tv = (TextView) tkShareCustomDialog.findViewById(R.id.share_price_tv);
        // The share-purchase block is visible only when the response has data with a share section
        // whose status is not "0"; a null activeUserShareBean hides it.
        tkShareCustomDialog.findViewById(R.id.share_buy_rl).setVisibility(activeUserShareBean != null && activeUserShareBean.getData() != null && activeUserShareBean.getData().getShare() != null && !activeUserShareBean.getData().getShare().getStatus().equals("0") ? View.VISIBLE : View.GONE);
        // The discounted price row replaces the tip only when the number of list entries equals
        // the share's required num, for example 3 entries against num 3. The coupon is divided by
        // 100 to two places, so a coupon of "1500" shows as ￥15.0.
        if (activeUserShareBean != null && activeUserShareBean.getData() != null && activeUserShareBean.getData().getShare() != null && activeUserShareBean.getData().getList().size() == activeUserShareBean.getData().getShare().getNum()) {
            double coupon = Best_SellerCustom_DetailsActivity.div(activeUserShareBean.getData().getShare().getCoupon(), "100", 2);
            share_price_tv.setText(String.format(Locale.CHINA, "￥%s", coupon));
            share_tip_tv.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

        } else {
            share_tip_tv.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }

        tkShareCustomDialog.findViewById(R.id.share_buy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeLogin(true)) {
                    Intent intent;
                    // The tip's visibility set above decides the target: while the share goal is
                    // not met it opens the friend-help screen with jump type 2 and this bean's
                    // sid; once met it opens the order screen with is_share "0".
                    if (share_tip_tv.getVisibility() == View.VISIBLE) {
                        intent = new Intent(mContext, FriendHelpActivity.class);
                        intent.putExtra("jump_type", 2);
                        if (mContext instanceof MainActivity) {

                        }
                        intent.putExtra("jump_sid", bean.getSid());
                        intent.putExtra("jump_img", "https://static.question-bank.example/tk/index/chapter_order_pic.png");
                    } else {
                        intent = new Intent(mContext, AqOrderDetailsActivity.class);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("is_share", "0");
                    }
                    mContext.startActivity(intent);
                }
                tkShareCustomDialog.dismiss();
            }
        });
        tkShareCustomDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tkShareCustomDialog.dismiss();
            }
        });
        // The course price is shown as stored, with no division by 100, and only when non-empty;
        // otherwise the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(bean.getCoursePrice())) {
            TextView course_price_tv = (TextView) tkShareCustomDialog.findViewById(R.id.course_price_tv);
            course_price_tv.setText(String.format(Locale.CHINA, "￥%s", bean.getCoursePrice()));
        }

        // The package option appears only when the bean carries a course id.
        if (TextUtils.isEmpty(bean.getCourseId())) {
            tkShareCustomDialog.findViewById(R.id.tc_buy_rl).setVisibility(View.GONE);
        } else {
            tkShareCustomDialog.findViewById(R.id.tc_buy_rl).setVisibility(View.VISIBLE);
        }

        // Unlike the other dialog buttons, this one starts the course payment screen with no login
        // check and leaves the dialog open.
        tkShareCustomDialog.findViewById(R.id.tc_buy_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("sid", bean.getCourseId());
                intent.putExtra("is_course", false);
                intent.setClass(mContext, PayClassCCActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    private void setProblem(final MulHolder holder, final MulEntity entity) {
        // For example doCount "12", total "40" and rate "75" produce the count text "…12/40…" and
        // "75%"; null values would be printed as the text "null".
        TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
        final String id = bean.getId();
        final String name = bean.getName();
        String allCount = bean.getTotalCount();
        String doCount = bean.getDoCount();
        String rate = bean.getRate();


        holder.setText(R.id.tv_title, name)
                .setText(R.id.tv_count, "正确题量：" + doCount + "/" + allCount + "道")
                .setText(R.id.tv_rate, rate + "%");

        // Icon and connector lines are redrawn from the entity's current state on every bind, so a
        // recycled holder shows this row's state.
        updateExpandStatusCover(holder, entity);

        // One loading dialog per bind, shared by the shadow-tap request callbacks of this row.
        final CustomDialogUtil dialog = new CustomDialogUtil();
        // The expand/collapse calls and the success callback read the position at click time
        // because the list may have shifted since bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row body always asks for questions of the next level; requestData then opens
                // answers, shows the purchase prompt, opens the share flow, or falls back to
                // loading sub-chapters.
                requestData(id, entity.getLevel() + 1, holder, entity);
            }
        });
        holder.itemView.findViewById(R.id.fl_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are expanded, or collapsed but already holding sub-items, just toggle
                // locally; only a collapsed row with no sub-items goes to the server.
                if (entity.isExpanded()) {
                    collapse(holder.getAdapterPosition());
                    updateExpandStatusCover(holder, entity);
                } else {
                    if (entity.hasSubItem()) {
                        expand(holder.getAdapterPosition());
                        updateExpandStatusCover(holder, entity);
                    } else {
                        updateExpandStatusCover(holder, entity);

                        String url = "";
                        // Only level 0 rows have a sub-chapter endpoint; a level 1 row without
                        // sub-items just gets its cover refreshed and returns.
                        if (entity.getLevel() == 0) {
                            url = "https://v52.question-bank.example/yixue/index/getTwoPoint";
                        }
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }

                        RestClient.builder()
                                .url(url)
                                .param("chid", id)
                                .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        dialog.dismissDialog();
                                        TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();

                                        // An unbought row gets the purchase prompt and is left
                                        // unloaded, since TAG is set only after this check; a
                                        // later tap therefore asks the server again.
                                        if (!bean.getIs_buy().equals("1")) {//给出购买提示
                                            showBuyDialog();
                                            return;

                                        }
                                        // With TAG true, updateExpandStatusCover stops using the
                                        // level-based starting icon and follows the row's
                                        // sub-items and expanded flag instead.
                                        entity.setField(MulFields.TAG, true);

                                        // Appends the parsed sub-chapters to the entity; an empty
                                        // or null array adds none, which the leaf branch below
                                        // handles.
                                        updateProblem(holder, entity, response);

                                        // The position is read again at response time; expand then
                                        // shows the children just added by updateProblem beneath
                                        // the row.
                                        int position = holder.getAdapterPosition();
                                        if (entity.isExpanded()) {
                                            collapse(position);
                                        } else {
                                            expand(position);
                                        }
                                        updateExpandStatusCover(holder, entity);

                                        // No sub-chapters means the chapter is a leaf. Logged-in
                                        // users go straight to questions. For guests the stored
                                        // flag_not_log_in_count gates the request: below 3 the
                                        // request runs, at 3 or more the login tips appear
                                        // instead, and the count is incremented in both cases; for
                                        // example a stored count of 3 shows the tips and becomes
                                        // 4.
                                        if (!entity.hasSubItem()) {
                                            if (judgeLogin(false)) {
                                                requestData(id, entity.getLevel() + 1, (TestBankProblemBean) entity.getBean(), holder.getAdapterPosition());
                                            } else {
                                                if (DoDoConfig.getDoCountByFlag("flag_not_log_in_count") >= 3) {
                                                    showLoginTipsDialog();
                                                } else {
                                                    requestData(id, entity.getLevel() + 1, (TestBankProblemBean) entity.getBean(), holder.getAdapterPosition());
                                                }
                                                DoDoConfig.updateDoCount("flag_not_log_in_count");
                                            }
                                        } else {
                                            // When children were loaded and this row sits at the
                                            // marker position, the marker moves to 4.
                                            if (mTempPosition == holder.getAdapterPosition()) {
                                                mTempPosition = 4;
                                            }
                                        }

                                    }
                                })
                                .failure(new IFailure() {
                                    @Override
                                    public void onFailure(int code, String msg) {
                                        ToastUtil.showShort(mContext, "数据加载失败，请稍后重试");
                                        dialog.dismissDialog();
                                    }
                                })
                                .request(new IRequest() {
                                    @Override
                                    public void onRequestStart() {
                                        // The loading dialog is attached to the top activity
                                        // rather than to mContext.
                                        dialog.showDialog(ActivityUtils.getTopActivity());
                                    }

                                    @Override
                                    public void onRequestEnd() {
                                    }
                                })
                                .build().
                                post();
                    }
                }
            }
        });
        // After login, opens the order screen with the row name only; no is_share extra is passed
        // here, unlike the dialog buttons.
        holder.itemView.findViewById(R.id.buyIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeLogin(true)) {
                    Intent intent = new Intent(mContext, AqOrderDetailsActivity.class);
                    intent.putExtra("title", name);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    /**
     * 知识点，章节，小节，随机
     */

    private void requestData(final String id, final int level, final MulHolder holder, final MulEntity entity) {
        // Position captured when the call is made, not when the response arrives; both the marker
        // checks and the access rule compare against it.
        final int pos = holder.getAdapterPosition();
        RestClient.builder()
                .url("https://v52.question-bank.example/yixue/index/getQuestionByPoint")
                .param("chid", id)
                .param("level", level)
                .param("is_group", "1")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response is treated like a row without questions and goes to
                        // the sub-chapter toggle/load path.
                        if (TextUtils.isEmpty(response))
                            //没有下一级就打开二级目录
                            chileExpAndClose(id, level, holder, entity);
                        else {

                            JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                            if (qinfo != null && qinfo.size() > 0) {
                                // A question-bearing response for position 3 sets the marker back
                                // to 3 if an earlier call had moved it to 4, so that row regains
                                // entry.
                                if (pos == 3 && mTempPosition == 4) {
                                    mTempPosition = 3;
                                }

                                TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
                                // The purchase flag is checked before the access rule, so an
                                // unbought row never reaches the answer screen or the share flow
                                // from here.
                                if (!bean.getIs_buy().equals("1")) {//给出购买提示
                                    showBuyDialog();
                                    return;
                                }
                                // Access rule: rows whose outIsBuy is true always open the answer
                                // screen; otherwise only the row at the marker position does, and
                                // every other row gets the share-and-buy flow.
                                if (bean.isOutIsBuy()) {
                                    // The questions travel to the answer screen through the static
                                    // DoDoConfig.sTempData; skipAnswer itself passes null as its
                                    // json argument and referer 9.
                                    DoDoConfig.sTempData = JSONArray.toJSONString(qinfo);
                                    JSONObject record = JSON.parseObject(response).getJSONObject("record");
                                    int position = record.getInteger("pos");
                                    skipAnswer(9, null, id, bean.isOutIsBuy(), bean.getFreeNum());

                                } else if (mTempPosition == pos && !bean.isOutIsBuy()) {
                                    DoDoConfig.sTempData = JSONArray.toJSONString(qinfo);
                                    JSONObject record = JSON.parseObject(response).getJSONObject("record");
                                    int position = record.getInteger("pos");
                                    skipAnswer(9, null, id, bean.isOutIsBuy(), bean.getFreeNum());

                                } else {
                                    getShareData(bean);
                                }
                            } else {
                                //没有下一级就打开二级目录
                                chileExpAndClose(id, level, holder, entity);

                                // After falling back to sub-chapters, a marker of 3 moves to 4.
                                if (mTempPosition == 3) {
                                    mTempPosition = 4;
                                }

                            }

                        }

                    }
                })
                .failure()
                .request()
                .build().
                post();
    }

    /**
     * 二级目录deti请求
     */

    private void chileExpAndClose(final String id, final int level, final MulHolder holder, final MulEntity entity) {
        // Same toggle-or-load logic as the shadow tap, but with no level check, no purchase prompt
        // and always the sub-chapter endpoint.
        final CustomDialogUtil dialog = new CustomDialogUtil();
        // Read at call time for the local toggle; the success callback reads the position again.
        int position = holder.getAdapterPosition();
        if (entity.isExpanded()) {
            collapse(position);
            updateExpandStatusCover(holder, entity);
        } else {
            if (entity.hasSubItem()) {
                expand(position);
                updateExpandStatusCover(holder, entity);
            } else {
                updateExpandStatusCover(holder, entity);
                String url = "https://v52.question-bank.example/yixue/index/getTwoPoint";
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                RestClient.builder()
                        .url(url)
                        .param("chid", id)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                                // TAG is set before updateProblem so the cover redrawn below
                                // reflects the loaded state.
                                entity.setField(MulFields.TAG, true);

                                updateProblem(holder, entity, response);

                                int position = holder.getAdapterPosition();
                                if (entity.isExpanded()) {
                                    collapse(position);
                                } else {
                                    expand(position);
                                }
                                updateExpandStatusCover(holder, entity);

                                // Leaf handling mirrors the shadow tap, except that logged-in
                                // users go back through the holder-based requestData while guests
                                // under the limit use the position-based overload.
                                if (!entity.hasSubItem()) {
                                    // The loading dialog is dismissed on both branches before any
                                    // follow-up request starts.
                                    dialog.dismissDialog();
                                    if (judgeLogin(false)) {
                                        requestData(id, entity.getLevel() + 1, holder, entity);
                                    } else {
                                        if (DoDoConfig.getDoCountByFlag("flag_not_log_in_count") >= 3) {
                                            showLoginTipsDialog();
                                        } else {
                                            requestData(id, entity.getLevel() + 1, (TestBankProblemBean) entity.getBean(), holder.getAdapterPosition());
                                        }
                                        DoDoConfig.updateDoCount("flag_not_log_in_count");
                                    }
                                } else {
                                    dialog.dismissDialog();
                                }

                            }
                        })
                        .failure(new IFailure() {
                            @Override
                            public void onFailure(int code, String msg) {
                                ToastUtil.showShort(mContext, "数据加载失败，请稍后重试");
                                dialog.dismissDialog();
                            }
                        })
                        .request(new IRequest() {
                            @Override
                            public void onRequestStart() {
                                dialog.showDialog(ActivityUtils.getTopActivity());
                            }

                            @Override
                            public void onRequestEnd() {
                            }
                        })
                        .build().
                        post();
            }
        }
    }


    /**
     * 更新展开关闭等状态覆盖层
     */
    private void updateExpandStatusCover(MulHolder holder, MulEntity entity) {
        // TAG must hold a Boolean for this cast; updateProblem gives every sub-chapter false.
        Object isUpdate = entity.getField(MulFields.TAG);
        boolean isExpandedStatusCoverInited = (boolean) isUpdate;
        // Before loading, level 1 rows show a plain node and other rows show the unfold icon.
        // After loading, rows with no children show a plain node, expanded rows the fold icon and
        // collapsed rows the unfold icon.
        if (!isExpandedStatusCoverInited) {
            if (entity.getLevel() == 1) {
                setExpandStatusCover(holder, STATUS_NONE, entity);
            } else {
                setExpandStatusCover(holder, STATUS_EXPAND, entity);
            }
        } else {
            if (!entity.hasSubItem()) {
                setExpandStatusCover(holder, STATUS_NONE, entity);
            } else {
                if (entity.isExpanded()) {
                    setExpandStatusCover(holder, STATUS_COLLAPSE, entity);
                } else {
                    setExpandStatusCover(holder, STATUS_EXPAND, entity);
                }
            }
        }
    }

    /**
     * 设置展开关闭等状态覆盖层
     */
    private void setExpandStatusCover(MulHolder holder, int statusType, MulEntity entity) {
        // Stays 0 only for a status outside the three constants; every caller passes one of them.
        int drawableId = 0;
        TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
        switch (statusType) {
            case STATUS_NONE:
                drawableId = R.mipmap.node_point;
                //当为章节目录时不显示左上、下连线
                if (entity.getLevel() == 0) {
                    holder.getView(R.id.top_line).setVisibility(View.GONE);
                    holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
                    if (((TestBankProblemBean) entity.getBean()).isLast()) {
                        holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                    }
                }
                holder.getView(R.id.openIv).setVisibility(View.GONE);
                break;
            case STATUS_EXPAND:
                drawableId = R.mipmap.node_unfold;
                holder.getView(R.id.top_line).setVisibility(View.GONE);
                holder.getView(R.id.bottom_line).setVisibility(View.GONE);
                // The open icon appears only on bought rows (is_buy "1"); unbought rows hide it in
                // both the expand and collapse states.
                if (bean.getIs_buy().equals("1")) {
                    holder.getView(R.id.openIv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.openIv).setVisibility(View.GONE);
                }
                break;
            case STATUS_COLLAPSE:
                drawableId = R.mipmap.node_fold;
                holder.getView(R.id.top_line).setVisibility(View.GONE);
                // An expanded row keeps its bottom line so it joins the top line of its first
                // child below.
                holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
                if (bean.getIs_buy().equals("1")) {
                    holder.getView(R.id.openIv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.openIv).setVisibility(View.GONE);
                }
                break;
        }
        ImageView ivExpand = (ImageView) holder.getView(R.id.iv_expand);
        ivExpand.setImageResource(drawableId);
    }

    /**
     * 更新章节小节信息
     */
    private void updateProblem(MulHolder holder, MulEntity entity, String data) {
        // Null or empty input adds no children, and callers then treat the row as a leaf. Children
        // are appended each call, not replaced.
        JSONArray jsonArray = JSON.parseArray(data);
        if (jsonArray == null) {
            return;
        }
        int size = jsonArray.size();
        if (size <= 0) {
            return;
        }
        final int itemType = holder.getItemViewType();
        final int level = entity.getLevel();
        TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
        for (int i = 0; i < size; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String chid = object.getString("chid");
            String chname = object.getString("chname");
            String count = object.getString("count");
            String yidaCount = object.getString("yida_count");
            String rate = object.getString("rate");
            // Purchase flags, free count and share url are copied from the parent, so each child
            // follows the parent's access rules in requestData and setExpandStatusCover.
            TestBankProblemBean chapterBean = new TestBankProblemBean();
            chapterBean.setId(chid);
            chapterBean.setName(chname);
            chapterBean.setTotalCount(count);
            chapterBean.setDoCount(yidaCount);
            chapterBean.setRate(rate);
            chapterBean.setFreeNum(bean.getFreeNum());
            chapterBean.setOutIsBuy(bean.isOutIsBuy());
            chapterBean.setIs_buy(bean.getIs_buy());
            chapterBean.setShare_url(bean.getShare_url());
            // Only the final child is marked last, which hides its bottom connector line.
            if (i == size - 1) {
                chapterBean.setLast(true);//是最后一项
            }

            // Children are always type 601 at level 1 with TAG false, so they bind with the
            // smaller title and start from the level 1 cover.
            entity.addSubItem(MulEntity.builder().setItemType(601)
                    .setLevel(1)
                    .setBean(chapterBean)
                    .setTag(false)
                    .build());
        }
    }

    /**
     * 跳转答题页面(答题类型, 答题数据, 章节ID,是否购买,可做题目数);
     */
    private void skipAnswer(int referer, String data, String chId, boolean outIsBuy, int freeNum) {
        // Everything goes into a bundle keyed for the answer screen;
        // DoDoRouterProxyActivity.create receives the referer separately.
        Bundle args = new Bundle();
        args.putString("args_json", data);
        args.putString("args_chid", chId);
        args.putBoolean("args_is_buy", outIsBuy);
        args.putInt("args_free_num", freeNum);
        DoDoRouterProxyActivity.create(referer, args);
    }

    /**
     * 跳转答题页面(继续答题)
     */
    private void skipAnswerContinue(int referer, int position, String data, int allCount, String chId, boolean outIsBuy, int freeNum) {
        // Like skipAnswer, but the bundle also carries a start position, pager type 4, mode 6304
        // and the referer itself; allCount travels under the args_time key.
        Bundle args = new Bundle();
        args.putString("args_json", data);
        args.putInt("args_position", position);
        args.putString("args_chid", chId);
        args.putInt("args_pager_type", 4);
        args.putBoolean("args_is_buy", outIsBuy);
        args.putInt("args_free_num", freeNum);
        args.putInt("args_time", allCount);//传递时间
        args.putInt("args_mode", 6304);
        args.putInt("args_referer", referer);
        DoDoRouterProxyActivity.create(referer, args);
    }

    private boolean judgeLogin(boolean tipsLogin) {
        // Returns true when logged in; otherwise returns false, opening LoginActivity only when
        // tipsLogin is true, so callers passing false can show their own prompt.
        if (User.hasLogin(MApplication.getContext())) {
            return true;
        } else {
            if (!tipsLogin) {
                return false;
            }
            ActivityUtils.startActivity(LoginActivity.class);
            return false;
        }
    }

    private void showLoginTipsDialog() {
        // Confirming routes through judgeLogin(true), which opens the login screen if the user is
        // still logged out.
        DoDoLoginTipsDialog
                .builder()
                .confirm(new IConfirm() {
                    @Override
                    public void onConfirm() {
                        judgeLogin(true);
                    }
                })
                .build()
                .show();
    }


    //三级目录跳转
    private void requestData(final String id, int level, final TestBankProblemBean bean, final int pos) {
        // Position-based variant used after sub-chapter loads. Empty responses or empty question
        // lists do nothing. There is no is_buy check here: access follows only outIsBuy and the
        // marker.
        RestClient.builder()
                .url("https://v52.question-bank.example/yixue/index/getQuestionByPoint")
                .param("chid", id)
                .param("level", level)
                .param("is_group", "1")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response))
                            return;
                        else {
                            JSONArray qinfo = JSON.parseObject(response).getJSONArray("qinfo");
                            if (qinfo != null && qinfo.size() > 0) {
                                // sTempData is overwritten before the access check, so it changes
                                // even when the share flow is taken instead of the answer screen.
                                DoDoConfig.sTempData = JSONArray.toJSONString(qinfo);
                                if (bean.isOutIsBuy()) {
                                    JSONObject record = JSON.parseObject(response).getJSONObject("record");
                                    int position = record.getInteger("pos");
                                    skipAnswer(9, null, id, bean.isOutIsBuy(), bean.getFreeNum());
                                } else if (mTempPosition == pos && !bean.isOutIsBuy()) {
                                    JSONObject record = JSON.parseObject(response).getJSONObject("record");
                                    int position = record.getInteger("pos");
                                    skipAnswer(9, null, id, bean.isOutIsBuy(), bean.getFreeNum());
                                } else {
                                    getShareData(bean);
                                }
                            }
                        }
                    }
                })
                .failure()
                .request()
                .build().
                post();
    }


    // 解析数据
    private String handleData(JSONArray array) {
        // Turns raw question objects into AnswerBean entries and serialises the list back to a
        // JSON string. The options, answer and select arrays must be present, since toJSONString
        // is called on each; rid is optional and becomes an empty list when absent.
        List<AnswerBean> beans = new ArrayList<>();

        int size = array.size();

        for (int i = 0; i < size; i++) {
            JSONObject object = array.getJSONObject(i);

            String id = object.getString("qid");
            String type = object.getString("qtype");
            // is_duo 0 means single choice and is_col 1 means favourite; any other value, or a
            // missing key read as 0, gives the opposite flag for is_col only.
            boolean isSingleChoice = object.getIntValue("is_duo") == 0;
            String title = object.getString("qtitle");
            List<String> options = JSON.parseArray(object.getJSONArray("options").toJSONString(), String.class);
            List<Integer> answerIndexs = JSON.parseArray(object.getJSONArray("answer").toJSONString(), Integer.class);
            List<Integer> selects = JSON.parseArray(object.getJSONArray("select").toJSONString(), Integer.class);
            String analy = object.getString("analy");
            String totalNum = object.getString("totalNum");
            String rate = object.getString("rate");
            String ability = object.getString("chname");
            String source = object.getString("source");
            boolean favorite = object.getIntValue("is_col") == 1;
            String mid = object.getString("mid");
            String url = object.getString("sound_url");
            String ccid = object.getString("video_id");//视频id
            String video_analy = object.getString("video_analy");//视频解析
            String chid = object.getString("chid");
            String pid = object.getString("pid");
            List<String> ridList = new ArrayList<>();
            if (object.getJSONArray("rid") != null) {
                ridList = JSON.parseArray(object.getJSONArray("rid").toJSONString(), String.class);
            }
            AnswerBean bean = new AnswerBean();
            bean.setId(id);
            bean.setType(type);
            bean.setSingleChoice(isSingleChoice);
            bean.setTitle(title);
            bean.setOptions(options);
            bean.setAnswerIndexs(answerIndexs);
            bean.setMyAnswerIndexs(selects);
            bean.setAnalysis(analy);
            bean.setAllCount(totalNum);
            bean.setRate(rate);
            bean.setAbility(ability);
            bean.setSource(source);
            bean.setFavorite(favorite);
            bean.setVideo_analy(video_analy);
            bean.setMid(mid);
            bean.setUrl(url);
            bean.setCcid(ccid);
            bean.setRids(ridList);
            bean.setChid(chid);
            bean.setPid(pid);

            // The layout type depends on fields set above, so it must be computed after they are
            // filled.
            int realType = getRealType(bean);
            bean.setRealType(realType);

            // 大于0表示是选择过的
            if (selects.size() == 0) {

                bean.setStatus(0);

            } else {

                bean.setOver(true);

                boolean isRight = compareAnswer(bean);

                bean.setStatus(isRight ? 1 : 2);
            }

            beans.add(bean);
        }

        return JSONArray.toJSONString(beans);
    }

    /**
     * 根据传送的数据转换成当前答题的对应的布局
     */
    private int getRealType(AnswerBean bean) {
        // Checks run in order and the first match wins: empty type gives 4, any rid gives 1, the
        // listed analysis type text or a non-empty mid gives 2, the multi-choice type text or a
        // multiple-choice bean gives 3, and the best-answer text or a single-choice bean gives 0.
        // For example, no rid, empty mid and is_duo 1 gives 3.
        if (TextUtils.isEmpty(bean.getType())) {
            return 4;
        }

        if (bean.getRids() != null && bean.getRids().size() > 0) {
            return 1;
        } else {

            if (bean.getType().contains("综合分析") || !TextUtils.isEmpty(bean.getMid())) {
                return 2;
            } else if (bean.getType().contains("多项") || !bean.isSingleChoice()) {
                return 3;
            } else if (bean.getType().contains("最佳") || bean.isSingleChoice()) {
                return 0;
            } else {
                return 4;
            }
        }
    }

    private boolean compareAnswer(AnswerBean bean) {
        // Compares the two lists in order, position by position. Differing sizes return false at
        // once, so answer [1, 3] against select [1] is wrong, and [1, 3] against [3, 1] also
        // returns false because order matters.
        List<Integer> correct = bean.getAnswerIndexs();
        List<Integer> selected = bean.getMyAnswerIndexs();

        int correctSize = correct.size();
        int selectedSize = selected.size();

        if (correctSize != selectedSize) {
            return false;
        }

        for (int i = 0; i < correctSize; i++) {
            if (correct.get(i) != selected.get(i)) {
                return false;
            }
        }

        return true;
    }

    private void shareDialog(final MulEntity entity) {
        // A new dialog is built on every call, unlike the cached dialogs.
        final CustomDialogUitl customDialogUitl = new CustomDialogUitl(mContext);
        customDialogUitl.setCenterMessShow();
        TextView titleTv = (TextView) customDialogUitl.findViewById(com.lihang.R.id.title);
        titleTv.setVisibility(View.GONE);
        Spanned message = Html.fromHtml("<strong>分享至 <font color=#1c7faf>医学微信群</font> 限时再减4元购买</strong>");
        TextView centerMessage = (TextView) customDialogUitl.findViewById(R.id.center_message);
        centerMessage.setText(message);
        TextView leftTextView = (TextView) customDialogUitl.findViewById(R.id.leftTextView);
        leftTextView.setText("活动价19.9元购买");
        TextView rightTextView = (TextView) customDialogUitl.findViewById(R.id.rightTextView);
        rightTextView.setText("去分享");
        rightTextView.setTextColor(mContext.getResources().getColor(R.color.ff1c7));
        // Left button: after login, opens the order screen with is_share "0"; the dialog is
        // cancelled either way.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (judgeLogin(true)) {
                    TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
                    Intent intent = new Intent(mContext, AqOrderDetailsActivity.class);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("is_share", "0");
                    mContext.startActivity(intent);
                }
                customDialogUitl.cancel();
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button: shares the bean's share url with fixed title and text and
                // remembers the row name in shareSussTitle for the completion callback; the dialog
                // closes before the share result arrives.
                ShareInfo shareInfo = new ShareInfo().getDefaultInstance();
                TestBankProblemBean bean = (TestBankProblemBean) entity.getBean();
                shareSussTitle = bean.getName();
                shareInfo.setLinkurl(bean.getShare_url());
                shareInfo.setShareinfo("无忧智能题库，海量精品试题，历年真题实时刷题，高频考题、章节练习、知识点测试等多场景重现");
                shareInfo.setSharetitle("医学移动课堂，精品课程精准辅导，轻松备考");
                ShareHelper.showShare(mContext, shareInfo, mOneKeyShareCallBack, "6");
                customDialogUitl.cancel();
            }
        });
        customDialogUitl.show();
    }

    // 分享好友成功后跳转至练题记录
    private PlatformActionListener mOneKeyShareCallBack = new PlatformActionListener() {
        // Only a completed share opens the order screen, with is_share "1" and the remembered
        // name; error and cancel only show a toast.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            Toast.makeText(mContext, "恭喜您，分享成功！",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, AqOrderDetailsActivity.class);
            intent.putExtra("title", shareSussTitle);
            intent.putExtra("is_share", "1");
            mContext.startActivity(intent);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(mContext, "分享异常，请重新分享！",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(mContext, "您已经取消了分享，请重新分享！",
                    Toast.LENGTH_SHORT).show();
        }
    };

    private void showBuyDialog() {
        // Built on first use and reused, so a second call while the dialog is open only reassigns
        // listeners.
        if (customDialogUitl == null) {
            customDialogUitl = new CustomDialogUitl(mContext, R.layout.ad_buy_testq);
        }
        ImageView buyBt = (ImageView) customDialogUitl.findViewById(R.id.buyBt);
        TextView affirm = (TextView) customDialogUitl.findViewById(R.id.affirm);
        // The buy image is hidden and the affirm text shown; both simply dismiss the dialog.
        buyBt.setVisibility(View.GONE);
        affirm.setVisibility(View.VISIBLE);
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogUitl.dismiss();
            }
        });

        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialogUitl.dismiss();

            }
        });

        // Layout is widened to fill the screen only on the call that actually shows the dialog,
        // after show.
        if (customDialogUitl != null && !customDialogUitl.isShowing()) {
            customDialogUitl.show();
            customDialogUitl.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
