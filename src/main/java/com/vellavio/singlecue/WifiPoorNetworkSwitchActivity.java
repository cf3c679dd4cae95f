/*
 * Prompts the user about the avoid-poor-networks Wi-Fi setting, with one button and a skip link
 * wired to listeners. Whenever a started activity returns a result, the screen closes if that
 * setting is now off.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

public class WifiPoorNetworkSwitchActivity extends AppCompatActivity {
    private Button wifiTurnOnButton;
    private TextView skipTextView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; only the current setting decides. If
        // avoid-poor-networks is still enabled, the screen stays open.
        if(!Utils.isAvoidPoorNetworksEnabled(this))
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poor_net_switch);
        findViewById(R.id.wifi_turnon_title_tv);
        findViewById(R.id.wifi_turnon_text_1_tv);
        findViewById(R.id.wifi_turnon_text_2_tv);
        findViewById(R.id.remark_tv);

        wifiTurnOnButton = (Button) findViewById(R.id.wifi_turnon_btn);
        skipTextView = (TextView) findViewById(R.id.skip_tv);
        // Fonts and the toolbar are applied after the views are looked up; the button listener is
        // attached last.
        skipTextView.setOnClickListener(new PoorNetworkSkipClickListener(this));
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wifi_turnon_title_tv), Utils.titleFont);
        Utils.applyFontRecursive(this, findViewById(R.id.wifi_turnon_text_1_tv), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_connection));
        wifiTurnOnButton.setOnClickListener(new PoorNetworkWifiClickListener(this));
    }

}
