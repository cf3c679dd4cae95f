/*
 * Writes booleans to a Parcel as the int 1 or 0 and reads them back, treating any nonzero int as
 * true.
 */
package com.vellavio.singlecue.model.nest;

import android.os.Parcel;

final class ParcelUtils {

    private ParcelUtils() {
        throw new AssertionError("Utility class; do not instantiate.");
    }

    static boolean readBoolean(final Parcel source) {
        return source.readInt() != 0;
    }

    static void writeBoolean(final Parcel dest, final boolean value) {
        dest.writeInt(value ? 1 : 0);
    }
}
