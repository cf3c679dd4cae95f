// Stand-in for the Philips Hue SDK (not served): the SDK-wide callbacks the app registers for.
package com.philips.lighting.hue.sdk;

import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

/**
 * SDK events: search results, the link-button request, connection changes, cache updates and
 * errors (codes in PHHueError). Called from worker threads.
 */
public interface PHSDKListener {

    /** The list is the listener's own and may be changed. */
    void onAccessPointsFound(List<PHAccessPoint> accessPoints);

    /** The bridge needs its link button pressed; answer with startPushlinkAuthentication. */
    void onAuthenticationRequired(PHAccessPoint accessPoint);

    void onBridgeConnected(PHBridge bridge, String username);

    /** Holds PHMessageType values naming what changed. */
    void onCacheUpdated(List<Integer> cacheNotifications, PHBridge bridge);

    void onConnectionLost(PHAccessPoint accessPoint);

    void onConnectionResumed(PHBridge bridge);

    void onError(int code, String message);

    void onParsingErrors(List<PHHueParsingError> parsingErrors);
}
