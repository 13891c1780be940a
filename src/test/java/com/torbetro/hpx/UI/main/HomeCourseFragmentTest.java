/*
 * Robolectric tests for the home tab and the screens reached from it: recommended courses, the
 * newest-article list and its paging, and the short-video lists. Each test that opens MainActivity
 * first saves a profession, or null, into CacheManager under "TAB_HOMEPAGE" and sets
 * FIND_FIRST_RECOMMEND_GUILD to true. It then starts the screen and calls Host.settle(0) before
 * reading views. Views lower on the tab are brought fully on screen with scrollUntilShown, which
 * sends touch drags, before Host.tap. The course and article helpers each build one JSON object
 * for the reply bodies.
 */
package com.torbetro.hpx.UI.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.UI.home.HomeAllNewestActivity;
import com.torbetro.hpx.UI.home.HomeDetailsNewestActivity;
import com.torbetro.hpx.UI.home.ZhangShangActivity;
import com.torbetro.hpx.UI.home.ZhangShangDetailActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.activity.ShortVideoPlayListActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** The home tab's recommended courses come from the server; tapping the headline opens that paid course, tapping a newest article opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseFragmentTest {

    @Test
    public void recommendedCoursesAreShownAndTheHeadlineOpensTheCourse() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        chooseProfession(app);
        // The saved tid and cid match the profession chosen above, and the recommend reply is
        // keyed on cid=7.
        SPUtil.saveString(app, "tid", "12");
        SPUtil.saveString(app, "cid", "7");
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        // Four custom courses come back: c1 at 199, c2 at 299, c3 at 99 and c4 at 149.
        StandIn.respond("v52.edu-portal.example", "/Course/Course/recommendData", "cid=7",
                "{\"code\":200,\"message\":\"\",\"data\":{\"custom\":[" + course("c1", "病理学精品班", "199")
                        + "," + course("c2", "药理学精品班", "299") + "," + course("c3", "生理学精品班", "99")
                        + "," + course("c4", "解剖学精品班", "149") + "]}}");

        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        Host.settle(0);

        TextView headline = main.findViewById(R.id.tvWonderful);
        assertEquals("病理学精品班", headline.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.wonderful_ly).getVisibility());
        // Four entries go in, and they come out as one headline plus three list items.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_wonderful)).getAdapter().getItemCount());

        // The headline may sit below the visible part of the tab, so the tab is dragged until the
        // headline is fully shown before the tap.
        scrollUntilShown(headline);
        Host.tap(headline);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PayClassCCActivity.class.getName(), opened.getComponent().getClassName());
        // The extras come from the first course: its d_id c1 as sid, its d_price 199 as price and
        // its d_title as title.
        assertEquals("c1", opened.getStringExtra("sid"));
        assertEquals("199", opened.getStringExtra("price"));
        assertEquals("病理学精品班", opened.getStringExtra("title"));
    }

    @Test
    public void aNewestArticleOpensByATapOnItsTitle() throws Exception {
        // Reuses the logIn helper from PersonalMyDataActivityTest before the screen starts.
        PersonalMyDataActivityTest.logIn();
        StandIn.respond("v52.learn-portal.example", "/newyixue/exampoints/index", "page=1", "{\"code\":200,\"message\":\"\","
                + "\"data\":[{\"id\":\"n1\",\"title\":\"2025年执业医师考试大纲\",\"tags\":\"考纲\",\"column_name\":\"资讯\","
                + "\"read_num\":\"120\",\"android\":\"https://www.example/n1\",\"android_share\":\"https://www.example/s1\"},"
                + "{\"id\":\"n2\",\"title\":\"内科学高频考点\",\"tags\":\"考点\",\"column_name\":\"备考\","
                + "\"read_num\":\"88\",\"android\":\"https://www.example/n2\",\"android_share\":\"https://www.example/s2\"}]}");
        // A bare Intent is enough here because Host.start is given the activity class separately.
        HomeAllNewestActivity newest = Host.start(HomeAllNewestActivity.class, new Intent());
        Host.settle(0);

        RecyclerView rows = newest.findViewById(R.id.rv_course);
        // The second row is article n2, and its title view is the tap target.
        TextView second = rows.getChildAt(1).findViewById(R.id.newest_title);
        assertEquals("内科学高频考点", second.getText().toString());
        Host.tap(second);
        Intent opened = shadowOf(newest).getNextStartedActivity();
        assertEquals(HomeDetailsNewestActivity.class.getName(), opened.getComponent().getClassName());
        // The id extra is the row's id, and the url extra is its android field.
        assertEquals("n2", opened.getStringExtra("id"));
        assertEquals("https://www.example/n2", opened.getStringExtra("url"));
    }

    @Test
    public void aNewestPageThatFailedIsAskedForAgainOnTheNextPull() throws Exception {
        PersonalMyDataActivityTest.logIn();
        StandIn.respond("v52.learn-portal.example", "/newyixue/exampoints/index", "page=1", "{\"code\":200,\"message\":\"\","
                + "\"data\":[" + article("n1", "2025年执业医师考试大纲") + "]}");
        // Page 2 answers with code 500 and an empty array, so the first pull-up adds no rows.
        StandIn.respond("v52.learn-portal.example", "/newyixue/exampoints/index", "page=2",
                "{\"code\":500,\"message\":\"服务器繁忙\",\"data\":[]}");
        HomeAllNewestActivity newest = Host.start(HomeAllNewestActivity.class, new Intent());
        Host.settle(0);
        RecyclerView rows = newest.findViewById(R.id.rv_course);
        assertEquals(1, rows.getAdapter().getItemCount());

        Host.pullUp(newest.findViewById(R.id.refreshLayout));
        Host.settle(0);
        // Page 2 now answers with one article, which only arrives if the next pull asks for page 2
        // again.
        StandIn.respond("v52.learn-portal.example", "/newyixue/exampoints/index", "page=2", "{\"code\":200,\"message\":\"\","
                + "\"data\":[" + article("n2", "内科学高频考点") + "]}");
        Host.pullUp(newest.findViewById(R.id.refreshLayout));
        Host.settle(0);

        // The page number stays at 2 on the retry. The two rows are n1 from page 1 plus n2 from
        // the retried page.
        assertEquals("2", Host.lastRequest("/newyixue/exampoints/index").getJSONObject("fields").getString("page"));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void shortVideosWithNoListFromTheServerShowTheEmptyState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        chooseProfession(app);
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        // data is null rather than an empty array, and the empty state must still appear for it.
        StandIn.respond("v52.example", "/Course/Course/smallVideo", "_", "{\"code\":200,\"message\":\"\",\"data\":null}");

        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        Host.settle(0);
        View zhangShang = main.findViewById(R.id.zhangShang);
        scrollUntilShown(zhangShang);
        Host.tap(zhangShang);
        // The tap starts the short-video screen, whose class is checked next.
        Activity videos = Host.next();
        assertEquals(ZhangShangActivity.class, videos.getClass());
        Host.settle(0);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.llEmpty).getVisibility());
        assertEquals("暂时没有视频哦~", ((TextView) videos.findViewById(R.id.tvEmpty)).getText().toString());
    }

    @Test
    public void turningAShortVideoKeepsItsTitle() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        chooseProfession(app);
        StandIn.respond("v52.example", "/Course/Course/smallVideo", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"id\":\"v1\",\"title\":\"三分钟记住心动周期\",\"cc_id\":\"cc1\",\"img\":\"https://img.example/v1.png\",\"total\":\"200\"}]}");
        // The short-video screen is started directly here, without going through the home tab.
        ZhangShangActivity videos = Host.start(ZhangShangActivity.class, new Intent(app, ZhangShangActivity.class));
        Host.settle(0);
        // Tapping the title starts the detail screen. That intent is built into a real activity
        // with Robolectric so it can be recreated.
        Host.tap(Host.find(videos.getWindow().getDecorView(), "三分钟记住心动周期"));
        ActivityController<ZhangShangDetailActivity> detail = Robolectric.buildActivity(ZhangShangDetailActivity.class,
                shadowOf(videos).getNextStartedActivity()).setup();
        Host.settle(0);
        // recreate destroys and rebuilds the activity, as a configuration change does, and the
        // title must still be found afterwards.
        detail.recreate();
        Host.settle(0);

        assertNotNull(Host.find(detail.get().getWindow().getDecorView(), "三分钟记住心动周期"));
    }

    @Test
    public void shortVideosWithNoProfessionChosenLeaveNoSpinner() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No profession chosen yet: the cache outlives one test, so the one saved by another is dropped.
        CacheManager.getInstance(app).saveProfession(null, "TAB_HOMEPAGE");
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        MainActivity main = Host.start(MainActivity.class, new Intent(app, MainActivity.class));
        Host.settle(0);
        View see = main.findViewById(R.id.see);
        scrollUntilShown(see);
        Host.tap(see);
        Activity videos = Host.next();
        assertEquals(ShortVideoPlayListActivity.class, videos.getClass());
        Host.settle(0);
        // A dialog fails the test only if it is still showing and contains the 正在加载 text. Dialogs
        // that were shown and already dismissed pass.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Host.find(dialog.getWindow().getDecorView(), "正在加载") != null);
        }
    }

    /** Drags a finger up the home tab, as a user scrolls, until the whole of {@code view} is on screen. */
    /** Profession 12 (category 7) is the home tab's chosen one, as after the profession screen. */
    private static void chooseProfession(Context app) {
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.tid = "12";
        profession.cid = "7";
        CacheManager.getInstance(app).saveProfession(profession, "TAB_HOMEPAGE");
    }

    /**
     * Each pass checks whether the view's global visible rect is as tall as the view. After at
     * most 20 drags the method returns without failing, even if the view is still not fully shown.
     */
    private static void scrollUntilShown(View view) {
        View window = view.getRootView();
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false when no part of the view shows, and a partly clipped
        // view gives a shorter rect, so both cases trigger another drag.
        for (int i = 0; i < 20 && !(view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight()); i++) {
            float x = window.getWidth() / 2f;
            float from = window.getHeight() * 0.7f;
            // The drag runs from 70% to 40% of the window height. On a 1000 px window that is 700
            // down to 400, which moves the content up by 300 px.
            float to = window.getHeight() * 0.4f;
            long t = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
            // Ten moves 20 ms apart spread the drag evenly. On the 700 to 400 drag, step 5 lands
            // at 700 + (400 - 700) * 5 / 10 = 550.
            for (int step = 1; step <= 10; step++) {
                window.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x,
                        from + (to - from) * step / 10, 0));
            }
            // A last move at the end point, stamped 1000 ms after the down event, leaves almost no
            // velocity at release, so the drag ends without a fling.
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, to, 0));
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, to, 0));
            // Runs the queued main-thread work so layout and scrolling finish before the next
            // visibility check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Builds one article with fixed tags, column and read count. Its android link ends with the
     * given id.
     */
    private static String article(String id, String title) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"tags\":\"考点\",\"column_name\":\"备考\","
                + "\"read_num\":\"1\",\"android\":\"https://www.example/" + id + "\",\"android_share\":\"https://www.example/s\"}";
    }

    /**
     * Builds one custom course from d_id, d_title and d_price, with d_style fixed at "1" and
     * is_learn fixed at 0.
     */
    private static String course(String id, String title, String price) {
        return "{\"d_id\":\"" + id + "\",\"d_title\":\"" + title + "\",\"d_price\":\"" + price
                + "\",\"d_style\":\"1\",\"is_learn\":0}";
    }
}
