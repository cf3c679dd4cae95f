/*
 * Logs the outcome of a Paho publish under the PAHO tag. Neither outcome changes any state, and a
 * null throwable is logged as an empty reason.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class PublishActionListener implements IMqttActionListener {
	@Override
	public final void onFailure(IMqttToken iMqttToken, Throwable throwable) {
		String str = throwable == null ? "" : throwable.toString();
		Log.e("PAHO", "publish - onFailure: " + str);
	}

	@Override
	public final void onSuccess(IMqttToken iMqttToken) {
		Log.e("PAHO", "publish - onSuccess");
	}
}
