/*
 * On every layout pass, places the fragment list's expand indicator in a strip at the list's right
 * edge. For example, with right 1080 and width 1080 the bounds are 1040 to 1080.
 */
package com.vellavio.singlecue;

import android.view.ViewTreeObserver;

final class IndicatorBoundsListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private ReverseLookupResultFragment fragment;
	
	IndicatorBoundsListener(ReverseLookupResultFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onGlobalLayout() {
		fragment.listView.setIndicatorBounds(fragment.listView.getRight() - 40, fragment.listView.getWidth());
	}
}
