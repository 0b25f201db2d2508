/*
 * Collects appearance settings (colours, sizes, margins, texts, image names, typefaces and a
 * callback) into class-wide static fields that a fluent builder fills. A caller chains
 * StyleBuilder setters, each storing its arguments into private builder fields and returning the
 * same builder, then calls build. The Style constructor copies the builder's values into the
 * statics, most of them through the builder's static getters and the popup group by reading
 * builder fields directly. Because every field of Style is static, each build replaces what the
 * previous build stored, and the returned object carries no state of its own.
 */
package com.cyvalio.sdk.core.style;

import android.graphics.Typeface;
import android.widget.ImageView;
import com.cyvalio.sdk.core.callback.LifecycleCallback;

/**
 * Static fields that the constructor never assigns keep their initialiser or the Java default
 * (null, 0 or false) across builds, while all the others are rewritten on each build, even when
 * the matching setter was skipped.
 */
public class Style {
    /**
     * Written by every build from the value given to setConfig, so it becomes null again when a
     * later builder skips setConfig; getConfig() at the end of the class returns it.
     */
    public static LifecycleCallback config;
    /**
     * Primitive here while the builder keeps a boxed Boolean, so the constructor unboxes the
     * builder's value when it copies it.
     */
    public static boolean dialogAtBottom;
    public static int marginTop;
    /**
     * switchText and the four int fields after it are filled by one setMargins call, and the
     * constructor reads them back through getTitle, getMarginStart, getPaddingStart, getMarginEnd
     * and getPaddingEnd in that order.
     */
    public static String switchText;
    public static int switchTextColor;
    public static int switchTextSize;
    public static int switchTopMargin;
    public static int switchBottomMargin;
    /**
     * Set by setFontTypeface; setTypeface writes navTitleTypeface instead.
     */
    public static Typeface switchTypeface;
    /**
     * textColor, backgroundColor, label, lineSpacing, gravity and minHeight all come from the
     * single setLayout call; setTextColor and setBackgroundColor write navTitleColor and
     * navBackgroundColor instead of these.
     */
    public static int textColor;
    public static int backgroundColor;
    public static String label;
    public static int lineSpacing;
    /**
     * Reached only through the third argument of setLayout; setGravity stores numberTextColor.
     */
    public static int gravity;
    /**
     * Reached only through the fourth argument of setLayout; setMinHeight stores numberLeftMargin.
     */
    public static int minHeight;
    /**
     * Comes from the third argument of setBorder.
     */
    public static int sloganLeftMargin;
    /**
     * Colour, size, top margin and bold flag of the slogan come from setBorder, whose argument
     * order is colour, size, left margin, top margin, bold; the typeface is the one slogan value
     * set on its own, through setBoldTypeface.
     */
    public static int sloganTextColor;
    public static int sloganTextSize;
    public static Typeface sloganTypeface;
    public static int sloganTopMargin;
    public static boolean sloganBold;
    public static String iconUrl;
    /**
     * Set by setPadding and read back through getWidth.
     */
    public static int width;
    public static String hint;
    /**
     * The logo group is filled by setImage and copied back through getText, getRadius,
     * getImageWidth, getImageHeight, getImageScaleType, getImagePadding and getImageMargin;
     * getImageHeight is the one that yields logoLeftMargin.
     */
    public static String logoImage;
    public static int logoHeight;
    public static int logoWidth;
    public static int logoLeftMargin;
    public static ImageView.ScaleType logoScaleType;
    public static int logoTopMargin;
    public static int logoBottomMargin;
    /**
     * Filled by setButton together with the nav icon image, width, height and scale type, and read
     * back through getBorderWidth, which has no link to setBorderWidth (that setter stores
     * privacyBottomMargin).
     */
    public static int navIconLeftMargin;
    /**
     * Comes from the last argument of setButton. It is kept apart from logoScaleType, so the logo
     * and the nav icon can scale differently.
     */
    public static ImageView.ScaleType navIconScaleType;
    public static int navIconWidth;
    public static int navIconHeight;
    public static String navIconImage;
    public static int iconTint;
    public static String buttonLabel;
    /**
     * startColor and endColor are set as a pair by setGradient; gradientColor further down is a
     * separate field.
     */
    public static int startColor;
    public static int endColor;
    /**
     * A build that skips setShadowColor writes the builder's default of 0 here, clearing any
     * colour left by an earlier build.
     */
    public static int shadowColor;
    /**
     * The initialiser only holds until the first build; from then on this mirrors the builder's
     * value, copied through getShadowRadius.
     */
    public static int statusBarColor = -1;
    /**
     * Copied from the builder through getShadowEnabled, and like statusBarColor it is replaced by
     * setShadow's second argument.
     */
    public static boolean lightStatusBar = true;

    /**
     * lineWidth, alignment, ellipsize, maxLines, minLines and lineCount each have a one-argument
     * setter of the same name; build copies whatever is stored, with no range check, so 0 ends up
     * here for any setter that was skipped.
     */
    public static int lineWidth;
    public static int alignment;
    public static int ellipsize;
    /**
     * The builder starts this at false, so a build without setUnderlineEnabled writes false.
     */
    public static boolean underlineEnabled;
    public static int maxLines;
    public static int minLines;
    public static int lineCount;
    /**
     * Text, colour, size and bold flag of the login button arrive together from setLabel and are
     * copied back through getFontPath, getFontWeight, getFontStyle and getItalicEnabled.
     */
    public static String loginButtonText;
    public static int loginButtonTextColor;
    public static int loginButtonTextSize;
    public static boolean loginButtonTextBold;
    public static String fontName;
    public static int letterSpacing;
    public static int wordSpacing;
    public static int paddingTop;
    public static int paddingBottom;
    /**
     * Both login button side margins come from setSize and are copied back through getPaddingLeft
     * and getPaddingRight.
     */
    public static int loginButtonLeftMargin;
    public static int loginButtonRightMargin;
    public static String hintColor;
    /**
     * The checked and unchecked image names and the box width and height come from setHints and
     * are copied back through getPlaceholderText, getErrorText, getErrorColor and getErrorSize.
     */
    public static String checkBoxCheckedImage;
    public static String checkBoxUncheckedImage;
    public static int checkBoxWidth;
    public static int checkBoxHeight;
    public static boolean errorEnabled;
    /**
     * subtitle, caption, header and footer each pair a text with a colour held as a String, filled
     * two at a time by setSubtitle, setCaption, setHeader and setFooter.
     */
    public static String subtitle;
    public static String subtitleColor;
    public static String captionText;
    public static String captionColor;
    public static String headerText;
    public static String headerColor;
    public static String footerText;
    public static String footerColor;
    /**
     * The four directional icon URLs and bottomText come from one setIcons call, in the order
     * left, right, top, bottom, then the text.
     */
    public static String leftIconUrl;
    public static String rightIconUrl;
    public static String topIconUrl;
    public static String bottomIconUrl;
    public static String bottomText;

