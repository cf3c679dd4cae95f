/*
 * Receives raw payload bytes per topic and connection state changes from the client.
 */
package com.vellavio.singlecue.communications;

public interface MqttCallbackListener {
    void onMessageReceived(String topic, byte[] data);
    void onCommStatusChanged(ConnectionState state, Throwable error);
}
