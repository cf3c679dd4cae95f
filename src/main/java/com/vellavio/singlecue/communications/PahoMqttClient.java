/*
 * Implements IotClient over a Paho Android MQTT client whose server address, client id, username
 * and topic prefix come from MqttAliyun parameters. initialize loads the parameters from storage
 * or, failing that, starts an MqttParamsLoader with the device id; createClient builds the Paho
 * client only once parameters exist. connect may be called before or after that, because
 * connectRequested carries the request. The client registers itself as the Paho callback, so
 * connectComplete, connectionLost and messageArrived update status and forward to the
 * MqttCallbackListener, which must be set before the connection changes.
 */
package com.vellavio.singlecue.communications;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.MqttAliyun;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public final class PahoMqttClient implements IotClient, MqttCallbackExtended {

    /**
     * Null until loaded; getTopicPrefix requires it to be set.
     */
    MqttAliyun aliyunParams = null;
    MqttAndroidClient pahoClient;
    /**
     * Package-visible so PahoConnectListener can mark the connection as Connected.
     */
    ConnectionState status = ConnectionState.ConnectionLost;
    protected MqttCallbackListener callback;

    private Handler handler;
    private boolean connectRequested = false;

    public PahoMqttClient() {
        Log.e("MqttPaho","constructor");
    }

    final void createClient(Context context) {
        // Without parameters nothing is built and a pending connect stays pending.
        if (null != aliyunParams) {
            String serverUri = aliyunParams.getHostFullAddress();
            String clientId = aliyunParams.getClientId();
            Log.e("MqttPaho", "init2, AliyunParams: " + aliyunParams.toString());

            pahoClient = new MqttAndroidClient(context, serverUri, clientId);
            // Registering this object routes connection events and incoming messages to the
            // methods below.
            pahoClient.setCallback(this);
            if (connectRequested) {
                connect();
            }
        }
    }

    @Override
    public void initialize(Context context) {

        // Bound to the calling thread, which needs a Looper; connect posts to it.
        handler = new Handler();
        aliyunParams = MqttAliyun.loadFromSP(context);
        if (null == aliyunParams) {
                MqttParamsLoader loader = new MqttParamsLoader(this, context);
                // Runs on the shared thread pool with the device id as its only argument.
                loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Utils.getDeviceId(context)});
        } else {
            createClient(context);
        }

    }

    @Override
    public void setCallback(MqttCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void subscribe(String topic) {
        if (null == topic) {
            Log.e("IotService", "subscribe request to null");
        } else {
                // Only a Connected client subscribes, at QoS 0; otherwise the request is dropped
                // without retry.
                if (status == ConnectionState.Connected) {

                try {
                    Log.e("PAHO", "subscribe: " + topic);
                    pahoClient.subscribe(topic, 0, null, new SubscribeActionListener());
                } catch (MqttException e) {
                    System.err.println("Exception whilst subscribing");
                    e.printStackTrace();
                }

                Log.e("IotService", "subscribe to topic: " + topic);
            }
        }
    }

    @Override
    public void publish(String message, String topic) {
        // Leading slashes are removed: "/a/b" and "//a/b" both become "a/b".
        topic = StringUtils.stripStart(topic, "/");
        if (null == pahoClient) {
            Log.e("PAHO", "publish request before client is built: " + topic);
            return;
        }
        try {
            MqttMessage msgToSend = new MqttMessage();

            msgToSend.setPayload(message.getBytes());
            Log.e("PAHO", "publish: " + topic + " message: " + msgToSend.toString());

            // No status check: after a successful connect, publishes made while disconnected go
            // into the buffer set up by PahoConnectListener.
            pahoClient.publish(topic, msgToSend, null, new PublishActionListener());

        } catch (MqttException ex) {
            System.err.println("Error Publishing: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    @Override
    public boolean isConnected() {
        return (status == ConnectionState.Connected);
    }

    @Override
    public ConnectionState getConnectionStatus() {
        return status;
    }

    @Override
    public void connect() {
        // Set even when the client is not built yet, so createClient connects once the parameters
        // arrive. The loader sets the parameters on its worker thread before the client is built.
        connectRequested = true;
        if (pahoClient != null) {
            MqttConnectOptions options = new MqttConnectOptions();
            // Options are rebuilt on every call, carrying the stored username.
            options.setUserName(aliyunParams.getUsername());
            if (status != ConnectionState.Connected) {
                try {

                    Log.e("PAHO", "call connect, params: " + aliyunParams.toString());
                    pahoClient.connect(options, null, new PahoConnectListener(this, options));
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            } else {
                // Already connected: the listener is told Connected again, asynchronously, without
                // a new connection.
                handler.post(new ConnectedNotifier(this));
            }
        }
    }


    @Override
    public void connectComplete(boolean b, String s) {
        Log.e("PAHO", "connectComplete: " + s);
        // The listener hears Connected from here on each completed connection, since
        // PahoConnectListener.onSuccess only sets the status.
        status = ConnectionState.Connected;
        callback.onCommStatusChanged(ConnectionState.Connected, null);
    }

    @Override
    public void connectionLost(Throwable throwable) {
        if (null != throwable)
            Log.e("PAHO", "connectionLost: " + throwable.getMessage());
        else
            Log.e("PAHO", "connectionLost");

        // Status is cleared before the listener runs, so the listener sees the client as
        // disconnected.
        status = ConnectionState.ConnectionLost;
        callback.onCommStatusChanged(ConnectionState.ConnectionLost, throwable);
    }

    @Override
    public void disconnect() {
        // Cleared first, so isConnected reports false even if the disconnect call throws.
        status = ConnectionState.ConnectionLost;
        try {

            if (null != pahoClient) pahoClient.disconnect();

        } catch (MqttException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Leaves status unchanged; only disconnect resets it.
        if (null != pahoClient) pahoClient.close();
    }

    @Override
    public String getClientId() {
        return null == pahoClient ? null : pahoClient.getClientId();
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        Log.e("PAHO", "deliveryComplete, token: " + iMqttDeliveryToken);
    }

    @Override
    public String getTopicPrefix() {
        // A stored prefix "abc" yields "abc/".
        return aliyunParams.getTopicPrefix() + "/";
    }

    @Override
    public void messageArrived(String s, MqttMessage mqttMessage) {

        Log.e("PAHO", "messageArrived: " + mqttMessage);
        // Only the topic and payload bytes are forwarded; QoS and other message flags are not.
        if (null != callback) {
            callback.onMessageReceived(s, mqttMessage.getPayload());
        }
    }

}
