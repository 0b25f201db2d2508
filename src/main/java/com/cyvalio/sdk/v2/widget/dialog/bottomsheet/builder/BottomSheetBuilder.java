/*
 * Collects items and listeners, then build makes a fresh Dialog on each call. The dialog has one
 * horizontal row in which every item gets an equal share of the width, with its icon above its
 * label, a cancel label below the row, and a window pinned to the bottom at full width. Item
 * clicks pass the dialog and the item to the listener without dismissing. Cancel dismisses first
 * and then notifies its listener. The setters return this for chaining.
 */
package com.cyvalio.sdk.v2.widget.dialog.bottomsheet.builder;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of items (icon over label) and a cancel button.
 */
public class BottomSheetBuilder {

    private final Activity activity;
    private final List<SheetItem> items = new ArrayList<>();
    /**
     * Read at click time, so setting it after build still takes effect for dialogs already built.
     */
    private OnSheetItemClickListener itemClickListener;
    private View.OnClickListener cancelClickListener;

    public BottomSheetBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * type is kept for the item's look; every item shows its icon over its label.
     */
    public BottomSheetBuilder addItem(Drawable icon, String text, Object tag, int type) {
        items.add(new SheetItem(icon, text, tag));
        return this;
    }

    public BottomSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BottomSheetBuilder setOnCancelClickListener(View.OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(activity, ResUtil.getStyleId(activity, "MUIDialog.Custom"));
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout grid = new LinearLayout(activity);
        root.addView(grid);
        // Items appear in insertion order; an empty list leaves only the cancel label.
        for (final SheetItem item : items) {
            TextView view = new TextView(activity);
            view.setText(item.text);
            view.setGravity(Gravity.CENTER);
            view.setPadding(16, 24, 16, 24);
            // The icon is drawn at its intrinsic size above the text; a null icon leaves the text
            // alone.
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            view.setOnClickListener(v -> {
                // The item is not dismissed here; the listener gets the dialog so it can close it.
                if (itemClickListener != null) itemClickListener.onClick(dialog, item);
            });
            // Zero width with weight 1 splits the row equally; for example, four items each get a
            // quarter.
            grid.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView cancel = new TextView(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(16, 24, 16, 24);
        cancel.setOnClickListener(v -> {
            // Dismisses before the callback, so the listener runs with the sheet already closed.
            dialog.dismiss();
            if (cancelClickListener != null) cancelClickListener.onClick(v);
        });
        root.addView(cancel);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // If getWindow gives null, the sheet keeps the dialog's default placement and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static class SheetItem {
        private final Drawable icon;
        private final String text;
        private final Object tag;

        SheetItem(Drawable icon, String text, Object tag) {
            this.icon = icon;
            this.text = text;
            this.tag = tag;
        }

        /**
         * The tag lets the click listener tell items apart without comparing their text.
         */
        public Object getTag() {
            return tag;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(Dialog dialog, SheetItem item);
    }
}
