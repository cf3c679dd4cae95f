/*
 * Makes the fragment's progress bar INVISIBLE, which keeps its layout space, unlike GONE.
 */
package com.vellavio.singlecue;

import android.view.View;

final class HideViewRunnable implements Runnable {
    private MainFragment fragment;

    HideViewRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        this.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
