/*
 * Lists the Nest thermostats for the device being configured so the user can pick one.
 * refreshContent reads the current device and restarts loader LOADER_ID; onCreateLoader shows the
 * progress bar, fills a missing token on the device from the model's stored Nest token and starts
 * a ThermostatsLoader with it. onLoadFinished shows either the message layout or a
 * ThermostatAdapter list. The listener classes share this fragment's package-private fields: a row
 * click picks the thermostat, a swipe reloads, and the footer text expands.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.AccessToken;
import com.vellavio.singlecue.model.nest.Thermostat;
import com.vellavio.singlecue.model.nest.Thermostats;

@SuppressLint("ValidFragment")
public final class NestSetupFragment extends ScreenFragment implements LoaderManager.LoaderCallbacks {
	SCDevice device;
	TextView notInListText;
	/**
	 * Set by ThermostatItemClickListener just before it hands the thermostat to the device.
	 */
	Thermostat selectedThermostat;
	ListView thermostatList;
	/**
	 * Kept only from a non-empty result; an empty or failed load leaves the previous value.
	 */
	private Thermostats thermostats;
	private Button addDeviceButton;
	SwipeRefreshLayout swipeRefresh;
	private LinearLayout listLayout;
	private ProgressBar progressBar;
	private LinearLayout messageLayout;
	/**
	 * Id of the thermostats loader in the host's loader manager, apart from NestFragment's.
	 */
	static final int LOADER_ID = 9;
	
	@Override
	public final Loader<Thermostats> onCreateLoader(final int id, final Bundle args) {
		// Shown for every load, whether started from refreshContent or a swipe; onLoadFinished
		// hides it again.
		progressBar.setVisibility(View.VISIBLE);
		// make sure the device has a nest token
		if (device.getNestAccessToken() == null) {
			// fall back to the stored token
			final AccessToken nestToken = Model.getInstance(getActivity()).getNestToken(getActivity());
			device.setNestAccessToken(nestToken);
		}
		// Only the token string travels to the loader, which builds the devices URL from it.
		return new ThermostatsLoader(getActivity(), device.getNestAccessToken().getToken());
	}

	@Override
	public final void onLoadFinished(final Loader loader, final Object result) {
		final Thermostats devices = (Thermostats) result;
		progressBar.setVisibility(View.INVISIBLE);
		swipeRefresh.setRefreshing(false);
		Log.e("nest", "Thermostats is null: " + (devices == null));
		// A null result means the loader caught an IO or JSON error; it and an empty list both
		// show the message layout, and swiping is turned off in that state.
		if ((devices == null) || (devices.getList() == null) || devices.getList().isEmpty()) {
			messageLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.INVISIBLE);
			swipeRefresh.setEnabled(false);
		} else {
			messageLayout.setVisibility(View.INVISIBLE);
			listLayout.setVisibility(View.VISIBLE);
			swipeRefresh.setEnabled(true);
			this.thermostats = devices;
			Log.e("nest", "onLoadFinished: " + devices.toString());
			try {
				// The list is copied into a Thermostat array, which the adapter's generic cast
				// accepts as T[].
				final ThermostatAdapter<Thermostat> arrayAdapter = new ThermostatAdapter<Thermostat>(this, getActivity(), this.thermostats.getList()
						.toArray(new Thermostat[] {}));
				thermostatList.setAdapter(arrayAdapter);
				arrayAdapter.notifyDataSetChanged();
				Utils.setListViewHeightByChildren(thermostatList);
				// A new adapter and click listener are attached after each successful load,
				// replacing the previous ones.
				thermostatList.setOnItemClickListener(new ThermostatItemClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onLoaderReset(final Loader loader) {
	}
	
	
	public NestSetupFragment() {
	}
	
	private NestSetupFragment(final int id) {
		super(id);
	}
	
	public static NestSetupFragment newInstance(final int id) {
		return new NestSetupFragment(id);
	}
	
	@Override
	public final boolean onDone() {
		return true;
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_devices_nest_thermostat_select, container, false);
		// Apply font for the entire rootView
		Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.title_tv), Utils.boldFont);
		Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.text_view_1), Utils.boldFont);
		messageLayout = (LinearLayout) rootView.findViewById(R.id.message_layout_ll);
		// Before the first result the list layout is shown and the message layout hidden.
		messageLayout.setVisibility(View.INVISIBLE);
		listLayout = (LinearLayout) rootView.findViewById(R.id.list_layout_ll);
		listLayout.setVisibility(View.VISIBLE);
		addDeviceButton = (Button) rootView.findViewById(R.id.add_another_device_btn);
		addDeviceButton.setOnClickListener(new AddAnotherDeviceClickListener(this));
		progressBar = (ProgressBar) rootView.findViewById(R.id.prog_bar);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
		thermostatList = (ListView) rootView.findViewById(R.id.thermostat_list_lv);
		//set not on list message listener
		notInListText = (TextView) rootView.findViewById(R.id.not_on_list_tv);
		notInListText.setOnClickListener(new NotOnListClickListener(this));
		
		swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_ref_lay);
		// Refresh starts enabled; onLoadFinished turns it off when no thermostats come back and on
		// again when some do.
		swipeRefresh.setEnabled(true);

		swipeRefresh.setOnRefreshListener(new ThermostatRefreshListener(this));

		super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}
	
	@Override
	public final void onRefresh() {
		// do nothing
	}

	@Override
	public final void onPrevious() {
		// do nothing
	}
	
	@Override
	public final boolean isSwipeEnabled() {
		// Unlike NestFragment, paging away is always allowed here.
		return true;
	}
	
	@Override
	public final void refreshContent() {
		// The device read here is the one onCreateLoader and ThermostatItemClickListener later
		// use.
		device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
		if (device != null) {
			// The load starts only when a device is set, because onCreateLoader reads the token from
			// this device.
			getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
		}
	}

	@Override
	public final boolean isActionEnabled() {
		return true;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.devices_select_type_action_bar_title);
	}

	@Override
	public final boolean isNextVisible() {
		return false;
	}
	
	@Override
	public final boolean isToolbarVisible() {
		return true;
	}
}
