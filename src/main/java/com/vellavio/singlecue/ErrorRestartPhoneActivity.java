/*
 * Shows a restart-the-phone error message with the app fonts and the connection toolbar title,
 * with no listeners or menu of its own.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vellavio.singlecue.Utils.Utils;

public class ErrorRestartPhoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_restart_phone);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        // Applied after the default font so the title ends up bold.
        Utils.applyFontRecursive(this, findViewById(R.id.restart_title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_connection));
    }
}
