/*
 * Declares a fluent toast builder whose setters return the builder, so calls can be chained before
 * show or attachTo. The constants give defaults for size, gravity, height, scale, rotation,
 * display time in milliseconds, text, padding and text color for implementations to start from.
 */
package com.cyvalio.sdk.core.toast;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Toast显示的封装
 */
public interface ToastBuilder {
    //默认宽高
    int DEFAULT_SIZE = 60;
    //默认位置
    int DEFAULT_GRAVITY = 0;
    //默认高度
    int DEFAULT_HEIGHT = 60;
    //默认缩放大小
    float DEFAULT_SCALE = 1.0f;

    //默认旋转
    float DEFAULT_ROTATION = 0;
    //默认停留时间（ms）
    int DEFAULT_DURATION = 800;
    //默认显示的文字
    String DEFAULT_TEXT = "";
    //默认内边距
    int DEFAULT_PADDING = 16;
    //默认字体颜色
    int DEFAULT_COLOR = Color.BLACK;

    /**
     * Takes floats while DEFAULT_SIZE is an int, and leaves the units to implementations.
     */
    ToastBuilder setSize(float width, float height);


    ToastBuilder setPadding(int padding);

    ToastBuilder setMargin(int left, int top);

    ToastBuilder setBackground(Drawable background);

    ToastBuilder setText(String text);

    ToastBuilder setTextStyle(String fontname, int style, int color);

    void show();

    void attachTo(View view);


    ToastBuilder setGravity(int gravity);


    ToastBuilder setColor(int color);

    ToastBuilder setAlpha(int alpha);

    ToastBuilder setDuration(int duration);


}
