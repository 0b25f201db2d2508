package com.cyvalio.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.SdkCore;
import com.cyvalio.sdk.application.MqawSdkApplication;
import com.cyvalio.sdk.backend.BackendServer;
import com.cyvalio.sdk.captcha.VcodeSender;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.floatball.FloatBall;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.views.AccountLoginDialog;
import com.cyvalio.sdk.sub.ChannelManager;
import com.cyvalio.sdk.sub.SdkFacade;
import com.cyvalio.sdk.sub.LoginSessionManager;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Drives the example game as a player would: the backend stand-in, the host's manifest settings,
 * the game's screen and the SDK's dialogs.
 */
public final class ExampleDriver {
    public final BackendServer server;
    /**
     * Null until launch; log and the instance tap both read through it.
     */
    public ActivityController<GameActivity> game;

    /** Starts the backend stand-in (mqaw.api.base points at it) over a fresh SDK state. */
    public ExampleDriver() throws Exception {
        // Reset comes first, so each test starts from empty statics.
        reset();
        server = BackendServer.start();
    }

    /** The SDK's singletons and flags are static; Robolectric keeps statics from test to test. */
    private static void reset() throws ReflectiveOperationException {
        // Each listed class must declare a static field named instance, or getDeclaredField throws
        // and the driver cannot be built.
        for (Class<?> c : new Class<?>[]{MqawSdkManager.class, SdkCore.class, GameSdkManager.class,
                SdkFacade.class, LoginSessionManager.class, LoginManager.class, RequestClient.class, ChannelManager.class, FloatBall.class, ParamsBuilder.class}) {
            Field f = c.getDeclaredField("instance");
            // setAccessible allows writing a private field, and set with a null target works
            // because the field is static.
            f.setAccessible(true);
            f.set(null, null);
        }
        // Other static state is reset by name: the app context, the init flag, the callback
        // address and cloud-game mode.
        RequestClient.appContext = null;
        GlobalConfig.initialized = false;
        GlobalConfig.callbackUrl = null;
        ManifestConfig.cloudGame = false;
    }

    /** A manifest setting of the host game; then the SDK's Application starts again with it. */
    public ExampleDriver meta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info can be changed in place, so a value written into its metaData
        // is what the SDK later reads as the host manifest.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString(key, value);
        // A fresh Application instance runs its setup on the existing app, so it re-reads the
        // settings just written.
        new MqawSdkApplication().onCreateForeign(app);
        return this;
    }

    public GameActivity launch() {
        // setup() takes the activity through create, start and resume, and idle then runs whatever
        // it posted to the main looper.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game.get();
    }

    /** Launches the game, agrees to the consent dialog and waits for init. */
    public GameActivity started() throws InterruptedException {
        launch();
        // Fails the test if no dialog shows or it has no control labelled 同意.
        tapDialog("同意");
        waitFor(() -> log().contains("init success"));
        return game.get();
    }

    /** Starts the game as {@link #started} does and waits for the login screen. */
    public GameActivity atLoginScreen() throws InterruptedException {
        started();
        // Polls because the login dialog only appears after init answers on a worker thread.
        waitFor(() -> dialog() instanceof AccountLoginDialog);
        return game.get();
    }

    public void stop() throws InterruptedException {
        // Countdowns stop first, since their last tick is run on the main looper while the SDK
        // state still exists.
        stopCountdowns();
        server.stop();
        try {
            reset();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the countdown threads of sent codes, which would tick into the next test, and runs their last tick. */
    public static void stopCountdowns() throws InterruptedException {
        // The flag is set before the join, and the join blocks until each countdown thread has
        // ended.
        VcodeSender.countdownStopped = true;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Finds the countdown threads by class-name prefix, which matches any nested or
            // anonymous class of VcodeSender, such as VcodeSender$1.
            if (thread.getClass().getName().startsWith(VcodeSender.class.getName() + "$")) {
                thread.join();
            }
        }
        // Runs what the finished threads posted to the main looper, including their last tick.
        idle();
    }

    public static void idle() {
        // Runs every task queued on the main looper so far. Work that worker threads post later
        // needs another call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (requests run on worker threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds with a 25 ms sleep give about ten seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            // Idling before each check lets callbacks posted by worker threads update the screen
            // first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** What the game's screen says (its log of what the SDK answered). */
    public String log() {
        return text(game.get().getWindow().getDecorView());
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog only counts while it is showing; a dismissed one gives null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Every text a view tree shows, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone subtrees are skipped, so only what a player could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels appear; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the visible control that shows this text. */
    public static void tap(View root, String label) {
        View found = find(root, label);
        // The failure message lists every visible text, to show what was on screen.
        if (found == null) {
            fail("no \"" + label + "\" on screen:\n" + text(root));
        }
        // performClick runs the listener on this thread, and idle then lets the posted UI work
        // finish.
        found.performClick();
        idle();
    }

    /** Taps a control of the dialog on top. */
    public static void tapDialog(String label) {
        Dialog dialog = dialog();
        if (dialog == null) {
            fail("no dialog shows");
        }
        tap(dialog.getWindow().getDecorView(), label);
    }

    public void tap(String label) {
        tap(game.get().getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole-text match counts, so "Share" does not match "Share now". contentEquals
        // also compares styled text.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first in child order, so when two views share a label, the first one
        // found is tapped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), label);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** WeChat's answer, sent as its app does: to this app's .wxapi.WXEntryActivity, which opens on it. */
    public static void weChatAnswers(BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle that is handed to the WeChat SDK's send
        // call.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=wx-app-id";
        args.bundle = bundle;
        // Robolectric records the activity start made by send instead of running it.
        MMessageActV2.send(app, args);
        // The recorded intent names the entry component, and its ActivityInfo gives the target
        // class, which is then built and run with that intent.
        Intent answer = shadowOf(app).getNextStartedActivity();
        ActivityInfo entry = app.getPackageManager().getActivityInfo(answer.getComponent(), 0);
        Robolectric.buildActivity(Class.forName(entry.targetActivity).asSubclass(Activity.class), answer).setup();
    }
}
