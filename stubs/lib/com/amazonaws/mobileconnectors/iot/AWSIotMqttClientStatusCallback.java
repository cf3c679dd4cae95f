// Stand-in for the AWS IoT Android SDK (com.amazonaws.mobileconnectors.iot), which is not available
// to this build. Written from the app's calls only (AwsMqttClient).
package com.amazonaws.mobileconnectors.iot;

/**
 * Receives the connection status of an AWSIotMqttManager.
 */
public interface AWSIotMqttClientStatusCallback {

    enum AWSIotMqttClientStatus {
        Connecting,
        Connected,
        ConnectionLost,
        Reconnecting
    }

    void onStatusChanged(AWSIotMqttClientStatus status, Throwable throwable);
}
