/*
 * Shows the introduction to identifying a device by its remote. refreshContent loads the device
 * being configured, fills the intro text with the short name of its type and logs that the screen
 * was reached. onClick logs which choice was made and then takes one of two routes. With no remote
 * it hands back to DevicesActivity.onReady. With start it attaches a fresh ReverseLookup to the
 * device and calls onSetup to begin learning. The fragment serves as the click listener for both
 * controls.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.ReverseLookup;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class ReverseLookupIntroFragment extends ScreenFragment implements View.OnClickListener {
    private View rootView;
    private TextView introText;
    private TextView noRemoteView;
    private Button startButton;
    private Bundle args;
    /**
     * Set only by refreshContent, and onClick reads both this field and deviceType, so they need
     * to have been loaded before a click.
     */
    private SCDevice device;
    private DeviceType deviceType;

    public ReverseLookupIntroFragment() {
    }

    /**
     * Code outside the class creates instances through newInstance.
     */
    private ReverseLookupIntroFragment(int i) {
        super(i);
    }

    public static ReverseLookupIntroFragment newInstance(int i) {
        return new ReverseLookupIntroFragment(i);
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isActionEnabled() {
        return true;
    }

    @Override
    public final boolean handleBackPressed() {
        return super.handleBackPressed();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isNextVisible() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void refreshContent() {
        // Does nothing while the host is absent or finishing, so a refresh during teardown touches
        // no views.
        if (getMqttActivity() != null && !getMqttActivity().isFinishing()) {
            device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
            // If the device or its type is missing, the intro text keeps its layout value and no
            // event is logged.
            if (device != null) {
                deviceType = device.getDeviceType();
                if (deviceType != null) {
                    // The resource string is a format pattern that takes the type's short name.
                    introText.setText(String.format(getString(R.string.device_rev_look_intro_text1), getString(deviceType.getResourceShortName())));
                    Map<String, Object> eventProperties = new HashMap<String, Object>();
                    eventProperties.put("type", deviceType.getId());
                    SCAnalytics.getInstance(getActivity()).trackEvent("identify_your_device_reached", eventProperties);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Routing is by view id, since one listener serves both controls.
        if (view.getId() == R.id.no_remote_tv) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", deviceType.getId());
            eventProperties.put("action", "i_don’t_have");
            SCAnalytics.getInstance(getActivity()).trackEvent("identify_your_device_reached_action", eventProperties);
            ((DevicesActivity) getActivity()).onReady();
        } else if (view.getId() == R.id.start_btn) {
            Map<String, Object> eventProperties = new HashMap<String, Object>();
            eventProperties.put("type", deviceType.getId());
            eventProperties.put("action", "let’s_go");
            SCAnalytics.getInstance(getActivity()).trackEvent("identify_your_device_reached_action", eventProperties);
            // Replaces whatever lookup the device held, so each start of learning gets a new
            // ReverseLookup object before onSetup moves on.
            device.setReverseLookup(new ReverseLookup());
            ((DevicesActivity) getActivity()).onSetup();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_devices_reverse_lookup_intro, container, false);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
        // getArguments has to be non-null here.
        this.args = getArguments();
        this.args.getBoolean("FROM_SELECT_MODEL", false);
        this.introText = (TextView) rootView.findViewById(R.id.text1_tv);
        this.noRemoteView = (TextView) rootView.findViewById(R.id.no_remote_tv);
        this.startButton = (Button) rootView.findViewById(R.id.start_btn);
        this.startButton.setOnClickListener(this);
        this.noRemoteView.setOnClickListener(this);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }
}
