package com.cyvalio.sdk.core.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import com.cyvalio.sdk.core.callback.ActionCallback;
import com.cyvalio.sdk.core.callback.LifecycleCallback;

/**
 * All style state lives in static fields, so every ViewStyle instance reads and writes the same
 * values. Each construction overwrites all of them, and the most recent build() decides what any
 * reader sees.
 */
public class ViewStyle {

    public static int marginLeft;

    public static int captionColor;

    public static int paddingLeft;

    public static String labelText2;

    public static String text;

    public static int footerText2;

    public static int marginTop;

    public static String hintText;

    public static int paddingTop;

    public static int maxLines;

    public static boolean bold;

    public static String italic;

    public static String textSize;

    public static String linkText;

    public static int textColor;

    public static int minWidth;

    public static int textColorPressed;

    public static Typeface typefaceAlt;

    public static int lineSpacing;

    public static boolean enabled;

    public static int minHeight;

    public static int maxWidth;

    public static int maxHeight;

    public static int alpha;

    public static int gravityValue;

    /**
     * These three initial values hold only until the first build(). The Builder starts from the
     * same values, so a Builder that leaves them alone keeps them after building.
     */
    public static int defaultTextColor = Color.WHITE;

    public static int shadowRadius;

    public static int defaultBackgroundColor = Color.BLACK;

    public static String shadowDx;

    public static int defaultGravity = 17;

    public static String clickable;

    public static int elevation;

    public static String tagText;

    public static String subtitle;

    public static int captionText;

    public static String titleText;

    public static int marginBottom;

    public static String badgeText;

    public static boolean marginEnd;

    public static int badgeColor;

    public static String tagX;

    public static int selectedColor2;

    public static String iconWidth;

    public static int badgeSize;

    public static String selected;

    public static ImageView.ScaleType scaleMode;

    public static String label;

    public static String hint;

    public static String ellipsize;

    public static int iconCount;

    public static String sizeX;

    public static int iconFont;

    public static LifecycleCallback callback;

    public static String title;

    public static int iconEnabled;

    public static ActionCallback listener;

    public static String titleColor;

    public static int iconAlign;

    public static int mode;

    public static String titleSize;

    public static int iconMargin;

    public static String iconName;

    public static String titleStyle;

    public static String iconResName;

    public static int iconSize;

    public static String titleAlign;

    public static int iconColor;

    public static Typeface typeface;

    public static String caption;

    public static int shadowColor;

    public static int iconScale;

    public static String hintColor;

    public static int gravity;

    public static int iconTint;

    public static String hintSize;

    public static int footer;

    public static int backgroundColor;

    public static String padding;

    public static int footerColor;

    public static String textPadding;

    public static String paddingScale;

    public static ImageView.ScaleType scaleType;

    public static boolean visible;

    public static String checked;

    public static int textStyle;

    public static int linkColor;

    public static int textAlignX;

    public static int linkStyle;

    public static int textAlignY;

    public static int hintStyle;

    public static int lineHeight;

    public static boolean dividerColor;

    public static int iconPadding;

    public static boolean dividerWidth;

    public static boolean underline;

    public static int dividerStyle;

    public static Typeface shadowX;

    public static int borderColor;

    public static int shadowY;

    public static int borderWidth;

    public static int boldTypeface;

    public static int borderStyle;

    /**
     * Starts as true here and in the Builder; only setLineOption can change it.
     */
    public static boolean paddingRight = true;

    public static int fillMode;

    public static int paddingBottom;

    public static boolean rippleColor;

    public static int horizontalAlignment;

    public static boolean rippleStyle;

    public static int hintText2;

    public static int shadowStyle;

    public static boolean maxTextLength;

    public static int selectedColor;

    public static int minTextLength;

