// Stand-in for the Philips Hue SDK (not served): where the app registers its SDK listeners.
package com.philips.lighting.hue.sdk;

/**
 * Keeps the PHSDKListeners that receive the SDK's events.
 */
public interface PHNotificationManager {

    void registerSDKListener(PHSDKListener listener);

    void unregisterSDKListener(PHSDKListener listener);
}
