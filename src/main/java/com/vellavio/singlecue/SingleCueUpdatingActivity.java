/*
 * Shows a waiting screen while the unit updates, and tracks the update in the "UPDATING" shared
 * preferences. That file holds an IS_UPDATING flag, which other screens set through saveIsUpdating
 * before launching this one, and a TIME start stamp written by onReady. onCreate resolves which
 * unit is updating, records its version, starts the rotating icon and stamps the start time. The
 * poll timer runs from onResume to onPause. Connection status changes post runnables to the main
 * looper. proceedToNextScreen clears the flag and routes onward, and isUpdateTimedOut measures the
 * time elapsed against the stored start stamp.
 */
package com.vellavio.singlecue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellavio.singlecue.InteractiveTut.TutorialGuideNewActivity;
import com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

public class SingleCueUpdatingActivity extends MqttActivity {
	private ImageView updateIcon;
	private CountDownTimer timeoutTimer;
	SingleCue currentSingleCue;
	/**
	 * The version the unit reported when this screen was created.
	 */
	String origVersion;
	/**
	 * True between onPause and onResume; while set, a Connected status does not post the check
	 * runnable.
	 */
	boolean paused = false;

	final void onReady() {
		// remember when the update started
		SharedPreferences mockUpdSettings = getSharedPreferences("UPDATING", Context.MODE_PRIVATE);
		// onReady runs in every onCreate, so recreating the activity restarts the two-minute
		// window. commit writes synchronously, so a following isUpdateTimedOut reads the new
		// value.
		mockUpdSettings.edit().putLong("TIME", System.currentTimeMillis()).commit();
	}
	/**
	 * Uses the application context, so any Context can set the flag. It shares the "UPDATING" file
	 * with the start time but uses the separate IS_UPDATING key.
	 */
	public static void saveIsUpdating(Context context, boolean isUpdating) {
        Log.e("UPDATING", "saveIsUpdating: " + isUpdating);
        Thread.dumpStack();
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences("UPDATING", Context.MODE_PRIVATE);
		sp.edit().putBoolean("IS_UPDATING", isUpdating).commit();
	}

