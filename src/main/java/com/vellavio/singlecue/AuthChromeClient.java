/*
 * Mirrors the WebView's page-load progress in NestFragment's progress bar: it is visible below 100
 * and gone at 100.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AuthChromeClient extends WebChromeClient {

	private NestFragment fragment;

	AuthChromeClient(NestFragment nestFragment) {
		fragment = nestFragment;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		int currentVisibility = fragment.progressBar.getVisibility();
		// Visibility changes only when it differs, so progress of 30 then 60 sets VISIBLE once,
		// and 100 sets GONE.
		if (newProgress < 100 && currentVisibility != View.VISIBLE) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		} else if (newProgress == 100 && currentVisibility != View.GONE) {
			fragment.progressBar.setVisibility(View.GONE);
		}
	}
}
