package com.torbetro.hpx.tab1_home;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mock exam: the paper screen opens even when the paper's stored copy is gone. */
@RunWith(RobolectricTestRunner.class)
public class SimulationTestActivityTest {

    @Test
    public void opensWithoutAStoredPaper() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimulationTestActivity.class);
        intent.putExtra("paper_name", "history_simulation_7");
        intent.putExtra("type", 0);
        SimulationTestActivity activity = Host.start(SimulationTestActivity.class, intent);
        assertFalse(activity.isFinishing());
    }
}
