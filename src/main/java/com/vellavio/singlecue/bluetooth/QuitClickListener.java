/*
 * Quit button of the permission-denied dialog: it marks the manager not ready and reports
 * Bluetooth as disabled to the listener.
 */
package com.vellavio.singlecue.bluetooth;

import android.content.DialogInterface;

final class QuitClickListener implements DialogInterface.OnClickListener {
    private BleManager manager;

    QuitClickListener(BleManager manager) { this.manager = manager; }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        this.manager.ready = false;
        this.manager.listener.onEnabledChanged(false);
    }
}