    public static String selectedStyle;
    /**
     * Bottom margin of the China Mobile full page's slogan, in px; no builder setter writes it.
     */
    public static int fontFamily;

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
        callback = Builder.getCallback(builder);
        listener = Builder.getListener(builder);
        mode = Builder.getMode(builder);
        iconName = Builder.getIconName(builder);
        iconSize = Builder.getIconSize(builder);
        typeface = Builder.getTypeface(builder);
        iconScale = Builder.getIconScale(builder);
        iconTint = Builder.getIconTint(builder);
        backgroundColor = Builder.getBackgroundColor(builder);
        iconAlign = Builder.getIconAlign(builder);
        iconMargin = Builder.getIconMargin(builder);
        hint = Builder.getHint(builder);
        iconCount = Builder.getIconCount(builder);
        iconFont = Builder.getIconFont(builder);
        iconEnabled = Builder.getIconEnabled(builder);
        textPadding = Builder.getTextPadding(builder);
        visible = Builder.getVisible(builder);
        textAlignX = Builder.getTextAlignX(builder);
        textStyle = Builder.getTextStyle(builder);
        textAlignY = Builder.getTextAlignY(builder);
        shadowX = Builder.getShadowX(builder);
        lineHeight = Builder.getLineHeight(builder);
        underline = Builder.getUnderline(builder);
        iconResName = Builder.getIconResName(builder);
        iconColor = Builder.getIconColor(builder);
        shadowColor = Builder.getShadowColor(builder);
        gravity = Builder.getGravity(builder);
        footer = Builder.getFooter(builder);
        footerColor = Builder.getFooterColor(builder);
        scaleType = Builder.getScaleType(builder);
        badgeSize = Builder.getBadgeSize(builder);
        scaleMode = Builder.getScaleMode(builder);
        badgeColor = Builder.getBadgeColor(builder);
        selectedColor2 = Builder.getSelectedColor2(builder);
        badgeText = Builder.getBadgeText(builder);
        lineSpacing = Builder.getLineSpacing(builder);
        shadowY = Builder.getShadowY(builder);
        boldTypeface = Builder.getBoldTypeface(builder);
        paddingRight = Builder.getPaddingRight(builder);
        paddingBottom = Builder.getPaddingBottom(builder);
        horizontalAlignment = Builder.getHorizontalAlignment(builder);
        hintText2 = Builder.getHintText2(builder);
        maxTextLength = Builder.getMaxTextLength(builder);
        minTextLength = Builder.getMinTextLength(builder);
        marginLeft = Builder.getMarginLeft(builder);
        paddingLeft = Builder.getPaddingLeft(builder);
        text = Builder.getText(builder);
        marginTop = Builder.getMarginTop(builder);
        paddingTop = Builder.getPaddingTop(builder);
        bold = Builder.getBold(builder);
        textSize = Builder.getTextSize(builder);
        textColor = Builder.getTextColor(builder);
        textColorPressed = Builder.getTextColorPressed(builder);
        minHeight = Builder.getMinHeight(builder);
        maxHeight = Builder.getMaxHeight(builder);
        gravityValue = Builder.getGravityValue(builder);
        shadowRadius = Builder.getShadowRadius(builder);
        shadowDx = Builder.getShadowDx(builder);
        clickable = Builder.getClickable(builder);
        tagText = Builder.getTagText(builder);
        captionText = Builder.getCaptionText(builder);
        marginBottom = Builder.getMarginBottom(builder);
        marginEnd = Builder.getMarginEnd(builder);
        tagX = Builder.getTagX(builder);
        iconWidth = Builder.getIconWidth(builder);
        selected = Builder.getSelected(builder);
        label = Builder.getLabel(builder);
        ellipsize = Builder.getEllipsize(builder);
        sizeX = Builder.getSizeX(builder);
        title = Builder.getTitle(builder);
        titleColor = Builder.getTitleColor(builder);
        titleSize = Builder.getTitleSize(builder);
        titleStyle = Builder.getTitleStyle(builder);
        titleAlign = Builder.getTitleAlign(builder);
        caption = Builder.getCaption(builder);
        hintColor = Builder.getHintColor(builder);
        hintSize = Builder.getHintSize(builder);
        padding = Builder.getPadding(builder);
        paddingScale = Builder.getPaddingScale(builder);
        checked = Builder.getChecked(builder);
        linkColor = Builder.getLinkColor(builder);
        linkStyle = Builder.getLinkStyle(builder);
        hintStyle = Builder.getHintStyle(builder);
        dividerColor = Builder.getDividerColor(builder);
        dividerWidth = Builder.getDividerWidth(builder);
        dividerStyle = Builder.getDividerStyle(builder);
        borderColor = Builder.getBorderColor(builder);
        borderWidth = Builder.getBorderWidth(builder);
        borderStyle = Builder.getBorderStyle(builder);
        fillMode = Builder.getFillMode(builder);
        rippleColor = Builder.getRippleColor(builder);
        rippleStyle = Builder.getRippleStyle(builder);
        selectedColor = Builder.getSelectedColor(builder);
        selectedStyle = Builder.getSelectedStyle(builder);
        captionColor = Builder.getCaptionColor(builder);
        labelText2 = Builder.getLabelText2(builder);
        footerText2 = Builder.getFooterText2(builder);
        hintText = Builder.getHintText(builder);
        maxLines = Builder.getMaxLines(builder);
        italic = Builder.getItalic(builder);
        shadowStyle = Builder.getShadowStyle(builder);
        linkText = Builder.getLinkText(builder);
        minWidth = Builder.getMinWidth(builder);
        typefaceAlt = Builder.getTypefaceAlt(builder);
        enabled = enabledValue;
        maxWidth = Builder.getMaxWidth(builder);
        alpha = Builder.getAlpha(builder);
        titleText = Builder.getTitleText(builder);
        defaultTextColor = Builder.getDefaultTextColor(builder);
        defaultBackgroundColor = Builder.getDefaultBackgroundColor(builder);
        defaultGravity = Builder.getDefaultGravity(builder);
        subtitle = Builder.getSubtitle(builder);
        elevation = Builder.getElevation(builder);
    }

    /**
     * Returns the callback from the most recent build, shared by all instances. It is null before
     * any build or when that builder had none.
     */
    public static LifecycleCallback getCallback() {
        return callback;
    }

    /**
     * Returns the listener from the most recent build. It is null before any build or when that
     * builder had none.
     */
    public static ActionCallback getListener() {
        return listener;
    }

    /**
     * Collects values and applies them all at once in build(). Setters return this for chaining.
     * Several setter names differ from the field they write, so each setter below states its
     * target. When two setters write the same field, the last call wins. A Builder can be built
     * more than once, and each build() re-applies all of its values.
     */
    public static class Builder {

        private int gravity;

        private String paddingScale;

        private int footer;

        private String checked;

        private int footerColor;

        private int linkColor;

        private ImageView.ScaleType scaleType;

        private int linkStyle;

        private int badgeSize;

        private int hintStyle;

        private ImageView.ScaleType scaleMode;

        private boolean dividerColor;

        private int badgeColor;

        private boolean dividerWidth;

        private int selectedColor2;

        private int dividerStyle;

        private String badgeText;

        private int borderColor;

        private int borderWidth;

        private int boldTypeface;

        private int borderStyle;

        private int fillMode;

        private int paddingBottom;

        private int horizontalAlignment;

        private int hintText2;

        private int shadowStyle;

        private int selectedColor;

        private int minTextLength;

        private String selectedStyle;

        private int marginLeft;

        private int captionColor;

        private int paddingLeft;

        private String labelText2;

        private String text;

        private int footerText2;

        private int marginTop;

        private String hintText;

        private int paddingTop;

        private int maxLines;

        private boolean bold;

        private String italic;

        private String textSize;

        private String linkText;

        private int textColor;

        private int minWidth;

        private int textColorPressed;

        private Typeface typefaceAlt;

        private LifecycleCallback callback;

        private int lineSpacing;

        /**
         * Boxed and starts as null, unlike the other flags here. build() needs it to be non-null,
         * which only setIconEnabled ensures.
         */
        private Boolean enabled;

        private ActionCallback listener;

        private int minHeight;

        private int maxWidth;

        private int mode;

        private int maxHeight;

        private int alpha;

        private String iconName;

        private int gravityValue;

        private String titleText;

        private int iconSize;

        private int shadowRadius;

        private Typeface typeface;

        private String shadowDx;

        private int iconScale;

        private String clickable;

        private int iconTint;

        private String tagText;

        private String subtitle;

        private int backgroundColor;

        private int captionText;

        private int elevation;

        private int iconAlign;

        private int marginBottom;

        private int iconMargin;

        private boolean marginEnd;

        private String hint;

        private String tagX;

        private int iconCount;

        private String iconWidth;

        private int iconFont;

        private String selected;

        private int iconEnabled;

        private String label;

        private String textPadding;

        private String ellipsize;

        private String sizeX;

        private int textAlignX;

        private String title;

        private int textAlignY;

        private String titleColor;

        private Typeface shadowX;

        private String titleSize;

        private int lineHeight;

        private String titleStyle;

        private int textStyle;

        private String titleAlign;

        private String caption;

        private String iconResName;

        private String hintColor;

        private int iconColor;

        private String hintSize;

        private int shadowColor;

        private String padding;

        /**
         * Explicit defaults match Java's zero values, except paddingRight and the three default*
         * values, which match ViewStyle's own initial values.
         */
        private boolean visible = false;

        private boolean underline = false;

        private int shadowY = 0;

        private boolean paddingRight = true;

        private boolean maxTextLength = false;

        private boolean rippleColor = false;

        private boolean rippleStyle = false;

        private int defaultTextColor = Color.WHITE;

        private int defaultBackgroundColor = Color.BLACK;

        private int defaultGravity = 17;

        public Builder (){

        }

        /**
         * Writes rippleStyle. The Boolean is unboxed here, so passing null throws
         * NullPointerException at this call.
         */
        public Builder setDefaultFlag(Boolean b){
            this.rippleStyle = b;
            return this;
        }

        /**
         * Writes textPadding.
         */
        public Builder setPage(String s){
            this.textPadding = s;
            return this;
        }

        public static Typeface getShadowX(Builder builder){
            return  builder.shadowX;
        }

        public Builder setLabelPair(String selectedStyle, String italic) {
            this.selectedStyle = selectedStyle;
            this.italic = italic;
            return this;
        }

        /**
         * Writes titleSize, titleStyle, titleAlign, caption and hintColor, in parameter order.
         */
        public Builder setCaptionGroup(String titleSize, String titleStyle, String titleAlign, String caption, String hintColor) {
            this.titleSize = titleSize;
            this.titleStyle = titleStyle;
            this.titleAlign = titleAlign;
            this.caption = caption;
            this.hintColor = hintColor;
            return this;
        }

        public static String getSizeX(Builder builder) {
            return builder.sizeX;
        }

        public static int getLineHeight(Builder builder) {
            return builder.lineHeight;
        }

        /**
         * Writes clickable, tagText, captionText and marginBottom.
         */
        public Builder setHintInfo(String clickable, String tagText, int captionText, int marginBottom) {
            this.clickable = clickable;
            this.tagText = tagText;
            this.captionText = captionText;
            this.marginBottom = marginBottom;
            return this;
        }

        /**
         * Writes text, marginTop, paddingTop and bold.
         */
        public Builder setTagInfo(String text, int marginTop, int paddingTop, boolean bold) {
            this.text = text;
            this.marginTop = marginTop;
            this.paddingTop = paddingTop;
            this.bold = bold;
            return this;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        /**
         * The third argument goes to selectedColor2. getSelectedColor is not affected by this
         * call.
         */
        public Builder setTextInfo(String badgeText, int badgeColor, int selectedColor, int badgeSize, ImageView.ScaleType scaleMode) {
            this.badgeText = badgeText;
            this.badgeColor = badgeColor;
            this.selectedColor2 = selectedColor;
            this.badgeSize = badgeSize;
            this.scaleMode = scaleMode;
            return this;
        }

        public static boolean getUnderline(Builder builder) {
            return builder.underline;
        }

        /**
         * Writes seven fields at once. This is the only setter for iconResName, shadowColor,
         * iconColor, footer, footerColor, gravity and scaleType.
         */
        public Builder setImageInfo(String iconResName, int shadowColor, int iconColor, int footer, int footerColor, int gravity, ImageView.ScaleType scaleType) {
            this.iconResName = iconResName;
            this.shadowColor = shadowColor;
            this.iconColor = iconColor;
            this.footer = footer;
            this.footerColor = footerColor;
            this.gravity = gravity;
            this.scaleType = scaleType;
            return this;
        }

        public static int getIconTint(Builder builder) {
            return builder.iconTint;
        }

        public static String getIconResName(Builder builder) {
            return builder.iconResName;
        }

        /**
         * Writes hint together with the icon count, font, enabled, align and margin values.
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

        public static String getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        public static int getIconColor(Builder builder) {
            return builder.iconColor;
        }

        /**
         * This is the only setter for iconName, iconSize, iconScale, iconTint and backgroundColor.
         */
        public Builder setIconInfo(String iconName, int iconSize, int iconScale, int iconTint, int backgroundColor) {
            this.iconName = iconName;
            this.iconSize = iconSize;
            this.iconScale = iconScale;
            this.iconTint = iconTint;
            this.backgroundColor = backgroundColor;
            return this;
        }

        public static String getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static int getShadowColor(Builder builder) {
            return builder.shadowColor;
        }

        /**
         * Writes elevation and subtitle.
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
         * Writes minWidth and enabled. Autoboxing makes enabled non-null, which satisfies the
         * precondition of build().
         */
        public Builder setIconEnabled(int minWidth, boolean enabled) {
            this.minWidth = minWidth;
            this.enabled = enabled;
            return this;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        /**
         * Writes typefaceAlt. The typeface field is set only by setFont.
         */
        public Builder setTypeface(Typeface typefaceAlt) {
            this.typefaceAlt = typefaceAlt;
            return this;
        }

        public static String getTitleAlign(Builder builder) {
            return builder.titleAlign;
        }

        public Builder setCallback(LifecycleCallback callback) {
            this.callback = callback;
            return this;
        }

        public static int getFooter(Builder builder) {
            return builder.footer;
        }

        public Builder setListener(ActionCallback listener) {
            this.listener = listener;
            return this;
        }

        public static String getCaption(Builder builder) {
            return builder.caption;
        }

        /**
         * Writes gravityValue and shadowRadius.
         */
        public Builder setPaddingPair(int gravityValue, int shadowRadius) {
            this.gravityValue = gravityValue;
            this.shadowRadius = shadowRadius;
            return this;
        }

        public static int getFooterColor(Builder builder) {
            return builder.footerColor;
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
         * Writes linkColor, linkStyle and hintStyle.
         */
        public Builder setMarginTriple(int linkColor, int linkStyle, int hintStyle) {
            this.linkColor = linkColor;
            this.linkStyle = linkStyle;
            this.hintStyle = hintStyle;
            return this;
        }

        public static ImageView.ScaleType getScaleType(Builder builder) {
            return builder.scaleType;
        }

        /**
         * The parameter order puts textAlignY before textAlignX. Swapping the two arguments at a
         * call site swaps the alignments.
         */
        public Builder setBoxMetrics(int textStyle, int textAlignY, int textAlignX, int lineHeight, boolean underline) {
            this.textStyle = textStyle;
            this.textAlignY = textAlignY;
            this.textAlignX = textAlignX;
            this.lineHeight = lineHeight;
            this.underline = underline;
            return this;
        }

        public static String getHintSize(Builder builder) {
            return builder.hintSize;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public static String getIconName(Builder builder) {
            return builder.iconName;
        }

        public Builder setFont(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public static String getPadding(Builder builder) {
            return builder.padding;
        }

        /**
         * Writes titleText. iconName is set only through setIconInfo.
         */
        public Builder setIconName(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Writes tagX and iconWidth.
         */
        public Builder setLinkPair(String tagX, String iconWidth) {
            this.tagX = tagX;
            this.iconWidth = iconWidth;
            return this;
        }

        public static String getPaddingScale(Builder builder) {
            return builder.paddingScale;
        }

        /**
         * Writes rippleColor.
         */
        public Builder setMarked(boolean rippleColor) {
            this.rippleColor = rippleColor;
            return this;
        }

        public static ImageView.ScaleType getScaleMode(Builder builder) {
            return builder.scaleMode;
        }

        /**
         * Writes textColor.
         */
        public Builder setTitleAlign(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public static String getChecked(Builder builder) {
            return builder.checked;
        }

        /**
         * Writes linkText.
         */
        public Builder setHintText(String linkText) {
            this.linkText = linkText;
            return this;
        }

        public static int getBadgeColor(Builder builder) {
            return builder.badgeColor;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        /**
         * Writes selected and label.
         */
        public Builder setFooterPair(String selected, String label) {
            this.selected = selected;
            this.label = label;
            return this;
        }

        public static int getBadgeSize(Builder builder) {
            return builder.badgeSize;
        }

        /**
         * Writes marginEnd.
         */
        public Builder setChecked(boolean marginEnd) {
            this.marginEnd = marginEnd;
            return this;
        }

        public static int getLinkColor(Builder builder) {
            return builder.linkColor;
        }

        /**
         * Writes textColorPressed.
         */
        public Builder setTitleSize(int textColorPressed) {
            this.textColorPressed = textColorPressed;
            return this;
        }

        public static String getBadgeText(Builder builder) {
            return builder.badgeText;
        }

        /**
         * Writes padding.
         */
        public Builder setBadgeText(String padding) {
            this.padding = padding;
            return this;
        }

        public static int getLinkStyle(Builder builder) {
            return builder.linkStyle;
        }

        /**
         * Writes ellipsize and sizeX.
         */
        public Builder setCaptionPair(String ellipsize, String sizeX) {
            this.ellipsize = ellipsize;
            this.sizeX = sizeX;
            return this;
        }

        public static int getLineSpacing(Builder builder) {
            return builder.lineSpacing;
        }

        /**
         * Writes maxHeight.
         */
        public Builder setTitleColor(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public static int getHintStyle(Builder builder) {
            return builder.hintStyle;
        }

        /**
         * Writes hintSize.
         */
        public Builder setSubtitle(String hintSize) {
            this.hintSize = hintSize;
            return this;
        }

        public static int getShadowY(Builder builder) {
            return builder.shadowY;
        }

        /**
         * Writes title and titleColor.
         */
        public Builder setDividerPair(String title, String titleColor) {
            this.title = title;
            this.titleColor = titleColor;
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

        public static int getBoldTypeface(Builder builder) {
            return builder.boldTypeface;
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
         * Writes alpha, the same field as setIconMarginAlt. Whichever of the two is called last
         * decides the value.
         */
        public Builder setRippleColor(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public static boolean getPaddingRight(Builder builder) {
            return builder.paddingRight;
        }

        public static int getDividerStyle(Builder builder) {
            return builder.dividerStyle;
        }

        /**
         * Writes lineSpacing.
         */
        public Builder setIconAlign(int lineSpacing) {
            this.lineSpacing = lineSpacing;
            return this;
        }

        public static int getPaddingBottom(Builder builder) {
            return builder.paddingBottom;
        }

        /**
         * Writes maxWidth.
         */
        public Builder setIconMargin(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public static int getBorderColor(Builder builder) {
            return builder.borderColor;
        }

        public static int getIconSize(Builder builder) {
            return builder.iconSize;
        }

        public Builder setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public static int getBorderWidth(Builder builder) {
            return builder.borderWidth;
        }

        public static int getHorizontalAlignment(Builder builder) {
            return builder.horizontalAlignment;
        }

        /**
         * Writes paddingLeft.
         */
        public Builder setMarginRight(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public static int getBorderStyle(Builder builder) {
            return builder.borderStyle;
        }

        public static int getHintText2(Builder builder) {
            return builder.hintText2;
        }

        /**
         * Writes horizontalAlignment.
         */
        public Builder setMaxWidth(int horizontalAlignment) {
            this.horizontalAlignment = horizontalAlignment;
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
         * Writes minTextLength.
         */
        public Builder setMargin(int minTextLength) {
            this.minTextLength = minTextLength;
            return this;
        }

        public static int getMinTextLength(Builder builder) {
            return builder.minTextLength;
        }

        public static boolean getRippleColor(Builder builder) {
            return builder.rippleColor;
        }

        public static LifecycleCallback getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Writes hintText2.
         */
        public Builder setMaxHeight(int hintText2) {
            this.hintText2 = hintText2;
            return this;
        }

        public static int getMarginLeft(Builder builder) {
            return builder.marginLeft;
        }

        public static boolean getRippleStyle(Builder builder) {
            return builder.rippleStyle;
        }

        public static ActionCallback getListener(Builder builder) {
            return builder.listener;
        }

        public static int getPaddingLeft(Builder builder) {
            return builder.paddingLeft;
        }

        public static int getSelectedColor(Builder builder) {
            return builder.selectedColor;
        }

        public static int getIconMargin(Builder builder) {
            return builder.iconMargin;
        }

        public static String getText(Builder builder) {
            return builder.text;
        }

        public static String getSelectedStyle(Builder builder) {
            return builder.selectedStyle;
        }

        /**
         * Writes borderWidth.
         */
        public Builder setEnabledAlpha(int borderWidth) {
            this.borderWidth = borderWidth;
            return this;
        }

        public static int getShadowStyle(Builder builder) {
            return builder.shadowStyle;
        }

        public static int getMarginTop(Builder builder) {
            return builder.marginTop;
        }

        /**
         * Writes borderStyle.
         */
        public Builder setPressedAlpha(int borderStyle) {
            this.borderStyle = borderStyle;
            return this;
        }

        public static int getCaptionColor(Builder builder) {
            return builder.captionColor;
        }

        public static String getLinkText(Builder builder) {
            return builder.linkText;
        }

        public static int getPaddingTop(Builder builder) {
            return builder.paddingTop;
        }

        /**
         * Writes shadowStyle. defaultGravity changes only through setShadowColors.
         */
        public Builder setDefaultGravity(int shadowStyle) {
            this.shadowStyle = shadowStyle;
            return this;
        }

        public static int getMinWidth(Builder builder) {
            return builder.minWidth;
        }

        public static boolean getBold(Builder builder) {
            return builder.bold;
        }

        /**
         * Writes alpha, shared with setRippleColor, so the last call wins.
         */
        public Builder setIconMarginAlt(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public static Typeface getTypefaceAlt(Builder builder) {
            return builder.typefaceAlt;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public static Typeface getTypeface(Builder builder) {
            return builder.typeface;
        }

        /**
         * Writes shadowX, which holds a Typeface.
         */
        public Builder setBoldTypeface(Typeface shadowX) {
            this.shadowX = shadowX;
            return this;
        }

        public static String getHintText(Builder builder) {
            return builder.hintText;
        }

        /**
         * Writes textSize.
         */
        public Builder setHintLabel(String textSize) {
            this.textSize = textSize;
            return this;
        }

        /**
         * Returns the boxed value, which is null if setIconEnabled was never called.
         */
        public static Boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        /**
         * Writes paddingScale and checked.
         */
        public Builder setNamePair(String paddingScale, String checked) {
            this.paddingScale = paddingScale;
            this.checked = checked;
            return this;
        }

        public static String getTextSize(Builder builder) {
            return builder.textSize;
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
         * Writes shadowY.
         */
        public Builder setMaxLines(int shadowY) {
            this.shadowY = shadowY;
            return this;
        }

        public static int getMaxWidth(Builder builder) {
            return builder.maxWidth;
        }

        /**
         * Writes dividerStyle and borderColor.
         */
        public Builder setShadowPair(int dividerStyle, int borderColor) {
            this.dividerStyle = dividerStyle;
            this.borderColor = borderColor;
            return this;
        }

        public static int getTextColor(Builder builder) {
            return builder.textColor;
        }

        /**
         * Writes boldTypeface and paddingRight. This is the only way to move paddingRight off its
         * true default.
         */
        public Builder setLineOption(int boldTypeface, boolean paddingRight) {
            this.boldTypeface = boldTypeface;
            this.paddingRight = paddingRight;
            return this;
        }

        public static int getTextColorPressed(Builder builder) {
            return builder.textColorPressed;
        }

        /**
         * Writes defaultBackgroundColor and defaultGravity. defaultTextColor is not among the
         * parameters.
         */
        public Builder setShadowColors(int defaultBackgroundColor, int defaultGravity) {
            this.defaultBackgroundColor = defaultBackgroundColor;
            this.defaultGravity = defaultGravity;
            return this;
        }

        public static int getMinHeight(Builder builder) {
            return builder.minHeight;
        }

        public static boolean getVisible(Builder builder) {
            return builder.visible;
        }

        public static int getMaxHeight(Builder builder) {
            return builder.maxHeight;
        }

        public static String getTitleText(Builder builder) {
            return builder.titleText;
        }

        public static int getGravityValue(Builder builder) {
            return builder.gravityValue;
        }

        public static int getShadowRadius(Builder builder) {
            return builder.shadowRadius;
        }

        public static String getShadowDx(Builder builder) {
            return builder.shadowDx;
        }

        public static String getClickable(Builder builder) {
            return builder.clickable;
        }

        public static String getTagText(Builder builder) {
            return builder.tagText;
        }

        public static int getCaptionText(Builder builder) {
            return builder.captionText;
        }

        public static int getMarginBottom(Builder builder) {
            return builder.marginBottom;
        }

        public static boolean getMarginEnd(Builder builder) {
            return builder.marginEnd;
        }

        public static String getTagX(Builder builder) {
            return builder.tagX;
        }

        public static int getTextAlignX(Builder builder) {
            return builder.textAlignX;
        }

        public static String getIconWidth(Builder builder) {
            return builder.iconWidth;
        }

        public static int getTextStyle(Builder builder) {
            return builder.textStyle;
        }

        public static String getSelected(Builder builder) {
            return builder.selected;
        }

        public static int getTextAlignY(Builder builder) {
            return builder.textAlignY;
        }

        public static String getLabel(Builder builder) {
            return builder.label;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static String getEllipsize(Builder builder) {
            return builder.ellipsize;
        }

        public static int getIconScale(Builder builder) {
            return builder.iconScale;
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

        public static String getTextPadding(Builder builder) {
            return builder.textPadding;
        }

        public static int getSelectedColor2(Builder builder) {
            return builder.selectedColor2;
        }

        public static String getLabelText2(Builder builder) {
            return builder.labelText2;
        }

        public static int getFooterText2(Builder builder) {
            return builder.footerText2;
        }

        public static String getItalic(Builder builder) {
            return builder.italic;
        }

        public static int getAlpha(Builder builder) {
            return builder.alpha;
        }

        public static int getDefaultTextColor(Builder builder) {
            return builder.defaultTextColor;
        }

        public static int getDefaultBackgroundColor(Builder builder) {
            return builder.defaultBackgroundColor;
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
         * The returned instance carries no state of its own. Constructing it overwrites the shared
         * statics, which replaces whatever an earlier build stored.
         */
        public ViewStyle build(){
            return new ViewStyle(this);
        }
    }

}
