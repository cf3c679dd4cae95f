/*
 * Drives device setup in DevicesActivity and DevicesEditActivity through two paths. In reverse
 * lookup the unit learns codes from a remote and the app matches them against the catalogue; in
 * the other path codes are taught one by one from the code list. setUp resets the shared unit
 * object (catalogue remote 1410, no fixed learned code, empty command log), loads the devices-unit
 * preload and drops the model singleton, so each test starts from that saved state. firstStep and
 * codeList tap through the add-device pages to a starting point; tests then set unit.remote to
 * null so steps receive nothing, or set learnedCode so the learned signal matches no model. The
 * last three tests call ReverseLookup, ReverseLookupQueryResult and DeviceCodesHelper without any
 * screen.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.host.CloudServer;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.Code;
import com.vellavio.singlecue.model.Codeset;
import com.vellavio.singlecue.model.DeviceCodesHelper;
import com.vellavio.singlecue.model.DeviceIRCode;
import com.vellavio.singlecue.model.DeviceType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.ReverseLookup;
import com.vellavio.singlecue.model.ReverseLookupBrandGroup;
import com.vellavio.singlecue.model.ReverseLookupQueryResult;
import com.vellavio.singlecue.model.SCDevice;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.vellavio.singlecue.DevicesTest.page;
import static com.vellavio.singlecue.DevicesTest.tap;
import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Finding a device from its remote (reverse lookup) and teaching its codes by hand, on
 * stubs/host/devices-unit.json; the unit stand-in learns from the catalogue remote given by remote.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachTest {
    private Context context;
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        unit = Stands.unit;
        // Remote 1410 is also the one CloudServer.code is asked about when a test checks the code
        // stored for the device the lookup picked.
        unit.remote = "1410";
        unit.learnedCode = null;
        // Stands.unit is the same object across tests, so its log and overrides are cleared before
        // each one.
        unit.received.clear();
        Preload.apply(context, "stubs/host/devices-unit.json");
        Model.removeInstance();
    }

    /** The reverse lookup's first learning step for a TV. */
    private DevicesActivity firstStep() throws Exception {
        DevicesActivity activity = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        // The short settle lets the device list load before the add button is tapped.
        Drive.settle(500);
        tap(activity, R.id.devices_plus_float_ib, 2);
        tap(activity, R.id.device_select_tv_btn, 5);
        tap(activity, R.id.other_tv, 19);
        tap(activity, R.id.start_btn, 20);
        return activity;
    }

    private static boolean dialogTitled(String title) {
        // False until a dialog has been shown and is still showing; only the text of its title_tv
        // is compared.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title_tv)).getText().toString());
    }

    /** Taps the learn or test button of the code list's row. */
    private static void tapCode(FragmentActivity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.codes_list_lv);
        // getChildAt indexes visible children only, so the adapter row is shifted by the header
        // count and the first visible position. With one header and the list at the top, row 0 is
        // child 1.
        list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).findViewById(R.id.test_tv).performClick();
    }

    private static DeviceIRCode code(FragmentActivity activity, int row) {
        // The cast assumes the current page is the IrCodesFragment; the row indexes its codes
        // list, not the visible children.
        return ((IrCodesFragment) page(activity)).codes.get(row);
    }

    @Test
    public void reverseLookupFindsTheModelOfTheLearnedCodeAfterANotReceivedStep() throws Exception {
        // With no remote the first learning step receives nothing, and the flow shows page 25 with
        // the code-not-received title.
        unit.remote = null;
        DevicesActivity activity = firstStep();
        assertTrue(until(() -> page(activity).getFragmentId() == 25, 10000));
        assertEquals(context.getString(R.string.code_not_received), ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // Restoring the remote before Try again makes the retried step learn, after which results
        // page 26 lists the matching brands.
        unit.remote = "1410";
        tap(activity, R.id.try_again_btn, 20);
        assertTrue(until(() -> page(activity).getFragmentId() == 26, 10000));
        ExpandableListView results = (ExpandableListView) activity.findViewById(R.id.exp_lv);
        // Expanding group 0 and letting the list settle lays out the model rows; the child at
        // index 2 is expected to be the Aquos row.
        results.expandGroup(0);
        Drive.settle(300);
        TextView model = (TextView) results.getChildAt(2).findViewById(R.id.model_tv);
        assertEquals("Aquos", model.getText().toString());
        model.performClick();
        // Choosing the model moves to page 6 and makes Sharp the current device's brand, with the
        // catalogue's mute code for remote 1410 in its codeset.
        assertTrue(until(() -> page(activity).getFragmentId() == 6, 5000));
        SCDevice device = Model.getInstance(context).getCurrentConfiguredDevice();
        assertEquals("Sharp", device.getBrand().getId());
        assertEquals(CloudServer.code("1410", "mute_toggle"), device.getCodeset().getCode("mute_toggle").getCode1());
    }

    @Test
    public void codesMatchingNoModelEndInTheNoMatchDialog() throws Exception {
        // A fixed learned signal that the test expects no catalogue model to match.
        unit.learnedCode = "0000 006D 0000 0002 0000 0000 0015 0E4A";
        DevicesActivity activity = firstStep();
        assertTrue(until(() -> dialogTitled(context.getString(R.string.reverse_lookup_switching_to_manual_2_title)), 30000));
        // The dialog's right button takes the flow to page 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(until(() -> page(activity).getFragmentId() == 3, 3000));
    }

    @Test
    public void skippingEveryStepEndsInTheSkippedAllDialog() throws Exception {
        unit.remote = null;
        DevicesActivity activity = firstStep();
        // Five skips pass over the learning steps in turn; with nothing learned, the flow offers
        // the first switching-to-manual dialog.
        for (int step = 0; step < 5; step++) {
            activity.findViewById(R.id.skip_tv).performClick();
            Drive.settle(1500);
        }
        assertTrue(until(() -> dialogTitled(context.getString(R.string.reverse_lookup_switching_to_manual_1_title)), 3000));
    }

    /** The code list (16) of a new device of that type, by way of a brand typed in (14) and teaching (15). */
    private DevicesActivity codeList(String type) throws Exception {
        DevicesActivity activity = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        Drive.settle(500);
        tap(activity, R.id.devices_plus_float_ib, 2);
        // The test sets the device type on the model and calls showPopularMediaScreen instead of
        // tapping a type button, which reaches brand entry page 14 for any type.
        Model.getInstance(context).getCurrentConfiguredDevice().setDeviceType(new DeviceType(type));
        activity.showPopularMediaScreen();
        assertTrue(until(() -> page(activity).getFragmentId() == 14, 3000));
        ((TextView) activity.findViewById(R.id.input_brand_et)).setText("Acme");
        // Each Next moves one page on: brand 14 to teaching 15 to code list 16.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertTrue(until(() -> page(activity).getFragmentId() == 15, 3000));
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertTrue(until(() -> page(activity).getFragmentId() == 16, 3000));
        return activity;
    }

    @Test
    public void teachByHandLearnsTestsAndClearsACode() throws Exception {
        DevicesActivity activity = codeList("tv");
        // Next stays disabled while no code has been learned.
        assertFalse(page(activity).isActionEnabled());
        tapCode(activity, 0);
        // Tapping an unlearned row learns it in place. The page must still be 16 when the code
        // gains a pronto, and the unit must have received learn_stop.
        assertTrue(until(() -> page(activity).getFragmentId() == 16 && code(activity, 0).hasPronto(), 5000));
        assertTrue(unit.received.contains("learn_stop"));
        String learned = code(activity, 0).getPronto();
        // Clearing the last sent IR makes the wait below see only the send caused by the next tap.
        unit.lastIrSent = null;
        // On a learned row the same button tests the code, sending the learned pronto as code1.
        tapCode(activity, 0);
        assertTrue(until(() -> unit.lastIrSent != null, 5000));
        assertEquals(learned, unit.lastIrSent.getString("code1"));
        // Swipe menu item 1 on row 0 clears the learned code once the confirmation is accepted.
        new SwipeMenuItemClickListener((IrCodesFragment) page(activity)).onMenuItemClick(0, 1);
        Drive.settle(300);
        DevicesTest.confirm();
        assertTrue(code(activity, 0).isCleared());
    }

    @Test
    public void teachStepWithNothingReceivedOffersTryAgainAndHelp() throws Exception {
        unit.remote = null;
        DevicesActivity activity = codeList("projector");
        // With no remote, tapping the first row opens teaching step 17, and checking its help
        // toggle shows the help layout. When nothing arrives, page 18 follows, and its Try again
        // returns to 17.
        tapCode(activity, 0);
        assertTrue(until(() -> page(activity).getFragmentId() == 17, 3000));
        ((com.vellavio.singlecue.components.ToggleImageButton) activity.findViewById(R.id.hlp_btn)).setChecked(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.help_linear_layout).getVisibility());
        assertTrue(until(() -> page(activity).getFragmentId() == 18, 10000));
        tap(activity, R.id.try_again_btn, 17);
    }

    @Test
    public void codesOfASavedDeviceAreTaughtSavedAndRestored() throws Exception {
        DevicesActivity list = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        Drive.settle(500);
        // Menu item 0 on the first saved device starts DevicesEditActivity, which the test then
        // opens from the started intent.
        new DevicesMenuItemListener((DeviceListFragment) page(list)).onMenuItemClick(0, 0);
        DevicesEditActivity edit = Drive.open(Drive.next(list, 3000));
        Drive.settle(300);
        DevicesTest.action(edit, 5, 5);
        tapCode(edit, 0);
        assertTrue(until(() -> page(edit).getFragmentId() == 5 && code(edit, 0).hasPronto(), 5000));
        // Done saves and returns to page 0; the saved device must then hold a learned
        // power_toggle, and the sync dirty flag must be set.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(until(() -> page(edit).getFragmentId() == 0, 3000));
        assertTrue(Model.getInstance(context).getDevices().get(0).hasIRLearningCode("power_toggle"));
        assertTrue(Model.getInstance(context).isSingleCueSyncDirtyFlagSet(context));
        DevicesTest.action(edit, 5, 5);
        // The title4 control, once confirmed, clears the learned code, leaving row 0 without a
        // pronto.
        edit.findViewById(R.id.device_ircodes_title4_tv).performClick();
        Drive.settle(300);
        DevicesTest.confirm();
        assertFalse(code(edit, 0).hasPronto());
    }

    @Test
    public void reverseLookupKeepsFiveSlotsAndCountsItsResult() throws Exception {
        ReverseLookup lookup = new ReverseLookup();
        Code power = new Code();
        power.setName("power_toggle");
        Code mute = new Code();
        mute.setName("mute_toggle");
        // Slots are filled out of order and one code goes to index 5. The resulting codeset holds
        // only the codes in slots 0 and 2, in slot order, so power_toggle comes first.
        lookup.setCode(2, mute);
        lookup.setCode(0, power);
        lookup.setCode(5, new Code());
        Codeset learned = lookup.getCodeSet();
        assertEquals(2, learned.getList().size());
        assertEquals("power_toggle", learned.getList().get(0).getName());

        ReverseLookupQueryResult result = new ReverseLookupQueryResult();
        result.getList().add(new ReverseLookupBrandGroup(new JSONObject("{\"BrandId\":\"Sony\",\"BrandTitle\":\"Sony\","
                + "\"Models\":[{\"Id\":\"A\",\"Key\":\"1\"},{\"Id\":\"B\",\"Key\":\"2\"}]}")));
        result.getList().add(new ReverseLookupBrandGroup(new JSONObject("{\"BrandId\":\"Sharp\",\"BrandTitle\":\"Sharp\",\"Models\":[{\"Id\":\"C\"}]}")));
        // A brand with no Models still counts as a brand, so three brands hold 2 + 1 + 0 = 3
        // models.
        result.getList().add(new ReverseLookupBrandGroup(new JSONObject("{\"BrandId\":\"Bad\",\"BrandTitle\":\"Bad\"}")));
        assertEquals(3, result.getBrandCount());
        assertEquals(3, result.getModelCount());
        // Marking Sony's second model tested counts one tested model and its one brand.
        result.setTested(result.getList().get(0).getBrand(), result.getList().get(0).getSCModelList().getList().get(1));
        assertEquals(1, result.getModelTestedCount());
        assertEquals(1, result.getBrandTestedCount());
    }

    @Test
    public void learningListFollowsTheDeviceType() throws Exception {
        DeviceCodesHelper helper = DeviceCodesHelper.getInstance(context);
        SCDevice tv = new SCDevice();
        tv.setDeviceType(new DeviceType("tv"));
        // A tv starts from seven learnable codes.
        assertEquals(7, helper.getInitIRList(context, tv).size());
        SCDevice projector = new SCDevice();
        projector.setDeviceType(new DeviceType("projector"));
        // For a projector the fifth entry is source_scroll.
        assertEquals("source_scroll", helper.getInitIRList(context, projector).get(4).getCodeName());
        SCDevice console = new SCDevice();
        console.setDeviceType(new DeviceType("game-console"));
        // A game console's fifth entry is select, filled from the codeset's enter code E; the
        // first entry has no code because the codeset holds no code under its name.
        console.setCodeset(new Codeset("{\"Codeset\":[{\"Name\":\"enter\",\"Code1\":\"E\"}]}"));
        List<DeviceIRCode> codes = helper.getInitIRList(context, console);
        assertEquals("select", codes.get(4).getCodeName());
        assertEquals("E", codes.get(4).getCode().getCode1());
        assertNull(codes.get(0).getCode());
    }
}
