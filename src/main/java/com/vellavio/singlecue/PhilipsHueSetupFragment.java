/*
 * Setup screen that reconnects to the Hue bridge chosen for the activity being configured or
 * edited. refreshContent takes the SDK singleton, registers a PhilipsHueSdkListener and calls
 * searchAccessPoints. That method builds an access point from the stored bridge data and runs
 * BridgeCheckTask in the background. The SDK's callbacks then drive the screen through the
 * listener's runnables, and the connected chains end in the host's onSetup. The listener and
 * runnable classes write this fragment's package-private view and state fields directly, so
 * onCreateView must inflate the views before any of that runs.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.philips_hue.HueSharedPreferences;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueBridge;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;

@SuppressLint("ValidFragment")
public final class PhilipsHueSetupFragment extends ScreenFragment {
	/**
	 * The view fields below are set in onCreateView; the runnables switch them between the
	 * searching, press-link, connected and can't-find states.
	 */
	ImageView doneImage;
	ImageView progressImage;
	ImageView pressImage;
	TextView searchingText;
	TextView firstText;
	TextView secondText;
	ImageView titleProgressImage;
	LinearLayout bridgeListLayout;
	TextView titleText;
	/**
	 * SDK singleton. It stays null until refreshContent runs with views present, which is why
	 * onDestroy checks it.
	 */
	PHHueSDK hueSdk;
	/**
	 * Holds the last connected IP address and username; set in refreshContent.
	 */
	HueSharedPreferences preferences;
	/**
	 * True once a bridge connection is confirmed; swiping is enabled only while it is true.
	 */
	boolean connected;

	/**
	 * The two panels are alternatives: searchLayout holds the search controls after a failed
	 * lookup, and linkLayout the progress and link steps. Each state change shows one and hides
	 * the other.
	 */
	LinearLayout searchLayout;
	LinearLayout linkLayout;
	private TextView notInListText;
	private Button searchButton;
	/**
	 * The activity being configured or, if there is none, the one being edited; both
	 * connectToAccessPoint and searchAccessPoints reload it.
	 */
	SCActivity configuredActivity;
	SCDevice philipsDevice;
	/**
	 * Built from the stored bridge only while it is null, then replaced by
	 * AccessPointsFoundRunnable with the matching search result, so later calls keep the found
	 * point.
	 */
	PHAccessPoint accessPoint;
	/**
	 * True while a retry dialog is shown or pending; refreshContent resets it.
	 */
	boolean searching = false;
	/**
	 * Created with the fragment and registered in refreshContent; onDestroy unregisters the same
	 * instance.
	 */
	PHSDKListener sdkListener = new PhilipsHueSdkListener(this);
	/**
	 * Fallback for getFragmentId when there are no arguments.
	 */
	private int id;

	public PhilipsHueSetupFragment() {
		super();
	}

	/**
	 * The ID is put in the arguments so getFragmentId can still return it after the framework
	 * recreates the fragment through the no-argument constructor, which leaves the id field at 0.
	 */
	private PhilipsHueSetupFragment(int pId, boolean pIsInitialSequence) {
		Bundle lBundle = new Bundle();
		lBundle.putBoolean("IN_SEQ", true);
		lBundle.putInt("ID", pId);
		setArguments(lBundle);
		this.id = pId;
	}

	public static PhilipsHueSetupFragment newInstance(int pId) {
		PhilipsHueSetupFragment lInstance = new PhilipsHueSetupFragment(pId, true);
		return lInstance;
	}

	/**
	 * The 2000 ms animation uses ProgressInterpolator, so the spinner moves in 40 discrete steps;
	 * the title progress shows the third step.
	 */
	final void showSearchingState() {
		Animation lAni = AnimationUtils.loadAnimation(getMqttActivity(), R.anim.progress_anim);
		lAni.setDuration(2000);
		lAni.setInterpolator(new ProgressInterpolator());
		progressImage.startAnimation(lAni);
		progressImage.setVisibility(View.VISIBLE);
		doneImage.setVisibility(View.INVISIBLE);
		bridgeListLayout.setVisibility(View.GONE);
		pressImage.setVisibility(View.INVISIBLE);
		searchingText.setVisibility(View.VISIBLE);
		searchingText.setText(R.string.ph_searching);
		firstText.setVisibility(View.INVISIBLE);
		secondText.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.ph_looking_for_bridge);
		titleProgressImage.setImageResource(R.drawable.progress_4_3);
		searchLayout.setVisibility(View.GONE);

		linkLayout.setVisibility(View.VISIBLE);
	}

	// Connects to the selected device's bridge, or finishes at once if it is already connected.
	final void connectToAccessPoint() {
		// Nothing happens if the host is gone or finishing, or if no activity is being configured
		// or edited.
		FragmentActivity lActivity = getMqttActivity();
		if (lActivity != null && !lActivity.isFinishing()) {
			configuredActivity = Model.getInstance(lActivity).getCurrentConfiguredActivity();
			if (configuredActivity == null) {
				configuredActivity = Model.getInstance(lActivity).getCurrentEditActivity();
			}
			if (configuredActivity != null) {
				philipsDevice = configuredActivity.getPhilipsHueSelectedDevice();
				// The selected device and its bridge must be present. Only the first call builds
				// accessPoint, from the bridge's IP address, username, ID and MAC address.
				PhilipsHueBridge lBridge = philipsDevice.getPHBridge();
				if (accessPoint == null) {
					accessPoint = new PHAccessPoint();
					accessPoint.setIpAddress(lBridge.getIp());
					accessPoint.setUsername(lBridge.getUsername());
					accessPoint.setBridgeId(lBridge.getId());
					accessPoint.setMacAddress(lBridge.getMacAdd());
				}
				showSearchingState();
				// If the SDK already reports this point as connected, connected is set now and
				// ConnectedRunnable reaches onSetup after 4000 ms; otherwise the SDK's callbacks
				// carry the flow on.
				if (!hueSdk.isAccessPointConnected(accessPoint)) {
					hueSdk.connect(accessPoint);
				} else {
					connected = true;
					lActivity.runOnUiThread(new ConnectedRunnable(this));
				}
			}
		}
	}

	/**
	 * Called before push-link authentication and when the retry button is tapped.
	 */
	final void showPressLinkState() {
		progressImage.clearAnimation();
		progressImage.setVisibility(View.INVISIBLE);
		doneImage.setVisibility(View.INVISIBLE);
		bridgeListLayout.setVisibility(View.GONE);
		pressImage.setVisibility(View.VISIBLE);
		pressImage.setImageResource(R.drawable.ph_bridge_illu);
		searchingText.setVisibility(View.INVISIBLE);
		firstText.setVisibility(View.VISIBLE);
		firstText.setText(R.string.ph_press_link_btn);
		secondText.setVisibility(View.INVISIBLE);
		titleText.setText(R.string.ph_connecting_your_bridge);
		titleProgressImage.setImageResource(R.drawable.progress_4_4);
		searchLayout.setVisibility(View.GONE);
		linkLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds accessPoint the same way as connectToAccessPoint when it is null. It then passes the
	 * point's IP address and MAC address to BridgeCheckTask. AccessPointsFoundRunnable calls it
	 * again once the found point has been adopted.
	 */
	final void searchAccessPoints() {
		configuredActivity = Model.getInstance(getMqttActivity()).getCurrentConfiguredActivity();
		if (configuredActivity == null) {
			configuredActivity = Model.getInstance(getMqttActivity()).getCurrentEditActivity();
		}
		if (configuredActivity != null) {
			philipsDevice = configuredActivity.getPhilipsHueSelectedDevice();
			PhilipsHueBridge lBridge = philipsDevice.getPHBridge();
			if (accessPoint == null) {
				accessPoint = new PHAccessPoint();
				accessPoint.setIpAddress(lBridge.getIp());
				accessPoint.setUsername(lBridge.getUsername());
				accessPoint.setBridgeId(lBridge.getId());
				accessPoint.setMacAddress(lBridge.getMacAdd());
			}
			BridgeCheckTask checkTask = new BridgeCheckTask(this, (byte) 0);
			// Running on THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead
			// of waiting on the serial default executor.
			checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { accessPoint.getIpAddress(),
					accessPoint.getMacAddress() });
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.main_menu_add_act);
	}

	@Override
	public final void refreshContent() {
		// Beyond clearing the retry guard, nothing happens until onCreateView has set
		// progressImage.
		searching = false;
		if (progressImage != null) {
			showSearchingState();
			connected = false;

			// Gets an instance of the Hue SDK.
			hueSdk = PHHueSDK.getInstance();

			hueSdk.setAppName(getString(R.string.app_name));
			hueSdk.setDeviceName(Build.MODEL);

			// Register the PHSDKListener to receive callbacks from the
			// bridge.
			hueSdk.getNotificationManager().registerSDKListener(sdkListener);

			preferences = HueSharedPreferences.getInstance(getMqttActivity().getApplicationContext());
			preferences.getLastConnectedIPAddress();
			preferences.getUsername();

			searchAccessPoints();
		}
	}

	@Override
	public final boolean onDone() {
		return true;
	}

	@Override
	public final boolean isSwipeEnabled() {
		// Swiping is allowed only after a connection has been confirmed.
		return connected;
	}

	@Override
	public final boolean isToolbarVisible() {
		return true;
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onPrevious() {
	}

	@Override
	public final int getFragmentId() {
		// Reads the ID from the arguments and falls back to the field only when there are no
		// arguments or the key is missing.
		Bundle lArgs = getArguments();
		return lArgs != null ? lArgs.getInt("ID", id) : id;
	}

	@Override
	public final View onCreateView(final LayoutInflater pInflator, final ViewGroup pContainer,
			final Bundle pSavedInstanceState) {
		View lView = pInflator.inflate(R.layout.fragment_devices_philips_hue, pContainer, false);
		// The default font is applied to the whole layout first and the bold font to the title
		// after it, so the title keeps the bold font.
		Utils.applyFontRecursive(getMqttActivity(), lView.findViewById(R.id.main_layout), Utils.defaultFont);
		Utils.applyFontRecursive(getMqttActivity(), lView.findViewById(R.id.ph_title_1_tv), Utils.boldFont);
		titleText = (TextView) lView.findViewById(R.id.ph_title_1_tv);
		bridgeListLayout = (LinearLayout) lView.findViewById(R.id.ph_bridg_list_ll);
		doneImage = (ImageView) lView.findViewById(R.id.ph_done_iv);
		progressImage = (ImageView) lView.findViewById(R.id.ph_progress_iv);
		pressImage = (ImageView) lView.findViewById(R.id.ph_press_iv);
		searchingText = (TextView) lView.findViewById(R.id.ph_searching_tv);
		firstText = (TextView) lView.findViewById(R.id.ph_text_1_tv);
		secondText = (TextView) lView.findViewById(R.id.ph_text_2_tv);
		notInListText = (TextView) lView.findViewById(R.id.ph_not_in_list_tv);
		searchButton = (Button) lView.findViewById(R.id.ph_search_btn);
		titleProgressImage = (ImageView) lView.findViewById(R.id.ph_title_progress_iv);
		searchLayout = (LinearLayout) lView.findViewById(R.id.ph_ll1);
		linkLayout = (LinearLayout) lView.findViewById(R.id.ph_ll2);

		// The search panel stays hidden until a lookup fails.
		searchLayout.setVisibility(View.GONE);

		// secondText opens the add-location step, notInListText the can't-find panel, and the
		// search button starts a new bridge search.
		secondText.setOnClickListener(new AddLocationClickListener(this));
		notInListText.setOnClickListener(new CantFindBridgeClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		getMqttActivity();

		return lView;
	}

	@Override
	public final void onSaveInstanceState(final Bundle pInSavedInstanceState) {
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// hueSdk is null if refreshContent never ran with views present, and then there is nothing
		// to unregister.
		if (hueSdk != null && sdkListener != null) {
			hueSdk.getNotificationManager().unregisterSDKListener(sdkListener);
		}
	}
}
