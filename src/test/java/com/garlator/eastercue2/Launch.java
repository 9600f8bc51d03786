/*
 * Holds the helpers shared by the app's Robolectric tests, plus one smoke test. start builds the
 * activity named by the package's launch intent and takes it through setup. popup, field and spyOn
 * reach what the tests cannot get through the app's API. fromGameThread, idle and waitForAds run
 * the work pending on the main looper, where the ad views post their load results.
 */
package com.garlator.eastercue2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does, under Robolectric: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Starts the activity of the package's launch intent and shows it. */
    public static ActivityController<? extends Activity> start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line then throws NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity returned is
        // already on screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The ad popup last shown, or null. */
    public static PopupWindow popup() {
        // This is null until some PopupWindow has been shown, and a dismissed popup is still
        // returned, so tests check isShowing rather than null.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Reads a field that the tests cannot reach by name. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Puts a Mockito spy in place of a field's object and returns it. */
    @SuppressWarnings("unchecked")
    public static <T> T spyOn(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Mockito.spy copies the object's state into a new instance. Once the owner's field points
        // at it, the owner's later calls are recorded, while references taken earlier still reach
        // the original.
        T spy = (T) Mockito.spy(field.get(owner));
        field.set(owner, spy);
        return spy;
    }

    /** Runs a call as the native game does, from its own thread, then lets the UI thread run. */
    public static void fromGameThread(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // join waits until the call has returned, so everything it posted to the main looper is
        // queued before idle runs it.
        game.join();
        idle();
    }

    /** Runs what the UI thread has been handed. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the UI thread run until the ads requested by now have loaded. */
    public static void waitForAds() {
        // Advancing the clock one second runs every task due by then, which covers the 500 ms load
        // delay of any ad load already posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void startsMainAndShowsItsBanner() throws Exception {
        // This test only prints what it sees and asserts nothing.
        Activity activity = start().get();
        System.out.println("Started " + activity.getClass().getName() + " from the launch intent");
        waitForAds();
        PopupWindow popup = popup();
        System.out.println("Banner popup showing once the first ad loaded: "
                + (popup != null && popup.isShowing()));
    }
}
