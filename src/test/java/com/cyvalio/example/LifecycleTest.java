/*
 * Robolectric tests that GameActivity's lifecycle steps reach the SDK's plug-ins, checked through
 * each plug-in's static call list. The lists are cleared in setup and again after start-up, so
 * only the steps each test drives are compared. One test runs with the attribution plug-in
 * configured, the other in sub-SDK mode.
 */
package com.cyvalio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.adplug.Ad;
import com.cyvalio.sdk.sub.Csi;
import com.cyvalio.sdk.sub.adjust.applog.AppLogAdjust;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The game's lifecycle reaches the SDK's body for each step. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    private ExampleDriver d;

    @Before
    public void start() throws Exception {
        d = new ExampleDriver();
        // The call lists are static and outlive each test, so they are emptied here.
        Ad.calls.clear();
        AppLogAdjust.calls.clear();
        Csi.calls.clear();
    }

    @After
    public void stop() throws Exception {
        d.stop();
    }

    @Test
    public void resumeAndPauseReachTheAdAndAttributionPlugins() throws Exception {
        d.meta("adjust_appid", "adj1").started();
        // Cleared again to drop the calls made while the game was starting.
        Ad.calls.clear();
        AppLogAdjust.calls.clear();
        d.game.pause();
        d.game.resume();
        // The ad plug-in records its steps under its own prefixed method names, while the
        // attribution plug-in records the plain step names.
        assertEquals(Arrays.asList("i:pause", "j:resume"), Ad.calls);
        assertEquals(Arrays.asList("onPause", "onResume"), AppLogAdjust.calls);
    }

    @Test
    public void subSdkHearsEachStepUnderItsOwnName() throws Exception {
        d.meta("com.mqw.isplatform", "true").started();
        Csi.calls.clear();
        Ad.calls.clear();
        // The expected list has no onStart, so the sub-SDK is not told of the start that follows
        // restart; destroy comes last.
        d.game.pause().stop().restart().start().resume().pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onResume", "onPause", "onStop", "onDestroy"),
                Csi.calls);
        // In sub-SDK mode the ad plug-in hears none of these steps.
        assertTrue(Ad.calls.isEmpty());
    }
}
