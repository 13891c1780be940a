package com.torbetro.hpx.tmp;

import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.activity.MySettingsActivity;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.activity.SignActivity;
import com.torbetro.hpx.activity.StudyDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShotTmp {
    @Test
    public void shots() throws Exception {
        PersonalMyDataActivityTest.logIn();
        Host.screenshot(Host.start(MySettingsActivity.class, new Intent()), "ha-settings");
        SignActivity sign = Host.start(SignActivity.class, new Intent());
        Host.settle(0);
        Host.screenshot(sign, "ha-sign");
        StudyDataActivity study = Host.start(StudyDataActivity.class, new Intent());
        Host.settle(0);
        Host.screenshot(study, "ha-study");
    }
}
