package com.vellavio.singlecue.communications;

import android.content.Context;

/**
 * The app's one MQTT broker link, shared by every MqttService instance. It uses PahoMqttClient,
 * which reads the broker parameters from the cloud (kept in prefs AppData/MqttAliyun).
 */
public final class IotSession {

    private static IotClient client;

    private IotSession() {
    }

    /**
     * Creates the client on first use and routes its events to the given listener. Must run on a
     * Looper thread, because the client posts through a Handler.
     */
    static synchronized void start(Context context, MqttCallbackListener listener) {
        if (client == null) {
            client = new PahoMqttClient();
            client.setCallback(listener);
            client.initialize(context);
        } else {
            client.setCallback(listener);
        }
    }

    public static synchronized String getTopicPrefix() {
        return client.getTopicPrefix();
    }

    public static synchronized void connect() {
        client.connect();
    }

    public static synchronized ConnectionState getConnectionState() {
        return client == null ? ConnectionState.ConnectionLost : client.getConnectionStatus();
    }

    static synchronized void publish(String message, String topic) {
        client.publish(message, topic);
    }

    static synchronized void subscribe(String topic) {
        client.subscribe(topic);
    }
}
