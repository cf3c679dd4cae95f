package com.vellavio.singlecue.MobileRemote;

import android.util.Log;

/**
 * Executes the getHomeAction async task when running on the UI thread
 */
final class HomeActionRunnable implements Runnable
{

    private MobileRemoteActivity activity;

    HomeActionRunnable(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Posted so the fetch starts on the UI thread, where an AsyncTask has to be executed.
     */
    @Override
    public final void run()
    {
        Log.e("MR", "run getHomeActionAsync");
        activity.getHomeActionAsync();
    }
}
