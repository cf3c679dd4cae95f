/*
 * Runs the Nest sign-in inside a WebView and turns its redirect into a saved access token.
 * AuthWebViewClient puts the auth code in currentUrl and restarts loader LOADER_ID with this
 * fragment as callbacks. onCreateLoader builds an AccessTokenLoader from that code, and
 * onLoadFinished passes the outcome to onTokenResult. On success TokenResultRunnable sets
 * tokenSaved, stores the token on device and in the model, and asks the host to continue setup, so
 * refreshContent must have set device first.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.AccessToken;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Lint's ValidFragment check is suppressed because of the private id constructor; newInstance
 * builds a fragment with an id.
 */
@SuppressLint("ValidFragment")
public final class NestFragment extends com.vellavio.singlecue.ScreenFragment implements LoaderManager.LoaderCallbacks {
	
	private WebView webView;
	/**
	 * Holds the auth code from the redirect, not a page URL, and is null while other pages load;
	 * onCreateLoader reads it, so it must be set before the loader restarts.
	 */
	String currentUrl;
	ProgressBar progressBar;
	SCDevice device;
	/**
	 * Reset in onCreateView and set by TokenResultRunnable; isSwipeEnabled returns it, so swiping
	 * stays off until a token is stored.
	 */
	boolean tokenSaved;
	/**
	 * Id of the token loader in the host's loader manager, apart from NestSetupFragment's.
	 */
	static final int LOADER_ID = 8;
	
	
	public NestFragment() {
	}
	
	private NestFragment(final int id) {
		super(id);
	}
	
	public static NestFragment newInstance(final int id) {
		return new NestFragment(id);
	}

	@Override
	public final Loader<AccessToken> onCreateLoader(final int id, final Bundle args) {
		// Create a new loader for the extracted auth code
		return new AccessTokenLoader(getActivity(), currentUrl);
	}

	/**
	 * AccessTokenLoader returns null when the request or JSON parsing fails, which ends here as
	 * RESULT_CANCELED and a toast.
	 */
	@Override
	public final void onLoadFinished(final Loader loader, Object data) {
		// deliver the loaded token
		final AccessToken accessToken = (AccessToken) data;
		Log.e("nest", "resolved access token is null: " + (accessToken == null));
		if (accessToken != null) {
			onTokenResult(Activity.RESULT_OK, accessToken);
		} else {
			onTokenResult(Activity.RESULT_CANCELED, null);
		}
	}

	@Override
	public final void onLoaderReset(final Loader loader) {
	}
	
	final void onTokenResult(int resultCode, AccessToken token) {
		// RESULT_OK comes only from onLoadFinished with a non-null token; the Handler posts to the
		// calling thread's looper, so the token is stored on a later turn of that loop.
		if (resultCode == Activity.RESULT_OK) {
			// token received - store it and continue
			new Handler().post(new TokenResultRunnable(this, token));
		} else {
			Toast.makeText(getActivity(), "fail to get token", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Extract the auth code from a URL. E.g.: "https://redirect.example/callback?code=AbC123&state=somestate" will return: AbC123
	 * 
	 * @param url
	 *            The url to be parsed
	 * @return The auth code as a String or null if not found
	 */
	static String extractAuthCode(final String url) {
		final List<NameValuePair> params;
		try {
			params = URLEncodedUtils.parse(new URI(url), "UTF-8");
			// Only the URI's query is parsed, and the first parameter named exactly "code" wins:
			// "?state=x&code=AbC123&code=Z" returns AbC123, while "?Code=AbC123" or no query
			// returns null.
			for (final NameValuePair param : params) {
				Log.e("nest", "Parsed parameters: " + param.getName());
				if (param.getName().equals("code")) {
					return param.getValue();
				}
			}
		} catch (final URISyntaxException e) {
			// A URL that java.net.URI rejects yields null, which AuthWebViewClient treats as an
			// authorization failure.
			return null;
		}
		return null;
	}

	@Override
	public final boolean onDone() {
		return true;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View rootView = inflater.inflate(R.layout.fragment_devices_nest_webview, container, false);
		// Apply font for the entire rootView
		Utils.applyFontRecursive(getActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
		super.onCreateView(inflater, container, savedInstanceState);

		webView = (WebView) rootView.findViewById(R.id.nest_webview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.nest_webview_progress);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
		webView.setWebChromeClient(new AuthChromeClient(this));
		webView.setWebViewClient(new AuthWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		tokenSaved = false;
		final String url = ServerConfig.getNestLoginUrl();
		webView.loadUrl(url);
		return rootView;
	}

	@Override
	public final boolean isSwipeEnabled() {
		return tokenSaved;
	}
	
	@Override
	public final void onRefresh() {
		// do nothing
	}

	@Override
	public final void onPrevious() {
		// do nothing
	}
	
	@Override
	public final void refreshContent() {
		// Only caches the configured device for TokenResultRunnable; a null device leaves the
		// field null.
		device = Model.getInstance(getActivity()).getCurrentConfiguredDevice();
		if (device == null) {
			return;
		}
	}
	
	@Override
	public final boolean isActionEnabled() {
		return true;
	}
	
	@Override
	public final boolean handleBackPressed() {
		boolean consumed = false;
		// Back steps through the login pages first; returning false lets the host handle back once
		// the WebView has no history.
		if (webView.canGoBack()) {
			webView.goBack();
			consumed = true;
		}
		return consumed;
	}
	
	@Override
	public final String getTitle() {
		return getString(R.string.devices_select_type_action_bar_title);
	}
	
	@Override
	public final boolean isToolbarVisible() {
		return true;
	}
	
	@Override
	public final boolean isNextVisible() {
		return false;
	}
}
