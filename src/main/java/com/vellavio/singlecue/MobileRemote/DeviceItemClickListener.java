/*
 * List item handler that plays a click and stores the device at the clicked position in the row
 * view's tag. It then passes the view to the activity's power click listener, which reads that tag
 * as an SCDevice.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.AdapterView;

/**
 * DeviceItemClickListener Class
 */
final class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
    private MobileRemoteActivity activity;

    DeviceItemClickListener(MobileRemoteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long rowId)
    {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        view.setTag(this.activity.devicesAdapter.getDevice(position));

        this.activity.powerClickListener.onClick(view);
    }
}
