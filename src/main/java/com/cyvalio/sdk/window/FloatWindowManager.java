/*
 * Keeps one process-wide queue of dialog requests and shows them one at a time. addWindow inserts
 * each request by priority, and show() takes the head and marks it as current. The dismiss hook
 * installed on that dialog calls onWindowGone, which clears current and shows the next request.
 * The queue and current are guarded by the instance lock, while the calls on the dialog itself run
 * outside the lock. Adding a request never shows anything by itself; a show() call is needed to
 * start the chain.
 */
package com.cyvalio.sdk.window;

import android.app.Dialog;
import android.content.DialogInterface;

import com.cyvalio.sdk.core.window.DialogWindowCallbacks;
import com.cyvalio.sdk.core.window.OnWindowDismissListener;
import com.cyvalio.sdk.core.window.WindowRequest;
import com.cyvalio.sdk.floatball.FloatBall;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide queue of dialogs: one on screen at a time, the highest priority first (equal
 * priorities in the order queued); when the one on screen is dismissed the next is shown.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private final List<WindowRequest> queue = new ArrayList<>();
    /**
     * The request on screen, or null. While it is set, show() returns at once, which is what keeps
     * windows to one at a time.
     */
    private WindowRequest current;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addWindow(WindowRequest request) {
        // A request without a dialog is dropped silently, since show() would have nothing to
        // display.
        if (request == null || request.getDialog() == null) {
            return;
        }
        int i = 0;
        // The loop skips every queued request whose priority is greater than or equal to the new
        // one, so equal priorities stay first in, first out. For example, with [5, 3] queued, a
        // new 3 passes both and lands at index 2, giving [5, 3, 3].
        while (i < queue.size() && queue.get(i).getPriority() >= request.getPriority()) {
            i++;
        }
        queue.add(i, request);
    }

    /**
     * enqueue, showQueued, refresh and closeAll are alternate names that forward to addWindow,
     * show() and dismissAll.
     */
    public void enqueue(WindowRequest request) {
        addWindow(request);
    }

    /**
     * Queues the request and shows the queue.
     */
    public void show(WindowRequest request) {
        addWindow(request);
        show();
    }

    /**
     * Shows the first queued window unless one is already on screen.
     */
    public void show() {
        WindowRequest next;
        // Taking the head and setting current in one locked step stops two callers from both
        // showing a window.
        synchronized (this) {
            if (current != null || queue.isEmpty()) {
                return;
            }
            next = queue.remove(0);
            current = next;
        }
        final WindowRequest shown = next;
        Dialog dialog = shown.getDialog();
        // A modal request can never be cancelled by the user, whatever its cancelable flag says.
        dialog.setCancelable(shown.isCancelable() && !shown.isModal());
        // Dialogs that implement DialogWindowCallbacks get the hook through their own listener.
        // Other dialogs get it through the platform OnDismissListener, which replaces any dismiss
        // listener already set on that dialog.
        if (dialog instanceof DialogWindowCallbacks) {
            ((DialogWindowCallbacks) dialog).setOnWindowDismissListener(new OnWindowDismissListener() {
                @Override
                public void onDismiss() {
                    onWindowGone(shown);
                }
            });
        } else {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    onWindowGone(shown);
                }
            });
        }
        dialog.show();
    }

    public void showQueued() {
        show();
    }

    public void refresh() {
        show();
    }

    /**
     * Empties the queue and dismisses the window on screen.
     */
    public void dismissAll() {
        WindowRequest shown;
        synchronized (this) {
            queue.clear();
            shown = current;
            current = null;
        }
        // current was cleared first, so when this dismiss fires the hook, onWindowGone sees a
        // mismatch and returns without showing anything.
        if (shown != null && shown.getDialog().isShowing()) {
            shown.getDialog().dismiss();
        }
    }

    public void closeAll() {
        dismissAll();
    }

    /**
     * Hides the float button (PayActivity); the queued windows stay.
     */
    public void hide() {
        if (FloatBall.instance != null) {
            FloatBall.instance.hideFromWindow();
        }
    }

    private void onWindowGone(WindowRequest request) {
        synchronized (this) {
            // A dismissal of a window that is no longer current, such as one already cleared by
            // dismissAll, is ignored, so it cannot advance the queue a second time.
            if (current != request) {
                return;
            }
            current = null;
        }
        // show() is called outside the lock and takes the lock again itself.
        show();
    }
}