    public static String secondaryText;
    public static String secondaryLabel;
    /**
     * Both separators are set by setPrimaryText and copied through getPrimaryText and
     * getPrimaryLabel.
     */
    public static String firstSeparator;
    public static String secondSeparator;
    /**
     * Size, text colour and agreement colour of the privacy text come from setColors in that order
     * and return through getDividerWidth, getDividerHeight and getDividerColor.
     */
    public static int privacyTextSize;
    public static int privacyTextColor;
    public static int agreementColor;
    public static boolean dividerEnabled;
    public static boolean shadowVisible;
    /**
     * elevation and elevationColor are set as a pair by setElevation.
     */
    public static int elevation;
    public static int elevationColor;
    public static int alpha;
    public static int foregroundColor;
    public static int highlightColor;
    public static boolean rippleEnabled;
    /**
     * setIconInfo fills dimension, dimensionUnit, dimensionScale and dimensionLabel in one call.
     */
    public static int dimension;
    public static String dimensionUnit;
    public static int dimensionScale;
    public static String dimensionLabel;
    /**
     * setIconRes fills the resource id, colour string, dp size and path together.
     */
    public static int iconResId;
    public static String iconColor;
    public static int iconSizeDp;
    public static String iconPath;
    public static int rippleColor;
    public static String iconName;
    /**
     * Set by setOpacity.
     */
    public static int navTitleTextSize;
    /**
     * Copied from the builder through getDisplayTypeface.
     */
    public static Typeface navTitleTypeface;
    /**
     * Second argument of setOpacity, copied through getFillEnabled.
     */
    public static boolean navTitleBold;

    public static int borderColor;
    public static int borderStyle;
    /**
     * Starts at -1, and each build replaces it with the builder's gradientColor, which also starts
     * at -1.
     */
    public static int gradientColor = -1;
    /**
     * Static and builder start from the same value, so a build that skips setTextShadow leaves
     * this unchanged; the constructor reads it through getTextShadowColor.
     */
    public static int agreementTitleColor = -16777216;
    /**
     * Changed together with agreementTitleColor through setTextShadow.
     */
    public static int textGravity = 17;
    /**
     * One-key login popup (CtLoginPopup and the China Mobile popup in OperatorAuth). The card,
     * number bottom margin, slogan bottom margin, third and fourth agreement and privacy animation
     * have no builder setter and keep their defaults.
     */
    public static String dialogBackground;
    /**
     * dialogWidth and dialogHeight come from setWindowSize, width first.
     */
    public static int dialogWidth;
    public static int dialogHeight;
    public static String cardImage;
    public static int cardRadius;
    /**
     * Set by setBackgroundColor; the layout background colour is the separate backgroundColor
     * field.
     */
    public static int navBackgroundColor;
    /**
     * Set by setHeight.
     */
    public static int navHeight;
    public static String navTitle;
    /**
     * Set by setTextColor.
     */
    public static int navTitleColor;
    /**
     * Set by setGravity.
     */
    public static int numberTextColor;
    /**
     * Set by setMaxHeight.
     */
    public static int numberTextSize;
    /**
     * Set by setLabelHeight.
     */
    public static int numberTopMargin;
    /**
     * Set by setMinHeight.
     */
    public static int numberLeftMargin;
    /**
     * Set by setFlag2.
     */
    public static boolean numberBold;
    public static int numberBottomMargin;
    public static int sloganMarginBottom;
    /**
     * Set by setButtonBackground.
     */
    public static String loginButtonBackground;
    /**
     * Set by setMarginStart.
     */
    public static int loginButtonTopMargin;
    /**
     * Set by setMarginEnd.
     */
    public static int loginButtonHeight;
    /**
     * Set by setCheckBoxChecked.
     */
    public static boolean privacyChecked;
    /**
     * Set by setSubmitText; privacySuffix below comes from setFooterText.
     */
    public static String privacyPrefix;
    public static String firstAgreementName;
    public static String firstAgreementUrl;
    public static String secondAgreementName;
    public static String secondAgreementUrl;
    public static String thirdAgreementName;
    public static String thirdAgreementUrl;
    public static String fourthAgreementName;
    public static String fourthAgreementUrl;
    public static String privacySuffix;
    /**
     * privacyLeftMargin and privacyRightMargin come from setIconSize, left first.
     */
    public static int privacyLeftMargin;
    public static int privacyRightMargin;
    public static int privacyBottomMargin;
    /**
     * Set by setStrokeWidth.
     */
    public static int privacyTopMargin;
    public static boolean privacyWithBrackets;
    public static String privacyAnimation;
    public static boolean privacyAnimationEnabled;
    /**
     * Every setter stores its arguments as given, with no checks, and returns this so calls can be
     * chained; a setter called twice keeps only the last values. Nothing reaches the Style statics
     * until build.
     */
    public static class StyleBuilder {
        private LifecycleCallback config;
        /**
         * Stays null until setFlag is called with a value, and the constructor unboxes it into the
         * primitive static field.
         */
        private Boolean dialogAtBottom;
        private int marginTop;
        private String switchText;
        private int switchTextColor;
        private int switchTextSize;
        private int switchTopMargin;
        private int switchBottomMargin;
        private Typeface switchTypeface;
        private int textColor;
        private int backgroundColor;
        private String label;
        private int lineSpacing;
        private int gravity;
        private int minHeight;
        private int sloganLeftMargin;
        private int sloganTextColor;
        private int sloganTextSize;
        private Typeface sloganTypeface;
        private int sloganTopMargin;
        private boolean sloganBold;
        private String iconUrl;
        private int width;
        private String hint;
        private String logoImage;
        private int logoHeight;
        private int logoWidth;
        private int logoLeftMargin;
        private ImageView.ScaleType logoScaleType;
        private int logoTopMargin;
        private int logoBottomMargin;
        private int navIconLeftMargin;
        private ImageView.ScaleType navIconScaleType;
        private int navIconWidth;
        private int navIconHeight;
        private String navIconImage;
        private int iconTint;
        private String buttonLabel;
        private int startColor;
        private int endColor;
        private int shadowColor = 0;
        /**
         * These initialisers are what build writes when the matching setter is skipped; every
         * other builder field falls back to 0, null or false.
         */
        private int statusBarColor = -1;
        private boolean lightStatusBar = true;
        private int lineWidth;
        private int alignment;
        private int ellipsize;
        private boolean underlineEnabled = false;
        private int maxLines;
        private int minLines;
        private int lineCount;
        private String loginButtonText;
        private int loginButtonTextColor;
        private int loginButtonTextSize;
        private boolean loginButtonTextBold;
        private String fontName;
        private int letterSpacing;
        private int wordSpacing;
        private int paddingTop;
        private int paddingBottom;
        private int loginButtonLeftMargin;
        private int loginButtonRightMargin;
        private String hintColor;
        private String checkBoxCheckedImage;
        private String checkBoxUncheckedImage;
        private int checkBoxWidth;
        private int checkBoxHeight;
        private boolean errorEnabled;
        private String subtitle;
        private String subtitleColor;
        private String captionText;
        private String captionColor;
        private String headerText;
        private String headerColor;
        private String footerText;
        private String footerColor;
        private String leftIconUrl;
        private String rightIconUrl;
        private String topIconUrl;
        private String bottomIconUrl;
        private String bottomText;

