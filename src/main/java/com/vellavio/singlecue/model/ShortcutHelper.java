/*
 * Keeps the launcher's app shortcuts in step with the Model's activities, using ShortcutManager.
 * Each shortcut's id comes from the activity's shortcut id, and hasActivity matches shortcut ids
 * against that. prepareShortcuts removes or disables shortcuts whose activity is gone and then
 * adds one dynamic shortcut per activity. Each shortcut opens the mobile remote at an index.
 * setEnableToAllShortcuts turns the shortcuts on or off together, but re-enables only those that
 * still match an activity.
 */
package com.vellavio.singlecue.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import com.vellavio.singlecue.MobileRemote.MobileRemoteActivity;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutHelper {

    public static final String MOBILE_REMOTE_SHORTCUT_ID = "mr_sid";
    private final static String TAG = "ShortcutHelper";


    /**
     * Builds the icon by merging the activity's color bitmap with its type icon and capitalizes
     * the name (e.g. "WATCH TV" becomes "Watch Tv"). The shortcut intent opens
     * MobileRemoteActivity with ACTIVITY_INDEX set to index. Every exception is only printed, so a
     * failing activity gets no shortcut while the rest still do.
     */
    public static void addShortcut(final Context context,final SCActivity activity, int index) {

        try {
            // For a type with no icon mapping this returns 0. Loading resource 0 then throws, and
            // the shortcut is skipped through the catch below.
            int activityIconResId = getActivityShortcutIconByActivity(activity);
            Drawable activityIconDrawable = context.getResources().getDrawable(activityIconResId);
            Bitmap activityIconBitmap = Utils.drawableToBitmap(activityIconDrawable);


            // The color resource is cast to BitmapDrawable. Any other drawable kind throws and is
            // caught the same way.
            Bitmap colorIconBitmap = ((BitmapDrawable)context.getResources().getDrawable(activity.getColorIcon())).getBitmap();
            Icon shortcutIcon = Icon.createWithBitmap(Utils.mergeBitmaps(colorIconBitmap, activityIconBitmap));

            String activityName = activity.getName(context).toLowerCase();
            activityName = WordUtils.capitalize(activityName);
            Log.e(TAG, "addShortcut, activity: " + activityName);


            Intent intent = new Intent(context, MobileRemoteActivity.class);
            intent.putExtra("ACTIVITY_INDEX", index);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            // This id ties the shortcut to its activity. Reusing it for another activity would
            // make hasActivity match the wrong one.
            String sid = activity.getShortcutId();
            Log.e(TAG, "addShortcut, activity sid: " + sid);


            ShortcutInfo info = new ShortcutInfo.Builder(context, sid)
                    .setIntent(intent)
                    .setShortLabel(activityName)
                    .setLongLabel(activityName)
                    .setIcon(shortcutIcon)
                    .build();


            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            shortcutManager.addDynamicShortcuts(Arrays.asList(info));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void disableShortcut(Context context, String shortcutId) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Disabled shortcuts show the fixed message "not working".
        shortcutManager.disableShortcuts(Arrays.asList(shortcutId), "not working");
    }


    public static void enableShortcut(Context context, String shortcutId) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        shortcutManager.enableShortcuts(Arrays.asList(shortcutId));
    }


    /**
     * Maps activity types 5, 8, 9, 10, 11, 12 and 13 to drawables. Every other type, for example
     * 4, returns 0.
     */
    public static int getActivityShortcutIconByActivity(SCActivity activity) {

        switch (activity.getType()) {
            case 11:
                return R.drawable.activity_custom;


            case 8:
                return R.drawable.activity_play_media;


            case 5:
                return R.drawable.activity_watch_apple_tv;


            case 12:
                return R.drawable.activity_watch_channels;


            case 13:
                return R.drawable.activity_watch_vod;


            case 9:
                return R.drawable.activity_light;


            case 10:
                return R.drawable.activity_climate;
        }

        return 0;
    }


    /**
     * Linear scan over the Model's activities. It returns true on the first activity whose
     * shortcut id equals the given one.
     */
    public static boolean hasActivity(Context context, String shortcutId) {

        for (SCActivity activity : Model.getInstance(context).getActivities().getList())

            if (activity.getShortcutId().equals(shortcutId))
                return true;

        return false;
    }


    /**
     * Does nothing while the Model holds old activities. Otherwise it removes dynamic shortcuts
     * that no longer match an activity. Pinned ones cannot be removed by the app, so unmatched
     * ones are disabled instead.
     */
    public static void prepareShortcuts(Context context) {

        if (Model.getInstance(context).hasOldActivities()) {
            return;
        }

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);


        for (ShortcutInfo dynamicShortcut : shortcutManager.getDynamicShortcuts()){
            if (!hasActivity(context, dynamicShortcut.getId())){
                shortcutManager.removeDynamicShortcuts(Arrays.asList(dynamicShortcut.getId()));
            }
        }

        for (ShortcutInfo pinnedShortcut : shortcutManager.getPinnedShortcuts()){
            if (!hasActivity(context, pinnedShortcut.getId())) {
                shortcutManager.disableShortcuts(Arrays.asList(pinnedShortcut.getId()));
            }
        }


        // shortcuts are added in reverse activity order
        List<SCActivity> activityList = Model.getInstance(context).getActivities().getList();
        Log.e(TAG, "prepareShortcuts, activityList: " + activityList.size());
        int index = 0;

        // The list is reversed, so index counts from the last activity. For activities [A, B, C],
        // C gets index 0, B gets 1 and A gets 2.
        for (SCActivity activity : Lists.reverse(activityList)) {
            addShortcut(context, activity, index);
            index++;
        }

    }


    /**
     * Enables or disables all dynamic and pinned shortcuts.
     */
    public static void setEnableToAllShortcuts(Context context, boolean enable, String reason) {

        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

        List<String> shortcutIdList = new ArrayList<>() ;

        List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

        // Enabling covers only shortcuts that still match an activity, so shortcuts for deleted
        // activities stay disabled. Disabling covers all of them and shows the given reason.
        if (enable) {
            for (ShortcutInfo dynamicShortcut : dynamicShortcuts){

                if (hasActivity(context, dynamicShortcut.getId()))
                    shortcutIdList.add(dynamicShortcut.getId());
            }
            shortcutManager.enableShortcuts(shortcutIdList);
        }
        else {
            for (ShortcutInfo dynamicShortcut : dynamicShortcuts)
                shortcutIdList.add(dynamicShortcut.getId());
            shortcutManager.disableShortcuts(shortcutIdList, reason);
        }


        // The same id list is reused for the pinned shortcuts, so it must be emptied first, or
        // dynamic ids would be enabled or disabled a second time.
        shortcutIdList.clear();

        List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();


        if (enable) {

            for (ShortcutInfo shortcutInfo : pinnedShortcuts){
                if (hasActivity(context, shortcutInfo.getId()))
                    shortcutIdList.add(shortcutInfo.getId());
            }

            shortcutManager.enableShortcuts(shortcutIdList);
        }
        else {
            for (ShortcutInfo shortcutInfo : pinnedShortcuts)
                shortcutIdList.add(shortcutInfo.getId());
            shortcutManager.disableShortcuts(shortcutIdList, reason);
        }
    }


}
