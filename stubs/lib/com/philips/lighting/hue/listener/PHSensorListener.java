// Stand-in for the Philips Hue SDK (not served): results of sensor requests.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHBridgeResource;
import com.philips.lighting.model.sensor.PHSensor;

import java.util.List;

/**
 * Receives the sensors a search found, the end of the search, and a created sensor.
 */
public interface PHSensorListener extends PHBridgeAPIListener {

    void onSensorsReceived(List<PHBridgeResource> sensorHeaders);

    void onSearchComplete();

    void onSensorReceived(PHSensor sensor);
}
