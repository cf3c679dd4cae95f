/*
 * An immutable thermostat snapshot extending BaseDevice. It is built either from a
 * ThermostatBuilder or from a Parcel, and written out either as JSON keys through save or back
 * into a Parcel. Each temperature is kept twice, as whole Fahrenheit in a long and as Celsius in a
 * double, and save emits both under _f and _c keys. The Parcel constructor and writeToParcel must
 * keep the same field order after the superclass part, because a Parcel is read back by position.
 */
package com.vellavio.singlecue.model.nest;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SpellCheckingInspection")
public final class Thermostat extends BaseDevice {

    /**
     * Android looks up this static field by name to rebuild Thermostat objects from a Parcel.
     */
    public static final Parcelable.Creator<Thermostat> CREATOR = new ThermostatCreator();
    /**
     * Capability and state flags; each is parceled as a 0 or 1 int through ParcelUtils.
     */
    private final boolean mCanCool;
    private final boolean mCanHeat;
    private final boolean mIsUsingEmergencyHeat;
    private final boolean mHasFan;
    private final String mFanTimerTimeout;
    private final boolean mHasLeaf;
    private final String mTemperatureScale;
    /**
     * Away setpoints, each paired as a Fahrenheit long and a Celsius double. save writes them
     * under away_temperature_high_f/_c and away_temperature_low_f/_c.
     */
    private final long mAwayTemperatureHighF;
    private final double mAwayTemperatureHighC;
    private final long mAwayTemperatureLowF;
    private final double mAwayTemperatureLowC;
    private final long mAmbientTemperatureF;
    private final double mAmbientTemperatureC;
    private final boolean mFanTimerActive;
    /**
     * Target temperatures, meaning the single target plus a high/low pair, each kept in both
     * units.
     */
    private final long mTargetTemperatureF;
    private final double mTargetTemperatureC;
    private final long mTargetTemperatureHighF;
    private final double mTargetTemperatureHighC;
    private final long mTargetTemperatureLowF;
    private final double mTargetTemperatureLowC;
    /**
     * Mode held as an enum; save writes its string key, while the Parcel carries it as a
     * Serializable.
     */
    private final HVACMode mHVACmode;

    Thermostat(final Parcel source) {
        // The superclass reads its fields first, matching writeToParcel, which calls super before
        // writing any Thermostat field.
        super(source);
        // Each read here must mirror the write at the same position in writeToParcel. Inserting,
        // removing or reordering one field shifts every later read; for example, a long would then
        // be read from the bytes of a double.
        mCanCool = ParcelUtils.readBoolean(source);
        mCanHeat = ParcelUtils.readBoolean(source);
        mIsUsingEmergencyHeat = ParcelUtils.readBoolean(source);
        mHasFan = ParcelUtils.readBoolean(source);
        mFanTimerTimeout = source.readString();
        mHasLeaf = ParcelUtils.readBoolean(source);
        mTemperatureScale = source.readString();
        mAwayTemperatureHighF = source.readLong();
        mAwayTemperatureHighC = source.readDouble();
        mAwayTemperatureLowF = source.readLong();
        mAwayTemperatureLowC = source.readDouble();
        mAmbientTemperatureF = source.readLong();
        mAmbientTemperatureC = source.readDouble();
        mFanTimerActive = ParcelUtils.readBoolean(source);
        mTargetTemperatureF = source.readLong();
        mTargetTemperatureC = source.readDouble();
        mTargetTemperatureHighF = source.readLong();
        mTargetTemperatureHighC = source.readDouble();
        mTargetTemperatureLowF = source.readLong();
        mTargetTemperatureLowC = source.readDouble();
        // readSerializable returns Object, so this cast relies on the last value written being an
        // HVACMode, which writeToParcel ensures.
        mHVACmode = (HVACMode) source.readSerializable();
    }

    Thermostat(final ThermostatBuilder builder) {
        // Copies builder values field by field. Since every copied value is a primitive, a String
        // or an enum, later changes to the builder do not affect this instance.
        super(builder);
        mCanCool = builder.mCanCool;
        mCanHeat = builder.mCanHeat;
        mIsUsingEmergencyHeat = builder.mIsUsingEmergencyHeat;
        mHasFan = builder.mHasFan;
        mFanTimerTimeout = builder.mFanTimerTimeout;
        mHasLeaf = builder.mHasLeaf;
        mTemperatureScale = builder.mTemperatureScale;
        mAwayTemperatureHighF = builder.mAwayTemperatureHighF;
        mAwayTemperatureHighC = builder.mAwayTemperatureHighC;
        mAwayTemperatureLowF = builder.mAwayTemperatureLowF;
        mAwayTemperatureLowC = builder.mAwayTemperatureLowC;
        mAmbientTemperatureF = builder.mAmbientTemperatureF;
        mAmbientTemperatureC = builder.mAmbientTemperatureC;
        mFanTimerActive = builder.mFanTimerActive;

        mTargetTemperatureF = builder.mTargetTemperatureF;
        mTargetTemperatureC = builder.mTargetTemperatureC;

        mTargetTemperatureHighF = builder.mTargetTemperatureHighF;
        mTargetTemperatureHighC = builder.mTargetTemperatureHighC;

        mTargetTemperatureLowF = builder.mTargetTemperatureLowF;
        mTargetTemperatureLowC = builder.mTargetTemperatureLowC;

        mHVACmode = builder.mHVACmode;
    }

