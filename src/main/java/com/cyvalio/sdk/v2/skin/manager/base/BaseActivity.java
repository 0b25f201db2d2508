/*
 * Activity base that routes inflation through a SkinViewFactory installed in onCreate, and
 * forwards skin refreshes from the SkinManager singleton to that factory. createSkinView and
 * applySkin record views in the same factory that refreshSkin reapplies, so onCreate must run
 * first. attach runs on every resume while detach runs only in onDestroy, so the activity stays
 * registered while paused or stopped.
 */
package com.cyvalio.sdk.v2.skin.manager.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvalio.sdk.core.attr.SkinAttribute;
import com.cyvalio.sdk.core.factory.SkinViewFactory;
import com.cyvalio.sdk.core.listener.SkinUpdateListener;
import com.cyvalio.sdk.v2.skin.manager.loader.SkinManager;

import java.util.List;

public class BaseActivity extends Activity implements SkinUpdateListener {

    private SkinViewFactory skinFactory;
    private boolean skinEnabled = true;

    public void createSkinView(View v, String name, int who) {
        skinFactory.addSkinView(this, v, name, who);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skinFactory = new SkinViewFactory();
        // Installed right after super.onCreate so views inflated later by setContentView pass
        // through the factory.
        getLayoutInflater().setFactory(skinFactory);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observer pattern
        SkinManager.getInstance().detach(this);

        skinFactory.clean();
    }

    @Override
    public void onResume() {
        super.onResume();
        SkinManager.getInstance().attach(this);
    }

    public void applySkin(View view, List<SkinAttribute> skinItems) {
        skinFactory.addSkinViews(this, view, skinItems);
    }


    public final void setSkinEnabled(boolean enable) {
        skinEnabled = enable;
    }

    @Override
    public void refreshSkin() {
        // While disabled through setSkinEnabled, refreshes are dropped and the recorded views keep
        // whatever skin they last had.
        if (!skinEnabled) {
            return;
        }
        skinFactory.applySkin();
    }

}
