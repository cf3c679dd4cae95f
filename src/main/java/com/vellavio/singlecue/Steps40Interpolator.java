package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class Steps40Interpolator implements Interpolator {
    Steps40Interpolator() {
    }

    // Quantizes the animation progress into 40 discrete steps.
    public final float getInterpolation(float input) {
        // Input 0.51 gives floor(20.4)/40 = 0.5, and inputs below 0.025 stay at 0.
        return (float)Math.floor(input * 40.0F) / 40.0F;
    }
}
