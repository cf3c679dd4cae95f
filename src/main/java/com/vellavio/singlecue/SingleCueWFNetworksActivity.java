/*
 * Lists the Wi-Fi networks found while the phone is on the SingleCue hot spot, so the user can
 * pick one or enter another by hand. scanNetworks resets wifiList and wifiUtil and starts
 * WifiListFetchTask. showNetworkList then binds the adapter over the filled list. The static
 * methods take the activity as an argument, so listener and task objects can change its views and
 * fields. onResume unregisters the old WifiUtil before each new scan. A help panel that slides up
 * and down is driven by a toggle button, and pull-to-refresh starts another fetch task.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.WifiData;

import java.util.ArrayList;
import java.util.List;

public class SingleCueWFNetworksActivity extends AppCompatActivity {
    ListView ssidListView;
    Button otherNetworkButton;
    /**
     * Replaced with a new empty list on every scanNetworks call; showNetworkList builds its
     * adapter from whatever this holds at that moment.
     */
    List<WifiData> wifiList;


    /**
     * Created anew by each scanNetworks call; onResume and onDestroy unregister its receivers, and
     * checkHotSpotConnection treats null as not connected.
     */
    private WifiUtil wifiUtil;
    ProgressBar progressBar;
    public SingleCue singleCue;

    LinearLayout helpLayout;
    ToggleImageButton helpToggleButton;
    private ListView helpListView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the task started by scanNetworks; back and destroy cancel it through this
     * reference.
     */
    private WifiListFetchTask scanTask;
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Intentionally saves no state.
    }

    /**
     * The list and WifiUtil are replaced before the task is created, so each scan starts from an
     * empty list. The thread pool executor lets the task run alongside other AsyncTasks instead of
     * queuing behind them on the default serial executor.
     */
    final void scanNetworks() {
        wifiList = new ArrayList<>();
        wifiUtil = new WifiUtil(this);
        scanTask = new WifiListFetchTask(this);
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        if (scanTask != null) {
            // Passing true lets the cancel interrupt the task's thread if it is already running.
            scanTask.cancel(true);
        }
        // When this is the only activity in its task, back does not simply close the app: it
        // restarts SplashActivity in a cleared task. DELAY_MILLIS 0 overrides the 2000 ms default
        // that SplashActivity reads into delayMillis.
        if (isTaskRoot()) {
            Intent settingsIntent = new Intent(this, SplashActivity.class);
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            settingsIntent.putExtra("DELAY_MILLIS", 0);
            startActivity(settingsIntent);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns true only when wifiUtil exists, Wi-Fi is connected and the current SSID matches the
     * hot spot name. For example, a null wifiUtil gives false. Every false result also opens the
     * reconnect dialog, so callers need not show it themselves.
     */
    final boolean checkHotSpotConnection() {
        boolean connectedToHs = false;
        if (wifiUtil != null) {
            if (wifiUtil.isConnectedToWifi()) {
                connectedToHs = WifiUtil.matchesSsid(wifiUtil.getCurrentWifiInfo().getSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME);
            }
            Log.e("HotSpot", "isConnectedToHotSpot: " + connectedToHs);
        }
        if (!connectedToHs) {
            Utils.showOptionDialog(this, getString(R.string.reconnect), getString(R.string.hot_spot_timeout_msg_body), getString(R.string.try_again), new HotSpotHelpDialogListener(this));
        }

        return connectedToHs;
    }

    /**
     * Sizing must follow setAdapter, because the height is taken from the list's children.
     */
    static void showNetworkList(SingleCueWFNetworksActivity activity) {
        activity.otherNetworkButton.setVisibility(View.VISIBLE);
        WifiListAdapter dataAdapter = new WifiListAdapter(activity, activity.wifiList);
        dataAdapter.setClickListener(new WifiNetworkClickHandler(activity));
        activity.ssidListView.setAdapter(dataAdapter);
        Utils.setListViewHeightByChildren(activity.ssidListView);
    }

    /**
     * Starts a fetch on the existing wifiList and wifiUtil without resetting them, unlike
     * scanNetworks.
     */
    static void startRefreshTask(SingleCueWFNetworksActivity activity) {
        new WifiListFetchTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Reads the unit's device info over the hot spot, then shows its MAC address in a dialog.
    static void showMacAddressDialog(SingleCueWFNetworksActivity activity) {
        new DeviceInfoFetchTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Slides the help panel up into view.
    static void showHelp(SingleCueWFNetworksActivity activity) {
        // The visibility check stops a repeated call from replaying the slide while the panel is
        // already shown.
        if (activity.helpLayout.getVisibility() != View.VISIBLE) {
            // The animation runs from one panel height below the panel's place up to its place;
            // fill-after keeps it at the end position.
            TranslateAnimation slideUp = new TranslateAnimation(0.0f, 0.0f, activity.helpLayout.getHeight(), 0.0f);
            slideUp.setDuration(500);
            slideUp.setFillAfter(true);
            slideUp.setInterpolator(new AccelerateInterpolator(1.0f));
            activity.helpLayout.startAnimation(slideUp);
            activity.helpLayout.setVisibility(View.VISIBLE);
        }
    }

    // Slides the help panel down out of view.
    static void hideHelp(SingleCueWFNetworksActivity activity) {
        // The panel is hidden as INVISIBLE, not GONE, so it keeps its measured height for the next
        // slide-up and matches the check in showHelp.
        if (activity.helpLayout.getVisibility() != View.INVISIBLE) {
            TranslateAnimation slideDown = new TranslateAnimation(0.0f, 0.0f, 0.0f, activity.helpLayout.getHeight());
            slideDown.setDuration(500);
            slideDown.setInterpolator(new AccelerateInterpolator(1.0f));
            slideDown.setFillAfter(true);
            activity.helpLayout.startAnimation(slideDown);
            activity.helpLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 restarts the hot spot connect screen in a cleared task and ends this one.
        // Code 2 clears the list and rescans, but only if the phone is still on the hot spot. Any
        // other code is ignored.
        if (requestCode == 3) {
            Intent intent = new Intent(this, SingleCueHotSpotConnectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            finish();
        } else if (requestCode == 2) {
            ssidListView.setAdapter(null);

            if (checkHotSpotConnection()) {
                scanNetworks();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cue_wfnetworks_new);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wf_net_title_tv), Utils.titleFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wf_net_text_tv), Utils.defaultFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_wifi));

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        // Hidden at start; nothing in this class shows it.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        ssidListView = (ListView) findViewById(R.id.ssid_list_view);
        otherNetworkButton = (Button) findViewById(R.id.wf_net_other_net_btn);
        // Kept GONE until showNetworkList has a list to show.
        otherNetworkButton.setVisibility(View.GONE);
        otherNetworkButton.setOnClickListener(new NetworkOtherNetClickListener(this));

        helpListView = (ListView) findViewById(R.id.help_list_view);
        String[] myStringArray = getResources().getStringArray(R.array.help_wf_networks);
        NetworkListAdapter helpAdapter = new NetworkListAdapter(this, this, myStringArray);
        helpListView.setAdapter(helpAdapter);
        helpListView.setOnItemClickListener(new NetworkHelpItemClickListener(this));

        helpLayout = (LinearLayout) findViewById(R.id.help_linear_layout);
        // INVISIBLE rather than GONE, so the layout still has a height that the slide animations
        // can use.
        helpLayout.setVisibility(View.INVISIBLE);

        helpToggleButton = (ToggleImageButton) findViewById(R.id.hlp_btn);
        helpToggleButton.setOnCheckedChangeListener(new ToggleCheckedListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.wf_net_swipe_ref_lay);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new WifiRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The previous WifiUtil's receivers are unregistered before scanNetworks creates a new
        // one, so repeated resumes do not leave extra receivers registered.
        if (wifiUtil != null) {
            wifiUtil.unregisterReceivers();
            wifiUtil = null;
        }

        // Clears the old list at once, so stale networks are not shown while the new scan runs.
        ssidListView.setAdapter(null);

        scanNetworks();
    }

    @Override
    protected void onDestroy() {
        // The task is cancelled and the receivers are unregistered before super.onDestroy tears
        // the activity down.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        if (wifiUtil != null) {
            wifiUtil.unregisterReceivers();
        }
        super.onDestroy();
    }

}
