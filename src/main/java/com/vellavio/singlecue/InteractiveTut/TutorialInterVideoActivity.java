/*
 * Plays a two-clip video for one tutorial stage (an intro, then a looping clip) while guiding the
 * user through three steps shown by progress icons and captions. startVideo begins step 1; each
 * showStep starts a SendStageThread for the step, starts a per-step timeout timer and posts
 * playback. Device answers arrive through onGestureResult: "OK" marks the step done and moves on,
 * the third "OK" plays a "well done" animation and posts NextStageRunnable, and "no_gesture" opens
 * the help dialog. With IoT support, playback waits for a Connected status; onPause stops timers
 * and saves progress, and finishTutorial picks the next screen from TUTORIAL preference flags.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.DevicesActivity;
import com.vellavio.singlecue.MainScreenActivity;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.OnPositionListener;
import com.vellavio.singlecue.components.SCVideoView;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class TutorialInterVideoActivity extends MqttActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, OnPositionListener
{
    SCVideoView videoView;
    /**
     * Set once the tutorial ends; onPause then skips closing dialogs, cancelling the timer and
     * saving progress.
     */
    boolean finished;
    /**
     * Set after the third step succeeds; later video position callbacks are then ignored.
     */
    boolean done;
    /**
     * Replaced on every showStep; onReady, onGestureResult and restartCountdown use it, so they
     * expect showStep to have run at least once.
     */
    CountDownTimer timeoutTimer;
    /**
     * Stage number from the STAGE intent extra, default 1; it picks the title, texts, videos and
     * timings.
     */
    int stage;
    /**
     * Current step, 1 to 3; startVideo resets it to 1 and each non-final "OK" increments it.
     */
    int step;
    /**
     * Keeps startVideo to one run per resume; onPause clears it.
     */
    private boolean started;
    private boolean supportsIot;
    SingleCue activeCue;
    /**
     * Raw resource URI of the intro clip; onCompletion and onPrepared compare the view's URI to
     * these fields with ==.
     */
    Uri introVideoUri;
    private Uri loopVideoUri;
    LinearLayout panel1Layout;
    LinearLayout panel2Layout;
    LinearLayout panel3Layout;
    AlphaAnimation fadeAnimation;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private TextView progress1Text;
    private TextView progress2Text;
    private TextView progress3Text;
    TextView progressText;
    private ImageButton helpButton;
    private TextView titleView;
    LinearLayout progressLayout;
    private ImageView progress1Image;
    private ImageView progress2Image;
    private ImageView progress3Image;
    /**
     * Created in onResume and released and nulled in onPause; playBeep checks for null.
     */
    private MediaPlayer beepPlayer;

    public void onBackPressed() {
        super.onBackPressed();
        // Slide-out transition applied after the default back handling finishes the activity.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // Only the end of the intro switches clips; the loop clip is set to loop in onPrepared, so
        // it does not complete.
        if (videoView.getUri() == introVideoUri) {
            videoView.setVideoURI(loopVideoUri);
            // Position markers are reset so the timings apply again from the start of the loop
            // clip.
            videoView.resetPositions();
            videoView.start();
        }
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tut_inter_video);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keeping the screen awake during
        // the video.
        getWindow().addFlags(128);
        stage = getIntent().getIntExtra("STAGE", 1);
        TutorialDialogs.resetInstance();
        this.titleView = (TextView)findViewById(R.id.title_tv);
        this.titleView.setText(TutorialAssets.videoTitleId(stage));
        Utils.applyFontRecursive(this, this.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, this.titleView, Utils.titleFont);
        videoView = (SCVideoView)findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        int[] timings = TutorialAssets.timingsFor(stage);
        // The stage's timings become position boundaries, and this activity receives
        // onPositionReached for each one.
        videoView.setBoundaries(timings, this);
        panel1Layout = (LinearLayout)this.findViewById(R.id.panel1_ll);
        panel2Layout = (LinearLayout)this.findViewById(R.id.panel2_ll);
        panel3Layout = (LinearLayout)this.findViewById(R.id.panel3_ll);
        // Visibility 4 is View.INVISIBLE, so the panels keep their layout space until they are
        // revealed.
        panel1Layout.setVisibility(4);
        panel2Layout.setVisibility(4);
        panel3Layout.setVisibility(4);
        text1View = (TextView)findViewById(R.id.text1_tv);
        text2View = (TextView)findViewById(R.id.text2_tv);
        text3View = (TextView)findViewById(R.id.text3_tv);
        text1View.setText(TutorialAssets.videoTextId(stage, 1));
        text2View.setText(TutorialAssets.videoTextId(stage, 2));
        text3View.setText(TutorialAssets.videoTextId(stage, 3));
        progress1Image = (ImageView)findViewById(R.id.prog_1_iv);
        progress2Image = (ImageView)findViewById(R.id.prog_2_iv);
        progress3Image = (ImageView)findViewById(R.id.prog_3_iv);
        progress1Text = (TextView)findViewById(R.id.prog_1_tv);
        progress2Text = (TextView)findViewById(R.id.prog_2_tv);
        progress3Text = (TextView)findViewById(R.id.prog_3_tv);
        progressText = (TextView)findViewById(R.id.progress_text_tv);
        progressLayout = (LinearLayout)findViewById(R.id.prog_layout_ll);
        int stage = this.stage;
        introVideoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + TutorialAssets.videoRawId(stage, 1));
        loopVideoUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + this.getPackageName() + "/" + TutorialAssets.videoRawId(stage, 2));
        // The intro is set here as well as in startVideo, so the view has content before playback
        // is allowed.
        videoView.setVideoURI(introVideoUri);
        videoView.requestFocus();
        activeCue = Model.getInstance(this).getCurrentActiveSingleCue();
        // Decides whether playback must wait for a Connected status.
        supportsIot = activeCue.isSupportIot(this);
        helpButton = (ImageButton)findViewById(R.id.hlp_btn);
        helpButton.setOnClickListener(new StartVideoClickListener(this));
        done = false;
    }

    protected void onPause() {
        // started is cleared even when finished, so a later resume can play again.
        try {
            started = false;
            if (!finished) {
                TutorialDialogs.getInstance().closeHelpDialog();
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                saveProgress();
            }

            // Any exception here, including a null beepPlayer, is printed, and super.onPause still
            // runs.
            beepPlayer.release();
            beepPlayer = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPause();
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        if (videoView.getUri() == loopVideoUri) {
            // Only the loop clip repeats; the intro must complete to trigger the switch.
            mediaPlayer.setLooping(true);
        }
    }

    protected void onResume() {
        Log.e("TUT", "onResume");
        super.onResume();
        // A fresh beep player each resume, matching the release in onPause.
        beepPlayer = MediaPlayer.create(this, R.raw.beep);
        // Without IoT the video starts at once; with IoT it starts here only if already connected,
        // otherwise onCommStatusChanged starts it.
        if (!supportsIot) {
            startVideo();
        } else if (commStatus == ConnectionState.Connected) {
            startVideo();
        }
    }

    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        super.onServiceConnected(componentName, iBinder);
    }

    @Override
    public final void onCommStatusChanged(ConnectionState commStatus, Throwable throwable) {
        super.onCommStatusChanged(commStatus, throwable);
        // On reconnect, VideoUpdateRunnable is posted after 500 ms on a Handler bound to the
        // calling thread's Looper.
        if (supportsIot && commStatus == ConnectionState.Connected) {
            new Handler().postDelayed(new VideoUpdateRunnable(this), 500);
        }
    }

    @Override
    public final boolean onPositionReached(int step) {
        // After the final step no further panel animations are shown; false is always returned.
        if (!done) {
            this.runOnUiThread(new ShowViewAnimRunnable(this, step));
        }

        return false;
    }

    final void onReady() {
        Log.e("TUT", "showHelp");
        // The step timeout is cancelled so it cannot fire while the help dialog is open.
        timeoutTimer.cancel();
        TutorialDialogs.getInstance().showHelpDialog(this, new VideoExitDialogListener(this), new VideoMoveOnListener(this));
    }

    private void animateProgressBar(ImageView imageView) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        // Two-second progress animation stepped by StepInterpolator.
        animation.setDuration(2000);
        animation.setInterpolator(new StepInterpolator());
        imageView.startAnimation(animation);
    }

    private void startStepThread(boolean done, int stage) {
        // The stage argument receives a step number from showStep, or 0 with done true when the
        // tutorial completes.
        new SendStageThread(this, false, done, stage).start();
    }

    final void startVideo() {
        // Repeated calls (resume, reconnect) do nothing until onPause clears started.
        if (!started) {
            started = true;
            finished = false;
            videoView.setVideoURI(introVideoUri);
            videoView.requestFocus();
            videoView.start();
            // Assigns step 1 and shows it in one expression.
            showStep(step = 1);
        }
    }

    void showStep(int step)
    {
        // Sends the step before the screen updates; a step outside 1 to 3 still sends and starts a
        // timer but changes no icons.
        startStepThread(false, step);
        progressText.setText(TutorialAssets.progressTextId(stage, step));
        if (step == 1) {
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_prog_inv));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            animateProgressBar(progress1Image);
            progress1Text.setVisibility(View.VISIBLE);
            progress2Text.setVisibility(View.VISIBLE);
            progress3Text.setVisibility(View.VISIBLE);
            progress1Text.setTextColor(Color.WHITE);
            progress2Text.setTextColor(Color.GRAY);
            progress3Text.setTextColor(Color.GRAY);
        }
        else if (step == 2) {
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_prog_inv));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            animateProgressBar(progress2Image);
            // Labels of finished steps are hidden, so their colors are not set again.
            progress1Text.setVisibility(View.INVISIBLE);
            progress2Text.setVisibility(View.VISIBLE);
            progress3Text.setVisibility(View.VISIBLE);
            progress2Text.setTextColor(Color.WHITE);
            progress3Text.setTextColor(Color.GRAY);
        } else if (step == 3) {
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_prog_inv));
            animateProgressBar(progress3Image);
            progress1Text.setVisibility(View.INVISIBLE);
            progress2Text.setVisibility(View.INVISIBLE);
            progress3Text.setVisibility(View.VISIBLE);
            progress3Text.setTextColor(Color.WHITE);
        }
        // Step 1 gets 35000 ms, steps 2 and 3 get 20000 ms.
        int duration = step == 1 ? 35000 : 20000;
        // The old timer is not cancelled here; the OK path cancels it before calling showStep.
        timeoutTimer = new InterVideoTimer(this, duration);
        timeoutTimer.start();
        // Playback for the step is posted 500 ms later through InterVideoPlayRunnable.
        new Handler().postDelayed(new InterVideoPlayRunnable(this, step), 500);
    }

    final void saveProgress() {
        try {
            // Progress is saved by starting CancelDisplayThread2; a failure to start is only
            // printed.
            new CancelDisplayThread2(this).start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void markStepDone(int step)
    {
        // Each branch stops the given step's pulse, marks it and earlier steps done, and hides
        // their labels.
        if (step == 1) {
            progress1Image.clearAnimation();
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            progress1Text.setVisibility(View.INVISIBLE);
            progress2Text.setVisibility(View.VISIBLE);
            progress3Text.setVisibility(View.VISIBLE);
            progress2Text.setTextColor(Color.GRAY);
            progress3Text.setTextColor(Color.GRAY);
        } else if (step == 2) {
            progress2Image.clearAnimation();
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_next));
            progress1Text.setVisibility(View.INVISIBLE);
            progress2Text.setVisibility(View.INVISIBLE);
            progress3Text.setVisibility(View.VISIBLE);
            progress3Text.setTextColor(Color.GRAY);
        } else if (step == 3) {
            progress3Image.clearAnimation();
            progress1Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress2Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress3Image.setImageDrawable(getResources().getDrawable(R.drawable.circle_done));
            progress1Text.setVisibility(View.INVISIBLE);
            progress2Text.setVisibility(View.INVISIBLE);
            progress3Text.setVisibility(View.INVISIBLE);
        }
    }

    final void playBeep() {
        if (beepPlayer != null) {
            // Skipped while paused, when the player has been released.
            beepPlayer.start();
        }
    }

    /**
     * Static entry points let helper classes reach this activity's package-private logic.
     */
    static void requestShowStep(TutorialInterVideoActivity activity, int step) {
        activity.showStep(step);
    }

    // Handles the device's answer for the current step: "OK" advances, "no_gesture" shows help
    static void onGestureResult(TutorialInterVideoActivity activity, int step, String result) {
        // The final step is checked first, so a third "OK" never reaches the plain advance branch.
        if (step == 3 && "OK".equals(result)) {
            // Sends the completed flag with step 0, then sets finished so a following onPause
            // skips cleanup.
            activity.startStepThread(true, 0);
            activity.finished = true;
            activity.timeoutTimer.cancel();
            TutorialDialogs.getInstance().closeHelpDialog();
            activity.playBeep();
            activity.markStepDone(step);
            activity.done = true;
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int heightPixels = metrics.heightPixels;
            Log.e("XXX", "heightPixels: " + heightPixels);
            activity.progressText.setText(R.string.tutorial_guid_well_done);
            // Moves the layout up by half the screen minus half its height; e.g. 1920 px screen
            // and 200 px layout give (960 - 100) * -1 = -860 px.
            Animation moveAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F,
                    (heightPixels / 2 - activity.progressLayout.getHeight() / 2) * -1);
            moveAnimation.setDuration(1000L);
            moveAnimation.setFillAfter(true);
            activity.progressLayout.startAnimation(moveAnimation);
            AlphaAnimation hideAnimation = new AlphaAnimation(1.0F, 0.0F);
            hideAnimation.setDuration(1000L);
            hideAnimation.setFillAfter(true);
            // Only panels that are showing fade out, and fill-after keeps them transparent.
            if (activity.panel1Layout.getVisibility() == View.VISIBLE) {
                activity.panel1Layout.startAnimation(hideAnimation);
            }
            if (activity.panel2Layout.getVisibility() == View.VISIBLE) {
                activity.panel2Layout.startAnimation(hideAnimation);
            }
            if (activity.panel3Layout.getVisibility() == View.VISIBLE) {
                activity.panel3Layout.startAnimation(hideAnimation);
            }
            // The 3 s delay lets the 1 s animations complete before NextStageRunnable runs.
            new Handler().postDelayed(new NextStageRunnable(activity), 3000L);
        } else if ("OK".equals(result)) {
            activity.timeoutTimer.cancel();
            TutorialDialogs.getInstance().closeHelpDialog();
            activity.playBeep();
            activity.markStepDone(step);
            // Steps 1 and 2 advance; showStep starts a fresh timer for the next step.
            activity.step++;
            activity.showStep(activity.step);
        } else if ("no_gesture".equals(result)) {
            // Any other result string is ignored.
            activity.onReady();
        }
    }

    /**
     * Arguments reach InterVideoGestureTask as strings in this order: first, second, step.
     */
    static void sendResult(TutorialInterVideoActivity activity, int step, String first, String second) {
        new InterVideoGestureTask(activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{first, second, String.valueOf(step)});
    }

    /**
     * Like sendResult, but the flag follows as a fourth string, "true" or "false".
     */
    static void sendResultWithFlag(TutorialInterVideoActivity activity, int step, String first, String second, boolean flag) {
        new InterVideoGestureTask(activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{first, second, String.valueOf(step), String.valueOf(flag)});
    }

    static void scheduleMainThreadRunnable(TutorialInterVideoActivity activity) {
        // Bound to the main looper, so this works from background threads; VideoStartRunnable runs
        // 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new VideoStartRunnable(activity), 500L);
    }

    /**
     * Runs the current step's timeout again from its full length; the step itself is not resent.
     */
    static void restartCountdown(TutorialInterVideoActivity activity) {
        activity.timeoutTimer.start();
    }

    /**
     * Moving on counts the current step as done, as an "OK" from the device would.
     */
    static void onMoveOnClicked(TutorialInterVideoActivity activity) {
        onGestureResult(activity, activity.step, "OK");
    }

    static void requestConfirmDialog(TutorialInterVideoActivity activity) {
        // Exit confirmation uses InterVideoDismissListener and VideoDialogListener for its two
        // buttons.
        TutorialDialogs.getInstance().showExitDialog(activity, new InterVideoDismissListener(activity), new VideoDialogListener(activity));
    }

    // Leaves the tutorial, returning to the main screen or continuing the startup wizard
    static void finishTutorial(TutorialInterVideoActivity activity) {
        // Set first so the onPause that follows finish() does not save progress a second time.
        activity.finished = true;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("TUTORIAL", 0);
        boolean fromMenu = sharedPreferences.getBoolean("FROM_MENU", false);
        boolean startupWizard = sharedPreferences.getBoolean("STARTUP_WIZARD", false);
        // Both flags are cleared with a synchronous commit before navigation, so a later tutorial
        // entry starts without them.
        sharedPreferences.edit().putBoolean("STARTUP_WIZARD", false).putBoolean("FROM_MENU", false).commit();
        activity.saveProgress();
        // FROM_MENU wins when both flags are set; with neither flag the activity stays open after
        // saving progress.
        if (fromMenu) {
            MainScreenActivity.startMainScreen(activity);
            activity.finish();
        } else if (startupWizard) {
            Intent intent = new Intent(activity, DevicesActivity.class);
            intent.putExtra("STARTUP_WIZARD", true);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so the devices
            // screen starts with a cleared back stack.
            intent.setFlags(268468224);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            activity.finish();
        }
    }
}
