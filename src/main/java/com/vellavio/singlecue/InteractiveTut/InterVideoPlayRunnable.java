package com.vellavio.singlecue.InteractiveTut;

/**
 * index is the one-based step (1 to 3) and activity.stage the one-based stage (1 to 7), because
 * the asset lookups subtract one.
 */
final class InterVideoPlayRunnable implements Runnable {
    private TutorialInterVideoActivity activity;
    private int index;
    // constructor
    InterVideoPlayRunnable(TutorialInterVideoActivity activity, int pIndex) {
        this.activity = activity;
        index = pIndex;
    }

    public final void run() {
        // if the current stage has a flag set for it, pass the step's success flag along with the video
        if (TutorialAssets.isFlagged(activity.stage)) {
            // get the success flag of this step
            boolean flagged = TutorialAssets.isSuccessFlagged(activity.stage, index);
            // show the video
            TutorialInterVideoActivity.sendResultWithFlag(this.activity, index, TutorialAssets.eventName(
                    activity.stage), TutorialAssets.successVideoFileName(activity.stage, index), flagged);
        }
        else {
            // Unflagged stages carry no success flag, so the static step is shown with only the
            // event and file name.
            TutorialInterVideoActivity.sendResult(this.activity, this.index, TutorialAssets.eventName(
                    activity.stage), TutorialAssets.successVideoFileName(activity.stage, index));
        }
    }
}
