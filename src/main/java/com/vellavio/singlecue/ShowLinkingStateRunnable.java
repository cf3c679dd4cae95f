/*
 * First step of the animation chain that connectToBridge starts once a bridge is connected. It
 * runs the stepped spinner with the linking text and the connecting title, then posts
 * ShowConnectedStateRunnable on the same thread after 2000 ms. That runnable and
 * FinishDevicesStepRunnable reach the fragment through this object's fragment field.
 */
package com.vellavio.singlecue;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowLinkingStateRunnable implements Runnable {
    final PhilipsHueFragment fragment;

    ShowLinkingStateRunnable(final PhilipsHueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Animation anim = AnimationUtils.loadAnimation(fragment.getMqttActivity(), R.anim.progress_anim);
        // The duration matches the 2000 ms post delay, so one pass of the spinner fits before the
        // connected screen replaces it.
        anim.setDuration(2000L);
        anim.setInterpolator(new LinkAnimationInterpolator());

        fragment.progressImage.startAnimation(anim);
        fragment.progressImage.setVisibility(View.VISIBLE);
        fragment.doneImage.setVisibility(View.GONE);
        fragment.bridgeListLayout.setVisibility(View.GONE);
        fragment.pressImage.setVisibility(View.GONE);
        fragment.searchingText.setVisibility(View.VISIBLE);
        fragment.searchingText.setText(R.string.ph_linking);
        fragment.statusText.setVisibility(View.INVISIBLE);
        fragment.hintText.setVisibility(View.INVISIBLE);
        fragment.titleText.setText(R.string.ph_connecting_your_bridge);
        fragment.titleProgressImage.setImageResource(R.drawable.progress_4_4);
        fragment.cantFindLayout.setVisibility(View.GONE);
        fragment.retryLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShowConnectedStateRunnable(this), 2000L);
    }
}
