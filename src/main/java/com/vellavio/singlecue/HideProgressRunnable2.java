/*
 * Runnable that hides the internal activity's progress overlay with INVISIBLE, which keeps its
 * layout space, rather than GONE.
 */
package com.vellavio.singlecue;

import android.view.View;

final class HideProgressRunnable2 implements Runnable {
    private InternalActivity activity;

    HideProgressRunnable2(InternalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.progressOverlay.setVisibility(View.INVISIBLE);
    }
}
