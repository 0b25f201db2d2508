/*
 * Receives callbacks from WeChat through the OpenSDK event handler and relays them to WeiXinSdk.
 * onCreate and onNewIntent pass the incoming intent to the IWXAPI held by the WeiXinSdk singleton,
 * which calls back onReq or onResp on this activity. Responses are routed by type: login codes go
 * to loginCallback and pay results go to payCallback. The activity then finishes. WeiXinSdk must
 * have created its API through init or payInit first, or the intent is not handled.
 */
package com.cyvalio.sdk.sub.weixin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.sub.weixin.impl.WeiXinSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicVideoObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class MQAWWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Read once from the WeiXinSdk singleton in onCreate and reused by onNewIntent, so it is
     * whichever IWXAPI was created last before this activity started.
     */
    private IWXAPI api;

    public TextView msgTv = null;

    /**
     * Only messages whose media object is a WXMusicVideoObject are inspected; any other media type
     * falls through without action.
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        if (wxMsg.mediaObject instanceof WXMusicVideoObject) {
            WXMusicVideoObject musicVideoObject = (WXMusicVideoObject) wxMsg.mediaObject;
            String extInfo = musicVideoObject.identification;
            String videoPath = wxMsg.messageExt;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when neither init nor payInit has run on WeiXinSdk, in which case the
        // launching intent is ignored.
        api = WeiXinSdk.getInstance().getmWxapi();
        if (api != null) {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent consistent with the intent that was just
        // handled when the activity is reused.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.logDefault("onRep() called");
        // 4: message shown from WeChat
        if (baseReq.getType() == 4) {
            goToShowMsg((ShowMessageFromWX.Req) baseReq);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logDefault("Weixin Pay resultCode = " + resp.errCode);
        Logger.logDefault("Weixin Pay ResultStr = " + resp.errStr);
        Logger.logDefault("Weixin Type = " + resp.getType());
        if (resp.getType() == 1) {
            // Type 1 responses are cast to SendAuth.Resp. Their code is the login auth code, which
            // is forwarded to the login listener; a cancelled or denied login forwards none.
            String accessCode = resp.errCode == 0 ? ((SendAuth.Resp) resp).code : null;
            WeiXinSdk.getInstance().loginCallback(accessCode);
        } else if (resp.getType() == 5) {
            // 5: pay result, handed to the callback given to WeiXinSdk.pay
            WeiXinSdk.getInstance().payCallback(resp.errCode, resp.errStr);
        } else if (resp.getType() == 19) {
            String extdata = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        }
        // Finishes after every response, including types not matched above, so each launch relays
        // at most one response.
        finish();
    }

}
