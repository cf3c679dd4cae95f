/*
 * Shows the bridges-found confirmation on the UI thread after showSearchResult copies several
 * access points into the SDK's list. It stops the spinner, shows the done image and a count
 * message, and refreshes the adapter from the SDK list. After 2000 ms it posts
 * ShowBridgeSelectionRunnable to reveal the list.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;

final class ShowBridgesFoundRunnable implements Runnable {
    final PhilipsHueFragment fragment;

    ShowBridgesFoundRunnable(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The count comes from accessPoints; with three bridges the message formats
        // ph_bridges_found with "3", and with one it uses the singular text.
        int size = fragment.accessPoints.size();
        fragment.progressImage.clearAnimation();
        fragment.progressImage.setVisibility(View.INVISIBLE);
        fragment.doneImage.setVisibility(View.VISIBLE);
        fragment.bridgeListLayout.setVisibility(View.GONE);
        fragment.pressImage.setVisibility(View.GONE);
        fragment.searchingText.setVisibility(View.GONE);
        fragment.statusText.setVisibility(View.VISIBLE);
        fragment.hintText.setVisibility(View.INVISIBLE);
        fragment.titleText.setText(R.string.ph_looking_for_bridge);
        fragment.titleProgressImage.setImageResource(R.drawable.progress_4_3);
        fragment.cantFindLayout.setVisibility(View.GONE);
        fragment.retryLayout.setVisibility(View.VISIBLE);
        if (size == 1) {
            fragment.statusText.setText(R.string.ph_one_bridge_found);
        } else {
            fragment.statusText.setText(String.format(fragment.getString(R.string.ph_bridges_found),
                    String.valueOf(size)));
        }
        fragment.accessPointAdapter.updateData(
                fragment.hueSdk.getAccessPointsFound());
        // A new Handler uses the current thread's looper, which is the UI thread here, so the
        // delayed step runs there as well.
        new Handler().postDelayed(new ShowBridgeSelectionRunnable(this), 2000L);
    }
}
