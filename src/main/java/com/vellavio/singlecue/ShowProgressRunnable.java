/*
 * Runnable that makes the internal activity's progress overlay visible; HideProgressRunnable2
 * hides it again.
 */
package com.vellavio.singlecue;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    private InternalActivity activity;

    ShowProgressRunnable(InternalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressOverlay.setVisibility(View.VISIBLE);
    }
}
