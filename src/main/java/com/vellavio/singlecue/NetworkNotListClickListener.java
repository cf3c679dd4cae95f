/*
 * Closes the network-not-on-list error screen with result -1, which is Activity.RESULT_OK, so a
 * caller that started it for a result receives success.
 */
package com.vellavio.singlecue;

import android.view.View;

final class NetworkNotListClickListener implements View.OnClickListener {
    private ErrorNetworkNotOnListActivity activity;

    NetworkNotListClickListener(ErrorNetworkNotOnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
