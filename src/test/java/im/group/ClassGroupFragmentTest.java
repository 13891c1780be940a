/*
 * Robolectric tests of ClassGroupFragment and the group screens reached from it. Each test fills
 * TIMServer with users and groups and queues HTTP replies for IM_HOST with StandIn.respond. setUp
 * stores user 7 as logged in. A test then adds its TIMServer data, calls logInToIm and registers
 * its replies before it shows the fragment through showFragment or starts a screen with
 * Host.start, because the lists are asserted as soon as the screen opens. Host.find and Host.tap
 * drive the views, Host.next picks up the activity a tap started, and results are read back from
 * TIMServer, TIMManager or the encrypted request recorded for a path.
 */
package im.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMServer;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import im.chat.ChatActivity;
import standin.StandIn;

/** A group conversation opens from the class group tab, shows a delivered message and sends one. */
@RunWith(RobolectricTestRunner.class)
public class ClassGroupFragmentTest {

    @Before
    public void setUp() {
        // TIMServer is reached only through static calls, so resetting it first keeps the users,
        // groups and messages one test adds out of the next.
        TIMServer.reset();
        // The same JSON with id 7 goes into both the stored user data and User's current user, and
        // isLogin true puts the tab in its signed-in state; 7 is also the id every test gives
        // TIMServer and logs in with, so the signed-in user and the IM sender match.
        String json = "{\"u_id\":\"7\",\"nicename\":\"小王\"}";
        User.setUserDataAll(RuntimeEnvironment.getApplication(), json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
    }

    @Test
    public void groupChatShowsDeliveredMessageAndSendsOne() throws Exception {
        // t1 owns g1 and 7 joins it as an ordinary member, so after logInToIm g1 is one of 7's
        // group conversations.
        TIMServer.addUser("t1", "王老师", "");
        TIMServer.addUser("7", "小王", "");
        TIMServer.addGroup("g1", "护理班", null, "t1");
        TIMServer.addMember("g1", "7", TIMServer.MEMBER);
        logInToIm();
        // The message is delivered before the fragment exists, so it is already in the
        // conversation when the list and then the chat load.
        TIMServer.deliver(TIMConversationType.Group, "g1", "t1", "今晚八点直播答疑");

        ClassGroupFragment fragment = showFragment();
        ConversationLayout layoutOfConversations = fragment.getView().findViewById(R.id.mConversationLayout);
        RecyclerView conversations = layoutOfConversations.getConversationList();
        // The row is found by its group name. The first settle lets the tap's activity start
        // happen before Host.next takes it, and the second lets the chat load its history before
        // the text is searched.
        Host.tap(Host.find(conversations, "护理班"));
        Host.settle(0);
        Activity chat = Host.next();
        assertTrue(chat instanceof ChatActivity);
        Host.settle(0);
        assertTrue(hasText(chat.getWindow().getDecorView(), "今晚八点直播答疑"));

        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        // Typing and tapping send must put a text message from user 7 at the end of the g1 group
        // conversation. Only the last message is read, so the earlier delivered one does not
        // affect the check.
        layout.getInputLayout().getInputText().setText("收到");
        Host.tap(layout.getInputLayout().getSendButton());
        Host.settle(0);
        List<TIMMessage> messages = TIMManager.getInstance().getConversation(TIMConversationType.Group, "g1").getMessages();
        TIMMessage last = messages.get(messages.size() - 1);
        assertEquals("7", last.getSender());
        assertEquals("收到", ((TIMTextElem) last.getElement(0)).getText());
    }

    @Test
    public void guestSeesTheLoginPanel() {
        // This overrides the isLogin that setUp stored, before the fragment is shown, so the tab
        // comes up for a guest with the login panel visible and the IM area gone.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        ClassGroupFragment fragment = showFragment();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.login_ly).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.im_ly).getVisibility());
        // The started LoginActivity is read by class name from the Robolectric shadow of the
        // application's started intents, not through Host.next.
        Host.tap(Host.find(fragment.getView(), "去登录"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendedCommunitiesAndMyGroupShowTheirRows() throws Exception {
        TIMServer.addUser("7", "小王", "");
        // c2 is a Community group on TIMServer, while c1 exists only in the list reply below, so
        // joining c2 is what leaves an applicant to check.
        TIMServer.addGroup("c2", "药学考试社", "Community", "t1");
        logInToIm();
        // c1's tag string holds three comma-separated tags, and the test expects the third, 备考, as
        // its own text, so the row must show the tags split on commas rather than the raw string.
        StandIn.respond(IM_HOST, "/api/v1/community/getCommunityList", "_", "{\"data\":["
                + "{\"im_group_id\":\"c1\",\"name\":\"护理交流社\",\"icon\":\"\",\"tag\":\"护理,考研,备考\"},"
                + "{\"im_group_id\":\"c2\",\"name\":\"药学考试社\",\"icon\":\"\",\"tag\":\"药学\"}]}");
        // This reply supplies g1, the row that the 我的群组 screen shows and that the test taps later.
        StandIn.respond(IM_HOST, "/api/v1/group/getUserGroupList", "_", "{\"code\":200,\"message\":\"\",\"data\":["
                + "{\"group_id\":\"g1\",\"group_name\":\"护理班\",\"group_type\":\"Public\",\"member_status\":\"0\",\"user_icon\":[]}]}");
        ClassGroupFragment fragment = showFragment();
        RecyclerView communities = fragment.getView().findViewById(R.id.mrecyclerView);
        assertNotNull(Host.find(communities, "护理交流社"));
        assertNotNull(Host.find(communities, "备考"));
        View second = Host.find(communities, "药学考试社");
        assertNotNull(Host.find(communities, "药学"));

        // findContainingItemView limits the 加入 search to c2's row, because every row has its own
        // button; after the settle, 7 must be among c2's applicants.
        Host.tap(Host.find(communities.findContainingItemView(second), "加入"));
        Host.settle(0);
        assertTrue(TIMServer.getApplicants("c2").contains("7"));

        Host.tap(Host.find(fragment.getView(), "我的群组"));
        Activity groups = Host.next();
        assertTrue(groups instanceof MyGroupActivity);
        Host.tap(Host.find(groups.findViewById(R.id.rv_group), "护理班"));
        Activity chat = Host.next();
        assertTrue(chat instanceof ChatActivity);
    }

    @Test
    public void joinStillWorksAfterAnUnreadableListReply() throws Exception {
        TIMServer.addUser("7", "小王", "");
        TIMServer.addGroup("c2", "药学考试社", "Community", "t1");
        logInToIm();
        StandIn.respond(IM_HOST, "/api/v1/community/getCommunityList", "_", "{\"data\":["
                + "{\"im_group_id\":\"c1\",\"name\":\"护理交流社\",\"icon\":\"\",\"tag\":\"护理\"},"
                + "{\"im_group_id\":\"c2\",\"name\":\"药学考试社\",\"icon\":\"\",\"tag\":\"药学\"}]}");
        // The list is loaded first from a readable reply. The reply is then replaced with one that
        // is not JSON, so any list request made after the first join gets it.
        ClassGroupFragment fragment = showFragment();
        RecyclerView communities = fragment.getView().findViewById(R.id.mrecyclerView);
        StandIn.respond(IM_HOST, "/api/v1/community/getCommunityList", "_", "<html>busy</html>");
        // The join on c1, which TIMServer does not know, comes first; the later join on c2 must
        // still reach TIMServer.
        Host.tap(Host.find(communities.findContainingItemView(Host.find(communities, "护理交流社")), "加入"));
        Host.settle(0);
        Host.tap(Host.find(communities.findContainingItemView(Host.find(communities, "药学考试社")), "加入"));
        Host.settle(0);
        assertTrue(TIMServer.getApplicants("c2").contains("7"));
    }

    @Test
    public void myCommunitiesShowBesideAnOrdinaryGroup() throws Exception {
        TIMServer.addUser("7", "小王", "");
        // User 7 owns both an ordinary group and a Community group, and the 我的社群 screen must list
        // the community.
        TIMServer.addGroup("g1", "护理班", null, "7");
        TIMServer.addGroup("c2", "药学考试社", "Community", "7");
        logInToIm();
        ClassGroupFragment fragment = showFragment();
        Host.tap(Host.find(fragment.getView(), "我的社群"));
        Activity mine = Host.next();
        assertTrue(mine instanceof MyAssociationActivity);
        assertNotNull(Host.find(mine.findViewById(R.id.rv_group), "药学考试社"));
    }

    @Test
    public void ownerGetsTheCommunityManagement() {
        TIMServer.addUser("7", "小王", "");
        TIMServer.addGroup("c2", "药学考试社", "Community", "7");
        logInToIm();
        // The screen is opened directly with the extras it reads, for the Community group c2 owned
        // by 7, and it must offer 群公告管理.
        Intent intent = new Intent().putExtra("groupId", "c2").putExtra("groupName", "药学考试社")
                .putExtra("groupType", "Community");
        Activity settings = Host.start(ManagerGroupConfigActivity.class, intent);
        assertNotNull(Host.find(settings.getWindow().getDecorView(), "群公告管理"));
    }

    @Test
    public void cancellingAMemberSearchReloadsFromTheFirstMember() throws Exception {
        // The member-list reply and the search reply both hold 小李 with id 5, and the admin list is
        // empty.
        String members = "{\"code\":200,\"message\":\"\",\"data\":[{\"id\":5,\"userid\":8,\"user_nick\":\"小李\"}]}";
        StandIn.respond(IM_HOST, "/api/v1/group/getGroupAdminList", "_", "{\"code\":200,\"message\":\"\",\"data\":[]}");
        StandIn.respond(IM_HOST, "/api/v1/group/getGroupMemberList", "_", members);
        StandIn.respond(IM_HOST, "/api/v1/group/searchGroupMember", "_", members);
        Activity screen = Host.start(SelectAtUserActivity.class, new Intent().putExtra("groupId", "g1").putExtra("isManager", "1"));
        View root = screen.getWindow().getDecorView();
        ((EditText) screen.findViewById(R.id.et_keys)).setText("小李");
        Host.tap(Host.find(root, "搜索"));
        Host.settle(0);
        // Clearing the recorded requests after the search means lastRequest below can only find a
        // getGroupMemberList request sent by tapping 取消.
        StandIn.clearRequests();
        Host.tap(Host.find(root, "取消"));
        String sent = Host.lastRequest("/api/v1/group/getGroupMemberList").getJSONObject("fields").getString("data");
        // The request's fields.data holds AES-CBC encrypted JSON. lastId must be 0, so cancelling
        // restarts paging from the first member instead of continuing after id 5.
        assertEquals(0, new JSONObject(AESCBCUtil.decrypt(sent)).getInt("lastId"));
    }

    /** The groups tab as the home screen shows it. */
    private static ClassGroupFragment showFragment() {
        // A bare AppCompatActivity hosts the fragment in android.R.id.content. commitNow attaches
        // it at once, so getView is set when this returns, and the settle lets its first loads
        // finish.
        AppCompatActivity host = Host.start(AppCompatActivity.class, new Intent());
        ClassGroupFragment fragment = new ClassGroupFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Host.settle(0);
        return fragment;
    }

    private static void logInToIm() {
        // Logs in to IM as user 7. The callbacks ignore the result, so a failed login shows up
        // only in later assertions; the settle lets the login finish before the test goes on.
        TIMManager.getInstance().login("7", "sig", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        Host.settle(0);
    }

    /**
     * The host for every reply this class registers with StandIn.respond.
     */
    private static final String IM_HOST = "imapi.learn-portal.example";

    /**
     * True when Host.find locates the text anywhere under view.
     */
    static boolean hasText(View view, String text) {
        return Host.find(view, text) != null;
    }

    /** The text view showing {@code text} under {@code view}, or null. */
}
