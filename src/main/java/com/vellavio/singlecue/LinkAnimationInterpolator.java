/*
 * Quantizes animation progress into 40 equal steps, so the linking spinner moves in jumps; input
 * 0.26 gives floor(10.4)=10, then 0.25.
 */
package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class LinkAnimationInterpolator implements Interpolator {
    @Override
    public float getInterpolation(final float input) {
        float flooredInput = (float) Math.floor(input * 40f);
        return flooredInput / 40f;
    }
}
