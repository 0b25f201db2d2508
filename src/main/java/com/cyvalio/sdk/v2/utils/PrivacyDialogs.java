/*
 * Shows a consent dialog that the user cannot dismiss without choosing, with a message that holds
 * two tappable links, each opening an AgreementDialog on a URL read from meta-data under the two
 * key constants. showPrivacyDialog reads the URLs, builds the message through buildWelcomeText,
 * which calls makePrivacyLink and makeAgreementLink, and wires the buttons to the PrivacyListener.
 * Agreeing reports onAgree; refusing opens a reminder dialog that either reopens the whole consent
 * flow or reports onExit and ends the SDK environment. No state is kept between calls, so each
 * reopening re-reads the URLs and rebuilds the dialog.
 */
package com.cyvalio.sdk.v2.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.dialog2.DialogManager;
import com.cyvalio.sdk.core.callback.AgreementCallback;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.listener.PrivacyListener;
import com.cyvalio.sdk.login.views.AgreementDialog;
import com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog;

public class PrivacyDialogs {
    /**
     * Meta-data key whose value, read through AppInfoUtils.getMetaString, is the privacy policy
     * URL; an empty value lets showPrivacyDialog skip the dialog when a listener is given.
     */
    public static final String PRIVACY_URL_KEY = "com.mqw.privacy_url";
    /**
     * Meta-data key for the user agreement URL placed behind the second link.
     */
    public static final String AGREEMENT_URL_KEY = "com.mqw.agreement_url";

    /**
     * 显示隐私政策对话框
     * @param context 上下文
     * @param listener 隐私政策监听器
     */
    public static void showPrivacyDialog(final Context context, final PrivacyListener listener) {
        // 获取隐私政策和用户协议URL
        String privacyUrl = AppInfoUtils.getMetaString(context, PRIVACY_URL_KEY);
        // Only the privacy URL decides whether the dialog is skipped; an empty agreement URL still
        // produces a dialog whose agreement link opens with that empty value.
        String userAgreementUrl = AppInfoUtils.getMetaString(context, AGREEMENT_URL_KEY);

        // 如果隐私政策URL为空且有监听器，则视为同意
        if (StringUtils.isEmpty(privacyUrl) && listener != null) {
            listener.onAgree();
            return;
        }

        // 创建隐私政策对话框
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title("用户协议和隐私政策")
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(ResourceUtils.getResId(context, "R.string.mqaw_user_protocol_ok"))
                .onPositive((dialog, which) -> {
                    if (listener != null) {
                        listener.onAgree();
                    }
                    dialog.dismiss();
                })
                .negativeText(context.getString(ResourceUtils.getResId(context, "R.string.mqaw_user_protocol_refuse")))
                .onNegative((dialog, which) -> {
                    // The consent dialog is dismissed before the reminder appears, so only one of
                    // the two is on screen at a time.
                    dialog.dismiss();
                    DialogManager.getInstance().showDialog(
                            context,
                            context.getString(ResourceUtils.getResId(context, "R.string.mqaw_title_reminder")),
                            context.getString(ResourceUtils.getResId(context, "R.string.mqaw_content_privacy_explain_again")),
                            context.getString(ResourceUtils.getResId(context, "R.string.mqaw_lab_look_again")),
                            (dialog1, which1) -> {
                                dialog1.dismiss();
                                // Reopening re-reads both URLs and builds a new consent dialog
                                // instead of reshowing the dismissed one.
                                showPrivacyDialog(context, listener);
                            },
                            context.getString(ResourceUtils.getResId(context, "R.string.mqaw_lab_exit_app")),
                            (dialog1, which1) -> {
                                if (listener != null) {
                                    listener.onExit();
                                }
                                dialog1.dismiss();
                                // The listener hears onExit before SdkEnvironment.exit() runs, so
                                // it can react before the exit.
                                SdkEnvironment.exit();
                            }
                    );
                });

        // 使用 build() 创建 MaterialDialog 实例
        MaterialDialog privacyDialog = builder.build();
        // 设置对话框消息
        privacyDialog.setMessage(buildWelcomeText(context, privacyUrl, userAgreementUrl));
        // 使内容中的链接可点击
        if (privacyDialog.getMessageView() != null) {
            // Without LinkMovementMethod the text view ignores taps on ClickableSpan ranges, so
            // neither link would open its AgreementDialog.
            privacyDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        }

        // 显示对话框
        privacyDialog.show();
    }

    /**
     * 创建隐私政策链接
     */
    private static SpannableString makePrivacyLink(final Context context, final String privacyUrl) {
        String privacy = context.getString(ResourceUtils.getResId(context, "R.string.mqaw_lab_privacy_name"));
        SpannableString spannableString = new SpannableString(privacy);
        // Tapping opens an AgreementDialog on the privacy URL; all three callbacks are empty, so
        // closing or failing that dialog leaves the consent dialog unchanged.
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                new AgreementDialog(context, "隐私政策", privacyUrl, new AgreementCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                }).show();
            }
        };
        // The span runs from 0 to the label length, so any tap on the label counts as a link tap;
        // with INCLUSIVE_EXCLUSIVE, text inserted at the start would join the span and text at the
        // end would not.
        spannableString.setSpan(privacyClickableSpan, 0, privacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 构建隐私政策对话框的内容文本
     */
    private static SpannableStringBuilder buildWelcomeText(final Context context, final String privacyUrl, final String userAgreementUrl) {
        // 获取应用名称
        PackageManager packageManager = context.getPackageManager();
        // Starts empty so the greeting is still built, without a name, when the label lookup
        // fails.
        String appName = "";

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // The cast sits inside the try, so a label that is a non-String CharSequence throws
            // ClassCastException, is caught, and leaves appName empty, as a NameNotFoundException
            // also does.
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            // ignore
        }

        // 组装隐私政策对话框的内容文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append("欢迎来到").append(appName).append("。")
                .append("我们非常重视您的个人信息和隐私保护，在您使用本产品服务之前，请您务必审慎阅读");
        // The append order fixes the reading order: greeting, privacy link, joining character,
        // agreement link, closing sentence; each link is its own SpannableString, so its span
        // keeps its own range inside the builder.
        spannableStringBuilder.append(makePrivacyLink(context, privacyUrl))
                .append("和")
                .append(makeAgreementLink(context, userAgreementUrl))
                .append("，并充分理解协议条款内容。我们将严格按照您同意的各项条款使用您的个人信息，以便为您提供更好的服务。");

        return spannableStringBuilder;
    }

    /**
     * 创建用户协议链接
     */
    private static SpannableString makeAgreementLink(final Context context, final String userAgreementUrl) {
        String agreement = context.getString(ResourceUtils.getResId(context, "R.string.mqaw_register_user_protocol"));
        SpannableString spannableString = new SpannableString(agreement);
        // Same pattern as makePrivacyLink: tapping opens an AgreementDialog on the agreement URL,
        // and its callbacks do nothing.
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                new AgreementDialog(context, "用户协议", userAgreementUrl, new AgreementCallback() {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }

                    @Override
                    public void onCancel(String msg) {
                    }
                }).show();
            }
        };
        // Whole-label span with the same range rule as the privacy link.
        spannableString.setSpan(agreementClickableSpan, 0, agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
