package com.vellavio.singlecue;

import android.content.DialogInterface;

final class DevicesNoThanksListener implements DialogInterface.OnClickListener {
    private DeviceListFragment fragment;

    DevicesNoThanksListener(DeviceListFragment fragment_) {
        super();
        this.fragment = fragment_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The flag is set before leaving so that an onDone check made on the way out does not
        // show the warning again.
        this.fragment.skipSingleDeviceWarning = true;
        ((DevicesActivity) this.fragment.getActivity()).onDoneClicked();
    }
}
