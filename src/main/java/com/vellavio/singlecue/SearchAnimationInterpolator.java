/*
 * Same 40-step quantization as the linking animation, used by the searching spinner; input 0.99
 * gives floor(39.6)/40 = 0.975.
 */
package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class SearchAnimationInterpolator implements Interpolator {
    @Override
    public float getInterpolation(final float input) {
        float flooredInput = (float) Math.floor(input * 40f);
        return flooredInput / 40f;
    }
}
