/*
 * Calls Html.fromHtml in legacy mode with no image getter, turning a null source into empty text
 * and giving each call a new HtmlParser.
 */
package com.cyvalio.sdk.common.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Html.fromHtml with a TagHandler that also sees each tag's attributes (e.g. font size).
 */
public class HtmlUtil {

    public static Spanned fromHtml(String source, HtmlParser.TagHandler handler) {
        // The leading custom tag makes Html call the handler before any real tag, so that it can
        // take over from the first element on.
        return Html.fromHtml("<inject/>" + (source == null ? "" : source), Html.FROM_HTML_MODE_LEGACY, null,
                new HtmlParser(handler));
    }
}
