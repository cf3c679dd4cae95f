/*
 * Finds the unit's Wi-Fi hot spot and joins it. Tapping next creates a WifiUtil, registers this
 * activity as its listener, and either goes straight to onConnected when the phone is already on
 * the hot spot, or starts a scan. Scan results either pick the strongest matching hot spot and
 * connect to it after 7 seconds, or rescan every 3 seconds until five scans have been made.
 * Connection changes then lead to onConnected, a retry of up to five attempts, or checkConnection,
 * which opens an error screen unless the phone is on the hot spot. onConnected shows the done
 * state and starts the live check. onPause clears wifiUtil, and each delayed connect or scan
 * checks for null first, so those steps stop once the screen is paused.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiStateListener;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SingleCueHotSpotConnectActivity extends MqttActivity implements WifiStateListener {

    /**
     * Set back to 0 when checkConnection finds the hot spot.
     */
    protected int hotSpotTries;

    /**
     * Counts full disconnects from the hot spot; after the fifth, no more retries are made and
     * checkConnection decides. It is not reset here.
     */
    protected int connectAttempts;

    /**
     * Drives visibility of the next item: cleared when a search starts and set again on resume
     * unless the poor-network screen is opened.
     */
    private boolean nextEnabled;
    
    private ToggleImageButton helpButton;

    private ListView helpList;

    LinearLayout helpLayout;
    
    TextView messageText;
    ImageView illustrationView;
    ImageView progressIcon;
    ImageView doneIcon;
    TextView progressText;
    ProgressBar progressBar;
    boolean connecting; 
    
    /**
     * Cancelled on back when set.
     */
    LiveCheckTask2 scanTask;

    /**
     * Created on each next tap and set to null in onPause, onResume and goToNetworkList; a null
     * value means delayed Wi-Fi steps and onReady do nothing.
     */
    WifiUtil wifiUtil;

    /**
     * Counts scan results since the last next tap and caps rescans at five.
     */
    private int scanCount;
    /**
     * Read from the NO_BACK extra; when true, back does nothing at all.
     */
    private boolean noBack; // in case we open from connected screen - can't go back.
    
    /**
     * Refreshed on each resume from the system's avoid-poor-networks setting.
     */
    private boolean poorNetwork;

    /**
     * Reused for every retry in onConnectionChanged.
     */
    WifiData hotSpotData;// the hot spot to connect to
    
    /**
     * Cancelled once the hot spot connection is seen.
     */
    ConnectTimeoutTimer timeoutTimer;

    /**
     * Left empty, so nothing is written to the persistable bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        
    }
    
    /**
     * True only when wifiUtil exists, Wi-Fi is connected and the current SSID matches the hot spot
     * name; a null wifiUtil gives false.
     */
    final boolean onReady() {
        if (wifiUtil != null) {
            boolean connected = false;
            if (wifiUtil.isConnectedToWifi()) {
                connected = WifiUtil.matchesSsid(wifiUtil.getCurrentWifiInfo().getSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME);// is the connected network the
                // same as the SC hotspot.
            }
            Log.e("HotSpot", "isConnectedToHotSpot: " + connected);
            return connected;
        }
        return false;
    }
    
    final void onConnected() {
        // Wrapped in runOnUiThread because it touches views and is reached from handler callbacks;
        // on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showConnected();
                restartLiveCheckTask();
            }
        });
    }
    
    /**
     * The progress icon animates for 2000 ms with a StepInterpolator, and the illustration is
     * hidden in favour of the spinner and message.
     */
    private void showProgress(String string) {
        Animation animation = AnimationUtils.loadAnimation(SingleCueHotSpotConnectActivity.this, R.anim.progress_anim);
        animation.setDuration(2000L);
        animation.setInterpolator(new StepInterpolator());
        progressIcon.startAnimation(animation);
        progressIcon.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.INVISIBLE);
        illustrationView.setVisibility(View.INVISIBLE);
        messageText.setText(string);
    }
    
    /**
     * Final decision point, reached after the fifth empty scan, after five failed attempts, or
     * after an unmatched connection change.
     */
    final void checkConnection() {
        if (onReady()) {  
            
            
            // Binding is only attempted on API 23 and up, where a process can be bound to a chosen
            // network.
            if (Build.VERSION.SDK_INT >= 23) {
                NetworkInfo networkInfo = wifiUtil.getConnectedWifiNetworkInfo();
                Network network = wifiUtil.findNetworkByInfo(networkInfo);
                wifiUtil.bindProcessToNetwork2(network);
            }
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(SingleCueHotSpotConnectActivity.this, R.string.hot_spot_connected_to_hs, Toast.LENGTH_SHORT).show();
            // Stops the timeout so it cannot fire after a connection has succeeded.
            timeoutTimer.cancel();
            hotSpotTries = 0;
            onConnected();
        }
        else {
            // Not on the hot spot: this screen is replaced by the restart-unit error screen.
            this.startActivity(new Intent(this, ErrorRestartSinglecueActivity.class));
            this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            this.finish();
        }
    }

    void trackPairingStarted(String label, String rootfsVersion) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("rootfs_version", rootfsVersion);
        SCAnalytics.getInstance(this).trackEvent("pairing_started", label, attributes);
    }

    void showConnectFailedDialog() {
        if (wifiUtil != null) {
            // Leaves the current network before the retry dialog appears.
            wifiUtil.disconnect2();
        }
        Utils.showOptionDialog(this, getString(R.string.oops), getString(R.string.hot_spot_fail_2_connect),
                getString(R.string.retry), new HotSpotRestartDialogListener(this));
    }

    // Joins the unit's hot spot with the strongest scan result.
    void connectToHotSpot() {
        // Runs on the calling thread, not posted to a handler.
        new HotSpotConnectAttemptRunnable(this).run();
    }

    void disconnectFromHotSpot() {
        wifiUtil.disconnect2();
    }

    // Starts the live check again unless one is running or the screen has moved on.
    void restartLiveCheckTask() {
        // Once the screen is finishing, for example after goToNetworkList, no new live check
        // starts.
        if (!isFinishing()) {
            new StartLiveCheckRunnable2(this).run();
        }
    }

    // After the live check over the hot spot, the user picks the home network for the unit.
    void moveToSetSingleCueNamePage() {
        goToNetworkList();
    }

    void showConnected() {
        progressIcon.clearAnimation();
        progressIcon.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        doneIcon.setVisibility(View.VISIBLE);
        messageText.setText(R.string.hot_spot_connected);
        illustrationView.setVisibility(View.INVISIBLE);
    }

    void goToNetworkList() {
        // Cleared before leaving so pending delayed connects and scans see null and stop.
        wifiUtil = null;
        startActivity(new Intent(this, SingleCueWFNetworksActivity.class));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        finish();
    }

    // Slides the help panel up from the bottom.
    void showHelp() {
        if (helpLayout.getVisibility() != View.VISIBLE) {
            // Starts one panel height below and ends at its place; fill-after keeps the end
            // position.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, helpLayout.getHeight(), 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator(1.0f));
            helpLayout.startAnimation(animation);
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    // Slides the help panel down out of view.
    void hideHelp() {
        if (helpLayout.getVisibility() != View.INVISIBLE) {
            // Mirror of showHelp, moving from the panel's place down by its height.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, helpLayout.getHeight());
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator(1.0f));
            animation.setFillAfter(true);
            helpLayout.startAnimation(animation);
            helpLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onConnectionChanged(NetworkInfo ni, WifiInfo wi) {
        Log.e("onConnectionChange", "hotspot NetworkInfo: " + ni.toString());
        Log.e("onConnectionChange", "hotspot WifiInfo: " + wi.toString());
        
        // The SSID must match the hot spot, and the network info's extra text must be absent,
        // contain unknown in any letter case, or also match the hot spot name.
        if (WifiUtil.matchesSsid(wi.getSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME) && (ni.getExtraInfo() == null || 
                ni.getExtraInfo().toLowerCase().contains("unknown") || 
                WifiUtil.matchesSsid(ni.getExtraInfo(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME))) {
            // On connect, the timeout stops and onConnected runs 2 seconds later.
            if (ni.isConnected()) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(SingleCueHotSpotConnectActivity.this, R.string.hot_spot_connected_to_hs, Toast.LENGTH_SHORT).show();
                timeoutTimer.cancel();
                new Handler(SingleCueHotSpotConnectActivity.this.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onConnected();
                    }
                }, 2000);
            }
            else if (  ni.getState() == NetworkInfo.State.DISCONNECTED && 
                    ni.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED &&
                    wi.getSupplicantState() == SupplicantState.DISCONNECTED) {
                wifiUtil.disconnect2();
                connectAttempts++;
                // Example: disconnects one to four each reconnect after 2 seconds; the fifth goes
                // to checkConnection, which opens the error screen unless the hot spot is
                // connected by then.
                if (connectAttempts < 5) {
                    Handler handler1 = new Handler();
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // wifiUtil may have been cleared by onPause during the 2 second wait.
                            if (wifiUtil != null) {
                                wifiUtil.connectToNetwork(hotSpotData.getSSID(), hotSpotData.getBSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_PASS);
                            }
                        }
                    }, 2000);
                }
                else {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            SingleCueHotSpotConnectActivity.this.checkConnection();
                        }
                    });
                }
            }
        }
        else if (ni.isConnected() && 
                WifiUtil.matchesSsid(wi.getSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onConnected();
                }
            }, 2000);
        } else {
            // Every other change is judged by checkConnection after 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkConnection();
                }
            }, 500);
        }
    }
    
    @Override
    public final void onScanResultsReady(
            ArrayList<WifiData> scanResults) {// called when a scan finishes
        // Counted before matching, so the first result after a next tap gives 1.
        scanCount++;
        boolean hasSc = false;
        for (WifiData wifiData : scanResults) {
            // Matched with equals, not with WifiUtil.matchesSsid as used on connection info.
            if (wifiData.getSSID().equals(SingleCue.SINGLE_CUE_HOT_SPOT_NAME)) {
                hasSc = true;
                break;
            }
        }
        if (hasSc) {
            showProgress(getString(R.string.hot_spot_connecting_to_hs));
            Toast.makeText(SingleCueHotSpotConnectActivity.this, R.string.hot_spot_hs_detected, Toast.LENGTH_SHORT).show();
            WifiData highestStrekngthData = null;
            // Example: matches at levels -70 and -55 give -55, because the higher level wins; with
            // equal levels the first one found is kept.
            for (WifiData wifiData : scanResults) {
                if (wifiData.getSSID().equals(SingleCue.SINGLE_CUE_HOT_SPOT_NAME)) {
                    if (highestStrekngthData == null) {
                        highestStrekngthData = wifiData;
                    }
                    else if (highestStrekngthData.getLevel() < wifiData.getLevel()) {
                        highestStrekngthData = wifiData;// pick the strongest hot spot
                    }
                }
            }
            hotSpotData = highestStrekngthData;
            progressBar.setVisibility(View.VISIBLE);
            // The connect waits 7 seconds after detection and is skipped if wifiUtil was cleared
            // meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (wifiUtil != null) {
                        wifiUtil.connectToNetwork(hotSpotData.getSSID(), hotSpotData.getBSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_PASS);
                    }
                }
            }, 7000);
        }
        else {
            // Nothing has been found.
            if (scanCount < 5) {
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (wifiUtil != null) {
                            wifiUtil.startScan();
                        }
                    }
                }, 3000);
            }
            else {
                checkConnection();// Last scan: check whether we are already connected to the hot spot
            }
        }
    }
    

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spot_connect);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// keep screen on
        nextEnabled = true;
        // Created once per activity instance and cancelled in both connected paths.
        timeoutTimer = new ConnectTimeoutTimer(this);
        
        noBack = getIntent().getBooleanExtra("NO_BACK", false);

        illustrationView = (ImageView) findViewById(R.id.hot_spot_illust_iv);
        doneIcon = (ImageView) findViewById(R.id.hot_spot_prog_done_iv);
        progressIcon = (ImageView) findViewById(R.id.hot_spot_prog_progress_iv);
        progressText = (TextView) findViewById(R.id.hot_spot_progress_tv); 
        findViewById(R.id.hot_spot_title_tv);
        messageText = (TextView) findViewById(R.id.hot_spot_text_tv);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.hot_spot_title_tv), Utils.titleFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_connecting));

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        // The indeterminate spinner is tinted with the app colour and starts hidden.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.INVISIBLE);

        helpList = (ListView)findViewById(R.id.help_list_view);
        final String[] listItems2 = getResources().getStringArray(R.array.help_hot_spot_connect);
        HotSpotListAdapter adapter = new HotSpotListAdapter(this, this, listItems2);
        helpList.setAdapter(adapter);
        helpList.setOnItemClickListener(new NoOpItemClickListener());
        helpLayout = (LinearLayout) findViewById(R.id.help_linear_layout);
        helpLayout.setVisibility(View.INVISIBLE);
        helpButton = (ToggleImageButton)findViewById(R.id.hlp_btn);
        helpButton.setOnCheckedChangeListener(new OnToggleChangeListener() {
            @Override
            public void onToggleChanged(ToggleImageButton button, boolean checked) {
                if (checked) {
                    showHelp();
                }
                else {
                    hideHelp();
                }
            }
        });
        
        // Initial state: illustration and instruction text shown, and the progress and done icons
        // hidden.
        progressIcon.clearAnimation();
        progressIcon.setVisibility(View.INVISIBLE);
        progressText.setVisibility(View.INVISIBLE);
        doneIcon.setVisibility(View.INVISIBLE);
        illustrationView.setVisibility(View.VISIBLE);
        messageText.setText(R.string.hot_spot_press_2_sec);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlecue, menu);
        menu.findItem(R.id.action_next).setVisible(nextEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_next:

                Log.e("HotSpot", "initAndStartScan");
                // Next is hidden while a search runs so it cannot start a second scan.
                nextEnabled = false;
                invalidateOptionsMenu();
                scanCount = 0;
                wifiUtil = new WifiUtil(this);
                wifiUtil.saveCurrentSsid();
                wifiUtil.setListener(this);
                // ok can only turn false through startScan; the already-connected path leaves it
                // true.
                boolean ok = true;
                boolean isReady = false;
                isReady = onReady();
                if (isReady) {
                    Log.e("HotSpot", "already connected to hot spot");
                    Toast.makeText(SingleCueHotSpotConnectActivity.this, R.string.hot_spot_connected_to_hs, Toast.LENGTH_SHORT).show();
                    if (Build.VERSION.SDK_INT >= 23) {
                        NetworkInfo networkInfo = wifiUtil.getConnectedWifiNetworkInfo();
                        Network network = wifiUtil.findNetworkByInfo(networkInfo);
                        wifiUtil.bindProcessToNetwork2(network);
                    }
                    onConnected();
                }
                else {
                    Toast.makeText(SingleCueHotSpotConnectActivity.this, R.string.hot_spot_searching_for_hs, Toast.LENGTH_SHORT).show();
                    Log.e("HotSpot", "start scan");
                    ok = wifiUtil.startScan();
                }
                // When the scan cannot start, the restart-phone error screen opens, but this
                // screen is not finished.
                if (!ok) {
                    startActivity(new Intent(SingleCueHotSpotConnectActivity.this, ErrorRestartPhoneActivity.class));
                    SingleCueHotSpotConnectActivity.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
                else {
                    showProgress(getString(R.string.hot_spot_looking_for_hs));
                }
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        // With noBack set, back is ignored entirely, including receiver cleanup.
        if (!noBack) {
            if (wifiUtil != null) {
                wifiUtil.unregisterReceivers();
            }
            if (scanTask != null) {
                scanTask.cancel(true);
            }
            // As the task's only activity, back restarts the app at the splash screen in a cleared
            // task with zero delay instead of closing.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("DELAY_MILLIS", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
            else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onPause() {
        // Receivers and the listener are dropped before super, and wifiUtil is set to null so
        // later callbacks do nothing.
        if (wifiUtil != null) {
            wifiUtil.unregisterScanReceiver();
            wifiUtil.unregisterReceivers();
            wifiUtil.setListener((WifiStateListener)null);
            wifiUtil = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover WifiUtil before the poor-network check.
        if (wifiUtil != null) {
            wifiUtil.unregisterReceivers();
            wifiUtil = null;
        }
        poorNetwork = Utils.isAvoidPoorNetworksEnabled(this);
        // The ignore flag is read and then reset to false, so it skips the poor-network screen for
        // this one resume only.
        boolean ignoreSu = getSharedPreferences("GEN", 0).getBoolean("PoorNetSwitchIgnore", false);
        getSharedPreferences("GEN", 0).edit().putBoolean("PoorNetSwitchIgnore", false).commit();
        
        // While the avoid-poor-networks setting is on, the switch screen opens and next stays as
        // it was; otherwise next is shown again.
        if (poorNetwork && !ignoreSu) {
            Intent intent = new Intent(this, WifiPoorNetworkSwitchActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
        else { 
            nextEnabled = true;
            invalidateOptionsMenu();
        }
    }

}
