/*
 * Hosts a remote web app in a WebView with JavaScript on and a Java object exposed to page scripts
 * as AndroidHandler. Web contents debugging is turned on only for debuggable builds on API 19 and
 * up. Caching follows the default HTTP rules with the app cache enabled. The Done menu item closes
 * the screen with a right-slide transition.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;

public class WebViewActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_webview);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.setupToolbar(this, "dsfsadf");

        getSystemService(Context.VIBRATOR_SERVICE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(0);
        // Page scripts can call the handler's exposed methods through the global name
        // AndroidHandler.
        webView.addJavascriptInterface(new AndroidJavascriptHandler(), "AndroidHandler");
        
        // setWebContentsDebuggingEnabled exists from API 19, and the flag test limits it to builds
        // marked debuggable.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // The wide viewport setting makes the WebView honour the page's viewport meta tag.
        webSettings.setUseWideViewPort(true);


        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached responses when HTTP cache headers allow it and fetches from the
        // network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.loadUrl("https://webapp.example/");
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new PageLoadWebViewClient(this, (byte) 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;
        //noinspection SimplifiableIfStatement
        int id = item.getItemId();
        // Only Done is handled here; every other item goes to the default handling.
        if (id == R.id.action_done) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

            returnVal = true;
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }
}
