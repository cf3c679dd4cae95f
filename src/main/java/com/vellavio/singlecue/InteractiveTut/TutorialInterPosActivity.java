/*
 * Steps the user through the tutorial's positioning screens one stage at a time, then hands over
 * to the guide screen. The stage starts from the intent's STAGE extra, defaulting to 1. The next
 * button increments it, back decrements it, and showStage swaps the illustration, text and
 * progress image from TutorialAssets for that stage. Reaching stage 7 launches
 * TutorialGuideNewActivity at stage 1. While the screen is visible a ConnectionPollTimer runs;
 * onPause cancels it and starts a PosDisplayThread.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class TutorialInterPosActivity extends MqttActivity implements View.OnClickListener {
    SingleCue cue;
    boolean iotSupported;
    /**
     * Stages shown on screen run from 1 to 6. The value 7 is never kept, because showStage resets
     * it to 6 when it hands off.
     */
    private int stage = 1;
    private Button nextButton;
    private ImageView illustration;
    private TextView titleText;
    private TextView descriptionText;
    private ImageView progressImage;
    private ImageButton helpButton;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tut_inter_positioning);

        // Make sure the phone doesn't sleep on this screen
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        TutorialDialogs.resetInstance();

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);

        stage = getIntent().getIntExtra("STAGE", 1);
        cue = Model.getInstance(this).getCurrentActiveSingleCue();
        iotSupported = cue.isSupportIot(this);
        nextButton = (Button) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
        illustration = (ImageView) findViewById(R.id.illustration_iv);
        progressImage = (ImageView) findViewById(R.id.progress_iv);
        titleText = (TextView) findViewById(R.id.pos_title_tv);
        Utils.applyFontRecursive(this, titleText, Utils.boldFont);
        descriptionText = (TextView) findViewById(R.id.text_tv);
        findViewById(R.id.text_ll);

        showStage(stage);

        helpButton = (ImageButton) findViewById(R.id.hlp_btn);
        helpButton.setOnClickListener(new HelpClickListener2(this));

    }

    static void showTutorialDialog(TutorialInterPosActivity activity) {
        TutorialDialogs.getInstance().showHelpDialog(activity, new SkipDismissListener(), new DismissDialogListener());
    }

    /**
     * Sends the position request through SendCommandTask on the thread-pool executor, so it can
     * run alongside other AsyncTasks instead of queueing behind them on the default serial
     * executor.
     */
    static void sendPositionRequest(TutorialInterPosActivity activity) {
        new SendCommandTask(activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{TutorialAssets.positionRequest()});
    }

    @Override
    protected void onPause() {
        // The timer is cancelled but its reference is kept; onResume discards the leftover
        // reference before creating a new timer.
        if(timer != null) {
            timer.cancel();
        }
        new PosDisplayThread(this).start();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restart the countdown timer
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new ConnectionPollTimer(this);
        timer.start();
    }

    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable error) {
        super.onCommStatusChanged(state, error);
    }

    @Override
    public void onServiceConnected(final ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
    }

    @Override
    public void onBackPressed() {
        // On stage 1, back leaves the screen with the slide animation. On later stages it steps
        // back one stage, so stage 4 shows stage 3.
        if (stage == 1) {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            stage = stage - 1;
            showStage(stage);
        }
    }

    @Override
    public void onClick(View v) {
        // Each press advances one stage. Pressing next on stage 6 reaches 7, which triggers the
        // handoff in showStage.
        if (v == nextButton) {
            stage = stage + 1;
            showStage(stage);
        }
    }

    private void showStage(int stage) {
        // This screen is not finished and stays in the back stack. Pulling the field back to 6
        // means later next or back presses work from the last valid stage, whose views are still
        // on screen.
        if (stage == 7) {
            this.stage = 6;
            Intent startActivity = new Intent(this, TutorialGuideNewActivity.class);
            startActivity.putExtra("STAGE", 1);
            startActivity(startActivity);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {

            // Here the stage is within 1 to 6, and TutorialAssets maps it to the drawable and
            // string resources for that step.
            illustration.setImageDrawable(getResources().getDrawable(TutorialAssets.guideImageId(stage)));
            descriptionText.setText(TutorialAssets.posTextId(stage));
            progressImage.setImageDrawable(getResources().getDrawable(TutorialAssets.progressSmallId(stage)));
        }
    }
}
