/*
 * Launch screen that routes the user to the next activity after a short wait. An EXIT extra
 * finishes it and ends the process. A notification click is logged as an analytics event before
 * the normal start. On tablets a TabletErrorRunnable is posted after 500 ms. On other devices the
 * version label is shown outside production and a SplashStartRunnable is posted after 500 ms.
 * startStartupCheck runs the force-update check, and openNextScreen logs the launch and opens the
 * next screen.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vellavio.singlecue.InteractiveTut.TutorialGuideNewActivity;
import com.vellavio.singlecue.Utils.ForceUpdateHandler;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ServerClient;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.config.ServerConfig;
import com.vellavio.singlecue.model.Model;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends MqttActivity {
    /**
     * Read from the DELAY_MILLIS extra, 2000 when absent; the networks screen passes 0.
     */
    int delayMillis;

    /**
     * The start time is taken just before startUpdateCheck() and handed to the callback with the activity.
     */
    static void startStartupCheck(SplashActivity activity) {
        ForceUpdateHandler startupChecker = new ForceUpdateHandler(activity, new ServerClient(activity));
        long startTime = System.currentTimeMillis();
        startupChecker.startUpdateCheck(new VersionCheckCallback(activity, startTime));
    }

    static void openNextScreen(SplashActivity activity) {
        // A launch event tagged with origin splash is logged before any routing choice.
        Map<String, Object> attr = new HashMap<>();
        attr.put("origin", "splash");
        SCAnalytics.getInstance(activity).trackEvent("singlecue_app_launched", attr);
        Intent nextIntent;
        // With a configured unit, an update in progress wins over a pending startup wizard, which
        // wins over the main screen. With no configured unit, the flow goes to CongratsActivity.
        if (Model.getInstance(activity).isThereConfiguredSC()) {
            if (SingleCueUpdatingActivity.isUpdating(activity)) {
                nextIntent = new Intent(activity, SingleCueUpdatingActivity.class);
            } else if (TutorialGuideNewActivity.isStartupWizardPending(activity)) {
                nextIntent = new Intent(activity, TutorialGuideNewActivity.class);
            } else {
                nextIntent = new Intent(activity, MainScreenActivity.class);
            }
        } else {
            nextIntent = new Intent(activity, CongratsActivity.class);
        }
        activity.startActivity(nextIntent);
        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        // Finishing removes the splash from the back stack, so back from the next screen does not
        // return here.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("SC", "****************** " + Utils.getAppVersion(this) + "  ******************");
        if (getIntent().getBooleanExtra("EXIT", false)) {
            // finish is called first, then System.exit(0) ends the whole process at once.
            finish();
            System.exit(0);
        } else {
            // A notification launch uses the action notif_click; the msg extra, if present, is
            // logged and tracked as the event text.
            if ("notif_click".equals(getIntent().getAction())) {
                String msg = "";
                if (getIntent().hasExtra("msg")) {
                    msg = getIntent().getStringExtra("msg");
                }
                Log.e("SPLASH", "notif click - " + msg);
                Map<String, Object> attr = new HashMap<>();
                attr.put("text", msg);
                SCAnalytics.getInstance(this).trackEvent("push_notification_open", attr);
            }
            delayMillis = getIntent().getIntExtra("DELAY_MILLIS", 2000);
            setContentView(R.layout.activity_splash);
            if (Utils.isTablet(this)) {
                new Handler(getMainLooper()).postDelayed(new TabletErrorRunnable(this), 500);
            } else {
                TextView qaVersionTextView = (TextView) findViewById(R.id.qa_ver_tv);
                // The label is always set but only made visible on non-production configurations.
                qaVersionTextView.setText(ServerConfig.getVersionLabel(this));

                if (ServerConfig.isProduction(this)) {
                    qaVersionTextView.setVisibility(View.GONE);
                } else {
                    qaVersionTextView.setVisibility(View.VISIBLE);
                }

                // The 500 ms post runs on the main looper, after the layout has been set.
                new Handler(getMainLooper()).postDelayed(new SplashStartRunnable(this), 500);
            }
        }
    }
}
