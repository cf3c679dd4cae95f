/*
 * Opens the remote screen on a preloaded unit. It checks which activity the screen shows, which
 * keys appear, and what each key sends to the unit, both through MQTT replies and over the direct
 * link. Tests that deny location permission run without that link. setUp resets the unit's name,
 * running activity index, last IR code and received list, applies the stub, and drops the cached
 * Model. open keeps the ActivityController in a field, so tearDown can press back, release the
 * screen's semaphores and destroy it. Held-key tests let real time pass, because repeats run on
 * their own thread; the timeout tests advance the main looper's clock instead.
 */
package com.vellavio.singlecue.MobileRemote;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.ActivityDefaultType;
import com.vellavio.singlecue.model.DeviceIRCode;
import com.vellavio.singlecue.model.MobileRemoteInfo;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone as a remote, on stubs/host/remote-unit.json: an IoT unit "SingleCue" with a TV, the
 * activities "Watch TV" and "Lights". The unit stand-in answers over MQTT and over Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private Context context;
    private UnitStandIn unit;
    private ActivityController<MobileRemoteActivity> controller;
    private MobileRemoteActivity remote;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        unit = Stands.unit;
        unit.name = "SingleCue";
        // Index 0 means the first activity runs on the unit; tests that need another starting
        // point change it before open.
        unit.homeActionIndex = 0;
        unit.lastIrSent = null;
        unit.received.clear();
        Preload.apply(context, "stubs/host/remote-unit.json");
        Model.removeInstance();
        // Granted by default so the direct link can come up; the no-link tests deny it again.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // controller is null when no screen was opened, or when a test already destroyed it, as
        // directLinkEndsWithTheScreen does.
        if (controller != null) {
            // Closing the remote ends the direct link; a request left unanswered would hold up
            // the next test's requests.
            remote.onBackPressed();
            remote.releaseAllSemaphores();
            controller.pause().stop().destroy();
        }
    }

    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MobileRemoteActivity.class, intent).setup();
        remote = controller.get();
    }

    /** Opened from the main screen; returns once the unit has told which activity runs. */
    private void open() throws Exception {
        open(new Intent(context, MobileRemoteActivity.class));
        // Waits up to 15 seconds for selectionLocked, the sign that the unit has told the screen
        // which activity runs.
        assertTrue(until(() -> remote.selectionLocked, 15000));
    }


    /** Lets ms pass, app time kept with real time (held keys repeat on their own thread). */
    private static void realTime(long ms) throws Exception {
        // Each pass sleeps 20 ms and then advances the main looper by 20 ms, so main-thread timers
        // keep pace with the repeat thread; 1500 ms gives about 75 passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void touch(View key, int action) {
        long now = SystemClock.uptimeMillis();
        // The event's down time and event time are both the current uptime, and it lands at
        // coordinates 0,0.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    private List<String> receivedOf(String prefix) {
        // Keeps the received order and any duplicates, so the first, last and count checks see
        // every repeat.
        List<String> sent = new ArrayList<>();
        for (String command : unit.received) {
            if (command.startsWith(prefix)) {
                sent.add(command);
            }
        }
        return sent;
    }

    @Test
    public void opensOnTheActivityTheUnitRuns() throws Exception {
        open();
        // The screen asked the unit for its running activity and checked the first activity's
        // button.
        assertTrue(unit.received.contains("get_home_action"));
        assertTrue(remote.activityButtons.get(0).isChecked());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.mr_vol_up_btn).getVisibility());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.mr_ch_up_btn).getVisibility());
        // not keys of a watch-channels activity
        assertEquals(View.GONE, remote.findViewById(R.id.mr_play_pause_btn).getVisibility());
        assertEquals(View.GONE, remote.findViewById(R.id.mr_light_on_btn).getVisibility());
    }

    @Test
    public void opensOnStandByWhenTheUnitRunsNoneOfTheActivities() throws Exception {
        // Index 2 is past both activities in the stub, so the screen shows stand-by with the empty
        // text.
        unit.homeActionIndex = 2;
        open();
        TextView empty = (TextView) remote.findViewById(R.id.mr_empty_tv);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.mr_on_standby), empty.getText().toString());
        assertTrue(remote.standbyButton.isChecked());
    }

    @Test
    public void shortcutRunsItsActivity() throws Exception {
        // ShortcutHelper numbers the activities from the last one.
        open(new Intent(context, MobileRemoteActivity.class).putExtra("ACTIVITY_INDEX", 0));
        // ACTIVITY_INDEX 0, counted from the last of the two activities, picks index 1, Lights.
        // The unit's homeActionIndex becomes 1 and the light keys show.
        assertTrue(until(() -> unit.homeActionIndex == 1 && remote.selectionLocked, 10000));
        assertTrue(remote.activityButtons.get(1).isChecked());
        assertEquals(View.VISIBLE, remote.findViewById(R.id.mr_light_on_btn).getVisibility());
    }

    @Test
    public void standByThenAnActivityButtonRunsIt() throws Exception {
        open();
        remote.standbyButton.performClick();
        assertEquals(View.VISIBLE, remote.findViewById(R.id.mr_empty_tv).getVisibility());
        remote.activityButtons.get(1).performClick();
        assertTrue(until(() -> unit.homeActionIndex == 1, 5000));
        // stand-by only changed the screen
        assertEquals(Arrays.asList("run_activity"), receivedOf("run_"));
        assertEquals(View.GONE, remote.findViewById(R.id.mr_empty_tv).getVisibility());
    }

    @Test
    public void keySendsItsCode() throws Exception {
        open();
        // A plain click sends one IR command. lastIrSent holds it, checked for its code, its
        // device and a min_repeat of 1.
        remote.findViewById(R.id.mr_vol_up_btn).performClick();
        assertTrue(until(() -> unit.lastIrSent != null, 5000));
        assertEquals("0000 006D 0000 0001 0011 0300", unit.lastIrSent.getString("code1"));
        assertEquals("dev-tv-1", unit.lastIrSent.getString("device_id"));
        assertEquals(1, unit.lastIrSent.getInt("min_repeat"));
    }

    /** A VOD activity without a channel device, its box picked for play/pause: that key takes the box's play/pause code. */
    @Test
    public void vodPlayPauseKeyTakesThePlayPauseCode() throws Exception {
        // A different stub with more devices; only the model is built, and no screen opens.
        Preload.apply(context, "stubs/host/activities-unit.json");
        Model.removeInstance();
        Model model = Model.getInstance(context);
        SCActivity vod = new SCActivity(ActivityDefaultType.ACTIVITY_TYPE_WATCH_VOD, true, model.getDevices());
        model.updateDefaultDeviceSelectionForActivity(vod);
        // The second checked device is picked for play/pause, so play_pause_toggle takes that
        // device's code.
        vod.getCheckedActDevices().get(1).setPlayPauseControl(true);
        vod.generateMobileRemoteData(context);
        assertEquals("0000 006D 0000 0001 0033 0043", vod.getMobileRemoteInfo("play_pause_toggle").getCode().getCode1());
    }

    @Test
    public void powerAndInputsMenusSendTheDevicesCodes() throws Exception {
        open();
        // The power tab swaps the activity container for the power/inputs container. The first
        // adapter row's button then sends the first device's power code.
        remote.findViewById(R.id.mr_power_tib).performClick();
        assertEquals(View.VISIBLE, remote.powerInputsContainer.getVisibility());
        assertEquals(View.GONE, remote.activityContainer.getVisibility());
        remote.devicesAdapter.getView(0, null, null).findViewById(R.id.mr_input_power_icn_ib).performClick();
        assertTrue(until(() -> unit.lastIrSent != null, 5000));
        assertEquals("0000 006D 0000 0001 0010 0300", unit.lastIrSent.getString("code1"));
        // Reset, so the next wait sees only the inputs press.
        unit.lastIrSent = null;
        // After the inputs tab, the same row's button sends a different code from the power one.
        remote.findViewById(R.id.mr_inputs_tib).performClick();
        remote.devicesAdapter.getView(0, null, null).findViewById(R.id.mr_input_power_icn_ib).performClick();
        assertTrue(until(() -> unit.lastIrSent != null, 5000));
        assertEquals("0000 006D 0000 0001 0016 0300", unit.lastIrSent.getString("code1"));
    }

    @Test
    public void heldKeyGoesOverTheDirectLinkUntilLifted() throws Exception {
        open();
        // The direct link must be up first, or a held key repeats IR commands instead, as the
        // no-link test shows.
        assertTrue(until(() -> remote.isRemoteConnected(), 5000));
        View volumeUp = remote.findViewById(R.id.mr_vol_up_btn);
        touch(volumeUp, MotionEvent.ACTION_DOWN);
        realTime(1500);
        touch(volumeUp, MotionEvent.ACTION_UP);
        // STOP follows the lift. Every entry between START and STOP must be CONTINUE, with at
        // least two of them over the 1.5 seconds held.
        assertTrue(until(() -> unit.received.contains("remote_key STOP"), 3000));
        List<String> sent = receivedOf("remote_key");
        assertEquals("remote_key START", sent.get(0));
        assertEquals("remote_key STOP", sent.get(sent.size() - 1));
        int continues = Collections.frequency(sent, "remote_key CONTINUE");
        assertTrue(sent.toString(), continues >= 2 && continues == sent.size() - 2);
        assertEquals("volume_up", unit.lastCommand.getString("function"));
        // a long press, not a click
        assertNull(unit.lastIrSent);
        // A back press ends the direct link at once.
        remote.onBackPressed();
        assertFalse(remote.isRemoteConnected());
    }

    @Test
    public void directLinkEndsWithTheScreen() throws Exception {
        open();
        assertTrue(until(() -> remote.isRemoteConnected(), 5000));
        controller.pause().stop().destroy();
        // Nulled so tearDown does not destroy the screen a second time; the semaphores are
        // released by hand instead.
        controller = null;
        remote.releaseAllSemaphores();
        assertFalse(remote.isRemoteConnected());
    }

    @Test
    public void directLinkTellsWhichActivityRunsWhenTheUnitDoesNotAnswerOverMqtt() throws Exception {
        unit.homeActionIndex = 1;
        // The silent unit gives MQTT no answer, yet the direct link still reports activity 1.
        // After 13 seconds of looper time, no failure dialog has appeared.
        unit.silent = true;
        open(new Intent(context, MobileRemoteActivity.class));
        assertTrue(until(() -> remote.activityButtons.get(1).isChecked(), 5000));
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutLinkOrAnswerTheRemoteOffersToClose() throws Exception {
        shadowOf((Application) context).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        unit.silent = true;
        open(new Intent(context, MobileRemoteActivity.class));
        // Without permission or an answer, 13 seconds of looper time bring up the connection-fail
        // dialog, and its button finishes the screen.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(context.getString(R.string.connection_fail_title), ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        dialog.findViewById(R.id.btn).performClick();
        assertTrue(remote.isFinishing());
    }

    @Test
    public void heldKeyWithoutTheLinkRepeatsItsCodeUntilTheScreenPauses() throws Exception {
        shadowOf((Application) context).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        touch(remote.findViewById(R.id.mr_vol_up_btn), MotionEvent.ACTION_DOWN);
        realTime(1000);
        // One second of real time held gives at least three send_ir commands; pausing the screen
        // then sends stop_repeat.
        assertTrue(receivedOf("send_ir").size() >= 3);
        controller.pause();
        assertTrue(until(() -> unit.received.contains("stop_repeat"), 5000));
    }

    @Test
    public void lightKeysSendTheirEndpoint() throws Exception {
        // Index 1 opens on Lights, so the volume keys are hidden and the light keys appear.
        unit.homeActionIndex = 1;
        open();
        assertEquals(View.GONE, remote.findViewById(R.id.mr_vol_up_btn).getVisibility());
        remote.findViewById(R.id.mr_light_off_btn).performClick();
        // contains matches the whole command name remote, not remote_key; lastCommand then names
        // the key's endpoint.
        assertTrue(until(() -> unit.received.contains("remote"), 5000));
        assertEquals("mr_light_off", unit.lastCommand.getString("endpoint"));
    }

    @Test
    public void idleRemoteAsksTheUnitAgainWhichActivityRuns() throws Exception {
        open();
        remote.activityButtons.get(1).performClick();
        assertTrue(until(() -> unit.homeActionIndex == 1, 5000));
        // Cleared, so only a request made after 15 seconds of idle looper time counts.
        unit.received.clear();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertTrue(until(() -> unit.received.contains("get_home_action"), 5000));
    }

    @Test
    public void remoteInfoLookupFollowsTheActivitysDevices() throws Exception {
        SCActivity watchTv = Model.getInstance(context).getActivities().getList().get(0);
        watchTv.generateMobileRemoteData(context);
        // The TV activity's volume_up entry is active and names the stub's TV, while
        // play_pause_toggle has no entry and the lookup returns null.
        MobileRemoteInfo volumeUp = watchTv.getMobileRemoteInfo("volume_up");
        assertTrue(volumeUp.isActive());
        assertEquals("dev-tv-1", volumeUp.getDeviceId());
        assertNull(watchTv.getMobileRemoteInfo("play_pause_toggle"));
        // A learned code stands first: select, else enter, else cursor_enter.
        SCDevice device = new SCDevice();
        // Only a learned cursor_enter exists, so getSelectRemoteInfo falls through to that last
        // choice and returns its pronto as code1.
        DeviceIRCode learned = new DeviceIRCode(context, "cursor_enter", null);
        learned.setPronto("0000 0001");
        device.setIRLearningCodeList(new ArrayList<>(Arrays.asList(learned)));
        assertEquals("cursor_enter", device.getSelectRemoteInfo().getFunction());
        assertEquals("0000 0001", device.getSelectRemoteInfo().getCode().getCode1());
    }

    @Test
    public void encodeCommandNamesDeviceFunctionAndPhase() throws Exception {
        MobileRemoteInfo info = new MobileRemoteInfo();
        info.setDeviceId("dev-tv-1");
        info.setFunction("volume_up");
        // encodeCommand returns bytes, read as UTF-8 and reparsed as JSON before the string is
        // compared.
        JSONObject command = new JSONObject(new String(MobileRemoteActivity.encodeCommand(info, "CONTINUE"), "UTF-8"));
        assertEquals("{\"cmd\":\"remote_key\",\"phase\":\"CONTINUE\",\"device_id\":\"dev-tv-1\",\"function\":\"volume_up\"}", command.toString());
        info.setDeviceId(null);
        // A null device id makes encodeCommand return null, here for START.
        assertNull(MobileRemoteActivity.encodeCommand(info, "START"));
    }
}
