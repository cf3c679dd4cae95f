/*
 * When run, sets up the CoolaDataTracker analytics library with the application context and a
 * fixed app key string.
 */
package com.vellavio.singlecue;

import com.cooladata.android.CoolaDataTracker;
import com.cooladata.android.CoolaDataTrackerOptions;

final class AnalyticsSetupRunnable implements Runnable {
    AnalyticsSetupRunnable() {
    }

    @Override
    public final void run() {
        CoolaDataTrackerOptions coolaDataTrackerOptions = new CoolaDataTrackerOptions("YOUR_COOLADATA_APP_KEY", null, true);
        CoolaDataTracker.setup(SCApplication.context, coolaDataTrackerOptions);
    }
}
