/*
 * Shows the relaunch-the-app error screen with the connection toolbar title and gives its restart
 * button to RelaunchClickListener. Unlike the contact-support screen on the same layout, it sends
 * no analytics event.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.vellavio.singlecue.Utils.Utils;

public class ErrorRelaunchAppActivity extends AppCompatActivity {

    private Button restartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_relaunch_app);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        // The bold title font is applied after the default font pass, so it overrides it for the
        // title.
        Utils.applyFontRecursive(this, findViewById(R.id.restart_title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_connection));

        restartButton = (Button) findViewById(R.id.restart_btn);

        restartButton.setOnClickListener(new RelaunchClickListener(this));
    }
}
