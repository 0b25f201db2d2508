/*
 * Robolectric tests of the login entry. The first checks that the login dialog is reached after
 * init. The second withdraws consent through SdkManager and checks that tapping the game's Login
 * button opens a permission list dialog before the login dialog.
 */
package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.dialog;
import static com.cyvalio.example.ExampleDriver.text;
import static com.cyvalio.example.ExampleDriver.waitFor;
import static org.junit.Assert.assertTrue;

import com.cyvalio.sdk.SdkManager;
import com.cyvalio.sdk.login.views.AccountLoginDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After init, login opens the SDK's login screen, with the permission list first when due. */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryTest {
    private ExampleDriver d;

    @Before
    public void start() throws Exception {
        d = new ExampleDriver();
    }

    @After
    public void stop() throws Exception {
        d.stop();
    }

    @Test
    public void loginShowsTheLoginScreenAfterInit() throws Exception {
        // atLoginScreen fails by timeout if the login dialog never shows, so no assertion is
        // needed.
        d.atLoginScreen();
    }

    @Test
    public void withoutRecordedConsentThePermissionListComesFirst() throws Exception {
        GameActivity game = d.atLoginScreen();
        // The first login dialog is closed, so the next dialog checked is the one that Login
        // opens.
        dialog().dismiss();
        // Records consent as not given, so the next login shows the permission list first.
        SdkManager.getInstance().userAgreePrivate(game, false);
        d.tap("Login");
        assertTrue(text(dialog().getWindow().getDecorView()).contains("权限申请列表"));
        ExampleDriver.tapDialog("确认");
        waitFor(() -> dialog() instanceof AccountLoginDialog);
    }
}
