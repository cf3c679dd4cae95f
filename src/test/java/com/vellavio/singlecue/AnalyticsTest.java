/*
 * Checks that analytics events go out only when the downloaded Configuration's map switches them
 * on, by reading the lists CoolaDataTracker.received and Tracker.received, and that a push token
 * reaches Stands.cloud and an opened notification is tracked. setUp clears the static
 * configuration, lets the download started by Stands land, then clears it again together with the
 * "ANALY" preferences and both lists, so each test begins with no configuration. serve then stores
 * a configuration on Stands.cloud, binds SCIotService to download it and waits for it to land.
 */
package com.vellavio.singlecue;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cooladata.android.CoolaDataTracker;
import com.google.android.gms.analytics.Tracker;
import com.vellavio.singlecue.analytics.Configuration;
import com.vellavio.singlecue.analytics.SCAnalytics;
import com.vellavio.singlecue.communications.SCFirebaseMessagingService;
import com.vellavio.singlecue.communications.SCIotService;
import com.vellavio.singlecue.host.Stands;
import com.vellavio.singlecue.model.Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Analytics gated by the configuration downloaded from the cloud's S3, and push messages. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // An earlier test's configuration stays in the static instance; dropped, so that this binding's download is awaited.
        Configuration.newInstance(context, null);
        Stands.start(context);
        // Binding the IoT service (Stands) downloads the configuration the cloud serves now: it lands, then is dropped.
        landed(null);
        Configuration.newInstance(context, null);
        context.getSharedPreferences("ANALY", Context.MODE_PRIVATE).edit().clear().commit();
        Model.removeInstance();
        CoolaDataTracker.received.clear();
        Tracker.received.clear();
    }

    /** Waits for a downloaded configuration: the one served (an earlier download may land first), or any. */
    private void landed(String served) throws Exception {
        // The served text is parsed and printed again so it compares with Configuration.toString;
        // null accepts any configuration.
        String want = served == null ? null : Configuration.fromString(served).toString();
        // Polls up to 50 times at 100 ms, about 5 s. The assertion below checks only that some
        // configuration is present, not that it matches.
        for (int i = 0; i < 50 && (Configuration.getInstance(context) == null
                || want != null && !want.equals(Configuration.getInstance(context).toString())); i++) {
            Drive.settle(100);
        }
        assertNotNull(Configuration.getInstance(context));
    }

    /** The cloud serves conf; binding the IoT service downloads it (Cognito, then S3). */
    private void serve(String conf) throws Exception {
        // conf is stored under the object key the download fetches.
        Stands.cloud.objects.put("singlecue/analytics/android/qa/conf.txt", conf);
        Configuration.newInstance(context, null);
        // Cleared before binding so landed waits for this download, not an older configuration.
        context.getSharedPreferences("ANALY", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.setupService(SCIotService.class).onBind(new Intent(context, SCIotService.class));
        landed(conf);
    }

    @Test
    public void welcomeTracksFirstSetupEventsAndTimings() throws Exception {
        // Only get_started is switched on, so the one event recorded carries mobile_channel=local
        // and first_setup=1, while the timing reaches Tracker as a dry run with hitType=timing.
        serve("{\"map\":{\"get_started\":true}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CongratsActivity welcome = Robolectric.buildActivity(CongratsActivity.class).setup().get();
        welcome.findViewById(R.id.congrats_getstarted_btn).performClick();
        SCAnalytics.getInstance(welcome).sendTime(welcome, "connectivity", 5, "unit_first_setup", null);

        assertEquals(Collections.singletonList("get_started {mobile_channel=local, first_setup=1}"), CoolaDataTracker.received);
        assertEquals(Collections.singletonList("dry run {variable=unit_first_setup, hitType=timing, category=connectivity, value=5}"),
                Tracker.received);
    }

    @Test
    public void eventsStayOffWithoutConfigurationOrWhenItSaysSo() throws Exception {
        // Tracked once before any configuration exists and once with get_started off; neither
        // reaches the tracker.
        SCAnalytics.getInstance(context).trackEvent("get_started");
        serve("{\"map\":{\"get_started\":false}}");
        SCAnalytics.getInstance(context).trackEvent("get_started");
        assertEquals(Collections.emptyList(), CoolaDataTracker.received);
    }

    @Test
    public void pushTokenReachesCloudAndMessageOpensSplashTracked() throws Exception {
        serve("{\"map\":{\"push_notification_open\":true}}");
        SCFirebaseMessagingService.registerToken(context);
        // registerToken starts a service; that started intent is taken and run here, and the loop
        // waits up to about 5 s for the token to arrive under "phone0001", which must equal
        // PUSH_TOKEN in "MAIN".
        Robolectric.buildService(SCFirebaseMessagingService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        for (int i = 0; i < 50 && !Stands.cloud.pushTokens.containsKey("phone0001"); i++) {
            Drive.settle(100);
        }
        assertEquals(context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).getString("PUSH_TOKEN", null),
                Stands.cloud.pushTokens.get("phone0001"));

        // A message with the msg extra posts a notification; its content intent opens
        // SplashActivity, which tracks the open with the text and first_setup=0.
        Robolectric.buildService(SCFirebaseMessagingService.class, new Intent().putExtra("msg", "New gestures"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        assertEquals(Arrays.asList("push_notification_open {mobile_channel=local, text=New gestures, first_setup=0}"),
                CoolaDataTracker.received);
    }
}
