/*
 * Asks for the password of the network named by the WIFI_SSID extra and starts a connection
 * attempt with it. The password field masks input and is capped at 40 characters, and a checkbox
 * listener switches its visibility. On Next, the activity first checks that the phone is still on
 * the SingleCue hot spot. If it is not, a reconnect dialog is shown; if it is,
 * WifiPasswordConnectTask runs with the SSID and password. While busy is true, back only shows a
 * wait toast and Next starts nothing.
 */
package com.vellavio.singlecue;

import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.model.SingleCue;

public class SingleCueWFPasswordActivity extends AppCompatActivity {
    /**
     * When true, back is refused with a toast and Next does not start a connection.
     */
    boolean busy;
    ProgressBar progressBar;
    SCEditTextUnderLine passwordEditText;
    /**
     * Refreshed from the field on every Next press.
     */
    protected String password;
    String ssid;
    private TextView wifiNameTextView;
    private CheckBox showPasswordCheckBox;
    private WifiUtil wifiUtil;
    public SingleCue singleCue;

    @Override
    public void onBackPressed() {
        if (busy) {
            // A long toast tells the user to wait; the activity stays open.
            Toast.makeText(this, R.string.please_wait, Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cue_wfpassword);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.titleFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_wifi));

        wifiUtil = new WifiUtil(this);

        // getStringExtra returns null when the extra is absent, so the name label and the task
        // parameters would then carry null.
        ssid = getIntent().getStringExtra("WIFI_SSID");

        wifiNameTextView = (TextView) findViewById(R.id.wifi_name_tv);
        wifiNameTextView.setText(ssid);

        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);

        passwordEditText = (SCEditTextUnderLine) findViewById(R.id.scwf_pass_etul);
        passwordEditText.setHint(getString(R.string.password_hint));
        passwordEditText.setMaxLength(40);
        // The password variation masks the characters typed into the field.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

        showPasswordCheckBox = (CheckBox) findViewById(R.id.scwf_show_pass_cb);
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlecue, menu);
        MenuItem menuItem = menu.findItem(R.id.action_next);
        menuItem.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean returnVal = true;
        switch (id) {
            case R.id.action_next:
                Utils.hideKeyboard(this, passwordEditText);
                // The field is read before the busy check, so a press while busy still updates
                // password even though nothing is started.
                password = passwordEditText.getText().toString();

                if (!busy) {
                    // Same hot spot test as the networks screen: true only with a WifiUtil, a
                    // Wi-Fi connection and an SSID matching the hot spot name.
                    boolean connectedToHs = false;
                    if (wifiUtil != null) {
                        if (wifiUtil.isConnectedToWifi()) {
                            connectedToHs = WifiUtil.matchesSsid(wifiUtil.getCurrentWifiInfo().getSSID(), SingleCue.SINGLE_CUE_HOT_SPOT_NAME);
                        }
                        Log.e("HotSpot", "isConnectedToHotSpot: " + connectedToHs);
                    }
                    if (!connectedToHs) {
                        Utils.showOptionDialog(this, getString(R.string.reconnect), getString(R.string.hot_spot_timeout_msg_body), getString(R.string.try_again), new HotSpotPasswordDialogListener(this));
                    } else {
                        WifiPasswordConnectTask networkConnect = new WifiPasswordConnectTask(this);
                        // Task parameters are passed in the order ssid, then password.
                        networkConnect.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ssid, password});
                    }
                }
                break;
            case android.R.id.home:
                android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
