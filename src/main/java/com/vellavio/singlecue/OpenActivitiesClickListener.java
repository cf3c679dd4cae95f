/*
 * Dialog button handler that opens the activities screen with a left-slide transition, stopping
 * Wi-Fi polling first so it does not keep running behind the new screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenActivitiesClickListener implements DialogInterface.OnClickListener {
    private MainFragment fragment;

    OpenActivitiesClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.fragment.getActivity(), ActivitiesActivity.class);
        this.fragment.cancelWifiPolling();
        this.fragment.getActivity().startActivity(intent);
        // Called right after startActivity so the custom animation applies to this transition.
        this.fragment.getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
