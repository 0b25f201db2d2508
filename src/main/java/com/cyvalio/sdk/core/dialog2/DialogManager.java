/*
 * Gives the SDK a single shared place to build dialogs by forwarding each DialogFactory call, with
 * its arguments unchanged, to a replaceable delegate that starts as a DefaultDialogFactory.
 * Callers get the one instance from getInstance and may install another factory with setDelegate;
 * every later create call then goes to that factory. showDialog builds the two-button dialog
 * through the same forwarding path and shows it before returning it.
 */
package com.cyvalio.sdk.core.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvalio.sdk.core.dialog.DialogButton;
import com.cyvalio.sdk.core.dialog.DialogFactory;
import com.cyvalio.sdk.core.dialog.DialogTitle;
import com.cyvalio.sdk.v2.widget.dialog.strategy.impl.impl.DefaultDialogFactory;

/**
 * 对话框创建入口，将调用转发给当前的DialogFactory实现
 */
public class DialogManager implements DialogFactory {
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance rather than a partly initialised one.
     */
    private static volatile DialogManager sInstance = null;

    /**
     * Read at the moment of each createDialog call, so swapping it affects only dialogs created
     * afterwards.
     */
    private DialogFactory mDelegate = new DefaultDialogFactory();

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private DialogManager() {
    }

    /**
     * Returns this manager so calls can chain, e.g.
     * getInstance().setDelegate(f).createDialog(...); a null delegate makes the next create call
     * throw NullPointerException.
     */
    public DialogManager setDelegate(DialogFactory delegate) {
        this.mDelegate = delegate;
        return this;
    }

    public static DialogManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (DialogManager.class) {
                if (sInstance == null) {
                    sInstance = new DialogManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Dialog createDialog(Context context, int style, String title, String msg, String btn, DialogInterface.OnClickListener listener) {
        // Each overload passes its arguments straight through and returns whatever the delegate
        // returns, with no checks of its own.
        return mDelegate.createDialog(context, style, title, msg, btn, listener);
    }

    @Override
    public Dialog createDialog(Context context, String title, String message, String buttonText) {
        return mDelegate.createDialog(context, title, message, buttonText);
    }

    @Override
    public Dialog createDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener, String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        return mDelegate.createDialog(context, title, message, buttonText, listener, negativeButtonText, negativeListener);
    }

    @Override
    public Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener listener, String btnYesText, DialogInterface.OnClickListener listener1) {
        return mDelegate.createDialog(context, title, msg, listener, btnYesText, listener1);
    }

    @Override
    public Dialog createDialog(Context context, String title, String msg, DialogInterface.OnClickListener mOnOkClickListener, String btnYesContent) {
        return mDelegate.createDialog(context, title, msg, mOnOkClickListener, btnYesContent);
    }

    @Override
    public Dialog createDialog(Context context, int style, String title, String msg, DialogTitle titleParams, DialogButton yesButton, String btn, DialogInterface.OnClickListener listener, String btnCancelText, DialogInterface.OnClickListener mOnCancelClickListener) {
        return mDelegate.createDialog(context, style, title, msg, titleParams, yesButton, btn, listener, btnCancelText, mOnCancelClickListener);
    }

    @Override
    public Dialog createDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        return mDelegate.createDialog(context, title, items, listener);
    }

    @Override
    public Dialog createDialog(Context context, String title, int settingId, DialogInterface.OnClickListener listener) {
        return mDelegate.createDialog(context, title, settingId, listener);
    }

    @Override
    public Dialog createDialog(Context context, String title, String[] items, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText) {
        return mDelegate.createDialog(context, title, items, select, listener, yesText, cancelText);
    }

    @Override
    public Dialog createDialog(Context context, String title, int itemsId, int select, DialogInterface.OnClickListener listener, String yesText, String cancelText) {
        return mDelegate.createDialog(context, title, itemsId, select, listener, yesText, cancelText);
    }

    /**
     * Creates the two-button dialog and shows it.
     */
    public Dialog showDialog(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener, String negativeButtonText, DialogInterface.OnClickListener negativeListener) {
        // Goes through this class's own createDialog, and so through the current delegate, then
        // shows the dialog so the caller receives one that is already visible.
        Dialog dialog = createDialog(context, title, message, buttonText, listener, negativeButtonText, negativeListener);
        dialog.show();
        return dialog;
    }
}
