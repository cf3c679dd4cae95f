package com.vellavio.singlecue;

import android.content.Context;

import com.vellavio.singlecue.Utils.VersionCallback;

/**
 * Stores the mobile version check result and continues unless the app is outdated.
 */
final class WifiTurnOnCallback implements VersionCallback {

    private WifiTurnOnActivity activity;
    private Context context;

    WifiTurnOnCallback(WifiTurnOnActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onVersionResult(boolean isMobileVersion, boolean appOutdated) {
        //Save mobile version check result to shared preferences
        context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit().putBoolean("MOBILE_VERSION_CHECKED", isMobileVersion).commit();

        // MOBILE_VERSION_CHECKED is saved either way. Only an app that is not outdated continues
        // to openHotspotConnect.
        if (!appOutdated) {
            activity.openHotspotConnect();
        }
    }

}
