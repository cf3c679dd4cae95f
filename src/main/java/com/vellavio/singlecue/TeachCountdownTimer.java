/*
 * Counts down 20 seconds in 50 ms ticks and fills the learning screen's donut progress as it goes.
 * If it runs out without being cancelled, it moves the host activity on with the display and code
 * names.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.os.CountDownTimer;

/**
 * Periodical counter for teach progressbar update.
 */
final class TeachCountdownTimer extends CountDownTimer {

    private ReverseLookupStartFragment fragment;

    /**
     * Time indicator.
     *
     * @param fragg fragment
     */
    TeachCountdownTimer(final ReverseLookupStartFragment fragg) {
        // The 20000 total must match the divisor in onTick, or the bar does not reach 100.
        super(20000, 50);
        this.fragment = fragg;
    }

    @Override
    public final void onFinish() {
        final Bundle arguments = new Bundle();
        arguments.putString("DISPLAY_NAME", this.fragment.
                displayName);
        arguments.putString("CODE_NAME", this.fragment.codeName);

        // A detached fragment returns null, fails instanceof and stops at the null check in the
        // else branch.
        if (this.fragment.getActivity() instanceof DevicesEditActivity) {
            final DevicesEditActivity activity = (DevicesEditActivity) this.fragment.getActivity();
            if (activity != null) {
                activity.advanceWithArguments(arguments);
            }
        } else {
            final DevicesActivity activity = (DevicesActivity) this.fragment.getActivity();
            if (activity != null) {
                activity.advanceAlternateScreen(arguments);
            }
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Percent elapsed: with 15000 ms left, 100 - 15000 * 100 / 20000 = 25; the float divisor
        // keeps fractions, so the bar rises smoothly.
        this.fragment.progress.setProgress(100 - (millisUntilFinished) * 100 / 20000F);
    }
}
