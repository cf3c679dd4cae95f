package com.vellavio.singlecue.model.nest;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields every Nest device carries: its id and its name. Subclasses add their own fields after
 * these, in JSON, in the Parcel and in their builders.
 */
public abstract class BaseDevice implements Parcelable {
    private final String mDeviceID;
    private final String mName;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected BaseDevice(final Parcel source) {
        mDeviceID = source.readString();
        mName = source.readString();
    }

    protected BaseDevice(final Builder builder) {
        mDeviceID = builder.mDeviceID;
        mName = builder.mName;
    }

    public final String getDeviceID() {
        return mDeviceID;
    }

    public final String getName() {
        return mName;
    }

    /**
     * Writes the fields under the keys Builder.readJSON reads.
     */
    protected void save(final JSONObject destination) throws JSONException {
        destination.put("device_id", mDeviceID);
        destination.put("name", mName);
    }

    /**
     * The device as the JSON object save writes.
     */
    @Override
    public String toString() {
        final JSONObject json = new JSONObject();
        try {
            save(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mDeviceID);
        dest.writeString(mName);
    }

    /**
     * Collects the common fields before the subclass's builder creates the device.
     */
    abstract static class Builder {
        String mDeviceID;
        String mName;

        /**
         * device_id and name must be present, or this throws.
         */
        void readJSON(final JSONObject json) throws JSONException {
            mDeviceID = json.getString("device_id");
            mName = json.getString("name");
        }
    }
}
