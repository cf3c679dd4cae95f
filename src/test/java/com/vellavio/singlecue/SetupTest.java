/*
 * Walks the unit set-up screens under Robolectric: joining the unit's hot spot, choosing and
 * joining a home network, moving the phone back home, naming, updating and the placement check,
 * plus turning Wi-Fi on, the poor-network warning and parsing of scan entries. Screens are built
 * one at a time and advanced through menu items or buttons; next() polls the started-activity
 * queue while ticking Radio so network joins the app asks for take effect, and tests assert on the
 * intent that comes out. Stands.unit records the commands it receives and exposes failNext,
 * updateRequired and deviceInfo, so tests both observe what the app sent and steer its replies;
 * tearDown puts back the fields tests change.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.host.Radio;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;
import com.vellavio.singlecue.model.WifiData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the unit up over Wi-Fi: hot spot, home network, password, back home, name, update. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private Context context;
    /**
     * Shortcut to Stands.unit, whose state persists across tests, hence the resets in setUp and
     * tearDown.
     */
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Model.removeInstance();
        Stands.start(context);
        unit = Stands.unit;
        // With no update required the name screen goes on to the tutorial;
        // nameRoutesToUpdateWhenUnitAsksOrCannotTell overrides this.
        unit.updateRequired = false;
        // Cleared so containment checks on received see only this test's commands.
        unit.received.clear();
    }

    @After
    public void tearDown() throws Exception {
        unit.failNext = null;
        // Puts back mqtt enabled and version 1.0.0, which connectedPingsLocalUnit,
        // placementCheckEnablesDoneThenMainScreen and updatingWaitsForNewVersionThenRoutesOn
        // change and other tests rely on.
        unit.deviceInfo.getJSONObject("capabilities").put("mqtt", new JSONObject().put("enable", true));
        unit.deviceInfo.put("version", "1.0.0");
    }

    /** The screen the activity started within about ms, with the radio joining what the app enables. */
    private static Intent next(Activity activity, long ms) throws InterruptedException {
        // t counts 100 ms steps rather than measuring time: ms 500 gives six passes (t = 0 to
        // 500). Each pass runs pending work, then ticks Radio, then checks for a started activity,
        // so the first intent wins and null means none came within the steps.
        for (long t = 0; t <= ms; t += 100) {
            Drive.settle(0);
            Radio.tick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private static String nextName(Activity activity, long ms) throws InterruptedException {
        Intent next = next(activity, ms);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean shows(View v, String text) {
        // contentEquals needs an exact match of the whole text, not a substring.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Depth-first search through the view tree; returns on the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must exist and still be showing, so a dismissed dialog with the same text
        // does not count.
        return dialog != null && dialog.isShowing() && shows(dialog.getWindow().getDecorView(), text);
    }

    /** The unit the live check over the hot spot records, as the networks screen finds it. */
    private SingleCue unitOnHotSpot() {
        // Only the serial is set, as a hot spot check would leave it; the radio then joins the hot
        // spot so the networks screen sees the phone on it.
        SingleCue singleCue = new SingleCue();
        singleCue.setSerialNum(Stands.SERIAL);
        Model.getInstance(context).setCurrentConfiguredSingleCue(singleCue);
        Radio.join(context, Radio.HOT_SPOT);
        return singleCue;
    }

    @Test
    public void hotSpotNextJoinsUnitChecksItAndListsItsNetworks() throws Exception {
        Activity hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        hotSpot.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // 15000 ms of steps covers joining the hot spot and the commands listed next.
        assertEquals(SingleCueWFNetworksActivity.class.getName(), nextName(hotSpot, 15000));
        assertEquals(Radio.HOT_SPOT, Radio.joined);
        assertTrue(unit.received.containsAll(Arrays.asList("get_token", "get_info", "set_country", "set_freq")));
        SingleCue found = Model.getInstance(context).getCurrentConfiguredSingleCue();
        assertEquals(Stands.SERIAL, found.getSerialNum());
        assertEquals("1.0.0", found.getVersion());
        // The hot spot screen is expected to finish when handing on to the networks screen.
        assertTrue(hotSpot.isFinishing());
    }

    @Test
    public void hotSpotFailuresShowRestartScreens() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // only the home networks are in reach
        ArrayList<android.net.wifi.ScanResult> home = new ArrayList<>(wifi.getScanResults());
        // Drops the first scan result, leaving only home networks in reach so the unit's hot spot
        // is never found.
        home.remove(0);
        shadowOf(wifi).setScanResults(home);
        Activity hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        hotSpot.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        // five scans without the unit's hot spot
        assertEquals(ErrorRestartSinglecueActivity.class.getName(), nextName(hotSpot, 20000));
        // When scans cannot even start, the restart-phone screen should appear almost at once,
        // within 500 ms.
        shadowOf(wifi).setStartScanSucceeds(false);
        hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        hotSpot.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(ErrorRestartPhoneActivity.class.getName(), nextName(hotSpot, 500));
    }

    @Test
    public void networksListUnitScanAndOpenSecuredOrJoinOpen() throws Exception {
        unitOnHotSpot();
        SingleCueWFNetworksActivity networks = Robolectric.buildActivity(SingleCueWFNetworksActivity.class).setup().get();
        Drive.settle(1000);
        ListView list = networks.findViewById(R.id.ssid_list_view);
        // One row per entry in the unit's own scan list.
        assertEquals(unit.scanList.length(), list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(shows(row, "HomeNet"));
        // HomeNet is secured, so its lock icon shows and choosing it asks for a password.
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_lock_iv).getVisibility());
        row.findViewById(R.id.center_image_btn).performClick();
        Intent password = next(networks, 1000);
        assertEquals(SingleCueWFPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("HomeNet", password.getStringExtra("WIFI_SSID"));
        // a recycled row shows its own network
        View open = list.getAdapter().getView(1, row, list);
        assertTrue(shows(open, "CafeFree"));
        assertEquals(View.INVISIBLE, open.findViewById(R.id.item_lock_iv).getVisibility());
        open.findViewById(R.id.center_image_btn).performClick();
        // An open network is joined directly: the unit gets the SSID and the configured unit's
        // address is recorded.
        assertEquals(SingleCueWFConnectedActivity.class.getName(), nextName(networks, 3000));
        assertEquals("CafeFree", unit.wifiSsid);
        assertEquals("127.0.0.1", Model.getInstance(context).getCurrentConfiguredSingleCue().getIPAdd());
    }

    @Test
    public void networksNotOnListHelpAndRefresh() throws Exception {
        unitOnHotSpot();
        // A busy reply to the unit scan is expected to route to the not-on-list screen rather than
        // show an empty list.
        unit.failNext = "busy";
        SingleCueWFNetworksActivity networks = Robolectric.buildActivity(SingleCueWFNetworksActivity.class).setup().get();
        Intent error = next(networks, 1000);
        assertEquals(ErrorNetworkNotOnListActivity.class.getName(), error.getComponent().getClassName());
        // its button answers 2: scan again
        Activity notOnList = Drive.open(error);
        notOnList.findViewById(R.id.button).performClick();
        assertTrue(notOnList.isFinishing());
        // Request code 2 is the rescan answer from the not-on-list screen; after it the list fills
        // from the unit's scan.
        networks.onActivityResult(2, Activity.RESULT_OK, null);
        Drive.settle(1000);
        assertEquals(unit.scanList.length(), ((ListView) networks.findViewById(R.id.ssid_list_view)).getAdapter().getCount());
        networks.findViewById(R.id.wf_net_other_net_btn).performClick();
        assertEquals(SingleCueWFOtherNetActivity.class.getName(), nextName(networks, 500));
        // off the hot spot a choice asks to reconnect
        Radio.join(context, "HomeNet");
        View row = ((ListView) networks.findViewById(R.id.ssid_list_view)).getAdapter().getView(0, null, null);
        row.findViewById(R.id.center_image_btn).performClick();
        Drive.settle(300);
        assertTrue(dialogShows(context.getString(R.string.reconnect)));
    }

    @Test
    public void networksHelpOpensNotOnListAndShowsMacAddress() throws Exception {
        unitOnHotSpot();
        SingleCueWFNetworksActivity networks = Robolectric.buildActivity(SingleCueWFNetworksActivity.class).setup().get();
        Drive.settle(1000);
        ListView help = networks.findViewById(R.id.help_list_view);
        help.performItemClick(null, 0, 0);
        // Help item 0 opens the not-on-list screen for result with request code 2, the same code
        // onActivityResult treats as rescan.
        assertEquals(2, shadowOf(networks).getNextStartedActivityForResult().requestCode);
        help.performItemClick(null, 2, 2);
        Drive.settle(1000);
        assertTrue(dialogShows(context.getString(R.string.mac_addr_title)));
        // The MAC address dialog shows the unit identifier, "dev-" followed by the serial.
        assertTrue(dialogShows("dev-" + Stands.SERIAL));
    }

    @Test
    public void otherNetworkTakesTypedNameToPassword() throws Exception {
        Activity other = Robolectric.buildActivity(SingleCueWFOtherNetActivity.class).setup().get();
        ((EditText) other.findViewById(R.id.edit_text_1)).setText("Hidden");
        other.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        Intent password = next(other, 500);
        assertEquals(SingleCueWFPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("Hidden", password.getStringExtra("WIFI_SSID"));
    }

    @Test
    public void passwordIsSentAndWrongPasswordOrTimeoutShowAlerts() throws Exception {
        unitOnHotSpot();
        Activity password = Robolectric.buildActivity(SingleCueWFPasswordActivity.class,
                new Intent(context, SingleCueWFPasswordActivity.class).putExtra("WIFI_SSID", "HomeNet")).setup().get();
        EditText field = password.findViewById(R.id.edit_text_1);
        // An empty password is refused locally with the password error dialog.
        field.setText("");
        password.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        Drive.settle(1500);
        assertTrue(dialogShows(context.getString(R.string.pass_error_title)));
        // failNext makes the unit's next reply a timeout, which should show the connection failure
        // dialog; the retry below then succeeds, so the failure applies to one request only.
        unit.failNext = "timeout";
        field.setText("home-secret");
        password.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        Drive.settle(1500);
        assertTrue(dialogShows(context.getString(R.string.connection_fail_title)));
        password.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(SingleCueWFConnectedActivity.class.getName(), nextName(password, 3000));
        assertEquals("home-secret", unit.wifiPassword);
        SingleCue configured = Model.getInstance(context).getCurrentConfiguredSingleCue();
        assertEquals("127.0.0.1", configured.getIPAdd());
        assertEquals("HomeNet", configured.getSSID());
        // A successful join stores the unit's new address, the network name and the password on
        // the configured unit.
        assertEquals("home-secret", configured.getNetPass());
    }

    /**
     * Runs the hot spot flow for real, then sets the fields the password step would have stored,
     * and returns the unit object held by the Model, so changes to it reach the Model.
     */
    private SingleCue unitJoinedHome() throws Exception {
        unit.received.clear();
        Activity hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        hotSpot.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(SingleCueWFNetworksActivity.class.getName(), nextName(hotSpot, 15000));
        SingleCue singleCue = Model.getInstance(context).getCurrentConfiguredSingleCue();
        singleCue.setIPAdd(unit.ip);
        singleCue.setSSID("HomeNet");
        singleCue.setNetPass("home-secret");
        return singleCue;
    }

    @Test
    public void connectedMovesPhoneHomeAndConfirmsIotUnit() throws Exception {
        unitJoinedHome();
        unit.received.clear();
        Activity connected = Robolectric.buildActivity(SingleCueWFConnectedActivity.class).setup().get();
        assertEquals(SingleCueSCNameActivity.class.getName(), nextName(connected, 20000));
        // The connected screen moves the phone from the hot spot back to HomeNet.
        assertEquals("HomeNet", Radio.joined);
        assertTrue(unit.received.containsAll(Arrays.asList("ping", "register")));
        // The hub address is the unit's IP plus port 8080, saved in the CONNECTION preferences.
        assertEquals("127.0.0.1:8080", context.getSharedPreferences("CONNECTION", 0).getString("HUB_ADDRESS", null));
    }

    @Test
    public void connectedPingsLocalUnit() throws Exception {
        // With mqtt off the unit is reached only locally, so just ping is expected; the message
        // argument prints what was received if the check fails.
        unit.deviceInfo.getJSONObject("capabilities").put("mqtt", new JSONObject().put("enable", false));
        unitJoinedHome();
        unit.received.clear();
        Activity connected = Robolectric.buildActivity(SingleCueWFConnectedActivity.class).setup().get();
        assertEquals(SingleCueSCNameActivity.class.getName(), nextName(connected, 20000));
        assertEquals("HomeNet", Radio.joined);
        assertTrue(unit.received.toString(), unit.received.contains("ping"));
        assertEquals("127.0.0.1:8080", context.getSharedPreferences("CONNECTION", 0).getString("HUB_ADDRESS", null));
    }

    private Activity nameScreen(Intent intent) throws Exception {
        SingleCueSCNameActivity name = Robolectric.buildActivity(SingleCueSCNameActivity.class, intent).setup().get();
        // Waits up to 50 steps of 100 ms for the connection; it returns either way, so a failed
        // connection shows up in the caller's assertions.
        for (int i = 0; i < 50 && name.commStatus != com.vellavio.singlecue.communications.ConnectionState.Connected; i++) {
            Drive.settle(100);
        }
        return name;
    }

    @Test
    public void nameIsSetOnUnitRecordedAndSentToCloud() throws Exception {
        unitJoinedHome();
        // The stored email keys the cloud profile checked at the end.
        context.getSharedPreferences("STARTUP", 0).edit().putString("EMAIL", "ann@example.com").commit();
        Activity name = nameScreen(new Intent(context, SingleCueSCNameActivity.class));
        ((EditText) name.findViewById(R.id.edit_text_1)).setText("Den");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals(com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity.class.getName(), nextName(name, 5000));
        // The name is sent upper-cased: "Den" becomes "DEN".
        assertEquals("DEN", unit.name);
        String units = context.getSharedPreferences("MODEL", 0).getString("SINGLE_CUES", "");
        assertTrue(units, units.contains("\"DEN\"") && units.contains("127.0.0.1"));
        // The cloud stores profiles under a hash of the email's UTF-8 bytes, and the profile must
        // carry the unit's serial.
        String hash = com.vellavio.singlecue.Utils.Utils.generateHash("ann@example.com".getBytes("UTF-8"));
        assertEquals(Stands.SERIAL, new JSONObject(Stands.cloud.profiles.get(hash)).getJSONObject("profile").getString("serialNumber"));
    }

    @Test
    public void nameRoutesToUpdateWhenUnitAsksOrCannotTell() throws Exception {
        // Both true and null (the unit cannot tell) must route to the update screen; the hot spot
        // flow is rerun each time for a fresh unit.
        for (Boolean required : new Boolean[]{true, null}) {
            unitJoinedHome();
            unit.updateRequired = required;
            Activity name = nameScreen(new Intent(context, SingleCueSCNameActivity.class));
            name.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
            assertEquals(SingleCueUpdatingActivity.class.getName(), nextName(name, 5000));
        }
    }

    @Test
    public void renameFromMenuOnlyRenames() throws Exception {
        unitJoinedHome();
        Activity name = nameScreen(new Intent(context, SingleCueSCNameActivity.class).putExtra("FROM_MENU", true));
        ((EditText) name.findViewById(R.id.edit_text_1)).setText("Kitchen");
        // From the menu, done only renames the active unit locally: the name is upper-cased and no
        // set_name is sent.
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(name.isFinishing());
        assertEquals("KITCHEN", Model.getInstance(context).getCurrentActiveSingleCue().getName());
        assertFalse(unit.received.contains("set_name"));
        // without a unit there is nothing to rename
        Model.removeInstance();
        assertTrue(Robolectric.buildActivity(SingleCueSCNameActivity.class,
                new Intent(context, SingleCueSCNameActivity.class).putExtra("FROM_MENU", true)).setup().get().isFinishing());
    }

    @Test
    public void updatingWaitsForNewVersionThenRoutesOn() throws Exception {
        SingleCue singleCue = unitJoinedHome();
        singleCue.setName("DEN");
        Model.getInstance(context).updateCurrentConfiguredSingleCueToList(context, false);
        // The updating flag is stored first, so the screen waits for a new version rather than
        // moving on.
        SingleCueUpdatingActivity.saveIsUpdating(context, true);
        Activity updating = Robolectric.buildActivity(SingleCueUpdatingActivity.class).setup().get();
        // While the unit still reports 1.0.0, no screen is started within 3000 ms, though get_info
        // is being polled.
        assertEquals(null, nextName(updating, 3000));
        assertTrue(unit.received.contains("get_info"));
        unit.deviceInfo.put("version", "1.1.0");
        // After the version changes to 1.1.0 the screen moves on to the tutorial and clears the
        // updating flag; 25000 ms allows for the polling interval.
        assertEquals(com.vellavio.singlecue.InteractiveTut.TutorialInterStartActivity.class.getName(), nextName(updating, 25000));
        assertFalse(SingleCueUpdatingActivity.isUpdating(context));
    }

    @Test
    public void placementCheckEnablesDoneThenMainScreen() throws Exception {
        unit.deviceInfo.getJSONObject("capabilities").put("mqtt", new JSONObject().put("enable", false));
        unitJoinedHome();
        Model.getInstance(context).updateCurrentConfiguredSingleCueToList(context, false);
        unit.received.clear();
        SingleCueCheckoutViewActivity checkout = Robolectric.buildActivity(SingleCueCheckoutViewActivity.class).setup().get();
        // doneBlocked stays true until the placement check answers; up to 50 steps of 100 ms are
        // allowed.
        for (int i = 0; i < 50 && checkout.doneBlocked; i++) {
            Drive.settle(100);
        }
        assertFalse(checkout.doneBlocked);
        assertTrue(unit.received.contains("check_placement"));
        checkout.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(MainScreenActivity.class.getName(), nextName(checkout, 500));
        // Finishing set-up through the placement screen marks the tutorial to run.
        assertTrue(new com.vellavio.singlecue.Utils.AppPreferences(context).isRunTutorial());
    }

    @Test
    public void wifiOffIsTurnedOnThenHotSpot() throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // the app is up to date, so the one-time version check lets it on
        Stands.cloud.minimalVersion = "1.0.0";
        // The button is expected to turn Wi-Fi back on and go to the hot spot screen.
        Activity turnOn = Robolectric.buildActivity(WifiTurnOnActivity.class).setup().get();
        turnOn.findViewById(R.id.wifi_turnon_btn).performClick();
        assertEquals(SingleCueHotSpotConnectActivity.class.getName(), nextName(turnOn, 5000));
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void poorNetworkWarningComesFirstUntilSkipped() throws Exception {
        // Turning this global setting on is what makes the hot spot screen show the poor-network
        // warning first.
        android.provider.Settings.Global.putInt(context.getContentResolver(), "wifi_watchdog_poor_network_test_enabled", 1);
        Activity hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        assertEquals(WifiPoorNetworkSwitchActivity.class.getName(), nextName(hotSpot, 500));
        Activity warning = Robolectric.buildActivity(WifiPoorNetworkSwitchActivity.class).setup().get();
        warning.findViewById(R.id.skip_tv).performClick();
        assertTrue(warning.isFinishing());
        hotSpot = Robolectric.buildActivity(SingleCueHotSpotConnectActivity.class).setup().get();
        // The setting is still on, yet the new hot spot screen starts nothing, so the skip must
        // have been remembered.
        assertEquals(null, nextName(hotSpot, 500));
    }

    /** Network list parsing: the unit's security string decides whether a password is asked. */
    @Test
    public void unitScanEntriesParseWithSecurity() throws Exception {
        // Entry 0 of the unit's scan list is HomeNet at level -45 with WPA2 security; entry 1 is
        // the open network.
        WifiData wpa2 = new WifiData(unit.scanList.getJSONObject(0), true);
        assertEquals("HomeNet", wpa2.getSSID());
        assertEquals(-45, wpa2.getLevel());
        assertTrue(wpa2.isNeedPassword() && wpa2.isWpa2());
        assertFalse(new WifiData(unit.scanList.getJSONObject(1), true).isNeedPassword());
        // A security string containing [WEP] marks the network as WEP.
        assertTrue(new WifiData(new JSONObject("{\"ssid\":\"Old\",\"level\":-80,\"security\":\"[WEP][ESS]\"}"), true).isWep());
        // matchesSsid ignores the quotes Android puts around SSIDs, and a null SSID never matches.
        assertTrue(WifiUtil.matchesSsid("\"singlecueAP\"", "singlecueAP"));
        assertFalse(WifiUtil.matchesSsid(null, "singlecueAP"));
    }

    /** An empty name takes the hint, the default name; with no hint it is refused. */
    @Test
    public void emptyNameTakesDefaultOrIsRefused() throws Exception {
        unitJoinedHome();
        Model.getInstance(context).updateCurrentConfiguredSingleCueToList(context, false);
        // Made active again before each rename so the FROM_MENU screen has a unit to act on.
        Model.getInstance(context).setActiveSCToBeConfigured();
        Intent rename = new Intent(context, SingleCueSCNameActivity.class).putExtra("FROM_MENU", true);
        Activity name = nameScreen(rename);
        ((EditText) name.findViewById(R.id.edit_text_1)).setText("");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(name.isFinishing());
        // An empty field falls back to the hint text as the unit's name.
        assertEquals(context.getString(R.string.name_my_sc_hint), Model.getInstance(context).getCurrentActiveSingleCue().getName());
        Model.getInstance(context).setActiveSCToBeConfigured();
        name = nameScreen(rename);
        EditText field = name.findViewById(R.id.edit_text_1);
        field.setText("");
        field.setHint("");
        name.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // With both field and hint empty, the screen stays open and shows the fill-in message.
        assertFalse(name.isFinishing());
        assertTrue(shows(name.getWindow().getDecorView(), context.getString(R.string.name_please_fill)));
    }
}
