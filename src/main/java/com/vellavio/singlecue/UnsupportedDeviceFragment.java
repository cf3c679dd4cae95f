/*
 * Screen in the device-setup flow that offers a plus button to add another device and a
 * done-adding link, each wired in onCreateView to its own listener class. refreshContent sends a
 * device_not_supported analytics event, including the device type id when one is known. onRefresh
 * asks the Model for a new configured device. onDone, isSwipeEnabled and isActionEnabled always
 * return true.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

@SuppressLint({"ValidFragment"})
public final class UnsupportedDeviceFragment extends ScreenFragment {
    private ImageButton plusButton;
    private TextView doneAddingText;

    public UnsupportedDeviceFragment() {
    }

    private UnsupportedDeviceFragment(int position) {
        super(position);
    }

    public static UnsupportedDeviceFragment newInstance(int position) {
        return new UnsupportedDeviceFragment(position);
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public final void refreshContent() {
        // Stays null when no device is configured or the device has no type, which selects the
        // event form without a type id.
        DeviceType deviceType = null;
        try {
            SCDevice device = Model.getInstance(this.getActivity()).getCurrentConfiguredDevice();
            if (device != null) {
                deviceType = device.getDeviceType();
            }

            if (deviceType != null) {
                SCAnalytics.getInstance(this.getMqttActivity()).sendEvent(this.getMqttActivity(), "devices_error", "device_not_supported", deviceType.getId());
            } else {
                SCAnalytics.getInstance(this.getMqttActivity()).sendEvent(this.getMqttActivity(), "devices_error", "device_not_supported");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final void onRefresh() {
        // Each refresh replaces the device under configuration with a new one from the Model.
        Model.getInstance(this.getActivity()).newConfiguredDevice();
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isActionEnabled() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices_unsupported, container, false);
        Utils.applyFontRecursive(this.getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        // Bold is applied after the default font for the title and second text, so those two keep
        // the bold face.
        Utils.applyFontRecursive(this.getMqttActivity(), rootView.findViewById(R.id.devices_empty_main_title), Utils.boldFont);
        Utils.applyFontRecursive(this.getMqttActivity(), rootView.findViewById(R.id.textView11), Utils.boldFont);
        this.plusButton = (ImageButton) rootView.findViewById(R.id.devices_plus_ib);
        // Each listener receives this fragment so it can reach the fragment's activity and string
        // resources when tapped.
        this.plusButton.setOnClickListener(new UnsupportedAddClickListener(this));
        this.doneAddingText = (TextView) rootView.findViewById(R.id.done_adding_dev_tv);
        this.doneAddingText.setOnClickListener(new DoneAddingClickListener(this));
        // The base onCreateView runs after both listeners are attached. Its returned view is not
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
