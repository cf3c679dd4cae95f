package com.vellavio.singlecue;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;

public class TermsActivity extends AppCompatActivity {
    ProgressBar progressBar;
    private WebView webView;
    boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_web);

        pageLoaded = false;
        invalidateOptionsMenu();
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.textView1), Utils.titleFont);
        Utils.applyFontRecursive(this, findViewById(R.id.textView2), Utils.defaultFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_terms));

        String termsName = getString(R.string.terms_html_file_name);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        webView = (WebView) findViewById(R.id.webView);
        // Color 0 is fully transparent, so the layout behind shows through the page background.
        webView.setBackgroundColor(0);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/" + termsName);
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new TermsWebViewClient(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.terms, menu);

        MenuItem actionNext = menu.findItem(R.id.action_i_agree);
        actionNext.setVisible(pageLoaded);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.action_i_agree:
                // commit writes synchronously, so the flag is stored before SignUpActivity starts
                // and this activity finishes.
                getSharedPreferences("STARTUP", MODE_PRIVATE).edit().putBoolean("I_AGREE_TERMS", true).commit();
                startActivity(new Intent(this, SignUpActivity.class));
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                finish();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    public static boolean hasAgreedToTerms(Context context) {
        // Defaults to false when nothing has been stored yet.
        return context.getSharedPreferences("STARTUP", MODE_PRIVATE).getBoolean("I_AGREE_TERMS", false);
    }
}
