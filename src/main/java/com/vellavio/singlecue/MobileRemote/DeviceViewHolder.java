package com.vellavio.singlecue.MobileRemote;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.model.SCDevice;

/**
 * Holds the information for a selectable device shown in the menu.
 * The holder provides access to the device and the widgets within the view
 */
final class DeviceViewHolder implements View.OnClickListener
{
    private MobileRemoteActivity activity;

    /**
     * Constructor
     * @param activity parent activity
     * @param convertView view assigned to this holder
     */
    public DeviceViewHolder(MobileRemoteActivity activity, View convertView)
    {
        this.activity = activity;
        this.iconView = (ImageView) convertView.findViewById(R.id.mr_device_iv);
        this.nameView = (TextView) convertView.findViewById(R.id.mr_device_name_tv);
        this.powerButton = (ImageButton) convertView.findViewById(R.id.mr_input_power_icn_ib);
        this.powerButton.setOnClickListener(this);
        this.nameView.setOnClickListener(this);
        this.iconView.setOnClickListener(this);
        // The holder is stored as the view tag so DeviceListAdapter can reuse it when the row is
        // recycled.
        convertView.setTag(this);
    }

    boolean powerMode;
    SCDevice device;
    ImageView iconView;
    TextView nameView;
    ImageButton powerButton;

    @Override
    public final void onClick(View view)
    {
        // The clicked view's tag holds this holder, not a device. A fresh View carries the device
        // as its tag, because the shared listeners read it from getTag().
        View caller = new View(view.getContext());
        caller.setTag(this.device);

        // powerMode is set per row by the adapter and chooses which shared listener handles the
        // click.
        if (this.powerMode)
        {
            this.activity.powerClickListener.onClick(caller);
        }
        else
        {
            this.activity.deviceClickListener.onClick(caller);
        }
    }
}
