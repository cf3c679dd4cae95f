/*
 * Handles the result of a Paho MQTT connect attempt for a PahoMqttClient. A failure is only
 * logged, and a null throwable is logged as an empty reason. On success the client is marked
 * Connected and gets an offline publish buffer.
 */
package com.vellavio.singlecue.communications;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

final class ConnectActionListener implements IMqttActionListener {
	private PahoMqttClient client;

	ConnectActionListener(PahoMqttClient _client) {
		client = _client;
	}

	@Override
	public final void onFailure(IMqttToken iMqttToken, Throwable throwable) {
		String str = throwable == null? "" : throwable.toString();
		Log.e("PAHO", "connect - onFailure " + str);
	}

	@Override
	public final void onSuccess(IMqttToken iMqttToken) {
		Log.e("PAHO", "connect - onSuccess");
		client.status = ConnectionState.Connected;
        // While disconnected, up to 100 outgoing messages are held in memory and are not
        // persisted. Because deleteOldestMessages is false, a full buffer refuses new messages
        // instead of dropping the oldest.
        DisconnectedBufferOptions opts = new DisconnectedBufferOptions();
        opts.setBufferEnabled(true);
        opts.setBufferSize(100);
        opts.setPersistBuffer(false);
        opts.setDeleteOldestMessages(false);
        client.pahoClient.setBufferOpts(opts);
	}
}
