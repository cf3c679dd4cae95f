/*
 * Told by LocationPermissionHelper and its dialog buttons whether location access ended up granted
 * or refused.
 */
package com.vellavio.singlecue.Utils;

public interface LocationPermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
}
