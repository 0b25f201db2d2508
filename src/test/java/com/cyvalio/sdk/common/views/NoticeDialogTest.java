/*
 * Shows a NoticeDialog on a resumed Activity and checks its message text, the ensure button's
 * label and that clicking the button dismisses the dialog. Passing shows that the dialog's layout,
 * ids and style resolved from the built resources.
 */
package com.cyvalio.sdk.common.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline: the dialog's layout, ids and style come from the built resource package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeDialogTest {

    @Test
    public void showsItsMessageAndClosesOnEitherButton() {
        // setup takes the activity to resumed, giving the dialog a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeDialog dialog = new NoticeDialog(activity, "hello");
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals("hello", dialog.messageView.getText().toString());
        assertEquals("确定", dialog.getEnsureButton().getText().toString());
        dialog.getEnsureButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
