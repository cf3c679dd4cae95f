/*
 * Runs the tutorial's guide screen. It takes the current stage from the launching intent or from
 * the "TUTORIAL" shared preferences, shows the stages in a horizontal list scrolled to that stage,
 * and keeps a per-stage timer running while the screen is visible. Those preferences are the
 * shared state: onCreate writes STAGE, FROM_MENU and STARTUP_WIZARD, and isStartupWizardPending
 * and isTutorialPending read them back for other screens. onResume clears the pause flags and
 * calls onReady, and onPause cancels the timer and may start the auto-advance thread.
 * finishTutorial clears the wizard flags and moves on to the devices or main screen.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.DevicesActivity;
import com.vellavio.singlecue.MainScreenActivity;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.CenterLayoutManager;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class TutorialGuideNewActivity extends MqttActivity {
    /**
     * Current tutorial step. The value 8 is treated as completion by onCreate, onReady and both
     * static pending checks.
     */
    int stage;
    boolean iotSupported;
    boolean paused;
    /**
     * Set by markStageFinished and cleared in onResume. While it is true, onPause skips starting
     * the auto-advance thread.
     */
    boolean stageFinished;
    SingleCue cue;
    boolean hintShown = false;
    RecyclerView tutorialList;
    SharedPreferences tutorialPrefs;
    private TutorialGuideAdapter adapter;
    private ImageButton helpButton;
    private boolean completionShown = false;
    /**
     * At most one timer is held: restartStageTimer cancels any previous one before creating a new
     * one, and cancelStageTimer cancels it and drops the reference.
     */
    private CountDownTimer stageTimer;
    private TextView completedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut_inter_guid_new);

        // Make sure the phone doesn't sleep on this screen
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TutorialDialogs.resetInstance();

        tutorialPrefs = getSharedPreferences("TUTORIAL", MODE_PRIVATE);
        // These flags are only ever set to true here; finishTutorial is where they are cleared.
        // commit() writes synchronously, so the values are stored before the screen continues.
        if (getIntent().hasExtra("FROM_MENU") && getIntent().getBooleanExtra("FROM_MENU", false)) {
            tutorialPrefs.edit().putBoolean("FROM_MENU", true).commit();
        }
        if (getIntent().hasExtra("STARTUP_WIZARD") && getIntent().getBooleanExtra("STARTUP_WIZARD", false)) {
            tutorialPrefs.edit().putBoolean("STARTUP_WIZARD", true).commit();
        }

        // If tutorial was suspended, use stage value from preferences, otherwise use the stage from the intent
        stage = getIntent().getIntExtra("STAGE", -1);
        // For example, an intent with STAGE 3 stores 3 in preferences. An intent without STAGE
        // gives the default -1, so the screen resumes from the stored value, or from 0 if nothing
        // was ever stored.
        if (stage == -1) {
            stage = tutorialPrefs.getInt("STAGE", 0);
        } else {
            tutorialPrefs.edit().putInt("STAGE", stage).commit();
        }

        completedText = (TextView) findViewById(R.id.completed_tv);
        completedText.setVisibility(View.INVISIBLE);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, completedText, Utils.boldFont);

        // Populate the title bar
        Utils.setupToolbar(this, getString(R.string.title_bar_tutorial));
        helpButton = (ImageButton) findViewById(R.id.hlp_btn);
        helpButton.setOnClickListener(new HelpClickListener(this));

        cue = Model.getInstance(this).getCurrentActiveSingleCue();
        iotSupported = cue.isSupportIot(this);
        tutorialList = (RecyclerView) findViewById(R.id.tutorial_rv);
        CenterLayoutManager layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tutorialList.setLayoutManager(layoutManager);
        adapter = new TutorialGuideAdapter(this);
        tutorialList.setAdapter(adapter);
        final int curStage = stage;
        adapter.notifyDataSetChanged();
        // At the final stage the completion text is shown and a ReloadRunnable is posted to the
        // main thread after 3000 ms. Every other stage keeps the text hidden.
        if (curStage == 8) {
            completedText.setVisibility(View.VISIBLE);
            new Handler(getMainLooper()).postDelayed(new ReloadRunnable(this), 3000);
        } else {
            completedText.setVisibility(View.INVISIBLE);
        }

        // Scrolls the list so that the item at adapter position `stage` comes into view.
        tutorialList.smoothScrollToPosition(stage);
        tutorialList.setOnScrollListener(new ScrollStateListener(this));

    }

    /**
     * Returns true only when the tutorial was started from the startup wizard and the stored stage
     * has not reached 8. With no stored stage, the default of 0 counts as pending.
     */
    public static boolean isStartupWizardPending(Context ctx)  {
        SharedPreferences prefs = ctx.getSharedPreferences("TUTORIAL", MODE_PRIVATE);
        boolean wizard = prefs.getBoolean("STARTUP_WIZARD", false);
        int stage = prefs.getInt("STAGE", 0);

        return wizard && stage != 8;
    }

    /**
     * Because the default is -1, a device that never stored a stage reports the tutorial as
     * pending. Only a stored stage of 8 returns false.
     */
    public static boolean isTutorialPending (Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("TUTORIAL", MODE_PRIVATE);
        int stage = prefs.getInt("STAGE", -1);
        return stage != 8;
    }

    final void startAutoAdvance() {
        new CancelDisplayNewThread(this).start();
    }

    final void cancelStageTimer() {
        if (stageTimer != null) {
            stageTimer.cancel();
            stageTimer = null;
        }
    }

    /**
     * Cancels any running timer first, so two countdowns never run for this screen at once, then
     * starts a fresh RefreshCountDownTimer.
     */
    final void restartStageTimer() {
        if (stageTimer != null) {
            stageTimer.cancel();
            stageTimer = null;
        }
        stageTimer = new RefreshCountDownTimer(this);
        stageTimer.start();
    }

    @Override
    protected void onPause() {
        paused = true;
        cancelStageTimer();
        // Auto-advance starts only when the current stage was not marked finished through
        // markStageFinished since the last resume.
        if (!stageFinished) {
            startAutoAdvance();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are cleared on every resume, so a finished mark suppresses auto-advance only
        // for the pause that immediately follows it.
        stageFinished = false;
        paused = false;
        onReady();
    }

    final void onReady() {
        if (stage == 8) {// Tutorial completed
            // completionShown limits the end-of-tutorial analytics event to once per activity
            // instance, even though onReady runs on every resume. The device display thread still
            // starts each time.
            if (!completionShown) {
                completionShown = true;
                SCAnalytics.getInstance(TutorialGuideNewActivity.this).trackEvent("tutorial_mobile_end");
            }
            new DisplayOnDeviceNewThread(TutorialGuideNewActivity.this).start();
        } else {
            restartStageTimer();
        }
    }

    static void showTutorialDialog(TutorialGuideNewActivity activity) {
        TutorialDialogs.getInstance().showHelpDialog(activity, new DismissListener(), new ReloadClickListener(activity));
    }

    /**
     * Always returns true; its only effect is setting stageFinished on the given activity.
     */
    static boolean markStageFinished(TutorialGuideNewActivity activity) {
        activity.stageFinished = true;
        return true;
    }

    static void finishTutorial(TutorialGuideNewActivity activity) {
        activity.startAutoAdvance();
        activity.tutorialPrefs.getBoolean("FROM_MENU", false);
        // The wizard flag is read before both flags are cleared, so the next screen still learns
        // whether this run came from the startup wizard.
        boolean startupWizard = activity.tutorialPrefs.getBoolean("STARTUP_WIZARD", false);
        activity.tutorialPrefs.edit().putBoolean("STARTUP_WIZARD", false).putBoolean("FROM_MENU", false).commit();
        // A null device collection or a count of zero both count as no devices. Likewise, a null
        // or empty activity list counts as having no activities.
        boolean hasDevices = Model.getInstance(activity).getDevices() != null
                && Model.getInstance(activity).getDevices().getCount() > 0;
        boolean hasActivities = true;
        if (Model.getInstance(activity).getActivities() == null || Model.getInstance(activity).getActivities().isEmpty()) {
            hasActivities = false;
        }

        // Continue to the devices screen until devices and activities are set up, otherwise to the main screen
        if (!hasDevices) {
            Intent intent = new Intent(activity, DevicesActivity.class);
            intent.putExtra("STARTUP_WIZARD", startupWizard);
            // With no devices, the task is cleared so the devices screen becomes the new root. The
            // no-activities branch below keeps the existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            activity.finish();
        } else if (!hasActivities) {
            Intent intent = new Intent(activity, DevicesActivity.class);
            intent.putExtra("STARTUP_WIZARD", startupWizard);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            activity.finish();
        } else {
            MainScreenActivity.startMainScreen(activity);
            activity.finish();
        }
    }

    static void displayTutorialLoader(TutorialGuideNewActivity activity) {
        Log.e("TUT", "displayTutorialLoader from Guid, stage: " + activity.stage);
        new DisplayOnDeviceFallbackThread(activity).start();
    }

    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable error) {
        super.onCommStatusChanged(state, error);
        // The state is handed to GuideConnectionRunnable posted on the main looper, so its work
        // runs on the UI thread whichever thread delivered the callback.
        new Handler(getMainLooper()).post(new GuideConnectionRunnable(this, state));

    }

    @Override
    public void onServiceConnected(final ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed here: it only shows a toast, so the user cannot leave the guide with
        // the back key.
        Toast.makeText(this, getString(R.string.tutorial_no_back_toast_msg), Toast.LENGTH_LONG).show();
    }
}
