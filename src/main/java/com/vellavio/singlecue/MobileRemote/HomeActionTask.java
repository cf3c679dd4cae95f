/*
 * Asks the controller which activity is current and shows it in the remote. onPreExecute unlocks
 * selection and shows progress. doInBackground reads home_action_index from a synced
 * SettingsStore, or keeps the error section. onPostExecute cancels the idle timer and locks
 * selection, then checks the matching activity button, shows standby, or reports the error. It
 * shares selectionLocked, commandSent and pendingClick with ActionTimeoutTimer and
 * InactivityTimer.
 */
package com.vellavio.singlecue.MobileRemote;

import android.os.AsyncTask;
import android.support.design.widget.DeviceConnectionFactory;
import android.util.Log;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.components.ToggleImageButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries default activity from the controller
 */
final class HomeActionTask extends AsyncTask
{
    private ConnectionError response;
    private MobileRemoteActivity activity;
    /**
     * Stays -1 unless the synced response holds an integer home_action_index, and -1 is shown as
     * standby.
     */
    private int selectedIndex = -1;

    HomeActionTask(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    private String fetchHomeAction()
    {
        SettingsStore settingsStore = DeviceConnectionFactory.create(this.activity,
                this.activity.activeCue.isSupportIot(this.activity),
                this.activity.activeCue.getSerialNum());

        Log.e("MR", "getHomeAction before");
        String result;
        this.activity.activeCue.getIpUrl();

        if (settingsStore.isSynced())
        {
            Log.e("MR", "getHomeAction after");

            try
            {
                JSONObject settings = settingsStore.getResponse();
                // A missing or non-integer key leaves selectedIndex at -1 while result is still
                // OK, so the UI goes to standby without an error dialog.
                selectedIndex = settings.getInt("home_action_index");
            }
            catch (JSONException e)
            {
            }
            result = "OK";
        }
        else
        {
            Log.e("MR", "getHomeAction after");
            response = settingsStore.getSection();
            result = null;
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object[] controllerData)
    {
        return this.fetchHomeAction();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String serverResult = (String)result;

        if (this.activity.idleTimer != null)
        {
            this.activity.idleTimer.cancel();
        }

        // Once locked, InactivityTimer's onFinish acts on idle timeout and ActionTimeoutTimer's
        // onFinish no longer shows its dialog.
        this.activity.selectionLocked = true;

        // If a command was sent while the query ran, the returned index is not applied and the
        // progress state is left as is.
        if (activity.commandSent)
        {
            return;
        }

        // Example: with 4 activities, an index of 4 or more becomes -1 and is treated as standby.
        if (selectedIndex >= activity.activities.size())
        {
            selectedIndex = -1;
        }

        if (selectedIndex == -1)
        {
            // On stand-by is treated differently
            activity.showEmptyState(activity.getString(R.string.mr_on_standby));
        }

        if (selectedIndex >= 0)
        {
            try
            {
            Log.e("MR", "select act index: " + selectedIndex);
            ToggleImageButton activitiesToggle = activity.activityButtons.get(selectedIndex);

            for (ToggleImageButton tb : this.activity.activityButtons)
            {
                tb.setCheckedNoUpdate(false);
            }

            activitiesToggle.setCheckedNoUpdate(true);
            activity.selectActivity(activitiesToggle, false);
            // Scrolls to the selected menu button
            activitiesToggle.getParent().requestChildFocus(activitiesToggle, activitiesToggle);
            activity.setProgressVisible(false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            // A null result means the store was not synced. The error is reported only when no
            // click is pending, and setting pendingClick stops ActionTimeoutTimer from showing its
            // own dialog.
            if (serverResult == null)
            {
                activity.setProgressVisible(false);

                if (!activity.pendingClick)
                {
                    activity.pendingClick = true;
                    activity.handleRequestResult(response, activity.defaultClickListener);
                }
            }
            else
            {
                activity.setProgressVisible(false);
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        activity.selectionLocked = false;
        activity.setProgressVisible(true);
    }
}
