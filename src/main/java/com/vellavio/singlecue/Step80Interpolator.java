/*
 * Turns animation progress into 80 equal steps; for example, 0.51 gives floor(40.8)/80 = 0.5, and
 * only an input of 1 reaches 1.
 */
package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class Step80Interpolator implements Interpolator {
	@Override
	public final float getInterpolation(final float input) {
		return ((float) Math.floor(input*80))/80;
	}
}
