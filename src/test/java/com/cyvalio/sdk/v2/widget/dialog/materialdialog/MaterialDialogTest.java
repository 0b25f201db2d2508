/*
 * Shows the privacy consent dialog on a bare Robolectric Activity and checks its title and the
 * 《隐私政策》 link text. The negative button closes the dialog, an AlertDialog follows, and neither
 * callback fires. The dialog is then shown a second time, and its positive button must lead to
 * exactly one onAgree and no onExit. The listener records its calls in a list, so order and
 * duplicates show in the final check.
 */
package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.v2.utils.PrivacyDialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The privacy consent dialog on MaterialDialog: each button calls its own callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDialogTest {

    @Test
    public void privacyConsentAgreesOnPositiveAndRemindsOnNegative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString(PrivacyDialogs.PRIVACY_URL_KEY, "http://127.0.0.1/privacy");
        // The privacy URL is written into the app's manifest metadata through the shadow package
        // manager, before showPrivacyDialog is called.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        final List<String> calls = new ArrayList<>();
        PrivacyListener listener = new PrivacyListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onExit() {
                calls.add("exit");
            }
        };

        PrivacyDialogs.showPrivacyDialog(activity, listener);
        MaterialDialog consent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("用户协议和隐私政策", text(consent, "mqaw_md_title"));
        assertTrue(consent.getMessageView().getText().toString().contains("《隐私政策》"));
        // The negative button is pressed first to show that it neither agrees nor exits.
        view(consent, "mqaw_md_buttonDefaultNegative").performClick();
        assertFalse(consent.isShowing());
        // The latest dialog is now an AlertDialog, not the consent dialog, which is the reminder
        // that the test name refers to.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(calls.isEmpty());

        // A new consent dialog is needed because the first one is closed. It is fetched again as
        // the latest dialog.
        PrivacyDialogs.showPrivacyDialog(activity, listener);
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        view(again, "mqaw_md_buttonDefaultPositive").performClick();
        // The list is still empty after the negative press, so "[agree]" means exactly one onAgree
        // and no onExit across both showings.
        assertEquals("[agree]", calls.toString());
    }

    private static View view(MaterialDialog dialog, String id) {
        // Resolves the view id from its resource name on the dialog's own context.
        return dialog.findViewById(ResUtil.getId(dialog.getContext(), id));
    }

    private static String text(MaterialDialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }
}
