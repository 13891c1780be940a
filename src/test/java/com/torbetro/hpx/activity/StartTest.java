/*
 * Drives the app's start-up screens under Robolectric with the Host helper: each test launches an
 * activity, taps views, lets time pass with Host.settle, and reads the activity started next with
 * Host.next or from the shadow's queue of started intents. Server replies are registered with
 * StandIn.respond before the screen that fetches them opens. Flags kept by SPUtil decide which way
 * the start goes, so the tests seed them (isFirstPermission, IS_APP_OPEN) or read them back
 * (IS_APP_OPEN, cname) to check that branch.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.UI.main.HomeCourseFragment;
import com.torbetro.hpx.adapter.MainFramePagerAdapter;
import im.group.ClassGroupFragment;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandIn;

/** The start: consent, permissions, the splash, the guide, the tab host and the first profession, and the flags and extras it rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchGoesThroughConsentPermissionsSplashAndGuideToTheHomeTab() throws Exception {
        // Registered before the splash starts, so the home tab's fetch has a reply; its
        // exam_record.days value "37" is what answer_days must show at the end.
        StandIn.respond("v52.learn-portal.example", "/newyixue/Index/index", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"banner\":[],\"exam_time\":[],\"live_info\":[],\"exam_record\":{\"days\":\"37\",\"total\":\"415\",\"rate\":\"66\"}}}");
        Activity splash = Host.start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // On a first launch the latest dialog at this point is the one the splash opens; tapping
        // its rightTextView accepts it, and the start goes on to the permission screen.
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView));
        Host.settle(0);
        Activity permission = Host.next();
        assertTrue(permission instanceof PermissionActivity);
        Host.tap(permission.findViewById(R.id.yes));
        Host.settle(0);
        // Granting permissions returns to the splash rather than going straight on, so the
        // splash's own wait still comes next.
        assertTrue(Host.next() instanceof SplashActivity);
        // 5000 ms covers the splash's wait; after it a first launch goes to the guide.
        Host.settle(5000);
        Activity guide = Host.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = guide.findViewById(R.id.guide_viewpage);
        // Jumping to the last page without animation and then settling lets that page be laid out
        // before it is tapped.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Host.settle(0);
        // The last child is taken as the final page's view; tapping it leaves the guide for
        // MainActivity.
        Host.tap(pages.getChildAt(pages.getChildCount() - 1));
        Activity main = Host.next();
        assertTrue(main instanceof MainActivity);
        // Tab fragments are tagged main_tab_ plus the tab index, so main_tab_0 is the first, home
        // tab.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue(home instanceof HomeCourseFragment && home.isVisible());
        assertEquals("37", ((TextView) home.getView().findViewById(R.id.answer_days)).getText().toString());
        // With true as the default, this passes only if the start wrote false under IS_APP_OPEN,
        // the same value the second-launch test seeds to skip the guide.
        assertFalse(SPUtil.getBoolean(main, SplashActivity.IS_APP_OPEN, true));

        // On a first launch MainActivity then opens the profession chooser.
        Activity choice = Host.next();
        assertTrue(choice instanceof ProfessionChoiceActivity);
        RecyclerView professions = choice.findViewById(R.id.recyclerViewChild);
        TextView first = professions.getChildAt(0).findViewById(R.id.profeesionChild);
        Host.tap(first);
        // The 600 ms let the chooser save the choice and finish.
        Host.settle(600);
        // The tapped profession's name is what gets stored under cname.
        assertEquals(first.getText().toString(), SPUtil.getString(main, "cname", ""));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void secondLaunchSkipsConsentAndGuide() throws Exception {
        // With both flags seeded to false the splash treats this as a later launch: no consent
        // dialog and no guide.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isFirstPermission", false);
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), SplashActivity.IS_APP_OPEN, false);
        Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(ShadowDialog.getLatestDialog());
        Host.settle(5000);
        assertTrue(Host.next() instanceof MainActivity);
    }

    @Test
    public void deepLinkStartsTheSplash() throws Exception {
        // setup runs create, start and resume in turn; by its end the deep-link activity has
        // handed off to the splash and is finishing.
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("btsj://open"))).setup().get();
        assertTrue(link.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsTheTabItsExtrasName() {
        // The tab index arrives as the string "3", not an int; tab 3 is the one whose button is
        // rb_main_find.
        MainActivity main = Host.start(MainActivity.class, new Intent().putExtra("pos", "3"));
        assertEquals(R.id.rb_main_find, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        // jumpIM set to true selects tab 2, the group fragment, and checks its radio button too.
        main = Host.start(MainActivity.class, new Intent().putExtra("jumpIM", true));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("main_tab_2") instanceof ClassGroupFragment);
        assertEquals(R.id.rb_main_group, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
    }

    @Test
    public void multiAnswerTipOpensAndIsRememberedWhenClosed() {
        // Mode 102 is the one that shows the ll_show_answer panel.
        MultiAnswerTipActivity tip = Host.start(MultiAnswerTipActivity.class, new Intent().putExtra("mode", 102));
        assertTrue(tip.findViewById(R.id.ll_show_answer).isShown());
        // The third child of the root is the view that closes the tip; closing finishes the
        // activity and stores is_multianswer_tiped as 1.
        Host.tap(((ViewGroup) tip.findViewById(R.id.root)).getChildAt(2));
        assertTrue(tip.isFinishing());
        assertEquals(1, SPUtil.getInt(tip, "is_multianswer_tiped", 0));
    }

    @Test
    public void mainFramePagerAdapterServesItsPages() {
        // A bare FragmentActivity is enough to supply the FragmentManager the adapter needs.
        FragmentActivity host = Host.start(FragmentActivity.class, new Intent());
        Fragment[] pages = {new Fragment(), new Fragment()};
        MainFramePagerAdapter adapter = new MainFramePagerAdapter(host.getSupportFragmentManager(), Arrays.asList(pages));
        assertEquals(2, adapter.getCount());
        // getItem hands back the same fragment instance that sits at that index in the list.
        assertEquals(pages[1], adapter.getItem(1));
    }
}
