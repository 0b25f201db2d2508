/*
 * Process-wide entry point that creates an ActivityTracker on init and hands it the reporter; init
 * must run before setReporter.
 */
package com.cyvalio.sdk.OnLineStatics;

import android.content.Context;

import com.cyvalio.sdk.core.report.SessionReporter;
import com.cyvalio.sdk.core.util2.Logger;

public class StaticsManager {
    private String tag = "OnLineStatics";
    private static StaticsManager instance = null;

    private ActivityTracker tracker;
    private StaticsManager() {
    }

    public static StaticsManager getInstance() {
        if (instance == null) {
            // Locks only on the calls that still find no instance.
            synchronized (StaticsManager.class) {
                if (instance == null) {
                    instance = new StaticsManager();
                }
            }

        }
        return instance;
    }

    public void init(Context context) {
        if (null == context)
        {
            Logger.logTagged2(tag, "OnLineStatics init failed,because context cann't be null ");
            return;
        }
        // Each call builds and registers a fresh tracker, and setReporter reaches only the latest
        // one.
        tracker = new ActivityTracker();
        tracker.registerCallbacks(context);
    }

    public void setReporter(SessionReporter _reporter)
    {
        if (null != tracker)
        {
            tracker.setReporter(_reporter);
        }else
        {
            // The reporter is not kept, so it must be set again after init.
            Logger.logTagged(tag,"please init OnLineStatics first ,you can init it with 'OnLineStatics.init(context);' in you BaseApplication ");
        }
    }
}
