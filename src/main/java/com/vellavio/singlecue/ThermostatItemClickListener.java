/*
 * Picking a thermostat row stores it on NestSetupFragment and on its device, then asks the host
 * activity, which must implement DevicesNavigator, to continue setup.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

import com.vellavio.singlecue.model.nest.Thermostat;

final class ThermostatItemClickListener implements AdapterView.OnItemClickListener {
	

	private NestSetupFragment fragment;
	

	ThermostatItemClickListener(NestSetupFragment nestSetupFragment) {
		fragment = nestSetupFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		fragment.selectedThermostat = (Thermostat) parent.getItemAtPosition(position);
		// device is non-null here because the list only fills after a load that refreshContent
		// started with a device.
		fragment.device.setNestThermostat(fragment.selectedThermostat);
		// get devices navigator
		final DevicesNavigator navigatorListener = (DevicesNavigator) fragment.getActivity();
		// continue to the next setup step
		navigatorListener.onSetup();
	}
}
