/*
 * Runs the question-bank chapter practice screens entered through DoDoRouterProxyActivity.create
 * with a referer and a Bundle of JSON arguments. openPaper marks the user logged in, saves a
 * profession with cid 12, starts the past-paper list, taps the only paper and taps through the
 * guide, so every paper test starts on the AnswerDelegate for that paper. The option, openCard and
 * top helpers find views inside nested fragments; top picks the last matching fragment in a
 * FragmentManager. The tests then check what reaches StandIn: paper questions by pid, notes, and
 * saveResult with the chosen options per question.
 */
package dodo.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dodo.module.answer.AnswerContentDelegate;
import dodo.module.answer.AnswerDelegate;
import dodo.module.card.AnswerCardDelegate;
import dodo.module.past.PastDelegate;

import standin.StandIn;

/** Chapter practice from the question bank: the paper list, a paper's questions, an answer, the answer card. */
@RunWith(RobolectricTestRunner.class)
public class ChapterPracticeTest {

    /**
     * Two questions, q1 and q2, built by question below and shared by several tests.
     */
    static final String QUESTIONS = "{\"code\":200,\"data\":{\"qinfo\":[" + question("q1") + "," + question("q2") + "]}}";

    /**
     * One A1 single-choice question with four options; its answer list holds 1, the same index as
     * the option the tests usually tap.
     */
    static String question(String id) {
        return "{\"qid\":\"" + id + "\",\"qtype\":\"A1\",\"is_duo\":0,\"qtitle\":\"题目" + id + "\",\"pid\":\"p1\","
                + "\"options\":[\"甲\",\"乙\",\"丙\",\"丁\"],\"answer\":[1],\"select\":[],\"falseSelect\":[],\"totalNum\":\"10\",\"rate\":\"50\",\"analy\":\"解析\",\"chid\":\"c1\"}";
    }

    @Test
    public void opensAPaperAnswersAQuestionAndShowsTheCard() throws Exception {
        FragmentActivity activity = openPaper("p1", QUESTIONS);
        AnswerDelegate answer = top(activity.getSupportFragmentManager(), AnswerDelegate.class);
        // Page 0, option index 1: the second option, whose title is checked next.
        View choice = option(answer, 0, 1);
        assertEquals("乙", ((TextView) choice.findViewById(R.id.tv_title)).getText().toString());
        Host.tap(choice.findViewById(R.id.tv_title));
        Host.settle(0);

        AnswerCardDelegate card = openCard(activity, answer);
        RecyclerView grid = card.getView().findViewById(R.id.recyclerview);
        Host.screenshot(activity, "chapter-card");
        // Two questions give three items; the question cells are read from child 1 onward.
        assertEquals(3, grid.getAdapter().getItemCount());
        TextView first = grid.getChildAt(1).findViewById(R.id.tv_title);
        TextView second = grid.getChildAt(2).findViewById(R.id.tv_title);
        assertEquals("1", first.getText().toString());
        // The answered first question is drawn in one colour, the unanswered second in another.
        assertEquals(Color.parseColor("#2B97E0"), first.getCurrentTextColor());
        assertEquals(Color.parseColor("#A4A8B4"), second.getCurrentTextColor());
    }

    @Test
    public void aNoteIsAddedFromAnAnsweredSectionQuestion() throws Exception {
        // The section flow does not pass through openPaper, so the login flag is set here.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        StandIn.respond("api.example", "/yixue/index/noteList", "_", "{\"code\":200,\"data\":[]}");
        StandIn.respond("api.example", "/yixue/index/noteSave", "_", "{\"code\":200,\"data\":{}}");
        Bundle data = new Bundle();
        data.putString("args_json", "[" + question("q1") + "," + question("q2") + "]");
        data.putString("args_chid", "c1");
        // The section referer takes the question array directly, so no paper request is made.
        DoDoRouterProxyActivity.create(DoDoRouterProxyActivity.REFERER_SECTION, data);
        FragmentActivity activity = (FragmentActivity) Host.next();
        Host.settle(300);
        AnswerDelegate answer = top(activity.getSupportFragmentManager(), AnswerDelegate.class);
        Host.tap(option(answer, 0, 1).findViewById(R.id.tv_title));
        Host.settle(300);

        RecyclerView rows = ((AnswerContentDelegate) answer.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.recyclerview);
        // Scrolls to the last row so the add-note row is laid out and findable.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Host.settle(0);
        View add = Host.find(rows, "添加笔记");
        assertNotNull(add);
        // Clears earlier requests so the noteList request checked below comes from this tap.
        StandIn.clearRequests();
        Host.tap(add);
        Host.settle(0);
        assertEquals("q1", Host.lastRequest("/yixue/index/noteList").getJSONObject("fields").getString("qid"));
        // The note dialog is a framework DialogFragment, so it is looked up in getFragmentManager,
        // not the support manager, by its tag.
        android.app.DialogFragment dialog = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("addNoteFragment");
        assertNotNull(dialog);
        ((android.widget.EditText) dialog.getDialog().findViewById(R.id.addNoteEt)).setText("细胞膜是双层");
        Host.tap(dialog.getDialog().findViewById(R.id.addNoteSubmit));
        Host.settle(0);
        JSONObject saved = Host.lastRequest("/yixue/index/noteSave").getJSONObject("fields");
        assertEquals("q1", saved.getString("qid"));
        assertEquals("细胞膜是双层", saved.getString("content"));
    }

