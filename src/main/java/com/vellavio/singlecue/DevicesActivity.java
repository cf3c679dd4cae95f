/*
 * Runs a device-setup wizard by swapping full-screen fragments in R.id.content, each identified by
 * an integer screen code. showScreen turns a code into a fragment and replaces the current one
 * with a forward or backward slide. The Next, Previous, Done and Back handlers read the displayed
 * fragment's code through getCurrentScreen and choose the next code, often based on the device
 * being configured in the Model singleton (its type, brand, model and reverse-lookup result). The
 * reverse-lookup screens 20 to 24 carry CURRENT_STEP and CURRENT_SCREEN in argument Bundles, and
 * the activity keeps its own currentStep counter next to them. onCreate must place the first
 * fragment with showDeviceList before any navigation, because getCurrentScreen does not check for
 * null.
 */
package com.vellavio.singlecue;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.ReverseLookup;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;

import java.util.HashMap;
import java.util.Map;

public class DevicesActivity extends MqttActivity implements
        DevicesNavigator {

    /**
     * Read from the STARTUP_WIZARD intent extra in onCreate. When true, the toolbar gets no Up
     * arrow, and Done on the device list stays in the wizard instead of opening the main screen.
     */
    private boolean startupWizard;
    /**
     * Looked up, tinted and hidden in onCreate; nothing else here touches it.
     */
    private ProgressBar progressBar;
    /**
     * Reverse-lookup step counter that runs next to the CURRENT_STEP Bundle value. It is set to 0
     * at each restart, pre-incremented by onSetup, and copied from or incremented by
     * goBackInReverseLookup.
     */
    private int currentStep;
    // Screen to go back to when leaving the IR code screen
    private int returnScreen;


    /**
     * Maps screen codes 0 to 26 to fragments and passes each fragment its own code through
     * newInstance. Navigation later reads that code back through getFragmentId. Codes 20 to 24 all
     * build ReverseLookupLearnFragment, so only the code tells those screens apart. forward picks
     * the left-slide animations and backward picks the right-slide ones.
     */
    private void showScreen(int actionCode, boolean forward, Bundle params) {

        ScreenFragment fragment = null;

        switch (actionCode) {
            case 0:
                fragment = WelcomeFragment.newInstance(actionCode);
                break;

            case 1:
                fragment = DeviceListFragment.newInstance(actionCode);
                break;

            case 2:
                fragment = DeviceTypeSelectFragment.newInstance(actionCode);
                break;

            // Reaching the device-type screen starts a new configured device through
            // newConfiguredDevice, when one already exists, and copies over the type the old one
            // had. A fresh pass through the type screens therefore keeps the chosen type.
            case 3: {

                if (Model.getInstance(this).getCurrentConfiguredDevice() != null) {
                    DeviceType deviceType = Model.getInstance(this).getCurrentConfiguredDevice().getDeviceType();
                    Model.getInstance(this).newConfiguredDevice();
                    Model.getInstance(this).getCurrentConfiguredDevice().setDeviceType(deviceType);
                }

                fragment = DeviceTypeFragment.newInstance(actionCode);
                break;
            }

            case 4:
                fragment = DeviceBrandFragment.newInstance(actionCode);
                break;

            case 5:
                fragment = DeviceModelFragment.newInstance(actionCode);
                break;

            case 6:
                fragment = DeviceRemoteTestFragment.newInstance(actionCode);
                break;

            case 7:
                fragment = PhilipsHueFragment.newInstance(actionCode);
                break;

            case 8:
                fragment = NestFragment.newInstance(actionCode);
                break;

            case 9:
                fragment = NestSetupFragment.newInstance(actionCode);
                break;

            case 10:
                fragment = AlexaPairingFragment.newInstance(actionCode);
                break;

            case 11:
                fragment = VoiceCommandsFragment.newInstance(actionCode);
                break;

            case 12:
                fragment = AddedDevicesFragment.newInstance(actionCode);
                break;

            case 13:
                fragment = UnsupportedDeviceFragment.newInstance(actionCode);
                break;

            case 14:
                fragment = SelectModelFragment.newInstance(actionCode);
                break;

            case 15:
                fragment = BrandTeachFragment.newInstance(actionCode);
                break;

            case 16:
                fragment = IrCodesFragment.newInstance(actionCode);
                break;

            case 17:
                fragment = ReverseLookupStartFragment.newInstance(actionCode);
                break;

            case 18:
                fragment = ReverseLookupStepFragment.newInstance(actionCode);
                break;

            case 19:
                fragment = ReverseLookupIntroFragment.newInstance(actionCode);
                break;

            case 20:
                fragment = ReverseLookupLearnFragment.newInstance(actionCode);
                break;

            case 21:
                fragment = ReverseLookupLearnFragment.newInstance(actionCode);
                break;

            case 22:
                fragment = ReverseLookupLearnFragment.newInstance(actionCode);
                break;

            case 23:
                fragment = ReverseLookupLearnFragment.newInstance(actionCode);
                break;

            case 24:
                fragment = ReverseLookupLearnFragment.newInstance(actionCode);
                break;

            case 25:
                fragment = DeviceNoCodeFragment.newInstance(actionCode);
                break;

            case 26:
                fragment = ReverseLookupResultFragment.newInstance(actionCode);
                break;

        }

        // The fragment's own arguments from newInstance are copied into params, so they win on any
        // key clash. The merged Bundle then replaces the arguments. With a null params, the
        // fragment keeps its arguments untouched.
        if (params != null) {
            Bundle b = fragment.getArguments();
            if (b != null) {
                params.putAll(b);
            }
            fragment.setArguments(params);
        }

        // Any exception from building or committing the transaction is only printed, and the old
        // screen stays displayed. One example is a commit after the activity state has been saved.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (forward) {
                transaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
            }
            transaction.replace(R.id.content, fragment).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * "Try again" after a failed lookup: starts the reverse lookup over at screen 20 with the
     * params the dialog was given (step 0, screen 1).
     */
    static void retrySelection(DevicesActivity activity, Bundle params) {
        activity.showScreen(20, false, params);
    }

    /**
     * Shown when a reverse lookup ends with no matching model. It logs an analytics event tagged
     * with the device type id, then opens a dialog that cannot be cancelled. Try again receives
     * params, which both callers set to step 0 and screen 1 after resetting the lookup. Manual
     * receives only the device.
     */
    private void showNoMatchDialog(Bundle params) {

        SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();

        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("type", device.getDeviceType().getId());
        SCAnalytics.getInstance(DevicesActivity.this).trackEvent("identify_your_device_no_match_found_reached", objectMap);

        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            alertDialogFragment.setTitle(getString(R.string.reverse_lookup_switching_to_manual_2_title));
            alertDialogFragment.setMessage(getString(R.string.reverse_lookup_switching_to_manual_2_body));
            alertDialogFragment.setCancelable(false);
            alertDialogFragment.setPositiveButton(getString(R.string.try_again), new TryAgainNoMatchListener(this, device, params));
            alertDialogFragment.setNegativeButton(getString(R.string.manual), new ManualNoMatchListener(this, device));
            alertDialogFragment.show(getSupportFragmentManager(), "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns whatever sits in R.id.content, cast to ScreenFragment. This is null before the first
     * showScreen commits, which onCreateOptionsMenu and onResume check for.
     */
    private ScreenFragment getCurrentFragment() {
        return (ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Precondition: a fragment must be in R.id.content. Otherwise the getFragmentId call throws a
     * NullPointerException.
     */
    private int getCurrentScreen() {
        ScreenFragment fragment = (ScreenFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        return fragment.getFragmentId();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK starts MainScreenActivity as the only
     * activity of a fresh task. This activity then finishes with the backward slide.
     */
    private void goToMainScreen() {

        Intent goToMarket = new Intent(this, MainScreenActivity.class);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goToMarket);
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        finish();
    }

    /**
     * No SCActivity belongs to this screen, so callers of this hook always get null from here.
     */
    @Override
    public final SCActivity getScActivity() {
        return null;
    }

    /**
     * Opens the device-type screen 3, which also triggers the configured-device renewal in
     * showScreen's case 3.
     */
    public final void onReady() {
        showScreen(3, true, null);
    }

    public final void showCustomScreen() {
        showScreen(13, true, null);
    }

    public final void showPopularMediaScreen() {
        showScreen(14, true, null);
    }

    /**
     * FROM_SELECT_MODEL reaches BrandTeachFragment merged with its own arguments, and its own
     * value wins if newInstance also sets that key.
     */
    public final void showSelectModelScreen() {

        Bundle params = new Bundle();
        params.putBoolean("FROM_SELECT_MODEL", true);
        showScreen(15, true, params);
    }

    /**
     * Switches between the IR-codes screen 16 and the reverse-lookup start screen 17, and goes
     * from step screen 18 back to 16, passing b along. On any other screen the call does nothing.
     */
    public final void showAlternateScreen(Bundle b) {
        int current = getCurrentScreen();
        ScreenFragment fragment = getCurrentFragment();
        switch (current) {
            case 16:

                showScreen(17, true, b);
                break;

            case 17:

                showScreen(16, true, b);
                break;

            case 18:

                showScreen(16, true, b);
                break;

        }
    }

    /**
     * Moves forward within the lookup flows: 17 goes to step screen 18, and any learn screen 20 to
     * 24 goes to the no-code screen 25. Other screens ignore the call.
     */
    public final void advanceAlternateScreen(Bundle b) {
        int current = getCurrentScreen();
        ScreenFragment fragment = getCurrentFragment();
        switch (current) {
            case 17:

                showScreen(18, true, b);
                break;

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:

                showScreen(25, true, b);
                break;
        }
    }

    /**
     * Handles the buttons of the reverse-lookup screens. On learn screens 20 to 25, b must be
     * non-null because its values are read without a check. START_OVER wins over RE_TEST, which
     * wins over SKIP. A break inside a branch leaves the whole switch, so NEXT_STEP is checked
     * only when none of those branches broke out. That includes a SKIP at step 4 or above.
     */
    public final void goBackInReverseLookup(Bundle b) {

        int current = getCurrentScreen();
        ScreenFragment fragment = getCurrentFragment();

        // A DeviceSummaryFragment in the container closes the whole activity instead of switching
        // screens.
        if (fragment instanceof DeviceSummaryFragment) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return;
        }


        switch (current) {

            // Both the IR-codes screen and step screen 18 go back to the start screen 17 with the
            // backward slide.
            case 16:

                showScreen(17, false, b);
                break;

            case 18:

                showScreen(17, false, b);
                break;

            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25: {

                // Missing keys default to screen 1 and step 0, which are the values every restart
                // writes.
                int previousScreen = b.getInt("CURRENT_SCREEN", 1);
                int previousStep = b.getInt("CURRENT_STEP", 0);
                boolean reTestPressed = b.getBoolean("RE_TEST", false);
                boolean startOverPressed = b.getBoolean("START_OVER", false);
                boolean nextPressedStep = b.getBoolean("NEXT_STEP", false);
                boolean skipPressed = b.getBoolean("SKIP", false);

                // Start over throws away the lookup result with a new ReverseLookup and returns to
                // the first learn screen 20 at step 0, screen 1.
                if (startOverPressed) {

                    Log.e("DEVICE", "miscStep:StratOver" + ", step:" + previousStep + ", screen: " + previousScreen);
                    SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
                    device.setReverseLookup(new ReverseLookup());

                    Bundle params = new Bundle();
                    params.putInt("CURRENT_STEP", 0);
                    params.putInt("CURRENT_SCREEN", 1);
                    currentStep = 0;
                    showScreen(20, false, params);
                    break;

                } else if (reTestPressed) {

                    Log.e("DEVICE", "miscStep:ReTest" + ", step:" + previousStep + ", screen: " + previousScreen);

                    Bundle params = new Bundle();
                    params.putInt("CURRENT_STEP", previousStep);
                    params.putInt("CURRENT_SCREEN", previousScreen);
                    currentStep = previousStep;
                    showScreen(previousScreen + 19, false, params);
                    break;

                } else if (skipPressed) {
                    SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
                    int numModels = 0;
                    if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                        numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
                    }
                    Log.e("DEVICE", "miscStep:skip" + ", step:" + previousStep + ", screen: " + previousScreen + ", numModels:" + numModels);
                    // Below step 4, skip re-shows the same code with the step raised by one and
                    // the screen unchanged. For example, code 22 at step 2 is re-shown at step 3.
                    // currentStep is incremented rather than set, so it only matches the Bundle if
                    // it already equaled previousStep.
                    if (previousStep < 4) {

                        Bundle params = new Bundle();
                        params.putInt("CURRENT_STEP", previousStep + 1);
                        params.putInt("CURRENT_SCREEN", previousScreen);
                        currentStep++;
                        showScreen(current, false, params);
                        break;
                    } else {
                        // Check device result count
                        if (numModels > 0) {
                            showScreen(26, true, null);
                        } else {
                            device.setReverseLookup(new ReverseLookup());
                            Bundle params = new Bundle();
                            params.putInt("CURRENT_STEP", 0);
                            params.putInt("CURRENT_SCREEN", 1);
                            currentStep = 0;

                            device = Model.getInstance(this).getCurrentConfiguredDevice();
                            Map<String, Object> objectMap = new HashMap<>();
                            objectMap.put("type", device.getDeviceType().getId());
                            SCAnalytics.getInstance(DevicesActivity.this).trackEvent("identify_your_device_skipped_all_reached", objectMap);

                            try {
                                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                                alertDialogFragment.setTitle(getString(R.string.reverse_lookup_switching_to_manual_1_title));
                                alertDialogFragment.setMessage(getString(R.string.reverse_lookup_switching_to_manual_1_body));
                                alertDialogFragment.setCancelable(false);
                                alertDialogFragment.setPositiveButton(getString(R.string.try_again), new TryAgainSkippedAllListener(this, device, params));
                                alertDialogFragment.setNegativeButton(getString(R.string.manual), new ManualSkippedAllListener(this, device));
                                alertDialogFragment.show(getSupportFragmentManager(), "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }

                // Next jumps straight to results when 1 to 3 models remain. With 0 or more than 3,
                // it moves on to the next learn screen.
                if (nextPressedStep) {
                    SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
                    int numModels = 0;
                    if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                        numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
                    }

                    if (numModels <= 3 && numModels > 0) {
                        showScreen(26, true, null);
                    } else {

                        // Advance screen or advance step or show dialog box
                        if (previousScreen < 5) {

                            if (previousStep < 4) {

                                Bundle params = new Bundle();
                                params.putInt("CURRENT_STEP", previousStep + 1);
                                params.putInt("CURRENT_SCREEN", previousScreen + 1);

                                currentStep++;
                                showScreen(current + 1, false, params);

                            } else {

                                // The step limit was reached while more screens remained: results
                                // if any model matched, otherwise a reset and the no-match dialog.
                                if (numModels > 0) {
                                    showScreen(26, true, null);
                                } else {
                                    device.setReverseLookup(new ReverseLookup());
                                    Bundle params = new Bundle();
                                    params.putInt("CURRENT_STEP", 0);
                                    params.putInt("CURRENT_SCREEN", 1);
                                    currentStep = 0;
                                    showNoMatchDialog(params);
                                }
                            }
                        } else {

                            // The last screen (5) ends the same way: results if any model matched,
                            // otherwise a reset and the no-match dialog.
                            if (numModels > 0) {
                                showScreen(26, true, null);
                            } else {

                                device.setReverseLookup(new ReverseLookup());
                                Bundle params = new Bundle();
                                params.putInt("CURRENT_STEP", 0);
                                params.putInt("CURRENT_SCREEN", 1);
                                currentStep = 0;
                                showNoMatchDialog(params);
                            }

                        }
                    }
                }

            }
            break;

        }

    }

    /**
     * Shows the device list 1 when the Model has at least one device, otherwise the welcome screen
     * 0.
     */
    public final void showDeviceList() {

        int numberDevices = Model.getInstance(DevicesActivity.this).getDevices().getCount();
        if (numberDevices > 0) {
            showScreen(1, true, null);
        } else {
            showScreen(0, true, null);
        }

    }

    public final void showHueScreen() {
        showScreen(7, true, null);
    }

    public final void showEchoScreen() {
        showScreen(10, true, null);
    }

    /**
     * Without a stored Nest token, shows the connect screen 8. With one, it goes straight to the
     * Nest setup screen 9.
     */
    public final void showNestScreen() {

        if (Model.getInstance(this).getNestToken(this) == null) {
            showScreen(8, true, null);
        } else {
            showScreen(9, true, null);
        }
    }

    public final void showBrandScreen() {

        showScreen(4, true, null);
    }

    /**
     * Next handler. The checks run in order: network, then the fragment's isActionEnabled (the
     * alert shows the fragment's subtitle), then isSwipeEnabled (fails silently).
     * fragment.onRefresh runs before any screen change. Each branch returns, so only one
     * transition happens per call.
     */
    @Override
    public final void onSetup() {

        if (!Utils.isNetworkConnected(this)) {

            Utils.showAlert(this, getString(R.string.no_internet_msg_title), getString(R.string.no_internet_msg_body));
            return;
        }

        ScreenFragment fragment = getCurrentFragment();

        if (!fragment.isActionEnabled()) {

            Utils.showAlert(this, getString(R.string.teach_no_code_msg_title), fragment.getSubtitle());
            return;
        }

        if (!fragment.isSwipeEnabled()) {
            return;
        }

        fragment.onRefresh();

        int current = getCurrentScreen();

        if (current == 0 || current == 1) {
            showScreen(2, true, null);
            return;
        }

        // On the added-devices screen, Next acts like Done.
        if (current == 12) {
            onDoneClicked();
            return;
        }

        // Popular-media types are checked first, so a type that is both popular media and a media
        // device goes to the model screen 5. Other media devices go to the lookup intro 19, and
        // all remaining types go to the type screen 3.
        if (current == 2) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            if (device.getDeviceType().isPopularMedia()) {
                showScreen(5, true, null);
            } else if (device.getDeviceType().isMediaDevice()) {
                showScreen(19, true, null);
            } else {
                showScreen(3, true, null);
            }
            return;
        }
        // With a brand chosen, Hue, Nest and Echo devices get their own screens, and any other
        // brand goes to the remote test with returnScreen 5 so that Previous comes back here. With
        // no brand, the reverse lookup intro 19 opens.
        if (current == 5) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            if (device.getBrand() != null) {
                if (device.isPhilipsHue()) {
                    showHueScreen();
                } else if (device.isNest()) {
                    showNestScreen();
                } else if (device.isAmazonEcho()) {
                    showEchoScreen();
                } else {
                    returnScreen = 5;
                    showScreen(6, true, null);
                }
            } else {
                showScreen(19, true, null);
            }
            return;
        }
        if (current == 4) {
            returnScreen = 4;
            showScreen(6, true, null);
            return;
        }

        // Entering the lookup always starts at learn screen 20 with step 0 and screen 1, and
        // resets currentStep to match.
        if (current == 19) {

            Bundle params = new Bundle();
            params.putInt("CURRENT_STEP", 0);
            params.putInt("CURRENT_SCREEN", 1);
            currentStep = 0;
            showScreen(20, true, params);
            return;
        }

        // When exactly one model is left, Next does nothing here. Otherwise currentStep is
        // pre-incremented and sent as CURRENT_STEP, and CURRENT_SCREEN becomes the new code minus
        // 19. For example, from 20 with currentStep 0 the next screen is 21 with step 1 and screen
        // 2. Screens 21 to 23 repeat this pattern.
        if (current == 20) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            int numModels = 0;
            if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
            }
            if (numModels == 1) {
                return;
            }

            Bundle params = new Bundle();
            params.putInt("CURRENT_STEP", ++currentStep);
            params.putInt("CURRENT_SCREEN", 2);
            showScreen(21, true, params);
            return;
        }

        if (current == 21) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            int numModels = 0;
            if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
            }
            if (numModels == 1) {
                return;
            }

            Bundle params = new Bundle();
            params.putInt("CURRENT_STEP", ++currentStep);
            params.putInt("CURRENT_SCREEN", 3);
            showScreen(22, true, params);
            return;
        }

        if (current == 22) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            int numModels = 0;
            if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
            }
            if (numModels == 1) {
                return;
            }

            Bundle params = new Bundle();
            params.putInt("CURRENT_STEP", ++currentStep);
            params.putInt("CURRENT_SCREEN", 4);
            showScreen(23, true, params);
            return;
        }

        if (current == 23) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            int numModels = 0;
            if (device.getReverseLookup().getReverseLookupQueryResult() != null) {
                numModels = device.getReverseLookup().getReverseLookupQueryResult().getModelCount();
            }
            if (numModels == 1) {
                return;
            }

            Bundle params = new Bundle();
            params.putInt("CURRENT_STEP", ++currentStep);
            params.putInt("CURRENT_SCREEN", 5);
            showScreen(24, true, params);

            return;
        }

        // The last learn screen always goes to results, whatever the model count.
        if (current == 24) {
            showScreen(26, true, null);
            return;
        }

        // From the results screen the remote test opens, and Previous there returns to 26.
        if (current == 26) {
            returnScreen = 26;
            showScreen(6, true, null);
            return;
        }

        // The type screen goes to the brand list when a model list exists. Otherwise it goes to
        // the remote test if a model is already known. In any other case Next stays on this
        // screen.
        if (current == 3) {

            SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();
            if (device.getModelList() != null) {

                showScreen(4, true, null);
            } else if (device.hasModel()) {

                returnScreen = 3;
                showScreen(6, true, null);
            }
            return;
        }

        if (current == 6) {
            showScreen(12, true, null);
            return;
        }
        if (current == 13) {
            showScreen(2, true, null);
            return;
        }
        if (current == 14) {
            showScreen(15, true, null);
            return;
        }
        if (current == 7) {
            showScreen(12, true, null);
            return;
        }
        if (current == 9) {
            showScreen(12, true, null);
            return;
        }
        if (current == 10) {
            showScreen(11, true, null);
            return;
        }
        if (current == 11) {
            showScreen(12, true, null);
            return;
        }
        // resetIRLearningPos runs before the IR-codes screen 16 opens, so that screen starts from
        // the reset learning position.
        if (current == 15) {
            Model.getInstance(this).getCurrentConfiguredDevice().resetIRLearningPos();
            showScreen(16, true, null);
            return;
        }
        if (current == 16) {
            showScreen(12, true, null);
            return;
        }

        // Any code not handled above moves up by one. For example, 8 goes to 9, 17 goes to 18, and
        // 25 goes to 26.
        showScreen(getCurrentScreen() + 1, true, null);

    }

    /**
     * The fragment's onDone can veto the step by returning false. On the device list with no
     * activities yet, ActivitiesActivity opens in startup-wizard mode. Otherwise, outside the
     * wizard, the list leads to the main screen. Every other case returns to the list or welcome
     * screen and saves the Model to shared preferences, which is the only save here.
     */
    public final void onDoneClicked() {

        int current = getCurrentScreen();

        ScreenFragment fragment = getCurrentFragment();
        if (!fragment.onDone()) {
            return;
        }

        if (current == 1 && Model.getInstance(this).getActivities().isEmpty()) {
            Intent intent = new Intent(this, ActivitiesActivity.class);
            intent.putExtra("STARTUP_WIZARD", true);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } else if (current == 1 && !startupWizard) {
            goToMainScreen();
        } else {
            int numberDevices = Model.getInstance(DevicesActivity.this).getDevices().getCount();
            if (numberDevices > 0) {
                showScreen(1, true, null);
            } else {
                showScreen(0, true, null);
            }
            Model.getInstance(this).saveToSharePreferences(this);
        }
    }

    @Override
    public final void onTeardown() {
        showScreen(109, true, null);
    }

    /**
     * Previous handler. The fragment's onPrevious runs first, and then the earlier screen is
     * picked. The map is not simply "code minus one", because several screens can be reached from
     * more than one place.
     */
    @Override
    public final void reset() {

        int current = getCurrentScreen();

        ScreenFragment fragment = getCurrentFragment();
        fragment.onPrevious();

        SCDevice device = Model.getInstance(this).getCurrentConfiguredDevice();

        // The added-devices screen returns to whichever path led to it. For a device that is
        // neither Echo nor Nest, getBrand must be non-null here.
        if (current == 12) {
            if (device.isAmazonEcho()) {
                showScreen(11, false, null);
            } else if (device.isNest()) {
                showScreen(9, false, null);
            } else if (device.getBrand().isManualBrand()) {
                showScreen(16, false, null);
            } else {
                showScreen(6, false, null);
            }
        } else if (current == 19) {
            showScreen(2, false, null);
        } else if (current == 20) {
            showScreen(19, false, null);
        } else if (current == 21) {
            showScreen(19, false, null);
        } else if (current == 22) {
            showScreen(19, false, null);
        } else if (current == 23) {
            showScreen(19, false, null);
        } else if (current == 24) {
            showScreen(19, false, null);
        } else if (current == 26) {
            showScreen(19, false, null);
        } else if (current == 6) {
            showScreen(returnScreen, false, null);
        } else if (current == 7) {
            showScreen(5, false, null);
        } else if (current == 10) {
            showScreen(5, false, null);
        } else if (current == 11) {
            showScreen(10, false, null);
        } else if (current == 8) {
            showScreen(5, false, null);
        } else if (current == 9) {
            showScreen(5, false, null);
        } else if (current == 13) {
            showScreen(3, false, null);
        } else if (current == 14) {
            showScreen(3, false, null);
        } else if (current == 5) {
            device.setBrand(null);
            device.setModel(null);
            showScreen(2, false, null);
        } else if (current == 15) {
            if (device.getBrand().isManualBrand()) {
                showScreen(14, false, null);
            } else {
                showScreen(4, false, null);
            }
        } else if (current == 16) {
            showScreen(15, false, null);
        } else {
            // Any other code steps back by one. For example, 4 goes to 3, 17 goes to 16, and 25
            // goes to 24.
            showScreen(getCurrentScreen() - 1, false, null);
        }

    }


    /**
     * The fragment gets the first chance to consume Back. If it does not, screens 2 and above step
     * back through reset, while the welcome and list screens leave for the main screen.
     */
    @Override
    public void onBackPressed() {
        int current = getCurrentScreen();
        ScreenFragment fragment = getCurrentFragment();
        if (!fragment.handleBackPressed()) {

            if (current >= 2) {
                reset();
            } else {
                goToMainScreen();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
        }
    }

    /**
     * setContentView must come before the view lookups. showDeviceList runs last so that a
     * fragment exists before any navigation or menu code reads getCurrentScreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        startupWizard = (getIntent() != null && getIntent().getBooleanExtra("STARTUP_WIZARD", false));

        Utils.applyFontRecursive(this, findViewById(R.id.content), Utils.defaultFont);

        String title = "XXX";
        Utils.setupToolbar(this, title);
        Utils.setHomeAsUpEnabled(this, !startupWizard);

        currentStep = 0;

        View parentView = findViewById(R.id.content);
        progressBar = (ProgressBar) findViewById(R.id.prog_bar);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.single_cue_prog_bar), PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.INVISIBLE);

        showDeviceList();
    }

    /**
     * An empty container restarts the application instead of building the menu. Next is shown
     * according to isNextVisible and enabled according to isSwipeEnabled, Done follows
     * isDoneVisible, and Previous appears only in debug mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.devices, menu);
        ScreenFragment frag = getCurrentFragment();
        if (frag == null) {
            Utils.restartApplication(this);
            return true;
        }

        menu.findItem(R.id.action_next).setVisible(frag.isNextVisible());
        menu.findItem(R.id.action_next).setEnabled(frag.isSwipeEnabled());
        menu.findItem(R.id.action_previous).setVisible(ScreenFragment.isDebugMode());
        menu.findItem(R.id.action_done).setVisible(frag.isDoneVisible());
        return true;
    }

    /**
     * Previous, Next and Done go to reset, onSetup and onDoneClicked. Other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retVal;
        switch (item.getItemId()) {
            case R.id.action_previous:
                reset();
                retVal = true;
                break;

            case R.id.action_next:
                onSetup();
                retVal = true;
                break;

            case R.id.action_done:
                onDoneClicked();
                retVal = true;
                break;

            // Past the list screens, Up asks for confirmation in a dialog that cannot be
            // cancelled, with Discard and Cancel actions. On screens 0 and 1, NavUtils navigates
            // to the parent activity declared for this one.
            case android.R.id.home: {

                int current = getCurrentScreen();

                if (current > 1) {
                    AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setTitle(getString(R.string.exit_wizard_title));
                    alertDialogFragment.setCancelable(false);
                    alertDialogFragment.setMessage(getString(R.string.exit_wizard_body));
                    alertDialogFragment.setPositiveButton(getString(R.string.discard), new DevicesExitClickListener(this));
                    alertDialogFragment.setNegativeButton(getString(R.string.cancel), new DismissClickListener4());
                    alertDialogFragment.show(getSupportFragmentManager(), "");
                } else {
                    android.support.v4.app.NavUtils.navigateUpFromSameTask(this);
                    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
                }

                retVal = true;
                break;
            }


            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Hides the soft keyboard from the focused view, then calls the current fragment's onResume
     * from here if a fragment is present.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Utils.hideKeyboardFromFocus(this);

        final int screen = getCurrentScreen();

        ScreenFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onResume();
        }
    }
}
