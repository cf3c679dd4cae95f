/*
 * Hides the fragment's progress bar on the UI thread when the SDK reports that pushlink
 * authentication is required.
 */
package com.vellavio.singlecue;

import android.view.View;

final class HideProgressOnAuthRunnable implements Runnable {
    private HueSdkListener2 listener;

    HideProgressOnAuthRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
