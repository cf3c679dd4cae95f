/*
 * Handles the outcome of the Paho connect call made by PahoMqttClient.connect. A failure schedules
 * a PahoReconnectTask two seconds later that reuses the stored options; success marks the client
 * Connected and turns on offline buffering of publishes.
 */
package com.vellavio.singlecue.communications;

import android.os.Handler;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

final class PahoConnectListener implements IMqttActionListener {

    final PahoMqttClient client;
    final MqttConnectOptions connectOptions;

    PahoConnectListener(PahoMqttClient client, MqttConnectOptions connectOptions) {
        this.client = client;
        this.connectOptions = connectOptions;
    }

    @Override
    public final void onFailure(IMqttToken pToken, Throwable pThrowable) {
        Log.e("PAHO", "connect - onFailure " + (pThrowable == null ? "" : pThrowable.toString()));
        // The Handler binds to the thread running this callback, so that thread needs a Looper.
        Handler handler = new Handler();
        handler.postDelayed(new PahoReconnectTask(this), 2000);
    }

    @Override
    public final void onSuccess(IMqttToken pToken) {
        Log.e("PAHO", "connect - onSuccess");
        // Only the status changes here; the listener notification comes from
        // PahoMqttClient.connectComplete.
        client.status = ConnectionState.Connected;
        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
        // Up to 100 publishes are held in memory while disconnected and not persisted; once full,
        // new publishes are refused rather than dropping the oldest.
        disconnectedBufferOptions.setBufferEnabled(true);
        disconnectedBufferOptions.setBufferSize(100);
        disconnectedBufferOptions.setPersistBuffer(false);
        disconnectedBufferOptions.setDeleteOldestMessages(false);
        client.pahoClient.setBufferOpts(disconnectedBufferOptions);
    }
}
