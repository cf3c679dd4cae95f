/*
 * Link states reported through the onCommStatusChanged callbacks.
 */
package com.vellavio.singlecue.communications;

public enum ConnectionState {
    Connecting,
    Connected,
    ConnectionLost,
    Reconnecting
}
