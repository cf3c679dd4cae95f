/*
 * Turns a list of SCDevice objects into list rows that show the device icon, its short name and a
 * button whose image shows power or input, depending on powerMode. A row is inflated only when no
 * recycled view is offered. DeviceViewHolder's constructor wires the row's click listeners and
 * stores itself as the view's tag. Each getView call then refreshes the holder's device and mode,
 * so its clicks reach the activity's power or device listener.
 */
package com.vellavio.singlecue.MobileRemote;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.SCDevice;

import java.util.List;

/**
 * DeviceListAdapter Class
 *
 * Shows selectable devices and its input / power controls per activity
 */
final class DeviceListAdapter extends BaseAdapter
{
    private MobileRemoteActivity activity;
    /**
     * Fixed at construction, and copied into every holder in getView, so all rows share one mode.
     */
    private boolean powerMode;
    private List<SCDevice> devices;

    public DeviceListAdapter(MobileRemoteActivity activity,
                             List<SCDevice> devices,
                             boolean powerMode)
    {
        super();

        this.activity = activity;
        this.powerMode = powerMode;
        this.devices = devices;
    }

    public SCDevice getDevice(int position)
    {
        return this.devices.get(position);
    }

    public int getCount()
    {
        return this.devices.size();
    }

    public Object getItem(int position)
    {
        return getDevice(position);
    }

    /**
     * Ids are simply positions, so a row's id follows its place in the list, not the device.
     */
    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        DeviceViewHolder holder;

        if (convertView == null)
        {
            convertView = View.inflate(activity.getApplicationContext(),
                    R.layout.item_list_mr_input_power, null);

            // The new holder is not kept in a variable because its constructor sets itself as
            // convertView's tag. That tag is read back below for both new and recycled rows.
            new DeviceViewHolder(activity, convertView);
        }

        holder = (DeviceViewHolder) convertView.getTag();
        SCDevice scDevice = getDevice(position);

        holder.iconView.setImageResource(scDevice.getDeviceType().getResourceImage());
        holder.nameView.setText(scDevice.getShortDeviceName(this.activity));
        holder.nameView.setVisibility(View.VISIBLE);
        holder.powerMode = this.powerMode;
        holder.device = scDevice;

        if (this.powerMode)
        {
            holder.powerButton.setImageResource(R.drawable.rm_power_btn);
        }
        else
        {
            holder.powerButton.setImageResource(R.drawable.rm_input_btn);
        }

        Utils.applyFontRecursive(this.activity, convertView, Utils.defaultFont);

        return convertView;
    }

}
