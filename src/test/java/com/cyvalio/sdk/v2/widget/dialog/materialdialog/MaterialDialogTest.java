package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 1: title, content and two buttons; each button calls its own callback with its action. */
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

    private static View view(MaterialDialog dialog, String id) {
        return dialog.findViewById(ResUtil.getId(dialog.getContext(), id));
    }

    private static String text(MaterialDialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }
}
