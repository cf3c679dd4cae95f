package com.vellavio.singlecue;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageLoadWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    private PageLoadWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. It only gives callers a package-visible way into the private
     * constructor.
     */
    PageLoadWebViewClient(WebViewActivity activity, byte unused) {
        this(activity);
    }

    /**
     * On page finished hide the progress bar after a short delay
     */
    @Override
    public final void onPageFinished(WebView myWebView, String url) {
        // Handler() binds to the calling UI thread's looper. The progress bar is hidden there 1.5
        // s (1500 ms) after the page finishes.
        new Handler().postDelayed(new PageFinishedRunnable(this), 1500L);
    }

    /**
     * Opens http:// links in an external browser instead of the web view
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean rc = false;
        if (url != null && url.startsWith("http://")) {
            view.getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            rc = true;
        }

        return rc;
    }

}
