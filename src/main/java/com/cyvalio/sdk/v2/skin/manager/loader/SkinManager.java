/*
 * Process-wide registry of skin listeners held in one shared instance. attach ignores a listener
 * that is already present, and detach removes it.
 */
package com.cyvalio.sdk.v2.skin.manager.loader;

import com.cyvalio.sdk.core.listener.SkinUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that follow the skin (attached while resumed).
 */
public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    /**
     * attach keeps each listener at most once, compared by equals.
     */
    private final List<SkinUpdateListener> listeners = new ArrayList<>();

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void attach(SkinUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void detach(SkinUpdateListener listener) {
        listeners.remove(listener);
    }
}
