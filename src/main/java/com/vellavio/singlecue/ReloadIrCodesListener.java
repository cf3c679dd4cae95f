/*
 * Dialog button handler that replaces the fragment's IR code list with a freshly built initial
 * list for its device. It then stores that list on the device and redraws the list view.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;

import com.vellavio.singlecue.model.DeviceCodesHelper;

final class ReloadIrCodesListener implements DialogInterface.OnClickListener {

    private IrCodesFragment fragment;

    ReloadIrCodesListener(final IrCodesFragment manualSetupFragment) {
        this.fragment = manualSetupFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // reinit the list
        this.fragment.codes = DeviceCodesHelper.getInstance(this.fragment.getMqttActivity()).
                getInitIRList(this.fragment.getActivity(), this.fragment.device);
        // The device gets the new list object before the adapter, which reads fragment.codes, is
        // told to redraw.
        this.fragment.device.setIRLearningCodeList(this.fragment.codes);
        this.fragment.adapter.notifyDataSetChanged();
    }

}
