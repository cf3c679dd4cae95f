package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;

/**
 * First-setup step between sign-up and the unit's hot spot: asks the user to place and power the
 * unit. Next goes to the hotspot connect screen when Wi-Fi is on, otherwise to the screen that
 * turns Wi-Fi on.
 */
public class PositionSCActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_sc);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.next_only, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.action_next:
                Intent intent;
                if (new WifiUtil(this).isWifiEnabled()) {
                    intent = new Intent(this, SingleCueHotSpotConnectActivity.class);
                }
                else {
                    intent = new Intent(this, WifiTurnOnActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                break;
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
