package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.R;

final class GuideTransitionRunnable implements Runnable {
    private GuideDelayedTransitionListener listener;
    // constructor
    GuideTransitionRunnable(GuideDelayedTransitionListener listener) {
        this.listener = listener;
    }
    // leave through the framework back
    public final void run() {
        try {
            TutorialGuideActivity.confirmNavigateBack(this.listener.activity);
            // Must follow confirmNavigateBack. If it throws, the exception is swallowed and
            // no transition animation is applied.
            this.listener.activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
        catch(Exception ignored) {
        }
    }
}
