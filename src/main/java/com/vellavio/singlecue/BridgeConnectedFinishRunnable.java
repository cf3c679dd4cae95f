/*
 * Last stage of the bridge-connected chain, which reaches the fragment through its parent links.
 * It calls onSetup on the host, cast to ActivitiesActivity when it is one and to
 * ActivitiesEditActivity otherwise.
 */
package com.vellavio.singlecue;

final class BridgeConnectedFinishRunnable implements Runnable {
	private BridgeConnectedDelayRunnable parent;

	BridgeConnectedFinishRunnable(BridgeConnectedDelayRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = parent.parent.listener.fragment;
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
