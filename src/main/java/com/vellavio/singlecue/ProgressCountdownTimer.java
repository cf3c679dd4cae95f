/*
 * Drives the learning screen's 20 s countdown, ticking every 50 ms to fill the donut progress. On
 * expiry it opens the alternate screen flagged NOT_RECEIVED, carrying the current step, screen and
 * function.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.os.CountDownTimer;

final class ProgressCountdownTimer extends CountDownTimer {
    private ReverseLookupLearnFragment owner;

    ProgressCountdownTimer(ReverseLookupLearnFragment reverseLookupLearnFragment) {
        super(20000, 50);
        this.owner = reverseLookupLearnFragment;
    }

    public final void onFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_STEP", this.owner.currentStep);
        bundle.putInt("CURRENT_SCREEN", this.owner.currentScreen);
        bundle.putBoolean("NOT_RECEIVED", true);
        bundle.putBoolean("UNCLEAR", false);
        bundle.putString("FUNCTION", this.owner.function);
        DevicesActivity devicesActivity = (DevicesActivity) this.owner.getMqttActivity();
        if (devicesActivity != null) {
            devicesActivity.advanceAlternateScreen(bundle);
        }
    }

    public final void onTick(long j) {
        // Progress rises from 0 to 100 as time runs out. With 15000 ms left it is 100 -
        // 1500000/20000 = 25. The product is computed as a long before the float conversion, so it
        // cannot overflow.
        this.owner.progressView.setProgress(100.0f - (((float) (j * 100)) / 20000.0f));
    }
}
