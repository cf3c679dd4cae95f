/*
 * Device-type picker in the device-setup flow. onCreateView binds thirteen type buttons to this
 * fragment as their click handler. onClick maps the tapped button to a type id string, resets the
 * configured device around that type and calls DevicesActivity.onSetup. refreshContent shows or
 * hides two of the buttons based on capabilities of the current active unit. Swiping and the
 * action stay disabled until the first tap, because both return flags that only onClick sets and
 * nothing here clears.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

@SuppressLint({"ValidFragment"})
public final class DeviceTypeSelectFragment extends ScreenFragment implements View.OnClickListener {
    private Button amplifierButton;
    // This flag and the one below are read from the active unit's capabilities in refreshContent,
    // and each drives the visibility of one button.
    private boolean alexaSupported;
    private Button cableSatButton;
    private Button discPlayerButton;
    private Button homeTheaterButton;
    private boolean nestSupported;
    private Button gameConsoleButton;
    private Button mediaPlayerButton;
    private Button projectorButton;
    private Button tvButton;
    private Button soundbarButton;
    private Button ipodDockButton;
    private Button lightButton;
    private Button climateButton;
    private Button virtualAssistantButton;
    // Type id last written by onClick. If the clicked view matches no button, it keeps its
    // previous value.
    private String selectedType;
    // Set by the first tap and never reset in this class; isActionEnabled returns it.
    private boolean typeChosen;
    // Has the same lifetime as typeChosen; isSwipeEnabled returns it.
    private boolean selectionDone;

    public DeviceTypeSelectFragment() {
    }

    private DeviceTypeSelectFragment(int position) {
        super(position);
    }

    public static DeviceTypeSelectFragment newInstance(int position) {
        return new DeviceTypeSelectFragment(position);
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.devices_select_type_action_bar_title);
    }

    @Override
    public final void refreshContent() {
        // Runs only while the activity is alive and a device is being configured, so no capability
        // lookup is made before a setup exists.
        if (this.getMqttActivity() != null && !this.getMqttActivity().isFinishing() && Model.getInstance(this.getActivity()).getCurrentConfiguredDevice() != null) {
            try {
                this.nestSupported = Model.getInstance(this.getActivity()).getCurrentActiveSingleCue().getCapabilities().hasCapa("nest");
                this.alexaSupported = Model.getInstance(this.getActivity()).getCurrentActiveSingleCue().getCapabilities().hasCapa("alexa");
            } catch (Exception e) {
                this.nestSupported = false;
            }

            // Each flag becomes a View visibility through Utils.booleanToVisibility for its own
            // button.
            this.climateButton.setVisibility(Utils.booleanToVisibility(this.nestSupported));
            this.virtualAssistantButton.setVisibility(Utils.booleanToVisibility(this.alexaSupported));
        }

    }

    @Override
    public final boolean onDone() {
        return true;
    }

    @Override
    public final boolean isSwipeEnabled() {
        return this.selectionDone;
    }

    @Override
    public final boolean isToolbarVisible() {
        return true;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onPrevious() {
    }

    @Override
    public final boolean isActionEnabled() {
        return this.typeChosen;
    }

    @Override
    public final void onClick(View view) {
        // Buttons are matched by identity against the cached fields, and each gives one fixed id;
        // for example, tapping the TV button sets "tv".
        if (view == this.amplifierButton) {
            this.selectedType = "amplifier";
        } else if (view == this.cableSatButton) {
            this.selectedType = "cable-satellite";
        } else if (view == this.discPlayerButton) {
            this.selectedType = "disc-player";
        } else if (view == this.homeTheaterButton) {
            this.selectedType = "home-theater";
        } else if (view == this.gameConsoleButton) {
            this.selectedType = "game-console";
        } else if (view == this.mediaPlayerButton) {
            this.selectedType = "media-player";
        } else if (view == this.projectorButton) {
            this.selectedType = "projector";
        } else if (view == this.tvButton) {
            this.selectedType = "tv";
        } else if (view == this.soundbarButton) {
            this.selectedType = "soundbar-subwoofer";
        } else if (view == this.ipodDockButton) {
            this.selectedType = "ipod-dock";
        } else if (view == this.lightButton) {
            this.selectedType = "light";
        } else if (view == this.climateButton) {
            this.selectedType = "climate";
        } else if (view == this.virtualAssistantButton) {
            this.selectedType = "virtual-assistant";
        }

        // Both flags are set on every tap, so after the first choice swiping and the action stay
        // enabled even if the user taps again.
        this.selectionDone = true;
        this.typeChosen = true;
        // A new type invalidates everything chosen for the previous one
        SCDevice device = Model.getInstance(this.getActivity()).getCurrentConfiguredDevice();
        // A fresh DeviceType is built from the id each time, replacing any earlier type on the
        // device.
        device.setDeviceType(new DeviceType(this.selectedType));
        device.setModel(null);
        device.setCodeset(null);
        device.setModelList(null);
        device.setFunctionList(null);
        ((DevicesActivity) this.getMqttActivity()).onSetup();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_type_select, container, false);
        Utils.applyFontRecursive(this.getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this.getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
        // Each button is cached in a field because onClick compares the clicked view against these
        // references.
        this.tvButton = (Button) rootView.findViewById(R.id.device_select_tv_btn);
        this.projectorButton = (Button) rootView.findViewById(R.id.device_select_proj_btn);
        this.cableSatButton = (Button) rootView.findViewById(R.id.device_select_cab_sat_btn);
        this.discPlayerButton = (Button) rootView.findViewById(R.id.device_select_dp_btn);
        this.mediaPlayerButton = (Button) rootView.findViewById(R.id.device_select_mp_btn);
        this.gameConsoleButton = (Button) rootView.findViewById(R.id.device_select_gc_btn);
        this.amplifierButton = (Button) rootView.findViewById(R.id.device_select_amp_btn);
        this.homeTheaterButton = (Button) rootView.findViewById(R.id.device_select_home_theater_btn);
        this.soundbarButton = (Button) rootView.findViewById(R.id.device_select_soundbar_btn);
        this.ipodDockButton = (Button) rootView.findViewById(R.id.device_select_ipod_dock_btn);
        this.lightButton = (Button) rootView.findViewById(R.id.device_select_light_btn);
        this.climateButton = (Button) rootView.findViewById(R.id.device_select_climate_btn);
        this.virtualAssistantButton = (Button) rootView.findViewById(R.id.device_select_virt_assis_btn);
        // The same listener instance serves all thirteen buttons; onClick tells them apart by
        // identity.
        this.amplifierButton.setOnClickListener(this);
        this.cableSatButton.setOnClickListener(this);
        this.discPlayerButton.setOnClickListener(this);
        this.homeTheaterButton.setOnClickListener(this);
        this.gameConsoleButton.setOnClickListener(this);
        this.mediaPlayerButton.setOnClickListener(this);
        this.projectorButton.setOnClickListener(this);
        this.tvButton.setOnClickListener(this);
        this.soundbarButton.setOnClickListener(this);
        this.ipodDockButton.setOnClickListener(this);
        this.lightButton.setOnClickListener(this);
        this.climateButton.setOnClickListener(this);
        this.virtualAssistantButton.setOnClickListener(this);
        // Keep the button labels as written instead of all caps
        this.amplifierButton.setTransformationMethod(null);
        this.cableSatButton.setTransformationMethod(null);
        this.discPlayerButton.setTransformationMethod(null);
        this.homeTheaterButton.setTransformationMethod(null);
        this.gameConsoleButton.setTransformationMethod(null);
        this.mediaPlayerButton.setTransformationMethod(null);
        this.projectorButton.setTransformationMethod(null);
        this.tvButton.setTransformationMethod(null);
        this.soundbarButton.setTransformationMethod(null);
        this.ipodDockButton.setTransformationMethod(null);
        this.lightButton.setTransformationMethod(null);
        this.climateButton.setTransformationMethod(null);
        this.virtualAssistantButton.setTransformationMethod(null);
        // The base onCreateView runs after every button is wired. Its returned view is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        // The setup-start event is sent each time the view is created, so recreating the view
        // records it again.
        SCAnalytics.getInstance(this.getActivity()).trackEvent("device_setup_start");
        return rootView;
    }
}
