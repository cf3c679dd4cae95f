package com.vellavio.singlecue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.vellavio.singlecue.config.ServerConfig;

/**
 * The application: keeps its context where static helpers can reach it, sets up CoolaData once the
 * main thread is free, and owns the one Google Analytics tracker.
 */
public class SCApplication extends Application {
    /**
     * The tracking id is not part of the app's code; this is a placeholder.
     */
    private static final String TRACKING_ID = "YOUR_GA_TRACKING_ID";

    public static Context context;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ServerConfig.applyUnitAddress(this);
        new Handler().post(new AnalyticsSetupRunnable());
    }

    /**
     * Created on first use and shared afterwards.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return tracker;
    }
}
