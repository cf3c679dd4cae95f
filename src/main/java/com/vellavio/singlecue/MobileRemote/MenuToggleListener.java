/*
 * Handles a tap on a menu toggle by making it the only checked button among activityButtons, then
 * routing by its String tag. INPUTS shows the inputs menu and title, PWR shows the power menu and
 * title, and both log analytics. Any other tag selects that activity.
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
 * Handles selection of the inputs, power and activity menu toggles
 */
final class MenuToggleListener implements OnToggleChangeListener
{
    private MobileRemoteActivity activity;

    MenuToggleListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggle, boolean isChecked)
    {
        // Clearing every button and then re-checking the tapped one leaves it checked whatever
        // isChecked reports, and isChecked is not read anywhere else.
        for (ToggleImageButton button : this.activity.activityButtons)
            button.setCheckedNoUpdate(false);

        toggle.setCheckedNoUpdate(true);
        toggle.playSoundEffect(SoundEffectConstants.CLICK);

        // The tag must be a non-null String, or the cast or the equals call below throws.
        String menuTag = (String)toggle.getTag();

        if (menuTag.equals("INPUTS"))
        {
            this.activity.showInputsMenu();
            Utils.setTitleText(this.activity,
                    this.activity.getString(R.string.mr_inputs_title));

            // The inputs branch hides the selection menus after showing its menu, while the PWR
            // branch hides them before showing its own.
            this.activity.hideSelectionMenus();

            Map<String, Object> analyticsParams = new HashMap<String, Object>();
            analyticsParams.put("function_name", "inputScrollingMenu");
            analyticsParams.put("activity_name", "home");
            analyticsParams.put("event_source", "remote");
            SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
        }
        else if (menuTag.equals("PWR"))
        {
            this.activity.hideSelectionMenus();
            this.activity.showPowerMenu();
            Utils.setTitleText(this.activity,
                    this.activity.getString(R.string.mr_power_title));

            Map<String, Object> analyticsParams = new HashMap<String, Object>();
            analyticsParams.put("function_name", "powerMenu");
            analyticsParams.put("activity_name", "home");
            analyticsParams.put("event_source", "remote");
            SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
        }
        else
        {
            // User taps pass true here, while HomeActionTask and SelectActionRunnable pass false
            // when they apply an index reported by the device.
            this.activity.selectActivity(toggle, true);

        }
    }

}
