/*
 * Search-again button: releases the SDK and sets it up again before showing the searching state,
 * so the listener is registered on a new SDK instance and the new search starts from an empty
 * result.
 */
package com.vellavio.singlecue;

import android.view.View;

final class RetrySearchClickListener implements View.OnClickListener {
    private PhilipsHueFragment fragment;

    RetrySearchClickListener(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.releaseSdk();
        fragment.initSdk();
        fragment.showSearching();
        fragment.startBridgeSearch();
    }
}
