/*
 * Loads the intro video URI into the activity's VideoView, gives it focus and starts playback,
 * then shows the activity's current step.
 */
package com.vellavio.singlecue.InteractiveTut;

final class VideoStartRunnable implements Runnable {
    private TutorialInterVideoActivity activity;

    VideoStartRunnable(TutorialInterVideoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.videoView.setVideoURI(this.activity.introVideoUri);
        this.activity.videoView.requestFocus();
        this.activity.videoView.start();
        this.activity.showStep(this.activity.step);
    }
}
