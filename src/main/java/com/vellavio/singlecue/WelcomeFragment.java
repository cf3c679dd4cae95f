/*
 * Devices main screen that inflates its layout, applies the app fonts and wires the plus button to
 * AddDeviceClickListener. That listener starts setup on the hosting DevicesActivity when online.
 * onRefresh asks the Model to start a new configured device, and the remaining screen callbacks do
 * nothing or return fixed values.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;

/**
 * Devices Main screen
 */
@SuppressLint("ValidFragment")
public final class WelcomeFragment extends ScreenFragment {

    private ImageButton addButton;

    /**
     * Public no-argument constructor for framework recreation; such an instance gets no id from
     * ScreenFragment's id constructor.
     */
    public WelcomeFragment() {
    }

    private WelcomeFragment(int id) {
        super(id);
    }

    public static WelcomeFragment newInstance(int id) {
        return new WelcomeFragment(id);
    }

    @Override
    public String getTitle() {
        return getString(R.string.devices_action_bar_title);
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public boolean onDone() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Each refresh asks the Model for a new configured device; nothing else happens on
        // refresh.
        Model.getInstance(getActivity()).newConfiguredDevice();
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isActionEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices, container, false);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), view.findViewById(R.id.devices_empty_main_title), Utils.boldFont);

        addButton = (ImageButton) view.findViewById(R.id.devices_plus_ib);
        // The listener takes this fragment to reach the hosting activity and the alert strings.
        addButton.setOnClickListener(new AddDeviceClickListener(this));

        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}
