package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class StepInterpolator implements Interpolator {
    // Quantizes the animation progress into 40 discrete steps.
    @Override
    public final float getInterpolation(float input) {
        // Example: 0.537 becomes 21.48, is floored to 21, and 21 / 40 gives 0.525. 1.0 stays 1.0.
        input *= 40;
        return (float)Math.floor(input) / 40.0f;
    }
}
