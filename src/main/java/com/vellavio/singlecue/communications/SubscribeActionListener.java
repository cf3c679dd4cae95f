/*
 * Logs the outcome of a Paho subscribe under the PAHO tag. A null throwable is logged as an empty
 * reason, and this listener neither retries nor changes any state.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class SubscribeActionListener implements IMqttActionListener {
	@Override
	public final void onFailure(IMqttToken iMqttToken, Throwable throwable) {
		String str = throwable == null ? "" : throwable.toString();
		Log.e("PAHO", "subscribe - onFailure: " + str);
	}

	@Override
	public final void onSuccess(IMqttToken iMqttToken) {
		Log.e("PAHO", "subscribe - onSuccess");
	}
}
