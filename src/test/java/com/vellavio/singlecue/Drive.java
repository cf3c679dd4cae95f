package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs the main looper and background tasks, and follows started screens. */
public final class Drive {
    private Drive() {
    }

    /** Lets about ms of app time pass, with background threads running. */
    static void settle(long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets app time pass until done, for at most about ms of real time (the stand-ins answer in real time). */
    public static boolean until(Callable<Boolean> done, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; settle(100)) {
            if (done.call()) {
                return true;
            }
        }
        return done.call();
    }

    /** The screen activity started within about ms, or null. */
    static Intent next(Activity activity, long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 100) {
            settle(0);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    static String nextName(Activity activity) throws InterruptedException {
        Intent next = next(activity, 3000);
        return next == null ? null : next.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Screens a test opened; closeAll closes them, so their links and timers stop. */
    static final class Screens {
        private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

        <T extends Activity> T open(Class<T> screen) {
            return add(Robolectric.buildActivity(screen).setup());
        }

        <T extends Activity> T open(Class<T> screen, Intent intent) {
            return add(Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup());
        }

        private <T extends Activity> T add(ActivityController<T> controller) {
            opened.add(controller);
            return controller.get();
        }

        void closeAll() {
            for (ActivityController<? extends Activity> controller : opened) {
                controller.pause().stop().destroy();
            }
            opened.clear();
        }
    }
}
