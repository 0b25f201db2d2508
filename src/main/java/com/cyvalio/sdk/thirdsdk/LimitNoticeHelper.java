/*
 * Creates one instance on first use. showNotice opens a NoticeDialog on the given activity with
 * detail, in the same way for every flag.
 */
package com.cyvalio.sdk.thirdsdk;

import android.app.Activity;

import com.cyvalio.sdk.login.views.NoticeDialog;

/**
 * 服务器限制标志 101/102 的提示：detail 为限制说明页地址，以网页公告框显示
 */
public class LimitNoticeHelper {
    private static LimitNoticeHelper instance;

    /**
     * Synchronizing on the class stops two threads from each creating their own instance.
     */
    public static synchronized LimitNoticeHelper getInstance() {
        if (instance == null) {
            instance = new LimitNoticeHelper();
        }
        return instance;
    }

    public void showNotice(Activity activity, int flag, String detail) {
        new NoticeDialog(activity, detail).show();
    }
}
