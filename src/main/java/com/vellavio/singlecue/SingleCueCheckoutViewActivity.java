/*
 * Verifies unit placement and leaves setup when the user taps done. On create it starts
 * CheckConnectionTask2 on the thread pool executor. The done item is always shown, but it stays
 * disabled while the public doneBlocked flag is true, and the flag is only read here. When opened
 * from the menu, done just closes the screen. Otherwise it sets the auto-refresh and run-tutorial
 * preferences and opens the main screen in a cleared task.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.AppPreferences;
import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;

public class SingleCueCheckoutViewActivity extends MqttActivity {

    /**
     * Read from the FROM_MENU extra and false when the extra is absent.
     */
    private boolean fromMenu;

    public boolean doneBlocked = true;// keeps the done menu button disabled while set
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_cue_checkout_view);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.checkout_title_tv), Utils.titleFont);
        Utils.applyFontRecursive(this, findViewById(R.id.checkout_text1_tv), Utils.defaultFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_verify_placement));
        
        fromMenu = getIntent().getBooleanExtra("FROM_MENU", false);
        
        new CheckConnectionTask2(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.single_cue_checkout_view, menu);
        menu.findItem(R.id.action_done).setVisible(true);
        // The enabled state is read only when the menu is built, so clearing doneBlocked takes
        // effect only after the menu is rebuilt.
        menu.findItem(R.id.action_done).setEnabled(!doneBlocked);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_done:
                if (fromMenu) {
                    finish();
                }
                else {
                    Intent intent = new Intent(this, MainScreenActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task, so the main
                    // screen becomes the only one and back cannot return to setup.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    
                    AppPreferences appPreferences = new AppPreferences(this);
                    // Both preferences are written before the main screen starts, so they are
                    // already set when it opens.
                    appPreferences.setAutoRefresh(true);
                    appPreferences.setRunTutorial(true);
                    
                    startActivity(intent);

                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);

                    finish();
                }
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
