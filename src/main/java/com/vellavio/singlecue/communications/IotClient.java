package com.vellavio.singlecue.communications;

import android.content.Context;

public interface IotClient {

    void connect(Context applicationContext);

    void setCallbackListener(MqttCallbackListener mqttCallbackListener);

    void subscribe(String token);

    void publish(String topic, String data);

    boolean isConnected();

    ConnectionState getState();

    void disconnect();

    void close();

    String getClientId();
}
