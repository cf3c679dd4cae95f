/*
 * Click handler for input buttons. After keyClicked, it sends the input-scroll remote info of the
 * SCDevice in the view's tag. It then logs a function_selected event named input_ plus the device
 * type id, with source remote.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.MobileRemoteInfo;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * InputClickListener Class
 */
final class InputClickListener implements View.OnClickListener
{
    private MobileRemoteActivity activity;

    InputClickListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.keyClicked(view);

        // The tag must be an SCDevice or the cast throws ClassCastException, and a null tag fails
        // on the next line.
        SCDevice scDevice = (SCDevice) view.getTag();
        MobileRemoteInfo inputInfo = scDevice.getInputScrollRemoteInfo();
        this.activity.sendCommand(inputInfo);

        Map<String, Object> analyticsParams = new HashMap<String, Object>();
        analyticsParams.put("function_name", "input_" + scDevice.getDeviceType().getId());
        analyticsParams.put("event_source", "remote");
        SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
    }

}
