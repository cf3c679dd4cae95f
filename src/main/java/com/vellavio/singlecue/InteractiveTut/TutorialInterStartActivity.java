/*
 * Shows the tutorial start screen. It reads the FROM_MENU, STAGE and STARTUP_WIZARD extras into
 * fields, applies fonts and the toolbar, and records the tutorial_mobile_start analytics event
 * each time the activity is created. The start button is wired to OpenGuideClickListener, which
 * receives this activity and so can reach those fields.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.os.Bundle;
import android.widget.Button;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;

public class TutorialInterStartActivity extends MqttActivity {
    private Button startButton;
    boolean fromMenu;
    int stage;
    boolean startupWizard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut_inter_start);

        // Make sure the phone doesn't sleep on this screen
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fromMenu = getIntent().getBooleanExtra("FROM_MENU", false);
        // Missing extras fall back to false, stage 0 and false respectively.
        stage = getIntent().getIntExtra("STAGE", 0);
        startupWizard = getIntent().getBooleanExtra("STARTUP_WIZARD", false);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_tutorial));
        startButton = (Button) findViewById(R.id.start_btn);
        startButton.setOnClickListener(new OpenGuideClickListener(this));

        SCAnalytics.getInstance(this).trackEvent("tutorial_mobile_start");
    }
}
