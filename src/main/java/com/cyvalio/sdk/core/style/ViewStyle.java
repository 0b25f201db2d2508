/*
 * Copies a chained Builder's settings into public static fields of ViewStyle, where any code can
 * read the values of the most recent build. The settings are typefaces, scale types, colours,
 * sizes, margins, strings and two callback objects. Builder setters store values in private fields
 * and return the same Builder; build() runs the ViewStyle constructor, which reads each value
 * through Builder's static getters and overwrites the paired static. Many getter and setter names
 * differ from the field they touch, so the constructor's pairings decide which static receives
 * what, not the method names. Each build replaces every static except sloganMarginBottom, and
 * setIconEnabled must run before build().
 */
package com.cyvalio.sdk.core.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import com.cyvalio.sdk.core.callback.ActionCallback;
import com.cyvalio.sdk.core.callback.LifecycleCallback;

/**
 * Instances hold no state of their own, since every field is static. Constructing one is what
 * applies a Builder, and all readers share whatever the latest construction wrote.
 */
public class ViewStyle {

    /**
     * Set by Builder.setMarginLeft.
     */
    public static int numberTopMargin;

    public static int captionColor;

    /**
     * Set by Builder.setMarginRight.
     */
    public static int numberBottomMargin;

    public static String labelText2;

    /**
     * First argument of Builder.setTagInfo.
     */
    public static String loginButtonText;

    public static int footerText2;

    /**
     * Second argument of Builder.setTagInfo.
     */
    public static int loginButtonTextColor;

    public static String hintText;

    /**
     * Third argument of Builder.setTagInfo.
     */
    public static int loginButtonTextSize;

    public static int maxLines;

    /**
     * Fourth argument of Builder.setTagInfo; false unless that call passes true.
     */
    public static boolean loginButtonTextBold;

    /**
     * Second argument of Builder.setLabelPair.
     */
    public static String authPageOutAnim;

    /**
     * Set by Builder.setHintLabel.
     */
    public static String loginButtonBackground;

    /**
     * Set by Builder.setHintText, not by any method named after linkText.
     */
    public static String linkText;

    /**
     * Set by Builder.setTitleAlign.
     */
    public static int loginButtonTopMargin;

    /**
     * First argument of Builder.setIconEnabled.
     */
    public static int navTitleTextSize;

    /**
     * Set by Builder.setTitleSize.
     */
    public static int textColorPressed;

    /**
     * Set by Builder.setTypeface; switchTypeface is the separate field that setFont writes.
     */
    public static Typeface navTitleTypeface;

    /**
     * Set by Builder.setIconAlign.
     */
    public static int lineSpacing;

    /**
     * Second argument of Builder.setIconEnabled, taken from the Boolean the constructor unboxes
     * before any other assignment.
     */
    public static boolean navTitleBold;

    public static int minHeight;

    /**
     * Set by Builder.setIconMargin.
     */
    public static int navTitleColor;

    /**
     * Set by Builder.setTitleColor.
     */
    public static int loginButtonHeight;

    /**
     * Receives whichever of Builder.setRippleColor or setIconMarginAlt ran last on the built
     * Builder.
     */
    public static int navBackgroundColor;

    /**
     * First argument of Builder.setPaddingPair.
     */
    public static int loginButtonLeftMargin;

    /**
     * Starts as Color.WHITE. Builder.defaultTextColor also starts at WHITE, so a build leaves it
     * WHITE while that Builder field is unchanged.
     */
    public static int defaultTextColor = Color.WHITE;

    /**
     * Second argument of Builder.setPaddingPair.
     */
    public static int loginButtonRightMargin;

    /**
     * Starts as Color.BLACK. Each build replaces it with the first argument of
     * Builder.setShadowColors, or with the Builder's own BLACK default if that setter was not
     * called.
     */
    public static int agreementTitleColor = Color.BLACK;

    /**
     * A String, set by Builder.setCaptionText.
     */
    public static String shadowDx;

    /**
     * The initial 17 equals the Builder default, so only the second argument of setShadowColors
     * changes it. Builder.setDefaultGravity writes shadowStyle instead.
     */
    public static int defaultGravity = 17;

    /**
     * First argument of Builder.setHintInfo.
     */
    public static String checkBoxCheckedImage;

    public static int elevation;

    /**
     * Second argument of Builder.setHintInfo.
     */
    public static String checkBoxUncheckedImage;

    /**
     * Second argument of Builder.setIconResource, after elevation.
     */
    public static String subtitle;

    /**
     * Third argument of Builder.setHintInfo.
     */
    public static int checkBoxWidth;

    /**
     * Set by Builder.setIconName.
     */
    public static String navTitle;

    /**
     * Fourth argument of Builder.setHintInfo.
     */
    public static int checkBoxHeight;

    /**
     * First argument of Builder.setTextInfo.
     */
    public static String navIconImage;

    /**
     * Set by Builder.setChecked; false unless that call passes true.
     */
    public static boolean privacyChecked;

    /**
     * Second argument of Builder.setTextInfo.
     */
    public static int navIconHeight;

    /**
     * First argument of Builder.setLinkPair.
     */
    public static String firstAgreementName;

    /**
     * Third argument of Builder.setTextInfo.
     */
    public static int navIconLeftMargin;

    /**
     * Second argument of Builder.setLinkPair.
     */
    public static String firstAgreementUrl;

    /**
     * Fourth argument of Builder.setTextInfo, after the left margin.
     */
    public static int navIconWidth;

    /**
     * First argument of Builder.setFooterPair.
     */
    public static String secondAgreementName;

    /**
     * Fifth argument of Builder.setTextInfo; null when the built Builder never received one.
     */
    public static ImageView.ScaleType navIconScaleType;

    /**
     * Second argument of Builder.setFooterPair.
     */
    public static String secondAgreementUrl;

    /**
     * First argument of Builder.setTextMetrics.
     */
    public static String hint;

    /**
     * First argument of Builder.setCaptionPair.
     */
    public static String thirdAgreementName;

    /**
     * Second argument of Builder.setTextMetrics.
     */
    public static int iconCount;

    /**
     * Second argument of Builder.setCaptionPair.
     */
    public static String thirdAgreementUrl;

    /**
     * Third argument of Builder.setTextMetrics.
     */
    public static int iconFont;

    /**
     * Returned by getCallback(). Each build overwrites it, so it becomes null after building a
     * Builder that never had setCallback called.
     */
    public static LifecycleCallback callback;

    /**
     * First argument of Builder.setDividerPair.
     */
    public static String fourthAgreementName;

    /**
     * Fourth argument of Builder.setTextMetrics.
     */
    public static int iconEnabled;

    /**
     * Returned by getListener(). Like callback, it becomes null after building a Builder that
     * never had setListener called.
     */
    public static ActionCallback listener;

