/*
 * Runs after a page load to hide the host's progress bar and rebuild its options menu.
 */
package com.vellavio.singlecue;

import android.view.View;

final class PageFinishedRunnable implements Runnable {

    private PageLoadWebViewClient owner;

    PageFinishedRunnable(PageLoadWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.progressBar.setVisibility(View.INVISIBLE);
        owner.activity.invalidateOptionsMenu();
    }

}
