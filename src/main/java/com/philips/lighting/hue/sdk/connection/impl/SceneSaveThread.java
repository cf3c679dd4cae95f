/*
 * Writes a scene to the bridge on its own thread. run chooses the request form from the scenes
 * serializer version and the isModify flag, then sends the serialized scene. On a reply without
 * errors, it updates the local scene cache through the delegator, notifies the cache update, and
 * passes the parsed success attributes to the listener as a state update. Null replies, bridge
 * errors and exceptions reach the listener as errors.
 */
package com.philips.lighting.hue.sdk.connection.impl;

import com.philips.lighting.hue.listener.PHSceneListener;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.bridge.impl.PHBridgeImpl;
import com.philips.lighting.hue.sdk.clip.serialisation.PHCLIPParserBase;
import com.philips.lighting.hue.sdk.fbp.PHBridgeVersionManager;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHScene;

import java.util.List;
import java.util.Map;

class SceneSaveThread extends Thread {

	final PHLocalBridgeDelegator delegator;
	/**
	 * True when an existing scene is changed. The flag selects the address and the HTTP method,
	 * and it is also passed to createScenePacket to shape the body.
	 */
	final boolean isModify;
	final PHScene scene;
	final PHNotificationManagerImpl notificationManager;
	final PHSceneListener listener;
	final PHBridgeImpl bridge;

	SceneSaveThread(PHLocalBridgeDelegator delegator, boolean isModify, PHScene scene, PHNotificationManagerImpl notificationManager, PHSceneListener listener, PHBridgeImpl bridge) {
		this.delegator = delegator;
		this.isModify = isModify;
		this.scene = scene;
		this.notificationManager = notificationManager;
		this.listener = listener;
		this.bridge = bridge;
	}
	
	public void run() {
        try {
            PHHueHttpConnection connectionObject = this.delegator.getConnectionObject();
            PHBridgeVersionManager versionManager = PHBridgeVersionManager.getInstance();
            String response;
            boolean isVersion2Scene = versionManager.getScenesSerializer().isVersion2Scene();
            StringBuilder httpAddress;
            // New version 2 scenes are created with POST, everything else is written with PUT
            if (isVersion2Scene && !this.isModify) {
                httpAddress = this.delegator.buildHttpAddress();
                httpAddress.append("scenes/");
            } else {
                httpAddress = this.delegator.buildHttpAddress();
                // Every case except a new version 2 scene addresses the scene by its own
                // identifier, so modifies and version 1 scenes need getSceneIdentifier set.
                httpAddress.append("scenes/").append(this.scene.getSceneIdentifier());
            }
            String body = versionManager.getScenesSerializer().createScenePacket(this.scene, this.isModify).toString();
            if (isVersion2Scene && !this.isModify) {
                response = connectionObject.postData(body, httpAddress.toString());
            } else {
                response = connectionObject.putData(body, httpAddress.toString());
            }
            // A null reply from either call is reported with code 46 and a fixed message.
            if (response == null) {
                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener, 46, "Unsupported Response from Bridge");
                }
                return;
            }
            PHCLIPParserBase parser = PHCLIPParserBase.getInstance();
            List<PHHueError> errorList = parser.parseError(response);

            // Only the first error is forwarded, and the local scene cache is left unchanged.
            if (errorList.size() != 0) {
                PHHueError error = errorList.get(0);

                if (this.notificationManager != null) {
                    this.notificationManager.notifyBridgeAPIError(this.listener, error.getCode(), error.getMessage());
                }
                return;
            }
            // The cache is updated before the success map is parsed. If parseSuccess throws, the
            // catch reports code 42 after the cache has already changed.
            this.delegator.doLocalSceneUpdate(this.scene, this.bridge);
            if (this.notificationManager != null) {
                this.notificationManager.notifyCacheUpdated(PHMessageType.SCENE_CACHE_UPDATED.intValue(), this.bridge);
            }
            // errorList is empty here, so the listener receives the success attributes together
            // with an empty error list.
            Map<String, String> result = parser.parseSuccess(response);
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIStateUpdate(this.listener, result, errorList);
        } catch (Exception e) {
            if (this.notificationManager != null)
                this.notificationManager.notifyBridgeAPIError(this.listener, 42, e.getMessage());
        }
	}
}
