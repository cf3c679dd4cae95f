/*
 * Drives the device wizard and the main screen under Robolectric to check Nest sign-in, thermostat
 * listing and choice, pruning of Nest devices whose thermostat has gone, token revocation, and
 * Alexa pairing and unpairing. Each test begins from setUp, which starts the Stands services,
 * preloads the unit preset, drops the Model singleton and seeds three thermostats on Stands.nest.
 * Helpers open the wizard on a device type, read the thermostat list, tap dialog buttons and write
 * a saved device list into the MODEL preferences. Tests poll with until and settle so asynchronous
 * work lands before they assert.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.nest.Thermostat;
import com.vellavio.singlecue.model.nest.Thermostats;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Nest sign-in, thermostat choice and pruning against the Nest stand-in; Alexa pairing through the
 * cloud stand-in (stubs/host/nest-unit.json: a unit with the "nest" and "alexa" capabilities, a TV).
 */
@RunWith(RobolectricTestRunner.class)
public class NestAlexaTest {
    /**
     * Five %s slots, in order: device Id, the suffix of UserDeviceName, thermostat id, thermostat
     * name and access token; format(NEST_DEVICE, "n2", "Attic", "th-attic", "Attic", "c.live")
     * gives a device n2 named "Nest Attic" on thermostat th-attic holding token c.live.
     */
    private static final String NEST_DEVICE = "{\"Id\":\"%s\",\"UserDeviceName\":\"Nest %s\",\"deviceType\":{\"id\":\"climate\"},"
            + "\"brand\":{\"Id\":\"Nest\",\"Name\":\"Nest\"},\"model\":{\"Id\":\"Thermostat\",\"Key\":\"-20\",\"Tags\":[\"nest-climate\"]},"
            + "\"mNestThermostat\":{\"mDeviceID\":\"%s\",\"mName\":\"%s\"},\"mNestAccessToken\":{\"mToken\":\"%s\"}}";
    private Context context;
    /** Screens a test opened, closed after it so their links and timers stop. */
    private final Drive.Screens screens = new Drive.Screens();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        Preload.apply(context, "stubs/host/nest-unit.json");
        // Dropped after the preload so the next Model.getInstance starts from the preloaded
        // preferences rather than a Model an earlier test built.
        Model.removeInstance();
        // Cleared first so every test sees exactly these three thermostats; "bedroom" is lower
        // case on purpose, which puts it after "Hallway" in the name order checked below.
        Stands.nest.thermostats.clear();
        Stands.nest.add("th-hall", "Hallway (4A2B)", 21.5);
        Stands.nest.add("th-bed", "bedroom", 19);
        Stands.nest.add("th-den", "Den", 20);
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }


    /**
     * The wizard's current page is whichever fragment sits in R.id.content; tests check its type
     * to tell which step is showing.
     */
    private static Object page(DevicesActivity devices) {
        return devices.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The devices wizard on the popular model of a type: the Nest or Alexa screen opens. */
    private DevicesActivity wizard(int typeButton) throws Exception {
        DevicesActivity devices = screens.open(DevicesActivity.class);
        Drive.settle(500);
        devices.findViewById(R.id.devices_plus_float_ib).performClick();
        Drive.settle(500);
        devices.findViewById(typeButton).performClick();
        Drive.settle(500);
        devices.findViewById(R.id.model1_iv).performClick();
        Drive.settle(500);
        return devices;
    }

    /**
     * Returns an empty list while the list view or its adapter is absent, so until can call it
     * repeatedly before the thermostats arrive.
     */
    private static List<String> rows(DevicesActivity devices) {
        ListView list = (ListView) devices.findViewById(R.id.thermostat_list_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            names.add(((Thermostat) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Taps the open dialog's single button, or its left (positive) one. */
    private static void press() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A dialog shows either a one-button layout or a two-button one; the visibility of
        // layout_one_button decides which id to click. Needs a dialog to exist, since
        // getLatestDialog is dereferenced directly.
        boolean one = root.findViewById(R.id.layout_one_button).getVisibility() == View.VISIBLE;
        root.findViewById(one ? R.id.btn : R.id.btn_left).performClick();
    }

    private void saveDevices(String... devices) throws Exception {
        // The saved form is {"list":[...]} under DEVICES; commit writes synchronously, and
        // dropping the Model afterwards makes the next getInstance read this list.
        context.getSharedPreferences("MODEL", 0).edit()
                .putString("DEVICES", "{\"list\":[" + String.join(",", devices) + "]}").commit();
        Model.removeInstance();
    }

    @Test
    public void signInListsThermostatsRefreshesShowsEmptyAndPicksOne() throws Exception {
        DevicesActivity devices = wizard(R.id.device_select_climate_btn);
        assertTrue(page(devices) instanceof NestFragment);
        // The sign-in page redirects to https://home.nest.com with a code, as the browser hands it on.
        WebView web = (WebView) devices.findViewById(R.id.nest_webview);
        // Loads the sign-in page the WebView last requested with redirects off, so the Location
        // header carries the redirect with its code instead of being followed.
        HttpURLConnection login = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        login.setInstanceFollowRedirects(false);
        // shouldOverrideUrlLoading must return true, meaning the app takes the redirect itself to
        // exchange the code for a token.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, login.getHeaderField("Location")));
        assertTrue(until(() -> rows(devices).size() == 3, 10000));
        // Sorted case-sensitively: capitals come before lower case, so "Den" and "Hallway (4A2B)"
        // precede "bedroom".
        assertEquals("[Den, Hallway (4A2B), bedroom]", rows(devices).toString());
        String token = Model.getInstance(context).getNestToken(context).getToken();
        // The token kept by the Model must be one Stands.nest actually issued in the exchange
        // above.
        assertTrue(Stands.nest.tokens.contains(token));

        Stands.nest.thermostats.clear();
        NestSetupFragment setup = (NestSetupFragment) page(devices);
        new ThermostatRefreshListener(setup).onRefresh();
        // With no thermostats left, a refresh should show the message layout and hide the list
        // (INVISIBLE, not GONE).
        assertTrue(until(() -> devices.findViewById(R.id.message_layout_ll).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.INVISIBLE, devices.findViewById(R.id.list_layout_ll).getVisibility());

        Stands.nest.add("th-bed", "bedroom", 19);
        new ThermostatRefreshListener(setup).onRefresh();
        assertTrue(until(() -> rows(devices).size() == 1, 10000));
        ListView list = (ListView) devices.findViewById(R.id.thermostat_list_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Drive.settle(500);
        assertTrue(page(devices) instanceof AddedDevicesFragment);
        SCDevice device = Model.getInstance(context).getCurrentConfiguredDevice();
        // The device name is "Nest " plus the chosen thermostat's name, and it carries the token
        // obtained at sign-in.
        assertEquals("Nest bedroom", device.getGivenDeviceName());
        assertEquals(token, device.getNestAccessToken().getToken());
    }

    @Test
    public void signInFailsWithoutAnIssuedCode() throws Exception {
        // The first code parameter wins, a URL without one gives null, and a URL that cannot be
        // parsed (it has a space) also gives null.
        assertEquals("AbC123", NestFragment.extractAuthCode("https://home.nest.com/?state=S&code=AbC123&code=x"));
        assertNull(NestFragment.extractAuthCode("https://home.nest.com/?state=S"));
        assertNull(NestFragment.extractAuthCode("https://home.nest.com/a b?code=1"));
        DevicesActivity devices = wizard(R.id.device_select_climate_btn);
        WebView web = (WebView) devices.findViewById(R.id.nest_webview);
        // A code Stands.nest never issued fails the token exchange: the test expects a toast, no
        // page change and no stored token.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://home.nest.com/?code=never-issued");
        assertTrue(until(() -> "fail to get token".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(page(devices) instanceof NestFragment);
        assertNull(Model.getInstance(context).getNestToken(context));
    }

    @Test
    public void thermostatsAreParsedSortedByNameAndMatchedById() throws Exception {
        // Thermostats are keyed by id; the list is ordered by name, so "Zone" (id a) comes before
        // "attic" (id b) by the same case-sensitive order.
        Thermostats thermostats = new Thermostats(new JSONObject("{\"thermostats\":{"
                + "\"b\":{\"device_id\":\"b\",\"name\":\"attic\",\"hvac_mode\":\"heat-cool\",\"target_temperature_f\":70},"
                + "\"a\":{\"device_id\":\"a\",\"name\":\"Zone\"}}}"));
        assertEquals("Zone", thermostats.getList().get(0).getName());
        assertEquals("heat-cool", thermostats.getList().get(1).getHVACmode().getKey());
        assertEquals(70, thermostats.getList().get(1).getTargetTemperatureF());
        assertTrue(thermostats.isInList(thermostats.getList().get(1)));
        // A missing "thermostats" object gives a null list, whereas an empty one gives an empty
        // list.
        assertNull(new Thermostats(new JSONObject("{\"structures\":{}}")).getList());
        assertEquals(0, new Thermostats(new JSONObject("{\"thermostats\":{}}")).getList().size());
    }

    @Test
    public void pruneRemovesOnlyNestDevicesWhoseThermostatIsGone() throws Exception {
        // n1 sits on th-den, which is live below; n2 sits on th-attic, which is not, so only n2
        // should be returned.
        saveDevices(String.format(NEST_DEVICE, "n1", "Den", "th-den", "Den", "t"),
                String.format(NEST_DEVICE, "n2", "Attic", "th-attic", "Attic", "t"));
        Thermostats live = new Thermostats(new JSONObject("{\"thermostats\":{\"th-den\":{\"device_id\":\"th-den\",\"name\":\"Den\"}}}"));
        List<SCDevice> gone = Model.getInstance(context).getNestDevicesToBeRemoved(live);
        assertEquals(1, gone.size());
        assertEquals("n2", gone.get(0).getId());
    }

    @Test
    public void mainScreenPrunesGoneThermostatAndRevokesTheLastToken() throws Exception {
        // c.live is registered as valid, so removal happens because th-attic is absent from the
        // three seeded thermostats, not because the token is rejected.
        Stands.nest.tokens.add("c.live");
        saveDevices(String.format(NEST_DEVICE, "n2", "Attic", "th-attic", "Attic", "c.live"));
        screens.open(MainScreenActivity.class);
        assertTrue(until(() -> Stands.nest.revoked.contains("c.live"), 10000));
        assertFalse(Model.getInstance(context).isNestDeviceExists());
        // Once the last Nest device is pruned, the global token is expected to be revoked on
        // Stands.nest and cleared locally.
        assertNull(Model.getInstance(context).getNestGlobalToken(context));
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv);
        assertTrue(message.getText().toString().endsWith("Nest Attic"));
    }

    @Test
    public void rejectedTokenDisconnectsNestAndRevokesIt() throws Exception {
        // c.stale is never added to Stands.nest.tokens, so the main screen's request with it is
        // rejected and a dialog asks the user; confirming it removes the device and revokes the
        // token.
        saveDevices(String.format(NEST_DEVICE, "n1", "Den", "th-den", "Den", "c.stale"));
        screens.open(MainScreenActivity.class);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        press();
        assertTrue(until(() -> Stands.nest.revoked.contains("c.stale"), 10000));
        assertFalse(Model.getInstance(context).isNestDeviceExists());
    }

    @Test
    public void alexaPairsWithTheCloudsCodeAndDeletingUnpairs() throws Exception {
        Stands.cloud.alexaPaired.clear();
        DevicesActivity devices = wizard(R.id.device_select_virt_assis_btn);
        TextView code = (TextView) devices.findViewById(R.id.text3_tv);
        assertTrue(until(() -> code.getText().length() > 0, 10000));
        assertTrue(Stands.unit.received.contains("get_alexa_token"));
        // The code shown may be quoted or padded, so quotes and surrounding spaces are stripped
        // before Stands.cloud.spoken must accept it.
        assertTrue(Stands.cloud.spoken(code.getText().toString().replace("\"", "").trim()));
        // The status is polled every 10 s until the cloud reports the unit paired.
        assertTrue(until(() -> page(devices) instanceof VoiceCommandsFragment, 15000));
        devices.onSetup();
        Drive.settle(500);
        devices.onDoneClicked();
        Drive.settle(500);
        // The Alexa device is expected to be the last one added, so its index is count minus one.
        int alexa = Model.getInstance(context).getDevices().getCount() - 1;
        assertTrue(Model.getInstance(context).getDevices().get(alexa).isAmazonEcho());

        // Menu item 1 on the Alexa row, followed by two confirmations, should unpair it in the
        // cloud and leave the device count back at that index.
        new DevicesMenuItemListener((DeviceListFragment) page(devices)).onMenuItemClick(alexa, 1);
        Drive.settle(500);
        press();
        Drive.settle(500);
        press();
        assertTrue(until(() -> Stands.cloud.alexaPaired.isEmpty(), 10000));
        assertEquals(alexa, Model.getInstance(context).getDevices().getCount());
    }
}
