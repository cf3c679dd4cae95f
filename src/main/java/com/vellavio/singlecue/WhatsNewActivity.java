/*
 * Shows the what's-new screen and clears the what's-new pending flag as soon as the screen is
 * created. Done closes it with a right-slide transition.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.SCFirebaseMessagingService;

public class WhatsNewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.titleFont);
        Utils.setupToolbar(this, "what's new");

        // The flag is cleared on creation, not on Done, so opening the screen counts as seen even
        // if it is left another way.
        SCFirebaseMessagingService.setWhatsNewPending(this, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal;
        //noinspection SimplifiableIfStatement
        int id = item.getItemId();
        // The menu_about menu supplies the Done item this branch handles; any other item goes to
        // the default handling.
        if (id == R.id.action_done) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            returnVal = true;
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }
}
