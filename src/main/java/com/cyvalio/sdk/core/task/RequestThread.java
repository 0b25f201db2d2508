/*
 * Runs on its own thread and asks the server for a payment result, retrying once on failure. run
 * passes the request, listener and optional callback to RequestClient.requestPayResult, then
 * parses the reply into ResultInfo. A code of 0 ends the loop. Any other result sleeps 60 seconds
 * and tries again, stopping once two failures have been counted. For example, fail, wait, fail,
 * wait means two requests and about two minutes before the thread ends.
 */
package com.cyvalio.sdk.core.task;

import android.content.Context;

import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.payment.ChargeResult;
import com.cyvalio.sdk.core.payment.PayRequest;
import com.cyvalio.sdk.core.payment.TelecomProps;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.JsonUtil;

public class RequestThread extends Thread {
    /**
     * Stays null when the three-argument constructor is used, and is passed to requestPayResult as
     * null.
     */
    private TelecomProps callback;
    private PayRequest request;
    private ChargeResult listener;

    private Context context;


    public RequestThread(Context context, PayRequest request, ChargeResult listener) {
        this.request = request;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        boolean ret = false;
        int count = 0;
        // 请求失败时等待一分钟后重试，失败两次后放弃
        while (!ret) {
            String responseStr = "";
            responseStr = RequestClient.getInstance(this.context).requestPayResult(this.request, this.listener, this.callback);
            // A reply that cannot be parsed gives a null resultInfo, which counts as a failure
            // just like a non-zero code.
            ResultInfo resultInfo = JsonUtil.parseObject(ResultInfo.class, responseStr);
            if (resultInfo != null && resultInfo.code == 0)
                ret = true;
            else {
                try {
                    // An interrupt only cuts the current wait short; the exception is printed, the
                    // failure is still counted, and the loop goes on.
                    Thread.sleep(60000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                count++;
                // The check runs after the sleep, so the second failure still waits the full
                // minute before the thread exits.
                if (count == 2)
                    ret = true;
            }
        }
    }

    /**
     * The only constructor that supplies the callback passed on to each payment-result request.
     */
    public RequestThread(Context context, PayRequest request, ChargeResult listener, TelecomProps callback) {
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.context = context;
    }
}
