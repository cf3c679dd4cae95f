/*
 * Opens the app's screens under Robolectric against the unit and cloud objects from Stands, with
 * saved data loaded from a JSON stub. It checks what the main screen shows and sends in each Wi-Fi
 * and unit state, and where the menus and the error screens lead. setUp resets the unit's recorded
 * commands, last setup document and updating flag, applies the stub, and drops the Model instance
 * so the next getInstance starts from that stub. It then puts the phone on the network HomeNet.
 * Tests open screens through the shared screens helper and wait with until for a view, dialog or
 * unit field to change. tearDown closes those screens and turns the unit's MQTT capability back
 * on, because wifiUnit turns it off.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.Capabilities;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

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
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, sync and settings, on a configured unit (stubs/host/main-unit.json: an IoT unit
 * "Living room" with a TV and a "watch channels" activity, changes not yet synced).
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private Context context;
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        unit = Stands.unit;
        // The unit comes from Stands and carries state between tests, so it is reset here. A null
        // lastSetup lets a test wait for a new document, an empty received list leaves only this
        // test's commands, and is_updating false gives the normal state.
        unit.lastSetup = null;
        unit.received.clear();
        unit.deviceInfo.put("is_updating", false);
        Preload.apply(context, "stubs/host/main-unit.json");
        // Dropped after the stub is applied, so the next Model.getInstance reads the preloaded
        // data instead of reusing a model built earlier.
        Model.removeInstance();
        // HomeNet is the default network; the wrong-network tests change either the phone's
        // network or the saved one.
        onNetwork("HomeNet");
    }

    /** The phone on Wi-Fi network ssid, as the system reports it. */
    private void onNetwork(String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The SSID comes from WifiInfo and being on Wi-Fi comes from the active NetworkInfo, so
        // both managers are shadowed; COMPLETED marks the supplicant as associated.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Earlier networks are cleared, so calling onNetwork a second time in one test, as
        // remoteButtonOpensRemote does, leaves only the newest network active.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(7), network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the screens stops their timers. The MQTT capability is restored because the unit
        // object outlives the test and wifiUnit switches the capability off.
        screens.closeAll();
        mqttCapability(true);
    }

    private void mqttCapability(boolean on) throws Exception {
        // Flips capabilities.mqtt.enable in the device info the unit reports; wifiUnit sets it to
        // false so that the app reaches the unit over HTTPS.
        unit.deviceInfo.getJSONObject("capabilities").getJSONObject("mqtt").put("enable", on);
    }

    /** The saved unit reached over HTTPS on the phone's Wi-Fi network ssid, not through the broker. */
    private void wifiUnit(String ssid) throws Exception {
        mqttCapability(false);
        SingleCue cue = Model.getInstance(context).getCurrentActiveSingleCue();
        // The saved capabilities name only mobile_remote, so the saved unit has no mqtt entry
        // either, matching what the unit reports after mqttCapability(false).
        cue.setCapabilities(new Capabilities(new JSONObject().put("capabilities",
                new JSONObject().put("mobile_remote", new JSONObject().put("enable", true)))));
        cue.setSSID(ssid);
        // Saved to preferences, so a screen opened afterwards reads the changed SSID and
        // capabilities.
        Model.getInstance(context).saveToSharePreferences(context);
    }


    private static MainFragment fragmentOf(MainScreenActivity main) {
        return main.currentFragment();
    }

    private static String text(MainScreenActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainScreenActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Screens opened by a test; closed before the next main screen opens, so their timers stop. */
    private final Drive.Screens screens = new Drive.Screens();

    private MainScreenActivity mainShowing(int buttonId) throws Exception {
        // Closes any earlier screen first, so only one main screen runs at a time.
        screens.closeAll();
        MainScreenActivity main = screens.open(MainScreenActivity.class);
        // On a timeout, the failure message joins the two status texts, which shows the state the
        // screen reached instead of the expected one.
        assertTrue(text(main, R.id.main_text1_tv) + "|" + text(main, R.id.main_text2_tv), until(() -> shown(main, buttonId), 15000));
        return main;
    }

    private static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is searched, and only while it is showing; an older dialog under
        // it is not seen.
        return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text exactly; it stops
     * at the first match and returns false when no view at any depth matches.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean dirty() {
        // True while the saved unit has changes not yet synced; the stub starts with the flag set.
        return Model.getInstance(context).isSingleCueSyncDirtyFlagSet(context);
    }

    @Test
    public void mainScreenAsksForSyncAndSyncsV1UnitDirectly() throws Exception {
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        assertEquals("Living room", text(main, R.id.main_title_tv));
        assertEquals(context.getString(R.string.main_sync_needed1), text(main, R.id.main_text1_tv));
        // Cleared after the screen is up, so commands sent while the screen opened do not enter
        // the order check.
        unit.received.clear();
        // Counted before the click, so the last assertion proves that this sync sent nothing
        // through the cloud.
        int uploads = Stands.cloud.setups.size();
        main.findViewById(R.id.main_sync_btn).performClick();
        assertTrue(until(() -> unit.lastSetup != null, 15000));
        // device info first, then the settings in order, then the document itself
        List<String> sent = new ArrayList<>(unit.received);
        // retainAll keeps only these six names, in the order received and with duplicates, so a
        // repeated or reordered command changes the string.
        sent.retainAll(java.util.Arrays.asList("get_info", "set_sensitivity", "set_freq", "set_sound", "set_name", "setup"));
        assertEquals("[get_info, set_sensitivity, set_freq, set_sound, set_name, setup]", sent.toString());
        assertEquals("dev-tv-1", unit.lastSetup.getJSONArray("Devices").getJSONObject(0).getString("Id"));
        assertEquals("watch-channels", unit.lastSetup.getJSONArray("Activities").getJSONObject(0).getString("Type"));
        // Once the document lands, the dirty flag clears and the done icon replaces the sync
        // button.
        assertTrue(until(() -> !dirty(), 3000));
        assertTrue(until(() -> shown(main, R.id.main_done_iv), 3000));
        assertEquals(uploads, Stands.cloud.setups.size());
    }

    @Test
    public void v0UnitGetsTheDocumentThroughTheCloud() throws Exception {
        wifiUnit("HomeNet");
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        // MQTT is off and the phone is on the saved network, so the document goes through the
        // cloud. The check is one more cloud setup, no setup command to the unit, and lastSetup
        // still carrying the document's devices.
        int before = Stands.cloud.setups.size();
        main.findViewById(R.id.main_sync_btn).performClick();
        assertTrue(until(() -> unit.lastSetup != null, 15000));
        assertEquals(before + 1, Stands.cloud.setups.size());
        assertFalse(unit.received.contains("setup"));
        assertEquals("dev-tv-1", unit.lastSetup.getJSONArray("Devices").getJSONObject(0).getString("Id"));
        assertTrue(until(() -> !dirty(), 3000));
    }

    @Test
    public void failedSyncKeepsDirtyFlagAndOffersSyncAgain() throws Exception {
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        // the unit refuses the document
        unit.failCommand = "setup";
        // failCommand picks which command fails and failNext gives the reason, the same pair the
        // record test uses for save_recording.
        unit.failNext = "busy";
        main.findViewById(R.id.main_sync_btn).performClick();
        assertTrue(until(() -> dialogShows(context.getString(R.string.fail_upload_changes)), 10000));
        assertTrue(until(() -> shown(main, R.id.main_sync_btn), 15000));
        // The failure dialog shows and the sync button returns, yet the unit never stored a
        // document, so the dirty flag is still set.
        assertNull(unit.lastSetup);
        assertTrue(dirty());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void syncWithoutDevicesAsksToAddDevicesFirst() throws Exception {
        // Devices and activities are emptied and saved, so the sync has nothing to send, and the
        // screen asks for devices in a dialog.
        Model.getInstance(context).getDevices().getList().clear();
        Model.getInstance(context).getActivities().getList().clear();
        Model.getInstance(context).saveToSharePreferences(context);
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        main.findViewById(R.id.main_sync_btn).performClick();
        // Waits for any dialog first, then for the one holding the no-devices title.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(until(() -> dialogShows(context.getString(R.string.msg_no_devices_title)), 3000));
    }

    @Test
    public void stateFollowsWifiNetworkAndUnit() throws Exception {
        // The saved network is Office while the phone is on HomeNet, so the screen offers to join
        // the network.
        wifiUnit("Office");
        MainScreenActivity wrongNet = mainShowing(R.id.main_join_net_btn);
        assertEquals(context.getString(R.string.main_net_desconnect), text(wrongNet, R.id.main_text1_tv));

        wifiUnit("HomeNet");
        // Same network now, but failNext fails the unit's next answer, so the screen shows the
        // unit offline with a reconnect button.
        unit.failNext = "busy";
        unit.received.clear();
        MainScreenActivity offline = mainShowing(R.id.main_reconnect_btn);
        assertEquals(context.getString(R.string.main_sc_offline), text(offline, R.id.main_text2_tv));

        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi switched off at the manager, with the saved network unchanged, gives the Wi-Fi-on
        // button and text.
        MainScreenActivity wifiOff = mainShowing(R.id.main_wifi_on_btn);
        assertEquals(context.getString(R.string.main_wifi_off), text(wifiOff, R.id.main_text1_tv));
    }

    /** Wi-Fi in the settings asks to turn location services on, opens their settings, and goes on once they are on. */
    @Test
    public void wifiSettingsOpensLocationSettingsThenHotSpot() throws Exception {
        // Location permission is granted but both the GPS and network providers are off, so
        // tapping Wi-Fi must first ask for location services.
        shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager location = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        SettingsActivity settings = screens.open(SettingsActivity.class);
        settings.findViewById(R.id.settings_wifi_btn).performClick();
        assertTrue(until(() -> dialogShows(context.getString(R.string.location_enable_title)), 3000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        // The dialog's button starts the system location settings, read back through Drive.next
        // within 500 ms.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, Drive.next(settings, 500).getAction());
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // GPS is turned on and a RESULT_CANCELED answer is fed back; the screen still goes on to
        // the hot-spot connect screen, so what decides is the provider state, not the result code.
        shadowOf(settings).receiveResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_CANCELED, null);
        assertEquals(SingleCueHotSpotConnectActivity.class.getName(), Drive.nextName(settings));
    }

    @Test
    public void iotStateShowsNoInternetThenUpdating() throws Exception {
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        // Called directly on the fragment to report no internet, without touching the shadowed
        // network.
        fragmentOf(main).onConnectivityChecked(false);
        assertEquals(context.getString(R.string.conn_no_internet_msg_body1), text(main, R.id.main_text1_tv));

        // The next device info reports an update in progress; syncNow fetches it, and the screen
        // switches to the need-update icon and text.
        unit.deviceInfo.put("is_updating", true);
        fragmentOf(main).syncNow();
        assertTrue(until(() -> shown(main, R.id.main_need_update_iv), 10000));
        assertEquals(context.getString(R.string.main_sc_is_updating1), text(main, R.id.main_text1_tv));
    }

    @Test
    public void menuOpensEachScreen() throws Exception {
        MainScreenActivity main = screens.open(MainScreenActivity.class);
        int[] items = {R.id.action_settings, R.id.action_devices, R.id.action_activities, R.id.action_switch_sc,
                R.id.action_record, R.id.action_help, R.id.action_about, R.id.action_internal};
        // This local array hides the screens field, and it pairs with items by index, so a new
        // menu item needs its screen at the same position.
        Class<?>[] screens = {SettingsActivity.class, DevicesActivity.class, ActivitiesActivity.class,
                SettingsSwitchSinglecueActivity.class, RecordActivity.class, HelpActivity.class, AboutActivity.class,
                InternalActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.onOptionsItemSelected(new RoboMenuItem(items[i]));
            Intent next = null;
            // Drains every intent started within 1000 ms and keeps the last one, which must name
            // the item's screen.
            for (Intent started; (started = Drive.next(main, 1000)) != null; ) {
                next = started;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void remoteButtonOpensRemote() throws Exception {
        // As the first commit has it, the button shows in the states where the unit is not reached
        // over the home network, here a phone on another network.
        wifiUnit("HomeNet");
        // The saved network stays HomeNet while the phone moves to CafeFree, giving the
        // join-network state, with the remote button shown beside it.
        onNetwork("CafeFree");
        MainScreenActivity main = mainShowing(R.id.main_join_net_btn);
        assertTrue(shown(main, R.id.main_remote_btn));
        main.findViewById(R.id.main_remote_btn).performClick();
        Intent next = null;
        // Keeps the last intent started, as in menuOpensEachScreen.
        for (Intent started; (started = Drive.next(main, 1000)) != null; ) {
            next = started;
        }
        assertEquals(com.vellavio.singlecue.MobileRemote.MobileRemoteActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void settingsScreensSaveTheirChange() throws Exception {
        // Cleared first, so the dirty assertion after the sound change proves that this change set
        // the flag.
        Model.getInstance(context).cleanSingleCueSyncDirtyFlag(context);
        SettingsActivity settings = screens.open(SettingsActivity.class);

        settings.findViewById(R.id.settings_sound_btn).performClick();
        // Drive.next returns the intent the button started, and Drive.open builds that screen from
        // it.
        SettingsSoundActivity sound = Drive.open(Drive.next(settings, 1000));
        sound.findViewById(R.id.off_tib).performClick();
        sound.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertFalse(Model.getInstance(context).getCurrentActiveSingleCue().isSoundOn());
        assertTrue(dirty());

        settings.findViewById(R.id.settings_sens_btn).performClick();
        SettingsNavSensActivity sens = Drive.open(Drive.next(settings, 1000));
        sens.findViewById(R.id.high_tib).performClick();
        sens.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(SingleCue.SENSITIVITY_HIGH, Model.getInstance(context).getCurrentActiveSingleCue().getMenuSensitivityLevel());

        // Sync: back to the main screen, which syncs by itself
        settings.findViewById(R.id.settings_sync_btn).performClick();
        Intent main = Drive.next(settings, 1000);
        assertEquals(MainScreenActivity.class.getName(), main.getComponent().getClassName());
        // The sync intent is only checked, not followed. A new main screen is opened by hand, and
        // its own sync brings sound off and high sensitivity into the unit's fields within 20
        // seconds.
        screens.closeAll();
        screens.open(MainScreenActivity.class);
        assertTrue(until(() -> unit.lastSetup != null, 20000));
        assertFalse(unit.sound);
        assertEquals(SingleCue.SENSITIVITY_HIGH, unit.sensitivity);
    }

    @Test
    public void aboutShowsUnitAndRecordSavesOnUnit() throws Exception {
        AboutActivity about = screens.open(AboutActivity.class);
        // The about text fills in after the unit answers; the next check wants the unit id, the
        // loopback address and the version in the same text.
        assertTrue(until(() -> ((TextView) about.findViewById(R.id.text1_tv)).getText().toString().contains("SC0001"), 5000));
        String info = ((TextView) about.findViewById(R.id.text1_tv)).getText().toString();
        assertTrue(info, info.contains("dev-SC0001") && info.contains("127.0.0.1") && info.contains("1.0.0"));

        RecordActivity record = screens.open(RecordActivity.class);
        until(() -> record.commStatus == com.vellavio.singlecue.communications.ConnectionState.Connected, 10000);
        // Cleared, so contains("save_recording") proves that this click sent it.
        unit.received.clear();
        record.findViewById(R.id.btn).performClick();
        String saved = context.getString(R.string.record_saved);
        assertTrue(until(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(unit.received.contains("save_recording"));
        // The second click fails on the unit with disk_full, which the screen shows as the
        // disk-full dialog.
        unit.failCommand = "save_recording";
        unit.failNext = "disk_full";
        record.findViewById(R.id.btn).performClick();
        assertTrue(until(() -> dialogShows(context.getString(R.string.record_disk_full)), 10000));
    }

    @Test
    public void internalShowsMenuGeneratorVersion() throws Exception {
        InternalActivity internal = screens.open(InternalActivity.class);
        // Passes once the internal screen's result text equals the menuGenVersion the cloud object
        // holds.
        assertTrue(until(() -> Stands.cloud.menuGenVersion.equals(internal.resultText.getText().toString()), 5000));
    }

    @Test
    public void shortcutsOnePerActivity() throws Exception {
        screens.open(MainScreenActivity.class);
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        // One dynamic shortcut per saved activity; the stub holds one, watch channels, whose label
        // is compared lowercased.
        assertEquals(1, shortcuts.getDynamicShortcuts().size());
        assertEquals("watch tv", shortcuts.getDynamicShortcuts().get(0).getShortLabel().toString().toLowerCase());
    }

    /** Country from the settings menu: Done sends it to the unit and, as it changed, restarts the hot-spot set-up. */
    @Test
    public void countryFromMenuGoesToUnitAndRestartsSetup() throws Exception {
        MainScreenActivity main = mainShowing(R.id.main_sync_btn);
        // FROM_MENU marks the menu path, and COUNTRY_INFO carries the whole country list as a
        // string.
        Intent intent = new Intent(context, SettingsCountryActivity.class).putExtra("FROM_MENU", true)
                .putExtra("COUNTRY_INFO", com.vellavio.singlecue.model.Country.getCountryInfoOverAll(context).toString());
        SettingsCountryActivity picker = Drive.open(intent);
        ((TextView) picker.findViewById(R.id.select_country_auto_complete_input_ac)).setText("Germany");
        picker.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_done));
        // Done sends DE after Germany is typed; since the country changed, the picker goes on to
        // the hot-spot connect screen.
        assertTrue(until(() -> "DE".equals(unit.country), 10000));
        assertEquals(SingleCueHotSpotConnectActivity.class.getName(), Drive.nextName(picker));
        assertNotNull(main);
    }

    /** The error screens' buttons: support page, relaunch, back to the hot spot or to the network list. */
    @Test
    public void errorScreensLeadOn() throws Exception {
        android.app.Activity support = Robolectric.buildActivity(ErrorContactSupportActivity.class).setup().get();
        support.findViewById(R.id.restart_btn).performClick();
        // The contact-support button opens the link_contact_us string as the intent's data.
        assertEquals(context.getString(R.string.link_contact_us), Drive.next(support, 500).getDataString());
        android.app.Activity ping = Robolectric.buildActivity(ErrorIPPingActivity.class).setup().get();
        ping.findViewById(R.id.try_again_tv).performClick();
        assertEquals(SingleCueHotSpotConnectActivity.class.getName(), Drive.nextName(ping));
        // A fresh ping screen for the second button, because the first screen has already started
        // its intent.
        ping = Robolectric.buildActivity(ErrorIPPingActivity.class).setup().get();
        ping.findViewById(R.id.diferrent_net_btn).performClick();
        assertEquals(SingleCueWFNetworksActivity.class.getName(), Drive.nextName(ping));
        android.app.Activity relaunch = Robolectric.buildActivity(ErrorRelaunchAppActivity.class).setup().get();
        relaunch.findViewById(R.id.restart_btn).performClick();
        // Relaunch is checked only by an alarm now being scheduled.
        assertNotNull(shadowOf((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void openGpsScreenAnswersOkOnceLocationIsOn() throws Exception {
        ErrorOpenGPSActivity gps = screens.open(ErrorOpenGPSActivity.class);
        android.location.LocationManager location = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // The result is fed in directly; with GPS now on, the screen finishes with RESULT_OK.
        gps.onActivityResult(1, 0, null);
        assertTrue(gps.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(gps).getResultCode());
    }
}
