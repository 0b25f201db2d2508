/*
 * Turns lifecycle callbacks into sessions timed in whole seconds. registerCallbacks stamps the
 * first start time and adds one callback set to the Application. Created and destroyed callbacks
 * maintain a map of live instances. Resumed and stopped callbacks compare against the last resumed
 * instance. The flags active and backgrounded decide when a resume opens a session and when a stop
 * or destroy closes one.
 */
package com.cyvalio.sdk.OnLineStatics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyvalio.sdk.core.report.SessionReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns activity lifecycle callbacks into session start and end reports. Each live activity
 * instance is tracked apart, also when two share a class.
 */
class ActivityTracker {
    private String   tag = "OnlineStatics";
    /**
     * Simple class name of the most recently created or resumed activity. Two instances of one
     * class match here, so currentActivityId tells them apart.
     */
    private String   currentActivity    = null;
    /**
     * True while a session is open. It starts true, so the first resume reports no session start,
     * and the first session runs from the time stamped in registerCallbacks.
     */
    private boolean  active             = true;
    private boolean  activityChanged    = false;
    /**
     * Set once every tracked activity is destroyed, or when an activity is created while no
     * session is open; the next resume then opens a session.
     */
    private boolean  backgrounded       = false;
    /**
     * Keys are identityHashCode values as decimal strings; values are simple class names.
     */
    private Map<String, String> activeActivities = new HashMap<>();
    private SessionReporter reporter;
    private long sessionStartTime = 0;
    private int currentActivityId = 0;

    public void registerCallbacks(Context _context) {
        Application app = (Application) (_context.getApplicationContext());
        sessionStartTime = System.currentTimeMillis()/1000;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity.getClass().getSimpleName();
                activeActivities.put(String.valueOf(System.identityHashCode(activity)),currentActivity);
                if (!active) {
                    backgrounded = true;
                }
                active = true;
                activityChanged = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(!activity.getClass().getSimpleName().equals(currentActivity)) {
                    activityChanged = true;
                }else {
                    activityChanged = false;
                }
                currentActivity = activity.getClass().getSimpleName();
                currentActivityId = System.identityHashCode(activity);

                // a new session starts when coming back from the background
                if(!active || backgrounded) {
                    backgrounded = false;
                    if(reporter  != null) {
                        reporter.onSessionStart();
                    }
                    sessionStartTime = System.currentTimeMillis()/1000;
                    active = true;
                }
            }


            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Ends the session only when three things hold: the stopped instance is the last
                // resumed one, it is not being recreated for a configuration change, and either
                // the last resume kept the same class or only one instance is tracked.
                if( activity.getClass().getSimpleName().equals(currentActivity) &&
                        System.identityHashCode(activity) == currentActivityId &&
                        !activity.isChangingConfigurations() &&
                        (!activityChanged || activeActivities.size() == 1) ) {
                    long tmpSessionEndTime = System.currentTimeMillis()/1000;
                    if(reporter  != null)
                    {
                        // Duration in whole seconds as a decimal string; a session started at 1000
                        // and stopped at 1065 gives "65".
                        String tmp = String.valueOf((tmpSessionEndTime - sessionStartTime));
                        reporter.onSessionEnd(tmp);
                        sessionStartTime = System.currentTimeMillis()/1000;
                    }
                    // Cleared even when no reporter is set, so the next resume still reopens a
                    // session.
                    active = false;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activeActivities.remove(String.valueOf(System.identityHashCode(activity)));
                // Ends the session when the last tracked instance goes away outside a
                // configuration change, unless a stop already closed it.
                if (activeActivities.size() == 0 && active && !activity.isChangingConfigurations()) {
                    long tmpSessionEndTime = System.currentTimeMillis()/1000;
                    if(reporter  != null)
                    {
                        String tmp = String.valueOf((tmpSessionEndTime - sessionStartTime));
                        reporter.onSessionEnd(tmp);
                        sessionStartTime = System.currentTimeMillis()/1000;
                    }
                    active         = false;
                }
                if (activeActivities.size() == 0 && !activity.isChangingConfigurations()) {
                    backgrounded = true;
                }
            }
        });
    }

    /**
     * Can be called before or after registerCallbacks; null stops reports but tracking goes on.
     */
    public void setReporter(SessionReporter _reporter)
    {
        reporter = _reporter;
    }
}
