/*
 * Starts SignInActivity through its static start with a listener, then builds the started intent
 * into an activity with Robolectric. For Google, Facebook and Huawei the activity starts a page
 * for a result. Feeding that page an OK result with an account extra must reach onSuccess with the
 * chosen type and account, and must finish the activity. A QQ type starts no page, reports nothing
 * and stays open.
 */
package com.cyvalio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.enums.LoginType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The sign-in screen runs the Google, Facebook and Huawei handlers and reports to its callback; other types are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-slot array lets the anonymous listener store the result; open clears it, so one type's
     * result cannot satisfy a later check.
     */
    private final LoginResult[] heard = new LoginResult[1];

    private SignInActivity open(LoginType type) {
        heard[0] = null;
        SignInActivity.start(app, type, new LoginListener2() {
            @Override
            public void onSuccess(LoginResult result) {
                heard[0] = result;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // start launches through the application, so the intent is read from the application's
        // shadow and then cleared, so that each open finds only its own intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        // setup runs create, start and resume, after which the handler's page must already have
        // been started.
        return Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
    }

    @Test
    public void eachSignInReportsTheChosenAccount_unknownTypeIsRefused() {
        for (LoginType type : new LoginType[]{LoginType.GOOGLE, LoginType.FACEBOOK, LoginType.HUAWEI_HW}) {
            SignInActivity screen = open(type);
            ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
            // the user picks an account on the service's page
            shadowOf(screen).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("account", "mia@example.org"));
            assertEquals(type, heard[0].loginType);
            assertEquals("mia@example.org", heard[0].account);
            assertTrue(screen.isFinishing());
        }

        SignInActivity screen = open(LoginType.QQ);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // Still null because open reset it and QQ produced no success.
        assertNull(heard[0]);
        assertFalse(screen.isFinishing());
    }
}
