/*
 * Builds an alert entirely in code. A vertical layout holds the close label, title, optional
 * content view, message and a row of left and right buttons; each is made by text, so an empty
 * string hides itself. Button clicks go to the onClick listener set later. Every dismissal, from
 * the close label or from anywhere else, reaches the abstract onDismiss.
 */
package com.cyvalio.sdk.v2.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

/**
 * Two-button alert with title, message and a close button; a button without text is hidden.
 * Subclasses hear of the dismissal through onDismiss.
 */
public abstract class AlertDialog extends Dialog {

    private final TextView closeView;
    /**
     * May be null, or set after construction; the button handlers read it at click time.
     */
    private onClick clickListener;

    public AlertDialog(Activity activity, View contentView, String title, String msg, String left, String right) {
        super(activity, ResUtil.getStyleId(activity, "MUIDialog.Custom"));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(32, 24, 32, 24);
        // The close label is added first so it sits above the title. Clicking it only dismisses,
        // which still reaches onDismiss.
        closeView = text(activity, root, "关闭");
        closeView.setGravity(Gravity.END);
        closeView.setOnClickListener(v -> dismiss());
        text(activity, root, title);
        if (contentView != null) {
            root.addView(contentView);
        }
        text(activity, root, msg);
        LinearLayout buttons = new LinearLayout(activity);
        root.addView(buttons);
        TextView leftView = text(activity, buttons, left);
        TextView rightView = text(activity, buttons, right);
        // A click with no listener does nothing, and neither button dismisses the dialog by
        // itself.
        leftView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onLeftClick();
        });
        rightView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onRightClick();
        });
        setContentView(root);
        // Routes every dismissal to the subclass, whatever caused it.
        setOnDismissListener(d -> onDismiss());
    }

    private static TextView text(Activity activity, LinearLayout parent, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setPadding(16, 16, 16, 16);
        // Null or empty text gives GONE, so a missing title, message or button takes no space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        parent.addView(view);
        return view;
    }

    public abstract void onDismiss();

    public void setClickListener(onClick clickListener) {
        this.clickListener = clickListener;
    }

    public void hideClose() {
        closeView.setVisibility(View.GONE);
    }

    public interface onClick {
        void onLeftClick();

        void onRightClick();
    }
}
