/*
 * Shows the restart message, logs a restart_sc connectivity_error event, and offers a toolbar next
 * action that restarts setup at SingleCueHotSpotConnectActivity.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;

public class ErrorRestartSinglecueActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_restart_singlecue);

        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.restart_title_tv), Utils.boldFont);

        Utils.setupToolbar(this, getString(R.string.title_bar_connection));

        SCAnalytics.getInstance(this).sendEvent(this, "connectivity_error", "restart_sc");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.singlecue, menu);
        // Next is made visible here, whatever the menu resource sets.
        menu.findItem(R.id.action_next).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bResult = false;
        switch (item.getItemId()) {
            case R.id.action_next:
                Intent nextIntent = new Intent(this, SingleCueHotSpotConnectActivity.class);
                // CLEAR_TASK with NEW_TASK empties the current task before the hotspot screen
                // starts, so this screen and earlier ones are dropped and back cannot return to
                // them.
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextIntent);

                // The backward slide is used even though this move goes ahead to a new screen.
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                bResult = true;
                break;
            default:
                bResult = super.onOptionsItemSelected(item);
        }
        return bResult;
    }
}
