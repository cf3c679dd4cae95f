/*
 * Posted by BaseFragment.onStart to refresh a page: it reloads the fragment's content, sets the
 * toolbar title from getTitle, and rebuilds the options menu.
 */
package com.vellavio.singlecue;

import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.Utils.Utils;

final class UpdateTitleRunnable implements Runnable {
    private BaseFragment fragment;

    UpdateTitleRunnable(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void run() {
        // The fragment may have lost its activity by the time this posted runnable runs, so the
        // update is skipped then.
        if (this.fragment.getActivity() != null) {
            this.fragment.refreshContent();
            Utils.setupToolbar((AppCompatActivity) this.fragment.getActivity(), this.fragment.getTitle());
            this.fragment.getActivity().invalidateOptionsMenu();
        }
    }
}
