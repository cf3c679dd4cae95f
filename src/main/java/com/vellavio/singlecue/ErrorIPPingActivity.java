/*
 * Shows a message naming the Wi-Fi network passed in the SSID extra, logs a wf_network_fail event,
 * and hands the try-again text and the different-network button each its own listener built with
 * this activity.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;

public class ErrorIPPingActivity extends AppCompatActivity {

    /**
     * Network name from the launching intent; it is null if the extra was not sent.
     */
    private String ssid;

    private TextView tryAgainTextView;

    private Button differentNetButton;

    private TextView messageTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_ip_ping);

        ssid = getIntent().getStringExtra("SSID");

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_wifi));

        tryAgainTextView = (TextView) findViewById(R.id.try_again_tv);
        differentNetButton = (Button) findViewById(R.id.diferrent_net_btn);
        messageTextView = (TextView) findViewById(R.id.text_tv);
        // The resource format string receives the SSID as its only argument.
        messageTextView.setText( String.format(getString(R.string.diferrent_net_text), ssid));

        SCAnalytics.getInstance(this).sendEvent(this, "connectivity_error", "wf_network_fail");

        tryAgainTextView.setOnClickListener(new RetryHotspotClickListener(this));

        differentNetButton.setOnClickListener(new WifiNetworksClickListener(this));
    }
}
