/*
 * Dialog button handler that stops Wi-Fi polling and then opens the devices screen with a
 * left-slide transition.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenDevicesClickListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    OpenDevicesClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.fragment.getActivity(), DevicesActivity.class);
        this.fragment.cancelWifiPolling();
        this.fragment.getActivity().startActivity(intent);
        // Called right after startActivity so the slide animation replaces the default one for
        // this transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
