/*
 * Runnable wrapper that calls TutorialGuideActivity.finishTutorial, so finishing can be posted to
 * a handler.
 */
package com.vellavio.singlecue.InteractiveTut;

final class GuideFinishRunnable implements Runnable
{
    private TutorialGuideActivity activity;

    GuideFinishRunnable(TutorialGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TutorialGuideActivity.finishTutorial(activity);
    }
}
