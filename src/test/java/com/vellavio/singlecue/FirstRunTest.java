/*
 * Drives the first-run screens one at a time under Robolectric. Each test builds a screen, acts on
 * its views or options menu, then checks which screen it started (through Drive.nextName) or what
 * it stored in the "STARTUP" preferences or the country model. setUp starts the Stands services
 * before each test, so the sign-up test can read the uploaded profile from Stands.cloud.
 * Permission answers go through answerPermission, and menu item visibility through menuShows.
 */
package com.vellavio.singlecue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.Country;
import com.vellavio.singlecue.model.CountryInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run: welcome, country, terms, sign-up and the position step, as the screens join them. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Application context, read again in each setUp; used for preferences, resources and the
     * country store.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Must run before any screen is built, so the calls those screens make, such as the
        // profile upload read back from Stands.cloud, have somewhere to go.
        Stands.start(context);
    }

    /**
     * Precondition: the activity has already asked for a permission, or request is null. Grants
     * the requested permissions to the application only when allow is true, then calls
     * onRequestPermissionsResult with a one-entry result array, 0 for granted and -1 for denied,
     * so it fits single-permission requests.
     */
    private static void answerPermission(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{allow ? 0 : -1});
    }

    /**
     * A fresh menu is built on each call and both create and prepare run, so visibility reflects
     * the activity's current state; the id must be one that onCreateOptionsMenu adds, or findItem
     * gives null.
     */
    private static boolean menuShows(Activity activity, int id) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(id).isVisible();
    }

    @Test
    public void welcomeAsksLocationThenConfirmsKnownCountry() throws Exception {
        CongratsActivity welcome = Robolectric.buildActivity(CongratsActivity.class).setup().get();
        welcome.findViewById(R.id.congrats_getstarted_btn).performClick();
        // Settling lets the dialog that the click opens come up before getLatestDialog reads it.
        Drive.settle(500);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(welcome).getLastRequestedPermission().requestedPermissions[0]);
        // Granting here is what lets the welcome screen move on to the country display.
        answerPermission(welcome, true);
        assertEquals(SettingsCountryDisplayActivity.class.getName(), Drive.nextName(welcome));
    }

    @Test
    public void welcomeExitsWhenLocationIsDenied() throws Exception {
        CongratsActivity welcome = Robolectric.buildActivity(CongratsActivity.class).setup().get();
        welcome.findViewById(R.id.congrats_getstarted_btn).performClick();
        Drive.settle(500);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        answerPermission(welcome, false);
        // Settling lets the dialog shown after the denial appear.
        Drive.settle(500);
        // the "sorry" dialog: Quit leaves for the home screen
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // Drive.next returns null if nothing starts within about 1000 ms, so the next assertion
        // then fails with an exception rather than false.
        Intent home = Drive.next(welcome, 1000);
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(welcome.isFinishing());
    }

    /** Yes and Next both pass the gates in order: terms, then an e-mail, then the position step. */
    @Test
    public void countryConfirmPassesGatesInOrder() throws Exception {
        // The same intent is opened as a new screen on each pass, so each pass sees the
        // preferences written by the pass before it.
        Intent confirm = new Intent(context, SettingsCountryDisplayActivity.class);
        // Expected gate order: without agreement, Terms; with agreement but no e-mail, SignUp;
        // with both, the position step.
        String[] expected = {TermsActivity.class.getName(), SignUpActivity.class.getName(), PositionSCActivity.class.getName()};
        for (String screen : expected) {
            Activity display = Drive.open(confirm);
            display.findViewById(R.id.yes_btn).performClick();
            assertEquals(screen, Drive.nextName(display));
            // The first pass stores the terms flag; the later passes store the e-mail, which is
            // what the third pass needs.
            if (screen.equals(expected[0])) {
                context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE).edit().putBoolean("I_AGREE_TERMS", true).commit();
            } else {
                context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE).edit().putString("EMAIL", "a@b.io").commit();
            }
        }
        assertEquals("US", Country.getCountryInfoOverAll(context).getCode());
    }

    /** The picker keeps the country's code and mains frequency; dual and unknown ones count as 60 Hz. */
    @Test
    public void pickerStoresCountryWithFrequency() throws Exception {
        Activity picker = Robolectric.buildActivity(SettingsCountryActivity.class).setup().get();
        EditText input = picker.findViewById(R.id.select_country_auto_complete_input_ac);
        // "Zzz" matches no country, so Next stays hidden and the error strip turns red.
        input.setText("Zzz");
        assertFalse(menuShows(picker, R.id.action_next));
        assertEquals(context.getResources().getColor(R.color.red),
                ((ColorDrawable) picker.findViewById(R.id.select_country_error_indicator_ll).getBackground()).getColor());
        input.setText("Germany");
        assertTrue(menuShows(picker, R.id.action_next));
        // Next stores the typed country: Germany gives code DE at 50 Hz.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        CountryInfo stored = Country.getCountryInfoOverAll(context);
        assertEquals("DE", stored.getCode());
        assertEquals(50, stored.getFreq());
        // Lower-case input is still matched, and this one is stored at 60 Hz.
        input.setText("japan");
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(60, Country.getCountryInfoOverAll(context).getFreq());
    }

    @Test
    public void termsAgreeShowsOnceLoadedAndOpensSignUp() throws Exception {
        Activity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // Agree stays hidden until the terms page reports it has finished loading.
        assertFalse(menuShows(terms, R.id.action_i_agree));
        android.webkit.WebView web = terms.findViewById(R.id.webView);
        assertEquals("file:///android_asset/terms.html", shadowOf(web).getLastLoadedUrl());
        // onPageFinished is called by hand because the loaded URL is only recorded here, not
        // rendered; the settle after it lets any posted menu update run.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Drive.settle(2000);
        assertTrue(menuShows(terms, R.id.action_i_agree));
        terms.onOptionsItemSelected(new RoboMenuItem(R.id.action_i_agree));
        assertTrue(TermsActivity.hasAgreedToTerms(context));
        assertEquals(SignUpActivity.class.getName(), Drive.nextName(terms));
    }

    @Test
    public void signUpStoresEmailAndSendsProfileToCloud() throws Exception {
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        EditText email = signUp.findViewById(R.id.edit_text_1);
        // Empty input and an address with no dot in its domain both keep Next hidden.
        email.setText("");
        assertFalse(menuShows(signUp, R.id.action_next));
        email.setText("jane@example");
        assertFalse(menuShows(signUp, R.id.action_next));
        email.setText("jane@example.com");
        assertTrue(menuShows(signUp, R.id.action_next));
        signUp.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(PositionSCActivity.class.getName(), Drive.nextName(signUp));
        assertEquals("jane@example.com", context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE).getString("EMAIL", ""));
        // Settling lets the background upload reach the cloud service before the profile is read.
        Drive.settle(1000);
        // Profiles are keyed by Utils.generateHash of the e-mail's UTF-8 bytes, and each entry is
        // JSON holding a "profile" object.
        String hash = Utils.generateHash("jane@example.com".getBytes("UTF-8"));
        JSONObject profile = new JSONObject(Stands.cloud.profiles.get(hash)).getJSONObject("profile");
        assertEquals("jane@example.com", profile.getString("email"));
    }

    @Test
    public void positionGoesToHotSpotOrWifiTurnOn() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Activity position = Robolectric.buildActivity(PositionSCActivity.class).setup().get();
        // With Wi-Fi on, Next goes to the hotspot connect screen.
        position.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(SingleCueHotSpotConnectActivity.class.getName(), Drive.nextName(position));
        wifi.setWifiEnabled(false);
        // The same screen is reused; nextName has already taken the first started intent, so this
        // check sees only the new one, which, with Wi-Fi off, is the turn-on screen.
        position.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(WifiTurnOnActivity.class.getName(), Drive.nextName(position));
    }
}
