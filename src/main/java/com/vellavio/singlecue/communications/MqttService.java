/*
 * Carries MQTT traffic between a bound Android service and the static IotSession. Creation starts
 * the session with this service as its MqttCallbackListener. publish and subscribe hand their work
 * to the session, and the two final callbacks pass broker events on to the subclass's abstract
 * methods.
 */
package com.vellavio.singlecue.communications;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Bound service that carries MQTT traffic through the process-wide IotSession. Subclasses get
 * the broker's events through onConnectionStatusChanged and onMessageArrived.
 */
public abstract class MqttService extends Service implements MqttCallbackListener {

    /**
     * One binder per service instance, so every bind receives the same object.
     */
    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before any onBind, so the session is started before any bound client can
        // call publish or subscribe.
        IotSession.start(getApplicationContext(), this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void publish(String message, String topic) {
        IotSession.publish(message, topic);
    }

    public void subscribe(String topic) {
        IotSession.subscribe(topic);
    }

    /**
     * Final, so subclasses receive messages only through onMessageArrived.
     */
    @Override
    public final void onMessageReceived(String topic, byte[] data) {
        onMessageArrived(topic, data);
    }

    /**
     * Final, so subclasses see state changes only through onConnectionStatusChanged.
     */
    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable error) {
        onConnectionStatusChanged(state, error);
    }

    public abstract void onConnectionStatusChanged(ConnectionState state, Throwable error);

    public abstract void onMessageArrived(String topic, byte[] data);
}
