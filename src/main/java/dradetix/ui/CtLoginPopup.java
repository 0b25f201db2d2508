/*
 * Builds the one-click login dialog in code and shows it as a full-screen PopupWindow over an
 * Activity. showLoginPopup inflates activity_ct_login, then sizes, positions and styles each part
 * from static Style fields, converting dp values with ScreenUtil.dpToPx. User actions are
 * forwarded to hooks on Style.getConfig(). The login button only goes on when the agreement
 * checkbox has set agreementChecked, and then it calls the ContextCallback that
 * CtLoginManager.handleLoginResult stored in ContextListenerHolder. The agreement line is a single
 * spannable text of PrivacyLinkSpan links that open PrivacyActivity.
 */
package dradetix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.synoZa.sdk.operator_mut.PrivacyActivity;
import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.core.login2.PopupDismissListener;
import com.cyvalio.sdk.core.callback.ContextListenerHolder;
import com.cyvalio.sdk.core.util.JsonBodyEncoder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.util2.ScreenUtil;

public class CtLoginPopup extends AppCompatActivity {

    // 弹出窗口
    public static PopupWindow popupWindow;
    /**
     * Reset to false on every showLoginPopup and then driven by the checkbox; the login button
     * checks it before doing anything.
     */
    public static boolean agreementChecked = false;

