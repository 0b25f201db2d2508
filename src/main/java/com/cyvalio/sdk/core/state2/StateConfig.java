/*
 * Holds the look of state pages: whether to animate, the fade-in and fade-out animations, and icon
 * and message resource ids for the empty, error, offline and location-off states, plus retry and
 * loading text. Each new instance loads the two platform fade animations and resolves every id
 * from a resource name string through ResourceUtils, using the context SdkEnvironment returns at
 * that moment. Every property is a public field and also has a getter and a setter that returns
 * this, so setters can be chained after construction.
 */
package com.cyvalio.sdk.core.state2;

import android.view.animation.Animation;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config2.SdkEnvironment;

/**
 * 状态页配置
 * <p>该类默认提供以下配置：
 * <UL><LI>动画</LI>
 * <LI>空表图标与提示文案</LI>
 * <LI>错误图标与提示文案</LI>
 * <LI>网络错误图标与提示文案</LI>
 * <LI>定位关闭图标与提示文案</LI>
 * <LI>重试按钮文案</LI>
 * <LI>加载提示文案</LI>
 * </UL></p>
 *
 */
public class StateConfig {

    // region Default

    private static final int FADE_IN_RES = android.R.anim.fade_in;
    /**
     * A platform animation resource id, loaded into a new Animation for each instance.
     */
    private static final int FADE_OUT_RES = android.R.anim.fade_out;
    /**
     * Animation is on by default; only setAnimated(false) or a write to the public field turns it
     * off.
     */
    private static final boolean ANIMATED_DEFAULT = true;

    // endregion

    // region Properties

    // 是否开启动画
    public boolean animated = ANIMATED_DEFAULT;

    // 进入动画
    public Animation fadeIn = ResourceUtils.loadAnimation(SdkEnvironment.getContext(), FADE_IN_RES);

    // 退出动画
    public Animation fadeOut = ResourceUtils.loadAnimation(SdkEnvironment.getContext(), FADE_OUT_RES);

    // 空表图标
    public int emptyIcon = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.drawable.mqaw_stf_ic_empty");

    // 空表消息
    public int emptyMessage = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfEmptyMessage");

    // 错误图标
    public int errorIcon = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.drawable.mqaw_stf_ic_error");

    // 错误提示
    public int errorMessage = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfErrorMessage");

    // 网络错误图标
    public int offlineIcon = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.drawable.mqaw_stf_ic_offline");

    // 网络错误提示
    public int offlineMessage = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfOfflineMessage");

    // 定位关闭图标
    public int locationOffIcon = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.drawable.mqaw_stf_ic_location_off");

    // 定位关闭提示
    public int locationOffMessage = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfLocationOffMessage");

    // 重试按钮
    public int retryButtonText = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfRetryButtonText");

    // 加载
    public int loadingMessage = ResourceUtils.getResId(SdkEnvironment.getContext(), "R.string.mqaw_stfLoadingMessage");

    // endregion

    // region Getter / Setter

    public StateConfig setAnimated(boolean animated) {
        // Only stores the flag. fadeIn and fadeOut stay loaded whichever value it takes.
        this.animated = animated;
        return this;
    }

    /**
     * Replaces the animation loaded at construction. The value is stored as given, with no null
     * check.
     */
    public StateConfig setFadeOut(Animation fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    /**
     * Returns the id resolved from its name at construction, unless setErrorIcon or a direct field
     * write replaced it.
     */
    public int getErrorIcon() {
        return errorIcon;
    }

    public int getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the same Animation object on every call, so all callers share one instance.
     */
    public Animation getFadeIn() {
        return fadeIn;
    }

    /**
     * Takes a drawable resource id, not a name; names are resolved only in the field initializers.
     */
    public StateConfig setLocationOffIcon(int locationOffIcon) {
        this.locationOffIcon = locationOffIcon;
        return this;
    }

    public int getLocationOffIcon() {
        return locationOffIcon;
    }

    public StateConfig setOfflineIcon(int offlineIcon) {
        this.offlineIcon = offlineIcon;
        return this;
    }

    public int getOfflineIcon() {
        return offlineIcon;
    }

    public Animation getFadeOut() {
        return fadeOut;
    }

    /**
     * Returns a string resource id, so the caller needs a Context to turn it into text.
     */
    public int getRetryButtonText() {
        return retryButtonText;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Replaces the fade-in loaded at construction; setAnimated is not changed by this.
     */
    public StateConfig setFadeIn(Animation fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    public int getEmptyMessage() {
        return emptyMessage;
    }

    public StateConfig setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public StateConfig setErrorMessage(int errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Expects a string resource id, like the other message setters.
     */
    public StateConfig setLoadingMessage(int loadingMessage) {
        this.loadingMessage = loadingMessage;
        return this;
    }

    public int getLoadingMessage() {
        return loadingMessage;
    }

    public StateConfig setLocationOffMessage(int locationOffMessage) {
        this.locationOffMessage = locationOffMessage;
        return this;
    }

    public int getLocationOffMessage() {
        return locationOffMessage;
    }

    public StateConfig setOfflineMessage(int offlineMessage) {
        this.offlineMessage = offlineMessage;
        return this;
    }

    public int getOfflineMessage() {
        return offlineMessage;
    }

    /**
     * Replaces the retry label id. The button text of a StateAction is a separate String and is
     * not changed here.
     */
    public StateConfig setRetryButtonText(int retryButtonText) {
        this.retryButtonText = retryButtonText;
        return this;
    }

    public int getEmptyIcon() {
        return emptyIcon;
    }

    public StateConfig setEmptyMessage(int emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    /**
     * Expects a drawable resource id; the icon resolved at construction is discarded.
     */
    public StateConfig setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
        return this;
    }


    // endregion

}
