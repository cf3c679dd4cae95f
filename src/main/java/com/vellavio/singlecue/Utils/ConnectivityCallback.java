/*
 * Gets the result of ConnectivityCheckTask: true only when the probe answered HTTP 200.
 */
package com.vellavio.singlecue.Utils;

public interface ConnectivityCallback {
    void onConnectivityChecked(boolean connected);
}
