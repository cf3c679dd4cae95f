/*
 * Callback contract for request results, token arrival, incoming messages and link state changes
 * reported by the communications layer.
 */
package com.vellavio.singlecue.communications;

public interface CommStatusListener {
    void onRequestResult(String topic, int errorcode);
    void onTokenArrived(String tempclienttoken, String iotclienttoken);
    void onMessageArrived(String topic, String data, boolean status_param);
    void onCommStatusChanged(ConnectionState state, Throwable error);
}
