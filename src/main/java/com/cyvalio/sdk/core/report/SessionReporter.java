/*
 * Two callbacks per session; onSessionEnd carries the duration as text rather than as a number.
 */
package com.cyvalio.sdk.core.report;

/**
 * Receives the online sessions ActivityTracker measures: a start, and an end with its length in
 * seconds as a decimal string.
 */
public interface SessionReporter {

    void onSessionStart();

    void onSessionEnd(String seconds);
}
