/*
 * Tests the province picker against a canned provinceList answer: 北京 as the hot province and 广东 in
 * section G. The screen opens with 北京 preselected. Tapping 广东 must set result code 4098, return
 * the province's name, id and latitude as extras, and finish the activity.
 */
package com.torbetro.hpx.UI.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** Choosing a province: the list comes from the server, and a tap hands the province back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class LocationFilterActivityTest {

    @Test
    public void choosingAProvinceHandsItBack() throws Exception {
        // The answer is registered before the activity starts, so the screen's first request
        // already receives it.
        StandIn.respond("v52.learn-portal.example", "/course/face_class/provinceList", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{\"hot\":[{\"id\":\"1\",\"province\":\"北京\",\"lat\":\"39.9\",\"lng\":\"116.4\"}],"
                        + "\"list\":[{\"section\":\"G\",\"province_list\":[{\"id\":\"19\",\"province\":\"广东\",\"lat\":\"23.1\",\"lng\":\"113.3\"}]}]}}");
        LocationFilterActivity filter = Host.start(LocationFilterActivity.class, new Intent().putExtra("province", "北京"));
        Host.settle(0);

        // find matches shown TextViews under rv_province by exact text, so the tap lands where a
        // person would touch.
        View cell = Host.find(filter.findViewById(R.id.rv_province), "广东");
        assertNotNull(cell);
        Host.tap(cell);

        assertEquals(4098, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals("广东", result.getStringExtra("provinceSelect"));
        assertEquals("19", result.getStringExtra("provinceIdSelect"));
        // latSelect carries the lat string 23.1 unchanged; lng is not checked here.
        assertEquals("23.1", result.getStringExtra("latSelect"));
        assertTrue(filter.isFinishing());
    }

}
