/*
 * Applies a given activity index on the UI thread, much like HomeActionTask's result handling. An
 * index past the activity list becomes -1 and shows the standby state. A valid index resets the
 * inactivity timer, makes that button the only checked one, selects its activity and scrolls to
 * it.
 */
package com.vellavio.singlecue.MobileRemote;

import android.util.Log;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.components.ToggleImageButton;

/**
 * SelectActionRunnable Class
 */
final class SelectActionRunnable implements Runnable
{
    private MobileRemoteActivity activity;
    private int index;

    SelectActionRunnable(MobileRemoteActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run()
    {
        int selectedIndex = index;

        Log.e("MR", "select act index: " + selectedIndex);

        // Example: with 3 activities, index 3 becomes -1 and shows standby. An index such as -2
        // matches neither branch, so nothing happens.
        if (selectedIndex >= this.activity.activities.size())
        {
            selectedIndex = -1;
        }

        if (selectedIndex == -1)
        {
            // On stand-by is treated differently
            this.activity.showEmptyState(this.activity.getString(R.string.mr_on_standby));
        }

        if (selectedIndex >= 0)
        {
            this.activity.resetInactivityTimer();

            try
            {
                // Failures from the list lookup or the selection below are printed and swallowed,
                // leaving the buttons as they were at that point.
                ToggleImageButton activitiesToggle = this.activity.activityButtons.get(selectedIndex);

                for (ToggleImageButton tb : this.activity.activityButtons)
                {
                    tb.setCheckedNoUpdate(false);
                }

                activitiesToggle.setCheckedNoUpdate(true);
                this.activity.selectActivity(activitiesToggle, false);
                // Scrolls to the selected menu button
                activitiesToggle.getParent().requestChildFocus(activitiesToggle, activitiesToggle);
            }
            catch (Exception e)
            {

                e.printStackTrace();
            }
        }
    }
}
