/*
 * Implements DialogFactory with the platform AlertDialog.Builder. Every overload maps its
 * arguments onto a title, a message, buttons or an item list, and returns the created dialog
 * without showing it. Most overloads share the private builder helper, while the list forms build
 * their own. The style argument is passed through where an overload has one; 0 is used elsewhere,
 * so the context's default alert theme applies.
 */
package com.cyvalio.sdk.v2.widget.dialog.strategy.impl.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvalio.sdk.core.dialog.DialogButton;
import com.cyvalio.sdk.core.dialog.DialogFactory;
import com.cyvalio.sdk.core.dialog.DialogTitle;

/**
 * DialogFactory on the platform AlertDialog: positive button for the "yes" text, negative for
 * the cancel text.
 */
public class DefaultDialogFactory implements DialogFactory {

    private static AlertDialog.Builder builder(Context context, int style, String title, String msg) {
        // Shared start for every overload that shows a message; callers add the buttons.
        return new AlertDialog.Builder(context, style).setTitle(title).setMessage(msg);
    }

    @Override
    public Dialog createDialog(Context context, int style, String title, String msg, String btn, DialogInterface.OnClickListener listener) {
        // Single positive button with the caller's style and listener.
        return builder(context, style, title, msg).setPositiveButton(btn, listener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, String message, String buttonText) {
        // One button with no listener; clicking it still dismisses, as platform alert buttons do.
        return createDialog(context, 0, title, message, buttonText, null);
    }

    @Override
    public Dialog createDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener, String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        // Two buttons, each given its own text and listener.
        return builder(context, 0, title, message).setPositiveButton(buttonText, listener)
                .setNegativeButton(negativeButtonText, negativeListener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, String btnYesText, DialogInterface.OnClickListener listener1) {
        // listener1 handles the yes button, and listener handles the cancel button, which uses the
        // platform's cancel string.
        return builder(context, 0, title, msg).setPositiveButton(btnYesText, listener1)
                .setNegativeButton(android.R.string.cancel, listener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener mOnOkClickListener, String btnYesContent) {
        // Single-button form with the listener before the text; the style is 0, as elsewhere.
        return createDialog(context, 0, title, msg, btnYesContent, mOnOkClickListener);
    }

    @Override
    public Dialog createDialog(Context context, int style, String title, String msg, DialogTitle titleParams, DialogButton yesButton, String btn, DialogInterface.OnClickListener listener, String btnCancelText, DialogInterface.OnClickListener mOnCancelClickListener) {
        // Positive and negative buttons with the caller's style and the given texts and listeners.
        return builder(context, style, title, msg).setPositiveButton(btn, listener)
                .setNegativeButton(btnCancelText, mOnCancelClickListener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        // Plain list: a click passes the item index as which and dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, int settingId, DialogInterface.OnClickListener listener) {
        // settingId names an array resource that supplies the item labels.
        return new AlertDialog.Builder(context).setTitle(title).setItems(settingId, listener).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, String[] items, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText) {
        // select is the initially checked index, with -1 for none. Picking an item does not
        // dismiss, and both buttons have no listener, so they only close the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(items, select, listener)
                .setPositiveButton(yesText, null).setNegativeButton(cancelText, null).create();
    }

    @Override
    public Dialog createDialog(Context context, String title, int itemsId, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText) {
        // Same as the overload above, with the labels taken from the itemsId array resource.
        return new AlertDialog.Builder(context).setTitle(title).setSingleChoiceItems(itemsId, select, listener)
                .setPositiveButton(yesText, null).setNegativeButton(cancelText, null).create();
    }
}
