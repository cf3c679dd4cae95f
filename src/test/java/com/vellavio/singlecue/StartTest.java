/*
 * Checks the launch path under Robolectric. Each test starts the host services, sets the cloud's
 * minimal version and drops the model singleton, then builds SplashActivity and asserts which
 * screen it opens or what it shows instead. The routing test saves a configured unit, then calls
 * openNextScreen several times on one unstarted splash through routeOf. It adds a tutorial flag
 * and then an updating flag, so each newly set flag must take over the route. The last two tests
 * cover the version gate, once through the blocking dialog and once through VersionChecker's
 * comparison rule called directly.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.vellavio.singlecue.InteractiveTut.TutorialGuideNewActivity;
import com.vellavio.singlecue.Utils.VersionChecker;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: SplashActivity's version check and its routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test works from the application context, which is also where the routing test
        // writes the TUTORIAL preferences that the splash must read.
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        // A minimal version of 1.0.0 equals the app's own version, so by default no update is
        // forced; the dialog test raises it.
        Stands.cloud.minimalVersion = "1.0.0";
        // Dropping the singleton makes the next getInstance load from preferences, as a relaunch
        // would.
        Model.removeInstance();
    }

    private static String routeOf(Activity splash) {
        // ShadowActivity.getNextStartedActivity removes the intent it returns, so each call of
        // routeOf on the same splash reads only the intent started by that call.
        SplashActivity.openNextScreen((SplashActivity) splash);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void freshInstallReachesWelcomeScreen() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Drive.next(splash.get(), 5000);
        assertEquals(CongratsActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself so it is not left behind the welcome screen.
        assertTrue(splash.get().isFinishing());
        Activity welcome = Drive.open(next);
        assertTrue(welcome.findViewById(R.id.congrats_getstarted_btn).isShown());
    }

    @Test
    public void configuredUnitRoutesByUpdateThenTutorialThenMain() {
        Model model = Model.getInstance(context);
        model.setCurrentConfiguredSingleCue(new SingleCue());
        model.updateCurrentConfiguredSingleCueToList(context, false);
        model.saveToSharePreferences(context);
        // Removing the instance after saving forces the splash to read the configured unit back
        // from shared preferences.
        Model.removeInstance();
        // get() without setup() creates the activity but runs none of its lifecycle, so nothing
        // routes until routeOf calls openNextScreen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).get();

        assertEquals(MainScreenActivity.class.getName(), routeOf(splash));
        // A pending startup wizard at stage 3 takes precedence over the main screen.
        context.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).edit()
                .putBoolean("STARTUP_WIZARD", true).putInt("STAGE", 3).commit();
        assertEquals(TutorialGuideNewActivity.class.getName(), routeOf(splash));
        // The updating flag wins even though the tutorial flags are still set.
        SingleCueUpdatingActivity.saveIsUpdating(context, true);
        assertEquals(SingleCueUpdatingActivity.class.getName(), routeOf(splash));
    }

    @Test
    public void olderAppGetsBlockingUpdateDialog() throws Exception {
        Stands.cloud.minimalVersion = "2.0.0";
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // A null next intent means the splash started no screen: 2.0.0 is above the app's 1.0.0,
        // so it must stay and show a dialog.
        assertNull(Drive.next(splash.get(), 5000));
        boolean dialog = false;
        for (Fragment f : splash.get().getSupportFragmentManager().getFragments()) {
            // Any DialogFragment among the attached fragments satisfies the check.
            dialog |= f instanceof DialogFragment;
        }
        assertTrue(dialog);
        // The check is recorded in MAIN preferences under MOBILE_VERSION_CHECKED.
        assertTrue(context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).getBoolean("MOBILE_VERSION_CHECKED", false));
    }

    @Test
    public void versionRuleComparesThreePartsOnly() {
        // the app is 1.0.0 (manifest versionName)
        assertFalse(VersionChecker.isUpdateNeeded("1.0.0"));
        assertFalse(VersionChecker.isUpdateNeeded("0.9.9"));
        assertTrue(VersionChecker.isUpdateNeeded("1.0.1"));
        assertTrue(VersionChecker.isUpdateNeeded("1.0.1.7"));
        // fewer than three parts reads as 0.0.0, and unparsable text never forces an update
        assertFalse(VersionChecker.isUpdateNeeded("9.1"));
        assertFalse(VersionChecker.isUpdateNeeded("x.y.z"));
    }
}
