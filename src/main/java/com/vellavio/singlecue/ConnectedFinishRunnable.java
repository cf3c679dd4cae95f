/*
 * Final stage of the already-connected chain from connectToAccessPoint. It calls onSetup on the
 * host, cast to ActivitiesActivity when it is one and to ActivitiesEditActivity otherwise.
 */
package com.vellavio.singlecue;

final class ConnectedFinishRunnable implements Runnable {
	private ConnectedDelayRunnable parent;

	ConnectedFinishRunnable(ConnectedDelayRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = parent.parent.fragment;
		if (lFragment.getMqttActivity() instanceof ActivitiesActivity) {
			if (lFragment.getMqttActivity() != null) {
				((ActivitiesActivity) lFragment.getMqttActivity()).onSetup();
			}
		} else {
			if (lFragment.getMqttActivity() != null) {
				((ActivitiesEditActivity) lFragment.getMqttActivity()).onSetup();
			}
		}
	}
}
