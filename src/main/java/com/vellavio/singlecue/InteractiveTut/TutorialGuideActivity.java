/*
 * Shows one stage of a tutorial, numbered 0 to 5, with stage 5 as the completion screen. Each
 * stage highlights its label in blue and picks its progress and main images. The stage comes from
 * the STAGE extra or, when that is absent, from the TUTORIAL shared preferences, which also hold
 * the FROM_MENU and STARTUP_WIZARD flags. Next opens the positioning or video activity for the
 * stage, and back reopens this screen one stage lower. Stages 0 to 4 restart a GuideTimer on
 * resume, while stage 5 starts a DisplayOnDeviceThread and schedules a GuideFinishRunnable;
 * finishTutorial clears the wizard flags and routes to the device list or the main screen.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.DevicesActivity;
import com.vellavio.singlecue.MainScreenActivity;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class TutorialGuideActivity extends MqttActivity implements View.OnClickListener {
    private Button nextBtn;
    /**
     * Tutorial stage from 0 to 5; onCreate overwrites it, so the initial value only applies before
     * then.
     */
    int stage = 1;
    private TextView positioningTv;
    private TextView wakeUpTv;
    private TextView selectionTv;
    private TextView navigationTv;
    private TextView muteGestureTv;

    SingleCue singleCue3;
    /**
     * The TUTORIAL preferences, which keep STAGE, FROM_MENU and STARTUP_WIZARD between launches of
     * this screen.
     */
    SharedPreferences prefs;
    boolean supportsIot;

    private LinearLayout mainImageNextLayout;
    private ImageView progressIv;
    private TextView completeTv;

    private ImageView mainImageIv;
    private CountDownTimer timer;
    boolean paused;
    private ImageButton helpBtn;
    /**
     * Set when this screen navigates away itself, so onPause skips startStageTask; cleared on
     * resume.
     */
    private boolean leaving;

    /**
     * Makes sure the end analytics event is tracked at most once per instance, even if stage 5 is
     * resumed several times.
     */
    private boolean completionShown = false;

    /**
     * Called on each resume: the completion stage logs the end event once and starts a
     * DisplayOnDeviceThread, and any other stage gets a fresh GuideTimer.
     */
    final void onReady()
    {

        if (stage==5) {
            if (!completionShown) {
                completionShown = true;
                SCAnalytics.getInstance(this).trackEvent("tutorial_mobile_end");
            }

            new DisplayOnDeviceThread(this).start();
        } else {
            restartTimer();
        }
    }

    /**
     * Opens the help dialog and passes it a CancelDismissListener and a GuideFinishListener bound
     * to this activity.
     */
    static void showTutorialDialog(TutorialGuideActivity activity) {
        TutorialDialogs.getInstance().showHelpDialog(activity, new CancelDismissListener(), new GuideFinishListener(activity));
    }

    /**
     * Starts a CancelDisplayThread; it runs when the screen pauses without navigating itself, and
     * at the start of finishTutorial.
     */
    final void startStageTask() {


        new CancelDisplayThread(this).start();
    }

    final void stopTimer() {
        if (timer!= null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancels any running timer before starting a new GuideTimer, so repeated resumes or retries
     * leave only one countdown from here.
     */
    final void restartTimer()
    {
        if (timer!= null) {
            timer.cancel();
            timer = null;
        }
        timer = new GuideTimer(this);
        timer.start();
    }

    /**
     * Starts the current stage's timer again, as the connection-lost dialog's button does.
     */
    static void retryStage(TutorialGuideActivity activity) {
        activity.restartTimer();
    }

    /**
     * This method and confirmNavigateBack both bypass the stage-based override and run the
     * platform back handling directly.
     */
    static void navigateBack(TutorialGuideActivity activity) {
        activity.superOnBackPressed();
    }

    static void confirmNavigateBack(TutorialGuideActivity activity) {
        activity.superOnBackPressed();
    }

    // Leaves the tutorial and opens the next screen depending on the configured devices and activities
    static void finishTutorial(TutorialGuideActivity activity) {
        // Starts as true and is cleared only when the model's activities list is null or empty.
        boolean hasActivities = true;
        activity.startStageTask();
        activity.prefs.getBoolean("FROM_MENU", false);
        // STARTUP_WIZARD is read before both flags are cleared with a synchronous commit, so the
        // next screen gets the old value and later launches start with both flags false.
        boolean startupWizard = activity.prefs.getBoolean("STARTUP_WIZARD", false);
        activity.prefs.edit().putBoolean("STARTUP_WIZARD", false).putBoolean("FROM_MENU", false).commit();
        // A null device list counts as having no devices, and so does a count of 0.
        boolean hasDevices = Model.getInstance(activity).getDevices() != null
                && Model.getInstance(activity).getDevices().getCount() > 0;
        if (Model.getInstance(activity).getActivities() == null || Model.getInstance(activity).getActivities().isEmpty()) {
            hasActivities = false;
        }
        // With no devices, DevicesActivity opens in a new, cleared task; with devices but no
        // activities it opens on the current task; otherwise the main screen opens. For example, 2
        // devices and an empty activity list take the second branch.
        if (!hasDevices) {
            Intent a = new Intent(activity, DevicesActivity.class);
            a.putExtra("STARTUP_WIZARD", startupWizard);
            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(a);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            activity.finish();
        } else if (!hasActivities) {
            Intent a = new Intent(activity, DevicesActivity.class);
            a.putExtra("STARTUP_WIZARD", startupWizard);
            activity.startActivity(a);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            activity.finish();
        } else {
            MainScreenActivity.startMainScreen(activity);
            activity.finish();
        }
    }

    /**
     * Logs the current stage and starts a ConnectCheckThread.
     */
    static void displayTutorialLoader(TutorialGuideActivity activity) {
        Log.e("TUT", "displayTutorialLoader from Guid, stage: " + activity.stage);
        new ConnectCheckThread(activity).start();
    }

    /**
     * Handling is posted to the main looper, so GuideConnectionRunnable2 runs on the UI thread
     * whatever thread reported the change.
     */
    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable arg) {
        super.onCommStatusChanged(state, arg);

        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new GuideConnectionRunnable2(this,state));
    }

    @Override
    public void onBackPressed() {
        // Above stage 1, back reopens this screen one stage lower with CLEAR_TOP, so at stage 3 it
        // shows stage 2; stage 1 opens TutorialInterPosActivity at its stage 5. Only a stage below
        // 1, such as 0, reaches the exit branch.
        if (stage > 1) {
            leaving = true;
            Intent a = new Intent(this, TutorialGuideActivity.class);
            a.putExtra("STAGE",stage -1);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            finish();
        } else  if (stage ==1) {
            leaving = true;
            Intent a = new Intent(this, TutorialInterPosActivity.class);
            a.putExtra("STAGE",5);
            a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            finish();
        }  else {

            // During the startup wizard the user confirms the exit in a dialog; otherwise a
            // FinishTransitionTask runs after 500 ms.
            if (prefs.getBoolean("STARTUP_WIZARD", false)) {
                TutorialDialogs.showExitDialog(this, new GuideDelayedTransitionListener(this), new DismissOnClickListener());
            } else {
                Handler mainHandler = new Handler(getMainLooper());
                mainHandler.postDelayed(new FinishTransitionTask(this), 500);
            }
        }
    }

    //region onClick
    @Override
    public void onClick(View v) {
        // Set for every click, so the pause caused by the new screen does not start the stage
        // task.
        leaving = true;
        if (v == nextBtn) {
            // Stage 0 opens the positioning screen without a stage; every other stage passes its
            // number to the video screen.
            if (stage == 0) {

                Intent a = new Intent(this, TutorialInterPosActivity.class);
                startActivity(a);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            } else {
                Intent a = new Intent(this, TutorialInterVideoActivity.class);
                a.putExtra("STAGE", stage);
                startActivity(a);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut_inter_guid);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Resets the shared dialog holder each time this screen is created.
        TutorialDialogs.resetInstance();

        prefs = getSharedPreferences("TUTORIAL", MODE_PRIVATE);

        // The intent can only set these flags to true; finishTutorial is where both are cleared.
        if ((getIntent().hasExtra("FROM_MENU")) && (getIntent().getBooleanExtra("FROM_MENU", false))) {
            prefs.edit().putBoolean("FROM_MENU", true).commit();
        }

        if ((getIntent().hasExtra("STARTUP_WIZARD")) && (getIntent().getBooleanExtra("STARTUP_WIZARD", false))) {
            prefs.edit().putBoolean("STARTUP_WIZARD", true).commit();
        }

        // -1 marks a missing STAGE extra, in which case the saved stage is used, defaulting to 0;
        // otherwise the given stage is saved for the next launch.
        stage = getIntent().getIntExtra("STAGE", -1);

        if (stage == -1) {
            stage = prefs.getInt("STAGE", 0);
        } else {
            prefs.edit().putInt("STAGE", stage).commit();
        }

        //region Widgets
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.setupToolbar(this,getString(R.string.title_bar_tutorial));


        progressIv = (ImageView) findViewById(R.id.progress_iv);

        nextBtn = (Button) findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        positioningTv = (TextView) findViewById(R.id.tut_pos_tv);
        wakeUpTv = (TextView) findViewById(R.id.tut_wake_up_tv);
        selectionTv = (TextView) findViewById(R.id.tut_selection_tv);
        navigationTv = (TextView) findViewById(R.id.tut_navigation_tv);
        muteGestureTv = (TextView) findViewById(R.id.tut_mute_gesture_tv);
        mainImageIv = (ImageView) findViewById(R.id.main_image_iv);
        mainImageNextLayout = (LinearLayout) findViewById(R.id.main_image_next_ll);
        completeTv = (TextView) findViewById(R.id.tut_complete_tv);
        helpBtn = (ImageButton) findViewById(R.id.hlp_btn);
        //endregion

        helpBtn.setOnClickListener(new GuideTutorialClickListener(this));

        Utils.applyFontRecursive(this, positioningTv, Utils.boldFont);
        Utils.applyFontRecursive(this, wakeUpTv, Utils.boldFont);
        Utils.applyFontRecursive(this, selectionTv, Utils.boldFont);
        Utils.applyFontRecursive(this, navigationTv, Utils.boldFont);
        Utils.applyFontRecursive(this, muteGestureTv, Utils.boldFont);


        singleCue3 = Model.getInstance(this).getCurrentActiveSingleCue();
        supportsIot = singleCue3.isSupportIot(this);

        // All five labels are reset to white first, so only the current stage's label turns blue
        // below.
        positioningTv.setTextColor(Color.WHITE);
        wakeUpTv.setTextColor(Color.WHITE);
        selectionTv.setTextColor(Color.WHITE);
        navigationTv.setTextColor(Color.WHITE);
        muteGestureTv.setTextColor(Color.WHITE);

        // Stages 0 to 4 each highlight one label and pick progress_5_1 to progress_5_5; stage 5
        // hides the image and help button and shows the completion text. A stage outside 0 to 5
        // leaves the labels white and the layout unchanged.
        switch (stage) {
            case 0:
                positioningTv.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_1));
                mainImageIv.setVisibility(View.VISIBLE);
                mainImageIv.setImageDrawable(getResources().getDrawable(R.drawable.tut_positioning));
                mainImageNextLayout.setVisibility(View.VISIBLE);
                completeTv.setVisibility(View.INVISIBLE);
                helpBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                wakeUpTv.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_2));
                mainImageIv.setVisibility(View.VISIBLE);
                mainImageIv.setImageDrawable(getResources().getDrawable(R.drawable.tut_wake_up));
                mainImageNextLayout.setVisibility(View.VISIBLE);
                completeTv.setVisibility(View.INVISIBLE);
                helpBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                selectionTv.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_3));
                mainImageIv.setVisibility(View.VISIBLE);
                mainImageIv.setImageDrawable(getResources().getDrawable(R.drawable.tut_selection));
                mainImageNextLayout.setVisibility(View.VISIBLE);
                completeTv.setVisibility(View.INVISIBLE);
                helpBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                navigationTv.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_4));
                mainImageIv.setVisibility(View.VISIBLE);
                mainImageIv.setImageDrawable(getResources().getDrawable(R.drawable.tut_navigation));
                mainImageNextLayout.setVisibility(View.VISIBLE);
                completeTv.setVisibility(View.INVISIBLE);
                helpBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                muteGestureTv.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_5));
                mainImageIv.setVisibility(View.VISIBLE);
                mainImageIv.setImageDrawable(getResources().getDrawable(R.drawable.tut_mute));
                mainImageNextLayout.setVisibility(View.VISIBLE);
                completeTv.setVisibility(View.INVISIBLE);
                helpBtn.setVisibility(View.VISIBLE);
                break;
            case 5:
                progressIv.setImageDrawable(getResources().getDrawable(R.drawable.progress_5_6));
                mainImageIv.setVisibility(View.INVISIBLE);
                mainImageNextLayout.setVisibility(View.INVISIBLE);
                completeTv.setVisibility(View.VISIBLE);
                helpBtn.setVisibility(View.INVISIBLE);

                // befor finish
                Handler mainHandler = new Handler(getMainLooper());
                // Scheduled in onCreate, so it runs 3 seconds after the screen is created, not
                // after it resumes.
                mainHandler.postDelayed(new GuideFinishRunnable(this), 3000);
                break;

        }
    }



    @Override
    protected void onPause() {
        paused = true;

        // The timer is stopped on every pause; startStageTask runs only when the pause is not a
        // navigation this screen started.
        stopTimer();


        if (!leaving) {
            startStageTask();
        }

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // The flags are cleared after super.onResume and before onReady restarts the timer or
        // starts the device thread.
        leaving = false;
        paused = false;

        onReady();

    }


    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        super.onServiceConnected(arg0, arg1);
    }

    /**
     * Lets the static back helpers run the platform back handling without going through the
     * stage-based override above.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
