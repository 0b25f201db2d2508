package com.cyvalio.sdk.sub.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cyvalio.sdk.basecommon.sub.SubConstant;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.config2.StorageKeys;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.managementCenter.views.SettingManageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2 (TapTap part): TapBridge reaches TapImpl, TapTap answers with a token and profile; the settings switch is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TapLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapLoginAnswersWithTokenAndProfile_switchIsKept() throws Exception {
        // the game's manifest gives its TapTap client id
        Bundle meta = new Bundle();
        meta.putString("tap_appid", "tap8k2m");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final LoginResult[] heard = new LoginResult[1];
        TapBridge tap = TapBridge.getInstance();
        assertTrue(tap.isSupport(game));
        tap.setActivityCallback(game, null);
        tap.setDataCallback(new LoginListener2() {
            @Override
            public void onSuccess(LoginResult result) {
                heard[0] = result;
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        tap.openUserCenter(game);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginType.TAP_TAP, heard[0].loginType);
        assertEquals("mac", new JSONObject(heard[0].token).getString("token_type"));
        assertFalse(heard[0].openId.isEmpty());

        SettingManageView settings = new SettingManageView(game);
        assertEquals(View.VISIBLE, settings.tapSwitchItem.getVisibility());
        settings.tapSwitchItem.setSwitchIsChecked(false);
        assertFalse(SubConstant.TAP_APP_SWITCH);
        assertEquals("false", SdkBaseInfo.getString(game, StorageKeys.tapAppSwitchKey));
    }
}
