/*
 * Runnable posted when PahoMqttClient.connect finds the client already connected; it tells the
 * client's listener it is Connected.
 */
package com.vellavio.singlecue.communications;

final class ConnectedNotifier implements Runnable {

    private PahoMqttClient client;

    ConnectedNotifier(PahoMqttClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.callback.onCommStatusChanged(ConnectionState.Connected, null);
    }
}
