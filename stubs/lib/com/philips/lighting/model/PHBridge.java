// Stand-in for the Philips Hue SDK (not served): the connected bridge as the app sees it.
package com.philips.lighting.model;

import com.philips.lighting.hue.listener.PHSceneListener;

/**
 * A connected bridge: its cached resources and the scene recall the app uses.
 */
public interface PHBridge {

    PHBridgeResourcesCache getResourceCache();

    /**
     * Recalls a scene on a group ("0" is the group of all lights). The result goes to the listener
     * from a worker thread.
     */
    void activateScene(String sceneIdentifier, String groupIdentifier, PHSceneListener listener);
}
