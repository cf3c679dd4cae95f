/*
 * Wraps the AWS IoT MQTT manager behind the IotClient interface. initialize builds the Cognito
 * credentials provider, the MQTT manager, an IoT service client and a keystore read from a raw
 * resource, and must run before connect, subscribe or publish. Connection progress arrives in
 * onStatusChanged, which stores the status that connect, subscribe, isConnected and
 * getConnectionStatus read, and forwards it to the registered MqttCallbackListener. Incoming
 * messages go through onMessageArrived to the same listener.
 */
package com.vellavio.singlecue.communications;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.iot.AWSIotKeystoreHelper;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback;
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.iot.AWSIotClient;
import com.vellavio.singlecue.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.UUID;

public final class AwsMqttClient
        implements AWSIotMqttClientStatusCallback, AWSIotMqttNewMessageCallback, IotClient {

    /**
     * Cognito identities are resolved in one region, while the MQTT endpoint and the IoT service
     * client use the other.
     */
    private static final Regions identityRegion = Regions.US_EAST_1;
    private static final Regions iotRegion = Regions.US_WEST_2;

    private String clientId;
    private CognitoCachingCredentialsProvider credentialsProvider;

    private AWSIotMqttManager mqttManager;
    private String keystoreAlias = null;
    private KeyStore keyStore;
    /**
     * Starts as ConnectionLost, so the first connect call always asks the manager to connect.
     */
    private AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status = AWSIotMqttClientStatus.ConnectionLost;

    /**
     * Created in initialize on the calling thread, so that thread needs a Looper; connect posts to
     * it.
     */
    private Handler handler;

    private MqttCallbackListener callback;
    private AWSIotClient iotClient;
    private String keystorePassword;

    public AwsMqttClient() {
        Log.e("MqttAws", "constructor");
    }

    @Override
    public void initialize(Context context) {
        // The keystore doubles as the initialized marker: a second call keeps the existing client
        // id, manager and keystore instead of building new ones.
        if (keyStore == null) {
            // A fresh random id per instance, used as the MQTT client id and returned by
            // getClientId.
            clientId = UUID.randomUUID().toString();


            // Initialize the AWS Cognito credentials provider
            credentialsProvider = new CognitoCachingCredentialsProvider(context,
                    "YOUR_COGNITO_IDENTITY_POOL_ID", identityRegion);

            // MQTT Client
            mqttManager = new AWSIotMqttManager(clientId, Region.getRegion(iotRegion),
                    "YOUR_IOT_ENDPOINT_PREFIX");

            // IoT Client
            iotClient = new AWSIotClient(credentialsProvider);
            iotClient.setRegion(Region.getRegion(iotRegion));

            keystorePassword = "YOUR_KEYSTORE_PASSWORD";
            keystoreAlias = "sc_alias";
            // The keystore is read from the raw resource under the fixed alias and password, then
            // handed to the manager on each connect.
            InputStream is = context.getResources().openRawResource(R.raw.sc);
            keyStore = AWSIotKeystoreHelper.getIotKeystore(keystoreAlias, is, keystorePassword);

            handler = new Handler();
        }
    }

    @Override
    public void setCallback(MqttCallbackListener callback) {
        this.callback = callback;
    }

    @Override
    public void subscribe(String topic) {
        if (null == topic) {
            Log.e("MqttAws", "subscribe request to null");
        } else {
            // Only subscribes while Connected; otherwise the topic is neither subscribed nor kept
            // for later, though the log line below is still written.
            if (status == AWSIotMqttClientStatus.Connected)
                mqttManager.subscribeToTopic(topic, AWSIotMqttQos.QOS0, this);
            Log.e("MqttAws", "subscribe to topic: " + topic);
        }
    }

    @Override
    public void publish(String message, String topic) {
        // No status check here; the message goes straight to the manager at QoS 0.
        mqttManager.publishString(message, topic, AWSIotMqttQos.QOS0);
        Log.e("MqttAws", "publish: " + message + " to: " + topic);
    }

    @Override
    public boolean isConnected() {
        return (status == AWSIotMqttClientStatus.Connected);
    }


    @Override
    public ConnectionState getConnectionStatus() {
        // Maps the four SDK states one to one; any other value falls back to ConnectionLost.
        if (status == status.Connecting) {
            return ConnectionState.Connecting;
        } else if (status == status.Connected) {
            return ConnectionState.Connected;
        } else if (status == status.ConnectionLost) {
            return ConnectionState.ConnectionLost;
        } else if (status == status.Reconnecting) {
            return ConnectionState.Reconnecting;
        } else {
            return ConnectionState.ConnectionLost;
        }
    }

    @Override
    public void connect() {
        // When already connected no new connection is made; the notifier is posted instead, so the
        // listener hears Connected through onStatusChanged after connect returns.
        if (status != AWSIotMqttClientStatus.Connected) {
            mqttManager.connect(keyStore, this);
        } else {
            handler.post(new AwsConnectedNotifier(this));
        }
    }

    @Override
    public void disconnect() {
        // Null only before initialize, so disconnect and close do nothing on an uninitialized
        // client.
        if (mqttManager != null) {
            mqttManager.disconnect();
        }
    }

    @Override
    public void close() {
        disconnect();
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    @Override
    public String getTopicPrefix() {
        // This backend uses no prefix, so callers that prepend it get the topic unchanged.
        return "";
    }

    @Override
    public void onMessageArrived(String topic, byte[] data) {
        // Messages arriving before setCallback are dropped.
        if (null != callback) {
            callback.onMessageReceived(topic, data);
        }
    }

    @Override
    public void onStatusChanged(AWSIotMqttClientStatus pStatus, Throwable throwable) {
        Log.e("MqttAws", "Status = " + String.valueOf(pStatus));

        if (throwable != null) {
            Log.e("MqttAws", "Connection error.", throwable);
        }

        // Stored before the listener is called, so isConnected and getConnectionStatus already
        // report the new state inside the callback.
        status = pStatus;


        // Each SDK state is forwarded as the same-named ConnectionState together with the
        // throwable; AwsConnectedNotifier passes null.
        if (pStatus == AWSIotMqttClientStatus.Connecting) {
            if (null != callback) {
                callback.onCommStatusChanged(ConnectionState.Connecting, throwable);
            }

        } else if (pStatus == AWSIotMqttClientStatus.Connected) {
            if (null != callback) {
                callback.onCommStatusChanged(ConnectionState.Connected, throwable);
            }
        } else if (pStatus == AWSIotMqttClientStatus.Reconnecting) {
            if (null != callback) {
                callback.onCommStatusChanged(ConnectionState.Reconnecting, throwable);
            }

        } else if (pStatus == AWSIotMqttClientStatus.ConnectionLost) {
            if (null != callback) {
                callback.onCommStatusChanged(ConnectionState.ConnectionLost, throwable);
            }
        }
    }

}
