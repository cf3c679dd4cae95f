/*
 * Positive-button handler for the Alexa removal dialog that DeviceDeleteListener raises. It
 * reaches the device list fragment through that listener's owner and unpairs Alexa using the
 * serial number the fragment stored.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

final class AlexaDeleteConfirmListener implements DialogInterface.OnClickListener {
    private DeviceDeleteListener deleteAction;

    AlexaDeleteConfirmListener(DeviceDeleteListener deleteAction) {
        super();
        this.deleteAction = deleteAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlexaPairingFragment.unpairAlexa(this.deleteAction.owner.fragment.getActivity(),
                this.deleteAction.owner.fragment.serialNum);
    }
}