    /**
     * Second argument of Builder.setDividerPair.
     */
    public static String fourthAgreementUrl;

    /**
     * Fifth argument of Builder.setTextMetrics; Builder.setIconAlign writes lineSpacing, not this
     * field.
     */
    public static int iconAlign;

    /**
     * Set by Builder.setMode.
     */
    public static int navHeight;

    /**
     * First argument of Builder.setCaptionGroup.
     */
    public static String titleSize;

    /**
     * Sixth argument of Builder.setTextMetrics.
     */
    public static int iconMargin;

    /**
     * First argument of Builder.setIconInfo.
     */
    public static String switchText;

    /**
     * Second argument of Builder.setCaptionGroup.
     */
    public static String titleStyle;

    /**
     * First argument of Builder.setImageInfo.
     */
    public static String logoImage;

    /**
     * Second argument of Builder.setIconInfo.
     */
    public static int switchTextColor;

    /**
     * Third argument of Builder.setCaptionGroup.
     */
    public static String titleAlign;

    /**
     * Third argument of Builder.setImageInfo, after the width.
     */
    public static int logoHeight;

    /**
     * Set by Builder.setFont.
     */
    public static Typeface switchTypeface;

    /**
     * Fourth argument of Builder.setCaptionGroup.
     */
    public static String caption;

    /**
     * Second argument of Builder.setImageInfo.
     */
    public static int logoWidth;

    /**
     * Third argument of Builder.setIconInfo.
     */
    public static int switchTextSize;

    /**
     * A String, fifth argument of Builder.setCaptionGroup.
     */
    public static String hintColor;

    /**
     * Sixth argument of Builder.setImageInfo, after both vertical margins.
     */
    public static int logoLeftMargin;

    /**
     * Fourth argument of Builder.setIconInfo.
     */
    public static int switchTopMargin;

    /**
     * Set by Builder.setSubtitle, not by setIconResource, which writes subtitle.
     */
    public static String privacyPrefix;

    /**
     * Fourth argument of Builder.setImageInfo.
     */
    public static int logoTopMargin;

    /**
     * Fifth argument of Builder.setIconInfo.
     */
    public static int switchBottomMargin;

    /**
     * Set by Builder.setBadgeText.
     */
    public static String privacySuffix;

    /**
     * Fifth argument of Builder.setImageInfo.
     */
    public static int logoBottomMargin;

    /**
     * Set by Builder.setPage.
     */
    public static String pageBackground;

    /**
     * First argument of Builder.setNamePair.
     */
    public static String firstSeparator;

    /**
     * Seventh argument of Builder.setImageInfo.
     */
    public static ImageView.ScaleType logoScaleType;

    /**
     * Set by Builder.setVisible; false by default in both classes.
     */
    public static boolean immersive;

    /**
     * Second argument of Builder.setNamePair.
     */
    public static String secondSeparator;

    /**
     * First argument of Builder.setBoxMetrics.
     */
    public static int sloganTextColor;

    /**
     * First argument of Builder.setMarginTriple.
     */
    public static int privacyTextSize;

    /**
     * Third argument of Builder.setBoxMetrics.
     */
    public static int sloganLeftMargin;

    /**
     * Second argument of Builder.setMarginTriple.
     */
    public static int privacyTextColor;

    /**
     * Second argument of Builder.setBoxMetrics.
     */
    public static int sloganTextSize;

    /**
     * Third argument of Builder.setMarginTriple.
     */
    public static int agreementColor;

    /**
     * Fourth argument of Builder.setBoxMetrics.
     */
    public static int sloganTopMargin;

    public static boolean dividerColor;

    public static int iconPadding;

    public static boolean dividerWidth;

    /**
     * Fifth argument of Builder.setBoxMetrics.
     */
    public static boolean sloganBold;

    /**
     * First argument of Builder.setShadowPair.
     */
    public static int privacyLeftMargin;

    /**
     * Set by Builder.setBoldTypeface.
     */
    public static Typeface sloganTypeface;

    /**
     * Second argument of Builder.setShadowPair.
     */
    public static int privacyRightMargin;

    /**
     * Set by Builder.setMaxLines.
     */
    public static int shadowY;

    /**
     * Set by Builder.setEnabledAlpha.
     */
    public static int privacyTopMargin;

    /**
     * First argument of Builder.setLineOption.
     */
    public static int statusBarColor;

    /**
     * Set by Builder.setPressedAlpha.
     */
    public static int privacyBottomMargin;

    /**
     * Starts true. Because the Builder default is also true, it stays true across builds until a
     * built Builder had setLineOption pass false.
     */
    public static boolean lightStatusBar = true;

    /**
     * Set by Builder.setLinkAlpha.
     */
    public static int fillMode;

    /**
     * Set by Builder.setBorderColor.
     */
    public static int paddingBottom;

    /**
     * Set by Builder.setMarked.
     */
    public static boolean privacyWithBrackets;

    /**
     * Set by Builder.setMaxWidth.
     */
    public static int numberTextColor;

    /**
     * Set by Builder.setDefaultFlag.
     */
    public static boolean rippleStyle;

    /**
     * Set by Builder.setMaxHeight.
     */
    public static int numberTextSize;

    /**
     * Set by Builder.setDefaultGravity.
     */
    public static int shadowStyle;

    /**
     * A boolean, set by Builder.setClickable.
     */
    public static boolean maxTextLength;

    public static int selectedColor;

    /**
     * Set by Builder.setMargin.
     */
    public static int numberLeftMargin;

    /**
     * First argument of Builder.setLabelPair.
     */
    public static String authPageInAnim;
    /**
     * Bottom margin of the China Mobile full page's slogan, in px; no builder setter writes it.
     */
    public static int sloganMarginBottom;

