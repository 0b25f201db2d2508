/*
 * Checks two parts of SdkEnvironment. applyTheme must set the activity's theme to the
 * XUITheme_Phone style, found by name with getIdentifier rather than through an R constant. The
 * Logger must write only while logging is on, at error level, under the tag given to setLogTag.
 * ShadowLog captures every Log call for the assertions.
 */
package com.cyvalio.sdk.core.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.cyvalio.sdk.core.util2.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Resources looked up by "R.type.name", and the log switch and tag as the SDK sets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkEnvironmentTest {

    @Test
    public void phoneGetsItsThemeByName() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The SDK's application is registered before applyTheme runs.
        SdkEnvironment.setApplication(activity.getApplication());
        SdkEnvironment.applyTheme(activity);

        int phone = activity.getResources().getIdentifier("XUITheme_Phone", "style", activity.getPackageName());
        // getIdentifier returns 0 for a missing name, so the style must exist before the theme
        // comparison means anything.
        assertNotEquals(0, phone);
        // mThemeResource is a private field of Activity, read by reflection because there is no
        // public getter for the theme id.
        assertEquals(phone, (int) ReflectionHelpers.getField(activity, "mThemeResource"));
    }

    @Test
    public void logsOnlyWhileSwitchedOnUnderTheGivenTag() {
        // Logged before the switch is turned on, so it must not appear in the captured logs.
        Logger.log("before");
        SdkEnvironment.setLogTag("game_tag");
        SdkEnvironment.setLogEnabled(true);
        Logger.log("shown");
        SdkEnvironment.setLogEnabled(false);
        Logger.log("after");

        assertEquals(1, ShadowLog.getLogs().stream().filter(l -> l.msg.equals("shown")
                && l.tag.equals("game_tag") && l.type == Log.ERROR).count());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.equals("before") || l.msg.equals("after")));
    }
}
