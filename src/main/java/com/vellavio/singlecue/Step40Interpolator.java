/*
 * Turns animation progress into 40 equal steps; for example, 0.51 gives floor(20.4)/40 = 0.5, and
 * only an input of 1 reaches 1.
 */
package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class Step40Interpolator implements Interpolator {
	@Override
	public final float getInterpolation(final float input) {
		return ((float) Math.floor(input*40))/40;
	}
}
