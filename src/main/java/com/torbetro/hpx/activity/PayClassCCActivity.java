/*
 * Course detail screen built on the inherited video player: it reads the course id and details
 * from the intent and shows intro, catalog and comment pages in a pager below the player.
 * Callbacks from the intro page update the title, cover, bought state, address requirement and
 * free-episode count, and the catalog page calls playVedio to play an episode above. A BuyEvent
 * arriving over EventBus, registered in initData and unregistered in onDestroy, or a tap on the
 * buy button leads to the order screen. Subclasses pick the first page and whether purchase is
 * offered through getDefaultTab and canBuy.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.PlayedRecordNode;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hpx.bean.PayClassBean;
import com.torbetro.hpx.bean.PayCourseIndroBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.PayClassCommentFragment;
import com.torbetro.hpx.fragment.PayClassIndroFragment;
import com.torbetro.hpx.fragment.PayClassListFragment;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 付费课程详情："sid"(或"ssid")为课程id。下方分简介、目录、评论三页；目录里的试看视频在上方播放。
 * 未购买时可立即购买(去确认订单)，已购买("is_learn"为1)时不显示购买
 */
public class PayClassCCActivity extends SpeedIjkMediaPlayActivity implements View.OnClickListener {

    /**
     * 在目录里放弃试看时发出，提示购买
     */
    public static class BuyEvent {
    }

    /**
     * Page titles in pager order; getDefaultTab returns an index into this array.
     */
    private final String[] tabTitles = new String[]{"简介", "目录", "评论"};
    protected String sid;
    private String courseTitle;
    private String thumb;
    private String price;
    /**
     * Stays 0 until the intro page reports share info; it is passed to the order screen as
     * "need_address".
     */
    private int needAddress;
    /**
     * Set from the intent and from the intro page; once true it never goes back to false.
     */
    private boolean isLearned;
    private PayClassListFragment listFragment;
    private ViewPager viewPager;
    private View ll_buy;

    @Override
    protected View createContentView() {
        return getLayoutInflater().inflate(R.layout.layout_pay_class_cc, fl_content, false);
    }

    /**
     * The page shown first.
     */
    protected int getDefaultTab() {
        return 0;
    }

    /**
     * Whether the course may be bought from this screen.
     */
    protected boolean canBuy() {
        // The buy bar and the BuyEvent dialog both ask this, so a subclass override affects both.
        return !isLearned;
    }

    @Override
    protected void initData() {
        // "sid" is used unless it is null or empty, then "ssid"; if both are missing, a null id
        // goes to all three pages.
        sid = getIntent().getStringExtra("sid");
        if (TextUtils.isEmpty(sid)) {
            sid = getIntent().getStringExtra("ssid");
        }
        courseTitle = getIntent().getStringExtra("title");
        thumb = getIntent().getStringExtra("url");
        price = getIntent().getStringExtra("price");
        whereOpenMeTag = getIntent().getIntExtra("whereOpenMeTag", -1);
        // The extra is read as Object so either an int or a string matches: Integer 1 or "1" gives
        // true, while 0, "0" or a missing extra gives false.
        Object isLearn = getIntent().getExtras() == null ? null : getIntent().getExtras().get("is_learn");
        isLearned = isLearn != null && "1".equals(String.valueOf(isLearn));
        tv_title.setText(courseTitle == null ? "" : courseTitle);

        ll_buy = findViewById(R.id.ll_buy);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.tv_consult).setOnClickListener(this);
        // Called only after ll_buy is found, since showBuyBar sets its visibility.
        showBuyBar();

