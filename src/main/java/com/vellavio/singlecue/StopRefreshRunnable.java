/*
 * Posted by ThermostatRefreshListener with a 1000 ms delay, it stops the swipe spinner whether or
 * not the thermostat load has finished.
 */
package com.vellavio.singlecue;

/**
 * Stop refresh ui element
 * 
 */
final class StopRefreshRunnable implements Runnable {

	private ThermostatRefreshListener refreshListener;
	
	
	StopRefreshRunnable(ThermostatRefreshListener thermostatRefreshListener) {
		refreshListener = thermostatRefreshListener;
	}


	@Override
	public final void run() {
		refreshListener.fragment.swipeRefresh.setRefreshing(false);
	}

}