        private String secondaryText;
        private String secondaryLabel;
        private String firstSeparator;
        private String secondSeparator;
        private int privacyTextSize;
        private int privacyTextColor;
        private int agreementColor;
        private boolean dividerEnabled;

        private boolean shadowVisible;
        private int elevation;
        private int elevationColor;
        private int alpha;
        private int foregroundColor;
        private int highlightColor;
        private boolean rippleEnabled = false;
        private int dimension;
        private String dimensionUnit;
        private int dimensionScale;
        private String dimensionLabel;
        private int iconResId;
        private String iconColor;
        private int iconSizeDp;
        private String iconPath;
        private int rippleColor;
        private String iconName;

        private int navTitleTextSize;
        private Typeface navTitleTypeface;
        private boolean navTitleBold;

        private int borderColor;
        private int borderStyle;
        private int gradientColor = -1;
        private int agreementTitleColor = -16777216; //Bu da Color.BLACK

        private int textGravity = 17;
        /**
         * This field and those after it feed the popup block at the end of the Style constructor,
         * which reads them directly instead of through static getters.
         */
        private String dialogBackground;
        private int dialogWidth;
        private int dialogHeight;
        private int navBackgroundColor;
        private int navHeight;
        private String navTitle;
        private int navTitleColor;
        private int numberTextColor;
        private int numberTextSize;
        private int numberTopMargin;
        private int numberLeftMargin;
        private boolean numberBold;
        private String loginButtonBackground;
        private int loginButtonTopMargin;
        private int loginButtonHeight;
        private boolean privacyChecked;
        private String privacyPrefix;
        private String firstAgreementName;
        private String firstAgreementUrl;
        private String secondAgreementName;
        private String secondAgreementUrl;
        private String privacySuffix;
        private int privacyLeftMargin;
        private int privacyRightMargin;
        private int privacyBottomMargin;
        private int privacyTopMargin;
        private boolean privacyWithBrackets;

        // One-key login popup: 弹窗背景、尺寸、导航栏、号码、登录按钮、隐私协议
        public StyleBuilder setBackgroundName(String dialogBackground) {
            // Kept as a String; the popup colour setter is setBackgroundColor, which stores
            // navBackgroundColor.
            this.dialogBackground = dialogBackground; return this;
        }
        public StyleBuilder setWindowSize(int dialogWidth, int dialogHeight) {
            // Width first, then height; build copies both straight into Style.dialogWidth and
            // Style.dialogHeight.
            this.dialogWidth = dialogWidth; this.dialogHeight = dialogHeight; return this;
        }
        public StyleBuilder setBackgroundColor(int navBackgroundColor) {
            // Stores the nav bar colour; backgroundColor only changes through the last argument of
            // setLayout.
            this.navBackgroundColor = navBackgroundColor; return this;
        }
        public StyleBuilder setHeight(int navHeight) {
            // Stores navHeight.
            this.navHeight = navHeight; return this;
        }
        public StyleBuilder setTitleText(String navTitle) {
            this.navTitle = navTitle; return this;
        }
        public StyleBuilder setTextColor(int navTitleColor) {
            // Stores navTitleColor; textColor only changes through the fifth argument of
            // setLayout.
            this.navTitleColor = navTitleColor; return this;
        }
        public StyleBuilder setGravity(int numberTextColor) {
            // Stores the number text colour; the gravity field is set by the third argument of
            // setLayout.
            this.numberTextColor = numberTextColor; return this;
        }
        public StyleBuilder setMaxHeight(int numberTextSize) {
            // Stores the number text size.
            this.numberTextSize = numberTextSize; return this;
        }
        public StyleBuilder setLabelHeight(int numberTopMargin) {
            // Stores the number top margin.
            this.numberTopMargin = numberTopMargin; return this;
        }
        public StyleBuilder setMinHeight(int numberLeftMargin) {
            // Stores the number left margin; the minHeight field is set by the fourth argument of
            // setLayout.
            this.numberLeftMargin = numberLeftMargin; return this;
        }
        public StyleBuilder setFlag2(boolean numberBold) {
            // Stores whether the number is bold.
            this.numberBold = numberBold; return this;
        }
        public StyleBuilder setButtonBackground(String loginButtonBackground) {
            // Stores the login button background as a String.
            this.loginButtonBackground = loginButtonBackground; return this;
        }
        public StyleBuilder setMarginStart(int loginButtonTopMargin) {
            // Stores the login button top margin.
            this.loginButtonTopMargin = loginButtonTopMargin; return this;
        }
        public StyleBuilder setMarginEnd(int loginButtonHeight) {
            // Stores the login button height.
            this.loginButtonHeight = loginButtonHeight; return this;
        }
        /**
         * Whether agreement names are shown in 《》.
         */
        public StyleBuilder setCheckBoxVisible(boolean privacyWithBrackets) {
            this.privacyWithBrackets = privacyWithBrackets; return this;
        }
        public StyleBuilder setCheckBoxChecked(boolean privacyChecked) {
            // Stores the starting checked state of the privacy box.
            this.privacyChecked = privacyChecked; return this;
        }
        public StyleBuilder setSubmitText(String privacyPrefix) {
            // Stores the text placed before the agreement names.
            this.privacyPrefix = privacyPrefix; return this;
        }
        public StyleBuilder setPrivacyLink1(String firstAgreementName, String firstAgreementUrl) {
            // Name and URL are stored as a pair, so calling this again replaces both, even when
            // one of them is passed as null.
            this.firstAgreementName = firstAgreementName; this.firstAgreementUrl = firstAgreementUrl; return this;
        }
        public StyleBuilder setPrivacyLink2(String secondAgreementName, String secondAgreementUrl) {
            // Same pairing as setPrivacyLink1, for the second agreement.
            this.secondAgreementName = secondAgreementName; this.secondAgreementUrl = secondAgreementUrl; return this;
        }
        public StyleBuilder setFooterText(String privacySuffix) {
            // Stores privacySuffix; setFooter is a separate setter that fills footerText and
            // footerColor.
            this.privacySuffix = privacySuffix; return this;
        }
        public StyleBuilder setIconSize(int privacyLeftMargin, int privacyRightMargin) {
            // Left margin first, then right.
            this.privacyLeftMargin = privacyLeftMargin; this.privacyRightMargin = privacyRightMargin; return this;
        }
        /**
         * Non-zero pins the privacy row to the bottom of the popup.
         */
        public StyleBuilder setBorderWidth(int privacyBottomMargin) {
            this.privacyBottomMargin = privacyBottomMargin; return this;
        }
        public StyleBuilder setStrokeWidth(int privacyTopMargin) {
            // Stores privacyTopMargin.
            this.privacyTopMargin = privacyTopMargin; return this;
        }

        public StyleBuilder setPadding(int width) {
            // Stores width.
            this.width = width; return this;
        }

        /**
         * Writes loginButtonLeftMargin and loginButtonRightMargin, nothing size-related.
         */
        public StyleBuilder setSize(int loginButtonLeftMargin, int loginButtonRightMargin) {
            this.loginButtonLeftMargin = loginButtonLeftMargin; this.loginButtonRightMargin = loginButtonRightMargin; return this;
        }

