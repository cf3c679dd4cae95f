/*
 * Reconnect handler for the connection-lost dialog. It turns off the stored startup wizard flag,
 * then starts the hotspot connection screen as the root of a fresh task, with a NO_BACK extra and
 * a left slide animation.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.SingleCueHotSpotConnectActivity;
import com.vellavio.singlecue.communications.MqttActivity;

final class HotSpotConnectListener implements DialogInterface.OnClickListener {
    private MqttActivity activity;

    HotSpotConnectListener(MqttActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit() writes the preference synchronously, so the flag is stored before the new
        // activity is started.
        this.activity.getSharedPreferences("TUTORIAL", 0).edit().putBoolean("STARTUP_WIZARD", false).commit();
        Intent hotspotActivity = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        hotspotActivity.setFlags(268468224);
        hotspotActivity.putExtra("NO_BACK", true);
        this.activity.startActivity(hotspotActivity);
        this.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }
}
