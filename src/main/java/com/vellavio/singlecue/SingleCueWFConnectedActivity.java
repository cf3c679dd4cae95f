/*
 * Moves the phone onto the home Wi-Fi network stored on the configured unit, then waits for the
 * unit to answer before opening the name screen. onCreate reads the SSID and password, and starts
 * onReady either directly or after a 3 s WfReconnectRunnable for IoT units. onReady attaches
 * WfConnectionListener, disconnects, and posts WfStartConnectRunnable 2 s later. onWifiConnected
 * handles the first join (guarded by connectedHandled): it saves the hub address, sends analytics
 * and posts WfConnectedRunnable. Broker status changes schedule is-live checks, and finishFlow,
 * guarded by done, starts NameActivityLaunchTask once. Delayed steps are posted on Handlers bound
 * to the main looper.
 */
package com.vellavio.singlecue;

import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.ConnectivityCallback;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.connection.HubAddressStore;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;
import java.util.Timer;

public class SingleCueWFConnectedActivity extends MqttActivity {

    public SingleCue configuredSingleCue;
    WifiUtil wifiUtil;

    private TextView titleTextView;
    TextView messageTextView;
    ImageView progressIcon;

	WfTimeoutTimer commListener;
	Timer timer;
	Handler mainHandler2;
	String netPass;
    String ssid;
	Handler delayHandler;
	Handler pollHandler;
	ConnectivityCallback pendingDialog;
	ConnectivityCallback retryDialog;

