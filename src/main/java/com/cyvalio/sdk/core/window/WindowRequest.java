/*
 * Immutable snapshot of a WindowRequestBuilder. The constructor copies every builder field once,
 * so later changes to the builder do not reach a request already made. Defaults are type DIALOG,
 * cancelable true, modal false, priority 0, and a null dialog and tag.
 */
package com.cyvalio.sdk.core.window;

import android.app.Dialog;

import com.cyvalio.sdk.window.WindowType;

/**
 * One window waiting in FloatWindowManager's queue: the dialog, its priority (higher first),
 * whether back may cancel it, whether it is modal (only its own buttons close it) and a tag.
 */
public class WindowRequest {

    private final Dialog dialog;
    private final int priority;
    private final WindowType type;
    private final boolean cancelable;
    private final boolean modal;
    private final String tag;

    /**
     * Nothing is checked here, so a builder without a dialog yields a request whose getDialog
     * returns null.
     */
    public WindowRequest(WindowRequestBuilder builder) {
        this.dialog = builder.dialog;
        this.priority = builder.priority;
        this.type = builder.type;
        this.cancelable = builder.cancelable;
        this.modal = builder.modal;
        this.tag = builder.tag;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public int getPriority() {
        return priority;
    }

    public WindowType getType() {
        return type;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isModal() {
        return modal;
    }

    public String getTag() {
        return tag;
    }

    /**
     * There is no build method; requests are made with new WindowRequest(builder), and each setter
     * returns the builder so calls can be chained.
     */
    public static class WindowRequestBuilder {
        private Dialog dialog;
        private int priority;
        /**
         * Only type and cancelable start with non-zero values; every other field keeps Java's
         * default of 0, false or null.
         */
        private WindowType type = WindowType.DIALOG;
        private boolean cancelable = true;
        private boolean modal;
        private String tag;

        public WindowRequestBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public WindowRequestBuilder setDialog(Dialog dialog) {
            this.dialog = dialog;
            return this;
        }

        /**
         * Writes the same field as setDialog, so whichever of the two is called last wins.
         */
        public WindowRequestBuilder setView(Dialog dialog) {
            return setDialog(dialog);
        }

        public WindowRequestBuilder setType(WindowType type) {
            this.type = type;
            return this;
        }

        public WindowRequestBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WindowRequestBuilder setModal(boolean modal) {
            this.modal = modal;
            return this;
        }

        public WindowRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }
    }

    /**
     * Adds nothing, so it builds exactly like WindowRequestBuilder, and its setters still return
     * the parent type.
     */
    public static class NormalRequestBuilder extends WindowRequestBuilder {
    }
}
