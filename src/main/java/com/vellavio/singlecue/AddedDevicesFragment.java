/*
 * Screen shown once a device has been configured: it shows the device's brand and type, offers a
 * power-control checkbox and info links, and on Done commits the device into the model's list.
 * onCreateView binds the views and listeners, and refreshContent copies the model's current
 * configured device into them and caches it in the device field. onDone writes that cached device
 * back, saves the model and reports an analytics event, so refreshContent must have found a device
 * first.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class AddedDevicesFragment extends ScreenFragment {

	public static AddedDevicesFragment newInstance(int screenNumber){
		return new AddedDevicesFragment(screenNumber);
	}
	
	public AddedDevicesFragment(){}
	
	private AddedDevicesFragment(int screenNumber){
		super(screenNumber);
	}
	
	private SCDevice device;
	
	@Override
	public final String getTitle(){
		final int title_res = R.string.devices_select_type_action_bar_title;
		return getString(title_res);
	}
	
	private LinearLayout powerControlLayout;
	
	private CheckBox powerCheckBox;
	private CheckBox dvrCheckBox;
	
	private LinearLayout dvrLayout;
	
	private ImageView titleIcon;
	
	private TextView titleText1;
	private TextView titleText2;
	
	private ImageButton skipButton;
	
	private TextView dvrText;
	private TextView repeaterText;
	
	@Override
	public final void refreshContent() {
		// titleText1 is set only in onCreateView, so this skips refreshes that arrive before the
		// views exist.
		if(titleText1 == null){
			return;
		}
		
		// Read again on every refresh so the screen follows whichever device the model holds now;
		// onDone works on this cached reference.
		device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
		if(device != null){
			
			DeviceType type = device.getDeviceType();
			// Without both a type and a brand the title can't be built, so the views keep their
			// previous text.
			if(type == null || device.getBrand() == null){
				return;
			}
			
			String type_text = getString(type.getResourceShortName());
			String brand_text = device.getBrand().getName();
			
			// The brand name and then the type's short name fill the format's two placeholders,
			// and the whole line is upper-cased.
			String title_1 = String.format(getString(R.string.devices_added_title_1), brand_text, type_text);
			title_1 = title_1.toUpperCase();
			titleText1.setText(title_1);
			
			if(device.isAmazonEcho()) {
				titleText2.setText(getString(R.string.devices_added_title_alexa));
			}
			else {
				titleText2.setText(getString(R.string.devices_added_title_2));
			}
			
			titleIcon.setImageResource(type.getResourceImage());
			
			// The power-control row is shown only for devices that report power functions.
			powerControlLayout.setVisibility(Utils.booleanToVisibility(device.hasPowerFunctions()));
		}
	}

	@Override
	public final boolean onDone() {
		
		
		// Devices still needing a power-settings choice are given setting 2 before they are saved.
		if(device.isNeedToSelectPowerSettings()){
			device.setPowerSettings(2);
		}	
		
		// When the power row is hidden the user can't untick it, so such devices are saved with
		// power control on.
		device.setPowerControl(powerCheckBox.isChecked());
		// The device goes into the list and the sync flag is set before the model is saved, so the
		// saved copy includes both.
		Model.getInstance(getActivity()).updateCurrentConfiguredDeviceToList();
		Model.getInstance(getActivity()).setSyncDirtyFlag(getActivity());
		Model.getInstance(getActivity()).saveToSharePreferences(getMqttActivity());
		
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("action", "added");
		props.put("type", device.getDeviceType().getId());
		props.put("brand", device.getBrand().getId());
		// Devices without a model are reported as "n/a"; both branches add the key, so the event
		// always carries a model.
		String model = "n/a";
		if(device.hasModel()){
			model = device.getModel().getId();
			props.put("model", model);
		}else{
			props.put("model", model);
		}
		// The count is read after the list update above, so it reflects that update.
		props.put("num_of_devices", Model.getInstance(getMqttActivity()).getDevices().getCount());
		SCAnalytics.getInstance(getMqttActivity()).trackEvent("device_list_changed", props);
		
		return true;
	}

	@Override
	public final boolean isSwipeEnabled() {
		return false;
	}

	@Override
	public final void onRefresh() {
		
	}

	@Override
	public final void onPrevious() {
		
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View layout = inflater.inflate(R.layout.fragment_devices_added, container, false);

		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.devices_added_title_1_tv), Utils.boldFont);
		
		layout.findViewById(R.id.hlp_btn);
		
		titleText1 = (TextView) layout.findViewById(R.id.devices_added_title_1_tv);
		titleText2 = (TextView) layout.findViewById(R.id.devices_added_title_2_tv);
		titleIcon = (ImageView) layout.findViewById(R.id.devices_added_title_iv);
		
		skipButton = (ImageButton)layout.findViewById(R.id.devices_added_skipped_ib);
		
		powerControlLayout = (LinearLayout) layout.findViewById(R.id.devices_added_power_cntrl_ll);
		
		
		dvrCheckBox = (CheckBox) layout.findViewById(R.id.devices_added_dvr_cb);	
		// The DVR box starts unticked and its row is hidden just below.
		dvrCheckBox.setChecked(false);
		
		layout.findViewById(R.id.devices_added_repeater_cb);
		
		powerCheckBox = (CheckBox) layout.findViewById(R.id.devices_added_power_cntrl_cb);
		// Power control defaults to on; onDone copies this state to the device.
		powerCheckBox.setChecked(true);
		
		dvrText = (TextView) layout.findViewById(R.id.devices_added_dvr_tv);
		repeaterText = (TextView) layout.findViewById(R.id.devices_added_repeater_tv);
		
		dvrLayout = (LinearLayout) layout.findViewById(R.id.devices_added_dvr_layout);
		dvrLayout.setVisibility(View.GONE);
		
		// The listener is attached only after setChecked(false), so that reset does not write a
		// DVR flag into the model's device.
		dvrCheckBox.setOnCheckedChangeListener(new DvrCheckedListener(this));
		
		repeaterText.setText(Html.fromHtml(getString(R.string.device_added_checkbox_rep)));
		dvrText.setText(Html.fromHtml(getString(R.string.device_added_checkbox_dvr)));
		
		
		// The two info texts and the skip button only show explanatory alerts; none of them
		// changes the device.
		repeaterText.setOnClickListener(new RepeaterInfoClickListener(this));
		dvrText.setOnClickListener(new DvrInfoClickListener(this));
		skipButton.setOnClickListener(new SkipInfoClickListener(this));
		
		// The superclass's onCreateView is still called, but its result is ignored and this
		// fragment's own layout is returned.
		super.onCreateView(inflater, container, savedInstanceState);
		
		return layout;
	}
	
	@Override
	public final boolean isToolbarVisible(){
		return true;
	}

	@Override
	public final boolean isDoneVisible() {
		return true;
	}
}
