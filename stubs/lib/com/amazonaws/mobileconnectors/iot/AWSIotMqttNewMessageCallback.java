// Stand-in for the AWS IoT Android SDK (com.amazonaws.mobileconnectors.iot), which is not available
// to this build. Written from the app's calls only (AwsMqttClient).
package com.amazonaws.mobileconnectors.iot;

/**
 * Receives the messages of a subscribed topic.
 */
public interface AWSIotMqttNewMessageCallback {
    void onMessageArrived(String topic, byte[] data);
}
