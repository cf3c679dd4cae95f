/*
 * Adapter that reads devices straight from the shared Model on every call instead of keeping its
 * own copy. It always reports one more row than there are devices. That last row has no device, so
 * it is drawn invisible and cannot be selected.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

final class DevicesAdapter extends BaseAdapter {
    private DeviceListFragment fragment;

    DevicesAdapter(DeviceListFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    /**
     * Returns null for any position at or past the device count, which marks the extra row at the
     * end.
     */
    private SCDevice getDeviceAt(int position) {
        SCDevice device = null;
        if(position < Model.getInstance(this.fragment.getActivity()).getDevices().getCount()) {
            device = Model.getInstance(this.fragment.getActivity()).getDevices().get(position);
        }

        return device;
    }

    // One extra, invisible row after the last device
    @Override
    public final int getCount() {
        // With 3 devices the count is 4, and position 3 has no device.
        return Model.getInstance(this.fragment.getActivity()).getDevices().getCount() + 1;
    }

    @Override
    public final Object getItem(int position) {
        return this.getDeviceAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row already carries its holder in the tag, so a holder is built only when a
        // new row is inflated.
        if(view == null) {
            view = View.inflate(this.fragment.getMqttActivity().getApplicationContext(), R.layout.item_list_device, null);
            new DeviceViewHolder2(view);
        }

        DeviceViewHolder2 holder = (DeviceViewHolder2)view.getTag();
        SCDevice device = this.getDeviceAt(position);
        if(device != null) {
            holder.iconView.setImageDrawable(this.fragment.getResources().getDrawable(device.getDeviceType().getResourceImage()));
            holder.nameView.setText(device.getShortDeviceName(this.fragment.getMqttActivity()));
            holder.nameView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        else {
            // Rows are recycled, so both branches set visibility. Without that, a reused device
            // row could stay hidden or the last row could show old content.
            view.setVisibility(View.INVISIBLE);
        }

        Utils.applyFontRecursive(this.fragment.getMqttActivity(), view, Utils.defaultFont);
        return view;
    }

    @Override
    public final boolean isEnabled(int position) {
        boolean result;
        if(this.getDeviceAt(position) != null) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }
}
