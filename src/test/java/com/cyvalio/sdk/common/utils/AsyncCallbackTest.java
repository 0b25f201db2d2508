package com.cyvalio.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The background part runs off the main thread; its result comes back on it, only to a live activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncCallbackTest {
    private final List<String> events = new ArrayList<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final CountDownLatch done = new CountDownLatch(1);
    private Thread resultThread;

    private AsyncCallback<String> task(final Activity activity, final CountDownLatch gate) {
        return new AsyncCallback<String>() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String doInBackground() {
                started.countDown();
                try {
                    gate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    events.add("interrupted");
                }
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "bg on main" : "bg");
                done.countDown();
                return "reply";
            }

            @Override
            public void onPostExecute(String result) {
                resultThread = Thread.currentThread();
                events.add("post " + result);
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }
        };
    }

    private void finishBackground() throws InterruptedException {
        done.await(5, TimeUnit.SECONDS);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resultReachesALiveActivityOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        task(activity, new CountDownLatch(0)).execute();
        finishBackground();

        assertEquals("[bg, post reply]", events.toString());
        assertSame(Looper.getMainLooper().getThread(), resultThread);
    }

    @Test
    public void finishedActivityGetsNothing() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        CountDownLatch gate = new CountDownLatch(1);
        task(controller.get(), gate).execute();
        controller.pause().stop().destroy();
        gate.countDown();
        finishBackground();

        assertEquals("[bg]", events.toString());
        assertNull(resultThread);
    }

    @Test
    public void cancelledTaskReportsCancelInsteadOfResult() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AsyncCallback<String> task = task(activity, new CountDownLatch(1));
        task.execute();
        started.await(5, TimeUnit.SECONDS);
        task.cancel(true);
        finishBackground();

        assertEquals("[interrupted, bg, cancelled]", events.toString());
    }
}
