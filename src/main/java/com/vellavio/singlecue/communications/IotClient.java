/*
 * Contract for an MQTT-style client: setup with a context, connecting, subscribing and publishing,
 * state queries, and shutdown through disconnect and close.
 */
package com.vellavio.singlecue.communications;

import android.content.Context;

public interface IotClient {

    void initialize(Context applicationContext);

    void connect();

    void setCallback(MqttCallbackListener mqttCallbackListener);

    void subscribe(String token);

    /**
     * Message comes first, topic second.
     */
    void publish(String message, String topic);

    boolean isConnected();

    ConnectionState getConnectionStatus();

    String getTopicPrefix();

    void disconnect();

    void close();

    String getClientId();
}
