/*
 * Inflates mqaw_md_dialog_basic through BaseDialog and fills it from a Builder, which holds every
 * setting and stays referenced so callbacks can be looked up at click time. Each text goes through
 * bindText, which hides empty views. Each of the three buttons goes through bindButton, which ties
 * its view to a DialogAction and from there to the matching Builder callback. An image URL starts
 * a background download that posts the bitmap back to the icon view. Builder.show is build
 * followed by show.
 */
package com.cyvalio.sdk.v2.widget.dialog.materialdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.v2.widget.dialog.BaseDialog;

import java.io.InputStream;
import java.net.URL;

/**
 * Material-style dialog (layout mqaw_md_dialog_basic): title, content, tips, an image and up to
 * three buttons. A button shows only when it has text; a click calls its callback with its
 * DialogAction and then dismisses the dialog.
 */
public class MaterialDialog extends BaseDialog {

    /**
     * getCallback reads the callbacks stored here, so changing them on the builder after build
     * affects this dialog too.
     */
    private final Builder builder;
    private final TextView messageView;

    protected MaterialDialog(Builder builder) {
        // The layout is expected to hold mqaw_md_title, mqaw_md_tips, mqaw_md_content, the three
        // button ids and mqaw_md_icon, all of which are looked up below.
        super(builder.context, ResUtil.getLayoutId(builder.context, "mqaw_md_dialog_basic"));
        this.builder = builder;
        // Taken straight from the builder, where cancelable(false) has already turned
        // canceledOnTouchOutside off unless a later call set it again.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        bindText("mqaw_md_title", builder.title);
        bindText("mqaw_md_tips", builder.tips);
        // Kept so that setMessage can change the content after the dialog exists.
        messageView = bindText("mqaw_md_content", builder.content);
        bindButton("mqaw_md_buttonDefaultPositive", builder.positiveText, DialogAction.POSITIVE);
        bindButton("mqaw_md_buttonDefaultNegative", builder.negativeText, DialogAction.NEGATIVE);
        bindButton("mqaw_md_buttonDefaultNeutral", builder.neutralText, DialogAction.NEUTRAL);
        // A null or empty URL starts no download, and the icon view keeps whatever the layout
        // gives it.
        if (!TextUtils.isEmpty(builder.imageUrl)) {
            loadImage(builder.imageUrl.toString(), (ImageView) findViewById(ResUtil.getId(builder.context, "mqaw_md_icon")));
        }
    }

    private TextView bindText(String idName, CharSequence text) {
        TextView view = findViewById(ResUtil.getId(builder.context, idName));
        view.setText(text);
        // Null or empty text hides the view; for example, a dialog with only positiveText shows a
        // single button.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    private void bindButton(String idName, CharSequence text, final DialogAction action) {
        TextView button = bindText(idName, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time rather than when binding.
                SingleButtonCallback callback = getCallback(action);
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                // Dismisses after the callback on every click, even when there is no callback, so
                // a callback cannot keep the dialog open.
                dismiss();
            }
        });
    }

    private SingleButtonCallback getCallback(DialogAction action) {
        switch (action) {
            case POSITIVE:
                return builder.onPositive;
            case NEGATIVE:
                return builder.onNegative;
            // NEUTRAL falls to the default branch and so maps to onNeutral.
            default:
                return builder.onNeutral;
        }
    }

    /**
     * Fetches the image off the main thread and shows it in mqaw_md_icon.
     */
    private void loadImage(final String url, final ImageView icon) {
        // A new thread per call does the network read, because URL.openStream blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream even if decoding throws; decodeStream gives
                // null for data it cannot decode.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // post moves the update to the thread that owns the view, where it may be
                    // changed.
                    icon.post(new Runnable() {
                        @Override
                        public void run() {
                            icon.setImageBitmap(bitmap);
                            // A null bitmap hides the icon rather than leaving an empty slot.
                            icon.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // URL and network errors are only printed, and the icon is left as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same hiding rule as bindText, so clearing the message also removes its space.
     */
    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public TextView getMessageView() {
        return messageView;
    }

    /**
     * Called with the dialog and the button clicked.
     */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * The same callback under the name some callers use.
     */
    public interface ButtonCallback extends SingleButtonCallback {
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence tips;
        protected CharSequence imageUrl;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        /**
         * By default the dialog is cancelled both by back and by a touch outside.
         */
        protected boolean cancelable = true;
        protected boolean canceledOnTouchOutside = true;
        protected DialogInterface.OnShowListener showListener;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected SingleButtonCallback onNeutral;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder tips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        public Builder imageUrl(CharSequence imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveText(int resId) {
            // Resolves the string resource now, through the builder's context.
            return positiveText(context.getText(resId));
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder neutralText(CharSequence neutralText) {
            this.neutralText = neutralText;
            return this;
        }

        /**
         * A non-cancelable dialog is also kept when the outside is touched.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            this.canceledOnTouchOutside = cancelable;
            return this;
        }

        /**
         * Call this after cancelable to override the outside-touch value that cancelable sets; the
         * later call wins.
         */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        public MaterialDialog build() {
            // Each build makes a new dialog that shares this builder.
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
