/*
 * On a swipe-to-refresh gesture, empties the thermostat list, restarts NestSetupFragment's loader
 * and schedules StopRefreshRunnable to stop the spinner after 1000 ms.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

import com.vellavio.singlecue.Utils.Utils;

final class ThermostatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Package-private so StopRefreshRunnable can reach the fragment's swipeRefresh.
	 */
	final NestSetupFragment fragment;
	
	ThermostatRefreshListener(NestSetupFragment nestSetupFragment) {
		fragment = nestSetupFragment;
	}
	
	@Override
	public final void onRefresh() {
		// Clearing the adapter first hides stale rows while the reload runs, and the height is
		// recomputed for the empty list.
		fragment.thermostatList.setAdapter(null);
		Utils.setListViewHeightByChildren(fragment.thermostatList);
		// reload the thermostats through the activity's loader manager
		fragment.getActivity().getSupportLoaderManager().restartLoader(NestSetupFragment.LOADER_ID, null, fragment);
		new Handler().postDelayed(new StopRefreshRunnable(this), 1000);
	}
}
