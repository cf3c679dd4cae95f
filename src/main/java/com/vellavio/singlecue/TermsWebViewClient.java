/*
 * Web view client for the terms screen. It runs HideViewAndRefreshRunnable 1.5 seconds after a
 * page finishes loading, and sends plain http links to an outside app.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TermsWebViewClient extends WebViewClient {
// ------------------------------ FIELDS ------------------------------

    final TermsActivity activity;

// --------------------------- CONSTRUCTORS ---------------------------

    TermsWebViewClient(TermsActivity activity) {
        this.activity = activity;
    }

// ------------------------ OVERRIDDEN METHODS ------------------------


// --------------------- Interface WebViewClient ---------------------

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The Handler binds to the looper of the calling thread, here the UI thread that delivers
        // onPageFinished. Each onPageFinished call makes its own delayed post.
        new Handler().postDelayed(new HideViewAndRefreshRunnable(this), 1500);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith("http://")) {
            return false;
        } else {
            view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
    }
}
