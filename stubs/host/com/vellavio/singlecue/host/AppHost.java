package com.vellavio.singlecue.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.vellavio.singlecue.communications.SCFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host here (a stand-in for a phone): starts the manifest's launcher activity under
 * Robolectric with the stand-ins in stubs/ running, plays a script of user steps and, after each
 * step, prints the screen and saves a PNG of it under target/screens/.
 *
 * Run: mvn -q test -Dtest=AppHost -Dscript=FILE   (no -Dscript: the app starts and nothing is tapped)
 * Script lines: tap ID_NAME | tap "visible text" | type ID_NAME some text | menu ID_NAME | back | wait MS
 * | allow | deny (answers the app's pending permission request) | start CLASS [KEY=VALUE ...]
 * | push some text (a push message, its notification tapped)
 * | press "visible text" (a finger's tap there: the view on top at that point gets it, e.g. a list row)
 * | swipe "visible text" N (taps button N of the swipe menu of the list row showing that text)
 * | scroll ID_NAME N (the list with that id scrolls to show its row N)
 * | hold ID_NAME MS (a finger on the view for MS ms, then lifted)
 * | fail COMMAND REASON (the unit's next COMMAND fails with REASON) | remote KEY|none (what the unit learns)
 * | speak ID_NAME (the user says the code shown in that view to Alexa) | nest remove NAME (a thermostat leaves the account)
 * | link (the Hue bridge stand-in's link button, as the user presses it)
 * Lines starting with # are comments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int shot;

    @Test
    public void run() throws Exception {
        Stands.start(RuntimeEnvironment.getApplication());
        // The switch of environment ends in a restart of the app (EnvBroadcastReceiver): the launch below is it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        alarms(false);
        // The phone plays the app's sounds (placeholders here): each lasts a second.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        launch(new Intent(main).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        settle(3000);
        print("start");
        String script = System.getProperty("script", "");
        List<String> steps = script.isEmpty() ? new ArrayList<String>() : Files.readAllLines(new File(script).toPath());
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            if (stack.isEmpty() && !step.startsWith("start")) {
                break;
            }
            do_(step);
            print(step);
        }
        System.out.println("== cloud stand-in holds: profiles " + Stands.cloud.profiles + ", setups " + Stands.cloud.setups + "; unit received " + Stands.unit.received + ", setup " + Stands.unit.lastSetup);
        System.out.println("== analytics received: CoolaData " + com.cooladata.android.CoolaDataTracker.received
                + "; Google Analytics " + com.google.android.gms.analytics.Tracker.received + "; cloud stand-in holds push tokens " + Stands.cloud.pushTokens);
        System.out.println("== Nest stand-in holds: thermostats " + Stands.nest.thermostats.keySet() + ", live tokens "
                + Stands.nest.tokens.size() + ", revoked " + Stands.nest.revoked.size() + "; Alexa paired " + Stands.cloud.alexaPaired);
        System.out.println("== Hue bridge stand-in recalled scenes " + Stands.hue.recalled + ", lights " + Stands.hue.lights);
        System.out.println("== MODEL prefs hold: units " + RuntimeEnvironment.getApplication().getSharedPreferences("MODEL", 0).getString("SINGLE_CUES", "none"));
        System.out.println("== MODEL prefs hold: activities " + RuntimeEnvironment.getApplication().getSharedPreferences("MODEL", 0).getString("ACTIVITIES", "none")
                + ", sync needed " + RuntimeEnvironment.getApplication().getSharedPreferences("MODEL", 0).getBoolean("SYNC_DIRTY_FLAG", false) + "; unit's last IR code " + Stands.unit.lastIrSent);
    }

    /** Starts an activity the way the system would and puts it on top of the stack. */
    private void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        // CLEAR_TASK empties the stack; CLEAR_TOP removes an earlier instance and all above it.
        int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : stack.size();
        for (int i = 0; i < stack.size() && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i++) {
            if (stack.get(i).get().getClass() == cls) {
                from = Math.min(from, i);
            }
        }
        while (stack.size() > from) {
            stack.remove(stack.size() - 1).destroy();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper and the background threads for about ms of app time. */
    private void settle(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Radio.tick();
            alarms(true);
            playVideos(stack.isEmpty() ? null : top().get().getWindow().getDecorView());
            follow();
        }
    }

    /** An alarm that starts a screen (the relaunch of Utils.restartApplication) goes off when its time comes, or is dropped. */
    private static void alarms(boolean fire) {
        android.app.AlarmManager manager = (android.app.AlarmManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE);
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(manager).getScheduledAlarms()) {
            if (alarm.operation == null || !Shadows.shadowOf(alarm.operation).isActivity()) {
                continue;
            }
            if (!fire) {
                manager.cancel(alarm.operation);
            } else if (alarm.triggerAtTime <= System.currentTimeMillis()) {
                Shadows.shadowOf(manager).fireAlarm(alarm);
            }
        }
    }

    /** Stands in for the browser engine: a page a WebView was told to load has loaded. */
    private final java.util.Map<android.webkit.WebView, String> loaded = new java.util.WeakHashMap<>();

    private void loadPages(View v) {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
            if (url != null && client != null && !url.equals(loaded.get(web))) {
                loaded.put(web, url);
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
                String location = redirect(url);
                if (location != null && !client.shouldOverrideUrlLoading(web, location)) {
                    web.loadUrl(location);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** A clip's length in app time: the raw videos here are placeholders. */
    private static final int CLIP_MS = 10000;
    private final java.util.Map<android.widget.VideoView, MediaPlayer> players = new java.util.WeakHashMap<>();

    /**
     * Stands in for the media engine: a clip set on a VideoView is prepared, plays on with the
     * app's time once started, and completes at its end or starts over when the app set it looping.
     */
    private void playVideos(View v) {
        if (v instanceof android.widget.VideoView) {
            android.widget.VideoView video = (android.widget.VideoView) v;
            org.robolectric.shadows.ShadowVideoView shadow = Shadows.shadowOf(video);
            MediaPlayer player = players.get(video);
            // The shadow keeps the last clip set; it is taken once that clip is prepared.
            if (org.robolectric.util.ReflectionHelpers.getField(shadow, "uri") != null) {
                org.robolectric.util.ReflectionHelpers.setField(shadow, "uri", null);
                player = new MediaPlayer() {
                    @Override
                    public boolean isPlaying() {
                        return video.isPlaying();
                    }
                };
                players.put(video, player);
                video.seekTo(0);
                shadow.getOnPreparedListener().onPrepared(player);
            } else if (player == null || !video.isPlaying()) {
                return;
            } else if (video.getCurrentPosition() + 100 < CLIP_MS) {
                video.seekTo(video.getCurrentPosition() + 100);
            } else if (player.isLooping()) {
                video.seekTo(0);
            } else {
                players.remove(video);
                video.pause();
                shadow.getOnCompletionListener().onCompletion(player);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                playVideos(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Where the page at url redirects, as the browser engine would ask its client; null: nowhere. */
    private static String redirect(String url) {
        try {
            java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            page.setInstanceFollowRedirects(false);
            page.setConnectTimeout(2000);
            return page.getResponseCode() / 100 == 3 ? page.getHeaderField("Location") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens what the current activity started and drops what finished. */
    private void follow() throws Exception {
        if (!stack.isEmpty()) {
            loadPages(top().get().getWindow().getDecorView());
        }
        // As the system would, runs the push service when the app starts it (its token); Stands runs the others.
        for (Intent started; (started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(SCFirebaseMessagingService.class.getName())) {
                startService(started);
            }
        }
        while (!stack.isEmpty()) {
            Activity act = top().get();
            Intent next = Shadows.shadowOf(act).getNextStartedActivity();
            if (next == null) {
                next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                launch(next);
                continue;
            }
            if (next != null && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // Outside the app (the store, a browser): only said.
                System.out.println("== the app opened: " + next.getAction() + " " + next.getData());
            }
            if (next != null) {
                continue;
            }
            boolean popped = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (i > 0 && Shadows.shadowOf(c.get()).getResultIntent() != null) {
                        // Its result goes to the activity below, when that one asked for it.
                        try {
                            Shadows.shadowOf(stack.get(i - 1).get()).receiveResult(c.get().getIntent(),
                                    Shadows.shadowOf(c.get()).getResultCode(), Shadows.shadowOf(c.get()).getResultIntent());
                        } catch (NullPointerException notAsked) {
                            // Started without asking for a result.
                        }
                    }
                    c.pause().stop().destroy();
                    popped = true;
                }
            }
            if (popped && !stack.isEmpty() && !top().get().isFinishing()) {
                top().restart().resume();
            }
            return;
        }
    }

    private void do_(String step) throws Exception {
        Activity act = stack.isEmpty() ? null : top().get();
        String[] w = step.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                String what = step.substring(4).trim();
                View v = touchable(act, what);
                if (v == null) {
                    return;
                }
                View row = v;
                while (!v.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                    row = (View) row.getParent();
                }
                if (!v.hasOnClickListeners() && row.getParent() instanceof AdapterView) {
                    // A list row's text: the list's item click, as a tap on the row gives.
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
                } else {
                    v.performClick();
                }
                break;
            case "type":
                View field = touchable(act, w[1]);
                if (field == null) {
                    return;
                }
                // A compound field (e.g. SCEditTextUnderLine) takes the text in the EditText inside it.
                EditText e = (EditText) (field instanceof EditText ? field : field.findViewById(id("edit_text_1")));
                e.requestFocus();
                e.setText(w.length > 2 ? w[2] : "");
                break;
            case "menu":
                // Only an item of the activity's own options menu (its action bar) that shows and is enabled.
                View bar = find(act.getWindow().getDecorView(), x -> x instanceof android.support.v7.widget.Toolbar);
                android.view.MenuItem item = bar == null ? null : ((android.support.v7.widget.Toolbar) bar).getMenu().findItem(id(w[1]));
                if (item == null || !item.isVisible() || !item.isEnabled()) {
                    System.out.println("== not there: " + (item == null ? "no menu item " : "hidden or disabled menu item ") + w[1]);
                    return;
                }
                act.onOptionsItemSelected(item);
                break;
            case "start":
                // As the phone's launcher would: a manifest activity by its class name, with string extras.
                Intent start = new Intent();
                for (android.content.pm.ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                                android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                    if (info.name.equals(w[1]) || info.name.endsWith("." + w[1])) {
                        start.setClassName(RuntimeEnvironment.getApplication(), info.name);
                    }
                }
                if (start.getComponent() == null) {
                    throw new IllegalArgumentException("no manifest activity " + w[1]);
                }
                for (String extra : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
                    start.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
                launch(start);
                break;
            case "back":
                act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                act.onBackPressed();
                break;
            case "allow":
            case "deny":
                org.robolectric.shadows.ShadowActivity.PermissionsRequest req = Shadows.shadowOf(act).getLastRequestedPermission();
                int[] results = new int[req.requestedPermissions.length];
                java.util.Arrays.fill(results, w[0].equals("allow") ? 0 : -1);
                if (w[0].equals("allow")) {
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
                }
                act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                break;
            case "push":
                // A push message reaches the app's messaging service, and its notification is tapped.
                startService(new Intent(act, SCFirebaseMessagingService.class).putExtra("msg", step.substring(5).trim()));
                List<android.app.Notification> shown = Shadows.shadowOf((android.app.NotificationManager)
                        act.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
                shown.get(shown.size() - 1).contentIntent.send();
                break;
            case "press":
            case "swipe":
                press(act, w[0].equals("swipe"), step.substring(6).trim());
                break;
            case "scroll":
                ((android.widget.ListView) act.findViewById(id(w[1]))).setSelection(Integer.parseInt(w[2]));
                break;
            case "fail":
                Stands.unit.failCommand = w[1];
                Stands.unit.failNext = w[2];
                return;
            case "remote":
                // remote KEY|none: the catalogue model whose remote the unit learns from, or none.
                Stands.unit.remote = w[1].equals("none") ? null : w[1];
                break;
            case "link":
                Stands.hue.pressLinkButton();
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                return;
            case "hold":
                // A finger on the view for MS milliseconds, app time kept with real time (the app's
                // repeating sends run on their own threads), then lifted.
                View held = touchable(act, w[1]);
                if (held == null) {
                    return;
                }
                long down = android.os.SystemClock.uptimeMillis();
                held.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
                for (long end = System.currentTimeMillis() + Long.parseLong(w[2]); System.currentTimeMillis() < end; ) {
                    Thread.sleep(20);
                    ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                held.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                        android.view.MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            case "speak":
                String code = ((TextView) act.findViewById(id(w[1]))).getText().toString().replace("\"", "").trim();
                System.out.println("== spoken to Alexa: " + code + (Stands.cloud.spoken(code) ? " (a code the cloud issued)" : " (not issued)"));
                break;
            case "nest":
                if (!w[1].equals("remove") || !Stands.nest.remove(w[2])) {
                    throw new IllegalArgumentException("no thermostat: " + step);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(1500);
    }

    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws Exception {
        Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName()), intent)
                .create().startCommand(0, 1);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * What a user could touch: a view by "its text" or by id name, in an open dialog first, that
     * shows and is enabled; otherwise null, and the run says it isn't there.
     */
    private static View touchable(Activity act, String what) {
        View v = null;
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                act.getWindow().getDecorView()}) {
            if (root != null && v == null) {
                v = what.startsWith("\"") ? byText(root, what.replace("\"", "")) : find(root, x -> x.getId() == id(what));
            }
        }
        if (v == null || !v.isEnabled()) {
            System.out.println("== not there: " + (v == null ? "no visible view " : "disabled view ") + what);
            return null;
        }
        return v;
    }

    private static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())
                || v.getContentDescription() != null && text.equalsIgnoreCase(v.getContentDescription().toString()));
    }

    /** The first view under v that shows (it and its parents visible) and matches. */
    private static View find(View v, java.util.function.Predicate<View> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  | ").append(((TextView) v).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Prints the screen on top (activity, fragments, dialog, visible texts) and saves its PNG. */
    private void print(String step) throws Exception {
        if (stack.isEmpty()) {
            System.out.println("== after: " + step + "\n  no screen: the app has closed");
            return;
        }
        Activity act = top().get();
        StringBuilder out = new StringBuilder("== after: " + step + "\n  activity: " + act.getClass().getSimpleName() + "\n");
        if (act instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    out.append("  fragment: ").append(f.getClass().getSimpleName()).append('\n');
                }
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View root = act.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) {
            out.append("  dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
            root = dialog.getWindow().getDecorView();
        }
        texts(act.getWindow().getDecorView(), out);
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, act.getClass().getSimpleName()));
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.append("  png: ").append(png.getPath());
        System.out.println(out);
    }

    /** press: a touch down and up at the centre of the text; swipe: button N of its row's swipe menu. */
    private static void press(Activity act, boolean swipe, String what) {
        View v = touchable(act, what.substring(0, what.lastIndexOf('"') + 1));
        if (v == null) {
            return;
        }
        if (swipe) {
            while (!(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            ViewGroup menu = (ViewGroup) ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
            menu.getChildAt(Integer.parseInt(what.substring(what.lastIndexOf('"') + 1).trim())).performClick();
            return;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }
}
