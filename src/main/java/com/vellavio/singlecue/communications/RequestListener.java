package com.vellavio.singlecue.communications;

/**
 * Listener of a ServerRequester upload: onStart2 before the request, onComplete with the reply's
 * "id" and "status" (both null when no reply came).
 */
public interface RequestListener {
    void onComplete(String id, String result);

    void onStart2();
}
