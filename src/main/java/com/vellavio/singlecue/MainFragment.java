/*
 * Drives the main screen for the active SingleCue. It picks one screen state (welcome, offline,
 * network disconnected, Wi-Fi off, sync pending, syncing, done, updating, unavailable) from the
 * cue's IoT support, the broker connection state and the Wi-Fi state, and each show method sets
 * every icon, text and button so the result never depends on the previous screen. Background work
 * runs as AsyncTasks on one shared fixed pool that onCreateView creates and resetExecutor
 * replaces. Two Timers, Wi-Fi polling and refresh polling, are only scheduled while the fragment
 * is resumed. A sync goes from the sync button through syncNow, then ends in onComplete for the
 * server result and onResponse for the device result, which update syncNeeded and the screen.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.InteractiveTut.GuideStartActivity;
import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.LocationPermissionCallback;
import com.vellavio.singlecue.Utils.LocationPermissionHelper;
import com.vellavio.singlecue.Utils.NestClient;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.RequestListener;
import com.vellavio.singlecue.communications.ResultCallback;
import com.vellavio.singlecue.communications.SCFirebaseMessagingService;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.ShortcutHelper;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.nest.AccessToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A {@link Fragment} subclass.
 */
public final class MainFragment
        extends
            Fragment
        implements
            View.OnClickListener,
            LocationPermissionCallback,
            ConnectivityCallback,
            RequestListener,
            ResultCallback {

	/**
	 * Non-null only while Wi-Fi polling is scheduled; checkConnectionState reads null as "polling
	 * is off" and only then starts it.
	 */
	Timer                    wifiScanTimer;
	/**
	 * Shared pool for every AsyncTask started here; it is null until onCreateView runs, so no task
	 * may be started before the view exists.
	 */
	ThreadPoolExecutor       executor;
    TextView                 titleText;
    TextView                 primaryText;
    TextView                 secondaryText;
    TextView                 tertiaryText;
    ImageView                doneIcon;
    ImageView                updateIcon;
    ImageView                refreshIcon;
    ImageView                mainIcons;
    ImageView                wifiIcon;
    ImageView                logoIcon;
    Button                   syncButton;
    Button                   reconnectButton;
    Button                   tryAgainButton;
    Button                   wifiOnButton;
    View                     joinNetButton;
    ProgressBar              progressBar;
    /**
     * Time in milliseconds of the last due Nest check; onCreateView resets it to 0, so the first
     * isNestCheckDue call always returns true.
     */
    long                     lastNestCheckTime;
    /**
     * Cancelled with interruption and cleared in onPause, so a live check never outlives the
     * visible screen.
     */
    LiveCheckTask            pendingTask;
    private LocationPermissionHelper permissionHelper;
    Timer                    pollTimer;
    WifiUtil                 wifiUtil;
    /**
     * Taken from the auto-refresh preference in onCreateView; syncNeeded starts as its negation.
     */
    boolean                  dirtyFlagSet;
    /**
     * Last answer given to onConnectivityChecked; ensureBrokerConnected uses it to choose between
     * the broker-unavailable dialog and the no-internet dialog.
     */
    boolean                  brokerConnected;
    /**
     * Chooses the text of showSyncPendingState and whether its sync button shows; set true after
     * any failed upload and false after the device answers OK.
     */
    boolean                  syncNeeded;
    /**
     * Broker connection state; checkConnectionState, ensureBrokerConnected and
     * onConnectivityChecked compare it with Connected, and onConnectivityChecked also with
     * ConnectionLost.
     */
    ConnectionState          connectionState;
    SingleCue   currentSingleCue;
    /**
     * Set on each resume; onConnectivityChecked waits until more than 10 seconds after it before
     * showing the broker-unavailable screen.
     */
    private long lastStateChangeTime;
    /**
     * True between onResume and onPause; both timers refuse to be scheduled while it is false.
     */
    boolean                  resumed;
    /**
     * Start of the current upload, set by showSyncingState; the success and failure timings sent
     * to analytics are the current time minus this value.
     */
    long syncStartTime = 0 ;

	
	/**
	 * Polling is cancelled first so its timer does not keep firing behind the guide screen.
	 */
	protected final void openGuide() {
		cancelWifiPolling();
		Intent mainIntent = new Intent(getActivity(), GuideStartActivity.class);
		startActivity(mainIntent);
		getActivity().overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}


    public MainFragment() {
        // Required empty public constructor
    }


	/**
	 * No argument bundle is set; all state is built in onCreateView.
	 */
	public static MainFragment newInstance() {
		MainFragment mainFragment = new MainFragment();
		return mainFragment;
	}


	/**
	 * Opens the hot-spot connect screen when Wi-Fi is on, otherwise the Wi-Fi turn-on screen,
	 * after the location permission check passes.
	 */
	private void launchWifiSetup() {
		MainScreenActivity activity = (MainScreenActivity) getActivity();
		
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The fragment is the helper's callback, so when permission is missing and later granted,
		// onPermissionGranted calls this method again and the launch resumes.
		if (!permissionHelper.checkPermissions(activity, this)) {
			return;
		}

		// Polling stops only once the launch is certain, so a refused permission leaves the screen
		// still polling.
		cancelWifiPolling();

		Intent cueIntent;
		if (wifiUtil.isWifiEnabled()) {
			cueIntent = new Intent(activity, SingleCueHotSpotConnectActivity.class);
		}
		else {
			cueIntent = new Intent(activity, WifiTurnOnActivity.class);
		}
		startActivity(cueIntent);
		activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}


	/**
	 * The stored global token is cleared first, then the passed token is deactivated; the caller
	 * must therefore read the token before calling, as handleNestBlackList does.
	 */
	void revokeNestToken(final AccessToken accessToken) {
		Model.getInstance(getActivity()).saveNestGlobalToken(getActivity(), null);
		// Delete token
		NestClient nestClient = new NestClient();
		nestClient.deactivateToken(accessToken);
	}

	/**
	 * The listener holds this fragment, so its choice can act on the fragment after the dialog
	 * closes.
	 */
	void showNestDeauthDialog() {
		Utils.showAlertWithListener((AppCompatActivity) getActivity(), getString(R.string.nest_deauth_title),
				getString(R.string.nest_deauth_body), new NestDisconnectClickListener(this));
	}

	/**
	 * The task gets one String array: the given value followed by the two Nest credentials from
	 * Utils.getNestCredential with true and then false.
	 */
	void startNestTokenTask(String value) {
		new NestTokenTask(this).executeOnExecutor(executor,
				new String[]{value, Utils.getNestCredential(true), Utils.getNestCredential(false)});
	}

	/**
	 * Removes the black-listed Nest devices with their activities and tells the user which were removed.
	 */
	void handleNestBlackList(List<SCDevice> devices) {
		if (devices == null || devices.size() == 0) {
			return;
		}
		// The token is read before the devices are deleted, so it can still be revoked if the last
		// Nest device is among them.
		AccessToken nestToken = Model.getInstance(getActivity()).getNestToken(getActivity());
		Model.getInstance(getActivity()).DeleteDevicesAndTheirAct(getActivity(), devices);
		// The token is revoked only when no Nest device remains after the deletion.
		if (!Model.getInstance(getActivity()).isNestDeviceExists()) {
			revokeNestToken(nestToken);
		}
		// Names are joined by Utils.appendName and placed into the format string; for two
		// blacklisted devices the alert lists both short names in one message.
		String names = "";
		for (SCDevice device : devices) {
			names = Utils.appendName(names, device.getShortDeviceName(getActivity()));
		}
		String body = String.format(getString(R.string.nest_black_list_body), names);
		Utils.showAlertWithListener((AppCompatActivity) getActivity(), getString(R.string.nest_black_list_title), body,
				new DismissClickListener5());
	}

	/**
	 * The notify flag is passed to DeviceModeTask as its only parameter; onComplete calls this
	 * with false after a server failure.
	 */
	void startSyncUpload(boolean notify) {
        new DeviceModeTask  (this, (byte) 0).executeOnExecutor(executor, new Boolean[]{notify});
	}

	/**
	 * Shorthand for startSyncUpload(true), in a form that needs no argument.
	 */
	void startSyncUploadWithNotify() {
		startSyncUpload(true);
	}

	/**
	 * Runs CheckConnectionTask on the shared pool with no parameters.
	 */
	void runStatusCheck() {
		new CheckConnectionTask(this, (byte) 0).executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Any old timer is cancelled first, so at most one refresh timer exists; the first run comes
	 * after 10 seconds, then every 60 seconds, on the Timer's own thread rather than the UI
	 * thread.
	 */
	void startPollTimer() {
		cancelPollTimer();
		if (resumed) {
			pollTimer = new Timer();
			pollTimer.schedule(new RefreshTimerTask(this), 10000, 60000);
		}
	}

	/**
	 * Asks the user to add devices or activities first, otherwise starts uploading the changes.
	 */
	void startSync() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// Devices are checked before activities, so with no devices only the devices dialog shows
		// even when there are also no activities.
		if (Model.getInstance(activity).getDevices().getCount() == 0) {
			// Any exception while showing the dialog is only printed, so the sync simply does not
			// start.
			try {
				AlertDialogFragment dialog = new AlertDialogFragment();
				dialog.setTitle(getString(R.string.msg_no_devices_title));
				dialog.setCancelable(false);
				dialog.setMessage(getString(R.string.msg_no_devices_body));
				dialog.setPositiveButton(getString(R.string.msg_no_devices_btn), new OpenDevicesClickListener(this));
				dialog.setNegativeButton(getString(R.string.cancel), new CancelDialogClickListener2(this));
				dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (Model.getInstance(activity).getActivities().isEmpty()) {
			try {
				AlertDialogFragment dialog = new AlertDialogFragment();
				dialog.setTitle(getString(R.string.msg_no_activities_title));
				dialog.setCancelable(false);
				dialog.setMessage(getString(R.string.msg_no_activities_body));
				dialog.setPositiveButton(getString(R.string.msg_no_activities_btn), new OpenActivitiesClickListener(this));
				dialog.setNegativeButton(getString(R.string.cancel), new CancelRefreshClickListener(this));
				dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// The flag is set before the task starts; onResponse, a failed onComplete or
			// clearSyncInProgress clears it.
			syncInProgress = true;
			showSyncingState();
			new SendSettingsTask(this, (byte) 0).executeOnExecutor(executor, new Void[0]);
		}
	}

	/**
	 * Stores the updating flag in the private "MAIN" preferences with a synchronous commit, so it
	 * persists beyond this fragment's lifetime.
	 */
	void markSingleCueUpdating() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.getSharedPreferences("MAIN", 0).edit().putBoolean("SC_UPDATING", true).commit();
	}

	void clearSingleCueUpdating() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.getSharedPreferences("MAIN", 0).edit().putBoolean("SC_UPDATING", false).commit();
	}

	/**
	 * Returns false when the activity is gone, so callers cannot tell that case from "not
	 * updating".
	 */
	boolean isSingleCueUpdating() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return false;
		}
		return activity.getSharedPreferences("MAIN", 0).getBoolean("SC_UPDATING", false);
	}

	/**
	 * Returns true at most once every five minutes.
	 */
	boolean isNestCheckDue() {
		long now = System.currentTimeMillis();
		// The gap must be strictly over 300000 ms; with a last check at 1,000,000, a call at
		// 1,300,000 returns false and one at 1,300,001 returns true and stores the new time.
		if (now - lastNestCheckTime > 300000) {
			lastNestCheckTime = now;
			return true;
		}
		return false;
	}

	void hideProgress() {
		progressBar.setVisibility(View.INVISIBLE);
	}

	void clearSyncInProgress() {
		syncInProgress = false;
	}

	/**
	 * Marks the resume as handled, so the live check runs its resume work once per onResume.
	 */
	void onResumeRefresh() {
		resumeFlag = false;
	}

	void showUpdateDialog() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Utils.showAlert((AppCompatActivity) activity, getString(R.string.main_sc_is_updating1), getString(R.string.main_sc_is_updating2));
	}

	/**
	 * Measures the time since the stored first-sync start; a missing or zero start sends nothing,
	 * and with a start of 1,000 and a current time of 61,000 it sends 60,000 ms.
	 */
	void sendFirstSetupTime() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The start time is not cleared here, so every call measures from the same stored start.
		long startTime = activity.getSharedPreferences("ANALYTICS", 0).getLong("START_TIME_SYNC", 0);
		if (startTime > 0) {
			long time = System.currentTimeMillis() - startTime;
			SCAnalytics.getInstance(activity).sendTime((AppCompatActivity) activity, "connectivity", time, "unit_first_setup", null);
		}
	}

    /**
     * Returns true when the cue has no IoT support or the broker state is Connected; otherwise it
     * shows one dialog and returns false.
     */
    private boolean ensureBrokerConnected() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        boolean ret = true;
        if (currentSingleCue.isSupportIot(activity)) {
        	if (connectionState != ConnectionState.Connected) {
        		// A true brokerConnected means the internet check passed, so the broker itself is
        		// blamed and a try-again button is offered.
        		if (brokerConnected) {
        			activity = getActivity();
        			if (activity != null && !activity.isFinishing()) {
        				try {
        					AlertDialogFragment dialog = new AlertDialogFragment();
        					dialog.setTitle(getString(R.string.conn_no_broker_msg_title));
        					dialog.setCancelable(false);
        					dialog.setMessage(getString(R.string.conn_no_broker_msg_body));
        					dialog.setPositiveButton(getString(R.string.try_again), new DismissRefreshClickListener(this));
        					dialog.setNegativeButton(getString(R.string.cancel), new DismissClickListener5());
        					dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "");
        				} catch (Exception e) {
        	                e.printStackTrace(); 
        				}       			
        			}
        		} else {
        			// Without internet, a plain notice with one OK button is shown instead.
        			activity = getActivity();
        			if (activity != null && !activity.isFinishing()) {
        				Utils.showOptionDialog((AppCompatActivity) activity, getString(R.string.conn_no_internet_msg_title), 
        						getString(R.string.conn_no_internet_msg_body1) + "\n\n" +
        				        getString(R.string.conn_no_internet_msg_body2),
        				        getString(R.string.ok), null);
        			}
        		}
        		ret = false;
        	}
        }
        return ret;
    }

	
	/***
	 *
	 *		Sync screen
	 *
	 */

    void showSingleCueOfflineState() {
        updateMenuState(true, true);
        updateMainScreenLayout(true);
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshIcon.clearAnimation();
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.VISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText(getString(R.string.main_check_connection));
        secondaryText.setText(getString(R.string.main_sc_offline));
        tertiaryText.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.VISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The enabled argument sets both menu flags; only the logo shows and no button is offered.
     */
    void showWelcomeState(boolean enabled) {
        updateMenuState(enabled, enabled);
        updateMainScreenLayout(true);
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.INVISIBLE);
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.INVISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.VISIBLE);
        primaryText.setText(getString(R.string.main_welcome));
        secondaryText.setText("");
        tertiaryText.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The join button switches to the cue's network, and the tertiary text is tinted because a tap
     * on it also starts launchWifiSetup.
     */
    final void showNetDisconnectedState() {
        updateMenuState(true, true);
        updateMainScreenLayout(true);
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshIcon.clearAnimation();
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.VISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText(getString(R.string.main_net_desconnect));
        secondaryText.setText(getString(R.string.main_tap_to_join));
        tertiaryText.setText(getString(R.string.main_net_unavailable));
        tertiaryText.setTextColor(getResources().getColor(R.color.single_cue_blue_text));
        tertiaryText.setVisibility(View.VISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.VISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }
	
    
    /**
     * Reuses the two no-internet dialog strings as the screen text and offers no button.
     */
    final void showOfflineState() {
        updateMenuState(true, true);
        updateMainScreenLayout(true);
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshIcon.clearAnimation();
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.VISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText(getString(R.string.conn_no_internet_msg_body1));
        secondaryText.setText(getString(R.string.conn_no_internet_msg_body2));
        tertiaryText.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }
    
    
    /**
     * The refresh icon stays still here; syncNeeded decides between the "sync needed" text with
     * the sync button and the "uploading changes" text without it.
     */
    final     void showSyncPendingState() {
    	updateMenuState(false, false);
    	updateMainScreenLayout(true);
    	refreshIcon.setVisibility(View.VISIBLE);
    	refreshIcon.clearAnimation();
    	doneIcon.setVisibility(View.INVISIBLE);
    	updateIcon.setVisibility(View.INVISIBLE);
    	updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.INVISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
    	wifiOnButton.setVisibility(View.INVISIBLE);
    	tertiaryText.setVisibility(View.INVISIBLE);
    	if (syncNeeded) {
    		primaryText.setText(getString(R.string.main_sync_needed1));
    		secondaryText.setText(getString(R.string.main_sync_needed2));
    		syncButton.setVisibility(View.VISIBLE);
    	}
    	else {
    		primaryText.setText(getString(R.string.main_uploading_changes));
    		secondaryText.setText("");
    		syncButton.setVisibility(View.INVISIBLE);
    	}
    	joinNetButton.setVisibility(View.INVISIBLE);
    	reconnectButton.setVisibility(View.INVISIBLE);
    	tryAgainButton.setVisibility(View.INVISIBLE);
    }
    

    /**
     * The menu and layout update run before the activity check; the rest, including the start time
     * used by later analytics, needs a live activity.
     */
    final     void showSyncingState() {
    	updateMenuState(false, false);
        updateMainScreenLayout(true);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        syncStartTime = System.currentTimeMillis();
    	Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.progress_anim);
    	// One turn lasts 2000 ms, stepped by the 40-step interpolator rather than a smooth spin.
    	rotation.setDuration(2000);
    	rotation.setInterpolator(new Steps40Interpolator());
    	refreshIcon.startAnimation(rotation);
    	refreshIcon.setVisibility(View.VISIBLE);
    	doneIcon.setVisibility(View.INVISIBLE);
    	updateIcon.setVisibility(View.INVISIBLE);
    	updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.INVISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
    	primaryText.setText(getString(R.string.main_uploading_changes));
    	secondaryText.setText("");
    	wifiOnButton.setVisibility(View.INVISIBLE);
    	syncButton.setVisibility(View.INVISIBLE);
    	joinNetButton.setVisibility(View.INVISIBLE);
    	reconnectButton.setVisibility(View.INVISIBLE);
    	tryAgainButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sends the sync duration first; with a start at 10,000 and completion at 14,500 the reported
     * time is 4,500 ms.
     */
    void showSyncDoneState() {
        updateMenuState(false, false);
        updateMainScreenLayout(true);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        long time = System.currentTimeMillis() - syncStartTime;
        SCAnalytics.getInstance(activity).sendTime((AppCompatActivity) activity, "sync", time, "sync", "success");
        SCAnalytics.getInstance(activity).sendEvent((AppCompatActivity) activity, "sync", "sync", "success");
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshIcon.clearAnimation();
        doneIcon.setVisibility(View.VISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.INVISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText("");
        secondaryText.setText("");
        tertiaryText.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The layout is disabled here, unlike the other screens, and the update icon spins one turn
     * every 5000 ms in 80 steps.
     */
    void showUpdatingState() {
        // The event is tracked before the activity check, so it is sent even when the screen is
        // not redrawn.
        SCAnalytics.getInstance(getActivity()).trackEvent("singlecue_updating");
        updateMenuState(false, false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.progress_anim);
        rotation.setDuration(5000);
        rotation.setInterpolator(new Steps80Interpolator());
        updateMainScreenLayout(false);
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.INVISIBLE);
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.VISIBLE);
        updateIcon.startAnimation(rotation);
        wifiIcon.setVisibility(View.INVISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText(getString(R.string.main_sc_is_updating1));
        secondaryText.setText(getString(R.string.main_sc_is_updating2));
        tertiaryText.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The tertiary text is HTML, shown in white and tappable to start launchWifiSetup; the
     * try-again button only shows progress for 3 seconds.
     */
    void showSingleCueUnavailableState() {
        SCAnalytics.getInstance(getActivity()).trackEvent("singlecue_unavailable");
        updateMenuState(true, true);
        updateMainScreenLayout(true);
        refreshIcon.setVisibility(View.INVISIBLE);
        refreshIcon.clearAnimation();
        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        updateIcon.clearAnimation();
        wifiIcon.setVisibility(View.VISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.INVISIBLE);
        primaryText.setText(getString(R.string.main_singlecue_unavail1));
        secondaryText.setText(getString(R.string.main_singlecue_unavail2));
        tertiaryText.setTextColor(getResources().getColor(R.color.white));
        tertiaryText.setText(Html.fromHtml(getString(R.string.main_singlecue_unavail3_color)));
        tertiaryText.setVisibility(View.VISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        syncButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.VISIBLE);
    }
    
	//////////////////////////////////////////////
	//////////////////// DETECT ///////////////////
	//////////////////////////////////////////////

    private     void createExecutor(){
    	// newFixedThreadPool returns a ThreadPoolExecutor, so the cast holds and gives access to
    	// getQueue and purge for resetExecutor.
    	executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);
    }

    /**
     * Replaces the pool, then posts the live check to the UI thread; tasks already running are not
     * cancelled, since shutdown only stops new submissions.
     */
    final void resetExecutor() {
        if (executor != null){
	        // Only tasks still waiting in the queue are taken; each is cancelled with interruption
	        // before the old pool shuts down.
	        Future[] futurs = executor.getQueue().toArray(new Future[0]);
			for (Future future : futurs) {
				future.cancel(true);
			}
			executor.purge();
			executor.shutdown();
        }
        // The new pool is made before the activity check, so the field never stays pointing at a
        // shut-down pool.
        createExecutor();

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new StartLiveCheckRunnable(this));
    }

    /**
     * Runs DeviceInfoTask2 with false; restartDeviceInfoCheck below does exactly the same.
     */
    void startDeviceInfoCheck() {
        cancelWifiPolling();
        new DeviceInfoTask2(this, (byte) 0).executeOnExecutor(executor, new Boolean[]{false});
    }

    void restartDeviceInfoCheck() {
        cancelWifiPolling();
        new DeviceInfoTask2(this, (byte) 0).executeOnExecutor(executor, new Boolean[]{false});
    }

    /**
     * Differs from the two checks above only in passing true, which is what the sync button uses.
     */
    final void syncNow() {
        cancelWifiPolling();
        final DeviceInfoTask2 task = new DeviceInfoTask2(this, (byte) 0);
        task.executeOnExecutor(executor, new Boolean[]{true});
    }

	/**
	 * cancel stops future runs, purge drops the cancelled task, and null lets startPollTimer see
	 * that none is running.
	 */
	final 	void cancelPollTimer() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer.purge();
			pollTimer = null;
		}
	}

	/**
	 * Shows the screen matching the current SingleCue and network state.
	 */
	void checkConnectionState() {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The options menu is rebuilt so it matches the state chosen below.
		activity.invalidateOptionsMenu();
		currentSingleCue = Model.getInstance(activity).getCurrentActiveSingleCue();
		// With no active cue the user is sent to setup, like launchWifiSetup but without the
		// permission check.
		if (currentSingleCue == null) {
			Intent cueIntent = new WifiUtil(activity).isWifiEnabled()
					? new Intent(activity, SingleCueHotSpotConnectActivity.class)
					: new Intent(activity, WifiTurnOnActivity.class);
			cancelWifiPolling();
			startActivity(cueIntent);
			activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			return;
		}
		titleText.setText(currentSingleCue.getName());
		// The sync button is hidden when the dirty flag is clear; otherwise its visibility is left
		// as it was.
		if (!Model.getInstance(activity).isSingleCueSyncDirtyFlagSet(activity)) {
			syncButton.setVisibility(View.INVISIBLE);
		}
		if (currentSingleCue.isSupportIot(activity)) {
			Log.e("MainFragment", "check iot connection status: " + connectionState);
			// When the broker is connected, resetExecutor starts a fresh live check on a new pool.
			if (connectionState == ConnectionState.Connected) {
				resetExecutor();
			}
			else {
				// The fragment is passed as the ConnectivityCallback, whose onConnectivityChecked
				// handles the answer; a false return shows the offline screen right away.
				if (!Utils.checkInternetConnection(activity, this)) {
					showOfflineState();
				}
				// Polling starts only if it is not already running, so repeated checks do not keep
				// restarting its 500 ms first run.
				if (wifiScanTimer == null) {
					startWifiPolling();
				}
			}
		}
		else if (wifiUtil.isWifiEnabled()) {
			// Without IoT, the phone must be on the cue's own network; another SSID shows the join
			// screen and polls until it changes.
			if (wifiUtil.isConnectedToWifi()) {
				WifiInfo info = wifiUtil.getCurrentWifiInfo();
				if (!currentSingleCue.isSupportIot(activity) && !WifiUtil.matchesSsid(info.getSSID(), currentSingleCue.getSSID())) {
					showNetDisconnectedState();
					startWifiPolling();
				}
				else {
					resetExecutor();
				}
			}
			else {
				showNetDisconnectedState();
				startWifiPolling();
			}
		}
		else {
			// Wi-Fi is off: this screen offers the Wi-Fi-on button and keeps polling so the screen
			// updates once Wi-Fi returns.
			updateMenuState(true, true);
			updateMainScreenLayout(true);
			refreshIcon.setVisibility(View.INVISIBLE);
			refreshIcon.clearAnimation();
			doneIcon.setVisibility(View.INVISIBLE);
			updateIcon.setVisibility(View.INVISIBLE);
			updateIcon.clearAnimation();
			wifiIcon.setVisibility(View.VISIBLE);
			mainIcons.setVisibility(View.INVISIBLE);
			logoIcon.setVisibility(View.INVISIBLE);
			primaryText.setText(getString(R.string.main_wifi_off));
			secondaryText.setText("");
			tertiaryText.setVisibility(View.INVISIBLE);
			wifiOnButton.setVisibility(View.VISIBLE);
			syncButton.setVisibility(View.INVISIBLE);
			joinNetButton.setVisibility(View.INVISIBLE);
			reconnectButton.setVisibility(View.INVISIBLE);
			tryAgainButton.setVisibility(View.INVISIBLE);
			startWifiPolling();
		}
	}

	///////////////////////////////////////////////////
	//////////////////// Lifecycle ///////////////////
	//////////////////////////////////////////////////


    boolean                  resumeFlag = false;

    /**
     * Set when an upload starts and cleared on any response, on a failed onComplete or by
     * clearSyncInProgress.
     */
    boolean                  syncInProgress = false;

	/**
	 * Binds every view field, hides all icons but the logo and all buttons, then creates the
	 * helpers and the pool; views must be bound before any show method runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_main, container,false);
		// The whole layout gets the default font first, so the title font applied next wins for
		// the title.
		Utils.applyFontRecursive(getActivity(), fragmentView.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getActivity(), fragmentView.findViewById(R.id.main_title_tv), Utils.titleFont);
		Utils.applyFontRecursive(getActivity(), fragmentView.findViewById(R.id.main_text1_tv), Utils.defaultFont);

        titleText = (TextView) fragmentView.findViewById( R.id.main_title_tv);
        primaryText = (TextView) fragmentView.findViewById(R.id.main_text1_tv);
        secondaryText = (TextView) fragmentView.findViewById(R.id.main_text2_tv);
        tertiaryText = (TextView) fragmentView.findViewById(R.id.main_text3_tv);
        progressBar = (ProgressBar) fragmentView.findViewById(R.id.main_progress_bar);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        doneIcon = (ImageView) fragmentView.findViewById(R.id.main_done_iv);
        updateIcon = (ImageView) fragmentView.findViewById(R.id.main_need_update_iv);
        mainIcons = (ImageView) fragmentView.findViewById(R.id.main_icons_iv);
        refreshIcon = (ImageView) fragmentView.findViewById(R.id.main_refresh_iv);
        wifiIcon = (ImageView) fragmentView.findViewById(R.id.main_wifi_iv);
        logoIcon = (ImageView) fragmentView.findViewById(R.id.main_logo_iv);

        doneIcon.setVisibility(View.INVISIBLE);
        updateIcon.setVisibility(View.INVISIBLE);
        refreshIcon.setVisibility(View.INVISIBLE);
        wifiIcon.setVisibility(View.INVISIBLE);
        logoIcon.setVisibility(View.VISIBLE);
        mainIcons.setVisibility(View.INVISIBLE);

        currentSingleCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();
        if (currentSingleCue != null) {
        	titleText.setText(currentSingleCue.getName());
    	}
    	else { 
    		titleText.setText(R.string.singlecue_not_defined);
    	}

        syncButton = (Button) fragmentView.findViewById(R.id.main_sync_btn);
        wifiOnButton = (Button) fragmentView.findViewById(R.id.main_wifi_on_btn);
        joinNetButton = (Button) fragmentView.findViewById(R.id.main_join_net_btn);
        reconnectButton = (Button) fragmentView.findViewById(R.id.main_reconnect_btn);
        tryAgainButton = (Button) fragmentView.findViewById(R.id.main_try_again_btn);

        syncButton.setVisibility(View.INVISIBLE);
        wifiOnButton.setVisibility(View.INVISIBLE);
        joinNetButton.setVisibility(View.INVISIBLE);
        reconnectButton.setVisibility(View.INVISIBLE);
        tryAgainButton.setVisibility(View.INVISIBLE);

        // One listener serves every button and the tertiary text; onClick tells them apart by
        // identity.
        syncButton.setOnClickListener(this);
        wifiOnButton.setOnClickListener(this);
        joinNetButton.setOnClickListener(this);
        reconnectButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
		tertiaryText.setOnClickListener(this);


		// The fragment is both the helper's callback and the argument to its calls, so grant and
		// denial come back to onPermissionGranted and onPermissionDenied.
		permissionHelper = new LocationPermissionHelper();
		permissionHelper.setCallback(this);

        wifiUtil = new WifiUtil(getActivity());

		AppPreferences preferences = new AppPreferences(getActivity());
        // The auto-refresh preference seeds both flags; when auto-refresh is off, syncNeeded
        // starts true.
        dirtyFlagSet = preferences.isAutoRefresh();
        syncNeeded = !dirtyFlagSet;

        lastNestCheckTime = 0;

        currentSingleCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();


		// App shortcuts exist from API 25, so older devices skip them.
		if (Build.VERSION.SDK_INT >= 25) {
			ShortcutHelper.prepareShortcuts(getActivity());
		}

		// The executor is created here, so tasks can be started only once the view exists. It is
		// kept across onPause; a pool left from an earlier view is shut down first.
		if (executor != null) {
			executor.shutdown();
		}
		createExecutor();

        SCFirebaseMessagingService.registerToken(getActivity());
		return fragmentView;
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its code, rechecks that location is enabled, with this fragment
        // as the callback.
        permissionHelper.checkLocationEnabled((MainScreenActivity) getActivity(), this);
	}
	
	/**
	 * Forwards the grant results to the helper, which reports back through this fragment's
	 * permission callbacks.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionHelper.onRequestPermissionsResult((MainScreenActivity) getActivity(), this, requestCode, grantResults);
	}



	@Override
	public void onPause() {		
		Log.e("MainFragment", "onPause called");
        // The pending live check is cancelled with interruption so it cannot update a paused
        // screen.
        if (pendingTask != null) {
            pendingTask.cancel(true);
            pendingTask = null;
        }
		// resumed is cleared before the timers are cancelled, so nothing can reschedule them
		// afterwards.
		resumed = false;
		cancelPollTimer();
		cancelWifiPolling();
		super.onPause();
	}

    @Override
    public void onResume() {
		super.onResume();
		Log.e("MainFragment", "onResume called");
		// resumed must be true before startWifiPolling, which schedules nothing otherwise.
		resumed = true;
		lastStateChangeTime = System.currentTimeMillis();
		startWifiPolling();
		// Lets the next live check do its resume work once; onResumeRefresh clears it.
		resumeFlag = true;

        try {
            // Thermostats load only for a cue with the "nest" capability; any exception is printed
            // so the resume still completes.
            if (currentSingleCue != null &&
                    currentSingleCue.getCapabilities().hasCapa("nest")) {
                NestClient nestClient = new NestClient();
                nestClient.loadThermostats(getActivity(), new NestThermostatsListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Forwards to the activity and does nothing when it is gone or finishing.
	 */
	public final     void updateMainScreenLayout(boolean enable) {
		MainScreenActivity activity = (MainScreenActivity) getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
        activity.setLayoutEnabled(enable);
	}

    /**
     * Last pushed menu state: -1 means none yet, so the first updateMenuState call always applies;
     * 1 means mobile remote available, 0 means not.
     */
    private int layoutState = -1;

    /**
     * Acts only when the computed state changes, so the updated argument matters only then; for
     * example, state 1 followed by a call with connected false gives 0, pushes false and updates
     * the shortcuts, while repeating it does nothing.
     */
    private void updateMenuState(boolean connected, boolean updated) {
        boolean defaultState = connected && currentSingleCue.getCapabilities().hasCapa("mobile_remote");
        int newState = defaultState ? 1 : 0;
        if (layoutState != newState) {
            layoutState = newState;

            ((MainScreenActivity) getActivity()).setMobileRemoteAvailable(defaultState);

            if (Build.VERSION.SDK_INT >= 25) {
                Model model = Model.getInstance(getActivity());
                boolean oldActivityExist = model.hasOldActivities();
                // Shortcuts are disabled when the cue is not updated or old activities exist.
                boolean disable = !updated || oldActivityExist;
                ShortcutHelper.setEnableToAllShortcuts(getActivity(), !disable, "shortcut is currently unavailable");
            }
        }
    }

	
	@Override
	public void onClick(View view) {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()){
			return;
		}
        // The sync button refreshes shortcuts and, for IoT cues, stops unless the broker is
        // reachable, before starting a manual sync.
        if (view == syncButton) {
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutHelper.prepareShortcuts(getActivity());
            }
			if (currentSingleCue.isSupportIot(activity)) {
		        if (!ensureBrokerConnected()) {
		        	return;
		        }
			}

			SCAnalytics.getInstance(getActivity()).trackEvent("sync_mobile_start_manual");

    		syncInProgress = true;

    		// Polling is stopped so it cannot change the screen during the upload.
    		cancelWifiPolling();
			syncButton.setVisibility(View.INVISIBLE);
            syncNow();
        }
        else if (view == wifiOnButton) {
    		cancelWifiPolling();

    		activity = getActivity();
    		if (activity == null || activity.isFinishing()) {
    			return;
    		}
        	// A fresh WifiUtil is bound to the current activity before the task that turns Wi-Fi
        	// on runs.
        	wifiUtil = new WifiUtil(activity);
        	new ProgressTask(this, (byte) 0).executeOnExecutor(executor, new Void[0]);
        }
        else if (view == joinNetButton) {
        	cancelWifiPolling();
        	
        	final Activity activityFinal = getActivity();
    		if (activityFinal == null || activityFinal.isFinishing()) {
    			return;
    		}
			Toast.makeText(activityFinal,
					getString(R.string.switching_to) + currentSingleCue.getSSID(),
					Toast.LENGTH_SHORT
					).show();
			// The listener is set before disconnecting so the callback receives the result of the
			// switch.
			wifiUtil.setListener(new WifiConnectionCallback(this));
			wifiUtil.disconnect2();
    		// The reconnect runs 2 seconds later on the UI thread's looper, since onClick runs
    		// there.
    		new Handler().postDelayed(new WifiConnectRunnable(this), 2000);
        }
        else if (view == reconnectButton) {
			Map<String, Object> values = new HashMap<>();
			values.put("action", "reconnect");
			SCAnalytics.getInstance(getActivity()).trackEvent("singlecue_unavailable_action", values);

			launchWifiSetup();
        }
        else if (view == tryAgainButton) {
			Map<String, Object> values = new HashMap<>();
			values.put("action", "try_again");
			SCAnalytics.getInstance(getActivity()).trackEvent("singlecue_unavailable_action", values);
        	progressBar.setVisibility(View.VISIBLE);
			new Handler(Looper.getMainLooper()).postDelayed(new HideViewRunnable(this), 3000);
        }
		else if (view == tertiaryText) {
			launchWifiSetup();
		}
    }
	
	
	///////////////////////////// WIFI POLLING //////////////////////////////////

    final void startWifiPolling() {
    	cancelWifiPolling();
    	
    	if (resumed) {
    		wifiScanTimer = new Timer();
    		wifiScanTimer.schedule(new WifiPollTask(this), 500, 20000);
    	}
    }


	/**
	 * cancel stops future runs, purge drops the cancelled task, and null tells
	 * checkConnectionState that polling is off.
	 */
	final void cancelWifiPolling() {
		if (wifiScanTimer != null) {
			wifiScanTimer.cancel();
			wifiScanTimer.purge();
			wifiScanTimer = null;
		}
	}


	@Override
	public void onPermissionGranted() {
        // Retries the setup launch that was waiting for the permission.
        launchWifiSetup();
	}

	/**
	 * Denial does nothing, so the screen stays as it was.
	 */
	@Override
	public void onPermissionDenied() {

	}

	/**
	 * Stores the result, then shows the offline screen or, when the internet works but the broker
	 * is not Connected, the broker-unavailable screen.
	 */
	@Override
	public void onConnectivityChecked(boolean connected) {
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		brokerConnected = connected;
		if (!brokerConnected) {
			showOfflineState();
    	}
    	else {
    		// The screen waits more than 10 seconds after resume; with a resume at 0, an answer at
    		// 8 s changes nothing, while one at 12 s shows the screen.
    		if ((connectionState != ConnectionState.Connected) &&
    			(System.currentTimeMillis() - lastStateChangeTime > 10000)) {
				SCAnalytics.getInstance(getActivity()).trackEvent("singlecue_unavailable");

				updateMenuState(true, true);
		        updateMainScreenLayout(true);
		        refreshIcon.setVisibility(View.INVISIBLE);
		        refreshIcon.clearAnimation();
		        doneIcon.setVisibility(View.INVISIBLE);
		        updateIcon.setVisibility(View.INVISIBLE);
		        updateIcon.clearAnimation();
		        wifiIcon.setVisibility(View.VISIBLE);
		        mainIcons.setVisibility(View.INVISIBLE);
		        logoIcon.setVisibility(View.INVISIBLE);
		        primaryText.setText(getString(R.string.main_broker_unavail1));
		        secondaryText.setText(getString(R.string.main_broker_unavail2));
		        tertiaryText.setVisibility(View.INVISIBLE);
		        wifiOnButton.setVisibility(View.INVISIBLE);
		        syncButton.setVisibility(View.INVISIBLE);
		        joinNetButton.setVisibility(View.INVISIBLE);
		        reconnectButton.setVisibility(View.INVISIBLE);
		        tryAgainButton.setVisibility(View.VISIBLE);

    		}
		}

		// Runs whichever screen was shown: a working internet after a lost broker connection asks
		// the activity to reconnect.
		if (connected && (connectionState == ConnectionState.ConnectionLost)) {
    		((MqttActivity) getActivity()).connectToAwsIot();
    	}
	}

	@Override
	public void onComplete(String logicalDeviceId, String result) {
		MqttActivity activity = (MqttActivity) getActivity();
		if (activity == null || activity.isFinishing()) {
			syncInProgress = false;
			return;
		}

		// On failure the flag clears, an alert shows, syncNeeded becomes true and the pending
		// screen shows, then a silent upload is started and the failure timing is sent.
		if ((result == null) || !result.equals("OK")) {
			syncInProgress = false;

			Map<String, Object> values = new HashMap<>();
			values.put("result", "failed");
			SCAnalytics.getInstance(getActivity()).trackEvent("sync_mobile_end", values);

			Utils.showAlert(activity, getString(R.string.sorry), getString(R.string.fail_upload_changes));
			Log.e("onPostExecuteToServer", "error validating json to backend, result: " + logicalDeviceId + ", status: " + result);
			syncNeeded = true;
			showSyncPendingState();
            startSyncUpload(false);

            long time = System.currentTimeMillis() - syncStartTime;
            SCAnalytics.getInstance(activity).sendTime(activity, "sync", time, "sync", "failed");
            SCAnalytics.getInstance(activity).sendEvent(activity, "sync", "sync", "failed");

			return;
    	}
		// On success with a device id, a settings store for this cue is built from its IoT support
		// and serial number, with this fragment as callback, and the key for that id is removed;
		// without an id nothing more happens.
		if (logicalDeviceId != null) {
			SettingsStore cue = android.support.design.widget.DeviceConnectionFactory.create(activity, currentSingleCue.isSupportIot(activity),
					currentSingleCue.getSerialNum());
			cue.setCallback(this);
			cue.removeKey(logicalDeviceId);
		}
	}

	@Override
	public void onStart2() {
		syncInProgress = true;
		showSyncingState();
	}

	@Override
	public void onResponse(String result) {
		syncInProgress = false;
		Activity activity = getActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The comparison ignores case; OK clears the dirty flag and syncNeeded, then
		// SyncStartRunnable runs after 3 seconds.
		if (result.equalsIgnoreCase("OK")) {
            Model.getInstance(activity).cleanSingleCueSyncDirtyFlag(activity);
            syncNeeded = false;

			Map<String, Object> values = new HashMap<>();
			values.put("result", "success");
			SCAnalytics.getInstance(getActivity()).trackEvent("sync_mobile_end", values);

			new Handler().postDelayed(new SyncStartRunnable(this), 3000);
		}
		else {
			Map<String, Object> values = new HashMap<>();
			values.put("result", "failed");
			SCAnalytics.getInstance(getActivity()).trackEvent("sync_mobile_end", values);

			Utils.showAlert((AppCompatActivity) activity , getString(R.string.sorry), getString(R.string.fail_upload_changes));
			syncNeeded = true;
			showSyncPendingState();
			Log.e("onPostExecuteToDevice", "error sending json to device: " + result);

            long time = System.currentTimeMillis() - syncStartTime;
            SCAnalytics.getInstance(activity).sendTime((AppCompatActivity) activity, "sync", time, "sync", "failed");
            SCAnalytics.getInstance(activity).sendEvent((AppCompatActivity) activity, "sync", "sync", "failed");

        }
	}
}
