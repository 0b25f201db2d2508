package com.cyvalio.sdk.core.util;

import android.content.Context;

public class ResourceUtils {
    public static int getColorById(Context context, int i) {
        return context.getResources().getColor(i);
    }

    public static String getStringById(Context context, int textId) {
        return context.getString(textId);
    }

}
