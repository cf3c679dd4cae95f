// Stand-in for the AWS IoT Android SDK (com.amazonaws.mobileconnectors.iot), which is not available
// to this build. Written from the app's calls only (AwsMqttClient); the MQTT work is handed to
// Eclipse Paho (org.eclipse.paho.client.mqttv3).
package com.amazonaws.mobileconnectors.iot;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus;
import com.amazonaws.regions.Region;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * MQTT over TLS (port 8883) to the account's AWS IoT endpoint
 * "<endpointPrefix>.iot.<region>.amazonaws.com", authenticated by the keystore's client
 * certificate. Status changes and messages are delivered on the main thread.
 */
public final class AWSIotMqttManager {

    private final String clientId;
    private final String endpoint;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MqttAsyncClient client;
    private AWSIotMqttClientStatusCallback statusCallback;

    public AWSIotMqttManager(String clientId, Region region, String endpointPrefix) {
        this.clientId = clientId;
        this.endpoint = "ssl://" + endpointPrefix + ".iot." + region.getName() + ".amazonaws.com:8883";
    }

    public void connect(KeyStore keyStore, AWSIotMqttClientStatusCallback callback) {
        statusCallback = callback;
        reportStatus(AWSIotMqttClientStatus.Connecting, null);
        try {
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, AWSIotKeystoreHelper.INTERNAL_PASSWORD);
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(keyManagers.getKeyManagers(), null, null);

            MqttConnectOptions options = new MqttConnectOptions();
            options.setSocketFactory(sslContext.getSocketFactory());
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);

            if (client == null) {
                client = new MqttAsyncClient(endpoint, clientId, new MemoryPersistence());
                client.setCallback(new StatusForwarder());
            }
            client.connect(options);
        } catch (Exception e) {
            reportStatus(AWSIotMqttClientStatus.ConnectionLost, e);
        }
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos, final AWSIotMqttNewMessageCallback callback) {
        try {
            client.subscribe(topic, qos.asInt(), new IMqttMessageListener() {
                @Override
                public void messageArrived(final String messageTopic, final MqttMessage message) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMessageArrived(messageTopic, message.getPayload());
                        }
                    });
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void publishString(String message, String topic, AWSIotMqttQos qos) {
        try {
            // A publish while the Paho client is not connected only prints Paho's exception, and
            // the message is lost. This stub has no offline publish queue, while the SDK's manager
            // can hold such messages in one until the connection returns.
            client.publish(topic, message.getBytes(StandardCharsets.UTF_8), qos.asInt(), false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        if (client == null) {
            return;
        }
        try {
            client.disconnect();
        } catch (MqttException e) {
            e.printStackTrace();
        }
        reportStatus(AWSIotMqttClientStatus.ConnectionLost, null);
    }

    private void reportStatus(final AWSIotMqttClientStatus status, final Throwable throwable) {
        final AWSIotMqttClientStatusCallback callback = statusCallback;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStatusChanged(status, throwable);
            }
        });
    }

    /** Paho's connection events as AWS IoT statuses; Paho reconnects by itself after a loss. */
    private final class StatusForwarder implements MqttCallbackExtended {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            reportStatus(AWSIotMqttClientStatus.Connected, null);
        }

        @Override
        public void connectionLost(Throwable cause) {
            reportStatus(AWSIotMqttClientStatus.Reconnecting, cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
