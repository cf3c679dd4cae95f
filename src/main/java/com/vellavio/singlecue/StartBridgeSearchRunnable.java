/*
 * Starts a local bridge search on the UI thread; initSdk must have run, since hueSdk is read here.
 * Setting accessPoints to null first makes showSearchResult ignore results until
 * onAccessPointsFound stores the new list.
 */
package com.vellavio.singlecue;

import com.philips.lighting.hue.sdk.PHBridgeSearchManager;

final class StartBridgeSearchRunnable implements Runnable {
    private PhilipsHueFragment fragment;

    StartBridgeSearchRunnable(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.accessPoints = null;
        // Service 1 is the bridge search service.
        PHBridgeSearchManager sm = (PHBridgeSearchManager)
                fragment.hueSdk.getSDKService((byte) 1);
        // Start searching for local bridges.
        sm.search(true, true);
    }
}
