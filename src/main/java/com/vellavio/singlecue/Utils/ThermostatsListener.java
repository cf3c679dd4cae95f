/*
 * Gets ThermostatsFetchTask's result on the main thread: thermostats is null on any failure, and
 * unauthorized is true when the token was rejected.
 */
package com.vellavio.singlecue.Utils;

import com.vellavio.singlecue.model.nest.Thermostats;

public interface ThermostatsListener {
    void onThermostatsLoaded(Thermostats thermostats, boolean unauthorized);
}
