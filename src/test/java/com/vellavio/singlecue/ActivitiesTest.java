/*
 * Robolectric tests that drive the activity screens through taps and menu items and then check the
 * Model, the JSON stored under "ACTIVITIES" in the "MODEL" preferences, and the sync dirty flag.
 * setUp starts Stands, preloads the same stub unit and rebuilds the Model, so every test starts
 * from the preloaded data. The helpers act on the field context, so open must run before page,
 * row, type, dialog or saved; each action helper waits with Drive.settle so queued work runs
 * before the assertions.
 */
package com.vellavio.singlecue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.vellavio.singlecue.components.SCEditTextUnderLine;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.SetupJson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities: the wizard, the list and the editor, on stubs/host/activities-unit.json (a TV with two
 * HDMI inputs, a set-top box with channel and play/pause keys, a "Movie night" VOD activity, synced).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    private FragmentActivity context;
    private Model model;

    @Before
    public void setUp() throws Exception {
        Stands.start(RuntimeEnvironment.getApplication());
        // Cleared so the wizard's check of the sent IR code sees only what was sent during that
        // test.
        Stands.unit.lastIrSent = null;
        Preload.apply(RuntimeEnvironment.getApplication(), "stubs/host/activities-unit.json");
        // Dropping the old instance makes getInstance build a Model after the preload instead of
        // returning an earlier test's.
        Model.removeInstance();
        model = Model.getInstance(RuntimeEnvironment.getApplication());
    }

    private FragmentActivity open(Class<? extends FragmentActivity> screen) throws Exception {
        // setup runs the activity through its start-up lifecycle; the activity is kept in context
        // for the other helpers.
        context = Robolectric.buildActivity(screen).setup().get();
        Drive.settle(300);
        return context;
    }

    private ScreenFragment page() {
        // The page is the fragment in R.id.content; anything that is not a ScreenFragment there
        // makes the cast throw.
        return (ScreenFragment) context.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void menu(int id) throws Exception {
        // The menu handler is called directly with a fake item, so no menu has to be inflated.
        context.onOptionsItemSelected(new RoboMenuItem(id));
        Drive.settle(500);
    }

    private void click(View view) throws Exception {
        view.performClick();
        Drive.settle(500);
    }

    /** Row i of the list with this id (inside its swipe-menu row, if any). */
    private View row(int listId, int i) {
        View row = ((ListView) context.findViewById(listId)).getChildAt(i);
        // In a SwipeMenuListView every child wraps the content view as its first child, which is
        // what is returned; a plain ListView's child is returned as is. Only rows that are laid
        // out exist, so i must be a visible row.
        return row instanceof ViewGroup && context.findViewById(listId) instanceof SwipeMenuListView ? ((ViewGroup) row).getChildAt(0) : row;
    }

    private void type(int id, String text) {
        ((SCEditTextUnderLine) context.findViewById(id)).getEditText().setText(text);
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String saved() {
        // Returns "" when nothing has been saved yet.
        return context.getSharedPreferences("MODEL", 0).getString("ACTIVITIES", "");
    }

    @Test
    public void wizardAddsWatchChannelsFromTvAndSetTopBox() throws Exception {
        open(ActivitiesActivity.class);
        // The plus button opens the list of types; row 0 is the watch-channels type, shown with
        // its plus button, and tapping it creates the configured activity with both stub devices
        // checked.
        click(context.findViewById(R.id.act_plus_float_ib));
        assertTrue(page() instanceof ActivityListFragment);
        assertEquals(View.VISIBLE, row(R.id.listView, 0).findViewById(R.id.plus_ib).getVisibility());
        click(row(R.id.listView, 0).findViewById(R.id.main_layout_rl));
        assertTrue(page() instanceof ActivityDeviceSelectFragment);
        SCActivity created = model.getCurrentConfiguredActivity();
        assertEquals(ActivityDefaultType.ACTIVITY_TYPE_WATCH_CHANNELS, created.getType());
        assertEquals(2, created.getCheckedDevicesList().size());

        menu(R.id.action_next);
        assertTrue(page() instanceof SelectInputFragment);
        click(row(R.id.input_list_lv, 0).findViewById(R.id.test_tv));
        // Testing an input sends IR, which takes longer than the usual settle, hence the extra
        // wait before reading lastIrSent.
        Drive.settle(3000);
        assertEquals("0000 006D 0000 0001 0014 0024", Stands.unit.lastIrSent.getString("code1"));
        assertEquals("source_hdmi1", created.getDevices().get(0).getInputSource().getId());

        menu(R.id.action_next);
        assertTrue(page() instanceof FavoriteChannelsFragment);
        type(R.id.channel_num_1_uet, "101");
        type(R.id.channel_name_1_uet, "News");
        menu(R.id.action_next);
        assertTrue(page() instanceof VolumeChannelFragment);
        menu(R.id.action_done);

        assertTrue(page() instanceof ActivitiesFragment);
        // Two activities: the preloaded "Movie night" plus the new one.
        assertEquals(2, model.getActivities().getList().size());
        // saved() is the failure message. The stored channel JSON uses the key "Lable", while the
        // JSON sent to the unit (checked in the edit test) uses "Label".
        assertTrue(saved(), saved().contains("\"type\":12") && saved().contains("\"Lable\":\"News\",\"Number\":101"));
        assertTrue(model.isSingleCueSyncDirtyFlagSet(context));
    }

    @Test
    public void disabledTypeTellsWhichDevicesAreMissing() throws Exception {
        open(ActivitiesActivity.class);
        click(context.findViewById(R.id.act_plus_float_ib));
        // Row 4 is a type disabled for lack of devices; tapping it shows which are missing, and
        // the dialog's left button starts an activity with ADD_DEVICE set.
        click(row(R.id.listView, 4).findViewById(R.id.disable_layout));
        assertEquals(context.getString(R.string.act_missing_device_play_media),
                ((TextView) dialog().findViewById(R.id.message_tv)).getText().toString());
        click(dialog().findViewById(R.id.btn_left));
        assertTrue(shadowOf(context).getNextStartedActivity().getBooleanExtra("ADD_DEVICE", false));
    }

    @Test
    public void listSwipeMenuEditsAndDeletesAfterConfirmation() throws Exception {
        open(ActivitiesActivity.class);
        SwipeMenuListView list = (SwipeMenuListView) context.findViewById(R.id.listView);
        // In a swipe row, child 1 is the menu; its child 0 is the edit button and child 1 the
        // delete button.
        click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0));
        Drive.settle(300);
        assertEquals(ActivitiesEditActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Movie night", model.getCurrentEditActivity().getName(context));

        click(((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(1));
        click(dialog().findViewById(R.id.btn_left));
        assertTrue(model.getActivities().getList().isEmpty());
        // With the only activity deleted, the stored list is empty rather than removed.
        assertEquals("{\"mActivities\":[]}", saved());
        assertTrue(model.isSingleCueSyncDirtyFlagSet(context));
    }

    @Test
    public void editRenamesAndChangesAFavouriteChannelAndDoneSavesForTheNextSync() throws Exception {
        // The activity is built in code, with the same default devices and channel and volume
        // defaults the wizard applies, and set as the one being edited before the editor opens.
        SCActivity watch = new SCActivity(ActivityDefaultType.ACTIVITY_TYPE_WATCH_CHANNELS, true, model.getDevices());
        model.updateDefaultDeviceSelectionForActivity(watch);
        model.updateDefaultChannelVolumForActivity(watch, true, true, true);
        model.getActivities().add(watch);
        model.setCurrentEditActivity(watch);
        open(ActivitiesEditActivity.class);
        ListView actions = (ListView) context.findViewById(R.id.act_main_lv);
        // Action 0 opens the name and colour page, action 3 the favourite channels.
        actions.performItemClick(null, 0, 0);
        Drive.settle(500);
        assertTrue(page() instanceof ColorEditFragment);
        type(R.id.act_activity_name_etul, "Watch TV");
        menu(R.id.action_done);
        // Looked up again after returning to the summary list.
        actions = (ListView) context.findViewById(R.id.act_main_lv);
        actions.performItemClick(null, 3, 3);
        Drive.settle(500);
        assertTrue(page() instanceof FavoriteChannelsFragment);
        type(R.id.channel_num_1_uet, "7");
        type(R.id.channel_name_1_uet, "BBC1");
        menu(R.id.action_done);
        assertTrue(page() instanceof SummaryEditFragment);
        menu(R.id.action_done);

        assertTrue(context.isFinishing());
        assertTrue(model.isSingleCueSyncDirtyFlagSet(context));
        assertTrue(saved(), saved().contains("\"name\":\"Watch TV\"") && saved().contains("\"Lable\":\"BBC1\",\"Number\":7"));
        // generateJson builds the setup JSON sent to the unit, where the renamed channel must
        // appear under "Label".
        String sent = new SetupJson(context).generateJson((android.support.v7.app.AppCompatActivity) context, null).toString();
        assertTrue(sent, sent.contains("{\"Label\":\"BBC1\",\"Number\":7}"));
    }

    @Test
    public void typesFollowDevicesAndUnitCapabilities() {
        int[] available = ActivityDefaultType.getDefaultActivityListByDevices(model.getDevices(),
                model.getCurrentActiveSingleCue().getCapabilities());
        // With the unit's capabilities three types are offered, 12 (watch channels) first, and 5,
        // 8 and 9 are disabled.
        assertArrayEquals(new int[]{12, 13, 11}, available);
        assertArrayEquals(new int[]{5, 8, 9}, ActivityDefaultType.getDisabledDefaultActivityListByDevices(model.getDevices(),
                model.getCurrentActiveSingleCue().getCapabilities()));
        // Without capabilities: the first watch activities, each needing its devices.
        assertArrayEquals(new int[]{1, 2}, ActivityDefaultType.getDefaultActivityListByDevices(model.getDevices(), null));
        // Without the second device only type 1 is still offered, and type 2 moves to the front of
        // the disabled list.
        model.getDevices().getList().remove(1);
        assertArrayEquals(new int[]{1}, ActivityDefaultType.getDefaultActivityListByDevices(model.getDevices(), null));
        assertArrayEquals(new int[]{2, 5, 8, 9}, ActivityDefaultType.getDisabledDefaultActivityListByDevices(model.getDevices(), null));
    }

    @Test
    public void defaultDeviceChoiceTakesOnePerTypeInFewestActivities() {
        // A second TV made from minimal JSON, so the TV type has two candidates.
        SCDevice spareTv = new Gson().fromJson("{\"Id\":\"dev-tv-2\",\"deviceType\":{\"id\":\"tv\"},\"brand\":{\"Id\":\"lg\"}}", SCDevice.class);
        model.getDevices().add(spareTv);
        SCActivity watch = new SCActivity(ActivityDefaultType.ACTIVITY_TYPE_WATCH_CHANNELS, true, model.getDevices());
        model.updateDefaultDeviceSelectionForActivity(watch);
        String[] checked = new String[watch.getCheckedDevicesList().size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = watch.getCheckedDevicesList().get(i).getDevice().getId();
        }
        // Sorted so the check does not depend on the order devices were checked in.
        Arrays.sort(checked);
        // The TV in "Movie night" gives way to the unused one.
        assertArrayEquals(new String[]{"dev-stb-1", "dev-tv-2"}, checked);
    }

    @Test
    public void devicePageRequiresChannelKeysForChannelsAndPlayPauseForVod() throws Exception {
        open(ActivitiesActivity.class);
        // The loop runs the same check for channels (12) and for VOD, each needing different keys
        // on the device.
        for (int type : new int[]{ActivityDefaultType.ACTIVITY_TYPE_WATCH_CHANNELS, ActivityDefaultType.ACTIVITY_TYPE_WATCH_VOD}) {
            model.setCurrentConfiguredActivity(new SCActivity(type, true, model.getDevices()));
            ((ActivitiesActivity) context).openActivitySetup();
            Drive.settle(500);
            ScreenFragment devices = page();
            assertTrue(devices.isActionEnabled());
            // This toggle leaves a first checked device without channel keys, so Next must stay on
            // the same page, name the required keys in the subtitle and show a dialog.
            click(context.findViewById(R.id.device_select_2_sctb));
            assertFalse(model.getCurrentConfiguredActivity().getCheckedDevicesList().get(0).getDevice().hasChannelFunc());
            menu(R.id.action_next);
            assertTrue(devices.getSubtitle(), devices.getSubtitle().contains(context.getString(type == 12
                    ? R.string.select_device_minimal_ir_ch_up_down : R.string.select_device_minimal_ir_play_pause)));
            assertTrue(page() == devices && dialog().isShowing());
            // Dismissed so the next type's check starts without an open dialog.
            dialog().dismiss();
        }
    }
}
