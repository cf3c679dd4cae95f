package com.vellavio.singlecue.InteractiveTut;

import android.view.animation.Interpolator;

final class StepInterpolator implements Interpolator {
    // constructor
    StepInterpolator() {
    }
    // method to return the proper step percentage from linear input
    public final float getInterpolation(float input) {
        float STEPS = 40;
        // Quantizes progress into 40 equal steps. For example, input 0.53 gives floor(21.2)/40 =
        // 0.525.
        return (float) Math.floor(STEPS * input) / STEPS;
    }
}
