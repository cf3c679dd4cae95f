/*
 * Final stage of the chain that SDK error code 27 starts in PhilipsHueSdkListener. It calls
 * onSetup on the host, cast to ActivitiesActivity when it is one and to ActivitiesEditActivity
 * otherwise.
 */
package com.vellavio.singlecue;

final class ConnectionLostFinishRunnable implements Runnable {
	private ConnectionLostRunnable parent;

	ConnectionLostFinishRunnable(ConnectionLostRunnable pParent) {
		parent = pParent;
	}

	@Override
	public final void run() {
		PhilipsHueSetupFragment lFragment = parent.listener.fragment;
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
