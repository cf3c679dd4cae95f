// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging), which is
// not available to this build. Written from the app's calls only.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One received message: its data as string pairs, taken from the extras it arrived with.
 */
public final class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) {
                data.put(key, value.toString());
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
