/*
 * Keeps the inputs and power toggles mutually exclusive and drives the powerInputsContainer they
 * share. When one toggle changes, it loads that menu if checked and shows only that toggle's icon.
 * It then unchecks the other toggle through setCheckedNoUpdate, sets the container visible or
 * gone, and logs a function_selected event. A change from any other button does nothing.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CompoundButton;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * CheckedChange listener for inputs / power menu items
 */
final class MenuCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private MobileRemoteActivity activity;

    MenuCheckedListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (buttonView == this.activity.inputsToggle)
        {
            // The menu is loaded only on check; unchecking just hides the icon and perhaps the
            // container.
            if (isChecked)
            {
                this.activity.onInputsChecked();
            }

            this.activity.inputsIcon.setVisibility(Utils.booleanToInvisible(isChecked));
            this.activity.powerIcon.setVisibility(View.INVISIBLE);

            buttonView.playSoundEffect(SoundEffectConstants.CLICK);

            // Example: with power on, checking inputs clears power and keeps the container
            // visible. With power off, unchecking inputs sets the container to GONE, and checking
            // it makes the container visible.
            if (this.activity.powerToggle.isChecked())
            {
                this.activity.powerToggle.setCheckedNoUpdate(false);
                this.activity.powerInputsContainer.setVisibility(View.VISIBLE);
            }
            else if (isChecked)
            {
                this.activity.powerInputsContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                this.activity.powerInputsContainer.setVisibility(View.GONE);
            }

            Map<String, Object> analyticsParams = new HashMap<String, Object>();
            analyticsParams.put("function_name", "inputScrollingMenu");
            analyticsParams.put("activity_name", "home");
            analyticsParams.put("event_source", "remote");
            SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
        }
        else if (buttonView == this.activity.powerToggle)
        {
            // Unlike the inputs branch, the click sound plays before onPowerChecked runs.
            buttonView.playSoundEffect(SoundEffectConstants.CLICK);

            if (isChecked)
            {
                this.activity.onPowerChecked();
            }

            this.activity.powerIcon.setVisibility(Utils.booleanToInvisible(isChecked));
            this.activity.inputsIcon.setVisibility(View.INVISIBLE);

            // Mirrors the inputs case: the inputs toggle is cleared and the container kept
            // visible, otherwise visibility follows isChecked.
            if (this.activity.inputsToggle.isChecked())
            {
                this.activity.inputsToggle.setCheckedNoUpdate(false);
                this.activity.powerInputsContainer.setVisibility(View.VISIBLE);
            }
            else if (isChecked)
            {
                this.activity.powerInputsContainer.setVisibility(View.VISIBLE);
            }
            else
            {
                this.activity.powerInputsContainer.setVisibility(View.GONE);
            }

            Map<String, Object> analyticsParams = new HashMap<String, Object>();
            analyticsParams.put("function_name", "powerMenu");
            analyticsParams.put("activity_name", "home");
            analyticsParams.put("event_source", "remote");
            SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
        }

    }
}
