/*
 * These tests cover the study circle list fragment and the screens it leads to. Each test logs in
 * (or clears the login flag), queues answers keyed by host, path and action, and puts the fragment
 * on a bare AppCompatActivity through show(). The tests cover: the list filling, publishing a
 * question, opening a post and replying, switching the list from the title filter, the list error
 * toast, and the publish screen's refusals. Sent fields are read back through last(), which
 * returns the newest recorded request that mentions an action.
 */
package com.torbetro.hpx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.StudyCircleDetailActivity2;
import com.torbetro.hpx.activity.learn_circle.PublishStateActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;

/** The study circle list fills from the answer, and a question published from it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class StudyCircleListFragmentTest {

    /**
     * List, top-list and filter actions are answered on this host. The nickname check, publish,
     * detail and reply actions are answered on a second host.
     */
    private static final String HOST = "api.studycircle.example";

    @Test
    public void listFillsAndPublishSendsTheQuestion() throws Exception {
        logIn();
        // The top list is answered empty so that only the two posts below fill the list.
        StandIn.respond(HOST, "/index.php", "a=getTopStudyCircle", "{\"result\":0,\"data\":[]}");
        StandIn.respond(HOST, "/index.php", "a=getStudyCircleAndroid", "{\"result\":0,\"data\":[" + post(3, "张三", "解剖学怎么背") + ","
                + post(4, "李四", "生理学重点") + "]}");
        StandIn.respond("api.example", "/index.php", "a=checkUserNicename", "{\"result\":\"1\"}");
        StandIn.respond("api.example", "/index.php", "a=sendStudyCircleAdr", "{\"result\":0}");

        StudyCircleListFragment fragment = show();
        RecyclerView list = fragment.getView().findViewById(R.id.easy_recyclerview);
        // The adapter holds one item more than the posts, so two posts give a count of 3;
        // subtracting one leaves the post count.
        assertEquals(2, list.getAdapter().getItemCount() - 1);

        Host.tap(Host.find(fragment.getView(), "发布"));
        Host.settle(0);
        // The filter choice lives in the latest popup window the application has shown. Its
        // type_right entry opens the publish screen, and the question is sent with type "0".
        Host.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_right));
        Activity next = Host.next();
        assertTrue(next instanceof PublishStateActivity);
        ((EditText) next.findViewById(R.id.main_content)).setText("药理学有什么好方法");
        Host.tap(next.findViewById(R.id.tv_top_save));
        Host.settle(0);

        JSONObject sent = last("sendStudyCircleAdr").getJSONObject("fields");
        assertEquals("药理学有什么好方法", sent.getString("info"));
        assertEquals("0", sent.getString("type"));
        // userid "7" comes from the u_id that logIn stores.
        assertEquals("7", sent.getString("userid"));
        // After a successful publish, the publish screen finishes itself.
        assertTrue(next.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void postsShowTheirRowsAndAPostItsRepliesAndTheOneSent() throws Exception {
        logIn();
        StandIn.respond(HOST, "/index.php", "a=getTopStudyCircle", "{\"result\":0,\"data\":[]}");
        StandIn.respond(HOST, "/index.php", "a=getStudyCircleAndroid", "{\"result\":0,\"data\":[" + post(3, "张三", "解剖学怎么背") + ","
                + post(4, "李四", "生理学重点") + "]}");
        // The detail answer is keyed on both the action and aid=3, the id of the post tapped
        // below.
        StandIn.respond("api.example", "/index.php", "a=getStudyCircleInfoNew,aid=3", "{\"result\":0,\"data\":{\"info\":"
                + post(3, "张三", "解剖学怎么背") + ",\"rlist\":[" + reply(31, "王五", "多画图") + "," + reply(32, "赵六", "按系统记") + "]}}");
        StandIn.respond("api.example", "/index.php", "a=replyStudyCircle", "{\"result\":0}");

        StudyCircleListFragment fragment = show();
        RecyclerView list = fragment.getView().findViewById(R.id.easy_recyclerview);
        assertTrue(hasText(list, "生理学重点"));
        assertTrue(hasText(list, "李四"));
        Host.tap(Host.find(list, "解剖学怎么背"));
        Host.settle(0);
        Activity detail = Host.next();
        assertTrue(detail instanceof StudyCircleDetailActivity2);
        Host.settle(0);
        View replies = detail.findViewById(R.id.listview);
        assertTrue(hasText(replies, "多画图"));
        assertTrue(hasText(replies, "按系统记"));

        // The detail answer is replaced with one holding a third reply before sending. If the
        // screen reloads after replying, the list then contains the new text.
        StandIn.respond("api.example", "/index.php", "a=getStudyCircleInfoNew,aid=3", "{\"result\":0,\"data\":{\"info\":"
                + post(3, "张三", "解剖学怎么背") + ",\"rlist\":[" + reply(31, "王五", "多画图") + "," + reply(32, "赵六", "按系统记") + ","
                + reply(33, "小王", "谢谢分享") + "]}}");
        ((EditText) detail.findViewById(R.id.et_comment)).setText("谢谢分享");
        Host.tap(Host.find(detail.getWindow().getDecorView(), "发送"));
        Host.settle(0);
        assertEquals("谢谢分享", last("replyStudyCircle").getJSONObject("fields").getString("replyinfo"));
        // replies is the same view found before the send, so the new text appearing there shows
        // that the list was refreshed in place.
        assertTrue(hasText(replies, "谢谢分享"));
    }

    /**
     * Builds one post's JSON with a fixed uid 9, look_count 5 and replycounts 2. Only the id, name
     * and title vary, and the id is what the detail request's aid matches.
     */
    private static String post(int id, String uname, String title) {
        return "{\"id\":" + id + ",\"uid\":9,\"uname\":\"" + uname + "\",\"avatar\":\"\",\"major\":\"护理\",\"title\":\"" + title
                + "\",\"createtime\":1600000000,\"send_addr\":\"\",\"look_count\":5,\"replycounts\":2,\"asktype\":0,\"adoptid\":0,"
                + "\"adoptinfo\":\"\",\"attention\":0,\"picarr\":[]}";
    }

    /**
     * Builds one reply's JSON with uid 8 and parentid 0. Only the id, name and reply text vary.
     */
    private static String reply(int id, String uname, String text) {
        return "{\"id\":" + id + ",\"uid\":8,\"uname\":\"" + uname + "\",\"avatar\":\"\",\"major\":\"\",\"replyinfo\":\"" + text
                + "\",\"replytime\":1600000100,\"likes\":1,\"parentid\":0,\"to_uname\":\"\"}";
    }

    @Test
    public void theTitleOpensTheFilterAndAChoiceShowsItsList() throws Exception {
        logIn();
        StandIn.respond(HOST, "/index.php", "a=getTopStudyCircle", "{\"result\":0,\"data\":[]}");
        StandIn.respond(HOST, "/index.php", "a=getStudyCircleAndroid", "{\"result\":0,\"data\":[" + post(3, "张三", "解剖学怎么背") + "]}");
        StandIn.respond(HOST, "/index.php", "a=getJoinStudyCircleHAndroid", "{\"result\":0,\"data\":[" + post(5, "王五", "求病理学笔记") + "]}");

        StudyCircleListFragment fragment = show();
        // Tapping the title 问答 opens a filter popup. The chosen entry becomes the title, and the
        // list reloads through the getJoinStudyCircleHAndroid action.
        Host.tap(Host.find(fragment.getView(), "问答"));
        Host.tap(Host.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "我参与的红包提问"));
        Host.settle(0);
        assertTrue(hasText(fragment.getView().findViewById(R.id.tv_top_title), "我参与的红包提问"));
        assertTrue(hasText(fragment.getView().findViewById(R.id.easy_recyclerview), "求病理学笔记"));
    }

    @Test
    public void listErrorIsShown() throws Exception {
        logIn();
        // result 1 with a string in place of the data array is the failure answer. The toast
        // appears during show()'s settle.
        StandIn.respond(HOST, "/index.php", "a=getStudyCircleAndroid", "{\"result\":1,\"data\":\"\"}");
        show();
        assertEquals("未请求到数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyQuestionIsRefused() throws Exception {
        logIn();
        PublishStateActivity publish = Host.start(PublishStateActivity.class, new Intent().putExtra("type", 0));
        // Requests made while the screen opened are cleared, so the empty check below sees only
        // what the save tap caused.
        StandIn.clearRequests();
        Host.tap(publish.findViewById(R.id.tv_top_save));
        Host.settle(0);
        assertEquals("请输入问题描述!", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.requests().isEmpty());
    }

    @Test
    public void rewardQuestionNeedsAPayPassword() throws Exception {
        logIn();
        // Type 1 opens the reward-question form, which has the et_reward_count box.
        PublishStateActivity publish = Host.start(PublishStateActivity.class, new Intent().putExtra("type", 1));
        ((EditText) publish.findViewById(R.id.main_content)).setText("求病理学笔记");
        ((EditText) publish.findViewById(R.id.et_reward_count)).setText("5");
        StandIn.clearRequests();
        Host.tap(publish.findViewById(R.id.tv_top_save));
        Host.settle(0);
        // With no payPassword stored, the dialog appears and no request is sent.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到您尚未设置支付密码,无法发布红包提问!"));
        assertTrue(StandIn.requests().isEmpty());
    }

    @Test
    public void aTooSmallCashRewardIsRaisedToOneCent() throws Exception {
        logIn();
        // A stored pay password lets the save reach the reward check. There, a reward of 0 is
        // raised to 0.01 in the box itself.
        SPUtil.saveString(RuntimeEnvironment.getApplication(), "payPassword", "123456");
        PublishStateActivity publish = Host.start(PublishStateActivity.class, new Intent().putExtra("type", 1));
        ((EditText) publish.findViewById(R.id.main_content)).setText("求病理学笔记");
        EditText reward = publish.findViewById(R.id.et_reward_count);
        reward.setText("0");
        Host.tap(publish.findViewById(R.id.tv_top_save));
        Host.settle(0);
        assertEquals("0.01", reward.getText().toString());
    }

    @Test
    public void guestIsAskedToLogInBeforePublishing() throws Exception {
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        StudyCircleListFragment fragment = show();
        // Clearing first makes the empty check below prove that the guest's tap sent nothing.
        StandIn.clearRequests();
        Host.tap(Host.find(fragment.getView(), "发布"));
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录之后才能发表动态哦"));
        assertTrue(StandIn.requests().isEmpty());
    }

    static boolean hasText(View view, String text) {
        // True when Host.find returns a view showing the text anywhere under view.
        return Host.find(view, text) != null;
    }

    /** The text view showing {@code text} under {@code view}, or null. */

    static void logIn() {
        // The u_id 7 stored here is what the publish request sends as userid. The flag and the
        // in-memory user are set together, as the screens read both.
        String json = "{\"u_id\":\"7\",\"nicename\":\"小王\"}";
        User.setUserDataAll(RuntimeEnvironment.getApplication(), json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
    }

    /** Puts the list on a screen, as the main tab host does, and lets its first request answer. */
    private static StudyCircleListFragment show() {
        // A plain AppCompatActivity hosts the fragment. commitNow attaches it at once, so its view
        // exists before the settle lets its first request answer.
        AppCompatActivity host = Host.start(AppCompatActivity.class, new Intent());
        StudyCircleListFragment fragment = new StudyCircleListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Host.settle(0);
        return fragment;
    }

    private static JSONObject last(String action) throws Exception {
        List<JSONObject> requests = StandIn.requests();
        // The search runs from the end, so the newest match wins. contains matches the action text
        // anywhere in the whole recorded request.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).toString().contains(action)) {
                return requests.get(i);
            }
        }
        // Fails the test when no recorded request mentions the action.
        throw new AssertionError("no request for " + action);
    }
}
