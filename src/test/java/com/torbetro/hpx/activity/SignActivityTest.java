/*
 * Covers the sign-in page and the points screens with replies for the signIn, taskList, userSign
 * and expenditure paths. The first test checks the streak, the reward cells in date_layout and the
 * daily task count, then taps today's cell, checks the reward dialog and opens the points mall.
 * The second gets a refusal code and checks that its message is shown. The third opens the points
 * detail from the mall, recreates it and checks that the spending tab still fills. The private
 * sent helper looks for a recorded request by path.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The sign-in page shows the streak, the week's rewards and the tasks from the server, signs in today, opens the points mall and its detail, and shows a refusal. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Test
    public void showsTheWeekAndSignsInToday() throws Exception {
        StandIn.respond("api.example", "/memberPoint/MemberPoint/signIn", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"link_sign\":3,\"introduction\":\"连续签到得积分\",\"rule\":[{\"title\":\"周一\",\"point\":\"2\",\"status\":1},"
                + "{\"title\":\"今天\",\"point\":\"5\",\"status\":2},{\"title\":\"周三\",\"point\":\"8\",\"status\":0}]}}");
        StandIn.respond("api.example", "/memberPoint/MemberPoint/taskList", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"newbieTask\":[],\"dailyTask\":[{\"id\":4,\"icon\":\"https://img.example/sign.png\",\"name\":\"每日签到\",\"score\":5,\"status\":0},"
                + "{\"id\":7,\"icon\":\"https://img.example/invite.png\",\"name\":\"邀请好友\",\"score\":20,\"status\":0}]}}");
        StandIn.respond("api.example", "/user/Sign/userSign", "_", "{\"code\":200,\"message\":\"\",\"data\":{}}");
        // Clearing before the start lets sent look only at this test's requests.
        StandIn.clearRequests();

        SignActivity activity = Host.start(SignActivity.class, new Intent());
        Host.settle(0);

        assertEquals("3", ((TextView) activity.findViewById(R.id.sign_days)).getText().toString());
        // Child 1 of date_layout is the second rule entry, titled 今天 with status 2; each cell
        // holds the points label at child 0 and the title at child 1.
        ViewGroup today = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.date_layout)).getChildAt(1);
        // point "5" is shown with a plus sign, as +5.
        assertEquals("+5", ((TextView) today.getChildAt(0)).getText().toString());
        assertEquals("今天", ((TextView) today.getChildAt(1)).getText().toString());
        // The two dailyTask entries give two list items; newbieTask is empty.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.daily_task_list)).getAdapter().getItemCount());

        // The tap goes to the title view of today's cell, which triggers the userSign request.
        Host.tap(today.getChildAt(1));
        Host.settle(0);

        assertTrue(sent("/user/Sign/userSign"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's score text 获得5积分 matches today's point of 5.
        assertEquals("获得5积分", ((TextView) dialog.findViewById(R.id.score)).getText().toString());
        dialog.dismiss();

        // After the dialog is dismissed, the title bar's right button reads 我的积分 and starts
        // ScoreMallActivity.
        TextView points = activity.findViewById(R.id.title_right_button);
        assertEquals("我的积分", points.getText().toString());
        Host.tap(points);
        assertEquals(ScoreMallActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedSignInShowsTheServerMessage() throws Exception {
        StandIn.respond("api.example", "/memberPoint/MemberPoint/signIn", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"link_sign\":0,\"rule\":[{\"title\":\"今天\",\"point\":\"5\",\"status\":2}]}}");
        StandIn.respond("api.example", "/memberPoint/MemberPoint/taskList", "_", "{\"code\":200,\"message\":\"\",\"data\":{}}");
        // A non-200 code with a message is a refusal, and the test expects that message as a
        // toast.
        StandIn.respond("api.example", "/user/Sign/userSign", "_", "{\"code\":201,\"message\":\"今日已签到\",\"data\":{}}");

        SignActivity activity = Host.start(SignActivity.class, new Intent());
        Host.settle(0);
        // With one rule entry, today's cell is child 0, and its title is again child 1.
        Host.tap(((ViewGroup) ((ViewGroup) activity.findViewById(R.id.date_layout)).getChildAt(0)).getChildAt(1));
        Host.settle(0);

        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes if no dialog was created or if the latest one lacks the score view, meaning the
        // reward dialog never appeared.
        assertTrue(shown == null || shown.findViewById(R.id.score) == null);
    }

    @Test
    public void turningThePointsDetailKeepsTheSpendingPage() throws Exception {
        StandIn.respond("api.example", "/MemberPoint/MemberPoint/expenditure", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"source\":\"兑换课程\",\"create_time\":\"2024-05-01\",\"score_type\":2,\"score\":50}]}");
        ScoreMallActivity mall = Host.start(ScoreMallActivity.class, new Intent());
        Host.tap(Host.find(mall.getWindow().getDecorView(), "积分明细"));
        // The intent the mall started is handed to buildActivity, so the detail screen receives
        // whatever extras the mall set.
        ActivityController<ScoreDetailActivity> detail = Robolectric.buildActivity(ScoreDetailActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup();
        Host.settle(0);
        // recreate tears the activity down and rebuilds it as on a configuration change; the decor
        // view is read after this so the checks see the new instance.
        detail.recreate();
        Host.settle(0);
        View screen = detail.get().getWindow().getDecorView();
        // The single expenditure entry, with score_type 2, is expected under the 支出 tab after the
        // recreate.
        Host.tap(Host.find(screen, "支出"));
        Host.settle(0);

        assertNotNull(Host.find(screen, "兑换课程"));
    }

    /**
     * Returns true when any recorded request's path equals the given one exactly, and false when
     * none does or nothing was recorded; unlike last in the profile test, it matches on path
     * rather than on an a field.
     */
    private static boolean sent(String path) throws Exception {
        for (JSONObject request : StandIn.requests()) {
            if (request.getString("path").equals(path)) {
                return true;
            }
        }
        return false;
    }
}
