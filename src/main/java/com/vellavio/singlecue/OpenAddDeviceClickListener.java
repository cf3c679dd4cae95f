/*
 * Dialog button handler that dismisses the dialog, restarts MainScreenActivity with ADD_DEVICE set
 * to true and finishes the current host. NEW_TASK together with CLEAR_TASK drops the existing
 * task, so back does not return to the screens left behind.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenAddDeviceClickListener implements DialogInterface.OnClickListener {

    private ActivityListFragment fragment;

    OpenAddDeviceClickListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        Intent intentToCreate = new Intent(fragment.getMqttActivity(), MainScreenActivity.class);

        intentToCreate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentToCreate.putExtra("ADD_DEVICE", true);

        fragment.getMqttActivity().startActivity(intentToCreate);
        fragment.getMqttActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        fragment.getMqttActivity().finish();
    }
}
