// Stand-in for the Philips Hue SDK (not served): results of schedule requests.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHSchedule;

/**
 * Receives the outcome of schedule requests and a created schedule with its identifier.
 */
public interface PHScheduleListener extends PHBridgeAPIListener {

    void onScheduleCreated(PHSchedule schedule);
}
