package com.vellavio.singlecue;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AuthWebViewClient extends WebViewClient {

	private NestFragment fragment;
	

	AuthWebViewClient(NestFragment nestFragment) {
		fragment = nestFragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// Returning true keeps the web view from loading the redirect itself; only other pages
		// load normally.
		boolean handled = true;
		// check if this is the redirect url that contains the auth code
		if (!url.startsWith("https://home.nest.com")) {
			// let the web view load it
			handled = false;
			// Cleared on every ordinary page so no earlier code lingers for the exchange.
			fragment.currentUrl = null;
		} else {
			// the redirect url is found - extract the authorization code from
			// it
			fragment.currentUrl = NestFragment.extractAuthCode(url);
			// A redirect without a code is treated as a failed sign-in and no load is started.
			if (fragment.currentUrl == null) {
				// Authorization failure - no auth code found
				fragment.onTokenResult(Activity.RESULT_CANCELED, null);
			} else {
				fragment.getActivity().getSupportLoaderManager().restartLoader(NestFragment.LOADER_ID, null, fragment);
			}
		}
		return handled;
	}
}
