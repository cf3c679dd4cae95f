/*
 * Runnable that retries a failed Paho connect once, reusing the options kept in the failing
 * PahoConnectListener.
 */
package com.vellavio.singlecue.communications;

import org.eclipse.paho.client.mqttv3.MqttException;

final class PahoReconnectTask implements Runnable {

    private PahoConnectListener connectListener;

    PahoReconnectTask(PahoConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public final void run() {

        try {

            // The outcome goes to a ConnectActionListener built for the client; a synchronous
            // MqttException is only printed.
            connectListener.client.pahoClient.connect(connectListener.connectOptions, null,
                    new ConnectActionListener(connectListener.client));

        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }

}
