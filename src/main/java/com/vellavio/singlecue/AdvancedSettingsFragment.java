/*
 * Shows one settings page for the device being edited, with a switch for the IR repeat override
 * and a tappable label that opens a help alert. onCreateView inflates the layout and binds the
 * switch. refreshContent then reads the current edit device from Model and sets the switch from
 * it. onDone copies the switch back onto the device, puts the device back into Model's list and
 * saves to shared preferences. The page hides Next, turns off swiping and shows Done.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

@SuppressLint("ValidFragment")
public final class AdvancedSettingsFragment extends ScreenFragment {

    private SCDevice device;
    private SwitchCompat repeatSwitch;
    private TextView minRepeatLabel;

    /** Empty constructor to support Android instantiation. */
    public AdvancedSettingsFragment() {}

    private AdvancedSettingsFragment(int pageNumber) {
        super(pageNumber);
    }

    /**
     * The private constructor passes the page number on to ScreenFragment; the public empty
     * constructor exists only for system re-creation.
     */
    public static AdvancedSettingsFragment newInstance(int pageNumber) {
        AdvancedSettingsFragment fragmentFirst = new AdvancedSettingsFragment(pageNumber);
        return fragmentFirst;
    }

    @Override
    public String getTitle() {
        // No title is given; onCreateView also sets up the toolbar with a null title.
        return null;
    }

    @Override
    public void refreshContent() {
        // device is null until this runs, and onDone depends on it. repeatSwitch must already
        // be bound by onCreateView.
        device = Model.getInstance(getMqttActivity()).getCurrentEditDevice();
        repeatSwitch.setChecked(device.isIRRepeatOverride());

    }

    @Override
    public boolean onDone() {
        // The switch value is copied onto the device before the list update, so the saved copy
        // holds the new setting. device must already have been set by refreshContent, or this
        // throws a NullPointerException.
        device.setIRRepeatOverride(repeatSwitch.isChecked());

        Model model = Model.getInstance(getMqttActivity());
        model.updateCurrentEditDeviceToList(getMqttActivity());
        model.saveToSharePreferences(getMqttActivity());

        return true;
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public boolean isActionEnabled() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_devices_edit_advanced, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        Utils.setupToolbar((AppCompatActivity) getMqttActivity(), (String) null);

        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);

        // The help listener goes on the label, not on the switch, so tapping the text opens the
        // alert and does not toggle the setting.
        minRepeatLabel = (TextView) rootView.findViewById(R.id.min_rep_text2_tv);
        minRepeatLabel.setOnClickListener(new MinRepeatHelpClickListener(this));

        repeatSwitch = (SwitchCompat) rootView.findViewById(R.id.min_repeat_sw);

        return rootView;
    }
}
