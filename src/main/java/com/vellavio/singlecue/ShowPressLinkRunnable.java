/*
 * Shows the press-link-button screen on the UI thread when authentication is required during a
 * connect attempt. It stops the spinner, hides the list, and shows the bridge illustration with
 * the press-link instruction. The title is the connecting title with the final progress step.
 * HueSdkListener2 posts it once for each attempt that set connectPending, because it clears the
 * flag right after posting.
 */
package com.vellavio.singlecue;

import android.view.View;

final class ShowPressLinkRunnable implements Runnable {
    private HueSdkListener2 listener;

    ShowPressLinkRunnable(final HueSdkListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Ask the user to press the link button on the bridge
        listener.fragment.progressImage.clearAnimation();
        listener.fragment.progressImage.setVisibility(View.INVISIBLE);
        listener.fragment.doneImage.setVisibility(View.GONE);
        listener.fragment.bridgeListLayout.setVisibility(View.GONE);
        listener.fragment.pressImage.setVisibility(View.VISIBLE);
        listener.fragment.pressImage.setImageResource(R.drawable.ph_bridge_illu);
        listener.fragment.searchingText.setVisibility(View.GONE);
        listener.fragment.statusText.setVisibility(View.VISIBLE);
        listener.fragment.statusText.setText(R.string.ph_press_link_btn);
        listener.fragment.hintText.setVisibility(View.INVISIBLE);
        listener.fragment.titleText.setText(R.string.ph_connecting_your_bridge);
        listener.fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
        listener.fragment.cantFindLayout.setVisibility(View.GONE);
        listener.fragment.retryLayout.setVisibility(View.VISIBLE);
    }
}
