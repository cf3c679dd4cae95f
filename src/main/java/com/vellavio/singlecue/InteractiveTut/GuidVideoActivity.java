/*
 * Steps the user through numbered guide stages, from 1 up to the count TutorialAssets reports.
 * Each stage shows a title, a description, a progress image and either a looping raw video or a
 * still image. The next and back buttons and the system back key move the shared stage field and
 * redraw through showStage; leaving from stage 1 or finishing past the last stage sets finishing.
 * On resume the screen redraws and, unless opened from the menu, starts a GuideDisplayThread; on
 * pause it cancels the timer, dismisses the popup and, when not finishing, starts a
 * GuidConnectThread with false.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.MainScreenActivity;
import com.vellavio.singlecue.AlertDialogFragment;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.SCVideoView;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class GuidVideoActivity extends MqttActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener {
    /**
     * Current stage, counted from 1; onClick and onBackPressed keep it between 1 and maxStage.
     */
    private int stage;
    private Button backBtn;
    private Button nextBtn;
    private TextView descriptionTv;
    private TextView titleTv;

    private ImageView progressIv;
    private SCVideoView videoView;
    private ImageView imageView;

    private Uri videoUri;
    /**
     * Number of stages, read once in onCreate; on this stage the next button label changes to
     * done.
     */
    private int maxStage;
    /**
     * Set when the screen is left on purpose, by going back from stage 1 or finishing, so onPause
     * skips the false request; cleared on each resume.
     */
    private boolean finishing;

    SingleCue singleCue;
    boolean supportsIot;

    AlertDialog popupDialog;
    boolean paused;
    /**
     * Set from the FROM_MENU extra; when true no device threads or tasks start, and finishing goes
     * straight to the main screen.
     */
    boolean fromMenu;


    /**
     * Countdown owned by this activity; restartTimer and onReady cancel it and set it to null.
     */
    CountDownTimer timer;

    /**
     * Cancels and drops the running timer, if any; onPause calls this so the countdown stops while
     * the screen is hidden.
     */
    final void onReady() {

        if (timer!=null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Redraws every stage-dependent view; the callers here pass the stage field itself.
     */
    private void showStage(int mStage) {
        try {
            descriptionTv.setText(TutorialAssets.guideTextId(stage));
            titleTv.setText(TutorialAssets.guideTitleId(stage));

            progressIv.setImageDrawable(getResources().getDrawable(TutorialAssets.guideProgressId(mStage)));

            int rawId = TutorialAssets.howToRawId(mStage);
            int imageId = TutorialAssets.getDefaultCounter(mStage);

            // A positive raw id wins over the image, so a stage that has both shows only the
            // video; if neither id is positive, both views keep their previous visibility.
            if (rawId > 0) {
                imageView.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);


                // Builds an android.resource URI from the package name and raw id so the VideoView
                // can play the bundled clip; onPrepared then turns on looping.
                videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + rawId);
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();
                videoView.start();
            } else if (imageId > 0) {
                imageView.setImageDrawable(getResources().getDrawable(imageId));

                imageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.INVISIBLE);
            }

            // On the last stage the next button reads done, and pressing it then ends the guide in
            // onClick.
            if (stage == maxStage) {
                nextBtn.setText(R.string.tut_done_btn);
            } else {
                nextBtn.setText(R.string.next);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Shows the gesture popup once the device reports "OK"
    static void showGesturePopup(GuidVideoActivity activity, String status) {
        // The popup opens only on an "OK" status and only while popupDialog is null; it is not
        // cancelable, so the user leaves it through its continue button.
        if ("OK".equals(status) && activity.popupDialog == null) {
            try {
                AlertDialogFragment dialog = new AlertDialogFragment();
                dialog.setTitle(activity.getString(R.string.guide_pop_gesture_title));
                dialog.setCancelable(false);
                dialog.setMessage(activity.getString(R.string.guide_pop_gesture_text1) + "\n\n"
                        + activity.getString(R.string.guide_pop_gesture_text2));
                dialog.setPositiveButton(activity.getString(R.string.continue_text), new GuidVideoDialogListener(activity));
                dialog.setDialogCallback(new GuidDialogCallback(activity));
                dialog.show(activity.getSupportFragmentManager(), "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Skipped when opened from the menu; otherwise runs a GuidWaitGestureTask on the shared thread
     * pool, with on passed as its argument.
     */
    static void runGuideModeTask(GuidVideoActivity activity, boolean on) {
        if (!activity.fromMenu) {
            new GuidWaitGestureTask(activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, on);
        }
    }

    /**
     * Starts a GuidConnectThread with on; onClick passes true when the last stage is done, and
     * onPause passes false when leaving without finishing.
     */
    void startDeviceGuide(boolean on)
    {
        if (!fromMenu) {
            GuidConnectThread connectThread = new GuidConnectThread(this,on);
            connectThread.start();
        }

    }




    /**
     * Called from onResume: redraws the current stage, starts a GuideDisplayThread unless opened
     * from the menu, and after one second runs a GuidVideoRunnable on this thread's looper.
     */
    final void resumeGuide()
    {
        showStage(stage);
        if (!fromMenu) {
            Log.e("TUT","startGuideModeOnDeviceAsync from Guid, stage: "+stage);
            new GuideDisplayThread(this).start();
        }
        new Handler().postDelayed(new GuidVideoRunnable(this), 1000);
    }

    /**
     * Cancels any running timer before starting a new GuidVideoTimer, so each call leaves only one
     * countdown running.
     */
    static void restartTimer(GuidVideoActivity activity) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.timer = new GuidVideoTimer(activity);
        activity.timer.start();
    }

    /**
     * Handling is posted to the main looper, so GuidConnectionRunnable runs on the UI thread
     * whatever thread reported the change.
     */
    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable arg) {
        super.onCommStatusChanged(state, arg);

        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new GuidConnectionRunnable(this,state));
    }

    @Override
    public void onBackPressed() {
        // Back moves down one stage; only at stage 1 does it leave the screen, and it sets
        // finishing first so onPause skips the false request.
        if (stage > 1) {
            stage--;
            showStage(stage);
        } else {
            finishing = true;
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    //region onClick
    @Override
    public void onClick(View v) {
        if (v == nextBtn) {
            if (stage < maxStage) {
                stage++;
                showStage(stage);
            } else {
                // Past the last stage: finishing is set before navigating so the pause that
                // follows skips the false request, then true is sent unless opened from the menu.
                finishing = true;
                startDeviceGuide(true);

                if (fromMenu) {
                    MainScreenActivity.startMainScreen(this);
                    finish();
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                } else {
                    // Returns to the start screen in its done state; in this branch the forwarded
                    // FROM_MENU is false.
                    Intent startIntent = new Intent(this, GuideStartActivity.class);
                    startIntent.putExtra("IS_DONE", true);
                    startIntent.putExtra("FROM_MENU",fromMenu);
                    startActivity(startIntent);
                    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }

            }
        } else if (v == backBtn) {
            // Same logic as onBackPressed, so the on-screen back button and the system back key
            // behave alike.
            if (stage > 1) {
                stage--;
                showStage(stage);
            } else {
                finishing = true;
                super.onBackPressed();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }
    //endregion

    @Override
    public void onCompletion(MediaPlayer arg0) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid_video);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent startIntent = this.getIntent();

        fromMenu = startIntent.getBooleanExtra("FROM_MENU",false);

        // The guide starts at stage 1 on each creation; no saved stage is restored here.
        this.stage = 1;
        this.maxStage = TutorialAssets.getProgressCount();


        //region Widgets
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);
        videoView = (SCVideoView) findViewById(R.id.video_view);

        imageView = (ImageView) findViewById(R.id.image_view);

        imageView.setVisibility(View.INVISIBLE);


        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        descriptionTv = (TextView) findViewById(R.id.text1_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        progressIv = (ImageView) findViewById(R.id.progress_iv);
        backBtn = (Button) findViewById(R.id.back_btn);
        nextBtn = (Button) findViewById(R.id.next_btn);
        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        //endregion

        singleCue = Model.getInstance(this).getCurrentActiveSingleCue();
        supportsIot = singleCue.isSupportIot(this);
        popupDialog = null;
    }



    @Override
    protected void onPause() {
        // The timer is cancelled before any device request is started for the pause.
        paused = true;
        onReady();
        if (!finishing) {
            startDeviceGuide(false);
        }

        // Dismisses the popup and sets it to null, so the null check in showGesturePopup lets a
        // later status open a fresh one.
        if (popupDialog!=null) {
            popupDialog.dismiss();
            popupDialog=null;

        }

        super.onPause();
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        // Looping is set each time a clip is prepared, so every stage's clip repeats until the
        // stage changes.
        arg0.setLooping(true);
    }

    @Override
    protected void onResume() {
        // Both flags are reset before the guide resumes, so a later pause that is not a deliberate
        // exit sends the false request again.
        paused = false;
        finishing = false;
        super.onResume();
        resumeGuide();

    }


    @Override
    public void onServiceConnected(ComponentName arg0, IBinder arg1) {
        super.onServiceConnected(arg0, arg1);
    }
}
