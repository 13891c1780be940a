/*
 * Drives the paid and points course detail screens against canned server answers. The sign-up test
 * follows the button into the order screen and feeds back a cancelled result. The two screen-turn
 * tests share openAndTurn, which builds the activity, lets the detail load, recreates it and lets
 * it load again. Those tests then check that the price or the related-course list is still shown.
 * The last test opens a points course whose detail answer carries code 400 and checks that tapping
 * share leaves the screen open.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandIn;

/** A paid public course: the detail shows price and signups, sign-up goes to the order, an unpaid return signs up nobody. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityNewTest {

    @Test
    public void paidCourseSignUpGoesThroughTheOrderAndAnUnpaidReturnSignsUpNobody() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the session as logged in before the screen starts, with user 77 as the current
        // user.
        SPUtil.saveBoolean(app, "isLogin", true);
        User.setUser(JSON.parseObject("{\"u_id\":\"77\"}", User.class));
        // The answer gives price 99 and 12 signups against a limit of 50. These are read back
        // below as ￥99 and "12人已报名/限购50人".
        StandIn.respond("v52.learn-portal.example", "/course/course/courseDetail", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{\"course_id\":\"31\",\"name\":\"外科学直播课\",\"price\":\"99\","
                        + "\"living\":0,\"appointment\":0,\"appointment_count\":12,\"member_limit\":50,\"is_point\":0}}");

        Intent intent = new Intent(app, CourseDetailActivityNew.class);
        // The id is put as an int, yet the order screen receives it back as the string "31".
        intent.putExtra("course_id", 31);
        CourseDetailActivityNew detail = Host.start(CourseDetailActivityNew.class, intent);
        Host.settle(0);

        assertEquals("￥99", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals("12人已报名/限购50人", ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
        TextView button = detail.findViewById(R.id.button);
        assertEquals("报  名", button.getText().toString());

        Host.tap(button);
        // getNextStartedActivityForResult finds the order screen only if it was started for a
        // result, which is what lets receiveResult below deliver the cancel back to this screen.
        Intent order = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Best_SellerCustom_DetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("31", order.getStringExtra("d_id"));
        assertEquals("外科学直播课", order.getStringExtra("d_title"));
        assertEquals("99", order.getStringExtra("d_price"));
        // course_type 2 is the value this paid public course passes to the order screen.
        assertEquals("2", order.getStringExtra("course_type"));

        // RESULT_CANCELED with no data, as when the user leaves the order without paying.
        shadowOf(detail).receiveResult(order, Activity.RESULT_CANCELED, null);
        Host.settle(0);
        List<JSONObject> requests = StandIn.requests();
        // The appointment path is checked against every recorded request, so no sign-up call may
        // go out after an unpaid return; the button label must also stay the same.
        for (JSONObject request : requests) {
            assertNotEquals("/course/Course/aboutAppointmentNew", request.getString("path"));
        }
        assertEquals("报  名", button.getText().toString());
    }

    @Test
    public void turningTheScreenKeepsTheCourseDetail() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/course/course/courseDetail", "course_id=51",
                "{\"code\":200,\"message\":\"\",\"data\":{\"course_id\":\"51\",\"name\":\"内科学直播课\",\"price\":\"59\"}}");
        ActivityController<CourseDetailActivityNew> detail = openAndTurn(51);

        assertEquals("￥59", ((TextView) detail.get().findViewById(R.id.price)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void turningTheScreenKeepsTheRelatedCourses() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/course/course/courseDetail", "course_id=52",
                "{\"code\":200,\"message\":\"\",\"data\":{\"course_id\":\"52\",\"name\":\"内科学直播课\",\"price\":\"59\",\"is_about\":0}}");
        // getPubDetail supplies one related course, 病理学精品班, which must be findable after the turn
        // once the 相关课程 tab is tapped.
        StandIn.respond("v52.learn-portal.example", "/course/course/getPubDetail", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"custom_list\":[{\"d_id\":\"9\",\"d_title\":\"病理学精品班\",\"d_price\":\"199\",\"bk_count\":\"3\",\"teachers\":[]}]}}");
        ActivityController<CourseDetailActivityNew> detail = openAndTurn(52);
        // The decor view is taken from detail.get(), which returns the rebuilt instance after
        // recreate.
        View screen = detail.get().getWindow().getDecorView();
        Host.tap(Host.find(screen, "相关课程"));
        Host.settle(0);

        assertNotNull(Host.find(screen, "病理学精品班"));
    }

    @Test
    public void sharingAPointsCourseWhoseDetailFailedKeepsTheScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Code 400 with null data gives a course whose detail could not be loaded.
        StandIn.respond("v52.learn-portal.example", "/course/course/courseDetail", "course_id=41",
                "{\"code\":400,\"message\":\"课程不存在\",\"data\":null}");

        Intent intent = new Intent(app, ScoreCourseDetailActivity.class);
        intent.putExtra("course_id", 41);
        ScoreCourseDetailActivity detail = Host.start(ScoreCourseDetailActivity.class, intent);
        Host.settle(0);
        Host.tap(detail.findViewById(R.id.share_btn));
        Host.settle(0);

        // Tapping share on a screen with no loaded detail must not finish it.
        assertFalse(detail.isFinishing());
    }

    /** Opens the detail of course {@code courseId} and turns the screen once it has loaded. */
    private static ActivityController<CourseDetailActivityNew> openAndTurn(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivityNew.class);
        intent.putExtra("course_id", courseId);
        ActivityController<CourseDetailActivityNew> detail = Robolectric.buildActivity(CourseDetailActivityNew.class, intent).setup();
        // Lets the first load finish before the turn, so the test checks what survives recreate
        // rather than a load still in flight.
        Host.settle(0);
        // recreate destroys and rebuilds the activity as a configuration change does; the second
        // settle lets the new instance finish what it starts.
        detail.recreate();
        Host.settle(0);
        return detail;
    }
}