        public StyleBuilder setColors(int privacyTextSize, int privacyTextColor, int agreementColor) {
            // Order is size, text colour, agreement colour; for example setColors(12, grey, blue)
            // leaves privacyTextSize 12, privacyTextColor grey and agreementColor blue.
            this.privacyTextSize = privacyTextSize; this.privacyTextColor = privacyTextColor; this.agreementColor = agreementColor; return this;
        }

        public StyleBuilder setBorder(int sloganTextColor, int sloganTextSize, int sloganLeftMargin, int sloganTopMargin, boolean sloganBold) {
            // Argument order is colour, size, left margin, top margin, bold; every call replaces
            // all five slogan values at once.
            this.sloganTextColor = sloganTextColor; this.sloganTextSize = sloganTextSize; this.sloganLeftMargin = sloganLeftMargin; this.sloganTopMargin = sloganTopMargin; this.sloganBold = sloganBold; return this;
        }
        public StyleBuilder setIconInfo(int dimension, String dimensionUnit, int dimensionScale, String dimensionLabel) {
            // Fills all four dimension fields at once.
            this.dimension = dimension; this.dimensionUnit = dimensionUnit; this.dimensionScale = dimensionScale; this.dimensionLabel = dimensionLabel; return this;
        }
        public StyleBuilder setOpacity(int navTitleTextSize, boolean navTitleBold) {
            // First argument is the nav title text size, second its bold flag.
            this.navTitleTextSize = navTitleTextSize; this.navTitleBold = navTitleBold; return this;
        }
        /**
         * Writes navTitleTypeface. switchTypeface is set by setFontTypeface and sloganTypeface by
         * setBoldTypeface.
         */
        public StyleBuilder setTypeface(Typeface navTitleTypeface) {
            this.navTitleTypeface = navTitleTypeface; return this;
        }
        public StyleBuilder setConfig(LifecycleCallback config) {
            // The reference is stored as given and reaches Style.config only when build runs.
            this.config = config; return this;
        }

        public StyleBuilder setFlag(Boolean dialogAtBottom) {
            // A null here, or skipping this call, leaves the field null, and the constructor's
            // unboxing then throws a NullPointerException during build.
            this.dialogAtBottom = dialogAtBottom; return this;
        }

        /**
         * Stores into hint. The switchText field is taken from setMargins.
         */
        public StyleBuilder setTitle(String hint) {
            this.hint = hint; return this;
        }

        public StyleBuilder setMargins(String switchText, int switchTextColor, int switchTextSize, int switchTopMargin, int switchBottomMargin) {
            // Order is text, colour, size, top margin, bottom margin, all five replaced on each
            // call.
            this.switchText = switchText; this.switchTextColor = switchTextColor; this.switchTextSize = switchTextSize; this.switchTopMargin = switchTopMargin; this.switchBottomMargin = switchBottomMargin; return this;
        }

        public StyleBuilder setLayout(String label, int lineSpacing, int gravity, int minHeight, int textColor, int backgroundColor) {
            // Order is label, line spacing, gravity, min height, text colour, background colour;
            // setLayout("Hi", 4, 1, 40, red, white) stores lineSpacing 4, gravity 1 and minHeight
            // 40.
            this.label = label; this.lineSpacing = lineSpacing; this.gravity = gravity; this.minHeight = minHeight; this.textColor = textColor; this.backgroundColor = backgroundColor; return this;
        }
        public StyleBuilder setImage(String logoImage, int logoWidth, int logoHeight, int logoTopMargin, int logoBottomMargin, int logoLeftMargin, ImageView.ScaleType logoScaleType) {
            // Width comes before height here, and the margins go top, bottom, left; the scale type
            // applies to the logo only.
            this.logoImage = logoImage; this.logoWidth = logoWidth; this.logoHeight = logoHeight; this.logoTopMargin = logoTopMargin; this.logoBottomMargin = logoBottomMargin; this.logoLeftMargin = logoLeftMargin; this.logoScaleType = logoScaleType; return this;
        }

        public StyleBuilder setButton(String navIconImage, int navIconWidth, int navIconHeight, int navIconLeftMargin, ImageView.ScaleType navIconScaleType) {
            // Order is image, width, height, left margin, scale type for the nav icon.
            this.navIconImage = navIconImage; this.navIconWidth = navIconWidth; this.navIconHeight = navIconHeight; this.navIconLeftMargin = navIconLeftMargin; this.navIconScaleType = navIconScaleType; return this;
        }

        public StyleBuilder setLabel(String loginButtonText, int loginButtonTextColor, int loginButtonTextSize, boolean loginButtonTextBold) {
            // Order is text, colour, size, bold.
            this.loginButtonText = loginButtonText; this.loginButtonTextColor = loginButtonTextColor; this.loginButtonTextSize = loginButtonTextSize; this.loginButtonTextBold = loginButtonTextBold; return this;
        }

        public StyleBuilder setPrimaryText(String firstSeparator, String secondSeparator) {
            // Stores firstSeparator and secondSeparator.
            this.firstSeparator = firstSeparator; this.secondSeparator = secondSeparator; return this;
        }

        public StyleBuilder setHints(String checkBoxCheckedImage, String checkBoxUncheckedImage, int checkBoxWidth, int checkBoxHeight) {
            // Order is checked image, unchecked image, width, height.
            this.checkBoxCheckedImage = checkBoxCheckedImage; this.checkBoxUncheckedImage = checkBoxUncheckedImage; this.checkBoxWidth = checkBoxWidth; this.checkBoxHeight = checkBoxHeight; return this;
        }

        public StyleBuilder setIcons(String leftIconUrl, String rightIconUrl, String topIconUrl, String bottomIconUrl, String bottomText) {
            // All five values are replaced on each call, so omitted icons must be passed as null
            // explicitly.
            this.leftIconUrl = leftIconUrl; this.rightIconUrl = rightIconUrl; this.topIconUrl = topIconUrl; this.bottomIconUrl = bottomIconUrl; this.bottomText = bottomText; return this;
        }

        public StyleBuilder setUnderlineEnabled(boolean underlineEnabled) {
            this.underlineEnabled = underlineEnabled; return this;
        }

        public Style build() {
            // Each call makes a new Style whose constructor overwrites the class-wide fields with
            // this builder's current values; the builder stays usable, so changing a setter and
            // building again replaces the statics once more.
            return new Style(this);
        }

