// Stand-in for the AWS IoT Android SDK (com.amazonaws.mobileconnectors.iot), which is not available
// to this build. Written from the app's calls only (AwsMqttClient).
package com.amazonaws.mobileconnectors.iot;

/**
 * MQTT quality of service.
 */
public enum AWSIotMqttQos {
    QOS0(0);

    private final int value;

    AWSIotMqttQos(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
