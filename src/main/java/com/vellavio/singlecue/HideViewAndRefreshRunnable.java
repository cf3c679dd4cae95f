package com.vellavio.singlecue;

import android.view.View;

/**
 * A runnable that hides the current progress bar, and invalidates the options menu
 */
final class HideViewAndRefreshRunnable implements Runnable {

    private TermsWebViewClient owner;

    HideViewAndRefreshRunnable(TermsWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.progressBar.setVisibility(View.INVISIBLE);

        owner.activity.pageLoaded = true;
        // The menu is rebuilt last, after pageLoaded is set, so "I agree" shows.
        owner.activity.invalidateOptionsMenu();
    }

}
