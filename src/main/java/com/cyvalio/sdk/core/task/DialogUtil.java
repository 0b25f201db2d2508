/*
 * Stores one integer payment choice in a private SharedPreferences file and reads it back later,
 * and shows short toasts.
 */
package com.cyvalio.sdk.core.task;

import android.content.Context;
import android.widget.Toast;

/**
 * 记住上次选择的支付方式，并显示支付提示
 */
public class DialogUtil {

    private static final String PREFS = "mqaw_pay_type";
    private static final String KEY_PAY_ID = "pay_id";

    /** 保存本次使用的支付方式，下次打开支付页时默认选中 */
    public static void setPayType(Context context, int payType) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // getSavedPayId in the same process sees the new value straight away.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PAY_ID, payType).apply();
    }

    /** 上次使用的支付方式，没有时返回 0 */
    public static int getSavedPayId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_PAY_ID, 0);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