    /**
     * Copies every Builder value into the statics, including ones the caller never set. A value
     * from an earlier build is therefore replaced by 0, null or false rather than kept. Requires
     * setIconEnabled to have been called on the builder, otherwise this throws before any static
     * is changed.
     */
    public ViewStyle(Builder builder){
        // Unboxes the Builder's Boolean before any static is assigned. If it is null this throws
        // NullPointerException while every static still holds the previous build's value.
        boolean enabledValue = Builder.getEnabled(builder);
        // After the unboxing above, the statics change one at a time. No assignment depends on
        // another, so lines can be reordered, but each static must stay paired with the getter
        // that reads its Builder field, because getter names rarely match.
        callback = Builder.getCallback(builder);
        listener = Builder.getListener(builder);
        navHeight = Builder.getMode(builder);
        switchText = Builder.getIconName(builder);
        switchTextColor = Builder.getIconSize(builder);
        switchTypeface = Builder.getTypeface(builder);
        switchTextSize = Builder.getIconScale(builder);
        switchTopMargin = Builder.getIconTint(builder);
        switchBottomMargin = Builder.getBackgroundColor(builder);
        iconAlign = Builder.getIconAlign(builder);
        iconMargin = Builder.getIconMargin(builder);
        hint = Builder.getHint(builder);
        iconCount = Builder.getIconCount(builder);
        iconFont = Builder.getIconFont(builder);
        iconEnabled = Builder.getIconEnabled(builder);
        pageBackground = Builder.getTextPadding(builder);
        // getVisible is one of the few getters whose name matches its Builder field, immersive.
        immersive = Builder.getVisible(builder);
        sloganLeftMargin = Builder.getTextAlignX(builder);
        sloganTextColor = Builder.getTextStyle(builder);
        sloganTextSize = Builder.getTextAlignY(builder);
        // getShadowX returns the slogan typeface, not a shadow offset.
        sloganTypeface = Builder.getShadowX(builder);
        sloganTopMargin = Builder.getLineHeight(builder);
        sloganBold = Builder.getUnderline(builder);
        logoImage = Builder.getIconResName(builder);
        logoHeight = Builder.getIconColor(builder);
        logoWidth = Builder.getShadowColor(builder);
        logoLeftMargin = Builder.getGravity(builder);
        logoTopMargin = Builder.getFooter(builder);
        logoBottomMargin = Builder.getFooterColor(builder);
        logoScaleType = Builder.getScaleType(builder);
        navIconWidth = Builder.getBadgeSize(builder);
        navIconScaleType = Builder.getScaleMode(builder);
        navIconHeight = Builder.getBadgeColor(builder);
        navIconLeftMargin = Builder.getSelectedColor2(builder);
        navIconImage = Builder.getBadgeText(builder);
        lineSpacing = Builder.getLineSpacing(builder);
        shadowY = Builder.getShadowY(builder);
        statusBarColor = Builder.getBoldTypeface(builder);
        // Copies the Builder's lightStatusBar through getPaddingRight, so the static's initial
        // true survives only through the Builder default.
        lightStatusBar = Builder.getPaddingRight(builder);
        paddingBottom = Builder.getPaddingBottom(builder);
        numberTextColor = Builder.getHorizontalAlignment(builder);
        numberTextSize = Builder.getHintText2(builder);
        maxTextLength = Builder.getMaxTextLength(builder);
        numberLeftMargin = Builder.getMinTextLength(builder);
        numberTopMargin = Builder.getMarginLeft(builder);
        numberBottomMargin = Builder.getPaddingLeft(builder);
        loginButtonText = Builder.getText(builder);
        loginButtonTextColor = Builder.getMarginTop(builder);
        loginButtonTextSize = Builder.getPaddingTop(builder);
        loginButtonTextBold = Builder.getBold(builder);
        loginButtonBackground = Builder.getTextSize(builder);
        loginButtonTopMargin = Builder.getTextColor(builder);
        textColorPressed = Builder.getTextColorPressed(builder);
        minHeight = Builder.getMinHeight(builder);
        loginButtonHeight = Builder.getMaxHeight(builder);
        loginButtonLeftMargin = Builder.getGravityValue(builder);
        loginButtonRightMargin = Builder.getShadowRadius(builder);
        shadowDx = Builder.getShadowDx(builder);
        checkBoxCheckedImage = Builder.getClickable(builder);
        checkBoxUncheckedImage = Builder.getTagText(builder);
        checkBoxWidth = Builder.getCaptionText(builder);
        checkBoxHeight = Builder.getMarginBottom(builder);
        privacyChecked = Builder.getMarginEnd(builder);
        firstAgreementName = Builder.getTagX(builder);
        firstAgreementUrl = Builder.getIconWidth(builder);
        secondAgreementName = Builder.getSelected(builder);
        secondAgreementUrl = Builder.getLabel(builder);
        thirdAgreementName = Builder.getEllipsize(builder);
        thirdAgreementUrl = Builder.getSizeX(builder);
        fourthAgreementName = Builder.getTitle(builder);
        fourthAgreementUrl = Builder.getTitleColor(builder);
        titleSize = Builder.getTitleSize(builder);
        titleStyle = Builder.getTitleStyle(builder);
        titleAlign = Builder.getTitleAlign(builder);
        caption = Builder.getCaption(builder);
        hintColor = Builder.getHintColor(builder);
        privacyPrefix = Builder.getHintSize(builder);
        privacySuffix = Builder.getPadding(builder);
        firstSeparator = Builder.getPaddingScale(builder);
        secondSeparator = Builder.getChecked(builder);
        privacyTextSize = Builder.getLinkColor(builder);
        privacyTextColor = Builder.getLinkStyle(builder);
        agreementColor = Builder.getHintStyle(builder);
        dividerColor = Builder.getDividerColor(builder);
        dividerWidth = Builder.getDividerWidth(builder);
        privacyLeftMargin = Builder.getDividerStyle(builder);
        privacyRightMargin = Builder.getBorderColor(builder);
        privacyTopMargin = Builder.getBorderWidth(builder);
        privacyBottomMargin = Builder.getBorderStyle(builder);
        fillMode = Builder.getFillMode(builder);
        privacyWithBrackets = Builder.getRippleColor(builder);
        rippleStyle = Builder.getRippleStyle(builder);
        selectedColor = Builder.getSelectedColor(builder);
        authPageInAnim = Builder.getSelectedStyle(builder);
        captionColor = Builder.getCaptionColor(builder);
        labelText2 = Builder.getLabelText2(builder);
        footerText2 = Builder.getFooterText2(builder);
        hintText = Builder.getHintText(builder);
        maxLines = Builder.getMaxLines(builder);
        authPageOutAnim = Builder.getItalic(builder);
        shadowStyle = Builder.getShadowStyle(builder);
        linkText = Builder.getLinkText(builder);
        navTitleTextSize = Builder.getMinWidth(builder);
        navTitleTypeface = Builder.getTypefaceAlt(builder);
        // Reuses the value unboxed at the top rather than calling getEnabled a second time.
        navTitleBold = enabledValue;
        navTitleColor = Builder.getMaxWidth(builder);
        navBackgroundColor = Builder.getAlpha(builder);
        navTitle = Builder.getTitleText(builder);
        // Together with the next two lines, this overwrites the four statics that have explicit
        // initial values. An untouched Builder supplies the same values: WHITE, BLACK and 17.
        defaultTextColor = Builder.getDefaultTextColor(builder);
        agreementTitleColor = Builder.getDefaultBackgroundColor(builder);
        defaultGravity = Builder.getDefaultGravity(builder);
        subtitle = Builder.getSubtitle(builder);
        elevation = Builder.getElevation(builder);
    }

    /**
     * Returns the callback of the most recent build, or null if no build has run yet.
     */
    public static LifecycleCallback getCallback() {
        return callback;
    }

