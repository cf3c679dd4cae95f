/*
 * Drives the app's HTTPS command client and its MQTT command client against the unit object that
 * Stands.start prepares. Each test checks that a command changes the unit's fields and that the
 * reply can be read back from the client. It also checks that a refusal reason, or a unit that
 * stays silent, reaches the caller as an error string or a TIMEOUT code. The MQTT tests first open
 * a screen and wait for its connection state to read Connected. They then run each blocking call
 * on the worker thread through off while the main looper keeps moving. tearDown clears the unit's
 * silent flag and stops the worker.
 */
package com.vellavio.singlecue;

import android.content.Context;

import android.support.design.widget.DeviceConnectionFactory;

import com.vellavio.singlecue.communications.CommandClient;
import com.vellavio.singlecue.communications.ConnectionError;
import com.vellavio.singlecue.communications.ConnectionState;
import com.vellavio.singlecue.communications.ErrorCode;
import com.vellavio.singlecue.communications.MqttActivity;
import com.vellavio.singlecue.communications.MqttCommandClient;
import com.vellavio.singlecue.communications.SettingsStore;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.host.UnitStandIn;
import com.vellavio.singlecue.model.SingleCue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The link to the unit: commands over HTTPS and MQTT, through the app's own clients. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
    /**
     * Handed to checkStringPair and isStringEnabled; its loopback host matches
     * SingleCue.SINGLE_CUE_HOT_SPOT_IP, as the first HTTPS test asserts.
     */
    private static final String UNIT_URL = "https://127.0.0.1:8080/";
    /**
     * A single thread, so the commands a test submits run one after another; shutdownNow in
     * tearDown tries to interrupt a command still waiting on a silent unit.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private UnitStandIn unit;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stands.start has to run before Stands.unit is read on the next line, so each test works
        // on the unit that start prepared.
        Stands.start(context);
        unit = Stands.unit;
    }

    @After
    public void tearDown() {
        // The unit object is shared through Stands, so the silent flag set by the timeout tests is
        // cleared here and does not carry into the next test.
        unit.silent = false;
        worker.shutdownNow();
    }

    /** Runs a blocking command off the main thread while the main looper goes on, as a screen's task does. */
    private <T> T off(Callable<T> command) throws Exception {
        // Polls isDone and settles in 100 ms steps until the command ends; result.get then returns
        // the value or rethrows the command's exception wrapped in an ExecutionException.
        Future<T> result = worker.submit(command);
        while (!result.isDone()) {
            Drive.settle(100);
        }
        return result.get();
    }

    private MqttActivity connected() throws Exception {
        MqttActivity activity = Robolectric.buildActivity(GeneralMessageWButtonActivity.class).setup().get();
        // Waits for at most 100 settles of 100 ms, about ten seconds, for commStatus to become
        // Connected.
        for (int i = 0; i < 100 && activity.commStatus != ConnectionState.Connected; i++) {
            Drive.settle(100);
        }
        // Fails here, before any command is sent, when the connection never came up.
        assertEquals(ConnectionState.Connected, activity.commStatus);
        return activity;
    }

    @Test
    public void httpsCommandReachesUnitAndReplyComesBack() throws Exception {
        // false as the second argument yields the HTTPS client, as the instanceof check confirms;
        // the MQTT tests pass true and get an MqttCommandClient.
        SettingsStore store = DeviceConnectionFactory.create(Robolectric.buildActivity(GeneralMessageWButtonActivity.class).setup().get(), false, Stands.SERIAL);
        assertTrue(store instanceof CommandClient);
        assertTrue(store.checkStringPair(UNIT_URL, "Living room"));
        assertEquals("Living room", unit.name);
        CommandClient client = (CommandClient) store;
        assertTrue(client.requestNetworkList());
        // The reply's ssid_list has as many entries as the unit's scanList, so the whole list came
        // back through getResponse.
        assertEquals(unit.scanList.length(), client.getResponse().getJSONArray("ssid_list").length());
        assertEquals("127.0.0.1", SingleCue.SINGLE_CUE_HOT_SPOT_IP);
    }

    @Test
    public void httpsFailReasonAndTimeoutReachCaller() throws Exception {
        CommandClient client = new CommandClient(Robolectric.buildActivity(GeneralMessageWButtonActivity.class).setup().get());
        // failNext makes the unit refuse the next request with this reason, which then shows both
        // in getError and in the section's response.
        unit.failNext = "disk_full";
        assertFalse(client.checkStringPair(UNIT_URL, "x"));
        assertEquals("disk_full", client.getError());
        assertEquals("disk_full", client.getSection().getResponse().getString("reason"));
        unit.silent = true;
        // With the unit silent, finishConnection gets no reply, and the section records TIMEOUT.
        client.finishConnection();
        assertEquals(ErrorCode.TIMEOUT, client.getSection().getErrorCode());
    }

    @Test
    public void mqttCommandReachesUnitAndReplyComesBack() throws Exception {
        MqttActivity activity = connected();
        SettingsStore store = DeviceConnectionFactory.create(activity, true, Stands.SERIAL);
        assertTrue(store instanceof MqttCommandClient);
        // Run through off because the MQTT client blocks while waiting for the reply.
        assertTrue(off(() -> store.checkStringPair(UNIT_URL, "Den")));
        assertEquals("Den", unit.name);
        assertTrue(off(() -> store.isStringEnabled(UNIT_URL)));
        assertEquals(Stands.SERIAL, ((MqttCommandClient) store).getResponse().getString("serial_number"));
    }

    @Test
    public void mqttFailReasonAndTimeoutReachCaller() throws Exception {
        MqttActivity activity = connected();
        SettingsStore store = DeviceConnectionFactory.create(activity, true, Stands.SERIAL);
        unit.failNext = "no_data";
        assertFalse(off(() -> store.checkStringPair(UNIT_URL, "y")));
        assertEquals("no_data", ((MqttCommandClient) store).getError());
        unit.silent = true;
        // A raw ping sent while the unit is silent comes back as a ConnectionError whose code is
        // TIMEOUT.
        ConnectionError error = off(() -> activity.sendRequest(3, "{\"cmd\":\"ping\"}", 1000, false));
        assertEquals(ErrorCode.TIMEOUT, error.getErrorCode());
    }
}
