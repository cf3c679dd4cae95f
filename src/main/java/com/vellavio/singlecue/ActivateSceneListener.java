/*
 * Receives the Hue bridge's answer to one scene activation started by
 * SceneActionHandler.onActivate. Success, state-update and scene-list callbacks only log under the
 * PH tag, and delivery of a single scene is ignored. An error is logged too, and then asks the
 * hosting activity to tear down if it is still alive and implements ActivityCallbacks.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.philips.lighting.hue.listener.PHSceneListener;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHScene;

import java.util.List;
import java.util.Map;

final class ActivateSceneListener implements PHSceneListener {
    private SceneActionHandler handler;

    ActivateSceneListener(SceneActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onError(int code, String message) {
        String tag = "PH";
        String logMessage = "onError: " + message;
        Log.w(tag, logMessage);
        FragmentActivity activity = this.handler.fragment.getMqttActivity();
        // The null and isFinishing checks keep teardown from running on an absent or closing
        // activity, and the instanceof check keeps the cast on the next line from failing.
        if (activity != null && !activity.isFinishing() && activity instanceof ActivityCallbacks) {
            ActivityCallbacks callbacks = (ActivityCallbacks) activity;
            callbacks.onTeardown();
        }

    }

    @Override
    public final void onSceneReceived(PHScene scene) {
    }

    @Override
    public final void onScenesReceived(List<PHScene> sceneList) {
        int count = sceneList.size();
        String message = "onScenesReceived. " + count;
        Log.w("PH", message);
    }

    @Override
    public final void onStateUpdate(Map<String, String> successes, List<PHHueError> errors) {
        Log.w("PH", "onStateUpdate");
    }

    @Override
    public final void onSuccess() {
        Log.w("PH", "onSuccess.");
    }
}
