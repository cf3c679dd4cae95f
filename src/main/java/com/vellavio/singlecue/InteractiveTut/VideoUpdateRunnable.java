/*
 * Runnable whose only work is calling startVideo on the held TutorialInterVideoActivity.
 */
package com.vellavio.singlecue.InteractiveTut;

final class VideoUpdateRunnable implements Runnable {
    private TutorialInterVideoActivity activity;

    VideoUpdateRunnable(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.startVideo();
    }
}
