package com.cyvalio.sdk.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Editable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The form field the SDK's dialogs use: text and focus changes reach their listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QGEditTextTest {

    @Test
    public void forwardsTextAndFocusChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QGEditText edit = new QGEditText(activity);
        activity.setContentView(edit);
        final StringBuilder calls = new StringBuilder();
        edit.addTextChangedListener(new QGEditText.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                calls.append("after:").append(editable).append(';');
            }
        });
        edit.addFocusChangeListener(focus -> calls.append("focus:").append(focus).append(';'));

        edit.setText("13800000000");
        edit.getEt().requestFocus();
        assertEquals("after:13800000000;focus:true;", calls.toString());
        assertEquals(View.VISIBLE, edit.getClose().getVisibility());
        edit.getClose().performClick();
        assertTrue(edit.getText().isEmpty());
    }
}
