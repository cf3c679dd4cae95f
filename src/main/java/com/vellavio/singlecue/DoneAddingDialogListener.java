/*
 * Dialog button handler for the at-least-one-device message. It reaches the fragment through the
 * click listener that created it and asks DevicesActivity to show its device list, whichever
 * button was pressed.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DoneAddingDialogListener implements DialogInterface.OnClickListener {
    private DoneAddingClickListener doneAddingListener;

    DoneAddingDialogListener(DoneAddingClickListener listener) {
        this.doneAddingListener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((DevicesActivity) this.doneAddingListener.unsupportedFragment.getMqttActivity()).showDeviceList();
    }
}
