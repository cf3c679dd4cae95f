// Stand-in for the Philips Hue SDK (not served): results of scene requests.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHScene;

import java.util.List;

/**
 * Receives the outcome of scene requests (save, recall) and scenes read from the bridge.
 */
public interface PHSceneListener extends PHBridgeAPIListener {

    void onSceneReceived(PHScene scene);

    void onScenesReceived(List<PHScene> sceneList);
}
