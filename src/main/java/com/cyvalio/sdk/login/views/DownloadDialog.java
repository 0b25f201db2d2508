/*
 * Shows download progress in a dialog that the user cannot close with the back key or an outside
 * touch, only through the cancel text. Progress and maximum are raw counts that progressHandler
 * turns into megabyte text such as 5.00M/10.00M and a bold percentage. The views are built only in
 * onCreate, so setMax, setMessage and setProgressValue store their value in a pending field when
 * they cannot apply it, and initViews replays those values once the views exist. Every change to
 * the bar posts an empty message, and the handler redraws the texts from the bar's current state.
 */
package com.cyvalio.sdk.login.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.response.UserRegResult;

import java.text.NumberFormat;

public class DownloadDialog extends Dialog {

    private Activity activity;
    public WebView webView;
    private String progressFormat;
    private NumberFormat percentFormat;
    public ProgressBar progressBar;
    public TextView downloadText;
    public TextView cancelText;
    public TextView contentText;
    private View contentView;
    public LinearLayout progressTextLayout;
    public TextView percentText;
    public TextView numberText;
    private boolean cancelled;
    public AsyncCallback<UserRegResult> callback = null;
    private Handler progressHandler;
    /**
     * These hold values handed to the setters before the views exist, and initViews replays them
     * at its end.
     */
    private int pendingMax;
    private CharSequence pendingMessage;
    private int pendingProgress;
    /**
     * This is true between onStart and onStop. Only setProgressValue checks it, while setMax and
     * setMessage check whether their views exist.
     */
    private boolean started;

    public DownloadDialog(Activity activity) {
        super(activity, ResUtil.getStyleId(activity, "mqaw_download_dialog"));
        this.activity = activity;
        initFormats();

    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public LinearLayout getProgressTextLayout() {
        return progressTextLayout;
    }

    public TextView getDownloadText() {
        return downloadText;
    }

    public TextView getContentText() {
        return contentText;
    }

    public TextView getCancelText() {
        return cancelText;
    }

    private void initFormats() {
        // Two decimals each for the current and total megabytes, filled by the handler in that
        // order.
        progressFormat = "%1.2fM/%2.2fM";
        percentFormat = NumberFormat.getPercentInstance();
        // With zero fraction digits, a ratio of 0.456 is shown as 46% in a locale using that
        // pattern.
        percentFormat.setMaximumFractionDigits(0);
    }

    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(
                ResUtil.getLayoutId(activity, "mqaw_update_view"), null);
        cancelText = (TextView) contentView
                .findViewById(ResUtil.getId(activity, "mqaw_update_cancel_tv"));
        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                // Back presses and outside touches are disabled below, so this tap is the user's
                // way to close the dialog; the flag records that it happened.
                cancelled = true;
                dismiss();

            }
        });

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.progressBar = ((ProgressBar) this.contentView.findViewById(ResUtil.getId(activity, "mqaw_update_pbar")));
        this.downloadText = ((TextView) contentView.findViewById(ResUtil.getId(activity, "mqaw_update_down_tv")));
        this.contentText = ((TextView) contentView.findViewById(ResUtil.getId(activity, "mqaw_update_dialog_content")));
        // The bar and the numeric text row start hidden; callers reveal them through the public
        // getters.
        this.progressBar.setVisibility(View.GONE);
        this.contentText.setVisibility(View.VISIBLE);
        this.progressTextLayout = ((LinearLayout) this.contentView.findViewById(ResUtil
                .getId(activity, "mqaw_update_progress_text")));
        this.percentText = ((TextView) this.contentView.findViewById(ResUtil.getId(activity,
                "mqaw_update_progress_percent")));
        this.numberText = ((TextView) this.contentView.findViewById(ResUtil.getId(activity,
                "mqaw_update_progress_number")));
        this.progressTextLayout.setVisibility(View.GONE);

        // Created with no looper argument, the handler is bound to the thread running onCreate,
        // and every redraw of the texts happens on that thread.
        progressHandler = new Handler() {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                double progress = progressBar.getProgress();
                double max = progressBar.getMax();
                // bytes to megabytes
                progress = progress / (1024 * 1024);
                max = max / (1024 * 1024);
                if (progressFormat != null) {
                    String localString = String.format(getProgressFormat(), Double.valueOf(progress), Double.valueOf(max));
                    numberText.setText(localString);
                } else {
                    numberText.setText("");
                }
                if (getPercentFormat() != null) {
                    // This is the same ratio as the raw counts, since both were divided by the
                    // same factor.
                    double result = progress / max;
                    SpannableString localSpannableString = new SpannableString(getPercentFormat().format(result));
                    localSpannableString.setSpan(new StyleSpan(
                            Typeface.BOLD), 0, localSpannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    percentText.setText(localSpannableString);
                } else {
                    percentText.setText("");
                }
            }
        };
        // Draws the texts once from the bar's current values before any pending value is applied.
        sendProgressMessage();
        if (pendingMessage != null) {
            // Each later handler pass rewrites numberText, so this message shows only until the
            // next progress redraw runs.
            setMessage(pendingMessage);
        }
        // Only positive pending values are replayed, so zero means nothing was stored.
        if (pendingMax > 0) {
            setMax(pendingMax);
        }
        if (pendingProgress > 0) {
            setProgressValue(pendingProgress);
        }
    }

    private void sendProgressMessage() {
        progressHandler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    private String getProgressFormat() {
        return progressFormat;
    }

    private NumberFormat getPercentFormat() {
        return percentFormat;
    }


    public void setProgressValue(int value) {
        // Before onStart, or after onStop, the value is only kept in pendingProgress and the bar
        // is left unchanged.
        if (started) {
            progressBar.setProgress(value);
            sendProgressMessage();
        } else {
            pendingProgress = value;
        }
    }

    public void setMax(int max) {
        // Unlike setProgressValue, this checks only that the views exist, so it also applies while
        // the dialog is stopped.
        if (progressBar != null) {
            progressBar.setMax(max);
            sendProgressMessage();
        } else {
            pendingMax = max;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMessage(CharSequence message) {
        if (numberText != null) {
            numberText.setText(message);
        } else {
            pendingMessage = message;
        }
    }
}
