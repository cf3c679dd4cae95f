/*
 * Screen that links the active device to Alexa: it fetches a pairing code from the backend, shows
 * it, and polls until the backend reports the device paired, then advances the navigator. Network
 * work runs in AsyncTasks on the thread-pool executor or in a Timer task, and those tasks read and
 * write this fragment's package-private fields directly. onCreateView caches the serial number and
 * device id and posts a status check one second later. Polling stops in onPause and restarts in
 * onResume only when a token is set.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import java.util.Timer;

@SuppressLint("ValidFragment")
public final class AlexaPairingFragment extends ScreenFragment implements View.OnClickListener {

	public static AlexaPairingFragment newInstance(int screenNumber) {
		return new AlexaPairingFragment(screenNumber);
	}

	public AlexaPairingFragment() {}

	private AlexaPairingFragment(int screenNumber) {
		super(screenNumber);
	}

	/**
	 * fetchPairCode forwards this to the backend request, and onResume resumes polling only when
	 * it is non-null.
	 */
	String token = null;

	/**
	 * Drives PairingStatusTask; PairingStatusTask and PairedNotifyRunnable also cancel it.
	 */
	Timer pollTimer;

	private Button renewButton;
	
	ProgressBar progressBar;

	TextView instructionText;

	TextView codeDisplay;

	SingleCue singleCue;
	
	String serialNum;
	
	String deviceId;

	/**
	 * Static and needs only a context, so no instance of this fragment is required; the token is
	 * the task's single parameter.
	 */
	public static void unpairAlexa(Context context, String newToken) {
		Log.e("ALEXA", "unpairAlexaAsync");
		UnpairAlexaTask task = new UnpairAlexaTask();
		task.setContext(context);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {newToken});
	}

	/**
	 * Runs PairingStatusTask2 once, off the main thread; AlexaStatusRunnable calls this one second
	 * after the view is created.
	 */
	static void checkAlexaStatus(AlexaPairingFragment fragment) {
		Log.e("ALEXA", "getAlexaStatusAsync");
		PairingStatusTask2 task = new PairingStatusTask2(fragment);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	/**
	 * Parameters go in the order serial, device id, token, and FetchPairCodeTask sends only the
	 * first and third. The log reports the field token, not the argument.
	 */
	final void fetchPairCode(String sn, String deviceID, String token) {
		Log.e("ALEXA", "getAlexaPairCodeFromBackendAsync params - sn: " + sn + ", did: " + deviceID + ", token set: " + (this.token != null));
		FetchPairCodeTask task = new FetchPairCodeTask(this);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {sn, deviceID, token});
	}

	/**
	 * Closing this dialog resets the DevicesNavigator through ConnectionFailCloseListener.
	 */
	static void showConnectionFailDialog(AlexaPairingFragment fragment) {
		AppCompatActivity activity = ((AppCompatActivity) fragment.getActivity());
		Utils.showOptionDialog(activity, fragment.getString(R.string.connection_fail_title), fragment.getString(R.string.connection_fail_body), fragment.getString(R.string.ok), new ConnectionFailCloseListener(fragment));
	}

	/**
	 * Both navigator helpers cast the host activity to DevicesNavigator and ignore any exception,
	 * so a host of another type, or none, gets no call.
	 */
	static void resetNavigator(AlexaPairingFragment fragment) {
		try {
			((DevicesNavigator) fragment.getActivity()).reset();
		}
		catch (Exception e) {}
	}
	static void setupNavigator(AlexaPairingFragment fragment) {
		try {
			((DevicesNavigator) fragment.getActivity()).onSetup();
		}
		catch (Exception e) {}
	}

	static void fetchAlexaToken(AlexaPairingFragment fragment) {
		Log.e("ALEXA", "getAlexaTokenFromSCAsync");
		AlexaTokenTask task = new AlexaTokenTask(fragment);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	/**
	 * Replaces any running timer, then schedules PairingStatusTask to run at once and again every
	 * 10000 ms (10 s), so only one poll loop exists at a time.
	 */
	final void startPairingStatusPolling() {
		Log.e("ALEXA", "startGetPairingStatus");

		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}

		pollTimer = new Timer();

		pollTimer.schedule(new PairingStatusTask(this), 0, 10000);
	}

	@Override
	public final String getTitle() {
		final int title_res = R.string.devices_select_brand_action_bar_title;
		return getString(title_res);
	}

	@Override
	public final void refreshContent() {}

	@Override
	public final boolean onDone() {
		return true;
	}

	@Override
	public final boolean isSwipeEnabled() {
		return true;
	}

	@Override
	public final void onRefresh() {}

	@Override
	public final void onPrevious() {}

	@Override
	public final void onClick(View v) {
		// Requests a fresh pairing code with the values cached in onCreateView.
		if (v == renewButton) {
			fetchPairCode(serialNum, deviceId, token);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_devices_amazon_echo, container, false);

		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.title_tv), Utils.boldFont);
		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.text11_tv), Utils.fontRegularItalic);
		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.text2_tv), Utils.fontRegularItalic);
		Utils.applyFontRecursive(getMqttActivity(), layout.findViewById(R.id.text3_tv), Utils.fontBoldItalic);

		instructionText = (TextView) layout.findViewById(R.id.text2_tv);
		codeDisplay = (TextView) layout.findViewById(R.id.text3_tv);

		renewButton = (Button) layout.findViewById(R.id.alexa_renue_btn);
		renewButton.setOnClickListener(this);

		progressBar = (ProgressBar) layout.findViewById(R.id.prog_bar);
		progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
		progressBar.setVisibility(View.INVISIBLE);

		// Read once here; the renew button and the background tasks use these cached values.
		singleCue = Model.getInstance(getActivity()).getCurrentActiveSingleCue();
		serialNum = singleCue.getSerialNum();
		deviceId = singleCue.getDeviceId();
		
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new AlexaStatusRunnable(this), 1000);
		
		return layout;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onPause() {
		// Cancels without clearing the field; a cancelled Timer can't be scheduled again, which is
		// why startPairingStatusPolling always builds a new one.
		if (pollTimer != null) {
			pollTimer.cancel();
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Returning to the screen before a token is known schedules no polling.
		if (token != null) {
			startPairingStatusPolling();
		}
	}
}
