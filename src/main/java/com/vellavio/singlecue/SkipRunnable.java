/*
 * Runs after the skip delay. It sends the lookup flow back through
 * DevicesActivity.goBackInReverseLookup with the current step and screen, and SKIP set to true.
 */
package com.vellavio.singlecue;

import android.os.Bundle;

final class SkipRunnable implements Runnable {
    private ReverseLookupLearnFragment owner;

    SkipRunnable(ReverseLookupLearnFragment reverseLookupLearnFragment) {
        this.owner = reverseLookupLearnFragment;
    }

    public final void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_STEP", this.owner.currentStep);
        bundle.putInt("CURRENT_SCREEN", this.owner.currentScreen);
        bundle.putBoolean("SKIP", true);
        ((DevicesActivity) this.owner.getMqttActivity()).goBackInReverseLookup(bundle);
    }
}
