/*
 * Hides the progress bar on the UI thread once connectToBridge starts handling a connected bridge;
 * INVISIBLE keeps its layout space.
 */
package com.vellavio.singlecue;

import android.view.View;

final class HideProgressRunnable implements Runnable {
    private PhilipsHueFragment fragment;

    HideProgressRunnable(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