    /**
     * Returns the listener of the most recent build, or null if no build has run yet.
     */
    public static ActionCallback getListener() {
        return listener;
    }

    /**
     * Keeps a private copy of every value until build(). Setters return this for chaining, and the
     * public static getters are how the ViewStyle constructor reads the private fields.
     */
    public static class Builder {

        private int logoLeftMargin;

        private String firstSeparator;

        private int logoTopMargin;

        private String secondSeparator;

        private int logoBottomMargin;

        private int privacyTextSize;

        private ImageView.ScaleType logoScaleType;

        private int privacyTextColor;

        private int navIconWidth;

        private int agreementColor;

        private ImageView.ScaleType navIconScaleType;

        private boolean dividerColor;

        private int navIconHeight;

        private boolean dividerWidth;

        private int navIconLeftMargin;

        private int privacyLeftMargin;

        private String navIconImage;

        private int privacyRightMargin;

        private int privacyTopMargin;

        private int statusBarColor;

        private int privacyBottomMargin;

        private int fillMode;

        private int paddingBottom;

        private int numberTextColor;

        private int numberTextSize;

        private int shadowStyle;

        private int selectedColor;

        private int numberLeftMargin;

        private String authPageInAnim;

        private int numberTopMargin;

        private int captionColor;

        private int numberBottomMargin;

        private String labelText2;

        private String loginButtonText;

        private int footerText2;

        private int loginButtonTextColor;

        private String hintText;

        private int loginButtonTextSize;

        private int maxLines;

        private boolean loginButtonTextBold;

        private String authPageOutAnim;

        private String loginButtonBackground;

        private String linkText;

        private int loginButtonTopMargin;

        private int navTitleTextSize;

        private int textColorPressed;

        private Typeface navTitleTypeface;

        private LifecycleCallback callback;

        private int lineSpacing;

        /**
         * A wrapper rather than a primitive, so it is null until setIconEnabled; every other field
         * has a usable zero default.
         */
        private Boolean navTitleBold;

        private ActionCallback listener;

        private int minHeight;

        private int navTitleColor;

        private int navHeight;

        private int loginButtonHeight;

        private int navBackgroundColor;

        private String switchText;

        private int loginButtonLeftMargin;

        private String navTitle;

        private int switchTextColor;

        private int loginButtonRightMargin;

        private Typeface switchTypeface;

        private String shadowDx;

        private int switchTextSize;

        private String checkBoxCheckedImage;

        private int switchTopMargin;

        private String checkBoxUncheckedImage;

        private String subtitle;

        private int switchBottomMargin;

        private int checkBoxWidth;

        private int elevation;

        private int iconAlign;

        private int checkBoxHeight;

        private int iconMargin;

        private boolean privacyChecked;

        private String hint;

        private String firstAgreementName;

        private int iconCount;

        private String firstAgreementUrl;

        private int iconFont;

        private String secondAgreementName;

        private int iconEnabled;

        private String secondAgreementUrl;

        private String pageBackground;

        private String thirdAgreementName;

        private String thirdAgreementUrl;

        private int sloganLeftMargin;

        private String fourthAgreementName;

        private int sloganTextSize;

        private String fourthAgreementUrl;

        private Typeface sloganTypeface;

        private String titleSize;

        private int sloganTopMargin;

        private String titleStyle;

        private int sloganTextColor;

        private String titleAlign;

        private String caption;

        private String logoImage;

        private String hintColor;

        private int logoHeight;

        private String privacyPrefix;

        private int logoWidth;

        private String privacySuffix;

        /**
         * Explicit defaults match Java's zero values, except lightStatusBar, defaultTextColor,
         * agreementTitleColor and defaultGravity, which match ViewStyle's own initial values.
         */
        private boolean immersive = false;

        private boolean sloganBold = false;

        private int shadowY = 0;

        private boolean lightStatusBar = true;

        private boolean maxTextLength = false;

        private boolean privacyWithBrackets = false;

        private boolean rippleStyle = false;

        private int defaultTextColor = Color.WHITE;

        private int agreementTitleColor = Color.BLACK;

        private int defaultGravity = 17;

        /**
         * Fields not given an initialiser start at 0, false or null. With setIconEnabled as the
         * only setter call, a build publishes those values, for example logoImage null and
         * logoWidth 0.
         */
        public Builder (){

        }

        /**
         * The parameter is a Boolean but the field is primitive, so passing null throws
         * NullPointerException during this call rather than at build().
         */
        public Builder setDefaultFlag(Boolean rippleStyle){
            this.rippleStyle = rippleStyle;
            return this;
        }

        /**
         * Writes pageBackground.
         */
        public Builder setPage(String pageBackground){
            this.pageBackground = pageBackground;
            return this;
        }

        /**
         * Feeds ViewStyle.sloganTypeface.
         */
        public static Typeface getShadowX(Builder builder){
            return  builder.sloganTypeface;
        }

        /**
         * Stores the first argument in authPageInAnim and the second in authPageOutAnim.
         */
        public Builder setLabelPair(String authPageInAnim, String authPageOutAnim) {
            this.authPageInAnim = authPageInAnim;
            this.authPageOutAnim = authPageOutAnim;
            return this;
        }

        public Builder setCaptionGroup(String titleSize, String titleStyle, String titleAlign, String caption, String hintColor) {
            this.titleSize = titleSize;
            this.titleStyle = titleStyle;
            this.titleAlign = titleAlign;
            this.caption = caption;
            this.hintColor = hintColor;
            return this;
        }

        /**
         * Feeds ViewStyle.thirdAgreementUrl.
         */
        public static String getSizeX(Builder builder) {
            return builder.thirdAgreementUrl;
        }

        /**
         * Feeds ViewStyle.sloganTopMargin.
         */
        public static int getLineHeight(Builder builder) {
            return builder.sloganTopMargin;
        }

        /**
         * Writes checkBoxCheckedImage, checkBoxUncheckedImage, checkBoxWidth and checkBoxHeight.
         */
        public Builder setHintInfo(String checkBoxCheckedImage, String checkBoxUncheckedImage, int checkBoxWidth, int checkBoxHeight) {
            this.checkBoxCheckedImage = checkBoxCheckedImage;
            this.checkBoxUncheckedImage = checkBoxUncheckedImage;
            this.checkBoxWidth = checkBoxWidth;
            this.checkBoxHeight = checkBoxHeight;
            return this;
        }

        /**
         * Writes loginButtonText, loginButtonTextColor, loginButtonTextSize and
         * loginButtonTextBold.
         */
        public Builder setTagInfo(String loginButtonText, int loginButtonTextColor, int loginButtonTextSize, boolean loginButtonTextBold) {
            this.loginButtonText = loginButtonText;
            this.loginButtonTextColor = loginButtonTextColor;
            this.loginButtonTextSize = loginButtonTextSize;
            this.loginButtonTextBold = loginButtonTextBold;
            return this;
        }

