/*
 * Carries the ball's pixel size, icon, screen gravity, vertical offset and auto-hide flag;
 * FloatBallView reads them on its first measured layout to place the ball.
 */
package com.cyvalio.sdk.floatball.ball;

import android.graphics.drawable.Drawable;

public class BallConfig {
    public int size;
    public Drawable icon;
    public boolean autoHide = true;
    /**
     * Pixels added to the computed top position before it is clamped to the screen.
     */
    public int offset = 0;
    public Gravity gravity;
    /**
     * Each constant combines a horizontal and a vertical android.view.Gravity flag with a bitwise
     * OR; FloatBallView tests the LEFT, TOP and BOTTOM bits and treats anything else as right or
     * vertically centred.
     */
    public enum Gravity {
        LEFT_TOP(android.view.Gravity.LEFT | android.view.Gravity.TOP), LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL), LEFT_BOTTOM(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM), RIGHT_TOP(android.view.Gravity.RIGHT | android.view.Gravity.TOP), RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL), RIGHT_BOTTOM(android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);
        public int value;

        Gravity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Defaults to the left top corner, no offset and auto-hide on.
     */
    public BallConfig(int size, Drawable icon) {
        this.size = size;
        this.icon = icon;
        this.gravity = Gravity.LEFT_TOP;
    }

    public BallConfig(int size, Drawable icon, Gravity gravity, int offset) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
        this.offset = offset;
    }

    public BallConfig(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }

    public BallConfig(int size, Drawable icon, Gravity gravity, int offset, boolean autoHide) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
        this.offset = offset;
        this.autoHide = autoHide;

    }

    public BallConfig(int size, Drawable icon, Gravity gravity, boolean autoHide) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
        this.autoHide = autoHide;

    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }
}
