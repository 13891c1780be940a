/*
 * Shows one course's details and sells it through a bottom popup. The course id and enrolment
 * counts come from the launching intent, and the course info is fetched over the network and
 * parsed into courseDetailBean, which fills the header, stage, teacher and picture sections. The
 * "customized" button reads the last home-page profession from the cache. Some professions go
 * straight to the payment screen at the listed price. Others open a popup where radio options,
 * checkboxes or a subject grid set the displayed price, and the buy button passes that price to
 * the payment screen. One Handler carries share results, window dimming and a delayed finish back
 * to the UI thread.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hpx.adapter.CourseDetail_SubjectAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.CourseDetailBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.SubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.user_info_collect.collector.ShopMallPageCollector;
import com.torbetro.hpx.util.BitmapUtilsGenerator;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.view.NoScrollListView;
import com.torbetro.hpx.view.WrapContentViewpager;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;

import solnovan.HzSDK_ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情页面,由课程介绍页面传入对应参数的d_id ,bk_count等其他参数
 */

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    private WrapContentViewpager viewPager;
    private TabLayout tabLayout;
    private LinearLayout llBack, main_root_view;
    private LinearLayout ll_pic_wrapper;
    private ImageView img_head, adapter;
    /**
     * tv_commonity_price and tv_buy_now belong to the popup layout, not the activity layout, so
     * they stay null until initPopuWindow binds them; the price and focus helpers below must run
     * only after a popup has been built.
     */
    private TextView tv_title_head, tv_time_head, tv_price_head, tv_name, tv_integral_content,
            tv_startTime, tv_teacherName, tv_content, unread_msg_num, tv_pic_desc_empty, tv_low_price,
            tv_share, tv_yi_bao, tv_consultation, tv_click_detail, tv_customized,
            tv_try_to_learn, tv_buy_now, tv_commonity_price,
            tv_teaching_methods, tv_top_title, tv_selected_num, tv_teacher_dec;
    private LinearLayout lin_stage_title, lin_stage_1, lin_stage_2, lin_course_info, lin_view, lin_view2;
    /**
     * lin_default_icon is made visible when parsing yields no bean, and lin_normal_icon when it
     * does; the two are toggled as a pair in parserData.
     */
    private LinearLayout lin_default_icon, lin_normal_icon, lin_bottom; //当页面出错时显示
    private SystemUtil systemUtil;
    private HttpUtils_2 httpUtils;
    /**
     * Stays null until parserData succeeds, so the click handlers and popup code check it before
     * reading info; the price helpers rely on their callers having made that check.
     */
    private CourseDetailBean courseDetailBean;
    /**
     * Holds the most recent payment intent; mBuyNowMethod and mBuyNowMethodTwo each replace it
     * with a fresh Intent before filling extras.
     */
    private Intent intent;
    /**
     * d_id is sent as the "did" request parameter and later as shop_id to the upload service in
     * onPause.
     */
    private String d_id, cname, tname, tid;
    private NoScrollListView noscro_ListView;
    /**
     * Defaults to 0 when the extra is absent; combined with total_count into the enrolment text in
     * initData.
     */
    private int bk_count; // 课程列表页面传入
    private int total_count; // 课程列表页面传入

    /**
     * Singleton collector whose enter time is stamped once in initView, before the layout is set.
     */
    private ShopMallPageCollector shopMallPageCollector;
    private List<HomePageBigBean.CustomItem> custom_list;
    private User user;
    private int buy_number; // 购买的数量

    /**
     * Wraps the four subject checkboxes; it is shown for the pharmacist and health-title setups
     * and hidden for the doctor setup, which uses the grid instead.
     */
    private LinearLayout lin_checkbox_yaoshi;
    /**
     * Each box's tag becomes "0" when checked and its own index "1".."4" when unchecked; tags stay
     * unset until the box fires its first change event.
     */
    private CheckBox chb_1, chb_2, chb_3, chb_4;
    /**
     * Cached checkbox labels, refreshed by getYaoShiSubject before they are joined into the
     * subject string, because the labels are rewritten per profession after the listeners were
     * attached.
     */
    private String chb_1Text, chb_2Text, chb_3Text, chb_4Text;
    /**
     * Two options inside the radio group lin_four; their labels are rewritten per profession, and
     * the payment code reads both checked state and label text.
     */
    private RadioButton radb_1, radb_2;
    private RadioGroup lin_four;
    /**
     * Subject name picked from the grid; it is sent as more_params for type "10" courses and is
     * null until a grid item is clicked.
     */
    private String selected_subject;
    private LinearLayout lin_ke_mu;
    /**
     * Root view of the popup, inflated anew on each mSelectSubject call, so all popup field
     * bindings point at the latest popup.
     */
    private View view;
    private GridView mGridView;
    /**
     * Grid adapter; setPosition marks a clicked item and setDefaultSelectted(-1) clears the mark
     * when the doctor option changes.
     */
    private CourseDetail_SubjectAdapter courseDetail_subjectAdapter;
    private List<String> notPassedPermissions = new ArrayList<>();

    /**
     * Reads extras and records the enter time first, then sets the layout, then binds views;
     * setUpView must follow setContentView, because findViewById returns null before a layout is
     * set.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Enter time is recorded here so the collector measures time spent from screen creation.
        shopMallPageCollector = ShopMallPageCollector.getInstance();
        shopMallPageCollector.recordEnterTime();

        httpUtils = new HttpUtils_2();
        systemUtil = new SystemUtil(this);
        d_id = getIntent().getStringExtra("d_id");
        bk_count = getIntent().getIntExtra("bk_count", 0);
        total_count = getIntent().getIntExtra("total_count", 0);
        setContentView(R.layout.activity_course_detail_new);
        setUpView();
    }

    /**
     * Binds the activity-layout views into fields; the popup's views are bound separately in
     * initPopuWindow each time a popup is built.
     */
    private void setUpView() {
        main_root_view = (LinearLayout) findViewById(R.id.main_root_view);
        ll_pic_wrapper = (LinearLayout) findViewById(R.id.ll_pic_wrapper);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title_head = (TextView) findViewById(R.id.tv_title_head);
        tv_time_head = (TextView) findViewById(R.id.tv_time_head);
        tv_price_head = (TextView) findViewById(R.id.tv_price_head);

        // mStage and mCourseInfoView bind the stage block and the teacher/description block, which
        // initTopData and mCourseInfoData later fill or hide.
        mStage();

        tv_consultation = (TextView) findViewById(R.id.tv_consultation);
        tv_try_to_learn = (TextView) findViewById(R.id.tv_try_to_learn);
        tv_customized = (TextView) findViewById(R.id.tv_customized);

        img_head = (ImageView) findViewById(R.id.img_head);

        tv_integral_content = (TextView) findViewById(R.id.tv_integral_content);
        mCourseInfoView();
        lin_default_icon = (LinearLayout) findViewById(R.id.lin_default_icon);
        lin_normal_icon = (LinearLayout) findViewById(R.id.lin_normal_icon);

        unread_msg_num = (TextView) findViewById(R.id.unread_msg_num);

        noscro_ListView = (NoScrollListView) findViewById(R.id.noscro_ListView);
        tv_pic_desc_empty = (TextView) findViewById(R.id.tv_pic_desc_empty);

        tv_low_price = (TextView) findViewById(R.id.tv_low_price);
        // Paint.setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is included with the
        // strike-through flag to keep anti-aliasing on.
        tv_low_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间横线

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_yi_bao = (TextView) findViewById(R.id.tv_yi_bao);
// 底部
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
    }

    /**
     * Binds the popup's views into shared fields, installs the radio and checkbox listeners, and
     * only then, if data is loaded, sets the thumbnail and a starting price; the listeners are
     * installed even when the data check returns early.
     */
    private void initPopuWindow(View v) {
        ImageView img_commonity = v.findViewById(R.id.img_commonity);
        tv_commonity_price = v.findViewById(R.id.tv_commonity_price);
        tv_buy_now = v.findViewById(R.id.tv_buy_now);


        lin_four = v.findViewById(R.id.lin_four);
        radb_1 = v.findViewById(R.id.radb_1);
        radb_2 = v.findViewById(R.id.radb_2);
        mIsChecked();

        lin_checkbox_yaoshi = v.findViewById(R.id.lin_checkbox_yaoshi);
        chb_1 = v.findViewById(R.id.chb_1);
        chb_2 = v.findViewById(R.id.chb_2);
        chb_3 = v.findViewById(R.id.chb_3);
        chb_4 = v.findViewById(R.id.chb_4);
        mSelectedCheckBox();
//---------- 数据初始化

        if (courseDetailBean == null || courseDetailBean.info == null) {
            // Without loaded data the popup still opens, but with no thumbnail and no starting
            // price text.
            return;
        }
        // Thumbnail loading goes through the BitmapUtilsGenerator instance with the teacher
        // placeholder as its default image.
        if (!TextUtils.isEmpty(courseDetailBean.info.thumb)) {
            BitmapUtilsGenerator.getInstance(context, R.drawable.place_icon_teacher_custom)
                    .display(img_commonity, courseDetailBean.info.thumb);
        }
        // 内置默认给一个价格
        if (courseDetailBean.info.d_typeid.equals("2") || courseDetailBean.info.d_typeid.equals("3")) {
            // Types "2" and "3" start at sike, the all-four-subjects price, matching the default
            // of all boxes checked; type "10" starts at 0.00 because no grid subject is chosen
            // yet; d_typeid must be non-null here.
            tv_commonity_price.setText(courseDetailBean.info.sike);
        } else if (courseDetailBean.info.d_typeid.equals("10")) {
            tv_commonity_price.setText("0.00");
        }

    }

    private void mSelectedCheckBox() {

        // The four listeners share one shape: checked gives the highlighted background and tag
        // "0", unchecked gives the plain background and the box's index tag; both branches
        // recompute the price through mChecked_1_True and capture the trimmed label.
        chb_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked != false) {
                    chb_1.setBackgroundResource(R.drawable.shape_queue_course_professional);
                    chb_1.setTag("0");
                    mChecked_1_True();
                    chb_1Text = buttonView.getText().toString().trim();
                } else {
                    chb_1.setBackgroundResource(R.drawable.shape_question_you_yong);
                    chb_1.setTag("1");
                    mChecked_1_True();
                    chb_1Text = buttonView.getText().toString().trim();

                }

            }
        });
        chb_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked != false) {
                    chb_2.setBackgroundResource(R.drawable.shape_queue_course_professional);
                    chb_2.setTag("0");
                    mChecked_1_True();
                    chb_2Text = buttonView.getText().toString().trim();

                } else {
                    chb_2.setBackgroundResource(R.drawable.shape_question_you_yong);
                    chb_2.setTag("2");
                    mChecked_1_True();
                    chb_2Text = buttonView.getText().toString().trim();

                }
            }
        });
        chb_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked != false) {
                    chb_3.setBackgroundResource(R.drawable.shape_queue_course_professional);
                    chb_3.setTag("0");
                    mChecked_1_True();
                    chb_3Text = buttonView.getText().toString().trim();

                } else {
                    chb_3.setBackgroundResource(R.drawable.shape_question_you_yong);
                    chb_3.setTag("3");
                    mChecked_1_True();
                    chb_3Text = buttonView.getText().toString().trim();

                }

            }
        });
        chb_4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked != false) {
                    chb_4.setBackgroundResource(R.drawable.shape_queue_course_professional);
                    chb_4.setTag("0");
                    mChecked_1_True();
                    chb_4Text = buttonView.getText().toString().trim();

                } else {
                    chb_4.setBackgroundResource(R.drawable.shape_question_you_yong);
                    chb_4.setTag("4");
                    mChecked_1_True();
                    chb_4Text = buttonView.getText().toString().trim();

                }
            }
        });


    }

    /**
     * Sets the price from how many of the four boxes are checked: four give sike, three sanke, two
     * liangke, one yike, none "0.00" with buy disabled. Example: boxes 1 and 3 checked fail the
     * four and three tests, match the (1,3) pair test and show liangke.
     */
    private void mChecked_1_True() {
        // Returns before any price change when no data is loaded, so checkbox events fired before
        // the request completes leave the price text alone.
        if (courseDetailBean == null || courseDetailBean.info == null) {
            return;
        }

        // The tests run from four boxes down to one; the three-box test must precede the pair
        // test, since every three-box set also contains a checked pair.
        if (chb_1.isChecked() && chb_2.isChecked() && chb_3.isChecked()
                && chb_4.isChecked()) {
            tv_commonity_price.setText(courseDetailBean.info.sike);
            mDefaultFocusable();
        } else if ((chb_1.isChecked() && chb_2.isChecked() && chb_3.isChecked())
                || (chb_1.isChecked() && chb_2.isChecked() && chb_4.isChecked()) ||
                (chb_1.isChecked() && chb_3.isChecked() && chb_4.isChecked())
                || (chb_2.isChecked() && chb_3.isChecked() && chb_4.isChecked())) {
            // Any of the four three-box combinations lands here, and each of them shows the same
            // sanke price.
            mSanKePrice();
            mDefaultFocusable();
        } else if ((chb_1.isChecked() && chb_2.isChecked())
                || (chb_3.isChecked() && chb_4.isChecked())
                || (chb_1.isChecked() && chb_3.isChecked())
                || (chb_1.isChecked() && chb_4.isChecked())
                || (chb_2.isChecked() && chb_3.isChecked())
                || (chb_2.isChecked() && chb_4.isChecked())) {
            // The six pair tests cover all two-box combinations; with exactly two checked, none of
            // the earlier tests can match.
            mLianKePrice();
            mDefaultFocusable();
        } else if (chb_1.isChecked() || chb_2.isChecked() || chb_3.isChecked()
                || chb_4.isChecked()) {
            // Only one box checked remains at this point, since larger counts were caught above.
            mYiKePrice();
            mDefaultFocusable();
        } else if (!chb_1.isChecked() && !chb_2.isChecked() && !chb_3.isChecked() && !chb_4.isChecked()) {
            // No box checked: price zero and mNoFocusable greys out buy, which the buy handler
            // reads as "no subject chosen".
            tv_commonity_price.setText("0.00");
            if (!chb_1.isChecked() && !chb_2.isChecked() && !chb_3.isChecked() && !chb_4.isChecked()) {
                mNoFocusable();
            } else {
                mDefaultFocusable();
            }
        }

    }

    /**
     * Focusability doubles as the "has a selection" flag: the buy handler and the grid click both
     * read tv_buy_now.isFocusable().
     */
    private void mNoFocusable() {
        tv_buy_now.setBackgroundResource(R.color.grayBg);
        tv_buy_now.setFocusable(false);
    }

    /**
     * Joins the checked boxes' labels with commas in box order 1 to 4 and returns "" when none are
     * checked. Example: boxes 2 and 4 give "label2,label4". Dereferences courseDetailBean, so
     * callers check it first.
     */
    private String mSendSubjectParams() {
        getYaoShiSubject();

        String subject = "";
// 全选
        if (chb_1.isChecked() && chb_2.isChecked() && chb_3.isChecked() && chb_4.isChecked()) {
            // With all four checked it also resets the shown price to sike; mBuyNowMethodTwo has
            // already read the price string, so the value sent to payment is unchanged.
            tv_commonity_price.setText(courseDetailBean.info.sike);
            subject = chb_1Text.concat(",")
                    .concat(chb_2Text).concat(",")
                    .concat(chb_3Text).concat(",")
                    .concat(chb_4Text);
        }
// 任意三科
        else if ((chb_1.isChecked() && chb_2.isChecked() && chb_3.isChecked())
                || (chb_1.isChecked() && chb_2.isChecked() && chb_4.isChecked()) ||
                (chb_1.isChecked() && chb_3.isChecked() && chb_4.isChecked())
                || (chb_2.isChecked() && chb_3.isChecked() && chb_4.isChecked())) {

            // Inside the three-box branch, each inner test identifies which box is unchecked; the
            // final else is the set 2, 3, 4.
            if (chb_1.isChecked() && chb_2.isChecked() && chb_3.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_2Text).concat(",")
                        .concat(chb_3Text);
            } else if (chb_1.isChecked() && chb_2.isChecked() && chb_4.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_2Text).concat(",")
                        .concat(chb_4Text);
            } else if (chb_1.isChecked() && chb_3.isChecked() && chb_4.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_3Text).concat(",")
                        .concat(chb_4Text);
            } else {
                subject = chb_2Text.concat(",")
                        .concat(chb_3Text).concat(",")
                        .concat(chb_4Text);
            }
