/*
 * Presents one wizard page for choosing which input source a device in an activity uses, in either
 * the add or the edit flow. The page id (106, 107 or 108) picks a device from the activity's
 * devices that have a source list. refreshContent loads that device's inputs and codeset into
 * package fields, which InputListAdapter and its listeners read and change. Selecting an input
 * sets inputsLoaded, which together with lastDevice and newSequence decides whether Next, Done and
 * swiping are offered. refreshContent does nothing until onCreateView has built the views.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.Function;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActDevice;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public final class SelectInputFragment extends ScreenFragment {
	private InputListAdapter adapter;
	private int deviceId;
	private boolean editMode;

	/**
	 * Shared with the adapter and the listeners, which mark entries selected or tested in place;
	 * refreshContent may append a "source_scroll" entry to it.
	 */
	List<Function> inputSources;
	/**
	 * Set once an input is selected. It is reset to false on each refresh and gates isNextVisible and
	 * isSwipeEnabled.
	 */
	boolean inputsLoaded;
	/**
	 * May be null; when it is, no input counts as testable.
	 */
	Codeset codeset;
	/**
	 * Kept across refreshes: if the page id matches no device, the previous value stays.
	 */
	SCActDevice selectedDevice;
	SCActivity activity;

	private boolean lastDevice = false;
	private ListView listView;
	private TextView deviceNameText;
	private ImageView deviceImage;
	private TextView titleText;
	private TextView instructionText;
	private TextView helpText;

	/**
	 * Read by SendCodeTask for the connection settings and the device URL.
	 */
	SingleCue singleCue;

	private LinearLayout progressContainer;
	/**
	 * Shown and hidden by SendCodeTask around each code send.
	 */
	ProgressBar progressBar;

	private boolean newSequence;

	/**
	 * Puts the id into the argument bundle as well as the field. Instances made here always have
	 * newSequence set, so isDoneVisible is false and isNextVisible reduces to inputsLoaded.
	 */
	private SelectInputFragment(int deviceId, boolean inSequence) {
		Bundle args = new Bundle();
		args.putBoolean("IN_SEQ", true);
		args.putInt("ID", deviceId);
		this.setArguments(args);
		this.deviceId = deviceId;
		this.newSequence = true;
	}

	/**
	 * On this path deviceId and newSequence are read back from the arguments in onCreateView.
	 */
	public SelectInputFragment() {
	}

	public static SelectInputFragment newInstance(int deviceId) {
		SelectInputFragment f = new SelectInputFragment(deviceId, true);
		return f;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.main_menu_add_act);
	}

	@Override
	public final void onPrevious() {
	}

	@Override
	public final int getFragmentId() {
		return this.deviceId;
	}

	@Override
	public final void onRefresh() {
	}

	/**
	 * Done shows only on the last device page of a flow that is not a new sequence; there Next and
	 * swiping are false, so Done and Next never show together.
	 */
	@Override
	public final boolean isDoneVisible() {
		return this.inputsLoaded && this.lastDevice && !this.newSequence;
	}

	@Override
	public final boolean isNextVisible() {
		return this.inputsLoaded && (!this.lastDevice || this.newSequence);
	}

	@Override
	public final boolean isSwipeEnabled() {
		return this.inputsLoaded && (!this.lastDevice || this.newSequence);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Each field keeps its current value when its key is absent from the arguments.
		Bundle args = this.getArguments();
		if (args != null) {
			this.deviceId = args.getInt("ID", this.deviceId);
			this.newSequence = args.getBoolean("IN_SEQ", this.newSequence);
		}
		View rootView = inflater.inflate(
				R.layout.fragment_activities_select_input_channels_new,
				container, false);

		Utils.applyFontRecursive(this.getMqttActivity(),
				rootView.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(this.getMqttActivity(),
				rootView.findViewById(R.id.select_input_title_tv),
				Utils.boldFont);

		this.progressContainer = (LinearLayout) rootView
				.findViewById(R.id.wiz_progress_ll);

		// The wizard progress indicator is hidden in the edit flow.
		if (this.getMqttActivity() instanceof ActivitiesEditActivity) {
			this.progressContainer.setVisibility(View.INVISIBLE);
		}

		this.singleCue = Model.getInstance(this.getActivity())
				.getCurrentActiveSingleCue();
		this.listView = (ListView) rootView.findViewById(R.id.input_list_lv);
		this.deviceNameText = (TextView) rootView
				.findViewById(R.id.select_input_device_name_tv);
		this.deviceImage = (ImageView) rootView
				.findViewById(R.id.select_input_device_type_iv);
		this.titleText = (TextView) rootView
				.findViewById(R.id.select_input_title_tv);
		this.instructionText = (TextView) rootView
				.findViewById(R.id.select_input_text1_tv);
		this.helpText = (TextView) rootView
				.findViewById(R.id.select_input_what_is_it_tv);
		this.progressBar = (ProgressBar) rootView.findViewById(R.id.prog_bar);
		this.progressBar.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.single_cue_prog_bar),
				PorterDuff.Mode.SRC_IN);

		this.progressBar.setVisibility(View.INVISIBLE);

		helpText.setOnClickListener(new InputHelpClickListener(this));
		super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}

	@Override
	public final boolean onDone() {
		// Saves the activity being edited back into the model's activity list.
		Model.getInstance(this.getMqttActivity()).updateCurrentEditActivityToList(this.getMqttActivity());
		return true;
	}

	@Override
	public final boolean isToolbarVisible() {
		return true;
	}

	@Override
	public final void refreshContent() {
		// listView is null until onCreateView runs, so an earlier refresh does nothing.
		if (this.listView != null) {
			// The hosting activity must be a DevicesNavigator, or this cast throws.
			this.activity = ((DevicesNavigator) getMqttActivity())
					.getScActivity();
			this.editMode = (getMqttActivity() instanceof ActivitiesEditActivity);
			// Whenever the edit branch uses currentId, it equals deviceId, so both branches pick
			// the same device for the same id.
			int currentId = editMode ? this.deviceId : 0;
			if (this.activity != null) {
				// Ids 106, 107 and 108 pick the first, second and third device with inputs
				if (!editMode) {

					int tabId = this.deviceId;
					List<SCActDevice> list = activity.getDevicesWithSourceList();
					// For example, with two devices, page 107 selects index 1, and 107 - 105 = 2
					// makes it the last device; page 108 leaves selectedDevice unchanged and is
					// not last.
					if (tabId == 106
							&& list.size() > 0) {
						this.selectedDevice = list.get(0);

					} else if (tabId == 107
							&& list.size() > 1) {
						this.selectedDevice = list.get(1);

					} else if (tabId == 108
							&& list.size() > 2) {
						this.selectedDevice = list.get(2);

					}
					// Page 106 is the first device, so 105 + the device count is the last page.
					this.lastDevice = (tabId - 105 == list.size());
				} else {
					List<SCActDevice> sourceSelectedList = activity.getDevicesWithSourceList();
					if (currentId == 106
							&& sourceSelectedList.size() > 0) {
						this.selectedDevice = sourceSelectedList.get(0);

					} else if (currentId == 107
							&& sourceSelectedList.size() > 1) {
						this.selectedDevice = sourceSelectedList.get(1);

					} else if (currentId == 108
							&& sourceSelectedList.size() > 2) {
						this.selectedDevice = sourceSelectedList.get(2);

					}
					this.lastDevice = (currentId - 105 == sourceSelectedList.size());
				}
				if (this.selectedDevice != null) {
					this.inputSources = this.selectedDevice.getInputSourceList();
					this.codeset = this.selectedDevice.getDevice().getCodeset();

					// Offer a "not in list" entry after the device's inputs
					boolean hasScroll = false;
					// This check keeps a second "source_scroll" entry out when a refresh sees a
					// list that already has one. An empty list gets no entry, so a device without
					// inputs shows no rows.
					for (Function func : this.inputSources) {
						if ("source_scroll".equals(func.getId())) {
							hasScroll = true;
							break;
						}
					}
					if (!hasScroll) {
						if (this.inputSources.size() > 0) {
							Function scrollInput = new Function("source_scroll");
							this.inputSources.add(scrollInput);
						}
					}
					this.selectedDevice.getInputSource();
					// Reset before the adapter is set; getView sets it again when it draws a
					// selected entry or a lone entry.
					this.inputsLoaded = false;
					this.adapter = new InputListAdapter(this, (byte) 0);
					this.listView.setAdapter(this.adapter);

					Utils.setListViewHeightByChildren(this.listView);

					String deviceName = this.selectedDevice.getDevice()
							.getShortDeviceName(this.getMqttActivity());

					String actTitle = this.activity.getName(this
							.getMqttActivity());

					this.deviceNameText.setText(deviceName);
					this.deviceImage.setImageResource(this.selectedDevice
							.getDevice().getDeviceType().getResourceImage());
					// The title names the device; the instruction text names the activity and then
					// the device.
					this.titleText.setText(String.format(
							this.getString(R.string.activities_select_input_title),
							deviceName));
					this.instructionText
							.setText(String
									.format(this
											.getString(R.string.activities_select_input_text1),
											actTitle, deviceName));
				}
				// Re-evaluates Next and Done with the reset inputsLoaded flag.
				this.getMqttActivity().invalidateOptionsMenu();
			}
			// Reported on every refresh that has a device, including a device carried over from an
			// earlier refresh.
			if (this.activity != null && this.selectedDevice != null && this.inputSources != null) {
				SCAnalytics tracker = SCAnalytics.getInstance(getMqttActivity());
				Map<String, Object> eventProperties = new HashMap<String, Object>();

				eventProperties.put("num_of_inputs", this.inputSources.size());
				eventProperties.put("model", this.selectedDevice.getDevice()
						.getModel().getId());
				eventProperties.put("brand", this.selectedDevice.getDevice()
						.getBrand().getId());
				eventProperties.put("type", this.selectedDevice.getDevice()
						.getDeviceType().getId());
				eventProperties.put("activity_type", ActivityDefaultType.getActivityTypeId(activity.getType()));

				tracker.trackEvent("activity_input_screen_reached",
						eventProperties);
			}
		}

	}

}
