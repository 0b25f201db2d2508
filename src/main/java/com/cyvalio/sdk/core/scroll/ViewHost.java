/*
 * Describes the view side of ScrollAnimator: a Context for the Scroller, post and removeCallbacks
 * for scheduling, and callbacks that receive each position step and the end of the scroll.
 */
package com.cyvalio.sdk.core.scroll;

import android.content.Context;

public interface ViewHost {
    Context getContext();

    void onScrollUpdate(int startX, int startY, int x, int y);
    void onScrollFinished();

    boolean removeCallbacks(Runnable action);
    boolean post(Runnable action);
}
