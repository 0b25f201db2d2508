package com.cyvalio.sdk.window;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: queued dialogs show one at a time, the higher priority first, the next on dismiss. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatWindowManagerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void clear() {
        FloatWindowManager.getInstance().dismissAll();
    }

    private WindowRequest request(Dialog dialog, int priority, boolean modal) {
        return new WindowRequest(new WindowRequest.WindowRequestBuilder()
                .setPriority(priority).setView(dialog).setType(WindowType.DIALOG).setModal(modal).setCancelable(true));
    }

    @Test
    public void showsByPriorityAndTheNextWhenTheCurrentIsDismissed() {
        BaseDialog low = new BaseDialog(activity, new TextView(activity));
        BaseDialog high = new BaseDialog(activity, new TextView(activity));
        FloatWindowManager.getInstance().addWindow(request(low, 0, false));
        FloatWindowManager.getInstance().addWindow(request(high, 100, true));
        FloatWindowManager.getInstance().show();

        assertTrue(high.isShowing());
        assertFalse(low.isShowing());
        FloatWindowManager.getInstance().refresh();
        assertFalse(low.isShowing());

        high.dismiss();
        assertTrue(low.isShowing());
    }

    @Test
    public void plainDialogsAdvanceToo_andDismissAllEmptiesTheQueue() {
        Dialog first = new Dialog(activity);
        Dialog second = new Dialog(activity);
        FloatWindowManager.getInstance().enqueue(request(first, 0, false));
        FloatWindowManager.getInstance().show(request(second, 0, false));
        assertTrue(first.isShowing());

        first.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isShowing());

        Dialog third = new Dialog(activity);
        FloatWindowManager.getInstance().addWindow(request(third, 5, false));
        FloatWindowManager.getInstance().closeAll();
        ShadowLooper.idleMainLooper();
        assertFalse(second.isShowing());
        FloatWindowManager.getInstance().showQueued();
        assertFalse(third.isShowing());
    }
}
