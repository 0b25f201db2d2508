/*
 * Mutable pair of pixel sizes; both public fields are set by the constructor and can be changed
 * afterwards.
 */
package com.cyvalio.sdk.core.menu;

/**
 * Side of the square menu window and side of each item, in pixels.
 */
public class MenuConfig {
    public int size;
    public int childSize;

    public MenuConfig(int size, int childSize) {
        this.size = size;
        this.childSize = childSize;
    }
}