        /**
         * Feeds ViewStyle.fourthAgreementName.
         */
        public static String getTitle(Builder builder) {
            return builder.fourthAgreementName;
        }

        /**
         * Parameter order is image, height, left margin, width, scale type. setImageInfo takes
         * width before height, so ints copied between the two calls can land in the wrong field
         * without a compile error.
         */
        public Builder setTextInfo(String navIconImage, int navIconHeight, int navIconLeftMargin, int navIconWidth, ImageView.ScaleType navIconScaleType) {
            this.navIconImage = navIconImage;
            this.navIconHeight = navIconHeight;
            this.navIconLeftMargin = navIconLeftMargin;
            this.navIconWidth = navIconWidth;
            this.navIconScaleType = navIconScaleType;
            return this;
        }

        /**
         * Feeds ViewStyle.sloganBold.
         */
        public static boolean getUnderline(Builder builder) {
            return builder.sloganBold;
        }

        /**
         * Writes seven fields at once. This is the only setter for logoImage, logoWidth,
         * logoHeight, logoTopMargin, logoBottomMargin, logoLeftMargin and logoScaleType.
         */
        public Builder setImageInfo(String logoImage, int logoWidth, int logoHeight, int logoTopMargin, int logoBottomMargin, int logoLeftMargin, ImageView.ScaleType logoScaleType) {
            this.logoImage = logoImage;
            this.logoWidth = logoWidth;
            this.logoHeight = logoHeight;
            this.logoTopMargin = logoTopMargin;
            this.logoBottomMargin = logoBottomMargin;
            this.logoLeftMargin = logoLeftMargin;
            this.logoScaleType = logoScaleType;
            return this;
        }

        /**
         * Feeds ViewStyle.switchTopMargin.
         */
        public static int getIconTint(Builder builder) {
            return builder.switchTopMargin;
        }

        /**
         * Feeds ViewStyle.logoImage.
         */
        public static String getIconResName(Builder builder) {
            return builder.logoImage;
        }

