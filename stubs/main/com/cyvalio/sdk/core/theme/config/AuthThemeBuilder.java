/*
 * Only records settings: each setter stores some of its arguments in public fields and returns
 * this same builder, and build() returns that builder, so nothing here lays out, checks or applies
 * a theme. Some arguments are kept nowhere, such as lightIcons, backId and the bold flags, and
 * setLanguageType, setAuthPageActIn, setAuthPageActOut and setPrivacyAnimation store nothing at
 * all.
 */
package com.cyvalio.sdk.core.theme.config;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the China Mobile one-key SDK's auth page theme: what OperatorAuth sets for the
 * popup and the full page. MobileAuthHelper.loginAuth lays its page out from it. build() hands the
 * finished theme to MobileAuthHelper.setAuthThemeConfig.
 */
public class AuthThemeBuilder {
    /** The auth page is on screen. */
    public interface AuthLoginListener {
        void onAuthPageShown(Context context);
    }

    /** Login tapped while the agreement box is not ticked. */
    public interface CheckBoxListener {
        void onCheckBoxUnticked(Context context);
    }

    /** Login tapped with the agreement box ticked. */
    public interface LoginClickListener {
        void onLoginClick(Context context);
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(Context context, boolean checked);
    }

    public View authContentView;
    public int clauseLayoutResId, navColor, navTextColor, numberColor, numberSize, numFieldOffsetY, numberOffsetX;
    public String logBtnText, logBtnImgPath, checkedImgPath, uncheckedImgPath, privacyText, checkTipText;
    public int logBtnTextColor, logBtnTextSize, logBtnOffsetY, logBtnWidth, logBtnHeight, logBtnMarginLeft, logBtnMarginRight;
    public int checkBoxWidth, checkBoxHeight, privacyTextSize, privacyTextColor, clauseColor, privacyMarginLeft, privacyMarginRight;
    public int privacyOffsetY, privacyOffsetYBottom, windowWidth, windowHeight, windowBottom, themeId, statusBarColor;
    public boolean privacyState, bookSymbol, fitsSystemWindows;
    public String[] clauses = new String[8];
    public AuthLoginListener authLoginListener;
    public CheckBoxListener checkBoxListener;
    public LoginClickListener loginClickListener;
    public CheckedChangeListener checkedChangeListener;

    public AuthThemeBuilder setStatusBar(int color, boolean lightIcons) { statusBarColor = color; return this; }
    public AuthThemeBuilder setAuthContentView(View view) { authContentView = view; return this; }
    public AuthThemeBuilder setClauseLayoutResId(int layoutId, String backId) { clauseLayoutResId = layoutId; return this; }
    public AuthThemeBuilder setNavColor(int color) { navColor = color; return this; }
    public AuthThemeBuilder setNavTextColor(int color) { navTextColor = color; return this; }
    public AuthThemeBuilder setNumberColor(int color) { numberColor = color; return this; }
    public AuthThemeBuilder setNumberSize(int sp) { numberSize = sp; return this; }
    public AuthThemeBuilder setNumFieldOffsetY(int dp) { numFieldOffsetY = dp; return this; }
    public AuthThemeBuilder setOffsetX(int dp) { numberOffsetX = dp; return this; }
    public AuthThemeBuilder setLogBtnText(String text, int color, int sp, boolean bold) { logBtnText = text; logBtnTextColor = color; logBtnTextSize = sp; return this; }
    public AuthThemeBuilder setLogBtnImgPath(String drawable) { logBtnImgPath = drawable; return this; }
    public AuthThemeBuilder setLogBtnOffsetY(int dp) { logBtnOffsetY = dp; return this; }
    public AuthThemeBuilder setLogBtn(int w, int h) { logBtnWidth = w; logBtnHeight = h; return this; }
    public AuthThemeBuilder setLogBtnMargin(int left, int right) { logBtnMarginLeft = left; logBtnMarginRight = right; return this; }
    public AuthThemeBuilder setCheckTipText(String text) { checkTipText = text; return this; }
    public AuthThemeBuilder setAuthLoginListener(AuthLoginListener l) { authLoginListener = l; return this; }
    public AuthThemeBuilder setCheckBoxListener(CheckBoxListener l) { checkBoxListener = l; return this; }
    public AuthThemeBuilder setLoginClickListener(LoginClickListener l) { loginClickListener = l; return this; }
    public AuthThemeBuilder setCheckedChangeListener(CheckedChangeListener l) { checkedChangeListener = l; return this; }
    public AuthThemeBuilder setCheckBoxImgPath(String checked, String unchecked, int w, int h) { checkedImgPath = checked; uncheckedImgPath = unchecked; checkBoxWidth = w; checkBoxHeight = h; return this; }
    public AuthThemeBuilder setPrivacyState(boolean checked) { privacyState = checked; return this; }

    /** text holds "$$运营商条款$$" where the carrier's terms go; then up to four name/url pairs. */
    public AuthThemeBuilder setPrivacyAlignment(String text, String n1, String u1, String n2, String u2, String n3, String u3, String n4, String u4) {
        privacyText = text;
        // Replaces the initial eight-slot array; nulls passed for unused name/url pairs are kept
        // as nulls.
        clauses = new String[]{n1, u1, n2, u2, n3, u3, n4, u4};
        return this;
    }

    public AuthThemeBuilder setPrivacyText(int sp, int color, int clauseColor, boolean bold, boolean clauseBold) { privacyTextSize = sp; privacyTextColor = color; this.clauseColor = clauseColor; return this; }
    public AuthThemeBuilder setPrivacyMargin(int left, int right) { privacyMarginLeft = left; privacyMarginRight = right; return this; }
    public AuthThemeBuilder setLanguageType(int type) { return this; }
    public AuthThemeBuilder setAuthPageActIn(String in, String out) { return this; }
    public AuthThemeBuilder setAuthPageActOut(String in, String out) { return this; }
    public AuthThemeBuilder setFitsSystemWindows(boolean fits) { fitsSystemWindows = fits; return this; }
    public AuthThemeBuilder setPrivacyAnimation(String anim, boolean enabled) { return this; }
    public AuthThemeBuilder setPrivacyOffsetYBottom(int dp) { privacyOffsetYBottom = dp; return this; }
    public AuthThemeBuilder setPrivacyOffsetY(int dp) { privacyOffsetY = dp; return this; }
    public AuthThemeBuilder setPrivacyBookSymbol(boolean brackets) { bookSymbol = brackets; return this; }
    public AuthThemeBuilder setThemeId(int id) { themeId = id; return this; }
    public AuthThemeBuilder setWindowBottom(int bottom) { windowBottom = bottom; return this; }
    public AuthThemeBuilder setAuthPageWindowMode(int w, int h) { windowWidth = w; windowHeight = h; return this; }

    public AuthThemeBuilder build() {
        return this;
    }
}
