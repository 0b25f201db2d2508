/*
 * Single-method contract for anything that must redraw itself with the current skin.
 */
package com.cyvalio.sdk.core.listener;

/**
 * Told to re-apply its skin.
 */
public interface SkinUpdateListener {
    void refreshSkin();
}
