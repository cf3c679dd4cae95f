/*
 * Hue SDK listener that HueSceneFragment registers with the notification manager. Two callbacks
 * act, and both hand their work to the UI thread with runOnUiThread. A cache update that includes
 * scene changes saves and reloads the fragment's scenes through SceneCacheRefresher. An error runs
 * ErrorRefresher, and every other callback is empty.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;

import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHMessageType;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueParsingError;

import java.util.List;

final class HueSdkListener implements PHSDKListener {
    /**
     * Package-visible, so the posted runnables can reach the fragment.
     */
    final HueSceneFragment fragment;

    HueSdkListener(HueSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccessPointsFound(List<PHAccessPoint> accessPoints) {
    }

    @Override
    public final void onAuthenticationRequired(PHAccessPoint accessPoint) {
    }

    @Override
    public final void onBridgeConnected(PHBridge bridge, String username) {
    }

    @Override
    public final void onCacheUpdated(List<Integer> cacheNotifications, PHBridge bridge) {
        // Cache notifications without a scene update are ignored. The activity checks keep work
        // from being posted to a gone or finishing activity.
        if (this.fragment.getMqttActivity() != null && !this.fragment.getMqttActivity().isFinishing() && cacheNotifications.contains(PHMessageType.SCENE_CACHE_UPDATED)) {
            FragmentActivity activity = this.fragment.getMqttActivity();
            SceneCacheRefresher refresher = new SceneCacheRefresher(this);
            activity.runOnUiThread(refresher);
        }

    }

    @Override
    public final void onConnectionLost(PHAccessPoint accessPoint) {
    }

    @Override
    public final void onConnectionResumed(PHBridge bridge) {
    }

    @Override
    public final void onError(int code, String message) {
        // The error code and message are not passed on; the fragment only gets a refreshContent
        // call.
        if (this.fragment.getMqttActivity() != null && !this.fragment.getMqttActivity().isFinishing()) {
            ErrorRefresher refresher = new ErrorRefresher(this);
            this.fragment.getMqttActivity().runOnUiThread(refresher);
        }

    }

    @Override
    public final void onParsingErrors(List<PHHueParsingError> parsingErrors) {
    }
}
