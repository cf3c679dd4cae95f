/*
 * Puts the remote into standby when the standby toggle changes. It sets the standby title, plays a
 * click and leaves the toggle as the only checked one among activityButtons. It then shows the
 * standby empty state, resets the menus and logs a stand-by event.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.SoundEffectConstants;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;

import java.util.HashMap;
import java.util.Map;

/**
 * StandbyToggleListener Class
 */
final class StandbyToggleListener implements OnToggleChangeListener
{
    private MobileRemoteActivity activity;

    /**
     * Constructor
     * @param activity
     */
    StandbyToggleListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggle, boolean isChecked)
    {
        Utils.setTitleText(this.activity, this.activity.getString(R.string.mr_standby_title));

        toggle.playSoundEffect(SoundEffectConstants.CLICK);

        for (ToggleImageButton button : this.activity.activityButtons)
        {
            button.setCheckedNoUpdate(false);
        }

        // The toggle is left checked whatever isChecked reports, so this path always ends in
        // standby. CancelDialogListener also re-checks standbyButton.
        toggle.setCheckedNoUpdate(true);

        // The standby text is the same one HomeActionTask and SelectActionRunnable show for index
        // -1, so both routes lead to the same view.
        this.activity.showEmptyState(this.activity.getString(R.string.mr_on_standby));

        this.activity.resetMenus();

        Map<String, Object> analyticsParams = new HashMap<String, Object>();
        analyticsParams.put("function_name", "stand-by");

        // activity_name is added only when an activity is selected, so events logged with no
        // selection omit that key.
        if (this.activity.selectedActivity != null)
        {
            analyticsParams.put("activity_name", this.activity.selectedActivity.getName(this.activity));
        }

        analyticsParams.put("event_source", "remote");
        SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
    }
}
