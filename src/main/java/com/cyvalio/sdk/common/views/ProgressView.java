/*
 * A plain View with only the context constructor; it draws nothing of its own.
 */
package com.cyvalio.sdk.common.views;

import android.content.Context;
import android.view.View;

/**
 * Progress indicator view slot; LoginSessionManager keeps one, and shows its wait with its own
 * dialog.
 */
public class ProgressView extends View {

    public ProgressView(Context context) {
        super(context);
    }
}
