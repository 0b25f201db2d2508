/*
 * Lazily creates one holder for a StateConfig and a background Drawable, with setters that return
 * the holder so calls chain. The constructor loads the default background through
 * SdkEnvironment.getContext. The first getInstance call therefore throws unless
 * SdkEnvironment.setApplication has already run, and instance stays null after that failure.
 */
package com.cyvalio.sdk.core.config2;

import android.graphics.drawable.Drawable;

import com.cyvalio.sdk.core.state2.StateConfig;
import com.cyvalio.sdk.core.util.DrawableLoader;

/**
 * 应用配置类
 *
 */
public class UiConfig {
    // 设置全局唯一实例
    private static volatile UiConfig instance;

    private StateConfig settings;

    private Drawable background;

    // 禁止外部调用构造函数
    private UiConfig() {
        this.settings = new StateConfig();
        // The background is loaded once when the holder is built. Later changes come only through
        // setBackground.
        this.background = DrawableLoader.loadDrawable(SdkEnvironment.getContext());
    }

    public static UiConfig getInstance() {
        if (instance == null) {
            synchronized (UiConfig.class) {
                if (instance == null) {
                    instance = new UiConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Returning this lets calls chain, as in getInstance().setSettings(s).setBackground(d).
     */
    public UiConfig setSettings(StateConfig settings) {
        this.settings = settings;
        return this;
    }

    public StateConfig getSettings() {
        return settings;
    }

    public UiConfig setBackground(Drawable background) {
        this.background = background;
        return this;
    }

    public Drawable getBackground() {
        return background;
    }


}
