package com.vellavio.singlecue.communications;

/**
 * Receives the status text of a setup upload started by SettingsStore.removeKey: the reply's
 * "status", "ConnectionError" when no reply came, or "server return error".
 */
public interface ResultCallback {
    void onResponse(String result);
}
