/*
 * Click handler for device power buttons, reached directly or via DeviceItemClickListener and
 * DeviceViewHolder in power mode. After keyClicked, it sends the power remote info of the SCDevice
 * in the view's tag. It then logs a function_selected event named toggle_ plus the device type id.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.MobileRemoteInfo;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * PowerClickListener Class
 */
final class PowerClickListener implements View.OnClickListener
{
    private MobileRemoteActivity activity;

    PowerClickListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.keyClicked(view);

        // Callers set the tag to an SCDevice just before calling, and any other tag type makes
        // this cast throw.
        SCDevice scDevice = (SCDevice) view.getTag();
        MobileRemoteInfo powerInfo = scDevice.getPowerRemoteInfo();

        this.activity.sendCommand(powerInfo);

        Map<String, Object> analyticsParams = new HashMap<String, Object>();
        analyticsParams.put("function_name", "toggle_" + scDevice.getDeviceType().getId());
        analyticsParams.put("event_source", "remote");
        SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
    }
}
