/*
 * Click handler for light buttons. It plays a click, vibrates for 50 ms, sends the view's String
 * tag as a light command and logs a function_selected event.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.SoundEffectConstants;
import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * LightClickListener Class
 */
final class LightClickListener implements View.OnClickListener
{

    private MobileRemoteActivity activity;

    /**
     * Constructor
     * @param mobileRemoteActivity
     */
    LightClickListener(MobileRemoteActivity mobileRemoteActivity)
    {
        this.activity = mobileRemoteActivity;
    }

    @Override
    public final void onClick(View view)
    {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        this.activity.vibrator.vibrate(50);

        String src = (String) view.getTag();
        this.activity.sendLightCommand(src);

        Map<String, Object> analyticsParams = new HashMap<String, Object>();
        // Any tag that is null or lacks _light_off is logged as light_on. For example, a tag
        // ending in _light_on and one with unrelated text are both counted as on.
        if (src != null && src.contains("_light_off"))
        {
            analyticsParams.put("function_name", "light_off");
        }
        else
        {
            analyticsParams.put("function_name", "light_on");
        }
        analyticsParams.put("event_source", "remote");
        SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
    }
}
