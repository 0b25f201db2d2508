/*
 * Builds a one-tap login screen in code: buildLayout inflates activity_ct_login, sizes and places
 * each view from static ViewStyle fields, and shows CtLoginManager.phoneNumber. User actions are
 * reported to the callback from ViewStyle.getCallback(): the back icon calls onPause, the switch
 * text onInit, the checkbox onStateChanged, and the login button onResume while unchecked, or
 * onRelease followed by the ContextListenerHolder listener's onContextReady once checked. The
 * checkbox state is mirrored in the checked field, which the button reads through the static
 * getChecked and setChecked helpers. Agreement names in the privacy line are clickable spans that
 * open PrivacyActivity with the "url", "name" and "pageTye" extras. The back key runs
 * ViewStyle.getListener() and then finishes the activity.
 */
package com.synoZa.sdk.operator_mut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvalio.sdk.aar.R;
import com.cyvalio.sdk.core.callback.ContextListenerHolder;
import com.cyvalio.sdk.core.config.OperatorConstants;
import com.cyvalio.sdk.core.style.ViewStyle;
import com.cyvalio.sdk.core.util.UiUtils;
import com.cyvalio.sdk.core.util2.ScreenUtil;

import dradetix.ui.CtLoginManager;

public class synoZaLoginActivity extends AppCompatActivity {

    private Context activityContext;

