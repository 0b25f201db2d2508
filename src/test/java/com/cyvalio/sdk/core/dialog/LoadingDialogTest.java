package com.cyvalio.sdk.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.ui.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Job 3: the loading dialog shows and is dismissed; a toast shows its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadingDialogShowsAndIsDismissed_backCancelsIt() {
        final int[] cancelled = {0};
        Dialog dialog = DialogHelper.show(activity, d -> cancelled[0]++);
        assertTrue(dialog.isShowing());
        DialogHelper.dismiss(dialog);
        assertFalse(dialog.isShowing());

        LoadingDialog loading = (LoadingDialog) DialogHelper.show(activity, d -> cancelled[0]++);
        loading.setLoadingCancelListener(() -> cancelled[0] += 10);
        loading.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(11, cancelled[0]);
    }

    @Test
    public void toastShowsItsText() {
        ToastHelper.make(activity, "登录成功", Toast.LENGTH_SHORT).show();
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(ResUtil.getId(activity, "mqaw_toast_game"));
        assertEquals("登录成功", text.getText().toString());
    }
}
