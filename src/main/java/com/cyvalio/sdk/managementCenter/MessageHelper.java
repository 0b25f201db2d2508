/*
 * Process-wide helper bound to one Activity that starts a gift bag receive request on a worker
 * thread and shows toasts on that activity's UI thread. A Handler created in the constructor turns
 * MSG_SHOW_DIALOG messages, whose obj is the text, into a NoticeDialog on the stored activity.
 */
package com.cyvalio.sdk.managementCenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ThirdAuth;
import com.cyvalio.sdk.core.account.GiftBagItem;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.login.LoginManager;

public class MessageHelper {

    // 单例变量
    private static MessageHelper instance;
    /**
     * Built with the no-argument Handler constructor, so it dispatches on the looper of the thread
     * that first calls getInstance.
     */
    private Handler handler;
    private final int MSG_SHOW_DIALOG = 2;
    private Activity activity;

    private MessageHelper(Activity activity) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_SHOW_DIALOG) {
                    String message = (String) msg.obj;
                    NoticeDialog noticeDialog = new NoticeDialog(activity, message);
                    noticeDialog.show();
                }
            }
        };
        this.activity = activity;
    }

    /**
     * 单例
     */
    public static synchronized MessageHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new MessageHelper(activity);
        }
        return instance;
    }

    public void submitRequest(final GiftBagItem giftBagItem) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                new ThirdAuth();
                RequestClient.getInstance(activity).requestGiftBagItemReceive(giftBagItem);
            }
        }).start();
        // Runs on the calling thread right after the worker starts, so the request may begin
        // before the dialog appears.
        LoginManager.getInstance().showWaitingDialog();
    }

    public void showToast(final String message) {
        // A null activity makes the call a no-op instead of failing inside runOnUiThread.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void clear() {

    }

}
