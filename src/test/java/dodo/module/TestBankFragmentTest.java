/*
 * Opens MainActivity, switches to the question-bank tab and taps the wrong-answer tile. Before
 * starting it logs in, sets FIND_FIRST_RECOMMEND_GUILD to true and saves a profession with cid 1
 * and tid 11, so the tab can load its chapters. The tall h1000dp screen configuration is applied
 * to the whole class. The tile must start DoDoRouterProxyActivity with referer 5.
 */
package dodo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** The question-bank tab, opened by a touch on its word, shows its tiles, and each tile opens the list its word names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TestBankFragmentTest {

    @Test
    public void theTabShowsItsChaptersAndTheWrongAnswerTileOpensTheWrongAnswerBook() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // Setting this flag to true is part of the setup before the main screen starts.
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.cid = "1";
        profession.tid = "11";
        profession.cname = "执业医师";
        // Saves the profession the tab reads under "TAB_HOMEPAGE" before MainActivity starts.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveProfession(profession, "TAB_HOMEPAGE");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // Switches tabs through the bottom radio button, as a touch would.
        Host.tap(main.findViewById(R.id.rb_main_test_bank));
        Host.settle(0);

        // A chapter name must be visible, so the tab has loaded its chapters.
        assertNotNull(Host.find(main.getWindow().getDecorView(), "生理学"));
        Host.tap(Host.find(main.getWindow().getDecorView(), "错题本"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DoDoRouterProxyActivity.class.getName(), opened.getComponent().getClassName());
        // Referer 5 is the value the wrong-answer tile must pass; -1 would mean the extra is
        // missing.
        assertEquals(5, opened.getIntExtra(DoDoRouterProxyActivity.ARGS_REFERER, -1));
    }
}
