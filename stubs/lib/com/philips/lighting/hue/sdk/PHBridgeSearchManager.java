// Stand-in for the Philips Hue SDK (not served): the SDK's bridge search (service 1).
package com.philips.lighting.hue.sdk;

/**
 * Looks for bridges on the local network; the result reaches the SDK listeners.
 */
public final class PHBridgeSearchManager {
    private final PHHueSDK sdk;

    PHBridgeSearchManager(PHHueSDK sdk) {
        this.sdk = sdk;
    }

    /**
     * Probes, on a worker thread, the addresses the SDK knows (knownAddresses) and those a local
     * discovery service lists (discovery); see PHHueSDK. Found bridges go to onAccessPointsFound,
     * none to onError(1157).
     */
    public void search(final boolean knownAddresses, final boolean discovery) {
        new Thread("PHBridgeSearch") {
            @Override
            public void run() {
                sdk.searchBridges(knownAddresses, discovery);
            }
        }.start();
    }
}