        public StyleBuilder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor; return this;
        }
        public StyleBuilder setGradient(int startColor, int endColor) {
            // Start colour first, then end colour.
            this.startColor = startColor; this.endColor = endColor; return this;
        }
        public StyleBuilder setIconRes(int iconResId, String iconColor, int iconSizeDp, String iconPath) {
            // Order is resource id, colour string, dp size, path.
            this.iconResId = iconResId; this.iconColor = iconColor; this.iconSizeDp = iconSizeDp; this.iconPath = iconPath; return this;
        }
        /**
         * Without this call statusBarColor stays -1 and lightStatusBar stays true. shadowColor has
         * its own setter and defaults to 0.
         */
        public StyleBuilder setShadow(int statusBarColor, boolean lightStatusBar) {
            this.statusBarColor = statusBarColor; this.lightStatusBar = lightStatusBar; return this;
        }
        public StyleBuilder setBoldTypeface(Typeface sloganTypeface) {
            // Stores the slogan typeface.
            this.sloganTypeface = sloganTypeface; return this;
        }
        public StyleBuilder setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl; return this;
        }
        public StyleBuilder setSubtitle(String subtitle, String subtitleColor) {
            // Text first, then its colour as a String.
            this.subtitle = subtitle; this.subtitleColor = subtitleColor; return this;
        }

        public StyleBuilder setRippleEnabled(boolean rippleEnabled) {
            this.rippleEnabled = rippleEnabled; return this;
        }
        public StyleBuilder setShadowColor(int shadowColor) {
            // Without this call build writes 0 here.
            this.shadowColor = shadowColor; return this;
        }

        public StyleBuilder setElevation(int elevation, int elevationColor) {
            // Elevation first, then its colour.
            this.elevation = elevation; this.elevationColor = elevationColor; return this;
        }
        public StyleBuilder setFontTypeface(Typeface switchTypeface) {
            this.switchTypeface = switchTypeface; return this;
        }
        public StyleBuilder setFontName(String fontName) {
            this.fontName = fontName; return this;
        }
        public StyleBuilder setCaption(String captionText, String captionColor) {
            // Text first, then its colour as a String.
            this.captionText = captionText; this.captionColor = captionColor; return this;
        }
        public StyleBuilder setErrorEnabled(boolean errorEnabled) {
            this.errorEnabled = errorEnabled; return this;
        }
        public StyleBuilder setIconTint(int iconTint) {
            this.iconTint = iconTint; return this;
        }

        /**
         * Also replaces the text gravity. Calling it only to change the title colour still
         * overwrites the default of 17, so pass the gravity wanted as well.
         */
        public StyleBuilder setTextShadow(int agreementTitleColor, int textGravity) {
            this.agreementTitleColor = agreementTitleColor; this.textGravity = textGravity; return this;
        }
        public StyleBuilder setButtonLabel(String buttonLabel) {
            this.buttonLabel = buttonLabel; return this;
        }

        public StyleBuilder setHeader(String headerText, String headerColor) {
            // Text first, then its colour as a String.
            this.headerText = headerText; this.headerColor = headerColor; return this;
        }
        public StyleBuilder setLetterSpacing(int letterSpacing) {
            this.letterSpacing = letterSpacing; return this;
        }
        public StyleBuilder setIconName(String iconName) {
            this.iconName = iconName; return this;
        }
        public StyleBuilder setFooter(String footerText, String footerColor) {
            // Stores footerText and footerColor, not privacySuffix.
            this.footerText = footerText; this.footerColor = footerColor; return this;
        }
        public StyleBuilder setWordSpacing(int wordSpacing) {
            this.wordSpacing = wordSpacing; return this;
        }
        public StyleBuilder setSecondaryLabel(String secondaryLabel) {
            this.secondaryLabel = secondaryLabel; return this;
        }
        public StyleBuilder setPaddingBottom(int paddingBottom) {
            // Stores paddingBottom only.
            this.paddingBottom = paddingBottom; return this;
        }
        public StyleBuilder setSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText; return this;
        }
        public StyleBuilder setLineWidth(int lineWidth) {
            this.lineWidth = lineWidth; return this;
        }
        public StyleBuilder setHintColor(String hintColor) {
            this.hintColor = hintColor; return this;
        }
        public StyleBuilder setBorderStyle(int borderStyle) {
            this.borderStyle = borderStyle; return this;
        }
        public StyleBuilder setMarginTop(int marginTop) {
            // Stores marginTop, which build copies through getMarginTop.
            this.marginTop = marginTop; return this;
        }
        public StyleBuilder setBorderColor(int borderColor) {
            this.borderColor = borderColor; return this;
        }
        public StyleBuilder setMinLines(int minLines) {
            this.minLines = minLines; return this;
        }
        public StyleBuilder setLineCount(int lineCount) {
            this.lineCount = lineCount; return this;
        }
        public StyleBuilder setAlignment(int alignment) {
            this.alignment = alignment; return this;
        }
        public StyleBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines; return this;
        }
        public StyleBuilder setEllipsize(int ellipsize) {
            this.ellipsize = ellipsize; return this;
        }
        public StyleBuilder setAlpha(int alpha) {
            // Stored as an int with no range check.
            this.alpha = alpha; return this;
        }
        public StyleBuilder setForegroundColor(int foregroundColor) {
            this.foregroundColor = foregroundColor; return this;
        }
        public StyleBuilder setRippleColor(int rippleColor) {
            this.rippleColor = rippleColor; return this;
        }

        /**
         * The getters are static and take the builder as an argument so the Style constructor can
         * read its private state; each returns the stored field unchanged, and a null builder
         * throws a NullPointerException.
         */
        public static LifecycleCallback getConfig(StyleBuilder builder) {
            return builder.config;
        }

        public static Boolean getFlag(StyleBuilder builder) {
            // Returns the boxed value, which may be null.
            return builder.dialogAtBottom;
        }

        public static int getMarginTop(StyleBuilder builder) {
            return builder.marginTop;
        }

        public static String getTitle(StyleBuilder builder) {
            // Returns switchText, while setTitle stores hint, so the two do not round-trip.
            return builder.switchText;
        }

        public static int getMarginStart(StyleBuilder builder) {
            // Returns the switch text colour.
            return builder.switchTextColor;
        }

        public static int getPaddingStart(StyleBuilder builder) {
            // Returns the switch text size.
            return builder.switchTextSize;
        }

        public static int getMarginEnd(StyleBuilder builder) {
            // Returns the switch top margin.
            return builder.switchTopMargin;
        }

        public static int getPaddingEnd(StyleBuilder builder) {
            // Returns the switch bottom margin.
            return builder.switchBottomMargin;
        }

        public static Typeface getTypeface(StyleBuilder builder) {
            // Returns switchTypeface, while setTypeface stores navTitleTypeface.
            return builder.switchTypeface;
        }

        public static int getTextColor(StyleBuilder builder) {
            return builder.textColor;
        }

        public static int getBackgroundColor(StyleBuilder builder) {
            return builder.backgroundColor;
        }

        public static String getLabel(StyleBuilder builder) {
            return builder.label;
        }

        public static int getLineSpacing(StyleBuilder builder) {
            return builder.lineSpacing;
        }

        public static int getGravity(StyleBuilder builder) {
            return builder.gravity;
        }

        public static int getMinHeight(StyleBuilder builder) {
            return builder.minHeight;
        }

        public static int getMaxHeight(StyleBuilder builder) {
            // Returns sloganLeftMargin, while setMaxHeight stores numberTextSize.
            return builder.sloganLeftMargin;
        }

        public static int getIconSize(StyleBuilder builder) {
            // Returns sloganTextColor, while setIconSize stores the privacy margins.
            return builder.sloganTextColor;
        }

        public static int getStrokeWidth(StyleBuilder builder) {
            // Returns sloganTextSize, while setStrokeWidth stores privacyTopMargin.
            return builder.sloganTextSize;
        }

        public static Typeface getBoldTypeface(StyleBuilder builder) {
            return builder.sloganTypeface;
        }

        public static int getCornerRadius(StyleBuilder builder) {
            // Returns the slogan top margin.
            return builder.sloganTopMargin;
        }

        public static boolean getClipEnabled(StyleBuilder builder) {
            // Returns the slogan bold flag.
            return builder.sloganBold;
        }

        public static String getIconUrl(StyleBuilder builder) {
            return builder.iconUrl;
        }

        public static int getWidth(StyleBuilder builder) {
            return builder.width;
        }

        public static String getHint(StyleBuilder builder) {
            return builder.hint;
        }

        public static String getText(StyleBuilder builder) {
            // Returns the logo image name.
            return builder.logoImage;
        }

        public static int getRadius(StyleBuilder builder) {
            // Returns the logo height.
            return builder.logoHeight;
        }

        public static int getImageWidth(StyleBuilder builder) {
            return builder.logoWidth;
        }

        public static int getImageHeight(StyleBuilder builder) {
            // Returns the logo left margin.
            return builder.logoLeftMargin;
        }

        public static ImageView.ScaleType getImageScaleType(StyleBuilder builder) {
            return builder.logoScaleType;
        }

        public static int getImagePadding(StyleBuilder builder) {
            // Returns the logo top margin.
            return builder.logoTopMargin;
        }

        public static int getImageMargin(StyleBuilder builder) {
            // Returns the logo bottom margin.
            return builder.logoBottomMargin;
        }

        public static int getBorderWidth(StyleBuilder builder) {
            // Returns the nav icon left margin.
            return builder.navIconLeftMargin;
        }

        public static ImageView.ScaleType getScaleType(StyleBuilder builder) {
            return builder.navIconScaleType;
        }

        public static int getButtonWidth(StyleBuilder builder) {
            return builder.navIconWidth;
        }

        public static int getButtonHeight(StyleBuilder builder) {
            return builder.navIconHeight;
        }

        public static String getButtonText(StyleBuilder builder) {
            // Returns the nav icon image name.
            return builder.navIconImage;
        }

        public static int getIconTint(StyleBuilder builder) {
            return builder.iconTint;
        }

        public static String getButtonLabel(StyleBuilder builder) {
            return builder.buttonLabel;
        }

        public static int getStartColor(StyleBuilder builder) {
            return builder.startColor;
        }

        public static int getEndColor(StyleBuilder builder) {
            return builder.endColor;
        }

        public static int getShadowColor(StyleBuilder builder) {
            return builder.shadowColor;
        }

        public static int getShadowRadius(StyleBuilder builder) {
            // Returns statusBarColor, -1 unless setShadow changed it.
            return builder.statusBarColor;
        }

        public static boolean getShadowEnabled(StyleBuilder builder) {
            // Returns lightStatusBar, true unless setShadow changed it.
            return builder.lightStatusBar;
        }

        public static int getLineWidth(StyleBuilder builder) {
            return builder.lineWidth;
        }

        public static int getAlignment(StyleBuilder builder) {
            return builder.alignment;
        }

        public static int getEllipsize(StyleBuilder builder) {
            return builder.ellipsize;
        }

        public static boolean getUnderlineEnabled(StyleBuilder builder) {
            return builder.underlineEnabled;
        }

        public static int getMaxLines(StyleBuilder builder) {
            return builder.maxLines;
        }

        public static int getMinLines(StyleBuilder builder) {
            return builder.minLines;
        }

        public static int getLineCount(StyleBuilder builder) {
            return builder.lineCount;
        }

        public static String getFontPath(StyleBuilder builder) {
            // Returns the login button text.
            return builder.loginButtonText;
        }

        public static int getFontWeight(StyleBuilder builder) {
            // Returns the login button text colour.
            return builder.loginButtonTextColor;
        }

        public static int getFontStyle(StyleBuilder builder) {
            // Returns the login button text size.
            return builder.loginButtonTextSize;
        }

        public static boolean getItalicEnabled(StyleBuilder builder) {
            // Returns the login button bold flag.
            return builder.loginButtonTextBold;
        }

        public static String getFontName(StyleBuilder builder) {
            return builder.fontName;
        }

        public static int getLetterSpacing(StyleBuilder builder) {
            return builder.letterSpacing;
        }

        public static int getWordSpacing(StyleBuilder builder) {
            return builder.wordSpacing;
        }

        public static int getPaddingTop(StyleBuilder builder) {
            return builder.paddingTop;
        }

        public static int getPaddingBottom(StyleBuilder builder) {
            return builder.paddingBottom;
        }

        public static int getPaddingLeft(StyleBuilder builder) {
            // Returns the login button left margin.
            return builder.loginButtonLeftMargin;
        }

        public static int getPaddingRight(StyleBuilder builder) {
            // Returns the login button right margin.
            return builder.loginButtonRightMargin;
        }

        public static String getHintColor(StyleBuilder builder) {
            return builder.hintColor;
        }

        public static String getPlaceholderText(StyleBuilder builder) {
            // Returns the checked box image name.
            return builder.checkBoxCheckedImage;
        }

        public static String getErrorText(StyleBuilder builder) {
            // Returns the unchecked box image name.
            return builder.checkBoxUncheckedImage;
        }

        public static int getErrorColor(StyleBuilder builder) {
            // Returns the box width.
            return builder.checkBoxWidth;
        }

        public static int getErrorSize(StyleBuilder builder) {
            // Returns the box height.
            return builder.checkBoxHeight;
        }

        public static boolean getErrorEnabled(StyleBuilder builder) {
            return builder.errorEnabled;
        }

        public static String getSubtitle(StyleBuilder builder) {
            return builder.subtitle;
        }

        public static String getSubtitleColor(StyleBuilder builder) {
            return builder.subtitleColor;
        }

        public static String getCaptionText(StyleBuilder builder) {
            return builder.captionText;
        }

        public static String getCaptionColor(StyleBuilder builder) {
            return builder.captionColor;
        }

        public static String getHeaderText(StyleBuilder builder) {
            return builder.headerText;
        }

        public static String getHeaderColor(StyleBuilder builder) {
            return builder.headerColor;
        }

        public static String getFooterText(StyleBuilder builder) {
            return builder.footerText;
        }

        public static String getFooterColor(StyleBuilder builder) {
            return builder.footerColor;
        }

        public static String getLeftIconUrl(StyleBuilder builder) {
            return builder.leftIconUrl;
        }

        public static String getRightIconUrl(StyleBuilder builder) {
            return builder.rightIconUrl;
        }

        public static String getTopIconUrl(StyleBuilder builder) {
            return builder.topIconUrl;
        }

        public static String getBottomIconUrl(StyleBuilder builder) {
            return builder.bottomIconUrl;
        }

        public static String getBottomText(StyleBuilder builder) {
            return builder.bottomText;
        }

        public static String getSecondaryText(StyleBuilder builder) {
            return builder.secondaryText;
        }

        public static String getSecondaryLabel(StyleBuilder builder) {
            return builder.secondaryLabel;
        }

        public static String getPrimaryText(StyleBuilder builder) {
            // Returns the first separator.
            return builder.firstSeparator;
        }

        public static String getPrimaryLabel(StyleBuilder builder) {
            // Returns the second separator.
            return builder.secondSeparator;
        }

        public static int getDividerWidth(StyleBuilder builder) {
            // Returns the privacy text size.
            return builder.privacyTextSize;
        }

        public static int getDividerHeight(StyleBuilder builder) {
            // Returns the privacy text colour.
            return builder.privacyTextColor;
        }

        public static int getDividerColor(StyleBuilder builder) {
            // Returns the agreement colour.
            return builder.agreementColor;
        }

        public static boolean getDividerEnabled(StyleBuilder builder) {
            return builder.dividerEnabled;
        }

        public static boolean getShadowVisible(StyleBuilder builder) {
            return builder.shadowVisible;
        }

        public static int getElevation(StyleBuilder builder) {
            return builder.elevation;
        }

        public static int getElevationColor(StyleBuilder builder) {
            return builder.elevationColor;
        }

        public static int getAlpha(StyleBuilder builder) {
            return builder.alpha;
        }

        public static int getForegroundColor(StyleBuilder builder) {
            return builder.foregroundColor;
        }

        public static int getHighlightColor(StyleBuilder builder) {
            return builder.highlightColor;
        }

        public static boolean getRippleEnabled(StyleBuilder builder) {
            return builder.rippleEnabled;
        }

        public static int getDimension(StyleBuilder builder) {
            return builder.dimension;
        }

        public static String getDimensionUnit(StyleBuilder builder) {
            return builder.dimensionUnit;
        }

        public static int getDimensionScale(StyleBuilder builder) {
            return builder.dimensionScale;
        }

        public static String getDimensionLabel(StyleBuilder builder) {
            return builder.dimensionLabel;
        }

        public static int getIconResId(StyleBuilder builder) {
            return builder.iconResId;
        }

        public static String getIconColor(StyleBuilder builder) {
            return builder.iconColor;
        }

        public static int getIconSizeDp(StyleBuilder builder) {
            return builder.iconSizeDp;
        }

        public static String getIconPath(StyleBuilder builder) {
            return builder.iconPath;
        }

        public static int getRippleColor(StyleBuilder builder) {
            return builder.rippleColor;
        }

        public static String getIconName(StyleBuilder builder) {
            return builder.iconName;
        }

        public static int getOpacity(StyleBuilder builder) {
            // Returns the nav title text size.
            return builder.navTitleTextSize;
        }

        public static Typeface getDisplayTypeface(StyleBuilder builder) {
            // Returns the nav title typeface.
            return builder.navTitleTypeface;
        }

        public static boolean getFillEnabled(StyleBuilder builder) {
            // Returns the nav title bold flag.
            return builder.navTitleBold;
        }

        public static int getBorderColor(StyleBuilder builder) {
            return builder.borderColor;
        }

        public static int getBorderStyle(StyleBuilder builder) {
            return builder.borderStyle;
        }

        public static int getGradientColor(StyleBuilder builder) {
            // Returns the builder's gradientColor, -1 from its initialiser.
            return builder.gradientColor;
        }

        public static int getTextShadowColor(StyleBuilder builder) {
            // Returns agreementTitleColor.
            return builder.agreementTitleColor;
        }

        public static int getTextGravity(StyleBuilder builder) {
            return builder.textGravity;
        }
    }

    /**
     * Every this.x here names a static field, so the values land on the class; the most recently
     * built Style decides what every reader sees.
     */
    public Style(StyleBuilder builder) {
        this.config = StyleBuilder.getConfig(builder);
        // Unboxes the builder's Boolean, so a builder without a non-null setFlag value throws a
        // NullPointerException here and the fields below are not copied.
        this.dialogAtBottom = StyleBuilder.getFlag(builder);
        this.marginTop = StyleBuilder.getMarginTop(builder);
        this.switchText = StyleBuilder.getTitle(builder);
        this.switchTextColor = StyleBuilder.getMarginStart(builder);
        this.switchTextSize = StyleBuilder.getPaddingStart(builder);
        this.switchTopMargin = StyleBuilder.getMarginEnd(builder);
        this.switchBottomMargin = StyleBuilder.getPaddingEnd(builder);
        this.switchTypeface = StyleBuilder.getTypeface(builder);
        this.textColor = StyleBuilder.getTextColor(builder);
        this.backgroundColor = StyleBuilder.getBackgroundColor(builder);
        this.label = StyleBuilder.getLabel(builder);
        this.lineSpacing = StyleBuilder.getLineSpacing(builder);
        this.gravity = StyleBuilder.getGravity(builder);
        this.minHeight = StyleBuilder.getMinHeight(builder);
        // The slogan group is read through getters whose names differ from the fields, for example
        // getMaxHeight for sloganLeftMargin.
        this.sloganLeftMargin = StyleBuilder.getMaxHeight(builder);
        this.sloganTextColor = StyleBuilder.getIconSize(builder);
        this.sloganTextSize = StyleBuilder.getStrokeWidth(builder);
        this.sloganTypeface = StyleBuilder.getBoldTypeface(builder);
        this.sloganTopMargin = StyleBuilder.getCornerRadius(builder);
        this.sloganBold = StyleBuilder.getClipEnabled(builder);
        this.iconUrl = StyleBuilder.getIconUrl(builder);
        this.width = StyleBuilder.getWidth(builder);
        this.hint = StyleBuilder.getHint(builder);
        this.logoImage = StyleBuilder.getText(builder);
        this.logoHeight = StyleBuilder.getRadius(builder);
        this.logoWidth = StyleBuilder.getImageWidth(builder);
        this.logoLeftMargin = StyleBuilder.getImageHeight(builder);
        this.logoScaleType = StyleBuilder.getImageScaleType(builder);
        this.logoTopMargin = StyleBuilder.getImagePadding(builder);
        this.logoBottomMargin = StyleBuilder.getImageMargin(builder);
        this.navIconLeftMargin = StyleBuilder.getBorderWidth(builder);
        this.navIconScaleType = StyleBuilder.getScaleType(builder);
        this.navIconWidth = StyleBuilder.getButtonWidth(builder);
        this.navIconHeight = StyleBuilder.getButtonHeight(builder);
        this.navIconImage = StyleBuilder.getButtonText(builder);
        this.iconTint = StyleBuilder.getIconTint(builder);
        this.buttonLabel = StyleBuilder.getButtonLabel(builder);
        this.startColor = StyleBuilder.getStartColor(builder);
        this.endColor = StyleBuilder.getEndColor(builder);
        this.shadowColor = StyleBuilder.getShadowColor(builder);
        // Copies the builder's -1 and true defaults when setShadow was not called, resetting
        // whatever an earlier build stored.
        this.statusBarColor = StyleBuilder.getShadowRadius(builder);
        this.lightStatusBar = StyleBuilder.getShadowEnabled(builder);
        this.lineWidth = StyleBuilder.getLineWidth(builder);
        this.alignment = StyleBuilder.getAlignment(builder);
        this.ellipsize = StyleBuilder.getEllipsize(builder);
        this.underlineEnabled = StyleBuilder.getUnderlineEnabled(builder);
        this.maxLines = StyleBuilder.getMaxLines(builder);
        this.minLines = StyleBuilder.getMinLines(builder);
        this.lineCount = StyleBuilder.getLineCount(builder);
        this.loginButtonText = StyleBuilder.getFontPath(builder);
        this.loginButtonTextColor = StyleBuilder.getFontWeight(builder);
        this.loginButtonTextSize = StyleBuilder.getFontStyle(builder);
        this.loginButtonTextBold = StyleBuilder.getItalicEnabled(builder);
        this.fontName = StyleBuilder.getFontName(builder);
        this.letterSpacing = StyleBuilder.getLetterSpacing(builder);
        this.wordSpacing = StyleBuilder.getWordSpacing(builder);
        this.paddingTop = StyleBuilder.getPaddingTop(builder);
        this.paddingBottom = StyleBuilder.getPaddingBottom(builder);
        this.loginButtonLeftMargin = StyleBuilder.getPaddingLeft(builder);
        this.loginButtonRightMargin = StyleBuilder.getPaddingRight(builder);
        this.hintColor = StyleBuilder.getHintColor(builder);
        this.checkBoxCheckedImage = StyleBuilder.getPlaceholderText(builder);
        this.checkBoxUncheckedImage = StyleBuilder.getErrorText(builder);
        this.checkBoxWidth = StyleBuilder.getErrorColor(builder);
        this.checkBoxHeight = StyleBuilder.getErrorSize(builder);
        this.errorEnabled = StyleBuilder.getErrorEnabled(builder);
        this.subtitle = StyleBuilder.getSubtitle(builder);
        this.subtitleColor = StyleBuilder.getSubtitleColor(builder);
        this.captionText = StyleBuilder.getCaptionText(builder);
        this.captionColor = StyleBuilder.getCaptionColor(builder);
        this.headerText = StyleBuilder.getHeaderText(builder);
        this.headerColor = StyleBuilder.getHeaderColor(builder);
        this.footerText = StyleBuilder.getFooterText(builder);
        this.footerColor = StyleBuilder.getFooterColor(builder);
        this.leftIconUrl = StyleBuilder.getLeftIconUrl(builder);
        this.rightIconUrl = StyleBuilder.getRightIconUrl(builder);
        this.topIconUrl = StyleBuilder.getTopIconUrl(builder);
        this.bottomIconUrl = StyleBuilder.getBottomIconUrl(builder);
        this.bottomText = StyleBuilder.getBottomText(builder);
        this.secondaryText = StyleBuilder.getSecondaryText(builder);
        this.secondaryLabel = StyleBuilder.getSecondaryLabel(builder);
        this.firstSeparator = StyleBuilder.getPrimaryText(builder);
        this.secondSeparator = StyleBuilder.getPrimaryLabel(builder);
        this.privacyTextSize = StyleBuilder.getDividerWidth(builder);
        this.privacyTextColor = StyleBuilder.getDividerHeight(builder);
        this.agreementColor = StyleBuilder.getDividerColor(builder);
        this.dividerEnabled = StyleBuilder.getDividerEnabled(builder);
        this.shadowVisible = StyleBuilder.getShadowVisible(builder);
        this.elevation = StyleBuilder.getElevation(builder);
        this.elevationColor = StyleBuilder.getElevationColor(builder);
        this.alpha = StyleBuilder.getAlpha(builder);
        this.foregroundColor = StyleBuilder.getForegroundColor(builder);
        this.highlightColor = StyleBuilder.getHighlightColor(builder);
        this.rippleEnabled = StyleBuilder.getRippleEnabled(builder);
        this.dimension = StyleBuilder.getDimension(builder);
        this.dimensionUnit = StyleBuilder.getDimensionUnit(builder);
        this.dimensionScale = StyleBuilder.getDimensionScale(builder);
        this.dimensionLabel = StyleBuilder.getDimensionLabel(builder);
        this.iconResId = StyleBuilder.getIconResId(builder);
        this.iconColor = StyleBuilder.getIconColor(builder);
        this.iconSizeDp = StyleBuilder.getIconSizeDp(builder);
        this.iconPath = StyleBuilder.getIconPath(builder);
        this.rippleColor = StyleBuilder.getRippleColor(builder);
        this.iconName = StyleBuilder.getIconName(builder);
        this.navTitleTextSize = StyleBuilder.getOpacity(builder);
        this.navTitleTypeface = StyleBuilder.getDisplayTypeface(builder);
        this.navTitleBold = StyleBuilder.getFillEnabled(builder);
        this.borderColor = StyleBuilder.getBorderColor(builder);
        this.borderStyle = StyleBuilder.getBorderStyle(builder);
        // gradientColor and agreementTitleColor are copied unchanged, so a builder left at its
        // initialisers writes -1 and the same colour value the static already held.
        this.gradientColor = StyleBuilder.getGradientColor(builder);
        this.agreementTitleColor = StyleBuilder.getTextShadowColor(builder);
        this.textGravity = StyleBuilder.getTextGravity(builder);
        // The popup group reads builder fields directly, which Java allows because StyleBuilder is
        // nested in Style; it writes different statics from the block above, so the two blocks
        // could run in either order.
        Style.dialogBackground = builder.dialogBackground;
        Style.dialogWidth = builder.dialogWidth;
        Style.dialogHeight = builder.dialogHeight;
        Style.navBackgroundColor = builder.navBackgroundColor;
        Style.navHeight = builder.navHeight;
        Style.navTitle = builder.navTitle;
        Style.navTitleColor = builder.navTitleColor;
        Style.numberTextColor = builder.numberTextColor;
        Style.numberTextSize = builder.numberTextSize;
        Style.numberTopMargin = builder.numberTopMargin;
        Style.numberLeftMargin = builder.numberLeftMargin;
        Style.numberBold = builder.numberBold;
        Style.loginButtonBackground = builder.loginButtonBackground;
        Style.loginButtonTopMargin = builder.loginButtonTopMargin;
        Style.loginButtonHeight = builder.loginButtonHeight;
        // Copied like the rest, so a later build without setCheckBoxChecked resets the box to
        // unchecked.
        Style.privacyChecked = builder.privacyChecked;
        Style.privacyPrefix = builder.privacyPrefix;
        Style.firstAgreementName = builder.firstAgreementName;
        Style.firstAgreementUrl = builder.firstAgreementUrl;
        Style.secondAgreementName = builder.secondAgreementName;
        Style.secondAgreementUrl = builder.secondAgreementUrl;
        Style.privacySuffix = builder.privacySuffix;
        Style.privacyLeftMargin = builder.privacyLeftMargin;
        Style.privacyRightMargin = builder.privacyRightMargin;
        Style.privacyBottomMargin = builder.privacyBottomMargin;
        Style.privacyTopMargin = builder.privacyTopMargin;
        Style.privacyWithBrackets = builder.privacyWithBrackets;

    }
    /**
     * Returns the callback stored by the latest build, or null before any build or when that
     * builder had no config; StyleBuilder.getConfig is a different method that reads one builder.
     */
    public static LifecycleCallback getConfig() {
        return config;
    }

}
