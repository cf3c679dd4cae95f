package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class Steps80Interpolator implements Interpolator {
    Steps80Interpolator() {
    }

    // Quantizes the animation progress into 80 discrete steps.
    public final float getInterpolation(float input) {
        // Input 0.51 gives floor(40.8)/80 = 0.5, and input 1.0 gives exactly 1.0.
        return (float)Math.floor(input * 80.0F) / 80.0F;
    }
}