	static void startUpdateCheckTask(SingleCueUpdatingActivity activity) {
		// FetchDeviceInfoTask runs on the thread pool executor, not the default serial one.
		new FetchDeviceInfoTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Returns false when the flag was never written.
	 */
	public static boolean isUpdating(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences("UPDATING", Context.MODE_PRIVATE);
		return sp.getBoolean("IS_UPDATING", false);
	}

    String updateVersion;

	final void cancelTimer() {
        if (timeoutTimer != null)
            timeoutTimer.cancel();
    }
    
    /**
     * Any earlier timer is cancelled first, so repeated onResume calls never leave two
     * UpdatingPollTimer instances from this method running.
     */
    final void startTimer() {
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
		timeoutTimer = new UpdatingPollTimer(this);
		timeoutTimer.start();
    }

	/**
	 * Clears the flag first, so isUpdating returns false afterwards. It then routes in the same
	 * order as the name screen minus the update branch, and never calls finish itself.
	 */
	static void proceedToNextScreen(SingleCueUpdatingActivity activity) {
		saveIsUpdating(activity, false);

		Model theModel = Model.getInstance(activity);
		boolean listEmpty = ((theModel.getDevices() == null) || (theModel.getDevices().getCount() <= 0));
		boolean activityListEmpty = ((theModel.getActivities() == null) || (theModel.getActivities().isEmpty()));
		Intent intent;

		if (TutorialGuideNewActivity.isTutorialPending(activity)) {
			intent = new Intent(activity, TutorialInterStartActivity.class);
			intent.putExtra("STARTUP_WIZARD", true);
			intent.putExtra("STAGE", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}
		else if (listEmpty) {
			intent = new Intent(activity, DevicesActivity.class);
			intent.putExtra("STARTUP_WIZARD", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}
		else if (activityListEmpty) {
			intent = new Intent(activity, DevicesActivity.class);
			intent.putExtra("STARTUP_WIZARD", true);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		}
		else {
			MainScreenActivity.startMainScreen(activity);
		}
	}

	// true when more than two minutes have passed since the update started
	static boolean isUpdateTimedOut(SingleCueUpdatingActivity activity) {
		// Example: a start of 1,000,000 ms with a current time of 1,120,001 gives 120,001 >
		// 120,000, which is true. A missing TIME reads as 0, so it also counts as timed out.
		long startTime = activity.getSharedPreferences("UPDATING", Context.MODE_PRIVATE).getLong("TIME", 0L);
		return System.currentTimeMillis() - startTime > 120000L;
	}

	static void showConnectionLostDialog(SingleCueUpdatingActivity activity) {
		// Any exception while building or showing the dialog is printed and the dialog is skipped.
		try {
			AlertDialogFragment dialog = new AlertDialogFragment();
			dialog.setTitle(activity.getString(R.string.updating_connection_lost_msg_title));
			dialog.setMessage(activity.getString(R.string.updating_connection_lost_msg_body));
			dialog.setCancelable(false);
			dialog.setPositiveButton(activity.getString(R.string.main_reconnect_btn), new OpenHotSpotClickListener(activity));
			dialog.setNegativeButton(activity.getString(R.string.try_again), new RetryUpdateClickListener(activity));
			dialog.show(activity.getSupportFragmentManager(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    @Override
    public final void onCommStatusChanged(ConnectionState state, Throwable error) {
        super.onCommStatusChanged(state, error);

        if (state == ConnectionState.Connected) {
        	// Runnables are posted to the main looper, so they run on the UI thread whatever
        	// thread delivered the status.
        	if (!paused) {
				Handler handler = new Handler(getMainLooper());
				handler.post(new UpdatingCheckRunnable(this));
        	}
        } else if (state == ConnectionState.ConnectionLost) {
			Handler handler = new Handler(getMainLooper());
			// After a lost connection the resume runnable waits 2000 ms before it runs.
			handler.postDelayed(new UpdatingResumeRunnable(this), 2000);
		} else {
			Handler handler = new Handler(getMainLooper());
			// Every state other than Connected and ConnectionLost posts the refresh runnable.
			handler.post(new UpdatingRefreshRunnable(this));
		}
        
    }

    @Override
    public void onBackPressed() {
    	 // send the app to the home screen instead of leaving the update
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updating);
        // Keeps the display on for the whole update.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Utils.applyFontRecursive (this, this.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive (this, this.findViewById(R.id.main_title_tv), Utils.boldFont);
		Utils.applyFontRecursive (this, this.findViewById(R.id.main_text1_tv), Utils.boldFont);

		Utils.setupToolbar(this, this.getString(R.string.title_bar_updating));

		updateIcon = (ImageView) findViewById(R.id.main_need_update_iv);

		Model theModel = Model.getInstance(this);
        currentSingleCue = theModel.getCurrentConfiguredSingleCue();

        // Fallback chain: the in-memory configured unit, then the one loaded from storage, then
        // the active unit. The active unit is also stored back as the configured one.
        if(currentSingleCue == null) {
            Log.e("UPDATING", "onCreate, mCurrentConfiguredSingleCue is null");
            theModel.loadCurrentConfigureSingleCue(this);
            currentSingleCue = theModel.getCurrentConfiguredSingleCue();

            if (currentSingleCue == null) {
                Log.e("UPDATING", "onCreate, mCurrentConfiguredSingleCue is null after load");
                currentSingleCue = theModel.getCurrentActiveSingleCue();
                theModel.setCurrentConfiguredSingleCue(currentSingleCue);
            }
            else{
            Log.e("UPDATING", "onCreate, mCurrentConfiguredSingleCue is not null after load");
            }
        }
        else{
            Log.e("UPDATING", "onCreate, mCurrentConfiguredSingleCue is not null");
        }

        origVersion = currentSingleCue.getVersion();
        Log.e("UPDATING", "onCreate, mOrigVersion: " + origVersion);

        Animation rotation;
        rotation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        // One rotation takes 5000 ms; the timing within it is shaped by Step80Interpolator.
        rotation.setDuration(5000);
        rotation.setInterpolator(new Step80Interpolator());
        updateIcon.startAnimation(rotation);

		SCAnalytics.getInstance(this).trackEvent("singlecue_updating");

		onReady();
    }

	@Override
	protected void onPause() {
		// paused is set before the timer is cancelled, so status callbacks that arrive afterwards
		// skip the check runnable.
		paused = true;
		this.cancelTimer();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		paused = false;
		// Restarting the timer here keeps polling tied to the visible period, from onResume to
		// onPause.
		this.startTimer();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name,service);
	}
}
