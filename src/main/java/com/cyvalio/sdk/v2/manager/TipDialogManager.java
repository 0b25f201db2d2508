/*
 * Turns a TipDialog from a server reply into a window request queued on FloatWindowManager;
 * nothing is shown here directly. Style 2 is skipped. Style 1 queues a GuideTipsDialog built from
 * the negative text. Any other style builds a MaterialDialog whose title, content, tip and image
 * come from HTML-parsed fields. In that dialog the positive button opens the negative text as a
 * link, chosen by the tip's mode. When timeout is 1, both buttons report the click through
 * EventManager, whose reply can queue further tips back through showTip. The activity field is
 * overwritten by every showTip call and is read later by the built-in browser launch.
 */
package com.cyvalio.sdk.v2.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.DialogEventType;
import com.cyvalio.sdk.common.enums.EventSource;
import com.cyvalio.sdk.core.listener.PayCallback;
import com.cyvalio.sdk.core.captcha2.CaptchaResult;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.core.util.UuidUtils;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.pay.WebViewActivity;
import com.cyvalio.sdk.v2.view.GuideTipsDialog;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;
import com.cyvalio.sdk.window.FloatWindowManager;
import com.cyvalio.sdk.window.WindowType;

import java.util.List;

public class TipDialogManager {

    public static TipDialogManager instance = null;
    private List<TipDialog> popups;
    private Activity activity;

    /**
     * Lazily creates the shared instance on first use; reset drops it so the next call builds a
     * fresh one.
     */
    public static TipDialogManager getInstance() {
        if (instance == null) {
            instance = new TipDialogManager();
        }
        return instance;
    }

    public void reset() {
        instance = null;
    }

