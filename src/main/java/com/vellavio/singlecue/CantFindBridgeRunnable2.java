/*
 * Posted to the UI thread by PhilipsHueFragment.showSearchResult when the search leaves no access
 * points; it switches the fragment's views to the can't-find-bridge help.
 */
package com.vellavio.singlecue;

import android.view.View;

final class CantFindBridgeRunnable2 implements Runnable {
    private PhilipsHueFragment fragment;

    CantFindBridgeRunnable2(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.titleText.setText(R.string.ph_cant_find_bridge);
        fragment.cantFindLayout.setVisibility(View.VISIBLE);
        fragment.retryLayout.setVisibility(View.GONE);
    }
}
