/*
 * Retry handler on the IP ping error screen. It starts the hotspot connect screen as the root of a
 * fresh task, slides it in from the right and then finishes the error screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.view.View;

final class RetryHotspotClickListener implements View.OnClickListener {
    private ErrorIPPingActivity activity;

    RetryHotspotClickListener(ErrorIPPingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, SingleCueHotSpotConnectActivity.class);
        // new task, clear task
        intent.addFlags(268468224);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        this.activity.finish();
    }
}