    /**
     * Plain accessors: values come back exactly as they were set, with no conversion between the
     * Fahrenheit and Celsius members of a pair.
     */
    public final boolean canCool() {
        return mCanCool;
    }

    public final boolean canHeat() {
        return mCanHeat;
    }

    public final double getAmbientTemperatureC() {
        return mAmbientTemperatureC;
    }

    public final long getAmbientTemperatureF() {
        return mAmbientTemperatureF;
    }

    public final double getAwayTemperatureHighC() {
        return mAwayTemperatureHighC;
    }

    public final long getAwayTemperatureHighF() {
        return mAwayTemperatureHighF;
    }

    public final double getAwayTemperatureLowC() {
        return mAwayTemperatureLowC;
    }

    public final long getAwayTemperatureLowF() {
        return mAwayTemperatureLowF;
    }

    public final String getFanTimerTimeout() {
        return mFanTimerTimeout;
    }

    /**
     * Returns the enum itself; call getKey on it for the string form used in JSON.
     */
    public final HVACMode getHVACmode() {
        return mHVACmode;
    }

    public final double getTargetTemperatureC() {
        return mTargetTemperatureC;
    }

    public final long getTargetTemperatureF() {
        return mTargetTemperatureF;
    }

    public final double getTargetTemperatureHighC() {
        return mTargetTemperatureHighC;
    }

    public final long getTargetTemperatureHighF() {
        return mTargetTemperatureHighF;
    }

    public final double getTargetTemperatureLowC() {
        return mTargetTemperatureLowC;
    }

    public final long getTargetTemperatureLowF() {
        return mTargetTemperatureLowF;
    }

    /**
     * Returned as the string that was given, without parsing.
     */
    public final String getTemperatureScale() {
        return mTemperatureScale;
    }

    public final boolean hasFan() {
        return mHasFan;
    }

    public final boolean hasLeaf() {
        return mHasLeaf;
    }

    public final boolean isFanTimerActive() {
        return mFanTimerActive;
    }

    public final boolean isUsingEmergencyHeat() {
        return mIsUsingEmergencyHeat;
    }

    @Override
    protected final void save(final JSONObject destination) throws JSONException {
        // The superclass keys are written first, so a key written below with the same name would
        // replace the superclass value.
        super.save(destination);
        // JSON key order carries no meaning, so the order here need not match the Parcel order.
        destination.put("can_cool", mCanCool);
        destination.put("can_heat", mCanHeat);
        destination.put("is_using_emergency_heat", mIsUsingEmergencyHeat);
        destination.put("has_fan", mHasFan);
        destination.put("fan_timer_active", mFanTimerActive);
        destination.put("fan_timer_timeout", mFanTimerTimeout);
        destination.put("has_leaf", mHasLeaf);
        destination.put("temperature_scale", mTemperatureScale);
        destination.put("target_temperature_f", mTargetTemperatureF);
        destination.put("target_temperature_c", mTargetTemperatureC);
        destination.put("target_temperature_high_f", mTargetTemperatureHighF);
        destination.put("target_temperature_high_c", mTargetTemperatureHighC);
        destination.put("target_temperature_low_f", mTargetTemperatureLowF);
        destination.put("target_temperature_low_c", mTargetTemperatureLowC);
        destination.put("away_temperature_high_f", mAwayTemperatureHighF);
        destination.put("away_temperature_high_c", mAwayTemperatureHighC);
        destination.put("away_temperature_low_f", mAwayTemperatureLowF);
        destination.put("away_temperature_low_c", mAwayTemperatureLowC);
        // The mode is written as its key, e.g. HEAT_AND_COOL becomes "heat-cool", so this call
        // needs a non-null mode.
        destination.put("hvac_mode", mHVACmode.getKey());
        destination.put("ambient_temperature_f", mAmbientTemperatureF);
        destination.put("ambient_temperature_c", mAmbientTemperatureC);
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // The superclass part is written first, then the fields in exactly the sequence the Parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeBoolean(dest, mCanCool);
        ParcelUtils.writeBoolean(dest, mCanHeat);
        ParcelUtils.writeBoolean(dest, mIsUsingEmergencyHeat);
        ParcelUtils.writeBoolean(dest, mHasFan);
        dest.writeString(mFanTimerTimeout);
        ParcelUtils.writeBoolean(dest, mHasLeaf);
        dest.writeString(mTemperatureScale);
        dest.writeLong(mAwayTemperatureHighF);
        dest.writeDouble(mAwayTemperatureHighC);
        dest.writeLong(mAwayTemperatureLowF);
        dest.writeDouble(mAwayTemperatureLowC);
        dest.writeLong(mAmbientTemperatureF);
        dest.writeDouble(mAmbientTemperatureC);
        ParcelUtils.writeBoolean(dest, mFanTimerActive);
        dest.writeLong(mTargetTemperatureF);
        dest.writeDouble(mTargetTemperatureC);
        dest.writeLong(mTargetTemperatureHighF);
        dest.writeDouble(mTargetTemperatureHighC);
        dest.writeLong(mTargetTemperatureLowF);
        dest.writeDouble(mTargetTemperatureLowC);
        // Written as a Serializable, which is why the Parcel constructor casts the result of
        // readSerializable.
        dest.writeSerializable(mHVACmode);
    }

}
