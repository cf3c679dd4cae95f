/*
 * Thermostat operating modes, each paired with the string key used in JSON.
 */
package com.vellavio.singlecue.model.nest;

public enum HVACMode {
    HEAT("heat"),
    COOL("cool"),
    HEAT_AND_COOL("heat-cool"),
    OFF("off"),
    UNKNOWN("unknown");

    private final String mKey;

    HVACMode(final String key) {
        mKey = key;
    }

    /**
     * Matches keys case-insensitively, e.g. "HEAT-COOL" gives HEAT_AND_COOL. An unmatched or null
     * key returns UNKNOWN.
     */
    public static HVACMode from(final String key) {
        for (final HVACMode mode : HVACMode.values()) {
            if (mode.mKey.equalsIgnoreCase(key)) {
                return mode;
            }
        }
        return HVACMode.UNKNOWN;
    }

    public final String getKey() {
        return mKey;
    }

}
