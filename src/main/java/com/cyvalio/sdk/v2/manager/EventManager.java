/*
 * Sends one event to the server and shows any tip dialogs that come back in the reply. sendEvent
 * builds an UploadEventRequest and uploads it through RequestClient inside an AsyncCallback's
 * doInBackground. When a response with items arrives, onPostExecute hands each TipDialog to
 * TipDialogManager, which only queues it, and then asks FloatWindowManager to show what was
 * queued.
 */
package com.cyvalio.sdk.v2.manager;

import android.app.Activity;

import com.cyvalio.sdk.common.enums.EventSource;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.device.TipDialog;
import com.cyvalio.sdk.core.message2.UploadEventRequest;
import com.cyvalio.sdk.core.message2.UploadEventResponse;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.window.FloatWindowManager;

import java.util.List;

public class EventManager {

    public static EventManager instance = null;
    private List<TipDialog> popups;
    private Activity activity;

    /**
     * Lazily creates the shared instance on the first call and returns that same one until reset
     * clears it.
     */
    public static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /**
     * Clears only the static reference: the next getInstance builds a new manager, while callers
     * still holding the old one keep using it.
     */
    public void reset() {
        instance = null;
    }

    public void sendEvent(final Activity activity, String title, String uuid, EventSource eventSource, String sdkEventType, String payload) {
        // The callback's getActivity reads this shared field, so a later sendEvent call replaces
        // the activity it reports, even for requests already in flight.
        this.activity = activity;
        // The request carries the enum name of eventSource, so a null eventSource throws here
        // before any upload starts.
        final UploadEventRequest request = new UploadEventRequest(eventSource.name(), title, uuid, sdkEventType, payload);
        new AsyncCallback<UploadEventResponse>() {
            @Override
            public Activity getActivity() {
                return EventManager.this.activity;
            }

            @Override
            public UploadEventResponse doInBackground() {
                return RequestClient.getInstance(activity).requestUploadEvent(request);
            }

            @Override
            public void onPostExecute(UploadEventResponse response) {
                // The response may carry tip dialogs to show
                if (response != null && response.items != null) {
                    List<TipDialog> popups = response.items;
                    for (TipDialog popup : popups) {
                        TipDialogManager.getInstance().showTip(activity, popup);
                    }
                    // Runs only when items is non-null, after every tip has been enqueued, so all
                    // of them are queued before the float window manager is asked to show them.
                    FloatWindowManager.getInstance().showQueued();
                }
            }

            @Override
            public void onCancelled() {

            }
        }.execute();
    }
}
