package com.cyvalio.sdk.core.listener;

/**
 * Marks an activity that hosts ListenerFragment pages.
 */
public interface HostListener {
}
