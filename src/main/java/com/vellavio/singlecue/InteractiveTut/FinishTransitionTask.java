package com.vellavio.singlecue.InteractiveTut;

import com.vellavio.singlecue.R;

/**
 * FinishTransitionTask Class
 */
final class FinishTransitionTask implements Runnable
{
    private TutorialGuideActivity activity;

    /**
     * Constructor
     * @param activity
     */
    FinishTransitionTask(TutorialGuideActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Sets the slide-right animation after navigateBack returns. An exception from either call
     * ends run without being passed on.
     */
    @Override
    public final void run()
    {
        try
        {
            TutorialGuideActivity.navigateBack(activity);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

        }
        catch (Exception e) {}
    }

}
