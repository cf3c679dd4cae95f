/*
 * Drives the bridge setup screen. It registers an SDK listener, starts a local bridge search, and
 * moves one layout between the searching, bridge list, MAC help, press-link, linking and connected
 * states by toggling the same set of views. HueSdkListener2 fills accessPoints and starts presence
 * tasks. showSearchResult then shows the can't-find help, connects directly to a single bridge, or
 * lists several. Every chosen bridge ends in connectToBridge, which saves it and starts the
 * linking animation chain. initSdk must run before a search, and the SDK is released on pause,
 * onPrevious and destroy.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.philips_hue.AccessPointListAdapter;
import com.vellavio.singlecue.model.philips_hue.HueSharedPreferences;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueBridge;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.model.PHBridge;

import java.util.List;

/**
 * Use the {@link PhilipsHueFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@SuppressLint("ValidFragment")
public final class PhilipsHueFragment extends ScreenFragment implements AdapterView.OnItemClickListener {

    /**
     * Both are set in HueSdkListener2.onAccessPointsFound: connectIndex to 0 and connectTotal to
     * the number of presence tasks started for the latest search.
     */
    int connectTotal;
    int connectIndex;
    /**
     * Created with the fragment and kept, so the object initSdk registers is the same one
     * releaseSdk unregisters.
     */
    private PHSDKListener sdkListener = new HueSdkListener2(this);
    /**
     * Set when the MAC address help screen is shown; handleBackPressed clears it and goes back to
     * the bridge list.
     */
    boolean backPending;
    private HueSharedPreferences preferences;
    /**
     * Null after releaseSdk; callbacks and connectToBridge test it to ignore events that arrive
     * late.
     */
    PHHueSDK hueSdk;
    /**
     * Cleared by initSdk and set by connectToBridge; isSwipeEnabled returns it, so swiping stays
     * off until a bridge connects.
     */
    private boolean bridgeConnected;
    TextView titleText;
    ListView bridgeListView;
    /**
     * Access points from the latest search; StartBridgeSearchRunnable sets it to null, so
     * showSearchResult does nothing until onAccessPointsFound fills it again.
     */
    List<PHAccessPoint> accessPoints;
    AccessPointListAdapter accessPointAdapter;
    /**
     * Set by onPause, so onResume can tell a return from the background apart from the first
     * resume.
     */
    private boolean wasPaused;
    ProgressBar progressBar;
    PHAccessPoint selectedAccessPoint;
    /**
     * True from a connect request until connectToBridge or the first authentication prompt clears
     * it.
     */
    boolean connectPending;
    LinearLayout bridgeListLayout;
    ImageView progressImage;
    ImageView doneImage;
    ImageView pressImage;
    TextView searchingText;
    TextView statusText;
    TextView hintText;
    private TextView notInListText;
    private Button searchButton;
    ImageView titleProgressImage;
    LinearLayout cantFindLayout;
    LinearLayout retryLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index value passed to the base fragment constructor.
     * @return A new instance of fragment PhilipsHueFragment.
     */
    public static PhilipsHueFragment newInstance(final int index) {
        return new PhilipsHueFragment(index);
    }

    // Required empty public constructor
    public PhilipsHueFragment() {

    }

    /**
     * Passes the index to ScreenFragment; the public no-argument constructor above serves the
     * framework's fragment recreation.
     */
    private PhilipsHueFragment(final int index) {
        super(index);
    }

    @Override
    public String getTitle() {
        return getString(R.string.devices_select_brand_action_bar_title);
    }

    @Override
    public void refreshContent() {
        if (titleText == null) {
            return; // possible that onCreateView has not been called yet
        }
        // The views are reset first, and initSdk must run before startBridgeSearch because the
        // search reads hueSdk.
        showSearching();
        initSdk();
        startBridgeSearch();
    }

    @Override
    public boolean onDone() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPrevious() {
        // Going back releases the SDK, so initSdk has to run again, through refreshContent or the
        // retry button, before another search.
        releaseSdk();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_devices_philips_hue, container, false);
        // The default font is applied to the whole layout first, then the title is overridden with
        // the bold font; the reverse order would lose the bold title.
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(getMqttActivity(), rootView.findViewById(R.id.ph_title_1_tv), Utils.boldFont);

        titleText = rootView.findViewById(R.id.ph_title_1_tv);
        bridgeListView = rootView.findViewById(R.id.ph_bridge_lv);
        bridgeListLayout = rootView.findViewById(R.id.ph_bridg_list_ll);
        doneImage = rootView.findViewById(R.id.ph_done_iv);
        progressImage = rootView.findViewById(R.id.ph_progress_iv);
        pressImage = rootView.findViewById(R.id.ph_press_iv);
        searchingText = rootView.findViewById(R.id.ph_searching_tv);
        statusText = rootView.findViewById(R.id.ph_text_1_tv);
        hintText = rootView.findViewById(R.id.ph_text_2_tv);
        notInListText = rootView.findViewById(R.id.ph_not_in_list_tv);
        searchButton = rootView.findViewById(R.id.ph_search_btn);
        progressBar = rootView.findViewById(R.id.list_prog_bar);
        // The progress bar stays hidden until a bridge is tapped, and the can't-find help until it
        // is requested.
        progressBar.setVisibility(View.INVISIBLE);
        titleProgressImage = rootView.findViewById(R.id.ph_title_progress_iv);
        cantFindLayout = rootView.findViewById(R.id.ph_ll1);
        retryLayout = rootView.findViewById(R.id.ph_ll2);
        cantFindLayout.setVisibility(View.GONE);

        hintText.setOnClickListener(new PressLinkClickListener(this));
        notInListText.setOnClickListener(new CantFindBridgeClickListener2(this));
        searchButton.setOnClickListener(new RetrySearchClickListener(this));

        return rootView;
    }

    /**
     * Gets the SDK singleton, registers the listener, and binds the list adapter to the SDK's own
     * found-points list, which showSearchResult refills when there are several bridges. Clearing
     * bridgeConnected and backPending means each new search starts with swiping disabled and no
     * pending back action.
     */
    final void initSdk() {
        bridgeConnected = false;
        backPending = false;
        hueSdk = PHHueSDK.getInstance();
        hueSdk.setAppName(getString(R.string.app_name));
        hueSdk.setDeviceName(Build.MODEL);
        hueSdk.getNotificationManager().registerSDKListener(sdkListener);

        accessPointAdapter = new AccessPointListAdapter(getMqttActivity().getApplicationContext(),
                hueSdk.getAccessPointsFound());

        bridgeListView.setOnItemClickListener(this);
        bridgeListView.setAdapter(accessPointAdapter);

        preferences = HueSharedPreferences.getInstance(getMqttActivity().getApplicationContext());
        preferences.getLastConnectedIPAddress();
        preferences.getUsername();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseSdk();
    }

    /**
     * Unregisters the listener, stops heartbeats, destroys the SDK, then sets hueSdk to null, so
     * later callbacks and connectToBridge return early. A second call, or a call before initSdk,
     * finds hueSdk null and does nothing; any exception is swallowed.
     */
    final void releaseSdk() {
        try {
            if (hueSdk != null) {
                if (sdkListener != null) {
                    hueSdk.getNotificationManager().unregisterSDKListener(sdkListener);
                }
                hueSdk.disableAllHeartbeat();
                hueSdk.destroySDK();
                hueSdk = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Searching state: runs the stepped spinner over 2000 ms and shows only the searching text,
     * the looking-for-bridge title and the retry layout.
     */
    final void showSearching() {
        Animation anim = AnimationUtils.loadAnimation(getMqttActivity(), R.anim.progress_anim);
        anim.setDuration(2000L);
        anim.setInterpolator(new SearchAnimationInterpolator());

        progressImage.startAnimation(anim);

        progressImage.setVisibility(View.VISIBLE);
        doneImage.setVisibility(View.GONE);
        bridgeListLayout.setVisibility(View.GONE);
        pressImage.setVisibility(View.GONE);
        searchingText.setVisibility(View.VISIBLE);
        searchingText.setText(R.string.ph_searching);
        statusText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.ph_looking_for_bridge);
        titleProgressImage.setImageResource(R.drawable.progress_4_3);
        cantFindLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bridge list state, reached after several bridges are found or by going back from the MAC
     * help; it stops the spinner and shows the list with the MAC hint.
     */
    final void showBridgeList() {
        progressImage.clearAnimation();
        progressImage.setVisibility(View.INVISIBLE);
        doneImage.setVisibility(View.GONE);
        bridgeListLayout.setVisibility(View.VISIBLE);
        pressImage.setVisibility(View.GONE);
        searchingText.setVisibility(View.GONE);
        statusText.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.ph_select_your_bridge);
        titleProgressImage.setImageResource(R.drawable.progress_4_3);
        cantFindLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isSwipeEnabled() {
        return bridgeConnected;
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true only when this press was used to leave the MAC help screen; otherwise it
        // returns false and changes nothing.
        boolean shouldShow = false;
        if (backPending) {
            backPending = false;
            showBridgeList();
            shouldShow = true;
        }
        return shouldShow;
    }

    final void startBridgeSearch() {
        // Posted with runOnUiThread, so a caller on any thread starts the search from the UI
        // thread.
        getMqttActivity().runOnUiThread(new StartBridgeSearchRunnable(this));
    }

    // Removes the found access point with the given MAC address.
    final void removeAccessPoint(final String macAddress) {
        // Breaking right after the removal keeps the for-each loop from advancing over the changed
        // list; with duplicate MACs only the first match is removed.
        for (PHAccessPoint accessPoint : accessPoints) {
            if (accessPoint.getMacAddress().equals(macAddress)) {
                accessPoints.remove(accessPoint);
                break;
            }
        }
    }

    // Shows the result of the bridge search: none, a single bridge to connect to, or a list to pick from.
    final void showSearchResult() {
        FragmentActivity activity = getMqttActivity();
        // Ignores a result that arrives after the activity closes or the SDK is released, or
        // before a search has filled accessPoints.
        if (activity != null && !activity.isFinishing() && hueSdk != null && accessPoints != null) {
            if (accessPoints.size() == 0) {
                activity.runOnUiThread(new CantFindBridgeRunnable2(this));
            } else if (accessPoints.size() == 1) {
                activity.runOnUiThread(new ConnectSingleAccessPointRunnable(this));
            } else {
                Log.w("PH", "Access Points Found. " + accessPoints.size());
                // Only the several-bridges case copies into the SDK's list, which the adapter is
                // built on; for example, three points replace its contents and the status text
                // shows 3.
                hueSdk.getAccessPointsFound().clear();
                hueSdk.getAccessPointsFound().addAll(accessPoints);
                activity.runOnUiThread(new ShowBridgesFoundRunnable(this));
            }
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        progressBar.setVisibility(View.VISIBLE);
        if (hueSdk != null) {
            // Same path as ConnectSingleAccessPointRunnable but for the tapped row: an access
            // point that is already connected reuses the matching bridge and its stored username,
            // and otherwise the SDK connects and reports through HueSdkListener2.
            selectedAccessPoint = (PHAccessPoint) accessPointAdapter.getItem(position);
            if (selectedAccessPoint != null) {
                progressBar.setVisibility(View.VISIBLE);
                connectPending = true;
                if (hueSdk.isAccessPointConnected(selectedAccessPoint)) {
                    List<PHBridge> allBridges = hueSdk.getAllBridges();
                    for (PHBridge bridge : allBridges) {
                        String macAddress =  bridge.getResourceCache().getBridgeConfiguration()
                                .getMacAddress();
                        if (macAddress.equals(selectedAccessPoint.getMacAddress())) {
                            String username = bridge.getResourceCache().getBridgeConfiguration().getUsername();
                            connectToBridge(bridge, username);
                            break;
                        }
                    }
                } else {  // Not connected yet, so connect to the access point.
                    hueSdk.connect(selectedAccessPoint);
                }
            }
        }
    }

    @Override
    public void onPause() {
        wasPaused = true;
        super.onPause();
        // Pausing releases the SDK, so a search has to be restarted after returning.
        releaseSdk();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (wasPaused) {
            wasPaused = false;
            Utils.getDeviceId(getMqttActivity());
        }
    }

    /**
     * Shared end point of every connection path. It returns at once if the SDK was released.
     * Otherwise it selects the bridge, starts a heartbeat with a 10000 ms interval and stamps the
     * current time, saves the IP and username in preferences, stores a bridge record in the
     * current configured device, and starts the linking animation.
     */
    final void connectToBridge(final PHBridge bridge, final String userName) {
        if (hueSdk == null) { // SDK already released
            return;
        }

        getMqttActivity().runOnUiThread(new HideProgressRunnable(this));
        connectPending = false;
        Log.w("PH", "On Bridge Connected");

        bridgeConnected = true;
        hueSdk.setSelectedBridge(bridge);
        hueSdk.enableHeartbeat(bridge, 10000L);
        hueSdk.getLastHeartbeat().put(
                bridge.getResourceCache().getBridgeConfiguration().getIpAddress(),
                System.currentTimeMillis());

        preferences.setLastConnectedIPAddress(
                bridge.getResourceCache().getBridgeConfiguration().getIpAddress());
        preferences.setUsername(userName);

        PhilipsHueBridge philipsHueBridge = new PhilipsHueBridge();
        philipsHueBridge.setUsername(userName);
        philipsHueBridge.setIp(bridge.getResourceCache().getBridgeConfiguration().getIpAddress());
        // Reads selectedAccessPoint, so each caller must set it before the bridge connects.
        philipsHueBridge.setMacAdd(selectedAccessPoint.getMacAddress());
        philipsHueBridge.setId(bridge.getResourceCache().getBridgeConfiguration().getBridgeID());
        Model.getInstance(getActivity()).getCurrentConfiguredDevice().setPHBridge(philipsHueBridge);

        // Starts the chain: the linking screen, the connected screen after 2000 ms, then onSetup
        // after another 2000 ms.
        getMqttActivity().runOnUiThread(new ShowLinkingStateRunnable(this));
    }
}