    @Test
    public void submittingFromTheCardSendsEachChosenOption() throws Exception {
        FragmentActivity activity = openPaper("p1", QUESTIONS);
        AnswerDelegate answer = top(activity.getSupportFragmentManager(), AnswerDelegate.class);
        Host.tap(option(answer, 0, 1).findViewById(R.id.tv_title));
        Host.tap(Host.find(answer.getView(), "下一题"));
        // A long settle lets the pager start moving to the second question.
        Host.settle(1000);
        // The pager slides to the next question as the screen is drawn; drawing it once finishes the slide.
        Host.screenshot(activity, "past-second-question");
        // Page 1 option 0: the first option of the second question.
        Host.tap(option(answer, 1, 0).findViewById(R.id.tv_title));
        Host.settle(0);

        AnswerCardDelegate card = openCard(activity, answer);
        Host.tap(card.getView().findViewById(R.id.tv_submit));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/yixue/paper/saveResult").getJSONObject("fields");
        JSONObject qids = new JSONObject(sent.getString("qids"));
        // qids maps each question id to the array of chosen option indices: q1 chose 1, q2 chose
        // 0.
        assertEquals("[1]", qids.getJSONArray("q1").toString());
        assertEquals("[0]", qids.getJSONArray("q2").toString());
        assertEquals("p1", sent.getString("pid"));
        assertEquals("-1", sent.getString("pos"));
        // cid is the "12" saved with the profession in openPaper.
        assertEquals("12", sent.getString("cid"));
    }

    @Test
    public void aSubmitTriedAgainCountsTheFavouriteOnce() throws Exception {
        // Inserts "is_col":1 before the chid key, which marks the question as a favourite.
        String favourite = question("q1").replace("\"chid\"", "\"is_col\":1,\"chid\"");
        FragmentActivity activity = openPaper("p1", "{\"code\":200,\"data\":{\"qinfo\":[" + favourite + "]}}");
        AnswerDelegate answer = top(activity.getSupportFragmentManager(), AnswerDelegate.class);
        Host.tap(option(answer, 0, 1).findViewById(R.id.tv_title));
        Host.settle(0);

        AnswerCardDelegate card = openCard(activity, answer);
        Host.tap(card.getView().findViewById(R.id.tv_submit));
        // Read before settling to check the first submit was sent at once.
        Host.lastRequest("/yixue/paper/saveResult");
        Host.settle(0);
        StandIn.clearRequests();
        Host.tap(card.getView().findViewById(R.id.tv_submit));
        // After a retry, collectionNum must still be "1": the favourite is counted once, not once
        // per submit.
        assertEquals("1", Host.lastRequest("/yixue/paper/saveResult").getJSONObject("fields").getString("collectionNum"));
    }

