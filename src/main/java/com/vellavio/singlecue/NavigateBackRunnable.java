/*
 * Runs one second after a successful learn and tells the host activity the code is done. An edit
 * activity gets onReady, and any other host is cast to DevicesActivity and gets reset.
 */
package com.vellavio.singlecue;

/**
 * Moves on once a code has been learned.
 */
final class NavigateBackRunnable implements Runnable {

    private LearnStatusTask task;

    NavigateBackRunnable(final LearnStatusTask learnStatusTask) {
        super();
        this.task = learnStatusTask;
    }

    @Override
    public final void run() {

        if (this.task.fragment.getMqttActivity() instanceof DevicesEditActivity) {
            ((DevicesEditActivity) this.task.fragment.getMqttActivity()).
                onReady();
        } else {
            ((DevicesActivity) this.task.fragment.getMqttActivity()).
                    reset();

        }
    }

}
