package com.vellavio.singlecue.MobileRemote;

import android.view.View;

import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.MobileRemoteInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Short tap on a key of the selected activity: the key's tag names the function, whose remote
 * info is sent once. Holding the key is MainTouchListener's part.
 */
final class KeyClickListener implements View.OnClickListener
{
    private MobileRemoteActivity activity;

    KeyClickListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.keyClicked(view);

        String function = view.getTag().toString();
        MobileRemoteInfo keyInfo = this.activity.selectedActivity.getMobileRemoteInfo(function);
        this.activity.sendCommand(keyInfo);

        Map<String, Object> analyticsParams = new HashMap<String, Object>();
        analyticsParams.put("function_name", function);
        analyticsParams.put("activity_name", this.activity.selectedActivity.getName(this.activity));
        analyticsParams.put("event_source", "remote");
        SCAnalytics.getInstance(this.activity).trackEvent("function_selected", analyticsParams);
    }
}
