package com.vellavio.singlecue.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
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
 * | swipe "row text" N (taps the N-th button of a list row's swipe menu)
 * | allow | deny (answers the app's pending permission request)
 * | press link (the Hue bridge stand-in's link button, as the user presses it)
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
            do_(step);
            print(step);
        }
        System.out.println("== cloud stand-in holds: profiles " + Stands.cloud.profiles + ", setups " + Stands.cloud.setups.keySet() + "; unit received " + Stands.unit.received + ", setup " + Stands.unit.lastSetup);
        System.out.println("== Hue bridge stand-in recalled scenes " + Stands.hue.recalled + ", lights " + Stands.hue.lights);
        System.out.println("== MODEL prefs hold: units " + RuntimeEnvironment.getApplication().getSharedPreferences("MODEL", 0).getString("SINGLE_CUES", "none"));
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
            follow();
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
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                loadPages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Opens what the current activity started and drops what finished. */
    private void follow() throws Exception {
        if (!stack.isEmpty()) {
            loadPages(top().get().getWindow().getDecorView());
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
        Activity act = top().get();
        String[] w = step.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                String what = step.substring(4).trim();
                View v = null;
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                for (View root : new View[]{dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null,
                        act.getWindow().getDecorView()}) {
                    if (root != null && v == null) {
                        v = what.startsWith("\"") ? byText(root, what.replace("\"", "")) : root.findViewById(id(what));
                    }
                }
                if (v == null) {
                    throw new IllegalStateException("no view " + what);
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
            case "swipe":
                // swipe "row text" N: the N-th button of that list row's swipe menu (its second child).
                View swiped = byText(act.getWindow().getDecorView(), step.split("\"")[1]);
                while (!(swiped.getParent() instanceof AdapterView)) {
                    swiped = (View) swiped.getParent();
                }
                ((ViewGroup) ((ViewGroup) swiped).getChildAt(1)).getChildAt(Integer.parseInt(step.split("\"")[2].trim())).performClick();
                break;
            case "type":
                EditText e = (EditText) act.findViewById(id(w[1]));
                e.requestFocus();
                e.setText(w.length > 2 ? w[2] : "");
                break;
            case "menu":
                act.onOptionsItemSelected(new RoboMenuItem(id(w[1])));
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
            case "press":
                Stands.hue.pressLinkButton();
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                return;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        settle(1500);
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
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
}
