/*
 * Robolectric tests of the device screens: the add-device wizard, the list, and the settings
 * editor. Pages are told apart by ScreenFragment.getFragmentId, and the static helpers tap, action
 * and confirm use Drive.until or Drive.settle so asynchronous page changes finish before
 * asserting. setUp starts Stands, preloads devices-unit.json and drops the Model, so the first
 * getInstance in a test reads the preloaded devices. IR sent and setups received are read from
 * Stands.unit.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.host.CloudServer;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.pair.StringIntPair;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;


import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The device wizard, list and settings on a configured unit (stubs/host/devices-unit.json: a TV in
 * the "Watch TV" activity and a receiver in none), with the cloud stand-in's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private Context context;
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        // Kept so tests can clear and read lastIrSent and lastSetup.
        unit = Stands.unit;
        Preload.apply(context, "stubs/host/devices-unit.json");
        Model.removeInstance();
    }


    static ScreenFragment page(android.support.v4.app.FragmentActivity activity) {
        return (ScreenFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps a view and waits until the page shown is the given screen. */
    static void tap(android.support.v4.app.FragmentActivity activity, int id, int next) throws Exception {
        activity.findViewById(id).performClick();
        // until polls the condition for up to 5000 ms; the message names the screen expected.
        assertTrue("screen " + next, until(() -> page(activity).getFragmentId() == next, 5000));
    }

    /** Taps the settings action given by its index and waits for its page. */
    static void action(DevicesEditActivity edit, int action, int next) throws Exception {
        ListView actions = (ListView) edit.findViewById(R.id.act_main_lv);
        // The row is found by its action id, the second value of its StringIntPair, not by its
        // position; if no row matches, the wait below times out.
        for (int i = 0; i < actions.getCount(); i++) {
            if (((StringIntPair) actions.getItemAtPosition(i)).getSecond() == action) {
                actions.performItemClick(null, i, i);
            }
        }
        assertTrue("page " + next, until(() -> page(edit).getFragmentId() == next, 3000));
    }

    /** Taps the positive button of the dialog on top. */
    static void confirm() throws Exception {
        // btn_left is the positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Drive.settle(300);
    }

    private DevicesActivity devices() throws Exception {
        DevicesActivity activity = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        Drive.settle(500);
        return activity;
    }

    private boolean dirty() {
        return Model.getInstance(context).isSingleCueSyncDirtyFlagSet(context);
    }

    /** The brand page with the catalogue's brands of the type loaded. */
    private DevicesActivity brandPage(String type) throws Exception {
        DevicesActivity activity = devices();
        tap(activity, R.id.devices_plus_float_ib, 2);
        // The type is set directly on the configured device and onReady reloads the page; the wait
        // ends only once the brand names have loaded and the input is enabled.
        Model.getInstance(context).getCurrentConfiguredDevice().setDeviceType(new com.vellavio.singlecue.model.DeviceType(type));
        activity.onReady();
        assertTrue(until(() -> page(activity) instanceof DeviceTypeFragment && ((DeviceTypeFragment) page(activity)).brandNames != null
                && activity.findViewById(R.id.select_brand_auto_complete_input_ac).isEnabled(), 5000));
        return activity;
    }

    @Test
    public void addsTvFoundByBrandSearchTestsItsCodeAndSyncsIt() throws Exception {
        DevicesActivity activity = devices();
        // The tap sequence walks pages 1, 2, 5, 19 and 3; page 3 holds the brand input.
        assertEquals(1, page(activity).getFragmentId());
        tap(activity, R.id.devices_plus_float_ib, 2);
        tap(activity, R.id.device_select_tv_btn, 5);
        tap(activity, R.id.other_tv, 19);
        tap(activity, R.id.no_remote_tv, 3);
        AutoCompleteTextView brand = (AutoCompleteTextView) activity.findViewById(R.id.select_brand_auto_complete_input_ac);
        assertTrue(until(brand::isEnabled, 5000));
        // Lowercase "sony" is accepted, so the brand match ignores case.
        brand.setText("sony");
        tap(activity, R.id.arrow_btn, 4);
        ListView models = (ListView) activity.findViewById(R.id.model_list_lv);
        // The model list's item 1 is "Bravia KDL"; choosing it leads to page 6, which has the
        // volume key.
        assertEquals("Bravia KDL", models.getItemAtPosition(1).toString());
        models.performItemClick(null, 1, 1);
        assertTrue(until(() -> page(activity).getFragmentId() == 6, 5000));
        // Cleared so the wait sees only the code sent by this tap; buttons_ll must also be enabled
        // again before going on.
        unit.lastIrSent = null;
        tap(activity, R.id.vol_up_ib, 6);
        assertTrue(until(() -> unit.lastIrSent != null && activity.findViewById(R.id.buttons_ll).isEnabled(), 5000));
        // The expected code is the catalogue's volume_up for model key 1320, the key later sent to
        // the unit.
        assertEquals(CloudServer.code("1320", "volume_up"), unit.lastIrSent.getString("code1"));
        tap(activity, R.id.it_worked_btn, 12);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(until(() -> page(activity).getFragmentId() == 1, 3000));
        // Index 2, after the two preloaded devices.
        SCDevice added = Model.getInstance(context).getDevices().get(2);
        assertEquals("Sony TV", added.getGivenDeviceName());
        assertTrue(dirty());
        // The next sync sends it to the unit.
        unit.lastSetup = null;
        org.robolectric.android.controller.ActivityController<MainScreenActivity> screen = Robolectric.buildActivity(MainScreenActivity.class).setup();
        MainScreenActivity main = screen.get();
        // The sync button appears once the dirty flag is set; tapping it sends the setup, where
        // the new device is also third.
        assertTrue(until(() -> main.findViewById(R.id.main_sync_btn).getVisibility() == View.VISIBLE, 15000));
        main.findViewById(R.id.main_sync_btn).performClick();
        assertTrue(until(() -> unit.lastSetup != null, 15000));
        JSONObject sent = unit.lastSetup.getJSONArray("Devices").getJSONObject(2);
        assertEquals("1320", sent.getString("ModelKey"));
        // The controller is taken down so the main screen does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void popularModelGoesStraightToTheCodeTest() throws Exception {
        DevicesActivity activity = devices();
        tap(activity, R.id.devices_plus_float_ib, 2);
        tap(activity, R.id.device_select_tv_btn, 5);
        // A popular model skips brand and model and goes straight to page 6; the codeset loads
        // asynchronously, hence the wait.
        tap(activity, R.id.model1_iv, 6);
        SCDevice device = Model.getInstance(context).getCurrentConfiguredDevice();
        assertTrue(until(() -> device.getCodeset() != null, 5000));
        assertEquals(CloudServer.code("595", "power_toggle"), device.getCodeset().getCode("power_toggle").getCode1());
    }

    @Test
    public void welcomeWithoutDevicesLeadsToTheTypes() throws Exception {
        // With no devices the list opens on page 0, whose plus button also leads to the types.
        Model.getInstance(context).getDevices().getList().clear();
        DevicesActivity activity = devices();
        assertEquals(0, page(activity).getFragmentId());
        tap(activity, R.id.devices_plus_ib, 2);
    }

    @Test
    public void climateAndAssistantShowOnlyWithTheUnitsCapabilities() throws Exception {
        DevicesActivity activity = devices();
        tap(activity, R.id.devices_plus_float_ib, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.device_select_climate_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.device_select_virt_assis_btn).getVisibility());
        // Capabilities with nest enabled make the climate button appear once refreshContent runs;
        // the assistant button stays hidden.
        Model.getInstance(context).getCurrentActiveSingleCue().setCapabilities(new com.vellavio.singlecue.model.Capabilities(
                new JSONObject().put("capabilities", new JSONObject().put("nest", new JSONObject().put("enable", true)))));
        page(activity).refreshContent();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.device_select_climate_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.device_select_virt_assis_btn).getVisibility());
    }

    @Test
    public void brandSearchTakesOnlyAWholeBrandAndOffersAManualOne() throws Exception {
        DevicesActivity activity = brandPage("tv");
        AutoCompleteTextView brand = (AutoCompleteTextView) activity.findViewById(R.id.select_brand_auto_complete_input_ac);
        View arrow = activity.findViewById(R.id.arrow_btn);
        View notOnList = activity.findViewById(R.id.select_brand_not_on_list_btn);
        // The arrow is enabled only for a whole brand on the list: "So" is a prefix, "SONY"
        // matches, "Acme" is not listed and brings up the not-on-list button.
        brand.setText("So");
        assertFalse(arrow.isEnabled());
        brand.setText("SONY");
        assertTrue(arrow.isEnabled());
        brand.setText("Acme");
        assertFalse(arrow.isEnabled());
        assertEquals(View.VISIBLE, notOnList.getVisibility());
        // Not on the list: the brand is typed by hand, then taught.
        tap(activity, R.id.select_brand_not_on_list_btn, 14);
        ((TextView) activity.findViewById(R.id.input_brand_et)).setText("Acme");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertTrue(until(() -> page(activity).getFragmentId() == 15, 3000));
        // A hand-typed brand leads from page 14 to 15 and is flagged as manual.
        assertTrue(Model.getInstance(context).getCurrentConfiguredDevice().getBrand().isManualBrand());
    }

    @Test
    public void unsupportedLightOffersAnotherDevice() throws Exception {
        DevicesActivity activity = brandPage("light");
        ((TextView) activity.findViewById(R.id.select_brand_auto_complete_input_ac)).setText("Ikea");
        // For a light the not-on-list button leads to page 13, not 14 as for a TV; its plus button
        // returns to the types.
        tap(activity, R.id.select_brand_not_on_list_btn, 13);
        tap(activity, R.id.devices_plus_ib, 2);
    }

    @Test
    public void settingsKeepTheOwnNameRefuseATakenOneAndSave() throws Exception {
        DevicesActivity list = devices();
        // Menu item 0 on row 0 opens the editor for the first device as a new activity, which is
        // then opened.
        new DevicesMenuItemListener((DeviceListFragment) page(list)).onMenuItemClick(0, 0);
        DevicesEditActivity edit = Drive.open(Drive.next(list, 3000));
        Drive.settle(300);
        action(edit, 0, 1);
        TextView name = (TextView) edit.findViewById(R.id.edit_text_1);
        // "Receiver" is the other device's name, so Done stays on page 1; the device's own name
        // "TV" is accepted and returns to page 0.
        name.setText("Receiver");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals(1, page(edit).getFragmentId());
        name.setText("TV");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(until(() -> page(edit).getFragmentId() == 0, 3000));
        // Advanced: the IR repeat override is kept.
        action(edit, 2, 4);
        ((android.widget.CompoundButton) edit.findViewById(R.id.min_repeat_sw)).setChecked(true);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(until(() -> page(edit).getFragmentId() == 0, 3000));
        assertTrue(Model.getInstance(context).getDevices().get(0).isIRRepeatOverride());
        assertTrue(dirty());
    }

    @Test
    public void deletingADeviceDeletesTheActivitiesUsingIt() throws Exception {
        DevicesActivity activity = devices();
        // Menu item 1 deletes; the dialog names "Watch TV", which uses the TV, and confirming
        // removes both, leaving "Receiver" first.
        new DevicesMenuItemListener((DeviceListFragment) page(activity)).onMenuItemClick(0, 1);
        Drive.settle(300);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString().contains("Watch TV"));
        confirm();
        assertEquals("Receiver", Model.getInstance(context).getDevices().get(0).getGivenDeviceName());
        assertEquals(1, Model.getInstance(context).getDevices().getCount());
        assertTrue(Model.getInstance(context).getActivities().isEmpty());
        assertTrue(dirty());
        // Done with one device left warns first; with no activity left it goes on to the activities.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Drive.settle(300);
        // btn_right goes on past the warning, and with no activity left the next started activity
        // is ActivitiesActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(ActivitiesActivity.class.getName(), Drive.nextName(activity));
    }
}
