/*
 * Runs after the learn action's short delay. It saves the list position, then hands the code's
 * display and code names either back to DevicesEditActivity in edit mode or, otherwise, to
 * DevicesActivity as an alternate screen.
 */
package com.vellavio.singlecue;

import android.os.Bundle;

final class LearnCodeRunnable implements Runnable {

    private Bundle args;

    private SwipeMenuItemClickListener listener;

    LearnCodeRunnable(SwipeMenuItemClickListener fragment, Bundle arguments) {
        this.listener = fragment;
        this.args = arguments;
    }

    @Override
    public final void run() {
        listener.screen.saveLearningPosition();

        if (listener.screen.getActivity() instanceof DevicesEditActivity)
            ((DevicesEditActivity) listener.screen.getMqttActivity()).returnWithArguments(args);
        else
            ((DevicesActivity) listener.screen.getMqttActivity()).showAlternateScreen(args);
    }
}
