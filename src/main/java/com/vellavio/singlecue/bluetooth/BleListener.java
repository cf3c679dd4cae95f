package com.vellavio.singlecue.bluetooth;

public interface BleListener
{
    // Called after the MTU of a connected device has changed.
    void onReady();
    /**
     * Reports whether Bluetooth became usable or was refused.
     */
    void onEnabledChanged(boolean enabled);

    /**
     * Gets the parsed read value, which is 0 for unparsable text.
     */
    void onValueRead(int value);

}
