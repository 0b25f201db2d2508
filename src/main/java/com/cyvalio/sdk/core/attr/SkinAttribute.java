/*
 * Pairs one skinnable attribute name with the resource id that SkinViewFactory applies for it.
 */
package com.cyvalio.sdk.core.attr;

/**
 * One skinnable attribute of a view: its name ("background" or "textColor") and the resource
 * that supplies it.
 */
public class SkinAttribute {

    public final String name;
    public final int resId;

    public SkinAttribute(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
