package com.vellavio.singlecue;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;

/**
 * Shows the privacy policy from the asset HTML named by R.string.privacy_html_file_name, in the
 * web view screen's layout. Done closes it.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_webview);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_privacy));

        // Because the file name is a string resource, each locale can point to its own asset.
        String privacyName = getString(R.string.privacy_html_file_name);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        // A local asset loads at once, so no spinner is shown.
        progressBar.setVisibility(View.INVISIBLE);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setBackgroundColor(0);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/" + privacyName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.done_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
            case R.id.action_done:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
