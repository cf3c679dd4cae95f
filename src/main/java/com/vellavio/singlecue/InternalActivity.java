/*
 * Sets up the debug screen and keeps its result text, progress overlay, progress bar and current
 * unit in package-visible fields. The version fetch starts once when the screen is created, and
 * the static onActionButtonClick starts one connection check per call.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

/**
 * Internal screen, in the main menu only in debug mode. It shows the cloud's menu generator
 * version (FetchTextTask); its button queries the current unit and toasts the reply
 * (ConnectionCheckTask2).
 */
public class InternalActivity extends MqttActivity {
    TextView resultText;
    View progressOverlay;
    ProgressBar progressBar;
    SingleCue device;

    static void onActionButtonClick(InternalActivity activity) {
        new ConnectionCheckTask2(activity, (byte) 0).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_internal));

        // Can be null when no unit is active, since it is stored without a check.
        device = Model.getInstance(this).getCurrentActiveSingleCue();
        resultText = (TextView) findViewById(R.id.text1_tv);
        progressOverlay = findViewById(R.id.progress_ll);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // INVISIBLE hides the bar but keeps its space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);

        Button actionButton = (Button) findViewById(R.id.btn);
        actionButton.setOnClickListener(new InternalActivityClickListener(this));

        // Started in onCreate rather than onResume, so the version is fetched again only when the
        // activity is recreated.
        new FetchTextTask(this, (byte) 0).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Slides out to the right, mirroring the left pair the main screen uses to open this
            // screen.
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
