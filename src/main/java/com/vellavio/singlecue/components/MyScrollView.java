/*
 * A ScrollView whose constructors and onScrollChanged only pass through to ScrollView;
 * setOnScrollViewListener accepts a listener but stores nothing, so no scroll events reach it.
 */
package com.vellavio.singlecue.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	public void setOnScrollViewListener(OnScrollViewListener onScrollViewListener) {
	}

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
