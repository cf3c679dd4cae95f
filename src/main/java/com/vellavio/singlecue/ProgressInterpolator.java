/*
 * Steps animation progress in 1/40 increments: 0.33 gives floor(13.2)/40 = 0.325.
 */
package com.vellavio.singlecue;

import android.view.animation.Interpolator;

final class ProgressInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(final float pInValue) {
		return (float) Math.floor(pInValue * 40) / 40;
	}
}
