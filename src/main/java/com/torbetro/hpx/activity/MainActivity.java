/*
 * Hosts the five bottom tabs in one container. A RadioGroup picks the tab, and setTabSelection
 * hides every other created fragment and shows or adds the chosen one under the tag
 * "main_tab_<index>". That tag lets initView find fragments restored after a restart. handleIntent
 * runs on first start and on every onNewIntent: it updates tid and cid, picks the tab and may open
 * a screen on top. The current index lives in MApplication.mMainTabIndex, and EventBus events also
 * switch tabs, so the subscription made in setListener is removed in onDestroy.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.main.HomeCourseFragment;
import com.torbetro.hpx.activity.download_play.DownloadListActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.events.EventCenter;
import com.torbetro.hpx.events.JumpToTkEvent;
import com.torbetro.hpx.fragment.MyFindFragment;
import com.torbetro.hpx.tab5_my.fragment.MyFragmentNewWX;
import com.torbetro.hpx.updateapp.DownloadApkTask;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.cz_refactor.UpdateMaster;

import dodo.module.TestBankFragment;
import im.group.ClassGroupFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部五个 tab（首页、题库、班级群、发现、我的），切换时显示选中的页面并隐藏其余页面。
 * Extras: "pos" the tab to open, "jump_quest_home" the question bank, "jumpIM" the class groups,
 * "tid"/"cid" the profession, and "next_page" (with "course_id") a screen to open on top.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are indexes into TAB_TITLES, TAB_IDS and mFragments, so the three arrays must keep the
     * same order.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_TEST_BANK = 1;
    private static final int TAB_CLASS_GROUP = 2;
    private static final int TAB_FIND = 3;
    private static final int TAB_MY = 4;

    private static final String[] TAB_TITLES = {"首页", "题库", "班级群", "发现", "我的"};
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_test_bank, R.id.rb_main_group,
            R.id.rb_main_find, R.id.rb_main_my};
    /**
     * DownloadApkTask asks for the install permission with this request code.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 999;

    /**
     * 当前专业
     */
    public String tid;
    public String cid;

    private RadioGroup mRgTab;
    /**
     * Sized from TAB_TITLES; an entry stays null until its tab is first shown or restored by tag.
     */
    private final Fragment[] mFragments = new Fragment[TAB_TITLES.length];

    /**
     * Tells the host which tab to open.
     */
    public interface MainCallback {
        void toPosition(int position);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRgTab = (RadioGroup) findViewById(R.id.rg_main_tab);
        for (int i = 0; i < TAB_IDS.length; i++) {
            ((RadioButton) findViewById(TAB_IDS[i])).setText(TAB_TITLES[i]);
            // Fragments kept by the FragmentManager across a restart are taken back.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(getTabTag(i));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The saved profession, or "11" and "4" when none is saved; non-empty extras in
        // handleIntent override it.
        tid = SPUtil.getString(this, "tid", "11");
        cid = SPUtil.getString(this, "cid", "4");
        handleIntent(getIntent());
        UpdateMaster.getInstance().tryToUpdate(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        EventBus.getDefault().register(this);
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Skips the tab already shown. setTabSelection calls mRgTab.check, which fires
                    // this listener again, and by then the index already matches, so the selection
                    // does not repeat.
                    if (TAB_IDS[i] == checkedId && i != MApplication.mMainTabIndex) {
                        setTabSelection(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets later getIntent calls see the newest extras, including the removal of
        // "next_page".
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("tid"))) {
            tid = intent.getStringExtra("tid");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("cid"))) {
            cid = intent.getStringExtra("cid");
        }
        // Later checks win: "jumpIM" beats "jump_quest_home", which beats "pos", and with none of
        // them the home tab opens.
        int tab = TAB_HOME;
        String pos = intent.getStringExtra("pos");
        // "pos" must be all digits and below 5. For example "3" opens the find tab, while "7" or
        // "-1" leaves the home tab.
        if (!TextUtils.isEmpty(pos) && TextUtils.isDigitsOnly(pos) && Integer.parseInt(pos) < TAB_TITLES.length) {
            tab = Integer.parseInt(pos);
        }
        if (intent.getBooleanExtra("jump_quest_home", false)) {
            tab = TAB_TEST_BANK;
        }
        if (intent.getBooleanExtra("jumpIM", false)) {
            tab = TAB_CLASS_GROUP;
        }
        setTabSelection(tab);
        openNextPage(intent);
    }

    /**
     * Opens the screen named by "next_page" above the tabs.
     */
    private void openNextPage(Intent intent) {
        String nextPage = intent.getStringExtra("next_page");
        if (TextUtils.isEmpty(nextPage)) {
            return;
        }
        Intent next = new Intent();
        // An unknown name returns without starting anything and leaves the extra in place.
        switch (nextPage) {
            case "DownloadListActivity":
                next.setClass(this, DownloadListActivity.class);
                break;
            case "ScoreCourseDetailActivity":
                next.setClass(this, ScoreCourseDetailActivity.class);
                // course_id is read as an int extra; a missing one passes 0.
                next.putExtra("course_id", intent.getIntExtra("course_id", 0));
                break;
            case "CourseDetailActivityNew":
                next.setClass(this, CourseDetailActivityNew.class);
                next.putExtra("course_id", intent.getIntExtra("course_id", 0));
                break;
            case "LoginActivity":
                next.setClass(this, LoginActivity.class);
                break;
            default:
                return;
        }
        // Handled once, so coming back to this screen does not open it again.
        intent.removeExtra("next_page");
        startActivity(next);
    }

    /**
     * Shows the tab at index and hides the others; each tab's fragment is made on first use.
     */
    public void setTabSelection(int index) {
        // Stored before the transaction so that the radio listener, fired by check below, sees
        // this index and does nothing.
        MApplication.mMainTabIndex = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            // The tag is what initView later looks up to take back a restored fragment.
            transaction.add(R.id.fl_main_container, mFragments[index], getTabTag(index));
        } else {
            transaction.show(mFragments[index]);
        }
        // commitAllowingStateLoss lets tab changes from events or new intents go through after
        // state is saved; such a change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Keeps the radio buttons in step when an intent or an event chose the tab.
        mRgTab.check(TAB_IDS[index]);
    }

    /**
     * 首页“资讯”跳到发现页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoMyFind(EventCenter.GotoMyFind event) {
        setTabSelection(TAB_FIND);
    }

    /**
     * 订单“开始做题”跳到题库页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToTk(JumpToTkEvent event) {
        setTabSelection(TAB_TEST_BANK);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any index without its own case, including TAB_HOME, gets the home fragment.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_TEST_BANK:
                return new TestBankFragment();
            case TAB_CLASS_GROUP:
                return new ClassGroupFragment();
            case TAB_FIND:
                return new MyFindFragment();
            case TAB_MY:
                return new MyFragmentNewWX();
            default:
                return new HomeCourseFragment();
        }
    }

    private String getTabTag(int index) {
        return "main_tab_" + index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the install permission settings: install the update downloaded before.
        if (requestCode == REQUEST_INSTALL_PERMISSION) {
            // Runs only for the install-permission request code, whatever the result code is.
            DownloadApkTask.autoInstall(this);
        }
    }
}
