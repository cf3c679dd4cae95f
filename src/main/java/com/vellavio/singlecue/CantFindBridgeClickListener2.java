/*
 * Click handler for the not-in-list text: it shows the can't-find-bridge help by changing the
 * title, showing cantFindLayout and hiding retryLayout, the same view change
 * CantFindBridgeRunnable2 makes.
 */
package com.vellavio.singlecue;

import android.view.View;

final class CantFindBridgeClickListener2 implements View.OnClickListener {
    private PhilipsHueFragment fragment;

    CantFindBridgeClickListener2(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.titleText.setText(R.string.ph_cant_find_bridge);
        fragment.cantFindLayout.setVisibility(View.VISIBLE);
        fragment.retryLayout.setVisibility(View.GONE);
    }
}