        PayClassIndroFragment indroFragment = new PayClassIndroFragment();
        FragmentUtil.putString(indroFragment, "sid", sid, "start_time", getIntent().getStringExtra("start_time"));
        indroFragment.setListener(new PayClassIndroFragment.ClassInfoListener() {
            @Override
            public void getInfo(String title, String thumbUrl, int collect, int learened) {
                courseTitle = title;
                thumb = thumbUrl;
                tv_title.setText(title);
                // OR keeps a bought flag from the intent: is_learn 1 with learened 0 stays true;
                // is_learn missing with learened 1 becomes true and hides the bar.
                isLearned = isLearned || learened == 1;
                showBuyBar();
            }
        });
        indroFragment.setOnShareInfoListener(new PayClassIndroFragment.ShareInfoListener() {
            @Override
            public void getInfo(String id, PayCourseIndroBean.ShareBean shareUrl, int need_address, int free_count) {
                needAddress = need_address;
                // listFragment is assigned just below, after this listener is set, so this
                // callback relies on running only after that assignment.
                listFragment.setFreeNum(free_count);
            }
        });
        listFragment = PayClassListFragment.create(this);
        FragmentUtil.putString(listFragment, "sid", sid);
        PayClassCommentFragment commentFragment = new PayClassCommentFragment();
        FragmentUtil.putString(commentFragment, "sid", sid);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        BaseFragmentPagerAdapter<Fragment> adapter = new BaseFragmentPagerAdapter<Fragment>(getSupportFragmentManager(),
                new Fragment[]{indroFragment, listFragment, commentFragment}) {
            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        };
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getDefaultTab());
        // Registration comes last in setup; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    private void showBuyBar() {
        ll_buy.setVisibility(canBuy() ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays a catalog video in the player above; the catalog marks it as playing.
     */
    public void playVedio(PayClassBean.PayCourseBean bean, int groupPosition, int childPosition) {
        // A catalog entry without a video id only shows a toast; nothing is recorded or played.
        if (bean.video_history_info == null || TextUtils.isEmpty(bean.video_history_info.cc_videoid)) {
            ToastUtil.showShort(this, "暂无视频");
            return;
        }
        // The chapter id and the played record are set before playback starts, then the catalog
        // marks the row at the given group and child position.
        chid = bean.id;
        recordChapter(new PlayedRecordNode().transferChapterVedioBean(bean, sid));
        playVideo(bean.video_history_info.cc_videoid, false, bean.title, 0);
        listFragment.playingVideo(groupPosition, childPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyEvent(BuyEvent event) {
        // Bought courses and subclasses that return false ignore the event, so no purchase dialog
        // appears.
        if (!canBuy()) {
            return;
        }
        new DialogFactory.TipDialogBuilder(this)
                .message("购买课程后即可观看全部内容")
                .negativeButton("再看看", null)
                .positiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        buy();
                    }
                }).build().create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_buy:
                buy();
                break;
            case R.id.tv_consult:
                // Consulting needs a logged-in user; otherwise the login screen opens and no chat
                // starts.
                if (!User.hasLogin(this)) {
                    skip(LoginActivity.class, false);
                    return;
                }
                sobotModule.startConfigureMethod(User.getInstance(), courseTitle == null ? "" : courseTitle, "", "", coursePrice());
                break;
        }
    }

    /**
     * The price given by the caller, else the one shown once the detail has loaded.
     */
    private String coursePrice() {
        if (!TextUtils.isEmpty(price)) {
            return price;
        }
        String shown = ((TextView) findViewById(R.id.tv_Price)).getText().toString();
        // Example: a shown "¥199起" becomes "199". Before the detail loads, this returns whatever
        // text the view holds then.
        return shown.replace("\u00a5", "").replace("起", "");
    }

    /**
     * 去确认订单，由订单页完成支付
     */
    private void buy() {
        if (!User.hasLogin(this)) {
            skip(LoginActivity.class, false);
            return;
        }
        // Playback is paused before the order screen covers this one.
        pausePlay();
        // The order screen gets the course id, title, price, cover and address flag; payment
        // happens there, not here.
        Intent intent = new Intent(this, Best_SellerCustom_DetailsActivity.class);
        intent.putExtra("activity_title", "支付");
        intent.putExtra("pay_url", "http://v5api.example/IOrder/charge");
        intent.putExtra("d_id", sid);
        intent.putExtra("d_title", courseTitle);
        intent.putExtra("d_price", coursePrice());
        intent.putExtra("d_thumb", thumb);
        intent.putExtra("need_address", needAddress);
        intent.putExtra("more_params", "");
        intent.putExtra("professional", "");
        intent.putExtra("tag", 1);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no BuyEvent reaches this activity while it is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