	/**
	 * Lets onWifiConnected run its handling once; markReconnecting clears it to allow another run.
	 */
	boolean connectedHandled;
	boolean wifiReady;
	/**
	 * Set by finishFlow; together with wifiReady it decides in onCommStatusChanged whether an
	 * is-live retry is scheduled.
	 */
	boolean commReady;
	/**
	 * Guards finishFlow, so the register task is started at most once per activity.
	 */
	boolean done = false;
	/**
	 * Set once the unit has answered the is-live check over IoT, so it is not asked again.
	 */
	boolean switchStarted;
	protected int delayCount;
	protected int connectAttempts;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cue_wfconnected);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler2 = new Handler(Looper.getMainLooper());
        // Handler() binds to the looper of the calling thread, which is the UI thread in onCreate;
        // the IoT branch replaces it with a new one.
        delayHandler = new Handler();

		connectedHandled = false;

		Utils.applyFontRecursive (this, this.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive (this, this.findViewById(R.id.sc_connected_title_tv), Utils.boldFont);
		Utils.applyFontRecursive (this, this.findViewById(R.id.sc_connected_text_tv), Utils.boldFont);

		Utils.setupToolbar(this, this.getString(R.string.title_bar_wifi));

		commListener = new WfTimeoutTimer(this);
		timer = new Timer();

        Model theModel = Model.getInstance(this);
        configuredSingleCue = theModel.getCurrentConfiguredSingleCue();

        // The configured unit is dereferenced without a check, so this screen relies on Model
        // already holding it.
        ssid = configuredSingleCue.getSSID();
        netPass = configuredSingleCue.getNetPass();


        progressIcon = (ImageView) findViewById(R.id.hot_spot_prog_progress_iv);
        Animation rotation;
        rotation = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
        rotation.setDuration(2000);
        rotation.setInterpolator(new Step40Interpolator());
        progressIcon.startAnimation(rotation);
		progressIcon.setVisibility(View.VISIBLE);

        titleTextView = (TextView) findViewById(R.id.sc_connected_title_tv);
        titleTextView.setText(R.string.connecting);
        messageTextView = (TextView) findViewById(R.id.sc_connected_text_tv);
        // The message is prepared with the SSID but hidden; onWifiConnected replaces its text and
        // shows it.
        messageTextView.setText(String.format( this.getString(R.string.singlecue_connected_over), ssid));
		messageTextView.setVisibility(View.GONE);

		wifiUtil = new WifiUtil(this);

		wifiReady = false;
		commReady = false;

		pendingDialog = new WfInternetCheckCallback(this);
		retryDialog = new WfInternetCheckFallback(this);

		// IoT units wait 3000 ms before the reconnect runnable runs; other units start switching
		// networks at once.
		if (configuredSingleCue.isSupportIot(this)) {
			delayHandler = new Handler();
			delayHandler.postDelayed(new WfReconnectRunnable(this), 3000);
		}
		else{
			onReady();
		}
    }

	static void showNetworksDialog(SingleCueWFConnectedActivity activity, String message) {
		Utils.showAlertWithListener(activity, activity.getString(R.string.networks), message, new HotSpotRedirectClickListener(activity));
	}

	static void onWifiConnected(SingleCueWFConnectedActivity activity) {
		String capabilities = null;
		if (!activity.connectedHandled) {
			activity.connectedHandled = true;
			// Stores the unit address as IP plus ":" plus the hot spot port constant.
			HubAddressStore.save(activity, activity.configuredSingleCue.getIPAdd() + ":" + SingleCue.SINGLE_CUE_HOT_SPOT_PORT);
			activity.progressIcon.clearAnimation();
			activity.progressIcon.setVisibility(View.INVISIBLE);
			activity.messageTextView.setText(R.string.connected_cap);
			activity.messageTextView.setVisibility(View.VISIBLE);
			SCAnalytics.getInstance(activity).trackEvent("wifi_connect_success");
			try {
				// Any failure while looking up saved networks leaves capabilities null, and the
				// event is then sent without them.
				ArrayList<WifiData> networks = activity.wifiUtil.loadSavedConnections();
				capabilities = WifiUtil.findWifiData(activity.ssid, null, networks).getCapabilities();
			} catch (Exception e) {
				// the capabilities are optional for the analytics event
			}
			if (capabilities != null) {
				SCAnalytics.getInstance(activity).sendEvent(activity, "connectivity", "wf_connected", capabilities);
			} else {
				SCAnalytics.getInstance(activity).sendEvent(activity, "connectivity", "wf_connected");
			}
			// Example: a stored START_TIME_CONN_END of 10,000 with a current time of 25,000
			// reports 15,000 ms. A stored 0 (never recorded) skips the timing event.
			long startTime = activity.getSharedPreferences("ANALYTICS", 0).getLong("START_TIME_CONN_END", 0L);
			if (startTime > 0L) {
				long elapsed = System.currentTimeMillis() - startTime;
				SCAnalytics.getInstance(activity)
						.sendTime(activity, "connectivity", elapsed, "unit_connectivity_setup", "success");
			}
			// The connected message stays visible for one second before WfConnectedRunnable runs.
			activity.mainHandler2.postDelayed(new WfConnectedRunnable(activity), 1000L);
		}
	}

	static void startRegisterTask(SingleCueWFConnectedActivity activity) {
		// The unit IP is the only argument, and the task runs on the thread pool executor.
		new NameActivityLaunchTask(activity)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{activity.configuredSingleCue.getIPAdd()});
	}

	/**
	 * Ends the flow once the unit has answered on the home network (ping or is-live): the unit is
	 * registered and the name screen opens; done keeps a second answer from opening it again.
	 */
	static void finishFlow(SingleCueWFConnectedActivity activity) {
		if (!activity.done) {
			activity.done = true;
			activity.commReady = true;
			startRegisterTask(activity);
		}
	}

	/**
	 * The phone is rejoining the network it is already on, so the connected handling in
	 * onWifiConnected is allowed to run again.
	 */
	static void markReconnecting(SingleCueWFConnectedActivity activity) {
		activity.connectedHandled = false;
	}

	/**
	 * Asks the unit whether it is alive. Blocks on the reply, so it runs off the UI thread.
	 */
	final boolean checkAvailability() {
		// The connection is built from the unit's IoT flag and serial number, and the answer is
		// isKeySet for the unit's IP URL.
		SettingsStore connection = android.support.design.widget.DeviceConnectionFactory.create(this, configuredSingleCue.isSupportIot(this),
				configuredSingleCue.getSerialNum());
		return connection.isKeySet(configuredSingleCue.getIpUrl());
	}

	public final void onReady() {
		Toast.makeText(this, String.format(
						this.getString(R.string.switching_to_s), ssid),
						Toast.LENGTH_SHORT).show();

		// The listener is attached before disconnect2 is called, so it is in place for any
		// callback that call triggers.
		wifiUtil.setListener(new WfConnectionListener(this));
		progressIcon.setVisibility(View.VISIBLE);

		wifiUtil.disconnect2();

		// Connecting starts 2000 ms after the disconnect.
		mainHandler2.postDelayed(new WfStartConnectRunnable(this), 2000);
	}

	@Override
	public final void onCommStatusChanged(ConnectionState state, Throwable error) {
		// Captured before super runs, so the comparison is against the status held before this
		// callback.
		boolean changeWasDetected = (this.commStatus != state);

		super.onCommStatusChanged(state, error);

		Log.e("SC_WFConnActivity", "onCommStatusChanged: " + state);
		if (!configuredSingleCue.isSupportIot(this)) {
			Log.e("SC_WFConnActivity", "onCommStatusChanged, not support iot");
			return;
		}

		// On a fresh Connected: with wifiReady false a retry is scheduled; with wifiReady and
		// commReady both true a retry is scheduled; with wifiReady true and commReady false
		// nothing happens.
		if (changeWasDetected && this.commStatus == ConnectionState.Connected) {

			if(wifiReady) {
				if (commReady) {
					this.scheduleRetry();
				}
			} else {
				this.scheduleRetry();
			}

		} else if (this.commStatus == ConnectionState.ConnectionLost) {
			// A lost broker connection triggers an internet check, and WfInternetOkCallback
			// handles the result.
			Utils.checkInternetConnected(this, new WfInternetOkCallback(this));
		}
    }

    protected final void scheduleCheck() {
    	// The ping runs 2000 ms later and the is-live check in scheduleRetry 5000 ms later, both
    	// on the main-looper handler.
    	mainHandler2.postDelayed(new WfPingRunnable(this), 2000);
    }

	protected final void scheduleRetry() {
        mainHandler2.postDelayed(new WfIsLiveRunnable(this), 5000);
	}

    @Override
    public void onBackPressed() {
        // Back only shows a wait message, so the flow cannot be left mid-switch.
        Toast.makeText(this, R.string.please_wait, Toast.LENGTH_LONG).show();
    }

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name,service);
		// Subscribes to the unit's serial number as soon as the service is bound.
		this.iotService.subscribe(configuredSingleCue.getSerialNum());
	}

}
