/*
 * Shows the start or the end screen of the device guide, chosen by the IS_DONE extra. In the start
 * state the button opens GuidVideoActivity; in the done state it goes to the main screen. Each
 * state logs a start or end analytics event with origin menu or setup, and only the end state
 * clears the first-setup flag. Unless opened from the menu, resuming in the start state starts a
 * GuideStartOffThread, pausing without navigating sends false, and leaving from the done state
 * sends true.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.MainScreenActivity;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import java.util.HashMap;
import java.util.Map;

public class GuideStartActivity extends MqttActivity implements View.OnClickListener {
    private TextView titleTv;
    private TextView subtitleTv;
    private Button startBtn;
    boolean supportsIot;
    SingleCue singleCue2;
    /**
     * Read from the IS_DONE extra; it selects the labels, the icon, the analytics event, the
     * back-key behaviour and where the button leads.
     */
    boolean allDone;
    private LinearLayout doneLayout;
    private ImageView doneIcon;
    private boolean fromMenu;
    boolean paused;
    /**
     * Set by onClick so the onPause that follows knows the screen is being left on purpose and
     * skips the false request; cleared on resume.
     */
    private boolean navigating;

    /**
     * Runs only on resume in the start state, and does nothing when the guide was opened from the
     * menu.
     */
    final void onReady() {
        if (!fromMenu) {
            Log.e("TUT","startGuideModeOnDeviceAsync from Guid");
            new GuideStartOffThread(this).start();
        }
    }

    private void runGuideTask(boolean on) {
        if (!fromMenu) {
            GuideStartConnectThread guideStartConnectThread = new GuideStartConnectThread(this,on);
            guideStartConnectThread.start();
        }
    }

    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable arg) {
        super.onCommStatusChanged(state, arg);

        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new GuideStartConnectRunnable(this,state));
    }

    /**
     * The back key is ignored in the start state and works normally once the guide is done.
     */
    @Override
    public void onBackPressed() {
        if (allDone) {
            super.onBackPressed();
        }
    }

    //region onClick
    @Override
    public void onClick(View v) {
        // Set first so the onPause caused by the navigation below skips runGuideTask(false).
        navigating = true;
        if (allDone) {
            // Sends true before leaving for the main screen; runGuideTask does nothing when
            // fromMenu is set.
            runGuideTask(true);
            MainScreenActivity.startMainScreen(this);
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            Intent a = new Intent(this, GuidVideoActivity.class);
            // FROM_MENU is forwarded so the video screen also skips its device threads and returns
            // to the main screen at the end.
            a.putExtra("FROM_MENU",fromMenu);
            startActivity(a);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid_start);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent startIntent = this.getIntent();
        allDone = startIntent.getBooleanExtra("IS_DONE",false);
        fromMenu = startIntent.getBooleanExtra("FROM_MENU",false);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);

        Utils.setupToolbar(this,getString(R.string.title_bar_guid));

        //region Widgets
        titleTv = (TextView) findViewById(R.id.title_tv);
        subtitleTv = (TextView) findViewById(R.id.test1_tv);
        startBtn = (Button) findViewById(R.id.start_btn);
        startBtn.setOnClickListener(this);
        doneLayout = (LinearLayout) findViewById(R.id.done_ll);
        doneIcon = (ImageView) findViewById(R.id.done_iv);
        //endregion

        if (allDone) {
            doneLayout.setVisibility(View.GONE);
            doneIcon.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.guid_all_done);
            subtitleTv.setText(R.string.guid_sc_is_waiting);
            startBtn.setText(R.string.home);
            Map<String, Object> params = new HashMap<String, Object>();
            // The origin parameter records whether the guide was entered from the menu or from
            // setup; both events use the same key.
            params.put("origin", fromMenu?"menu":"setup");
            SCAnalytics.getInstance(this).trackEvent("singlecue_guide_end", params);
            // Only the end state clears the first-setup flag; leaving from the start state leaves
            // it unchanged.
            SCAnalytics.setInFirstSetup(this, false);
        } else {
            doneLayout.setVisibility(View.VISIBLE);
            doneIcon.setVisibility(View.GONE);
            titleTv.setText(R.string.guid_how_to_control_singlecue);
            subtitleTv.setText(R.string.guid_before_you_can);
            startBtn.setText(R.string.start);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("origin", fromMenu?"menu":"setup");
            SCAnalytics.getInstance(this).trackEvent("singlecue_guide_start", params);
        }

        singleCue2 = Model.getInstance(this).getCurrentActiveSingleCue();
        supportsIot = singleCue2.isSupportIot(this);
    }

    @Override
    protected void onPause() {
        paused = true;
        // A pause not caused by a click, such as the app going to the background, sends false
        // unless opened from the menu.
        if (!navigating) {
            runGuideTask(false);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        navigating = false;
        super.onResume();
        // In the done state nothing is started on resume.
        if (!allDone) {
            onReady();
        }

    }


    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        super.onServiceConnected(arg0, arg1);
    }
}