    /**
     * onCreate sets this to the newest activity; this class never resets it.
     */
    public static synoZaLoginActivity instance = null;
    /**
     * Mirrors the checkbox. It starts false, and in this class it is changed only by the checkbox
     * listener through setChecked, so the login button reads this field instead of the CheckBox
     * view.
     */
    private Boolean checked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        instance = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ViewStyle.statusBarColor);
        // Both branches include SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content is laid out under the
        // status bar. lightStatusBar adds dark status bar icons, and the other branch adds
        // LAYOUT_STABLE instead.
        if (ViewStyle.lightStatusBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // setupWindow runs only when ViewStyle.immersive is set, after the status bar flags above.
        if (ViewStyle.immersive) {

            UiUtils.setupWindow(this);
        }
        buildLayout(activityContext);
        // Enter animation comes from authPageInAnim and the exit from "alpha_exit". Nothing is
        // overridden when authPageInAnim is null.
        if (ViewStyle.authPageInAnim != null) {
            overridePendingTransition(UiUtils.getAnimId(activityContext, ViewStyle.authPageInAnim), UiUtils.getAnimId(activityContext, "alpha_exit"));
        }
    }


    private boolean visible = true;

    /**
     * Every size and margin below is a dp value from ViewStyle converted with ScreenUtil.dpToPx.
     * LayoutParams objects are edited in place without another setLayoutParams call, which takes
     * effect because nothing has been laid out yet when this runs from onCreate. Views are looked
     * up in mainView, so the layout must contain each of these ids.
     */
    private void buildLayout(final Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        // The inflated screen is added under a plain RelativeLayout root. Because it is inflated
        // with a null parent, its root layout params from the XML are not kept, and mainParams
        // below supplies them.
        setContentView(rl);
        RelativeLayout mainView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_ct_login, null);
        mainView.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.pageBackground));
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mainParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mainView.setLayoutParams(mainParams);
        rl.addView(mainView);
        //初始化导航栏
        RelativeLayout.LayoutParams nl;
        RelativeLayout navLayout = (RelativeLayout) mainView.findViewById(R.id.nav_layout);
        nl = (RelativeLayout.LayoutParams) navLayout.getLayoutParams();
        nl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        nl.topMargin = 0;
        navLayout.setBackgroundColor(ViewStyle.navBackgroundColor);
        nl.height = ScreenUtil.dpToPx(context, ViewStyle.navHeight);

        ImageView navImg = (ImageView) mainView.findViewById(R.id.nav_iv);
        RelativeLayout.LayoutParams navImgLp = (RelativeLayout.LayoutParams) navImg
                .getLayoutParams();
        navImgLp.width = ScreenUtil.dpToPx(context, ViewStyle.navIconWidth);
        navImgLp.height = ScreenUtil.dpToPx(context, ViewStyle.navIconHeight);
        // Only the left margin is set; the top, right and bottom margins become 0.
        navImgLp.setMargins(ScreenUtil.dpToPx(context, ViewStyle.navIconLeftMargin), 0, 0, 0);
        // 判断客户是否有配置导航栏图片
        if (null != ViewStyle.navIconImage) {
            navImg.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.navIconImage));
        } else {
            // Without navIconImage the icon is GONE, so the back icon and its onPause call are not
            // available on this screen.
            navImg.setVisibility(View.GONE);
        }
        if (null != ViewStyle.navIconScaleType) {
            navImg.setScaleType(ViewStyle.navIconScaleType);
        }
        navImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back icon only notifies the host via onPause. The exit animation is
                // overridden only when ViewStyle.authPageOutAnim is set.
                ViewStyle.getCallback().onPause(context);
                if (ViewStyle.authPageOutAnim != null) {
                    overridePendingTransition(UiUtils.getAnimId(context, "alpha_exit"), UiUtils.getAnimId(context, ViewStyle.authPageOutAnim));
                }
            }
        });

        // 初始化导航栏标题
        TextView navText = (TextView) mainView.findViewById(R.id.nav_title);
        if (ViewStyle.navTitleBold) {
            navText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        navText.setTextSize(ViewStyle.navTitleTextSize);
        navText.setTypeface(ViewStyle.navTitleTypeface);
        navText.setText(ViewStyle.navTitle);
        navText.setTextColor(ViewStyle.navTitleColor);

        ImageView phoneImg = (ImageView) mainView.findViewById(R.id.ct_login_logo);
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) phoneImg.getLayoutParams();
        logoParams.width = ScreenUtil.dpToPx(context, ViewStyle.logoWidth);
        logoParams.height = ScreenUtil.dpToPx(context, ViewStyle.logoHeight);
        // A non-zero logoLeftMargin is used as a left margin in dp. Zero centers the logo
        // horizontally instead.
        if (ViewStyle.logoLeftMargin != 0) {
            // Example: logoLeftMargin 16 gives a 16 dp left margin and no centering rule;
            // logoLeftMargin 0 takes the else branch, adds CENTER_HORIZONTAL and keeps only the
            // top and bottom margins.
            logoParams.setMargins(ScreenUtil.dpToPx(context, ViewStyle.logoLeftMargin), ScreenUtil.dpToPx(context, ViewStyle.logoTopMargin),
                    0, ScreenUtil.dpToPx(context, ViewStyle.logoBottomMargin));
        } else {
            logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            logoParams.setMargins(ScreenUtil.dpToPx(context, 0), ScreenUtil.dpToPx(context, ViewStyle.logoTopMargin),
                    0, ScreenUtil.dpToPx(context, ViewStyle.logoBottomMargin));

        }
        // A null logoImage hides the logo with GONE, so it takes up no space in the layout.
        if (null != ViewStyle.logoImage) {
            phoneImg.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.logoImage));
        } else {
            phoneImg.setVisibility(View.GONE);
        }
        if (null != ViewStyle.logoScaleType) {
            phoneImg.setScaleType(ViewStyle.logoScaleType);
        }

        //初始化手机号码
        TextView phoneNum = (TextView) mainView.findViewById(R.id.ct_login_number_tv);
        RelativeLayout.LayoutParams numberLp = (RelativeLayout.LayoutParams) phoneNum.getLayoutParams();
        numberLp.topMargin = ScreenUtil.dpToPx(context, ViewStyle.numberTopMargin);
        numberLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        phoneNum.setTextSize(ViewStyle.numberTextSize);
        phoneNum.setTextColor(ViewStyle.numberTextColor);
        // The number is copied into the view once, when the screen is built; a later change to
        // CtLoginManager.phoneNumber does not show until buildLayout runs again.
        phoneNum.setText(CtLoginManager.phoneNumber);
        // The flag ViewStyle.maxTextLength decides whether the number is drawn bold.
        if (ViewStyle.maxTextLength) {
            phoneNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // Margins here are set one field at a time, so the top and bottom margins are kept when
        // the left margin is assigned below.
        numberLp.bottomMargin = ScreenUtil.dpToPx(context, ViewStyle.numberBottomMargin);
        // Same rule as the logo: a non-zero numberLeftMargin gives a left margin, and zero centers
        // the number.
        if (ViewStyle.numberLeftMargin != 0) {
            numberLp.leftMargin = ScreenUtil.dpToPx(context, ViewStyle.numberLeftMargin);
        } else {
            numberLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }


        // 初始化登录文本
        TextView loginTv = (TextView) mainView.findViewById(R.id.ct_login_login_tv);
        RelativeLayout.LayoutParams loginLp = (RelativeLayout.LayoutParams) loginTv.getLayoutParams();
        loginLp.topMargin = ScreenUtil.dpToPx(context, ViewStyle.sloganTopMargin);

        // OperatorConstants.operator must be non-null here. A value other than "CU" or "CT" leaves
        // the caption text that comes from the layout.
        if (OperatorConstants.operator.equals("CU")) {
            loginTv.setText("中国联通提供认证服务");
        } else if (OperatorConstants.operator.equals("CT")) {
            loginTv.setText("天翼账号提供认证服务");
        }
        if (ViewStyle.sloganBold) {
            loginTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        loginTv.setTypeface(ViewStyle.sloganTypeface);
        loginTv.setTextSize(ViewStyle.sloganTextSize);
        loginTv.setTextColor(ViewStyle.sloganTextColor);
        // A non-zero sloganLeftMargin gives a left margin. Zero centers the caption.
        if (ViewStyle.sloganLeftMargin != 0) {
            loginLp.leftMargin = ScreenUtil.dpToPx(context, ViewStyle.sloganLeftMargin);
        } else {
            loginLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        //初始化登录按钮
        RelativeLayout submitTv = (RelativeLayout) mainView.findViewById(R.id.ct_login_submit_layout);
        RelativeLayout.LayoutParams submitLp = (RelativeLayout.LayoutParams) submitTv.getLayoutParams();
        submitLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // setMargins writes all four margins, including a zero top, so topMargin is assigned on a
        // later line. Swapping these two steps would drop loginButtonTopMargin.
        submitLp.setMargins(ScreenUtil.dpToPx(context, ViewStyle.loginButtonLeftMargin), 0, ScreenUtil.dpToPx(context, ViewStyle.loginButtonRightMargin), 0);
        submitLp.height = ScreenUtil.dpToPx(context, ViewStyle.loginButtonHeight);
        submitLp.topMargin = ScreenUtil.dpToPx(context, ViewStyle.loginButtonTopMargin);
        submitTv.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.loginButtonBackground));

        TextView submitText = (TextView) mainView.findViewById(R.id.ct_login_submit_tv);
        RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) submitText.getLayoutParams();
        // The button label is centered horizontally inside the button layout.
        textLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        submitText.setText(ViewStyle.loginButtonText);
        submitText.setTextSize(ViewStyle.loginButtonTextSize);
        submitText.setTextColor(ViewStyle.loginButtonTextColor);
        if (ViewStyle.loginButtonTextBold) {
            submitText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check state comes from the checked field, which the checkbox listener keeps
                // in step. While it is unchecked, only onResume is called. Once it is checked,
                // onRelease and then onContextReady run, and only when
                // UiUtils.isClickAllowed(1000) returns true.
                if (!getChecked(synoZaLoginActivity.this)) {
                    ViewStyle.getCallback().onResume(context);
                } else {
                    if (UiUtils.isClickAllowed(1000)) {
                        ViewStyle.getCallback().onRelease(context);
                        ContextListenerHolder.getInstance().getListener().onContextReady(context);
                    }
                }
            }
        });

        //切换登录文字
        TextView switchLoginTv = (TextView) mainView.findViewById(R.id.ct_login_switch_tv);
        RelativeLayout.LayoutParams switchLp = (RelativeLayout.LayoutParams) switchLoginTv.getLayoutParams();
        // A switchTopMargin of zero pins the switch text to the bottom, with switchBottomMargin as
        // its bottom margin. A non-zero switchTopMargin is used as its top margin instead.
        if (ViewStyle.switchTopMargin == 0) {
            switchLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // In this branch setMargins leaves the top margin at 0, so the text's vertical place
            // comes from the bottom alignment alone.
            switchLp.setMargins(0, 0, 0,
                    ScreenUtil.dpToPx(context, ViewStyle.switchBottomMargin));
        } else {
            switchLp.topMargin = ScreenUtil.dpToPx(context, ViewStyle.switchTopMargin);
        }
        switchLoginTv.setText(ViewStyle.switchText);
        switchLoginTv.setTextSize(ViewStyle.switchTextSize);
        switchLoginTv.setTextColor(ViewStyle.switchTextColor);
        switchLoginTv.setTypeface(ViewStyle.switchTypeface);

        switchLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the switch text only calls onInit; this screen does not finish itself
                // here.
                ViewStyle.getCallback().onInit(context);
            }
        });
        //协议部分
        LinearLayout privacyLayout = (LinearLayout) mainView.findViewById(R.id.ct_login_privacy_ll);
        RelativeLayout.LayoutParams privacyLp;
        privacyLp = (RelativeLayout.LayoutParams) privacyLayout.getLayoutParams();
        privacyLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A privacyBottomMargin of zero places the agreement block by a top margin of
        // privacyTopMargin. Otherwise it is pinned to the bottom, with privacyBottomMargin itself
        // as the bottom margin.
        if (ViewStyle.privacyBottomMargin == 0) {
            privacyLp.setMargins(ScreenUtil.dpToPx(context, ViewStyle.privacyLeftMargin), ScreenUtil.dpToPx(context, ViewStyle.privacyTopMargin),
                    ScreenUtil.dpToPx(context, ViewStyle.privacyRightMargin), 0);
        } else {
            privacyLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            privacyLp.setMargins(ScreenUtil.dpToPx(context, ViewStyle.privacyLeftMargin), 0,
                    ScreenUtil.dpToPx(context, ViewStyle.privacyRightMargin),
                    ScreenUtil.dpToPx(context, ViewStyle.privacyBottomMargin));
        }

        final CheckBox checkBoxImg = (CheckBox) mainView.findViewById(R.id.ct_login_check);
        // The cast to LinearLayout.LayoutParams relies on the checkbox being a direct child of a
        // LinearLayout in the layout.
        LinearLayout.LayoutParams checkLp = (LinearLayout.LayoutParams) checkBoxImg.getLayoutParams();
        checkLp.height = ScreenUtil.dpToPx(context, ViewStyle.checkBoxHeight);
        checkLp.width = ScreenUtil.dpToPx(context, ViewStyle.checkBoxWidth);
        // The unchecked image is set first, and the listener swaps in the checked image if
        // privacyChecked turns the box on below.
        checkBoxImg.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.checkBoxUncheckedImage));

        // Registered before the initial setChecked call below, so a starting value of true already
        // runs this listener. Each real change swaps the background, updates checked and reports
        // the new state through onStateChanged.
        checkBoxImg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                        checkBoxImg.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.checkBoxCheckedImage));
                        setChecked(synoZaLoginActivity.this, true);
                    } else {
                        checkBoxImg.setBackgroundResource(UiUtils.getDrawableId(context, ViewStyle.checkBoxUncheckedImage));
                        setChecked(synoZaLoginActivity.this, false);
                    }
                    ViewStyle.getCallback().onStateChanged(context, isChecked);
            }
        });



        // setChecked notifies the listener only when the state actually changes. For that reason
        // the host is also told the starting state explicitly below. When privacyChecked is true,
        // the host hears it from both.
        checkBoxImg.setChecked(ViewStyle.privacyChecked);

        if (ViewStyle.privacyChecked) {
            ViewStyle.getCallback().onStateChanged(context, true);
        } else {
            ViewStyle.getCallback().onStateChanged(context, false);
        }

        // Color and size here apply to the whole privacy line, and the agreement links then
        // recolor themselves with agreementColor spans.
        TextView privacyText = (TextView) mainView.findViewById(R.id.ct_login_param_tv);
        privacyText.setTextColor(ViewStyle.privacyTextColor);
        privacyText.setTextSize(ViewStyle.privacyTextSize);

        // Resulting text order: privacyPrefix, first link, firstSeparator, second link,
        // secondSeparator, third link, fourth link, operator link, privacySuffix. A null link name
        // skips that link, but its separator is still appended.
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(ViewStyle.privacyPrefix);
        // With privacyWithBrackets the name is wrapped in 《》. For example, "A" becomes "《A》", so
        // the span covers 3 characters.
        String privacyA = ViewStyle.privacyWithBrackets ? ("《" + ViewStyle.firstAgreementName + "》") : ViewStyle.firstAgreementName;
        // privacyA is built before this null check. When firstAgreementName is null, privacyA goes
        // unused and no link or span is added for the first agreement.
        if (ViewStyle.firstAgreementName != null) {
            SpannableString isPrivacyAText = new SpannableString(
                    privacyA);

            // The target URL and name are read from ViewStyle when the link is tapped, not when
            // the text is built. The page opens with pageTye "fullscreen", so PrivacyActivity
            // takes its colors from ViewStyle.
            isPrivacyAText.setSpan(new PlainClickableSpan() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", ViewStyle.firstAgreementUrl);
                    intent.putExtra("name", ViewStyle.firstAgreementName);
                    intent.putExtra("pageTye", "fullscreen");
                    startActivity(intent);
                }
            }, 0, isPrivacyAText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //设置协议颜色
            isPrivacyAText.setSpan(new ForegroundColorSpan(ViewStyle.agreementColor),
                    0, isPrivacyAText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans cover the whole name, brackets included, so the brackets are colored and
            // clickable too.
            spBuilder.append(isPrivacyAText);
        }
        spBuilder.append(ViewStyle.firstSeparator);
        String privacyB = ViewStyle.privacyWithBrackets ? ("《" + ViewStyle.secondAgreementName + "》") : ViewStyle.secondAgreementName;
        if (ViewStyle.secondAgreementName != null) {
            SpannableString isPrivacyBText = new SpannableString(
                    privacyB);

            isPrivacyBText.setSpan(new PlainClickableSpan() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", ViewStyle.secondAgreementUrl);
                    intent.putExtra("name", ViewStyle.secondAgreementName);
                    intent.putExtra("pageTye", "fullscreen");
                    startActivity(intent);
                }
            }, 0, isPrivacyBText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            isPrivacyBText.setSpan(new ForegroundColorSpan(ViewStyle.agreementColor),
                    0, isPrivacyBText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.append(isPrivacyBText);
        }
        spBuilder.append(ViewStyle.secondSeparator);
        String privacyX = ViewStyle.privacyWithBrackets ? ("《" + ViewStyle.thirdAgreementName + "》") : ViewStyle.thirdAgreementName;
        if (ViewStyle.thirdAgreementName != null) {
            SpannableString isPrivacyCText = new SpannableString(
                    privacyX);
            isPrivacyCText.setSpan(new PlainClickableSpan() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", ViewStyle.thirdAgreementUrl);
                    intent.putExtra("name", ViewStyle.thirdAgreementName);
                    intent.putExtra("pageTye", "fullscreen");
                    startActivity(intent);
                }
            }, 0, isPrivacyCText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isPrivacyCText.setSpan(new ForegroundColorSpan(
                            ViewStyle.agreementColor), 0,
                    isPrivacyCText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.append(isPrivacyCText);
        }
        String privacyY = ViewStyle.privacyWithBrackets ? ("《" + ViewStyle.fourthAgreementName + "》") : ViewStyle.fourthAgreementName;
        if (ViewStyle.fourthAgreementName != null) {
            SpannableString isPrivacyDText = new SpannableString(
                    privacyY);
            isPrivacyDText.setSpan(new PlainClickableSpan() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    intent.putExtra("url", ViewStyle.fourthAgreementUrl);
                    intent.putExtra("name", ViewStyle.fourthAgreementName);
                    intent.putExtra("pageTye", "fullscreen");
                    startActivity(intent);
                }
            }, 0, isPrivacyDText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isPrivacyDText.setSpan(new ForegroundColorSpan(ViewStyle.agreementColor), 0, isPrivacyDText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.append(isPrivacyDText);
        }
        // 联通协议名称
        String mobileUnifyPrivacy = null;
        // 天翼协议名称
        String operatorPrivacy = null;
        // Only "CT" and "CU" get an operator agreement name. For any other operator both names
        // stay null, and no operator link is added.
        if (ViewStyle.privacyWithBrackets) {
            if (OperatorConstants.operator.equals("CT")) {
                operatorPrivacy = "《天翼服务隐私协议》";
            } else if (OperatorConstants.operator.equals("CU")) {
                mobileUnifyPrivacy = "《联通统一认证服务条款》";
            }
        } else {
            if (OperatorConstants.operator.equals("CT")) {
                operatorPrivacy = "天翼服务隐私协议";
            } else if (OperatorConstants.operator.equals("CU")) {
                mobileUnifyPrivacy = "联通统一认证服务条款";
            }
        }
        // privacy takes the current operator's name, bracketed or not, and becomes the link text.
        String privacy = null;
        if (OperatorConstants.operator.equals("CT")) {
            privacy = operatorPrivacy;
        } else if (OperatorConstants.operator.equals("CU")) {
            privacy = mobileUnifyPrivacy;
        }
        if (privacy != null) {
            SpannableString isPrivacyText = new SpannableString(privacy);
            isPrivacyText.setSpan(new PlainClickableSpan() {
                @Override
                public void onClick(View arg0) {
                    // The page title for the operator link is always the unbracketed name, and its
                    // URL is fixed per operator rather than taken from ViewStyle.
                    String privacyName = null;
                    Intent intent = new Intent(context, PrivacyActivity.class);
                    if (OperatorConstants.operator.equals("CT")) {
                        privacyName = "天翼服务隐私协议";
                        intent.putExtra("url", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
                        intent.putExtra("name", privacyName);
                    } else if (OperatorConstants.operator.equals("CU")) {
                        privacyName = "联通统一认证服务条款";
                        intent.putExtra("url", "https://ms.zzx9.cn/html/oauth/protocol2.html");
                        intent.putExtra("name", privacyName);
                    }
                    intent.putExtra("pageTye", "fullscreen");
                    startActivity(intent);
                }
            }, 0, isPrivacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            isPrivacyText.setSpan(
                    new ForegroundColorSpan(ViewStyle.agreementColor), 0,
                    isPrivacyText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spBuilder.append(isPrivacyText);
        }
        // The suffix is added last and carries no span, so it is neither colored nor clickable.
        SpannableString spannableString = new SpannableString(
                ViewStyle.privacySuffix);
        spBuilder.append(spannableString);
        //设置协议可点击
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        //设置协议文本
        privacyText.setText(spBuilder);
        //设置highlightcolor为透明，去除点击后的高亮
        privacyText.setHighlightColor(Color.TRANSPARENT);
        // The add_view container is stretched to full width with wrapped height. It is handed to
        // onAttach last, after every built-in view is styled, so the host can place its own views
        // in it.
        RelativeLayout addView = (RelativeLayout) mainView.findViewById(R.id.add_view);
        RelativeLayout.LayoutParams addParams = (RelativeLayout.LayoutParams)
                addView.getLayoutParams();
        addParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        addParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewStyle.getCallback().onAttach(context, addView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key runs the ViewStyle listener before finishing. Returning false here
            // means super.onKeyDown is never reached for the back key.
            ViewStyle.getListener().execute();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These static helpers take the activity explicitly and read or write its checked field.
     * setChecked returns the value it stored.
     */
    public static Boolean getChecked(synoZaLoginActivity context) {
        return context.checked;
    }

    public static Boolean setChecked(synoZaLoginActivity context, Boolean checked) {
        context.checked = checked;
        return checked;
    }


    /**
     * Non-static inner class, so each span keeps a reference to this activity. ClickableSpan
     * already declares the abstract onClick(View), so one onClick implementation also satisfies
     * View.OnClickListener.
     */
    public abstract class PlainClickableSpan extends ClickableSpan implements View.OnClickListener {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // After super.updateDrawState sets up the link style, the underline is turned off and
            // any shadow is cleared, so agreement links appear without underline or shadow.
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }

    }
}
