package dodo.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;

/** The question-bank tab, opened by a touch on its word, shows its tiles, and each tile opens the list its word names. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TestBankFragmentTest {

    @Test
    public void theTabShowsItsChaptersAndTheWrongAnswerTileOpensTheWrongAnswerBook() throws Exception {
        PersonalMyDataActivityTest.logIn();
        SPUtil.setShareBooleanData("FIND_FIRST_RECOMMEND_GUILD", true);
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.cid = "1";
        profession.tid = "11";
        profession.cname = "执业医师";
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveProfession(profession, "TAB_HOMEPAGE");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        Host.tap(main.findViewById(R.id.rb_main_test_bank));
        Host.settle(0);

        assertEquals(1, shown(main, "生理学").size());
        Host.tap(shown(main, "错题本").get(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DoDoRouterProxyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, opened.getIntExtra(DoDoRouterProxyActivity.ARGS_REFERER, -1));
    }

    private static ArrayList<View> shown(MainActivity main, String text) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}
