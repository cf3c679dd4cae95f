/*
 * Turns the JSON object of one thermostat into a Thermostat by filling this builder and passing
 * the builder itself to the Thermostat constructor. readJSON from BaseDevice.Builder runs first
 * and sets the id and name, throwing if either key is missing. Every other key is read with an opt
 * call, so an absent key gives false, 0 or null rather than an error.
 */
package com.vellavio.singlecue.model.nest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a Thermostat from the JSON object of one thermostat, under the keys Thermostat.save
 * writes. Keys other than device_id and name may be missing and then read as false, 0 or null.
 */
public final class ThermostatBuilder extends BaseDevice.Builder {
    /**
     * Each field holds the value of one key read in fromJSON: the Fahrenheit temperatures are
     * whole numbers (optLong), the Celsius ones doubles.
     */
    boolean mCanCool;
    boolean mCanHeat;
    boolean mIsUsingEmergencyHeat;
    boolean mHasFan;
    String mFanTimerTimeout;
    boolean mHasLeaf;
    String mTemperatureScale;
    long mAwayTemperatureHighF;
    double mAwayTemperatureHighC;
    long mAwayTemperatureLowF;
    double mAwayTemperatureLowC;
    long mAmbientTemperatureF;
    double mAmbientTemperatureC;
    boolean mFanTimerActive;
    long mTargetTemperatureF;
    double mTargetTemperatureC;
    long mTargetTemperatureHighF;
    double mTargetTemperatureHighC;
    long mTargetTemperatureLowF;
    double mTargetTemperatureLowC;
    HVACMode mHVACmode;

    public ThermostatBuilder() {
    }

    /**
     * Every field is assigned on each call, so reusing one builder for a second thermostat keeps
     * nothing from the first. For {"device_id":"a","name":"Hall"} the result has every flag false,
     * every temperature 0 and the scale, fan timeout and raw mode null; a Fahrenheit value of 70.5
     * in the JSON would be cut to 70 by optLong.
     */
    public final Thermostat fromJSON(final JSONObject json) throws JSONException {
        readJSON(json);
        mCanCool = json.optBoolean("can_cool");
        mCanHeat = json.optBoolean("can_heat");
        mIsUsingEmergencyHeat = json.optBoolean("is_using_emergency_heat");
        mHasFan = json.optBoolean("has_fan");
        mFanTimerActive = json.optBoolean("fan_timer_active");
        // The null fallback keeps the field null, not "", when the key is absent.
        mFanTimerTimeout = json.optString("fan_timer_timeout", null);
        mHasLeaf = json.optBoolean("has_leaf");
        mTemperatureScale = json.optString("temperature_scale", null);
        mTargetTemperatureF = json.optLong("target_temperature_f");
        mTargetTemperatureC = json.optDouble("target_temperature_c", 0);
        mTargetTemperatureHighF = json.optLong("target_temperature_high_f");
        mTargetTemperatureHighC = json.optDouble("target_temperature_high_c", 0);
        mTargetTemperatureLowF = json.optLong("target_temperature_low_f");
        mTargetTemperatureLowC = json.optDouble("target_temperature_low_c", 0);
        mAwayTemperatureHighF = json.optLong("away_temperature_high_f");
        mAwayTemperatureHighC = json.optDouble("away_temperature_high_c", 0);
        mAwayTemperatureLowF = json.optLong("away_temperature_low_f");
        mAwayTemperatureLowC = json.optDouble("away_temperature_low_c", 0);
        // The raw mode string is handed to HVACMode.from, null when hvac_mode is absent.
        mHVACmode = HVACMode.from(json.optString("hvac_mode", null));
        mAmbientTemperatureF = json.optLong("ambient_temperature_f");
        mAmbientTemperatureC = json.optDouble("ambient_temperature_c", 0);
        return new Thermostat(this);
    }
}