    /**
     * 显示登录弹窗
     * @param context 上下文对象，用于访问应用环境
     */
    public static void showLoginPopup(final Context context) {
        // Full-screen container handed to the PopupWindow; the dialog sits inside it, so the
        // layout rule below decides where the dialog appears on screen.
        RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.removeAllViews();

        // 加载并配置登录界面布局
        RelativeLayout loginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_ct_login, null);
        loginLayout.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.dialogBackground));
        RelativeLayout.LayoutParams loginLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dpToPx(context,
                Style.dialogWidth),
                ScreenUtil.dpToPx(context, Style.dialogHeight));
        // When Style.dialogAtBottom is set the dialog sits at the bottom, centred horizontally.
        // Otherwise it is centred both ways.
        if (Style.dialogAtBottom) {
            loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            loginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            loginLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        loginLayout.setLayoutParams(loginLayoutParams);
        contentLayout.addView(loginLayout);

        // 配置卡片视图
        CardView cardView = loginLayout.findViewById(R.id.cardView);
        // The card image is optional; when Style.cardImage is null the whole CardView is set to
        // GONE, so it takes no space instead of showing empty.
        if (Style.cardImage != null) {
            cardView.setVisibility(View.VISIBLE);
            cardView.setRadius(Style.cardRadius);
            ImageView src_iv = cardView.findViewById(R.id.src);
            src_iv.setImageResource(JsonBodyEncoder.getDrawableId(context, Style.cardImage));
            src_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            cardView.setVisibility(View.GONE);
        }

        // 配置导航栏
        RelativeLayout navLayout = loginLayout.findViewById(R.id.nav_layout);
        // The nav bar always spans the parent width; only its height comes from Style.navHeight.
        RelativeLayout.LayoutParams navLayoutParam = (RelativeLayout.LayoutParams) navLayout.getLayoutParams();
        navLayoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        navLayout.setBackgroundColor(Style.navBackgroundColor);
        navLayoutParam.height = ScreenUtil.dpToPx(context, Style.navHeight);
        ImageView nav_iv = loginLayout.findViewById(R.id.nav_iv);
        RelativeLayout.LayoutParams navParam = (RelativeLayout.LayoutParams) nav_iv.getLayoutParams();
        navParam.width = ScreenUtil.dpToPx(context, Style.navIconWidth);
        navParam.height = ScreenUtil.dpToPx(context, Style.navIconHeight);
        navParam.setMargins(ScreenUtil.dpToPx(context, Style.navIconLeftMargin), 0, 0, 0);
        // With no navIconImage the icon is hidden, but its size, margin and click handler are
        // still set.
        if (Style.navIconImage != null) {
            nav_iv.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.navIconImage));
        } else {
            nav_iv.setVisibility(View.GONE);
        }
        if (Style.navIconScaleType != null) {
            nav_iv.setScaleType(Style.navIconScaleType);
        }

        // 设置导航栏点击事件
        nav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nav icon does not close the popup itself; it only calls the config's onPause
                // hook.
                Style.getConfig().onPause(context);
            }
        });
        TextView nav_title = loginLayout.findViewById(R.id.nav_title);
        if (Style.navTitleBold) {
            nav_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        nav_title.setTextSize(Style.navTitleTextSize);
        nav_title.setTypeface(Style.navTitleTypeface);
        nav_title.setText(Style.navTitle);
        nav_title.setTextColor(Style.navTitleColor);

        // 配置登录Logo
        ImageView loginIV = loginLayout.findViewById(R.id.ct_login_logo);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) loginIV.getLayoutParams();
        param.width = ScreenUtil.dpToPx(context, Style.logoWidth);
        param.height = ScreenUtil.dpToPx(context, Style.logoHeight);

        // A logoLeftMargin of 0 means the logo is centred; any other value is used as a left
        // margin in dp. For example, 0 adds CENTER_HORIZONTAL with a left margin of 0 px, while 20
        // gives dpToPx(20) and no centring.
        float leftMargin = 0;
        if (Style.logoLeftMargin != 0) {
            leftMargin = Style.logoLeftMargin;
        } else {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        param.setMargins(ScreenUtil.dpToPx(context,
                leftMargin), ScreenUtil.dpToPx(context, Style.logoTopMargin), 0,
                ScreenUtil.dpToPx(context, Style.logoBottomMargin));
        if (Style.logoImage != null)
            loginIV.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.logoImage));
        else loginIV.setVisibility(View.GONE);
        if (Style.logoScaleType != null)
            loginIV.setScaleType(Style.logoScaleType);

        // 配置电话号码文本
        TextView phoneNumberTV = loginLayout.findViewById(R.id.ct_login_number_tv);
        RelativeLayout.LayoutParams phoneNumberParam = (RelativeLayout.LayoutParams) phoneNumberTV.getLayoutParams();
        phoneNumberParam.topMargin = ScreenUtil.dpToPx(context, Style.numberTopMargin);
        // The number is placed from the top of the dialog by numberTopMargin; numberLeftMargin
        // follows the same rule as the logo, where 0 means centred.
        phoneNumberParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        phoneNumberTV.setTextSize(Style.numberTextSize);
        phoneNumberTV.setTextColor(Style.numberTextColor);
        // Shows CtLoginManager.phoneNumber as it is when the popup is built; nothing here updates
        // the text afterwards, so it must be set before this call.
        phoneNumberTV.setText(CtLoginManager.phoneNumber);
        if (Style.numberBold) {
            phoneNumberTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        phoneNumberParam.bottomMargin = ScreenUtil.dpToPx(context, Style.numberBottomMargin);
        if (Style.numberLeftMargin != 0) {
            phoneNumberParam.leftMargin = ScreenUtil.dpToPx(context, Style.numberLeftMargin);
        } else {
            phoneNumberParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        TextView loginTV = loginLayout.findViewById(R.id.ct_login_login_tv);
        RelativeLayout.LayoutParams loginTVParam = (RelativeLayout.LayoutParams) loginTV.getLayoutParams();
        loginTVParam.topMargin = ScreenUtil.dpToPx(context, Style.sloganTopMargin);

        // 根据运营商类型设置认证服务提供者信息
        if (OperatorConstants.operator.equals("CU")) {
            loginTV.setText("中国联通提供认证服务");
        } else if (OperatorConstants.operator.equals("CT")) {
            loginTV.setText("天翼账号提供认证服务");
        }
        if (Style.sloganBold) {
            loginTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        loginTV.setTypeface(Style.sloganTypeface);
        loginTV.setTextSize(Style.sloganTextSize);
        loginTV.setTextColor(Style.sloganTextColor);
        if (Style.sloganLeftMargin != 0) {
            loginTVParam.leftMargin = ScreenUtil.dpToPx(context, Style.sloganLeftMargin);
        } else {
            loginTVParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        RelativeLayout loginBT = loginLayout.findViewById(R.id.ct_login_submit_layout);
        RelativeLayout.LayoutParams loginBTParam = (RelativeLayout.LayoutParams) loginBT.getLayoutParams();
        loginBTParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The button width is the parent width minus the left and right margins; the topMargin
        // assignment two lines down replaces the 0 top passed here.
        loginBTParam.setMargins(ScreenUtil.dpToPx(context, Style.loginButtonLeftMargin), 0, ScreenUtil.dpToPx(context,
                Style.loginButtonRightMargin),
                0);
        loginBTParam.height = ScreenUtil.dpToPx(context, Style.loginButtonHeight);
        loginBTParam.topMargin = ScreenUtil.dpToPx(context, Style.loginButtonTopMargin);
        loginBT.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.loginButtonBackground));
        TextView loginBTTV = loginLayout.findViewById(R.id.ct_login_submit_tv);
        RelativeLayout.LayoutParams loginBTTVParam = (RelativeLayout.LayoutParams) loginBTTV.getLayoutParams();
        loginBTTVParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        loginBTTV.setText(Style.loginButtonText);
        loginBTTV.setTextSize(Style.loginButtonTextSize);
        loginBTTV.setTextColor(Style.loginButtonTextColor);
        if (Style.loginButtonTextBold) {
            loginBTTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        loginBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the agreement ticked, a press only calls the config's onResume hook.
                // Otherwise isClickAllowed drops presses closer together than 1000 ms, then
                // onRelease runs and the ContextCallback stored by
                // CtLoginManager.handleLoginResult is invoked, so that method must have succeeded
                // before the button is pressed.
                if (!agreementChecked) {
                    Style.getConfig().onResume(context);
                } else {
                    if (JsonBodyEncoder.isClickAllowed(1000)) {
                        Style.getConfig().onRelease(context);
                        ContextListenerHolder.getInstance().getListener().onContextReady(context);
                    }
                }
            }
        });
        // Cleared on each build so that a state from an earlier popup does not carry over;
        // setChecked further down sets it again.
        agreementChecked = false;
        TextView switchTV = loginLayout.findViewById(R.id.ct_login_switch_tv);
        RelativeLayout.LayoutParams switchTVParam = (RelativeLayout.LayoutParams) switchTV.getLayoutParams();
        // A switchTopMargin of 0 anchors the switch text to the dialog bottom using
        // switchBottomMargin; any non-zero value places it from the top instead.
        if (Style.switchTopMargin == 0) {
            switchTVParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            switchTVParam.bottomMargin = ScreenUtil.dpToPx(context,
                    Style.switchBottomMargin);
        } else {
            switchTVParam.topMargin = ScreenUtil.dpToPx(context, Style.switchTopMargin);
        }
        switchTV.setText(Style.switchText);
        switchTV.setTextSize(Style.switchTextSize);
        switchTV.setTextColor(Style.switchTextColor);
        switchTV.setTypeface(Style.switchTypeface);
        switchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch text only calls the config's onInit hook.
                Style.getConfig().onInit(context);
            }
        });
        LinearLayout privacy = loginLayout.findViewById(R.id.ct_login_privacy_ll);
        RelativeLayout.LayoutParams privacyParams = (RelativeLayout.LayoutParams) privacy.getLayoutParams();
        privacyParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The same choice as for the switch text, but keyed on the bottom margin: a non-zero value
        // pins the privacy row to the bottom, while 0 places it from the top with
        // privacyTopMargin.
        if (Style.privacyBottomMargin != 0) {
            privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyParams.setMargins(ScreenUtil.dpToPx(context,
                    Style.privacyLeftMargin), 0,
                    ScreenUtil.dpToPx(context, Style.privacyRightMargin), ScreenUtil.dpToPx(context,
                    Style.privacyBottomMargin));
        } else {
            privacyParams.setMargins(ScreenUtil.dpToPx(context,
                    Style.privacyLeftMargin), ScreenUtil.dpToPx(context, Style.privacyTopMargin), ScreenUtil.dpToPx(context,
                    Style.privacyRightMargin), 0);
        }
        CheckBox privacyCheck = loginLayout.findViewById(R.id.ct_login_check);
        LinearLayout.LayoutParams paramsC = (LinearLayout.LayoutParams) privacyCheck.getLayoutParams();
        paramsC.height = ScreenUtil.dpToPx(context, Style.checkBoxHeight);
        paramsC.width = ScreenUtil.dpToPx(context, Style.checkBoxWidth);
        privacyCheck.setBackgroundResource(JsonBodyEncoder.getDrawableId(context, Style.checkBoxUncheckedImage));
        // On every change, swaps the checkbox background between the checked and unchecked images,
        // updates agreementChecked and tells the config hook.
        privacyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    privacyCheck.setBackgroundResource(JsonBodyEncoder.getDrawableId(context,
                            Style.checkBoxCheckedImage));
                    setAgreementChecked(true);
                } else {
                    privacyCheck.setBackgroundResource(JsonBodyEncoder.getDrawableId(context,
                            Style.checkBoxUncheckedImage));
                    setAgreementChecked(false);
                }
                Style.getConfig().onStateChanged(context, isCheck);
            }
        });

        // The config hook is told the initial state directly, because setChecked below only fires
        // the listener when the value differs from the checkbox's current state.
        if (Style.privacyChecked) {
            Style.getConfig().onStateChanged(context, true);
        } else {
            Style.getConfig().onStateChanged(context, false);
        }
        privacyCheck.setChecked(Style.privacyChecked);
        TextView privacyTV = loginLayout.findViewById(R.id.ct_login_param_tv);
        privacyTV.setTextColor(Style.privacyTextColor);
        privacyTV.setTextSize(Style.privacyTextSize);
        // Builds the agreement line in this order: prefix, optional first link, firstSeparator,
        // optional second link, secondSeparator, optional third and fourth links with nothing
        // between them, the operator link, and the suffix. A null agreement name drops only its
        // own link; the separator after it is still appended.
        SpannableStringBuilder ssb = new SpannableStringBuilder(Style.privacyPrefix);
        if (Style.firstAgreementName != null) {
            // With privacyWithBrackets, a name such as Terms becomes 《Terms》, and the span covers
            // the whole text, brackets included.
            Spannable s1 = new SpannableString((Style.privacyWithBrackets ? "《" + Style.firstAgreementName + "》" : Style.firstAgreementName));
            s1.setSpan(new PrivacyLinkSpan() {
                @Override
                public void onClick(View widget) {
                    // Each link opens PrivacyActivity with that agreement's url and name, plus a
                    // pageTye extra set to dialog.
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", Style.firstAgreementUrl);
                    intent.putExtra("name", Style.firstAgreementName);
                    intent.putExtra("pageTye", "dialog");
                    context.startActivity(intent);
                }
            }, 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s1.setSpan(new ForegroundColorSpan(Style.agreementColor), 0, s1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(s1);
        }
        ssb.append(Style.firstSeparator);
        if (Style.secondAgreementName != null) {
            Spannable s2 = new SpannableString((Style.privacyWithBrackets ? "《" + Style.secondAgreementName + "》" : Style.secondAgreementName));
            s2.setSpan(new PrivacyLinkSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", Style.secondAgreementUrl);
                    intent.putExtra("name", Style.secondAgreementName);
                    intent.putExtra("pageTye", "dialog");
                    context.startActivity(intent);
                }
            }, 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s2.setSpan(new ForegroundColorSpan(Style.agreementColor), 0, s2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(s2);
        }
        ssb.append(Style.secondSeparator);
        if (Style.thirdAgreementName != null) {
            Spannable s3 = new SpannableString((Style.privacyWithBrackets ? "《" + Style.thirdAgreementName + "》" : Style.thirdAgreementName));
            s3.setSpan(new PrivacyLinkSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", Style.thirdAgreementUrl);
                    intent.putExtra("name", Style.thirdAgreementName);
                    intent.putExtra("pageTye", "dialog");
                    context.startActivity(intent);
                }
            }, 0, s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s3.setSpan(new ForegroundColorSpan(Style.agreementColor), 0, s3.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(s3);
        }
        if (Style.fourthAgreementName != null) {
            Spannable s4 = new SpannableString((Style.privacyWithBrackets ? "《" + Style.fourthAgreementName + "》" : Style.fourthAgreementName));
            s4.setSpan(new PrivacyLinkSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", Style.fourthAgreementUrl);
                    intent.putExtra("name", Style.fourthAgreementName);
                    intent.putExtra("pageTye", "dialog");
                    context.startActivity(intent);
                }
            }, 0, s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s4.setSpan(new ForegroundColorSpan(Style.agreementColor), 0, s4.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(s4);
        }
        // The operator agreement name is chosen for CT or CU, with or without brackets, to match
        // how the custom links are shown.
        String operatorName = null;
        if (Style.privacyWithBrackets) {
            if (OperatorConstants.operator.equals("CT")) {
                operatorName = "《天翼服务隐私协议》";
            } else if (OperatorConstants.operator.equals("CU")) {
                operatorName = "《联通统一认证服务条款》";
            }

        } else {
            if (OperatorConstants.operator.equals("CT")) {
                operatorName = "天翼服务隐私协议";
            } else if (OperatorConstants.operator.equals("CU")) {
                operatorName = "联通统一认证服务条款";
            }
        }
        Spannable s5 = new SpannableString(operatorName);
        // Unlike the custom links, this link's url and name are fixed per operator here rather
        // than read from Style.
        s5.setSpan(new PrivacyLinkSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, PrivacyActivity.class);
                if (OperatorConstants.operator.equals("CT")) {
                    intent.putExtra("url", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                    intent.putExtra("name", "天翼服务隐私协议");
                } else if (OperatorConstants.operator.equals("CU")) {
                    intent.putExtra("url", "https://ms.zzx9.cn/html/oauth/protocol2.html");
                    intent.putExtra("name", "联通统一认证服务条款");
                }
                intent.putExtra("pageTye", "dialog");
                context.startActivity(intent);
            }
        }, 0, s5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s5.setSpan(new ForegroundColorSpan(Style.agreementColor), 0, s5.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(s5);
        Spannable s6 = new SpannableString(Style.privacySuffix);
        ssb.append(s6);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; a highlight colour
        // of 0 is transparent, so a tapped link shows no highlight.
        privacyTV.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTV.setText(ssb);
        privacyTV.setHighlightColor(0);
        RelativeLayout addView = loginLayout.findViewById(R.id.add_view);
        RelativeLayout.LayoutParams addViewParam = (RelativeLayout.LayoutParams) addView.getLayoutParams();
        addViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        addViewParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Lets the host add its own views into the add_view container, which fills the width and
        // wraps its height.
        Style.getConfig().onAttach(context,addView);
        popupWindow = new PopupWindow(contentLayout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The context must be an Activity. Its window alpha is set to 0.4, so the screen behind
        // the popup shows faded.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams paramsWindow = activity.getWindow().getAttributes();
        paramsWindow.alpha = 0.4f;
        activity.getWindow().setAttributes(paramsWindow);
        popupWindow.setOnDismissListener(new PopupDismissListener(context));
        //点击空白不消失
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        //设置弹出窗口背景与动画
        ColorDrawable dw = new ColorDrawable(0xffffff);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.showPopupAnimation);
        //显示弹出窗口
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }

    /**
     * 设置协议是否勾选
     * @param isChecked 协议是否勾选，true表示勾选，false表示未勾选
     * @return 返回参数值，即协议是否勾选的状态
     */
    public static boolean setAgreementChecked(boolean isChecked) {
        // Only updates this class's flag, which the login button reads;
        // CtLoginManager.agreementChecked is separate.
        agreementChecked = isChecked;
        return isChecked;
    }

    /**
     * 协议链接的可点击文本跨度抽象类
     * PrivacyLinkSpan继承了ClickableSpan并实现了View.OnClickListener接口，
     * 绘制时去掉下划线和阴影。
     */
    public static abstract class PrivacyLinkSpan extends ClickableSpan implements View.OnClickListener {


        /**
         * Keeps ClickableSpan's default drawing but then turns off the underline and clears any
         * shadow layer, so the links show only the colour set by their ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
            paint.clearShadowLayer();
        }
    }
}
