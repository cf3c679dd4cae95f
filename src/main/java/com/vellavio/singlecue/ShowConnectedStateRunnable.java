/*
 * Second step of the connect animation chain, posted 2000 ms after the linking screen. It stops
 * the spinner and shows the done image, the connected title and the final progress step. After
 * another 2000 ms it posts FinishDevicesStepRunnable, which reaches the fragment through this
 * object's parent field.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;

final class ShowConnectedStateRunnable implements Runnable {
    final ShowLinkingStateRunnable parent;

    ShowConnectedStateRunnable(final ShowLinkingStateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.progressImage.clearAnimation();
        parent.fragment.progressImage.setVisibility(View.INVISIBLE);
        parent.fragment.doneImage.setVisibility(View.VISIBLE);
        parent.fragment.bridgeListLayout.setVisibility(View.GONE);
        parent.fragment.pressImage.setVisibility(View.GONE);
        parent.fragment.searchingText.setVisibility(View.GONE);
        parent.fragment.statusText.setVisibility(View.INVISIBLE);
        parent.fragment.hintText.setVisibility(View.INVISIBLE);
        parent.fragment.titleText.setText(R.string.ph_connected);
        parent.fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
        parent.fragment.cantFindLayout.setVisibility(View.GONE);
        parent.fragment.retryLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new FinishDevicesStepRunnable(this), 2000L);
    }
}
