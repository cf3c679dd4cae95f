/*
 * Runnable that replays a Connected status into an AwsMqttClient, so a connect call on an already
 * connected client still notifies the listener through the normal status path.
 */
package com.vellavio.singlecue.communications;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;

final class AwsConnectedNotifier implements Runnable {

    private AwsMqttClient client;

    AwsConnectedNotifier(AwsMqttClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.onStatusChanged(AWSIotMqttClientStatus.Connected, null);
    }
}