        /**
         * Assigns positionally to hint, iconCount, iconFont, iconEnabled, iconAlign and
         * iconMargin. Swapping two of the five ints still compiles.
         */
        public Builder setTextMetrics(String hint, int iconCount, int iconFont, int iconEnabled, int iconAlign, int iconMargin) {
            this.hint = hint;
            this.iconCount = iconCount;
            this.iconFont = iconFont;
            this.iconEnabled = iconEnabled;
            this.iconAlign = iconAlign;
            this.iconMargin = iconMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.fourthAgreementUrl.
         */
        public static String getTitleColor(Builder builder) {
            return builder.fourthAgreementUrl;
        }

        /**
         * Feeds ViewStyle.logoHeight.
         */
        public static int getIconColor(Builder builder) {
            return builder.logoHeight;
        }

        /**
         * This is the only setter for switchText, switchTextColor, switchTextSize, switchTopMargin
         * and switchBottomMargin.
         */
        public Builder setIconInfo(String switchText, int switchTextColor, int switchTextSize, int switchTopMargin, int switchBottomMargin) {
            this.switchText = switchText;
            this.switchTextColor = switchTextColor;
            this.switchTextSize = switchTextSize;
            this.switchTopMargin = switchTopMargin;
            this.switchBottomMargin = switchBottomMargin;
            return this;
        }

        public static String getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        /**
         * Feeds ViewStyle.logoWidth.
         */
        public static int getShadowColor(Builder builder) {
            return builder.logoWidth;
        }

        /**
         * Takes elevation first, then subtitle.
         */
        public Builder setIconResource(int elevation, String subtitle) {
            this.elevation = elevation;
            this.subtitle = subtitle;
            return this;
        }

        public static String getTitleStyle(Builder builder) {
            return builder.titleStyle;
        }

        /**
         * Writes navTitleTextSize and navTitleBold. Autoboxing makes navTitleBold non-null, which
         * satisfies the precondition of build().
         */
        public Builder setIconEnabled(int navTitleTextSize, boolean navTitleBold) {
            this.navTitleTextSize = navTitleTextSize;
            this.navTitleBold = navTitleBold;
            return this;
        }

        /**
         * Feeds ViewStyle.logoLeftMargin.
         */
        public static int getGravity(Builder builder) {
            return builder.logoLeftMargin;
        }

        /**
         * Writes navTitleTypeface.
         */
        public Builder setTypeface(Typeface navTitleTypeface) {
            this.navTitleTypeface = navTitleTypeface;
            return this;
        }

        public static String getTitleAlign(Builder builder) {
            return builder.titleAlign;
        }

        /**
         * Held until build(), which publishes it for ViewStyle.getCallback(). Passing null clears
         * the published callback at the next build.
         */
        public Builder setCallback(LifecycleCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Feeds ViewStyle.logoTopMargin.
         */
        public static int getFooter(Builder builder) {
            return builder.logoTopMargin;
        }

        /**
         * Held until build(), which publishes it for ViewStyle.getListener().
         */
        public Builder setListener(ActionCallback listener) {
            this.listener = listener;
            return this;
        }

        public static String getCaption(Builder builder) {
            return builder.caption;
        }

        /**
         * Writes loginButtonLeftMargin and loginButtonRightMargin.
         */
        public Builder setPaddingPair(int loginButtonLeftMargin, int loginButtonRightMargin) {
            this.loginButtonLeftMargin = loginButtonLeftMargin;
            this.loginButtonRightMargin = loginButtonRightMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.logoBottomMargin.
         */
        public static int getFooterColor(Builder builder) {
            return builder.logoBottomMargin;
        }

        /**
         * Writes fillMode.
         */
        public Builder setLinkAlpha(int fillMode) {
            this.fillMode = fillMode;
            return this;
        }

        public static String getHintColor(Builder builder) {
            return builder.hintColor;
        }

        /**
         * Writes privacyTextSize, privacyTextColor and agreementColor.
         */
        public Builder setMarginTriple(int privacyTextSize, int privacyTextColor, int agreementColor) {
            this.privacyTextSize = privacyTextSize;
            this.privacyTextColor = privacyTextColor;
            this.agreementColor = agreementColor;
            return this;
        }

        /**
         * Feeds ViewStyle.logoScaleType.
         */
        public static ImageView.ScaleType getScaleType(Builder builder) {
            return builder.logoScaleType;
        }

        /**
         * Order is text colour, text size, left margin, top margin, then bold.
         */
        public Builder setBoxMetrics(int sloganTextColor, int sloganTextSize, int sloganLeftMargin, int sloganTopMargin, boolean sloganBold) {
            this.sloganTextColor = sloganTextColor;
            this.sloganTextSize = sloganTextSize;
            this.sloganLeftMargin = sloganLeftMargin;
            this.sloganTopMargin = sloganTopMargin;
            this.sloganBold = sloganBold;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyPrefix.
         */
        public static String getHintSize(Builder builder) {
            return builder.privacyPrefix;
        }

        /**
         * Writes navHeight.
         */
        public Builder setMode(int navHeight) {
            this.navHeight = navHeight;
            return this;
        }

        /**
         * Feeds ViewStyle.switchText.
         */
        public static String getIconName(Builder builder) {
            return builder.switchText;
        }

        /**
         * Writes switchTypeface; navTitleTypeface is set through setTypeface.
         */
        public Builder setFont(Typeface switchTypeface) {
            this.switchTypeface = switchTypeface;
            return this;
        }

        /**
         * Feeds ViewStyle.privacySuffix.
         */
        public static String getPadding(Builder builder) {
            return builder.privacySuffix;
        }

        /**
         * Writes navTitle.
         */
        public Builder setIconName(String navTitle) {
            this.navTitle = navTitle;
            return this;
        }

        /**
         * Writes firstAgreementName and firstAgreementUrl.
         */
        public Builder setLinkPair(String firstAgreementName, String firstAgreementUrl) {
            this.firstAgreementName = firstAgreementName;
            this.firstAgreementUrl = firstAgreementUrl;
            return this;
        }

        /**
         * Feeds ViewStyle.firstSeparator.
         */
        public static String getPaddingScale(Builder builder) {
            return builder.firstSeparator;
        }

        /**
         * Writes privacyWithBrackets.
         */
        public Builder setMarked(boolean privacyWithBrackets) {
            this.privacyWithBrackets = privacyWithBrackets;
            return this;
        }

        /**
         * Feeds ViewStyle.navIconScaleType.
         */
        public static ImageView.ScaleType getScaleMode(Builder builder) {
            return builder.navIconScaleType;
        }

        /**
         * Writes loginButtonTopMargin.
         */
        public Builder setTitleAlign(int loginButtonTopMargin) {
            this.loginButtonTopMargin = loginButtonTopMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.secondSeparator.
         */
        public static String getChecked(Builder builder) {
            return builder.secondSeparator;
        }

        /**
         * Writes linkText; the separate hintText field is not touched.
         */
        public Builder setHintText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        /**
         * Feeds ViewStyle.navIconHeight.
         */
        public static int getBadgeColor(Builder builder) {
            return builder.navIconHeight;
        }

        /**
         * Feeds ViewStyle.switchBottomMargin.
         */
        public static int getBackgroundColor(Builder builder) {
            return builder.switchBottomMargin;
        }

        /**
         * Writes secondAgreementName and secondAgreementUrl.
         */
        public Builder setFooterPair(String secondAgreementName, String secondAgreementUrl) {
            this.secondAgreementName = secondAgreementName;
            this.secondAgreementUrl = secondAgreementUrl;
            return this;
        }

        /**
         * Feeds ViewStyle.navIconWidth.
         */
        public static int getBadgeSize(Builder builder) {
            return builder.navIconWidth;
        }

        /**
         * Writes privacyChecked.
         */
        public Builder setChecked(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyTextSize.
         */
        public static int getLinkColor(Builder builder) {
            return builder.privacyTextSize;
        }

        /**
         * Writes textColorPressed.
         */
        public Builder setTitleSize(int textColorPressed) {
            this.textColorPressed = textColorPressed;
            return this;
        }

        /**
         * Feeds ViewStyle.navIconImage.
         */
        public static String getBadgeText(Builder builder) {
            return builder.navIconImage;
        }

        /**
         * Writes privacySuffix.
         */
        public Builder setBadgeText(String privacySuffix) {
            this.privacySuffix = privacySuffix;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyTextColor.
         */
        public static int getLinkStyle(Builder builder) {
            return builder.privacyTextColor;
        }

        /**
         * Writes thirdAgreementName and thirdAgreementUrl.
         */
        public Builder setCaptionPair(String thirdAgreementName, String thirdAgreementUrl) {
            this.thirdAgreementName = thirdAgreementName;
            this.thirdAgreementUrl = thirdAgreementUrl;
            return this;
        }

        public static int getLineSpacing(Builder builder) {
            return builder.lineSpacing;
        }

        /**
         * Writes loginButtonHeight.
         */
        public Builder setTitleColor(int loginButtonHeight) {
            this.loginButtonHeight = loginButtonHeight;
            return this;
        }

        /**
         * Feeds ViewStyle.agreementColor.
         */
        public static int getHintStyle(Builder builder) {
            return builder.agreementColor;
        }

        /**
         * Writes privacyPrefix.
         */
        public Builder setSubtitle(String privacyPrefix) {
            this.privacyPrefix = privacyPrefix;
            return this;
        }

        public static int getShadowY(Builder builder) {
            return builder.shadowY;
        }

        /**
         * Writes fourthAgreementName and fourthAgreementUrl.
         */
        public Builder setDividerPair(String fourthAgreementName, String fourthAgreementUrl) {
            this.fourthAgreementName = fourthAgreementName;
            this.fourthAgreementUrl = fourthAgreementUrl;
            return this;
        }

        public static boolean getDividerColor(Builder builder) {
            return builder.dividerColor;
        }

        /**
         * Writes paddingBottom.
         */
        public Builder setBorderColor(int paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        /**
         * Feeds ViewStyle.statusBarColor.
         */
        public static int getBoldTypeface(Builder builder) {
            return builder.statusBarColor;
        }

        /**
         * Writes shadowDx.
         */
        public Builder setCaptionText(String shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public static boolean getDividerWidth(Builder builder) {
            return builder.dividerWidth;
        }

        /**
         * Writes navBackgroundColor, the same field as setIconMarginAlt. Whichever of the two is
         * called last decides the value.
         */
        public Builder setRippleColor(int navBackgroundColor) {
            this.navBackgroundColor = navBackgroundColor;
            return this;
        }

        /**
         * Feeds ViewStyle.lightStatusBar.
         */
        public static boolean getPaddingRight(Builder builder) {
            return builder.lightStatusBar;
        }

        /**
         * Feeds ViewStyle.privacyLeftMargin.
         */
        public static int getDividerStyle(Builder builder) {
            return builder.privacyLeftMargin;
        }

        /**
         * Writes lineSpacing; iconAlign is set only through setTextMetrics.
         */
        public Builder setIconAlign(int lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public static int getPaddingBottom(Builder builder) {
            return builder.paddingBottom;
        }

        /**
         * Writes navTitleColor.
         */
        public Builder setIconMargin(int navTitleColor) {
            this.navTitleColor = navTitleColor;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyRightMargin.
         */
        public static int getBorderColor(Builder builder) {
            return builder.privacyRightMargin;
        }

        /**
         * Feeds ViewStyle.switchTextColor.
         */
        public static int getIconSize(Builder builder) {
            return builder.switchTextColor;
        }

        /**
         * Writes numberTopMargin.
         */
        public Builder setMarginLeft(int numberTopMargin) {
            this.numberTopMargin = numberTopMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyTopMargin.
         */
        public static int getBorderWidth(Builder builder) {
            return builder.privacyTopMargin;
        }

        /**
         * Feeds ViewStyle.numberTextColor.
         */
        public static int getHorizontalAlignment(Builder builder) {
            return builder.numberTextColor;
        }

        /**
         * Writes numberBottomMargin.
         */
        public Builder setMarginRight(int numberBottomMargin) {
            this.numberBottomMargin = numberBottomMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.privacyBottomMargin.
         */
        public static int getBorderStyle(Builder builder) {
            return builder.privacyBottomMargin;
        }

        /**
         * Feeds ViewStyle.numberTextSize.
         */
        public static int getHintText2(Builder builder) {
            return builder.numberTextSize;
        }

        /**
         * Writes numberTextColor.
         */
        public Builder setMaxWidth(int numberTextColor) {
            this.numberTextColor = numberTextColor;
            return this;
        }

        public static int getFillMode(Builder builder) {
            return builder.fillMode;
        }

        public static boolean getMaxTextLength(Builder builder) {
            return builder.maxTextLength;
        }

        public static int getIconAlign(Builder builder) {
            return builder.iconAlign;
        }

        /**
         * Writes numberLeftMargin.
         */
        public Builder setMargin(int numberLeftMargin) {
            this.numberLeftMargin = numberLeftMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.numberLeftMargin.
         */
        public static int getMinTextLength(Builder builder) {
            return builder.numberLeftMargin;
        }

        /**
         * Feeds ViewStyle.privacyWithBrackets.
         */
        public static boolean getRippleColor(Builder builder) {
            return builder.privacyWithBrackets;
        }

        public static LifecycleCallback getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Writes numberTextSize.
         */
        public Builder setMaxHeight(int numberTextSize) {
            this.numberTextSize = numberTextSize;
            return this;
        }

        /**
         * Feeds ViewStyle.numberTopMargin.
         */
        public static int getMarginLeft(Builder builder) {
            return builder.numberTopMargin;
        }

        public static boolean getRippleStyle(Builder builder) {
            return builder.rippleStyle;
        }

        public static ActionCallback getListener(Builder builder) {
            return builder.listener;
        }

        /**
         * Feeds ViewStyle.numberBottomMargin.
         */
        public static int getPaddingLeft(Builder builder) {
            return builder.numberBottomMargin;
        }

        public static int getSelectedColor(Builder builder) {
            return builder.selectedColor;
        }

        public static int getIconMargin(Builder builder) {
            return builder.iconMargin;
        }

        /**
         * Feeds ViewStyle.loginButtonText.
         */
        public static String getText(Builder builder) {
            return builder.loginButtonText;
        }

        /**
         * Feeds ViewStyle.authPageInAnim.
         */
        public static String getSelectedStyle(Builder builder) {
            return builder.authPageInAnim;
        }

        /**
         * Writes privacyTopMargin.
         */
        public Builder setEnabledAlpha(int privacyTopMargin) {
            this.privacyTopMargin = privacyTopMargin;
            return this;
        }

        public static int getShadowStyle(Builder builder) {
            return builder.shadowStyle;
        }

        /**
         * Feeds ViewStyle.loginButtonTextColor.
         */
        public static int getMarginTop(Builder builder) {
            return builder.loginButtonTextColor;
        }

        /**
         * Writes privacyBottomMargin.
         */
        public Builder setPressedAlpha(int privacyBottomMargin) {
            this.privacyBottomMargin = privacyBottomMargin;
            return this;
        }

        public static int getCaptionColor(Builder builder) {
            return builder.captionColor;
        }

        public static String getLinkText(Builder builder) {
            return builder.linkText;
        }

        /**
         * Feeds ViewStyle.loginButtonTextSize.
         */
        public static int getPaddingTop(Builder builder) {
            return builder.loginButtonTextSize;
        }

        /**
         * Writes shadowStyle; defaultGravity changes only through setShadowColors.
         */
        public Builder setDefaultGravity(int shadowStyle) {
            this.shadowStyle = shadowStyle;
            return this;
        }

        /**
         * Feeds ViewStyle.navTitleTextSize.
         */
        public static int getMinWidth(Builder builder) {
            return builder.navTitleTextSize;
        }

        /**
         * Feeds ViewStyle.loginButtonTextBold.
         */
        public static boolean getBold(Builder builder) {
            return builder.loginButtonTextBold;
        }

        /**
         * Writes navBackgroundColor, shared with setRippleColor, so the last call wins.
         */
        public Builder setIconMarginAlt(int navBackgroundColor) {
            this.navBackgroundColor = navBackgroundColor;
            return this;
        }

        /**
         * Feeds ViewStyle.navTitleTypeface.
         */
        public static Typeface getTypefaceAlt(Builder builder) {
            return builder.navTitleTypeface;
        }

        /**
         * Writes immersive.
         */
        public Builder setVisible(boolean immersive) {
            this.immersive = immersive;
            return this;
        }

        /**
         * Feeds ViewStyle.switchTypeface, not navTitleTypeface.
         */
        public static Typeface getTypeface(Builder builder) {
            return builder.switchTypeface;
        }

        /**
         * Writes sloganTypeface.
         */
        public Builder setBoldTypeface(Typeface sloganTypeface) {
            this.sloganTypeface = sloganTypeface;
            return this;
        }

        public static String getHintText(Builder builder) {
            return builder.hintText;
        }

        /**
         * Writes loginButtonBackground.
         */
        public Builder setHintLabel(String loginButtonBackground) {
            this.loginButtonBackground = loginButtonBackground;
            return this;
        }

        /**
         * The only getter returning a wrapper type. It returns null until setIconEnabled, and the
         * constructor unboxes the result.
         */
        public static Boolean getEnabled(Builder builder) {
            return builder.navTitleBold;
        }

        /**
         * Writes firstSeparator and secondSeparator.
         */
        public Builder setNamePair(String firstSeparator, String secondSeparator) {
            this.firstSeparator = firstSeparator;
            this.secondSeparator = secondSeparator;
            return this;
        }

        /**
         * Feeds ViewStyle.loginButtonBackground.
         */
        public static String getTextSize(Builder builder) {
            return builder.loginButtonBackground;
        }

        /**
         * Writes maxTextLength.
         */
        public Builder setClickable(boolean maxTextLength) {
            this.maxTextLength = maxTextLength;
            return this;
        }

        public static int getMaxLines(Builder builder) {
            return builder.maxLines;
        }

        /**
         * Writes shadowY; the maxLines field is left as it is.
         */
        public Builder setMaxLines(int shadowY) {
            this.shadowY = shadowY;
            return this;
        }

        /**
         * Feeds ViewStyle.navTitleColor.
         */
        public static int getMaxWidth(Builder builder) {
            return builder.navTitleColor;
        }

        /**
         * Writes privacyLeftMargin and privacyRightMargin.
         */
        public Builder setShadowPair(int privacyLeftMargin, int privacyRightMargin) {
            this.privacyLeftMargin = privacyLeftMargin;
            this.privacyRightMargin = privacyRightMargin;
            return this;
        }

        /**
         * Feeds ViewStyle.loginButtonTopMargin.
         */
        public static int getTextColor(Builder builder) {
            return builder.loginButtonTopMargin;
        }

        /**
         * Writes statusBarColor and lightStatusBar. This is the only way to move lightStatusBar off
         * its true default.
         */
        public Builder setLineOption(int statusBarColor, boolean lightStatusBar) {
            this.statusBarColor = statusBarColor;
            this.lightStatusBar = lightStatusBar;
            return this;
        }

        public static int getTextColorPressed(Builder builder) {
            return builder.textColorPressed;
        }

        /**
         * Writes agreementTitleColor and defaultGravity. defaultTextColor is not among the
         * parameters.
         */
        public Builder setShadowColors(int agreementTitleColor, int defaultGravity) {
            this.agreementTitleColor = agreementTitleColor;
            this.defaultGravity = defaultGravity;
            return this;
        }

        public static int getMinHeight(Builder builder) {
            return builder.minHeight;
        }

        public static boolean getVisible(Builder builder) {
            return builder.immersive;
        }

        /**
         * Feeds ViewStyle.loginButtonHeight.
         */
        public static int getMaxHeight(Builder builder) {
            return builder.loginButtonHeight;
        }

        /**
         * Feeds ViewStyle.navTitle.
         */
        public static String getTitleText(Builder builder) {
            return builder.navTitle;
        }

        /**
         * Feeds ViewStyle.loginButtonLeftMargin.
         */
        public static int getGravityValue(Builder builder) {
            return builder.loginButtonLeftMargin;
        }

        /**
         * Feeds ViewStyle.loginButtonRightMargin.
         */
        public static int getShadowRadius(Builder builder) {
            return builder.loginButtonRightMargin;
        }

        public static String getShadowDx(Builder builder) {
            return builder.shadowDx;
        }

        /**
         * Feeds ViewStyle.checkBoxCheckedImage.
         */
        public static String getClickable(Builder builder) {
            return builder.checkBoxCheckedImage;
        }

        /**
         * Feeds ViewStyle.checkBoxUncheckedImage.
         */
        public static String getTagText(Builder builder) {
            return builder.checkBoxUncheckedImage;
        }

        /**
         * Feeds ViewStyle.checkBoxWidth.
         */
        public static int getCaptionText(Builder builder) {
            return builder.checkBoxWidth;
        }

        /**
         * Feeds ViewStyle.checkBoxHeight.
         */
        public static int getMarginBottom(Builder builder) {
            return builder.checkBoxHeight;
        }

        /**
         * Feeds ViewStyle.privacyChecked.
         */
        public static boolean getMarginEnd(Builder builder) {
            return builder.privacyChecked;
        }

        /**
         * Feeds ViewStyle.firstAgreementName.
         */
        public static String getTagX(Builder builder) {
            return builder.firstAgreementName;
        }

        /**
         * Feeds ViewStyle.sloganLeftMargin.
         */
        public static int getTextAlignX(Builder builder) {
            return builder.sloganLeftMargin;
        }

        /**
         * Feeds ViewStyle.firstAgreementUrl.
         */
        public static String getIconWidth(Builder builder) {
            return builder.firstAgreementUrl;
        }

        /**
         * Feeds ViewStyle.sloganTextColor.
         */
        public static int getTextStyle(Builder builder) {
            return builder.sloganTextColor;
        }

        /**
         * Feeds ViewStyle.secondAgreementName.
         */
        public static String getSelected(Builder builder) {
            return builder.secondAgreementName;
        }

        /**
         * Feeds ViewStyle.sloganTextSize.
         */
        public static int getTextAlignY(Builder builder) {
            return builder.sloganTextSize;
        }

        /**
         * Feeds ViewStyle.secondAgreementUrl.
         */
        public static String getLabel(Builder builder) {
            return builder.secondAgreementUrl;
        }

        /**
         * Feeds ViewStyle.navHeight.
         */
        public static int getMode(Builder builder) {
            return builder.navHeight;
        }

        /**
         * Feeds ViewStyle.thirdAgreementName.
         */
        public static String getEllipsize(Builder builder) {
            return builder.thirdAgreementName;
        }

        /**
         * Feeds ViewStyle.switchTextSize.
         */
        public static int getIconScale(Builder builder) {
            return builder.switchTextSize;
        }

        public static String getHint(Builder builder) {
            return builder.hint;
        }

        public static int getIconCount(Builder builder) {
            return builder.iconCount;
        }

        public static int getIconFont(Builder builder) {
            return builder.iconFont;
        }

        public static int getIconEnabled(Builder builder) {
            return builder.iconEnabled;
        }

        /**
         * Feeds ViewStyle.pageBackground.
         */
        public static String getTextPadding(Builder builder) {
            return builder.pageBackground;
        }

        /**
         * Feeds ViewStyle.navIconLeftMargin.
         */
        public static int getSelectedColor2(Builder builder) {
            return builder.navIconLeftMargin;
        }

        public static String getLabelText2(Builder builder) {
            return builder.labelText2;
        }

        public static int getFooterText2(Builder builder) {
            return builder.footerText2;
        }

        /**
         * Feeds ViewStyle.authPageOutAnim.
         */
        public static String getItalic(Builder builder) {
            return builder.authPageOutAnim;
        }

        /**
         * Feeds ViewStyle.navBackgroundColor, whichever of its two setters ran last.
         */
        public static int getAlpha(Builder builder) {
            return builder.navBackgroundColor;
        }

        public static int getDefaultTextColor(Builder builder) {
            return builder.defaultTextColor;
        }

        /**
         * Feeds ViewStyle.agreementTitleColor, not a background colour.
         */
        public static int getDefaultBackgroundColor(Builder builder) {
            return builder.agreementTitleColor;
        }

        public static int getDefaultGravity(Builder builder) {
            return builder.defaultGravity;
        }

        public static String getSubtitle(Builder builder) {
            return builder.subtitle;
        }

        public static int getElevation(Builder builder) {
            return builder.elevation;
        }

        /**
         * Each call reruns the constructor and republishes this Builder's current values. Setter
         * calls made after a build reach the statics only when build is called again, and another
         * Builder's build overwrites them.
         */
        public ViewStyle build(){
            return new ViewStyle(this);
        }
    }

}
