package com.vellavio.singlecue;

/**
 * The object WebViewActivity exposes to the page's scripts under the name "AndroidHandler". Only
 * methods annotated with @JavascriptInterface are reachable from the page; none is called by the
 * app itself.
 */
final class AndroidJavascriptHandler {

    AndroidJavascriptHandler() {
    }
}