// 任意两科
        } else if ((chb_1.isChecked() && chb_2.isChecked())
                || (chb_3.isChecked() && chb_4.isChecked())
                || (chb_1.isChecked() && chb_3.isChecked())
                || (chb_1.isChecked() && chb_4.isChecked())
                || (chb_2.isChecked() && chb_3.isChecked())
                || (chb_2.isChecked() && chb_4.isChecked())) {

            // Same six pairs as the branch test, taken in the same order; the final else can only
            // be the pair 2 and 4.
            if (chb_1.isChecked() && chb_2.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_2Text);

            } else if (chb_3.isChecked() && chb_4.isChecked()) {
                subject = chb_3Text.concat(",")
                        .concat(chb_4Text);

            } else if (chb_1.isChecked() && chb_3.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_3Text);

            } else if (chb_1.isChecked() && chb_4.isChecked()) {
                subject = chb_1Text.concat(",")
                        .concat(chb_4Text);
            } else if (chb_2.isChecked() && chb_3.isChecked()) {
                subject = chb_2Text.concat(",")
                        .concat(chb_3Text);
            } else {
                subject = chb_2Text.concat(",")
                        .concat(chb_4Text);
            }
// 任意一科
        } else if (chb_1.isChecked() || chb_2.isChecked() || chb_3.isChecked() || chb_4.isChecked()) {
            // Exactly one box is checked here, so the first checked one found is the only one.
            if (chb_1.isChecked()) {
                subject = chb_1Text;
            } else if (chb_2.isChecked()) {
                subject = chb_2Text;
            } else if (chb_3.isChecked()) {
                subject = chb_3Text;
            } else {
                subject = chb_4Text;
            }
// 没有选

        } else if (!chb_1.isChecked() && !chb_2.isChecked() && !chb_3.isChecked() && !chb_4.isChecked()) {
            subject = "";
        }

        return subject;
    }

    /**
     * Re-reads all four labels from the views so mSendSubjectParams uses the current texts, even
     * for boxes whose listener never fired.
     */
    private void getYaoShiSubject() {
        chb_1Text = chb_1.getText().toString().trim();
        chb_2Text = chb_2.getText().toString().trim();
        chb_3Text = chb_3.getText().toString().trim();
        chb_4Text = chb_4.getText().toString().trim();

    }

    /**
     * yike, liangke and sanke are the one-, two- and three-subject prices; these helpers do not
     * check for null and are reached only after mChecked_1_True's guard.
     */
    private void mYiKePrice() {
        tv_commonity_price.setText(courseDetailBean.info.yike);
    }

    private void mSanKePrice() {
        tv_commonity_price.setText(courseDetailBean.info.sanke);
    }

    private void mLianKePrice() {
        tv_commonity_price.setText(courseDetailBean.info.liangke);
    }

    /**
     * Installs the radio-group listener used by the pharmacist and health-title setups; RadioGroup
     * keeps a single listener, so this replaces whatever listener was set before, including the
     * one from mDefaultNoSelected.
     */
    private void mIsChecked() {
        lin_four.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Either option highlights itself, dims the other, re-checks all four boxes and
                // shows the full price; switching options therefore resets the subject choice to
                // "all subjects".
                switch (checkedId) {
                    case R.id.radb_1:

                        radb_1.setBackgroundResource(R.drawable.shape_queue_course_professional);
                        radb_2.setBackgroundResource(R.drawable.shape_question_you_yong);
                        // Each box whose state changes fires its own listener and recomputes the
                        // price before the sike text below overwrites it.
                        mDefaultMutliSelected();
                        // A break here skips the price and focus update when data is missing, but
                        // the boxes have already been re-checked.
                        if (courseDetailBean == null || courseDetailBean.info == null) {
                            break;
                        }

                        tv_commonity_price.setText(courseDetailBean.info.sike);
                        mDefaultFocusable();
                        break;
                    case R.id.radb_2:
                        radb_2.setBackgroundResource(R.drawable.shape_queue_course_professional);
                        radb_1.setBackgroundResource(R.drawable.shape_question_you_yong);

                        mDefaultMutliSelected();
                        if (courseDetailBean == null || courseDetailBean.info == null) {
                            break;
                        }

                        tv_commonity_price.setText(courseDetailBean.info.sike);
                        mDefaultFocusable();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Checking a box that is already checked fires no change event, so only previously unchecked
     * boxes update their background and tag.
     */
    private void mDefaultMutliSelected() {
        chb_1.setChecked(true);
        chb_2.setChecked(true);
        chb_3.setChecked(true);
        chb_4.setChecked(true);
    }

    /**
     * Inflates a new popup, fills the subject grid, creates the PopupWindow, binds the popup's
     * views through initPopuWindow, shows it at the bottom and wires dismiss, close and buy.
     * Callers then run mSettingProfessional, which needs these freshly bound views.
     */
    private void mSelectSubject() {


        // A null parent means the inflated root's own layout params are not applied; the
        // PopupWindow's size arguments set the width and height instead.
        view = LayoutInflater.from(this).inflate(R.layout.pop_choose_ke_mu, null);


        //初始化控件
        mGridView = (GridView) view.findViewById(R.id.popu_selcet_ke_mu_gv);
        // Grid positions 0 to 3 must stay in this order, because mZhiYeYiShi_Price and
        // mZhuLiYiShi_Price map the same indices to the clinical, TCM, integrated and dental price
        // fields.
        ArrayList<SubjectBean> personList = new ArrayList<SubjectBean>();

        personList.add(new SubjectBean("临床"));
        personList.add(new SubjectBean("中医"));
        personList.add(new SubjectBean("中西医"));
        personList.add(new SubjectBean("口腔"));

        // 科目选择适配器
        courseDetail_subjectAdapter = new CourseDetail_SubjectAdapter(this,
                personList);
        mGridView.setAdapter(courseDetail_subjectAdapter);
        // gridView的监听事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Stores the clicked subject, marks it in the adapter, picks the price for that
            // position by the radio state and enables buy; with no data loaded, only the subject
            // and mark are updated.
            public void onItemClick(AdapterView<?> parent, View view, int position,

                                    long id) {
                // 获取选择的科目
                SubjectBean person = (SubjectBean) parent.getItemAtPosition(position);
                selected_subject = person.getSubject();

                courseDetail_subjectAdapter.setPosition(position);
                if (courseDetailBean == null || courseDetailBean.info == null) {
                    return;
                }
                // The second if/else runs after the first and sets the final text: with radb_2
                // checked the assistant price remains, otherwise the practicing price; both focus
                // branches follow the same steps.
                if (tv_buy_now.isFocusable()) {
                    if (radb_1.isChecked()) {
                        mZhiYeYiShi_Price(position);
                    } else {
                        mZhuLiYiShi_Price(position);
                    }
                    if (radb_2.isChecked()) {
                        mZhuLiYiShi_Price(position);
                    } else {
                        mZhiYeYiShi_Price(position);
                    }
                    // 没有选项刷新
                } else {

                    if (radb_1.isChecked()) {
                        mZhiYeYiShi_Price(position);
                    } else {
                        mZhuLiYiShi_Price(position);
                    }
                    if (radb_2.isChecked()) {
                        mZhuLiYiShi_Price(position);
                    } else {
                        mZhiYeYiShi_Price(position);
                    }

                }
                // Any grid click enables buy, so the buy handler's "at least one subject" test
                // passes after a subject is chosen.
                mDefaultFocusable();
            }
        });

        //创建PopupWindow
        popWindowLoader = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                //WrapContent或MacthParent
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events such as back, which dismisses it and triggers the
        // dismiss listener below.
        popWindowLoader.setFocusable(true); // 捕获焦点
        // Called after the PopupWindow is created and before it is shown, so the price and buy
        // views are bound by the time the popup appears.
        initPopuWindow(view);
        // 设置动画效果
        popWindowLoader.setAnimationStyle(R.style.PopupAnimation_Up_Down);

        // 显示PopupWindow
        popWindowLoader.showAtLocation(main_root_view, Gravity.BOTTOM, 0, 0);
        //第一个参数是父的view,第二个参数是相对父View的开始位置,第三个参数和第四个参数是xoff和yoff偏移量

        popWindowLoader.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity through the handler; mSettingProfessional dims it
                // to 0.5 through the same message code when the popup opens.
                sharedResultHandler.obtainMessage(DISMISS_POPUWINDOW_FALG,(float)1).sendToTarget();
            }
        });

        // The close icon only dismisses the popup; opacity is restored through the dismiss
        // listener.
        View thisCardView = view.findViewById(R.id.image_close);
        thisCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowLoader.dismiss();

            }
        });

        // This local view is the same popup view bound into the tv_buy_now field by
        // initPopuWindow; the handler reaches the field explicitly with CourseDetailActivity.this.
        View tv_buy_now = view.findViewById(R.id.tv_buy_now);
        tv_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseDetailBean == null || courseDetailBean.info == null) {
                    snakeBarToast("数据异常!");
                    return;
                }
                // A non-focusable buy button means no subject is selected, so the click is refused
                // and the button stays grey.
                if (!CourseDetailActivity.this.tv_buy_now.isFocusable()) {
                    snakeBarToast("至少选一科目");
                    CourseDetailActivity.this.tv_buy_now.setBackgroundResource(R.color.grayBg);
                    return;
                }

                if (chb_1.getTag() == "1" && chb_2.getTag() == "2" && chb_3.getTag() == "3" && chb_4.getTag() == "4") {
                    snakeBarToast("至少选一科目");
                    return;
                }
                // 根据默认职业必选的科目
                tv_buy_now.setBackgroundResource(R.color.custom_normal);
                // The price sent to payment is whatever the popup currently shows, after radio,
                // checkbox or grid changes.
                String btn_buy_now_str = tv_commonity_price.getText().toString().trim();

                // When not logged in, mIsLogin opens the login screen and the purchase stops,
                // leaving the popup open.
                if (mIsLogin() == true) {
                    return;
                }
                if (btn_buy_now_str == null) {
                    return;
                }
                // A zero price means no profession-specific price applied; the user is told to
                // choose a profession on the home page, and one second later the handler opens the
                // main screen and finishes this one.
                if (btn_buy_now_str.equals("0") || btn_buy_now_str.equals("0.00")) {
                    snakeBarToast("请在首页顶部选择对应专业，重新下单购买！");
                    sharedResultHandler.sendEmptyMessageDelayed(MSG_TYPE_FINISH, 1000);
                    return;
                }

                // Payment is launched first, and the popup is dismissed after it, which restores
                // window opacity.
                mBuyNowMethodTwo(btn_buy_now_str);

                popWindowLoader.dismiss();

            }
        });
    }

    private void mYiShiDefaultNoSelected_Price() {

        tv_commonity_price.setText("0.00");

    }

    // 职业医师价格
    private void mZhiYeYiShi_Price(int position) {
        // Practicing-doctor price by grid position: 0, 1 and 2 map to their own fields, and any
        // other value falls through to the dental field. Example: position 1 shows
        // yishiprice.zyzy.
        if (position == 0) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.lczy);
        } else if (position == 1) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.zyzy);
        } else if (position == 2) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.zxyzy);
        } else {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.kqzy);
        }
    }

    // 助理医师的价格
    private void mZhuLiYiShi_Price(int position) {

        // Assistant-doctor counterpart of mZhiYeYiShi_Price, using the same index mapping with the
        // zl fields.
        if (position == 0) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.lczl);
        } else if (position == 1) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.zyzl);
        } else if (position == 2) {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.zxyzl);
        } else {
            tv_commonity_price.setText(courseDetailBean.info.yishiprice.kqzl);
        }
    }

    /**
     * Builds the payment intent with the popup's price string plus course id, title and thumbnail,
     * then adds profession and subject extras chosen by d_typeid; course types other than "10",
     * "2" and "3" get neither extra.
     */
    private void mBuyNowMethodTwo(String btn_buy_now_str) {
        if (courseDetailBean == null || courseDetailBean.info == null) {
            snakeBarToast("数据异常!");
            return;
        }
        intent = new Intent();
        Log.i("TAG", "pay info: " + courseDetailBean.info.toString());
        intent.putExtra("activity_title", "支付");
        intent.putExtra("pay_url", "http://v5api.example/IOrder/charge");
        intent.putExtra("d_id", courseDetailBean.info.d_id);
        intent.putExtra("d_title", courseDetailBean.info.d_title);
        intent.putExtra("d_price", btn_buy_now_str);
        intent.putExtra("d_thumb", courseDetailBean.info.thumb);

        // tag 1 is also sent by mBuyNowMethod, so the payment screen receives the same tag from
        // both purchase paths.
        intent.putExtra("tag", 1);
        // Type "10" sends the grid subject; for the profession, the second test decides: radb_2
        // checked with label 助理医师 gives 助理医师, otherwise 执业医师.
        if (courseDetailBean.info.d_typeid.equals("10")) {
            // 医师直接获取科目
            intent.putExtra("more_params", selected_subject);
            if (radb_1.isChecked()&&radb_1.getText().toString().trim().equals("执业医师")) {
                intent.putExtra("professional", "执业医师");
            } else {
                intent.putExtra("professional", "助理医师");
            }
            if (radb_2.isChecked()&&radb_2.getText().toString().trim().equals("助理医师")) {
                intent.putExtra("professional", "助理医师");
            } else {
                intent.putExtra("professional", "执业医师");
            }
        } else if (courseDetailBean.info.d_typeid.equals("2")) {

            // For type "2" the second test decides: radb_2 checked with label 西药 gives 西药,
            // otherwise 中药.
            if (radb_1.isChecked()&&radb_1.getText().toString().trim().equals("中药")) {
                intent.putExtra("professional", "中药");
            } else {
                intent.putExtra("professional", "西药");
            }
            if (radb_2.isChecked()&&radb_2.getText().toString().trim().equals("西药")) {
                intent.putExtra("professional", "西药");
            } else {
                intent.putExtra("professional", "中药");
            }
            // Subjects come from the checkboxes as a comma-joined label list, or "" when none are
            // checked.
            String subject = mSendSubjectParams();
            intent.putExtra("more_params", subject);

        } else if (courseDetailBean.info.d_typeid.equals("3")) {

            // Type "3" has one fixed profession, and its subjects come from the checkboxes.
            intent.putExtra("professional", "卫生职称");
            String subject = mSendSubjectParams();
            intent.putExtra("more_params", subject);
        }
        // The target activity receives every extra set above, including the price as a string.
        intent.setClass(context, Best_SellerCustom_DetailsActivity.class);
        startActivity(intent);
    }

    /**
     * Shares only when data is loaded and the title is non-empty; the share info holds thumbnail,
     * a fixed link, title and price, and oneKeyShareCallBack reports the outcome through the
     * handler.
     */
    private void mShareMethod() {
        if (courseDetailBean == null || courseDetailBean.info == null) {
            return;
        }
        // d_title must be non-null here, because equals is called on it.
        if (!courseDetailBean.info.d_title.equals("")) {
            HzSDK_ShareInfo shareInfo=new HzSDK_ShareInfo(courseDetailBean.info.thumb,
                    "http://www.example",TextUtils.isEmpty(courseDetailBean.info.d_title)?"":courseDetailBean.info.d_title,
                    TextUtils.isEmpty(courseDetailBean.info.d_price)?"":courseDetailBean.info.d_price);
            ShareHelper.getInstance();
            ShareHelper.showShare(this,shareInfo.getDefaultInstance(),oneKeyShareCallBack, "1");
        }


    }

    private void mStage() {

        tv_click_detail = (TextView) findViewById(R.id.tv_click_detail);
        lin_stage_title = (LinearLayout) findViewById(R.id.lin_stage_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        lin_stage_1 = (LinearLayout) findViewById(R.id.lin_stage_1);
        lin_stage_2 = (LinearLayout) findViewById(R.id.lin_stage_2);
    }

    private void mCourseInfoView() {
        lin_view = (LinearLayout) findViewById(R.id.lin_view);
        lin_course_info = (LinearLayout) findViewById(R.id.lin_course_info);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_teaching_methods = (TextView) findViewById(R.id.tv_Teaching_Methods);// 授课方式
        tv_teacherName = (TextView) findViewById(R.id.tv_teacherName);
        lin_view2 = (LinearLayout) findViewById(R.id.lin_view2);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Shows the enrolment text from the intent counts before loading. Example: bk_count 12 and
     * total_count 50 give "已报12/50".
     */
    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("课程详情");
        tv_yi_bao.setText("已报"
                .concat(bk_count + "")
                .concat("/")
                .concat(total_count + ""));
        getDataFromData();
    }

    /**
     * Without a network connection it only shows a toast, so no dialog opens, no request is sent
     * and the layout's initial views stay. Otherwise it shows a loading dialog and requests the
     * course by "did".
     */
    private void getDataFromData() {
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // The dialog instance is final so both callbacks can dismiss the same dialog.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);

        Map<String, String> params = new HashMap<>();
        params.put("did", d_id);
        new URLNewBaseUtil(this).requestReturnJsonData(params,
                "http://v5api.example/Video/getCustomInfo",
                new CacheManager.SingleBeanResultObserver<String>() {
                    @Override
                    public void result(final String data) {
                        // The work is wrapped in MApplication.runOnUiThread, so the dialog and
                        // views are updated there and not on the callback's thread.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                parserData(data);
                            }
                        });
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        final String finalErrMsg = errMsg;
                        // Errors dismiss the dialog and show the error text for 1000 ms; the bean
                        // stays null, so the popup and share paths refuse to proceed.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                customDialogUtil.dismissDialog();
                                ToastUtil.showToast(CourseDetailActivity.this, finalErrMsg, R.mipmap.cuo, 1000L);
                            }
                        });
                    }
                });
    }

    private void parserData(String data) {
        try {
            // A parse exception is only printed, leaving courseDetailBean at its previous value,
            // which on the first load is null.
            courseDetailBean = JSONUtils.json2Bean1(data, CourseDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On success the normal section is shown and the header and course-info sections are
        // filled; on failure only the default placeholder is shown.
        if (courseDetailBean != null) {
            lin_default_icon.setVisibility(View.GONE);
            lin_normal_icon.setVisibility(View.VISIBLE);
            initTopData(courseDetailBean);

            mCourseInfoData(courseDetailBean);
            LoadingDialog.dismissProgressDialog();
        } else {
            lin_default_icon.setVisibility(View.VISIBLE);
            lin_normal_icon.setVisibility(View.GONE);
        }

    }

    /**
     * Teacher block: hidden when teacher name, t_desc and d_style are all empty, otherwise shown
     * with the teacher name and a teaching mode where d_style "0" means online and any other value
     * means face-to-face; d_style must be non-null in that branch.
     */
    private void mCourseInfoData(CourseDetailBean courseDetailBean) {

        if (courseDetailBean.info != null) {

            if (TextUtils.isEmpty(courseDetailBean.info.name_teacher)
                    && TextUtils.isEmpty(courseDetailBean.info.t_desc)
                    && TextUtils.isEmpty(courseDetailBean.info.d_style)) {

                lin_view.setVisibility(View.GONE);
                lin_course_info.setVisibility(View.GONE);

            } else {
                lin_course_info.setVisibility(View.VISIBLE);
                lin_view.setVisibility(View.VISIBLE);
                tv_teacherName.setText(courseDetailBean.info.name_teacher);
                if (courseDetailBean.info.d_style.equals("0")) {
                    tv_teaching_methods.setText("网络授课");
                } else {
                    tv_teaching_methods.setText("面授");
                }
            }
            // The start time is set whether or not the teacher block is visible.
            tv_startTime.setText(courseDetailBean.info.d_date);

            // The description block is shown only when d_desc has text.
            if (TextUtils.isEmpty(courseDetailBean.info.d_desc)) {
                lin_view2.setVisibility(View.GONE);
            } else {
                lin_view2.setVisibility(View.VISIBLE);
                tv_content.setText(courseDetailBean.info.d_desc);
            }
        }

    }


    /**
     * Fills the header (thumbnail, title, start time, price), the stage blocks, the points text
     * and the description pictures; nothing is touched when info is null.
     */
    private void initTopData(CourseDetailBean courseDetailBean) {

        if (courseDetailBean.info != null) {
            if (!TextUtils.isEmpty(courseDetailBean.info.thumb)) {
                BitmapUtilsGenerator.getInstance(context, R.drawable.place_icon_teacher_custom).
                        display(img_head, courseDetailBean.info.thumb);
            }
            // d_title must be non-null; an empty title shows a fallback name.
            if (courseDetailBean.info.d_title.equals("")) {
                tv_title_head.setText("暂无课程名称");
            } else {
                tv_title_head.setText(courseDetailBean.info.d_title);
            }

            // Hides the start time when d_date is null, empty or "0", and otherwise prefixes it
            // with the label.
            if ((courseDetailBean.info.d_date == null)
                    || TextUtils.isEmpty(courseDetailBean.info.d_date)
                    || TextUtils.isEmpty(courseDetailBean.info.d_date)
                    || (!TextUtils.isEmpty(courseDetailBean.info.d_date) && courseDetailBean.info.d_date.equals("0"))) {
                tv_time_head.setVisibility(View.GONE);
            } else {
                tv_time_head.setVisibility(View.VISIBLE);
                tv_time_head.setText("开课时间:" + courseDetailBean.info.d_date);
            }
            // The price string is shown as sent, after a ¥ sign.
            tv_price_head.setText("￥" + courseDetailBean.info.d_price);

            // The struck-through original price is cleared, so that line shows no text.
            tv_low_price.setText("");
            if (TextUtils.isEmpty(courseDetailBean.info.stage)) {
                lin_stage_title.setVisibility(View.GONE);
            } else {
                lin_stage_title.setVisibility(View.VISIBLE);
                tv_name.setText(courseDetailBean.info.stage);// 阶段介绍
            }

            // Both stage rows are shown or hidden together, depending only on whether stageinfo
            // has text.
            if (TextUtils.isEmpty(courseDetailBean.info.stageinfo)) {
                lin_stage_1.setVisibility(View.GONE);
                lin_stage_2.setVisibility(View.GONE);
            } else {
                lin_stage_1.setVisibility(View.VISIBLE);
                lin_stage_2.setVisibility(View.VISIBLE);
            }

            // Points equal the price text. Example: d_price "199" gives "购买可获得199积分".
            tv_integral_content.setText("购买可获得" + courseDetailBean.info.d_price + "积分");

            // For each picture URL, an ImageView with a placeholder is appended to ll_pic_wrapper
            // and loaded asynchronously; an empty or null list shows the empty-pictures text
            // instead.
            if (courseDetailBean.info.pic_desc != null && courseDetailBean.info.pic_desc.size() > 0) {
                tv_pic_desc_empty.setVisibility(View.GONE);
                noscro_ListView.setVisibility(View.VISIBLE);

                for (int i = 0; i < courseDetailBean.info.pic_desc.size(); i++) {
                    ImageView img_commodity = new ImageView(this);
                    // Each image gets its own params object, which the load callback captures and
                    // resizes for that image alone.
                    final LinearLayout.LayoutParams ivLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    img_commodity.setLayoutParams(ivLayoutParams);
                    img_commodity.setImageResource(R.drawable.news_pic_default);
                    img_commodity.setScaleType(ImageView.ScaleType.FIT_XY);

                    ll_pic_wrapper.addView(img_commodity);

                    // Loading uses a news placeholder instance of BitmapUtilsGenerator; the
                    // callback replaces the placeholder and resizes the view.
                    BitmapUtilsGenerator.getInstance(this, R.drawable.news_pic_default).display(img_commodity, courseDetailBean.info.pic_desc.get(i).url, new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView imageView, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
//    s : url;
                            int screenWidth = systemUtil.screenSize()[0];

                            imageView.setImageBitmap(bitmap);
                            ivLayoutParams.width = screenWidth;
                            // The height keeps the bitmap's aspect ratio at screen width. Example:
                            // screen width 1080 and a 750x1500 bitmap give 1080*1500/750 = 2160.
                            ivLayoutParams.height = (int) ((ivLayoutParams.width * bitmap.getHeight() * 1.0) / bitmap.getWidth());
                            imageView.setLayoutParams(ivLayoutParams);
                        }

                        // On failure the placeholder image and wrap-content size stay.
                        @Override
                        public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {

                        }
                    });
                }
                img_head.requestFocus();

            } else {
                // No pictures: the empty text is shown and the list view hidden.
                tv_pic_desc_empty.setVisibility(View.VISIBLE);
                noscro_ListView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Registers this activity as the click listener for back, consultation, customized and share;
     * onClick dispatches by view id.
     */
    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_consultation.setOnClickListener(this);
        tv_customized.setOnClickListener(this);
        tv_share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_consultation has no case here, so its clicks reach only the base class through
        // super.onClick.
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_click_detail:
                // Dereferences courseDetailBean.info, so this case needs the course data to be
                // loaded.
                skip("stageinfo", courseDetailBean.info.stageinfo, AtageDetailsActivity.class, false);
                break;
            case R.id.tv_customized:
                // The cached home-page profession decides the purchase path; with none cached the
                // click does nothing.
                com.torbetro.hpx.activity.homeProfessional.SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
                if (lastProfession == null) {
                    return;
                }
                int tid = Utils.string2Int(lastProfession.tid);
                int cid = Utils.string2Int(lastProfession.cid);
                // tids 11, 12 and 14, and tid 10 with cid 125 or 79, buy directly at the listed
                // price. All other cases open the subject popup. Example: tid 10 with cid 80 opens
                // the popup with doctor options.
                if (tid == 11) {
                    mNoEjectPopuw();
                }
                else if (tid == 12) {
                    mNoEjectPopuw();
                } else if (tid == 14) {
                    mNoEjectPopuw();
// 医师-------------------------------------------------------

                } else if (tid == 10) {
                    if (cid == 125 || cid == 79) {
                        mNoEjectPopuw();
                    } else {
                        mSelectSubject();
                        mSettingProfessional();
                    }
// 其他
                } else {
                    // mSelectSubject must run first, because mSettingProfessional configures the
                    // popup views it binds.
                    mSelectSubject();
                    mSettingProfessional();
                }


                break;
            case R.id.tv_try_to_learn:
                skip(FreeClassListActivity.class, false);
                break;
            case R.id.tv_share:
                mShareMethod();
                break;

            default:
                break;
        }
    }

    /**
     * Direct purchase without a popup: the login check comes first, then payment at the listed
     * price with empty subject and profession extras.
     */
    private void mNoEjectPopuw() {
        if (mIsLogin() == true) {
            return;
        }
        mBuyNowMethod();
    }


    /**
     * Asks ProfessionChooseHandlerOnHomePage for the chosen class; tid 11 buys directly, and any
     * other tid opens the popup, configures it and dims the window. The trimmed tid must parse as
     * an integer, or parseInt throws.
     */
    private void mIsOrVisible() {

        new ProfessionChooseHandlerOnHomePage(this).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean result) {
                if (result == null) {
                    return;
                }
                if (Integer.parseInt(result.getClassBean().tid.trim()) == 11) {
                    mBuyNowMethod();
                } else {
                    mSelectSubject();
                    mSettingProfessional();
                    sharedResultHandler.obtainMessage(DISMISS_POPUWINDOW_FALG,(float)0.5).sendToTarget();
                }
            }
        });
    }

    /**
     * Configures the popup for the cached profession: tid 2 for pharmacist, 10 for doctor, 3 for
     * health title, each dimming the window to half opacity. Other tids leave the popup as
     * inflated and undimmed; a non-numeric tid makes parseInt throw.
     */
    private void mSettingProfessional() {

        com.torbetro.hpx.activity.homeProfessional.SubjectBean.ProfessionBean bean = CacheManager.getInstance(CourseDetailActivity.this).getLastProfession("TAB_HOMEPAGE");
        if (bean == null) {
            return;
        }
        if (Integer.parseInt(bean.tid) == 2) {
            mYaoShi_SubjectVisible();
            sharedResultHandler.obtainMessage(DISMISS_POPUWINDOW_FALG,(float)0.5).sendToTarget();
        } else if (Integer.parseInt(bean.tid) == 10) {
            mYiShi_SubjectVisible();
            sharedResultHandler.obtainMessage(DISMISS_POPUWINDOW_FALG,(float)0.5).sendToTarget();
        } else if (Integer.parseInt(bean.tid) == 3) {
            mWeiShengZhiChen_SubjectVisible();
            sharedResultHandler.obtainMessage(DISMISS_POPUWINDOW_FALG,(float)0.5).sendToTarget();
        } else {
            Integer.parseInt(bean.tid);

        }

    }

    private void mZhuYuYiShi_SubjectVisible() {
        radb_1.setVisibility(View.GONE);
        radb_2.setVisibility(View.GONE);
    }

    // 卫生职称------------------------------
    private void mWeiShengZhiChen_SubjectVisible() {
        radb_1.setText("卫生职称");
        radb_1.setVisibility(View.VISIBLE);
        radb_2.setVisibility(View.GONE);
        lin_checkbox_yaoshi.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);

        initWeiShengZhiChenSubject();
        // Reinstalling replaces the group listener, so radio changes re-check all boxes and
        // restore the full price.
        mIsChecked();
        mDefaultFocusable();
    }

    // 医师数据-------------------------------------------------------------
    private void mYiShi_SubjectVisible() {
        radb_1.setText("执业医师");
        radb_2.setText("助理医师");
        radb_1.setVisibility(View.VISIBLE);
        radb_2.setVisibility(View.VISIBLE);
        lin_checkbox_yaoshi.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);

        initYiShiSubject();

        // Replaces the group listener installed by initPopuWindow, so for doctors a radio change
        // clears the grid choice instead of selecting all subjects.
        mDefaultNoSelected();
    }

    // 药师课程----------------------------
    private void mYaoShi_SubjectVisible() {
        radb_1.setText("中药");
        radb_2.setText("西药");
        radb_1.setVisibility(View.VISIBLE);
        radb_2.setVisibility(View.VISIBLE);
        lin_checkbox_yaoshi.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
        // Labels are set before the listener is reinstalled; mSendSubjectParams later sends these
        // label texts as the subject list.
        initYaoShiSubject();
        mIsChecked();

        mDefaultFocusable();

    }

    // 固定可点击
    private void mDefaultFocusable() {
        // Makes buy clickable and coloured; the buy handler and the grid click read this focusable
        // flag as "a selection exists".
        tv_buy_now.setFocusable(true);
        tv_buy_now.setBackgroundResource(R.color.custom_normal);
    }

    /**
     * Doctor radio listener: either option highlights itself, clears the grid mark, disables buy
     * and zeroes the price, since grid prices differ between the two options and must be picked
     * again.
     */
    private void mDefaultNoSelected() {
        lin_four.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radb_1:
                        radb_1.setBackgroundResource(R.drawable.shape_queue_course_professional);
                        radb_2.setBackgroundResource(R.drawable.shape_question_you_yong);
                        courseDetail_subjectAdapter.setDefaultSelectted(-1);
                        mNoFocusable();

                        tv_commonity_price.setText("0.00");
                        break;
                    case R.id.radb_2:
                        radb_2.setBackgroundResource(R.drawable.shape_queue_course_professional);
                        radb_1.setBackgroundResource(R.drawable.shape_question_you_yong);
                        courseDetail_subjectAdapter.setDefaultSelectted(-1);
                        mNoFocusable();

                        tv_commonity_price.setText("0.00");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * These labels are the texts sent as the subject list for the health-title course.
     */
    private void initWeiShengZhiChenSubject() {
        chb_1.setText("基础知识");
        chb_2.setText("专业知识");
        chb_3.setText("相关专业知识");
        chb_4.setText("专业实践能力");

    }

    /**
     * Copies the grid subject into all four checkboxes, which are hidden in the doctor setup.
     */
    private void initYiShiSubject() {
        chb_1.setText(selected_subject);
        chb_2.setText(selected_subject);
        chb_3.setText(selected_subject);
        chb_4.setText(selected_subject);
    }

    /**
     * These labels are the texts sent as the subject list for the pharmacist course.
     */
    private void initYaoShiSubject() {

        chb_1.setText("专业知识一");
        chb_2.setText("专业知识二");
        chb_3.setText("药事管理与法规");
        chb_4.setText("综合知识与技能");

    }

    /**
     * The latest popup; each mSelectSubject call replaces it, and the close and buy handlers
     * dismiss this reference.
     */
    private PopupWindow popWindowLoader;

    /**
     * Same payment launch as mBuyNowMethodTwo, but with the listed d_price and empty more_params
     * and professional extras.
     */
    private void mBuyNowMethod() {
        if (courseDetailBean == null || courseDetailBean.info == null) {
            snakeBarToast("数据异常!");
            return;
        }
        intent = new Intent();
        Log.i("TAG", "pay info: " + courseDetailBean.info.toString());
        intent.putExtra("activity_title", "支付");
        intent.putExtra("pay_url", "http://v5api.example/IOrder/charge");
        intent.putExtra("d_id", courseDetailBean.info.d_id);
        intent.putExtra("d_title", courseDetailBean.info.d_title);
        intent.putExtra("d_price", courseDetailBean.info.d_price);
        intent.putExtra("d_thumb", courseDetailBean.info.thumb);
        intent.putExtra("more_params", "");
        intent.putExtra("professional", "");

        intent.putExtra("tag", 1);
        intent.setClass(context, Best_SellerCustom_DetailsActivity.class);
        startActivity(intent);

    }

    /**
     * 打开登录界面返回true
     *
     * @return
     */
    private boolean mIsLogin() {
        // Callers stop their action when this returns true, since the login screen has been
        // opened.
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    /**
     * Refreshes the unread-message badge on each start: it shows the count from SobotApi when it
     * is above zero and is set to empty text otherwise.
     */
    @Override
    public void onStart() {
        super.onStart();
        String text = "";
        if (SobotApi.getUnreadMsg(getApplicationContext()) > 0) {
            text = text + SobotApi.getUnreadMsg(getApplicationContext());
        }
        unread_msg_num.setText(text);
    }

    private MyReceiver receiver;

    /**
     * Reads noReadCount (0 when absent), makes the badge visible and shows the number even when it
     * is 0; the content text is only logged.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String text = intent.getStringExtra("content");

            unread_msg_num.setVisibility(View.VISIBLE);
            unread_msg_num.setText("" + noReadCount);
            LogUtils.i("新消息内容:" + text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending handler messages, so the delayed finish and alpha updates do not run
        // after destruction.
        sharedResultHandler.removeCallbacksAndMessages(null);
        // Unregisters only when a receiver was set; unregisterReceiver throws for a receiver that
        // was never registered.
        if (receiver == null) {
            return;
        }
        unregisterReceiver(receiver);
    }

    /**
     * Each pause starts the upload service with action "0", shop type "1" and the course id; a
     * null d_id is sent as the text "null" through string concatenation.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //上传数据
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("0");
        intent.putExtra("shop_type", "1");
        intent.putExtra("shop_id", "" + d_id);
        startService(intent);
    }

    final private String NUMBER = "100-0000-0000";

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Message codes for sharedResultHandler: 0, 1 and 2 are share outcomes, 222 carries a window
     * alpha as a Float in obj, and 3 opens the main screen and finishes.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    private final int DISMISS_POPUWINDOW_FALG = 222;
    private final int MSG_TYPE_FINISH = 3;
    /**
     * Created during activity construction, so it is bound to the main looper; callbacks from
     * other threads post here to update the UI.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    ToastUtil.snakeBarToast(context, "恭喜您，分享成功！");
                    break;
                case SHARED_ERROR:
                    ToastUtil.snakeBarToast(context, "分享异常，请重新分享！");
                    break;
                case SHARED_CANCEL:
                    ToastUtil.snakeBarToast(context, "您已经取消了分享，请重新分享！");
                    break;
                case DISMISS_POPUWINDOW_FALG:
                    // obj must be a boxed Float, as the callers pass (float) values; any other
                    // type makes this cast throw.
                    float alpha = (float) msg.obj;
                    backgroundAlpha(alpha);

                    break;
                case MSG_TYPE_FINISH:
                    // Reached one second after a zero-price buy click: it opens the main screen,
                    // then closes this one.
                    skip(MainActivity.class, false);
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0.0 to 1.0; 0.5 dims the screen behind the popup and 1 restores
        // it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 分享回调
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        // Each share outcome only posts its message code; the handler shows the matching snackbar
        // on the main thread.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
}
