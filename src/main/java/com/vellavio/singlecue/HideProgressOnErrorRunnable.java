/*
 * Hides the fragment's progress bar on the UI thread after the SDK reports an error, before
 * onError chooses its response.
 */
package com.vellavio.singlecue;

import android.view.View;

final class HideProgressOnErrorRunnable implements Runnable {
    private HueSdkListener2 listener;

    HideProgressOnErrorRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
