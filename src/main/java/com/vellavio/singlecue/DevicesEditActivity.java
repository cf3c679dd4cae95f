/*
 * Drives the device-editing flow by putting one fragment at a time into R.id.content, and the step
 * number of the fragment now shown decides each move. Forward moves come from goToScreen and
 * advanceWithArguments. Backward moves come from onReady, returnWithArguments,
 * goBackWithArguments, the back key and onPause. Replacements are never added to the fragment back
 * stack, so each step's backward target is hard-coded here. Bundles carry data between the
 * reverse-lookup screens 5, 6 and 7, and the Done action saves the shared Model to shared
 * preferences.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.Model;

public class DevicesEditActivity extends MqttActivity {
    /**
     * Builds the fragment for screen index 0 to 8 and shows it. The switches elsewhere treat
     * getFragmentId of the shown fragment as this same index. animation picks the slide: true for
     * forward moves, false for backward ones.
     */
    private void showFragment(int screen, boolean animation, Bundle bundle) {
        ScreenFragment fragment = null;

        switch (screen) {
            case 0:
                fragment = DeviceSummaryFragment.newInstance(screen);
                break;
            case 1:
                fragment = EditDeviceNameFragment.newInstance(screen);
                break;
            case 2:
                fragment = ConfirmChannelFragment.newInstance(screen);
                break;
            case 3:
                fragment = PowerSettingsFragment.newInstance(screen);
                break;
            case 4:
                fragment = AdvancedSettingsFragment.newInstance(screen);
                break;
            case 5:
                fragment = IrCodesFragment.newInstance(screen);
                break;
            case 6:
                fragment = ReverseLookupStartFragment.newInstance(screen);
                break;
            case 7:
                fragment = ReverseLookupStepFragment.newInstance(screen);
                break;
            case 8:
                fragment = VoiceCommandsFragment.newInstance(screen);
                break;
        }

        // The caller's bundle becomes the fragment's arguments after the newInstance arguments are
        // copied into it. putAll overwrites, so on a shared key the fragment's own value wins.
        if (bundle != null) {
            Bundle fragmentBundle = fragment.getArguments();
            if (fragmentBundle != null) {
                bundle.putAll(fragmentBundle);
            }
            fragment.setArguments(bundle);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Set the transitions: forward slides in from the left, backward from the right
        if (animation) {
            transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
        } else {
            transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
        }

        // replace discards the previous fragment and nothing is pushed to the back stack. commit
        // only schedules the change, so findFragmentById returns the old fragment until the
        // transaction runs.
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }

    /**
     * The returned fragment is used without a null check, so callers rely on the first
     * showFragment call from onCreate having taken effect.
     */
    private ScreenFragment getCurrentFragment() {
        return (ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private int getCurrentStep() {
        return ((ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.content)).getFragmentId();
    }

    /**
     * Steps back one screen. From the summary it closes the activity. Otherwise the fragment
     * undoes its work through onPrevious, then the parent screen is shown. While the fragment's
     * toolbar is hidden, the call does nothing.
     */
    public final void onReady() {
        int iStep = getCurrentStep();

        TeachFragment fragment = getCurrentFragment();

        if (fragment instanceof DeviceSummaryFragment) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return;
        } else  if (fragment.isToolbarVisible()) {
            fragment.onPrevious();
        }
        else {
            return;
        }

        // Screens 1 to 5 and 8 return to the summary, while reverse lookup chains back. For
        // example, step 7 shows screen 6, ReverseLookupStartFragment, and step 6 shows screen 5.
        switch (iStep) {
            case 1:
                showFragment(0, false, null);
                break;
            case 2:
                showFragment(0, false, null);
                break;
            case 3:
                showFragment(0, false, null);
                break;
            case 4:
                showFragment(0, false, null);
                break;
            case 5:
                showFragment(0, false, null);
                break;
            case 6:
                showFragment(5, false, null);
                break;
            case 7:
                showFragment(6, false, null);
                break;
            case 8:
                showFragment(0, false, null);
                break;
        }
    }

    /**
     * screenID uses its own numbering, not the fragment index. 0 and 3 both open screen 1, 1 opens
     * 3, 2 opens 4, 4 opens 2, 5 opens 5 and 6 opens 8. Other values are ignored.
     */
    public final void goToScreen(int screenID) {
        switch (screenID) {
            case 0:
                showFragment(1, true, null);
                break;
            case 1:
                showFragment(3, true, null);
                break;
            case 2:
                showFragment(4, true, null);
                break;
            case 3:
                showFragment(1, true, null);
                break;
            case 4:
                showFragment(2, true, null);
                break;
            case 5:
                // The IR learning position is reset only on this path into screen 5. Returning to
                // 5 from 6 or 7 leaves it as it was.
                Model.getInstance(this).getCurrentEditDevice().resetIRLearningPos();
                showFragment(5, true, null);
                break;
            case 6:
                showFragment(8, true, null);
                break;
        }
    }

    /**
     * Only step 6 moves forward with data, opening step 7 with the backward slide. Any other step
     * ignores the call.
     */
    public final void advanceWithArguments(Bundle arguments) {
        int iStep = getCurrentStep();
        getCurrentFragment();

        switch (iStep) {
            case 6:
                showFragment(7, false, arguments);
                break;

        }
    }

    /**
     * Step 5 opens 6, 6 goes back to 5, and 7 goes straight back to 5, skipping 6.
     */
    public final void returnWithArguments(Bundle arguments) {

        int iStep = getCurrentStep();
        getCurrentFragment();

        switch (iStep) {
            case 5:
                showFragment(6, false, arguments);
                break;
            case 6:
                showFragment(5, false, arguments);
                break;
            case 7:
                showFragment(5, false, arguments);
                break;
        }

    }

    /**
     * Steps 5 and 7 both lead to 6. On the summary the activity closes and the bundle is unused.
     * The misc menu item calls this with a null bundle.
     */
    public final void goBackWithArguments(Bundle arguments) {
        int iStep = getCurrentStep();

        if (getCurrentFragment() instanceof DeviceSummaryFragment) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else {
            switch (iStep) {
                case 5:
                    showFragment(6, false, arguments);
                    break;
                case 7:
                    showFragment(6, false, arguments);
                    break;
            }
        }
    }

    /**
     * Step 0 uses the default back handling, which closes the activity. Later steps go through
     * onReady, so back and the previous action behave alike.
     */
    @Override
    public void onBackPressed() {
        int iStep = getCurrentStep();
        if (iStep > 0) {
            onReady();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_devices_edit);

        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

        Utils.applyFontRecursive(this, findViewById(R.id.content), Utils.defaultFont);

        Utils.setupToolbar(this, "XXX");
        Utils.setHomeAsUpEnabled(this, true);

        findViewById(R.id.content);

        showFragment(0, true, null);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activities, menu);

        ScreenFragment fragment = getCurrentFragment();

        menu.findItem(R.id.action_next).setVisible(fragment.isNextVisible());
        // Previous is shown only in debug mode, and misc is always hidden. Next and done follow
        // the current fragment.
        menu.findItem(R.id.action_previous).setVisible(ScreenFragment.isDebugMode());
        menu.findItem(R.id.action_done).setVisible(fragment.isDoneVisible());
        menu.findItem(R.id.action_misc).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bResult = false;
        switch (item.getItemId()) {
            // Home closes the whole activity from any step, unlike back, which moves one screen.
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                bResult = true;
                break;
            case R.id.action_previous:
                onReady();
                bResult = true;
                break;
            case R.id.action_next:
                TeachFragment fragment1;
                fragment1 = getCurrentFragment();
                fragment1.onRefresh();
                bResult = true;
                break;
            case R.id.action_done:
                TeachFragment fragment = getCurrentFragment();
                // The fragment's changes are applied and saved only when its action is enabled,
                // yet the item is still reported as handled.
                if (fragment.isActionEnabled()) {
                    fragment.onDone();
                    Model.getInstance(this).saveToSharePreferences(this);
                    // After saving, the summary closes the activity and screens 1 to 5 and 8
                    // return to it. Screens 6 and 7 stay shown.
                    switch (getCurrentStep()) {
                        case 0:
                            finish();
                            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                            break;
                        case 1:
                            showFragment(0, false, null);
                            break;
                        case 2:
                            showFragment(0, false, null);
                            break;
                        case 3:
                            showFragment(0, false, null);
                            break;
                        case 4:
                            showFragment(0, false, null);
                            break;
                        case 5:
                            showFragment(0, false, null);
                            break;
                        case 8:
                            showFragment(0, false, null);
                            break;
                    }
                }
                bResult = true;
                break;
            case R.id.action_misc:
                goBackWithArguments(null);
                bResult = true;
                break;
            default:
                bResult = super.onOptionsItemSelected(item);
        }
        return bResult;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing on step 6 steps back at once, to screen 5 if the fragment's toolbar is visible.
        if (getCurrentStep() == 6) {
            onReady();
        }
    }


}
