package com.vellavio.singlecue.model.nest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Thermostat.CREATOR: recreates a thermostat from the Parcel its writeToParcel filled.
 */
final class ThermostatCreator implements Parcelable.Creator<Thermostat> {

    @Override
    public final Thermostat createFromParcel(final Parcel source) {
        return new Thermostat(source);
    }

    @Override
    public final Thermostat[] newArray(final int size) {
        return new Thermostat[size];
    }
}
