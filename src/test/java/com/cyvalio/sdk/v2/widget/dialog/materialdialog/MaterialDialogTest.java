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

/** Job 1: title, content and two buttons; each button calls its own callback with its action,
 * also as the privacy consent dialog uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialDialogTest {

    @Test
    public void eachButtonCallsItsOwnCallbackAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("标题").content("内容")
                .positiveText("确定").negativeText("取消")
                .onPositive((d, which) -> calls.add("positive:" + which))
                .onNegative((d, which) -> calls.add("negative:" + which))
                .show();

        assertTrue(dialog.isShowing());
        assertEquals("标题", text(dialog, "mqaw_md_title"));
        assertEquals("内容", dialog.getMessageView().getText().toString());
        assertEquals(View.GONE, view(dialog, "mqaw_md_buttonDefaultNeutral").getVisibility());

        view(dialog, "mqaw_md_buttonDefaultNegative").performClick();
        assertFalse(dialog.isShowing());
        view(dialog, "mqaw_md_buttonDefaultPositive").performClick();
        assertEquals("[negative:NEGATIVE, positive:POSITIVE]", calls.toString());
    }

    @Test
    public void privacyConsentAgreesOnPositiveAndRemindsOnNegative() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle meta = new Bundle();
        meta.putString(PrivacyDialogs.PRIVACY_URL_KEY, "http://127.0.0.1/privacy");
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
        view(consent, "mqaw_md_buttonDefaultNegative").performClick();
        assertFalse(consent.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(calls.isEmpty());

        PrivacyDialogs.showPrivacyDialog(activity, listener);
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        view(again, "mqaw_md_buttonDefaultPositive").performClick();
        assertEquals("[agree]", calls.toString());
    }

    private static View view(MaterialDialog dialog, String id) {
        return dialog.findViewById(ResUtil.getId(dialog.getContext(), id));
    }

    private static String text(MaterialDialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }
}
