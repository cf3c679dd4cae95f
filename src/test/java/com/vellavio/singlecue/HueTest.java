/*
 * Exercises Hue light setup against the HueBridge that Stands serves, along three paths: the
 * add-device wizard in DevicesActivity, an activity's light-scenes settings in
 * ActivitiesEditActivity, and the Hue SDK classes called directly. setUp starts the services,
 * empties the bridge's log of recalled scenes, applies the preload file and drops the Model
 * singleton, so each test works from the same devices and activities. tearDown closes every screen
 * opened through screens and then destroys the SDK, so links and timers from one test stop before
 * the next. Waits use Drive.until, which keeps advancing the main looper while the bridge answers
 * in real time; the current page is the fragment in R.id.content.
 */
package com.vellavio.singlecue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.philips.lighting.hue.listener.PHSceneListener;
import com.philips.lighting.hue.sdk.PHAccessPoint;
import com.philips.lighting.hue.sdk.PHBridgeSearchManager;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.hue.sdk.PHSDKListener;
import com.philips.lighting.hue.sdk.notification.impl.PHNotificationManagerImpl;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHHueError;
import com.philips.lighting.model.PHHueParsingError;
import com.philips.lighting.model.PHScene;
import com.vellavio.singlecue.host.HueBridge;
import com.vellavio.singlecue.host.Preload;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.model.SCDevice;
import com.vellavio.singlecue.model.philips_hue.HueSharedPreferences;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueBridge;
import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.vellavio.singlecue.Drive.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hue lights against the bridge stand-in (stubs/host HueBridge): linking a bridge while adding the
 * device, reconnecting it for an activity, and picking the activity's scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class HueTest {
    private Context context;
    /**
     * The bridge Stands runs; tests press its link button and read its users, scenes and recalled
     * log.
     */
    private HueBridge hue;
    /**
     * Every screen opened through this is closed in tearDown.
     */
    private final Drive.Screens screens = new Drive.Screens();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Stands.start(context);
        hue = Stands.hue;
        // Later checks compare recalled exactly (the SDK test expects only scene3), so entries
        // from earlier tests must go.
        hue.recalled.clear();
        Preload.apply(context, "stubs/host/hue-unit.json");
        // Dropped after the preload so the next Model.getInstance builds a model from the newly
        // applied data.
        Model.removeInstance();
    }

    @After
    public void tearDown() {
        // Screens close before the SDK is destroyed, so their links stop while the SDK still
        // exists.
        screens.closeAll();
        PHHueSDK.getInstance().destroySDK();
    }


    private static Fragment page(FragmentActivity screen) {
        // The fragment shown in the content container, or null if there is none.
        return screen.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // The 500 ms settle lets the click's fragment change or dialog take effect before the
        // caller reads the page.
        Drive.settle(500);
    }

    /**
     * The Hue page shows its messages in either the title or the status text, so both are checked.
     */
    private boolean pageText(PhilipsHueFragment page, int string) {
        return page.titleText.getText().toString().equals(context.getString(string))
                || page.statusText.getText().toString().equals(context.getString(string));
    }

    /** The add-device wizard's Hue screen (7), reached as the user does: "+", lights, the Hue model. */
    private PhilipsHueFragment hueScreen(DevicesActivity devices) throws Exception {
        tap(devices, R.id.devices_plus_float_ib);
        tap(devices, R.id.device_select_light_btn);
        tap(devices, R.id.model1_iv);
        // The cast fails if the three taps did not land on the Hue page.
        return (PhilipsHueFragment) page(devices);
    }

    @Test
    public void addingHueLightsLinksTheBridgeWithItsLinkButton() throws Exception {
        DevicesActivity devices = screens.open(DevicesActivity.class);
        PhilipsHueFragment page = hueScreen(devices);
        // One bridge found and present: connecting asks for its link button, which isn't pressed yet.
        assertTrue(until(() -> pageText(page, R.string.ph_press_link_btn), 10000));
        // Extra time shows that, without the button, the link does not complete on its own and no
        // bridge is stored.
        Drive.settle(1500);
        SCDevice device = Model.getInstance(context).getCurrentConfiguredDevice();
        assertNull(device.getPHBridge());
        // Pressing the button lets the pending link finish; the wizard then moves on to
        // AddedDevicesFragment.
        hue.pressLinkButton();
        assertTrue(until(() -> page(devices) instanceof AddedDevicesFragment, 15000));
        PhilipsHueBridge bridge = device.getPHBridge();
        assertEquals(hue.address(), bridge.getIp());
        assertEquals(hue.mac, bridge.getMacAdd());
        assertEquals("001788AABB01", bridge.getId());
        assertTrue(hue.users.contains(bridge.getUsername()));
        HueSharedPreferences saved = HueSharedPreferences.getInstance(context);
        assertEquals(hue.address(), saved.getLastConnectedIPAddress());
        // The username saved in the preferences is the one the bridge accepted.
        assertEquals(bridge.getUsername(), saved.getUsername());
    }

    @Test
    public void severalBridgesAreListedByMacAndThePickedOneIsLinked() throws Exception {
        // A second bridge with its own MAC, stopped in the finally block.
        HueBridge second = new HueBridge("00:17:88:aa:bb:02");
        // With both addresses set in this property, the page is expected to list two bridges.
        System.setProperty("hue.bridge.addresses", hue.address() + "," + second.address());
        try {
            DevicesActivity devices = screens.open(DevicesActivity.class);
            PhilipsHueFragment page = hueScreen(devices);
            assertTrue(until(() -> pageText(page, R.string.ph_select_your_bridge), 10000));
            ListView list = page.bridgeListView;
            assertEquals(2, list.getAdapter().getCount());
            // The adapter's order is not fixed, so the second bridge's row is found by MAC: 0 if
            // the first item has its MAC, else 1.
            int picked = ((PHAccessPoint) list.getAdapter().getItem(0)).getMacAddress().equals(second.mac) ? 0 : 1;
            // Only the picked bridge's button is pressed, so the link can complete only on it, and
            // the stored IP must be its address.
            second.pressLinkButton();
            list.performItemClick(null, picked, 0);
            assertTrue(until(() -> page(devices) instanceof AddedDevicesFragment, 15000));
            assertEquals(second.address(), Model.getInstance(context).getCurrentConfiguredDevice().getPHBridge().getIp());
        } finally {
            second.stop();
        }
    }

    /** A found bridge counts only when GET /api answers a JSON array; with none left, the search can be retried. */
    @Test
    public void presenceCheckDropsAccessPointsThatDoNotAnswerAndSearchRetries() throws Exception {
        DevicesActivity devices = screens.open(DevicesActivity.class);
        PhilipsHueFragment page = hueScreen(devices);
        assertTrue(until(() -> pageText(page, R.string.ph_press_link_btn), 10000));
        PHAccessPoint bridge = new PHAccessPoint();
        bridge.setIpAddress(hue.address());
        bridge.setMacAddress(hue.mac);
        // The cloud stand-in answers /api with an error status: not a bridge.
        PHAccessPoint other = new PHAccessPoint();
        other.setIpAddress(Stands.cloud.address());
        other.setMacAddress("00:17:88:aa:bb:99");
        // Found access points are delivered straight through the SDK's notification manager
        // instead of waiting for a search.
        PHNotificationManagerImpl sdk = (PHNotificationManagerImpl) PHHueSDK.getInstance().getNotificationManager();
        // The cloud entry comes first, so the check has to pass over a failing point before
        // reaching the bridge.
        sdk.notifyAccessPointsFound(Arrays.asList(other, bridge));
        assertTrue(until(() -> page.accessPoints != null && page.connectIndex == 2, 10000));
        // Only the access point whose /api answered as a bridge is kept.
        assertEquals(Arrays.asList(bridge), page.accessPoints);
        // A list with only the failing point leaves nothing, which brings up the cannot-find
        // message.
        sdk.notifyAccessPointsFound(Arrays.asList(other));
        assertTrue(until(() -> pageText(page, R.string.ph_cant_find_bridge), 10000));
        // The search button starts over, and the bridge is found again and asks for its button.
        tap(devices, R.id.ph_search_btn);
        assertTrue(until(() -> pageText(page, R.string.ph_press_link_btn), 10000));
    }

    /** The Lights activity's settings, light scenes (page 109). */
    private ActivitiesEditActivity lightScenes(String bridgeIp, String username) throws Exception {
        Model model = Model.getInstance(context);
        SCActivity lights = model.getActivities().getList().get(1);
        // The activity's saved bridge gets the given IP and username before the screen opens, so
        // setup reads these values.
        PhilipsHueBridge saved = lights.getPhilipsHueSelectedDevice().getPHBridge();
        saved.setIp(bridgeIp);
        saved.setUsername(username);
        model.setCurrentEditActivity(lights);
        ActivitiesEditActivity edit = screens.open(ActivitiesEditActivity.class);
        // Settling after the option lets the setup page come up before callers read it.
        edit.onOptionSelected(6);
        Drive.settle(500);
        return edit;
    }

    @Test
    public void theSavedBridgeReconnectsWithItsUsername() throws Exception {
        hue.users.add("known-user");
        ActivitiesEditActivity edit = lightScenes(hue.address(), "known-user");
        // The setup page shows first, and gives way to the scene page once the bridge accepts the
        // saved username.
        assertTrue(page(edit) instanceof PhilipsHueSetupFragment);
        assertTrue(until(() -> page(edit) instanceof HueSceneFragment, 15000));
        assertEquals("known-user", PHHueSDK.getInstance().getSelectedBridge().getResourceCache()
                .getBridgeConfiguration().getUsername());
        assertEquals(hue.address(), HueSharedPreferences.getInstance(context).getLastConnectedIPAddress());
    }

    /** Not at its saved address, the bridge is found by a search; its link button, not pressed in time, can be retried. */
    @Test
    public void aBridgeNotAtItsSavedAddressIsFoundBySearchAndLinkedAgain() throws Exception {
        // Nothing answers at port 1, so connecting to the saved address fails and the page reports
        // no bridge.
        ActivitiesEditActivity edit = lightScenes("127.0.0.1:1", "old-user");
        PhilipsHueSetupFragment page = (PhilipsHueSetupFragment) page(edit);
        String cantFind = context.getString(R.string.ph_cant_find_bridge);
        assertTrue(until(() -> page.titleText.getText().toString().equals(cantFind), 10000));
        tap(edit, R.id.ph_search_btn);
        String pressLink = context.getString(R.string.ph_press_link_btn);
        assertTrue(until(() -> page.firstText.getText().toString().equals(pressLink), 10000));
        // What the SDK reports after 30 s without the button: the retry dialog.
        ((PHNotificationManagerImpl) PHHueSDK.getInstance().getNotificationManager())
                .notifySDKError(PHHueError.AUTHENTICATION_FAILED, "Authentication failed");
        Drive.settle(500);
        android.app.Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.ph_is_anybody_out_there_title),
                ((android.widget.TextView) retry.findViewById(R.id.title_tv)).getText().toString());
        // The button is pressed before Retry, so the second link attempt succeeds.
        hue.pressLinkButton();
        retry.findViewById(R.id.btn_left).performClick();
        assertTrue(until(() -> page(edit) instanceof HueSceneFragment, 15000));
        // The device list's Hue lights keep the bridge's new address and user.
        PhilipsHueBridge saved = Model.getInstance(context).getDevices().getList().get(1).getPHBridge();
        assertEquals(hue.address(), saved.getIp());
        assertTrue(hue.users.contains(saved.getUsername()));
    }

    /** The scene page of an activity whose bridge answers. */
    private HueSceneFragment scenePage(ActivitiesEditActivity edit) throws Exception {
        assertTrue(until(() -> page(edit) instanceof HueSceneFragment, 15000));
        // The extra second lets the scene list fill from the bridge before the page is returned.
        Drive.settle(1000);
        return (HueSceneFragment) page(edit);
    }

    /** Select on a scene's row, then an icon in the picker, which returns it. */
    private void select(HueSceneFragment page, PhilipsHueScene scene, int icon) throws Exception {
        // onSelect asks the activity for a result from the icon picker; the picker is then built
        // from that very intent.
        page.sceneAdapter.actionListener.onSelect(scene);
        ShadowActivity.IntentForResult asked = shadowOf(page.getActivity()).getNextStartedActivityForResult();
        ActivitiesPhilipsHueSelectIconActivity picker = (ActivitiesPhilipsHueSelectIconActivity) Robolectric
                .buildActivity(ActivitiesPhilipsHueSelectIconActivity.class, asked.intent).setup().get();
        picker.findViewById(icon).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the edit activity, as Android
        // does when a started-for-result screen finishes.
        shadowOf(page.getActivity()).receiveResult(asked.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        Drive.settle(200);
    }

    @Test
    public void scenesAreTestedAndUpToFiveSelectedWithIconsThenSavedOnTheActivity() throws Exception {
        hue.users.add("known-user");
        ActivitiesEditActivity edit = lightScenes(hue.address(), "known-user");
        HueSceneFragment page = scenePage(edit);
        // The bridge's seven scenes but its "off" one, by name.
        List<String> names = new ArrayList<>();
        for (PhilipsHueScene scene : page.scenes) {
            names.add(scene.getPhSeneDisplayName());
        }
        assertEquals("[Concentrate, Dimmed, Energize, Nightlight, Reading, Relax]", names.toString());
        // Index 5 is "Relax" in the list above; activating it makes the bridge log scene1.
        PhilipsHueScene relax = page.scenes.get(5);
        page.sceneAdapter.actionListener.onActivate(relax);
        assertTrue(until(() -> hue.recalled.contains("scene1"), 5000));

        select(page, relax, R.id.icon4);
        assertTrue(relax.isSelected());
        assertEquals("light_relax.png", relax.getIconResourceName());
        // A selected scene moves to the top of the list.
        assertEquals(relax, page.scenes.get(0));
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon5};
        for (int icon : icons) {
            // Selected scenes lead the list, so index countSelected is always the first unselected
            // one: indexes 1, 2, 3 and 4 in turn, for five in all.
            select(page, page.scenes.get(page.sceneAdapter.countSelected()), icon);
        }
        assertEquals(5, page.sceneAdapter.countSelected());
        // A sixth is refused: an alert, no icon picker.
        page.sceneAdapter.actionListener.onSelect(page.scenes.get(5));
        Drive.settle(200);
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Delete takes the scene back to the available ones at once.
        page.sceneAdapter.actionListener.onDeselect(relax);
        assertEquals(4, page.sceneAdapter.countSelected());
        assertFalse(page.scenes.subList(0, 4).contains(relax));
        // A new scene on the bridge reaches the list with the next heartbeat; the selection stays.
        hue.scenes.put("scene8", new String[]{"Party", "1"});
        // Seven is the six shown plus "Party".
        assertTrue(until(() -> page.scenes.size() == 7, 8000));
        hue.scenes.remove("scene8");
        assertEquals(4, page.sceneAdapter.countSelected());

        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Drive.settle(500);
        // Dropping the model makes the next read come from what Done saved, not from memory.
        Model.removeInstance();
        SCActivity saved = Model.getInstance(context).getActivities().getList().get(1);
        List<String> selected = new ArrayList<>();
        for (PhilipsHueScene scene : saved.getPhilipsHueSelectedActDevice().getSceneList()) {
            if (scene.isSelected()) {
                selected.add(scene.getPhScene().getSceneIdentifier() + " " + scene.getIconResourceName());
            }
        }
        assertEquals(4, selected.size());
        // The deselected Relax scene (scene1) must not be among the saved four.
        assertFalse(selected.toString().contains("scene1"));
    }

    /** The replacement's requests: search, push-link, login, scenes and recall, each answered by the bridge stand-in. */
    @Test
    public void sdkReplacementTalksToTheBridge() throws Exception {
        // Thread-safe lists, because SDK callbacks can arrive off the test thread while until
        // polls them.
        final List<String> events = new CopyOnWriteArrayList<>();
        // A one-slot array so the listener can hand the connected bridge back to the test.
        final PHBridge[] connected = new PHBridge[1];
        PHHueSDK sdk = PHHueSDK.getInstance();
        sdk.setAppName("singlecue");
        sdk.setDeviceName("phone");
        sdk.getNotificationManager().registerSDKListener(new PHSDKListener() {
            public void onAccessPointsFound(List<PHAccessPoint> found) {
                for (PHAccessPoint point : found) {
                    events.add("found " + point.getIpAddress() + " " + point.getMacAddress() + " " + point.getBridgeId());
                }
            }
            public void onAuthenticationRequired(PHAccessPoint point) {
                events.add("link " + point.getIpAddress());
            }
            public void onBridgeConnected(PHBridge bridge, String username) {
                connected[0] = bridge;
                events.add("connected " + username);
            }
            public void onCacheUpdated(List<Integer> types, PHBridge bridge) {
            }
            public void onConnectionLost(PHAccessPoint point) {
            }
            public void onConnectionResumed(PHBridge bridge) {
            }
            public void onError(int code, String message) {
                events.add("error " + code);
            }
            public void onParsingErrors(List<PHHueParsingError> errors) {
            }
        });
        ((PHBridgeSearchManager) sdk.getSDKService(PHHueSDK.SEARCH_BRIDGE)).search(true, true);
        assertTrue(until(() -> events.contains("found " + hue.address() + " " + hue.mac + " 001788AABB01"), 5000));
        PHAccessPoint point = new PHAccessPoint();
        point.setIpAddress(hue.address());
        sdk.connect(point);
        assertTrue(until(() -> events.contains("link " + hue.address()), 5000));
        // Push-link before the button is pressed reports error 101; pressing it then lets the
        // connection complete.
        sdk.startPushlinkAuthentication(point);
        assertTrue(until(() -> events.contains("error 101"), 5000));
        hue.pressLinkButton();
        assertTrue(until(() -> connected[0] != null, 5000));
        assertTrue(hue.users.contains(point.getUsername()));
        // All seven bridge scenes are cached, including the one the scene page leaves out.
        assertEquals(7, connected[0].getResourceCache().getAllScenes().size());
        final List<String> results = new CopyOnWriteArrayList<>();
        PHSceneListener listener = new PHSceneListener() {
            public void onSceneReceived(PHScene scene) {
            }
            public void onScenesReceived(List<PHScene> scenes) {
            }
            public void onError(int code, String message) {
                results.add("error " + code);
            }
            public void onStateUpdate(Map<String, String> success, List<PHHueError> errors) {
                results.add(success.toString());
            }
            public void onSuccess() {
                results.add("ok");
            }
        };
        connected[0].activateScene("scene3", "0", listener);
        // scene3 gives a state update and "ok"; the unknown id gives error 7, three results in
        // all.
        connected[0].activateScene("nope", "0", listener);
        assertTrue(until(() -> results.size() == 3, 5000));
        assertTrue(results.containsAll(Arrays.asList("{/groups/0/action/scene=scene3}", "ok", "error 7")));
        // Only scene3 reached the bridge, since the unknown id was not recalled.
        assertEquals(Arrays.asList("scene3"), hue.recalled);
    }
}
