/*
 * Scroll listener on the tutorial list that, after the user drags the list and it comes to rest,
 * scrolls it back to the current stage one second later.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

final class ScrollStateListener extends RecyclerView.OnScrollListener
{
    final TutorialGuideNewActivity activity;

    ScrollStateListener(final TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.e("RV", "onScrollStateChanged newState: " + newState);
        // RecyclerView state 1 is SCROLL_STATE_DRAGGING; the activity's hintShown field is reused
        // to remember that a user drag happened.
        if (newState == 1) {
            this.activity.hintShown = true;
        }
        // State 0 is SCROLL_STATE_IDLE; the flag is cleared first, so the snap-back posted here
        // runs once per drag and is not triggered again by its own smooth scroll.
        if (newState == 0 && this.activity.hintShown) {
            this.activity.hintShown = false;
            // Posted on the main looper with a 1000 ms delay, giving the user time to look before
            // the list returns.
            new Handler(Looper.getMainLooper()).postDelayed(new SmoothScrollRunnable(this), 1000L);
        }
    }

    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        Log.e("RV", "onScrolled dx: " + dx + " dy: " + dy);
    }
}
