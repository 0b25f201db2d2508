/*
 * Shows DialogBuilder dialogs through the DialogManager singleton and clicks buttons found by
 * resource name. Confirm and cancel must each run only their own listener. Cancelling dismisses
 * the dialog and calls the dismiss listener, not the show listener. Because DialogManager.INSTANCE
 * outlives each test, clear dismisses any current dialog and removes both window listeners.
 */
package com.cyvalio.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-button dialog calls confirm on confirm and cancel on cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records each listener call in order, so a wrong, missing or extra call changes the string.
     */
    private final StringBuilder calls = new StringBuilder();

    @After
    public void clear() {
        DialogManager.INSTANCE.dismissCurrent();
        DialogManager.INSTANCE.setOnWindowShowListener(null);
        DialogManager.INSTANCE.setOnWindowDismissListener(null);
    }

    @Test
    public void confirmAndCancelCallTheirOwnListeners() {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle("支付提示").setConfirmText("确定支付")
                .setConfirmListener(v -> calls.append("confirm;"))
                .setCancelListener(v -> calls.append("cancel;"));
        DialogManager.INSTANCE.showBuilder(builder, true);
        // getDialog returns the dialog that showBuilder just opened.
        Dialog dialog = DialogManager.INSTANCE.getDialog();
        assertTrue(dialog.isShowing());

        // Button ids are resolved by name through ResUtil, as the built resources assign them.
        dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_btnDialogConfirm")).performClick();
        assertEquals("confirm;", calls.toString());
        dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_btnDialogCancel")).performClick();
        assertEquals("confirm;cancel;", calls.toString());
    }

    @Test
    public void dismissTellsTheDismissListenerNotTheShowListener() {
        DialogManager.INSTANCE.setOnWindowShowListener(() -> calls.append("show;"));
        DialogManager.INSTANCE.setOnWindowDismissListener(() -> calls.append("dismiss;"));
        DialogManager.INSTANCE.showBuilder(new DialogBuilder(activity), true);
        Dialog dialog = DialogManager.INSTANCE.getDialog();
        // Clears what showing recorded, so only calls made by the cancel click remain.
        calls.setLength(0);

        dialog.findViewById(ResUtil.getId(activity, "mqaw_dialog_btnDialogCancel")).performClick();
        assertFalse(dialog.isShowing());
        // The cancel click dismisses the dialog, and only the dismiss listener is told.
        assertEquals("dismiss;", calls.toString());
    }
}
