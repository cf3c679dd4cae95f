package com.vellavio.singlecue.Utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.AlertDialogFragment;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.SCApplication;
import com.vellavio.singlecue.config.ServerConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the screens: fonts, the action bar title, dialogs, the keyboard,
 * connectivity checks, device and app information, and small string and view conversions.
 * The app's fonts are the platform's typefaces of each style.
 */
public final class Utils {
    /**
     * Request code used when the location settings screen is opened. The callers' results
     * recheck the location state whatever the code.
     */
    private static final int LOCATION_SETTINGS_REQUEST = 1654645;
    /**
     * Width of a swipe-menu item, in dp.
     */
    private static final int MENU_ITEM_WIDTH_DP = 90;
    /**
     * Pause of one sleepBriefly call, in milliseconds.
     */
    private static final long BRIEF_SLEEP_MILLIS = 1000;

    public static Typeface defaultFont = Typeface.DEFAULT;
    public static Typeface boldFont = Typeface.DEFAULT_BOLD;
    public static Typeface titleFont = Typeface.DEFAULT_BOLD;
    public static Typeface fontRegularItalic = Typeface.defaultFromStyle(Typeface.ITALIC);
    public static Typeface fontSemibold = Typeface.DEFAULT_BOLD;
    public static Typeface fontBoldItalic = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);

    /**
     * Written by SemaphoreConnectivityCallback before it releases its semaphore.
     */
    static boolean connectedResult;

    private Utils() {
    }

    // ------------------------------------------------------------------ fonts and views

    /**
     * Sets the typeface on view if it is a TextView, or on every TextView below it if it is a
     * ViewGroup.
     */
    public static void applyFontRecursive(Context context, View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFontRecursive(context, group.getChildAt(i), typeface);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    /**
     * Applies the typeface to the dialog's standard message and buttons. Views of a custom
     * layout keep the fonts they were given.
     */
    public static void applyDialogFont(Context context, AlertDialog dialog, Typeface typeface) {
        applyFontRecursive(context, dialog.findViewById(android.R.id.message), typeface);
        applyFontRecursive(context, dialog.getButton(DialogInterface.BUTTON_POSITIVE), typeface);
        applyFontRecursive(context, dialog.getButton(DialogInterface.BUTTON_NEGATIVE), typeface);
        applyFontRecursive(context, dialog.getButton(DialogInterface.BUTTON_NEUTRAL), typeface);
    }

    /**
     * Shows title in the action bar as a custom view in titleFont.
     */
    public static void setupToolbar(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        TextView titleView = new TextView(actionBar.getThemedContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(titleFont);
        titleView.setText(title);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(titleView);
    }

    /**
     * Changes the title set by setupToolbar.
     */
    public static void setTitleText(AppCompatActivity activity, String title) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (actionBar.getCustomView() instanceof TextView) {
            ((TextView) actionBar.getCustomView()).setText(title);
        } else {
            actionBar.setTitle(title);
        }
    }

    public static void setHomeAsUpEnabled(AppCompatActivity activity, boolean enabled) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public static int getIconSizePx(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MENU_ITEM_WIDTH_DP,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Makes a list inside a scrolling layout as tall as all its rows, so it does not scroll
     * itself.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static int booleanToVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static int booleanToInvisible(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    public static void tintDrawable(Drawable drawable, int color) {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws overlay centred on a copy of background, at the background's size.
     */
    public static Bitmap mergeBitmaps(Bitmap background, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(overlay, (background.getWidth() - overlay.getWidth()) / 2f,
                (background.getHeight() - overlay.getHeight()) / 2f, null);
        return result;
    }

    // ------------------------------------------------------------------ dialogs

    /**
     * An alert with one OK button that only closes it.
     */
    public static void showAlert(FragmentActivity activity, String title, String message) {
        showDialogFragment(activity, title, message, activity.getString(R.string.ok), new NoOpClickListener(), true);
    }

    /**
     * An alert with one OK button that calls listener. It can only be closed with the button.
     */
    public static void showAlertWithListener(FragmentActivity activity, String title, String message,
                                            DialogInterface.OnClickListener listener) {
        showDialogFragment(activity, title, message, activity.getString(R.string.ok),
                new ClickDelegateListener(listener), false);
    }

    /**
     * A dialog with one button labelled buttonText that calls listener, which may be null. It can
     * only be closed with the button.
     */
    public static void showOptionDialog(FragmentActivity activity, String title, String message, String buttonText,
                                       DialogInterface.OnClickListener listener) {
        showDialogFragment(activity, title, message, buttonText, new ClickForwardListener(listener), false);
    }

    private static void showDialogFragment(FragmentActivity activity, String title, String message,
                                          String buttonText, DialogInterface.OnClickListener listener,
                                          boolean cancelable) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setTitle(title);
        dialogFragment.setMessage(message);
        dialogFragment.setCancelable(cancelable);
        dialogFragment.setPositiveButton(buttonText, listener);
        dialogFragment.show(activity.getSupportFragmentManager(), "");
    }

    // ------------------------------------------------------------------ keyboard

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the keyboard of the view that has the focus, if any.
     */
    public static void hideKeyboardFromFocus(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    // ------------------------------------------------------------------ connectivity

    public static boolean isNetworkConnected(Context context) {
        return WifiUtil.isNetworkConnected(context);
    }

    /**
     * Fetches the cloud's address off the main thread and reports the outcome to callback on the
     * main thread; only an HTTP 200 answer counts as connected.
     */
    public static void checkInternetConnected(Context context, ConnectivityCallback callback) {
        new ConnectivityCheckTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                ServerConfig.getServerUrl(context) + "/mobile/version");
    }

    /**
     * Returns false at once when no network is connected. Otherwise returns true and starts the
     * internet check, whose outcome reaches callback.
     */
    public static boolean checkInternetConnection(Context context, ConnectivityCallback callback) {
        if (!isNetworkConnected(context)) {
            return false;
        }
        checkInternetConnected(context, callback);
        return true;
    }

    /**
     * Android's "avoid poor Wi-Fi connections" setting.
     */
    public static boolean isAvoidPoorNetworksEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "wifi_watchdog_poor_network_test_enabled", 0) == 1;
    }

    // ------------------------------------------------------------------ location

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings for a result, through fragment when one is given.
     */
    public static void openLocationSettings(AppCompatActivity activity, Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (fragment != null) {
            fragment.startActivityForResult(intent, LOCATION_SETTINGS_REQUEST);
        } else {
            activity.startActivityForResult(intent, LOCATION_SETTINGS_REQUEST & 0xffff);
        }
    }

    // ------------------------------------------------------------------ app and device

    /**
     * The app's version name, read through SCApplication.context.
     */
    public static String getAppVersionName() {
        return getAppVersion(SCApplication.context);
    }

    /**
     * The app's version name, or null if the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("Utils", "version name not found: " + e);
            return null;
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * 0 for no such string, a null name included.
     */
    public static int getStringResourceId(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * The Nest client id (true) or client secret (false), from ServerConfig.
     */
    public static String getNestCredential(boolean clientId) {
        return clientId ? ServerConfig.NEST_CLIENT_ID : ServerConfig.NEST_CLIENT_SECRET;
    }

    /**
     * Relaunches the app's launcher activity in a new process: the launch is scheduled, then
     * this process ends.
     */
    public static void restartApplication(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Leaves the app for the home screen and finishes activity.
     */
    public static void exitToHome(Activity activity) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(home);
        activity.finish();
    }

    /**
     * Sleeps the calling (background) thread for BRIEF_SLEEP_MILLIS.
     */
    public static void sleepBriefly() {
        try {
            Thread.sleep(BRIEF_SLEEP_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ strings

    public static boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Lower-case hex MD5 of data.
     */
    public static String generateHash(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static boolean isYes(String value) {
        return "yes".equalsIgnoreCase(value);
    }

    public static String mapToString(Map<String, ?> map) {
        return String.valueOf(map);
    }

    /**
     * Adds name to a comma-separated list of names.
     */
    public static String appendName(String names, String name) {
        return names.isEmpty() ? name : names + ", " + name;
    }

    public static boolean listContains(List<?> list, Object item) {
        return list.contains(item);
    }

    /**
     * True if any item starts with prefix, ignoring case.
     */
    public static boolean containsPrefixIgnoreCase(String[] items, String prefix) {
        for (String item : items) {
            if (item.regionMatches(true, 0, prefix, 0, prefix.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean arrayContainsIgnoreCase(String[] items, String value) {
        return indexOfIgnoreCase(items, value) >= 0;
    }

    /**
     * Index of the first item equal to value ignoring case, or -1.
     */
    public static int indexOfIgnoreCase(String[] items, String value) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }
}