    @Test
    public void aPaperWithoutQuestionsStaysOnTheList() throws Exception {
        FragmentActivity activity = openPaper("p2", "{\"code\":200,\"data\":{\"qinfo\":[]}}");
        // An empty qinfo list gives a toast and must not open the answer screen.
        assertEquals("暂无试题", ShadowToast.getTextOfLatestToast());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AnswerDelegate);
        }
    }

    @Test
    public void aPaperAnsweredWithoutJsonStaysOnTheListAndTheLoadingCloses() throws Exception {
        // A body that is not JSON must close the loading dialog and leave the list in place.
        FragmentActivity activity = openPaper("p3", "服务器维护中");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof AnswerDelegate);
        }
    }

    @Test
    public void freePapersScrolledIntoViewShowTheFreeBadge() throws Exception {
        StringBuilder list = new StringBuilder();
        // Twenty papers: ids 0 to 9 are locked with one title prefix, 10 to 19 unlocked with the
        // free prefix the check below looks for.
        for (int i = 0; i < 20; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\",\"pid\":\"p").append(i)
                    .append("\",\"ptitle\":\"").append(i < 10 ? "锁定" : "免费").append(i)
                    .append("\",\"is_lock\":\"").append(i < 10 ? 1 : 0).append("\",\"is_free\":\"1\",\"is_set\":2}");
        }
        Bundle data = new Bundle();
        data.putString("args_json", "{\"list\":[" + list + "]}");
        DoDoRouterProxyActivity.create(DoDoRouterProxyActivity.REFERER_PAST, data);
        FragmentActivity activity = (FragmentActivity) Host.next();
        Host.settle(300);
        RecyclerView papers = top(activity.getSupportFragmentManager(), PastDelegate.class).getView().findViewById(R.id.recyclerview);
        // Pulls the list up so rows further down are bound and their badges drawn.
        Host.pullUp(papers);
        Host.settle(300);

        int free = 0;
        for (int i = 0; i < papers.getChildCount(); i++) {
            View row = papers.getChildAt(i);
            // Only rows whose title starts with the free prefix are checked, since only those are
            // on screen after the pull.
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().startsWith("免费")) {
                assertEquals(R.drawable.shape_live_tag, shadowOf(row.findViewById(R.id.freeiv).getBackground()).getCreatedFromResId());
                free++;
            }
        }
        // At least one free row must have been on screen; otherwise the loop checks nothing.
        assertTrue(free > 0);
    }

    private static FragmentActivity openPaper(String pid, String questions) throws Exception {
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        // The cid "12" here is what submit is expected to send.
        profession.cid = "12";
        profession.tid = "3";
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveProfession(profession, "TAB_HOMEPAGE");
        // The answer is registered only for this pid, so a request for another paper gets no
        // answer.
        StandIn.respond("v52.questionbank.example", "/yixue/paper/getPaperQuestionInfo", "pid=" + pid, questions);
        Bundle data = new Bundle();
        data.putString("args_json", "{\"list\":[{\"id\":\"7\",\"pid\":\"" + pid + "\",\"ptitle\":\"第一章 细胞\",\"is_lock\":\"0\",\"is_free\":\"1\",\"diff\":\"2\","
                + "\"is_set\":2,\"old_da\":\"0\",\"rate\":\"0\"}]}");
        // args_type 2 is passed together with the referer.
        data.putInt("args_type", 2);
        DoDoRouterProxyActivity.create(DoDoRouterProxyActivity.REFERER_PAST, data);
        FragmentActivity activity = (FragmentActivity) Host.next();
        Host.settle(300);

        PastDelegate past = top(activity.getSupportFragmentManager(), PastDelegate.class);
        RecyclerView papers = past.getView().findViewById(R.id.recyclerview);
        assertEquals(1, papers.getAdapter().getItemCount());
        Host.tap(Host.find(papers, "第一章 细胞"));
        Host.settle(300);
        assertEquals(pid, Host.lastRequest("/yixue/paper/getPaperQuestionInfo").getJSONObject("fields").getString("pid"));
        // A second settle lets the answer screen open after the questions arrive, before the guide
        // is looked for.
        Host.settle(300);
        tapThroughGuide(activity);
        return activity;
    }

    /** On first use a past paper's answer screen is covered by a five-page guide; a person taps through it before answering. */
    private static void tapThroughGuide(FragmentActivity activity) {
        // Taps each page's "continue" hint from 1 to 5, and returns as soon as one is missing,
        // such as when the guide is not shown at all.
        for (int page = 1; page <= 5; page++) {
            TextView hint = Host.find(activity.getWindow().getDecorView(), "轻触屏幕继续（" + page + "/5）");
            if (hint == null) {
                return;
            }
            Host.tap(hint);
        }
    }

    /** The option view of a question page: rows 0 and 1 are the type and the title, the options follow. */
    private static View option(AnswerDelegate answer, int page, int index) {
        // Each question page is a child fragment of AnswerDelegate, indexed by page number.
        AnswerContentDelegate content = (AnswerContentDelegate) answer.getChildFragmentManager().getFragments().get(page);
        RecyclerView options = content.getView().findViewById(R.id.recyclerview);
        // Offset 2 skips the type and title rows: index 0 is child 2.
        return options.getChildAt(2 + index);
    }

    private static AnswerCardDelegate openCard(FragmentActivity activity, AnswerDelegate answer) {
        Host.tap(answer.getView().findViewById(R.id.iv_card));
        Host.settle(300);
        return top(activity.getSupportFragmentManager(), AnswerCardDelegate.class);
    }

    /**
     * Keeps the last matching fragment in the manager's list, which is the one most recently
     * added; fails with the class's simple name when none matches.
     */
    static <T extends Fragment> T top(FragmentManager fm, Class<T> cls) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                found = cls.cast(f);
            }
        }
        assertNotNull(cls.getSimpleName(), found);
        return found;
    }
}
