// Stand-in for the Philips Hue SDK (not served): a connected bridge, talking through its delegator.
package com.philips.lighting.hue.sdk.bridge.impl;

import com.philips.lighting.hue.listener.PHSceneListener;
import com.philips.lighting.hue.sdk.connection.impl.PHLocalBridgeDelegator;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHBridgeConfiguration;
import com.philips.lighting.model.PHBridgeResourcesCache;

/**
 * A bridge the SDK has logged in to: its resource cache and the delegator that sends its requests
 * to http://<ip>/api/<username>/.
 */
public class PHBridgeImpl implements PHBridge {
    private final PHBridgeResourcesCache resourceCache;
    private final PHLocalBridgeDelegator delegator;

    public PHBridgeImpl(PHBridgeConfiguration configuration, PHNotificationManagerImpl notificationManager) {
        this.resourceCache = new PHBridgeResourcesCache(configuration);
        this.delegator = new PHLocalBridgeDelegator(configuration.getIpAddress(), configuration.getUsername(),
                notificationManager);
    }

    @Override
    public PHBridgeResourcesCache getResourceCache() {
        return resourceCache;
    }

    public PHLocalBridgeDelegator getLocalDelegator() {
        return delegator;
    }

    @Override
    public void activateScene(String sceneIdentifier, String groupIdentifier, PHSceneListener listener) {
        delegator.activateScene(sceneIdentifier, groupIdentifier, listener);
    }
}
