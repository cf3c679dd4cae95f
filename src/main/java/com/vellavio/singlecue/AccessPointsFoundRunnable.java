/*
 * Runs on the UI thread after a bridge search returns results and looks for the fragment's current
 * access point, by bridge ID, among the points found. On a match it adopts the found point and
 * runs the bridge check again through searchAccessPoints; otherwise it posts
 * CantFindBridgeRunnable.
 */
package com.vellavio.singlecue;

import com.philips.lighting.hue.sdk.PHAccessPoint;

import java.util.Iterator;
import java.util.List;

final class AccessPointsFoundRunnable implements Runnable {
	final PhilipsHueSdkListener listener;
	private List accessPoints;

	AccessPointsFoundRunnable(PhilipsHueSdkListener pListener, List pAccessPoints) {
		listener = pListener;
		accessPoints = pAccessPoints;
	}

	@Override
	public final void run() {
		boolean containsAccessPoint = false;
		Iterator lIterator = accessPoints.iterator();
		while (lIterator.hasNext()) {
			PHAccessPoint lFoundPoint = (PHAccessPoint) lIterator.next();
			// Bridge IDs are compared ignoring case and only the first match is taken; the
			// fragment's accessPoint must already be set here.
			if (lFoundPoint.getBridgeId().equalsIgnoreCase(listener.fragment.accessPoint.getBridgeId())) {
				listener.fragment.accessPoint = lFoundPoint;
				containsAccessPoint = true;
				break;
			}
		}
		if (containsAccessPoint) {
			listener.fragment.searchAccessPoints();
		} else {
			listener.fragment.getMqttActivity().runOnUiThread(new CantFindBridgeRunnable(this));
		}
	}
}
