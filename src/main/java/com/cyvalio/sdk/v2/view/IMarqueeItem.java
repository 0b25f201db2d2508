/*
 * Supplies the text that an item shows in a marquee.
 */
package com.cyvalio.sdk.v2.view;

/**
 * 跑马灯
 */

public interface IMarqueeItem {

    CharSequence marqueeMessage();

}
