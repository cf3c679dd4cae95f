/*
 * On each timer tick, polls lights/new for a search started by LightSearchThread. It forwards
 * either newly found light headers or the first bridge error to the thread's listener. Polling
 * continues only while the bridge reports lastscan as "active" and the notification manager still
 * reports a running search. Otherwise a final empty header list is sent with true.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.util.PHHueCountTimerListener;
import com.philips.lighting.hue.sdk.utilities.impl.PHLog;
import com.philips.lighting.model.PHBridgeResource;
import com.philips.lighting.model.PHHueError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class LightSearchTimerListener implements PHHueCountTimerListener {

	/**
	 * Source of the delegator, notification manager and listener used on every tick.
	 */
	final LightSearchThread searchThread;

	LightSearchTimerListener(LightSearchThread searchThread) {
		this.searchThread = searchThread;
	}
	
	public void onFinish() {
		if (this.searchThread.notificationManager != null) {
			// An empty list with true is sent here and on the stop path of onTick, while interim
			// results go out with false.
			this.searchThread.notificationManager.notifyLightHeaders(searchThread.listener, new ArrayList<PHBridgeResource>(), true);
		}
	}

	public void onTick() {
		try {
			StringBuilder httpAddress = this.searchThread.delegator.buildHttpAddress();
			httpAddress.append("lights/new");
			String url = httpAddress.toString();
			String returnValue = this.searchThread.delegator.getConnectionObject().getData(url);

			// A null reply skips parsing and goes straight to the restart check below.
			if (returnValue != null) {
				List<PHHueError> errorList = PHCLIPParserBase.getInstance().parseError(returnValue);

				if (errorList.size() != 0) {
					PHHueError error = errorList.get(0);

					if (this.searchThread.notificationManager != null) {
						this.searchThread.notificationManager.notifyBridgeAPIError(this.searchThread.listener, error.getCode(), error.getMessage());
					}
				} else {
					List<PHBridgeResource> lightHeaders = PHBridgeVersionManager.getInstance().getLightSerializer().parseGetAllLightHeaders(returnValue);

					// A null or empty header list still produces an empty list with false, so the
					// listener hears from every tick that gets an error-free reply.
					if ((lightHeaders != null) && (lightHeaders.size() != 0)) {
						if (this.searchThread.notificationManager != null) {
							this.searchThread.notificationManager.notifyLightHeaders(this.searchThread.listener, lightHeaders, false);
						}
					} else if (this.searchThread.notificationManager != null) {
						this.searchThread.notificationManager.notifyLightHeaders(this.searchThread.listener, new ArrayList<PHBridgeResource>(), false);
					}

					// The search is over once the bridge no longer reports an active scan
					JSONObject parsedMap = new JSONObject(returnValue);
					// optString yields an empty string when lastscan is missing, so a missing key
					// also ends the search. Only the exact value "active" keeps polling.
					if (!parsedMap.optString("lastscan").equals("active")) {
						onFinish();
						return;
					}
				}
			}

			if (this.searchThread.notificationManager != null) {
				if (this.searchThread.notificationManager.isSearchRunning()) {
					// The delegator's shared timer is restarted with 2000. This also happens after
					// an error reply or a null reply.
					this.searchThread.delegator.timer.restart(2000);
				} else {
					this.searchThread.notificationManager.notifyLightHeaders(this.searchThread.listener, new ArrayList<PHBridgeResource>(), true);
				}
			}
		} catch (Exception e) {
			// An exception skips the restart above, so this tick schedules no further poll.
			if (PHLog.isLoggable()) {
				PHLog.e("PHLocalBridgeDelegator1_0", "Exception: " + e);
			}
			if (this.searchThread.notificationManager != null) {
				this.searchThread.notificationManager.notifyBridgeAPIError(this.searchThread.listener, 42, e.getMessage());
			}
		}
	}
}
