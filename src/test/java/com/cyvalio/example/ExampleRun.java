/*
 * A single JUnit method with no assertions. It runs the example game to its first SDK screen and
 * prints the consent dialog, the game's log and the next SDK dialog to standard output. It follows
 * the same ExampleDriver steps as the tests and stops the driver at the end.
 */
package com.cyvalio.example;

import static com.cyvalio.example.ExampleDriver.dialog;
import static com.cyvalio.example.ExampleDriver.text;
import static com.cyvalio.example.ExampleDriver.waitFor;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in, the SDK's Application and the example game
 * under Robolectric, played to the login screen; prints what each screen shows. Run it with
 * {@code mvn -q test -Dtest=ExampleRun -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        ExampleDriver d = new ExampleDriver();
        System.out.println("backend stand-in at " + d.server.baseUrl());
        d.launch();
        print("consent dialog", dialog());
        ExampleDriver.tapDialog("同意");
        // Any log line containing init ends the wait, so both init success and init failed count.
        waitFor(() -> d.log().contains("init"));
        // Waits up to 100 rounds of 50 ms, about five seconds, for an SDK dialog; unlike waitFor,
        // it does not fail when none appears.
        for (int i = 0; i < 100 && dialog() == null; i++) {
            ExampleDriver.idle();
            Thread.sleep(50);
        }
        System.out.println("== game screen\n" + d.log());
        print("SDK screen" + (dialog() == null ? "" : " (" + dialog().getClass().getSimpleName() + ")"), dialog());
        d.stop();
    }

    private static void print(String title, Dialog dialog) {
        // A missing dialog prints (none) instead of failing the run.
        System.out.println("== " + title + "\n" + (dialog == null ? "(none)" : text(dialog.getWindow().getDecorView())));
    }
}
