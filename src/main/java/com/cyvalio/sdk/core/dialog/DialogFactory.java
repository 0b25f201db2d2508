/*
 * Builds dialogs in many shapes. The overloads differ in the parts they take: a style, a title and
 * message, one or two buttons with their own listeners, or a list of items.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Creates the SDK's alert-style dialogs (not shown yet).
 */
public interface DialogFactory {

    Dialog createDialog(Context context, int style, String title, String msg, String btn, DialogInterface.OnClickListener listener);

    Dialog createDialog(Context context, String title, String message, String buttonText);

    Dialog createDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener, String negativeButtonText, DialogInterface.OnClickListener negativeListener);

    Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, String btnYesText, DialogInterface.OnClickListener listener1);

    Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener mOnOkClickListener, String btnYesContent);

    /**
     * The fullest form: style, title and message, DialogTitle and DialogButton styling, then a yes
     * button and a cancel button, each with its listener.
     */
    Dialog createDialog(Context context, int style, String title, String msg, DialogTitle titleParams, DialogButton yesButton, String btn, DialogInterface.OnClickListener listener, String btnCancelText, DialogInterface.OnClickListener mOnCancelClickListener);

    Dialog createDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener);

    Dialog createDialog(Context context, String title, int settingId, DialogInterface.OnClickListener listener);

    /**
     * The list forms take their items as a String array or as an int id; these two also take a
     * select index and yes and cancel texts.
     */
    Dialog createDialog(Context context, String title, String[] items, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText);

    Dialog createDialog(Context context, String title, int itemsId, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText);
}
