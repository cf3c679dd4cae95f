// Stand-in for the Philips Hue SDK (not served): the callbacks every bridge request reports to.
package com.philips.lighting.hue.listener;

import com.philips.lighting.model.PHHueError;

import java.util.List;
import java.util.Map;

/**
 * Outcome of one bridge request. Called from worker threads.
 */
public interface PHBridgeAPIListener {

    void onError(int code, String message);

    /** The attributes the bridge confirmed (address to value), with the errors of the same answer. */
    void onStateUpdate(Map<String, String> successAttributes, List<PHHueError> errorList);

    void onSuccess();
}
