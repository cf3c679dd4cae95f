/*
 * Fades one of three panels of the inter-video activity into view, picked by a zero-based index:
 * 0, 1 and 2 pick panel1, panel2 and panel3. Any other index changes no panel but still replaces
 * fadeAnimation.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class ShowViewAnimRunnable implements Runnable {
    private TutorialInterVideoActivity activity;
    private int index;
    // constructor
    ShowViewAnimRunnable(TutorialInterVideoActivity mActivity, int stageIndex) {
        activity = mActivity;
        index = stageIndex;
    }

    public final void run() {
        // A new animation is built on each run and stored on the activity, replacing the previous
        // one.
        activity.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        activity.fadeAnimation.setDuration(1000);
        // Keeps the fully opaque end state once the one-second fade ends.
        activity.fadeAnimation.setFillAfter(true);
        if(index == 0) {
            activity.panel1Layout.startAnimation(activity.fadeAnimation);
            activity.panel1Layout.setVisibility(View.VISIBLE);
        }
        else if( index == 1) {
            activity.panel2Layout.startAnimation(activity.fadeAnimation);
            activity.panel2Layout.setVisibility(View.VISIBLE);
        }
        else if( index == 2) {
            activity.panel3Layout.startAnimation(activity.fadeAnimation);
            activity.panel3Layout.setVisibility(View.VISIBLE);
        }
    }
}
