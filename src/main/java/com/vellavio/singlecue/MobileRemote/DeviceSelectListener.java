/*
 * List item handler that plays a click and tags the row view with the device at that position. It
 * forwards the view to the activity's device click listener, while DeviceItemClickListener does
 * the same for the power listener.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;

/**
 * DeviceSelectListener Class
 */
final class DeviceSelectListener implements AdapterView.OnItemClickListener
{
    private MobileRemoteActivity activity;

    DeviceSelectListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        view.setTag(this.activity.devicesAdapter.getDevice(position));

        this.activity.deviceClickListener.onClick(view);
    }
}
