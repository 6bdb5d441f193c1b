package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soulgame.sgsdk.tgsdklib.TGSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstantActivityTest {
    private static final String SCENE = "YOUR_TGSDK_SCENE_ID";

    private InstantActivity launch() {
        return Robolectric.buildActivity(InstantActivity.class).setup().get();
    }

    @Test
    public void startStartsTheServiceAndPreloadsAnAd() {
        InstantActivity activity = launch();

        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(TS.class.getName(), service.getComponent().getClassName());
        assertTrue(TGSDK.couldShowAd(SCENE));
    }

    @Test
    public void showRewardedVideoUsesTheReadyAd() {
        launch();

        AdManage.showRewardedVideo();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TGSDK.couldShowAd(SCENE));
        assertEquals(1, AdManage.isRewardedVideo());
    }

    @Test
    public void outSendsTheUserHome() {
        InstantActivity activity = launch();

        AdManage.out();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
