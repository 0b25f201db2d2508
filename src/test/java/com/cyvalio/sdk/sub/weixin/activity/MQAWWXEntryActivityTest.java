package com.cyvalio.sdk.sub.weixin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.sub.weixin.impl.WeiXinSdk;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** WeChat's pay answer reaches the callback that WeiXinSdk.pay was given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MQAWWXEntryActivityTest {
    private final List<String> heard = new ArrayList<>();

    @Test
    public void payAnswerGoesToThePayCallback() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WeiXinSdk.getInstance().pay(game, "O1", "{}", new PayCallback() {
            @Override
            public void onSuccess(OrderInfo2 orderInfo) {
                heard.add("paid");
            }

            @Override
            public void onFailure(OrderInfo2 orderInfo) {
                heard.add("failed " + orderInfo.getOrderId());
            }

            @Override
            public void onCancel(String msg) {
                heard.add("cancelled");
            }
        });
        int[] codes = {0, -2, -1};
        for (int code : codes) {
            MQAWWXEntryActivity entry = Robolectric.buildActivity(MQAWWXEntryActivity.class).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = code;
            entry.onResp(resp);
            assertTrue(entry.isFinishing());
        }

        assertEquals("[paid, cancelled, failed -1]", heard.toString());
    }
}
