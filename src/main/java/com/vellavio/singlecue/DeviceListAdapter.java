/*
 * Feeds the fragment's devices list into the volume and channel list, one row per device. Each row
 * has a volume toggle and a second toggle, which means channel control in standard activities and
 * play/pause in custom or watch-VOD ones. It reads devices, activity, hasVolumeControl and
 * hasChannelControl straight from the fragment, so the fragment must set these before attaching
 * the adapter.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.SCActDevice;

final class DeviceListAdapter extends BaseAdapter {
    final VolumeChannelFragment fragment;
    final boolean editable;

    public DeviceListAdapter(final VolumeChannelFragment fragment, boolean editable) {
        this.fragment = fragment;
        this.editable = editable;
    }

    private SCActDevice getDeviceAt(final int position) {
        return fragment.devices.get(position);
    }

    @Override
    public int getCount() {
        // A null devices list yields zero rows instead of throwing.
        return fragment.devices != null ? fragment.devices.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return getDeviceAt(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself disabled, so the list never treats a row as clickable;
        // interaction goes through the toggles and the swipe menu.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Rows are recycled: a view is inflated only when none is offered, and a recycled view
        // still holds the holder stored as its tag on its first bind.
        if (convertView == null) {
            convertView = View.inflate(fragment.getActivity().getApplicationContext(), R.layout.item_list_activity_summary_new, null);
            // the holder attaches itself to the view as its tag
            new DeviceViewHolder(this, convertView, editable);
        }
        final DeviceViewHolder holder = (DeviceViewHolder) convertView.getTag();

        final SCActDevice actDevice = getDeviceAt(position);

        // Fresh listeners are attached on every bind because a recycled view may still carry
        // listeners bound to the device of its previous position.
        holder.channelButton.setOnCheckedChangeListener(new ControlToggleListener(this, actDevice));
        holder.volumeButton.setOnCheckedChangeListener(new VolumeToggleListener(this, actDevice));

        holder.icon.setImageDrawable(holder.adapter.fragment.getResources().getDrawable(actDevice.getDevice().getDeviceType().getResourceImage()));
        holder.brandText.setText(actDevice.getDevice().getShortDeviceName(holder.adapter.fragment.getActivity()));
        holder.detailsText.setText(actDevice.getDesc(holder.adapter.fragment.getContext(), holder.adapter.fragment.activity.getType()));

        final boolean volControl = actDevice.getDevice().hasVolFunc();
        final boolean chanControl = actDevice.getDevice().hasChannelFunc();
        final boolean playPauseControl = actDevice.getDevice().hasPayPauseFunc();
        // In standard activities the second toggle is the channel toggle. It is shown when this
        // device can carry channels, and INVISIBLE (keeping its column space) when some other
        // device could but this one cannot. It is GONE when no device offers channel control or
        // the activity type cannot have a channel device.
        if (!holder.adapter.fragment.activity.isCustom() && !holder.adapter.fragment.activity.isWatchVOD()) {
            if (holder.adapter.fragment.hasChannelControl && ActivityDefaultType.canDefineChannelDevice(holder.adapter.fragment.activity.getType())) {
                if (actDevice.getDevice().getDeviceType().canBeChannelDevice() && chanControl) {
                    holder.channelButton.setVisibility(View.VISIBLE);
                    holder.channelButton.setRadioGroupOnly(true);
                }
                else {
                    holder.channelButton.setVisibility(View.INVISIBLE);
                }
            }
            else {
                holder.channelButton.setVisibility(View.GONE);
            }
        }
        else if (playPauseControl) {
            holder.channelButton.setVisibility(View.VISIBLE);
            holder.channelButton.setRadioGroupOnly(true);
        }
        else {
            holder.channelButton.setVisibility(View.INVISIBLE);
        }

        if (actDevice.getDevice().getDeviceType().canBeVolumeDevice() && volControl) {
            holder.volumeButton.setVisibility(View.VISIBLE);
            holder.volumeButton.setRadioGroupOnly(true);
        }
        else {
            // INVISIBLE keeps the column when another device in the list has volume control; GONE
            // drops it when none does.
            if (holder.adapter.fragment.hasVolumeControl) {
                holder.volumeButton.setVisibility(View.INVISIBLE);
            }
            else {
                holder.volumeButton.setVisibility(View.GONE);
            }
        }

        holder.volumeButton.setCheckedNoUpdate(actDevice.isVolumeControl());

        // The checked state follows the same split as the visibility above: channel control for
        // standard activities, play/pause otherwise.
        if (!holder.adapter.fragment.activity.isCustom() && !holder.adapter.fragment.activity.isWatchVOD()) {
            holder.channelButton.setCheckedNoUpdate(actDevice.isChannelControl());
        }
        else {
            holder.channelButton.setCheckedNoUpdate(actDevice.isPlayPauseControl());
        }

        return convertView;
    }
}
