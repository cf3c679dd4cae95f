package com.vellavio.singlecue.InteractiveTut;

final class ReloadRunnable implements Runnable
{
    private TutorialGuideNewActivity activity;

    ReloadRunnable(TutorialGuideNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to TutorialGuideNewActivity.finishTutorial so it can be posted or delayed.
     */
    @Override public final void run() {
        TutorialGuideNewActivity.finishTutorial(this.activity);
    }
}