    public void showTip(Activity activity, TipDialog tipDialog) {
        // Assigned before the null check, so even a call with a null tip changes the activity that
        // later built-in browser launches use.
        this.activity = activity;
        if (tipDialog == null) return;
        // Style 2 shows no dialog
        if (tipDialog.getStyle() == 2){
            return;
        }
        // Style 1 treats the negative text as the guide dialog's text and queues nothing when that
        // text is empty.
        if (tipDialog.getStyle() == 1) {
            if (!StringUtils.isEmpty(tipDialog.getNegativeText())) {
                final GuideTipsDialog guideTipsDialog = new GuideTipsDialog(activity, tipDialog.getNegativeText());
                // Every guide dialog is queued with priority 0 and the same fixed tag.
                final WindowRequest request = new WindowRequest(new WindowRequest.WindowRequestBuilder().setPriority(0).setDialog(guideTipsDialog).setType(WindowType.DIALOG).setCancelable(true).setTag("GuideTipsDialog"));
                FloatWindowManager.getInstance().enqueue(request);
            }
        } else {
            // The title falls back to an empty Spanned, while content, tips and image stay null
            // when their source strings are empty.
            Spanned titleText = Html.fromHtml("");
            if (!StringUtils.isEmpty(tipDialog.getPositiveText())) titleText = Html.fromHtml(tipDialog.getPositiveText());
            Spanned content = null;
            if (!StringUtils.isEmpty(tipDialog.getContent())) content = Html.fromHtml(tipDialog.getContent());
            Spanned tips = null;
            if (!StringUtils.isEmpty(tipDialog.getTip())) tips = Html.fromHtml(tipDialog.getTip());
            boolean showICon = false;
            Spanned imageUrl = null;
            // The image URL goes through the HTML parser like the text fields, and showICon
            // records whether to pass it to the builder.
            if (!StringUtils.isEmpty(tipDialog.getImageUrl())) {
                imageUrl = Html.fromHtml(tipDialog.getImageUrl());
                showICon = true;
            }
            // The dialog itself is built non-cancelable, while the window request that wraps it
            // below is marked cancelable.
            MaterialDialog.Builder windowBuilder = new MaterialDialog.Builder(activity)
                    .content(content)
                    .title(titleText)
                    .tips(tips)
                    .cancelable(false)
                    // The tip carries no button texts (its positive and negative texts are the
                    // title and the link), so the buttons get the SDK's own.
                    .positiveText(activity.getString(ResUtil.getStringId(activity, "mqaw_ensure")))
                    .negativeText(activity.getString(ResUtil.getStringId(activity, "mqaw_cancel")))
                    .onNegative(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // A timeout of 1 turns on click reporting: a fresh uuid, the tip's
                            // title as the event title and the payload "cancel".
                            if (tipDialog.getTimeout() == 1) {
                                String uuid = UuidUtils.generateUuid();
                                sendSdkEvent(activity, tipDialog.getTitle(), uuid, DialogEventType.TIP_DIALOG_CLICK.name(), "cancel");
                            }
                        }
                    })
                    .onPositive(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // When the link is empty or no mode is set, nothing happens on
                            // positive, and no click is reported either.
                            if (!StringUtils.isEmpty(tipDialog.getNegativeText()) && tipDialog.getMode() != null) {
                                switch (tipDialog.getMode()) {
                                    case OPEN_APP:
                                        // OPEN_APP only opens links outside the web and ftp
                                        // prefixes, for example a custom-scheme URI; a link
                                        // starting with http is ignored.
                                        if (!tipDialog.getNegativeText().startsWith("http") && !tipDialog.getNegativeText().startsWith("https") && !tipDialog.getNegativeText().startsWith("ftp")) {
                                            try {
                                                Uri uri = Uri.parse(tipDialog.getNegativeText());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                activity.startActivity(intent);
                                            } catch (Exception e) {
                                                // A failed start, such as no app that can handle the
                                                // URI, is only printed; the click report below still
                                                // runs.
                                                e.printStackTrace();
                                            }
                                        }
                                        break;

                                    case EXTERNAL_BROWSER: {
                                        // EXTERNAL_BROWSER passes only http links to the system
                                        // viewer through ACTION_VIEW; links with other schemes do
                                        // nothing.
                                        if (tipDialog.getNegativeText().startsWith("http") || tipDialog.getNegativeText().startsWith("https")) {
                                            try {
                                                Uri uri = Uri.parse(tipDialog.getNegativeText());
                                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                activity.startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    }

                                    case BUILT_IN_BROWSER:
                                        if (tipDialog.getNegativeText().startsWith("http") || tipDialog.getNegativeText().startsWith("https")) {
                                            PayCallback payCallback = new PayCallback() {
                                                @Override
                                                public void onResult(CaptchaResult result) {
                                                    if (result != null && !StringUtils.isEmpty(result.getCode())) {
                                                        result.getCode().equals("0");
                                                    }
                                                }
                                            };

                                            // Launches with the manager's stored activity rather
                                            // than this call's parameter, so a later showTip with
                                            // another activity changes where the page opens.
                                            WebViewActivity.launch(TipDialogManager.this.activity, payCallback, tipDialog.getNegativeText(), null, "", 0, null);
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                // Reported after the link handling, whether or not a mode case
                                // matched, with the payload "ok".
                                if (tipDialog.getTimeout() == 1) {
                                    String uuid = UuidUtils.generateUuid();
                                    sendSdkEvent(activity, tipDialog.getTitle(), uuid, DialogEventType.TIP_DIALOG_CLICK.name(), "ok");
                                }
                            }
                        }
                    });
            if (showICon) windowBuilder.imageUrl(imageUrl);
            // The tip's content string is the tag, so tips with equal content share a tag, and
            // empty content yields a null tag.
            final WindowRequest request = new WindowRequest(new WindowRequest.WindowRequestBuilder().setPriority(0).setDialog(windowBuilder.build()).setType(WindowType.DIALOG).setCancelable(true).setTag(tipDialog.getContent()));
            FloatWindowManager.getInstance().enqueue(request);
        }
    }

    private void sendSdkEvent(Activity activity, String title, String event, String sdkEventType, String payload) {
        // The event argument becomes the uuid of the upload, and the source is always SDK_EVENT
        // for events sent from here.
        EventManager.getInstance().sendEvent(activity, title, event, EventSource.SDK_EVENT, sdkEventType, payload);
    }
}
