package com.cyvalio.sdk.v2.skin.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyvalio.sdk.core.attr.SkinAttribute;
import com.cyvalio.sdk.core.factory.SkinViewFactory;
import com.cyvalio.sdk.core.listener.SkinUpdateListener;
import com.cyvalio.sdk.v2.skin.manager.loader.SkinManager;

import java.lang.reflect.Field;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements SkinUpdateListener {

    private SkinViewFactory skinFactory;
    private boolean skinEnabled = true;

    public void createSkinView(View v, String name, int who) {
        skinFactory.addSkinView(this, v, name, who);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        skinFactory = new SkinViewFactory();
        // the inflater may already have a factory; reset the flag so ours can be set
        try {
            // setFactory throws IllegalStateException while this flag is true. If any step here
            // fails, the factory is not set on the inflater, but createSkinView, applySkin and
            // refreshSkin still work on the views handed to it.
            Field isF = LayoutInflater.class.getDeclaredField("mFactorySet");
            isF.setAccessible(true);
            isF.setBoolean(getLayoutInflater(), false);
            getLayoutInflater().setFactory(skinFactory);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observer pattern
        SkinManager.getInstance().detach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume, so SkinManager can call refreshSkin; that call does nothing
        // while skinEnabled is false.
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
        if (!skinEnabled) {
            return;
        }
        skinFactory.applySkin();
    }

}
