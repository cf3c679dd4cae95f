package com.vellavio.singlecue.host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vellavio.singlecue.EnvBroadcastReceiver;
import com.vellavio.singlecue.communications.SCIotService;
import com.vellavio.singlecue.config.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.net.ServerSocket;
import java.util.Properties;

/**
 * Starts the stand-ins of stubs/ on this machine (the cloud, an MQTT broker, the unit) and points
 * the app at them through its own switch, EnvBroadcastReceiver (ENV = local, SERVER_IR = the cloud
 * stand-in's address). As the system would, it runs the services that the screens bind.
 */
public final class Stands {
    public static final String SERIAL = "SC0001";
    public static CloudServer cloud;
    public static io.moquette.broker.Server broker;
    public static UnitStandIn unit;
    public static NestService nest;
    public static HueBridge hue;

    private Stands() {
    }

    public static synchronized void start(Context context) throws Exception {
        if (cloud == null) {
            cloud = new CloudServer();
            nest = new NestService();
            cloud.mount("/nest", nest);
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Properties config = new Properties();
            config.setProperty("host", "127.0.0.1");
            config.setProperty("port", String.valueOf(port));
            config.setProperty("websocket_port", "disabled");
            config.setProperty("allow_anonymous", "true");
            config.setProperty("persistence_enabled", "false");
            broker = new io.moquette.broker.Server();
            broker.startServer(config);
            cloud.mqttPort = port;
            // Settings of the start: the cloud's minimal app version; an HTTPS-only (v0) unit, without MQTT.
            cloud.minimalVersion = System.getProperty("minimalVersion", cloud.minimalVersion);
            unit = new UnitStandIn(8080, Boolean.getBoolean("unit.httpsOnly") ? null : "tcp://127.0.0.1:" + port,
                    CloudServer.TOPIC_PREFIX + "/", SERIAL);
            unit.start();
            hue = new HueBridge("00:17:88:aa:bb:01");
        }
        // The Hue SDK replacement's search probes this setting's addresses: the bridge stand-in.
        System.setProperty("hue.bridge.addresses", hue.address());
        unit.failNext = null;
        unit.failCommand = null;
        unit.silent = false;
        android.provider.Settings.Secure.putString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "phone0001");
        Preload.apply(context, System.getProperty("preload"));
        new EnvBroadcastReceiver().onReceive(context, new Intent()
                .putExtra("ENV", ServerConfig.ENV_LOCAL).putExtra("SERVER_IR", cloud.address()));
        Radio.start(context);
        UnitBle.start(context);
        bind(context, Robolectric.setupService(SCIotService.class), new Intent(context, SCIotService.class));
        bind(context, Robolectric.setupService(org.eclipse.paho.android.service.MqttService.class),
                new Intent().setClassName(context, "org.eclipse.paho.android.service.MqttService"));
    }

    private static void bind(Context context, Service service, Intent intent) {
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(context, service.getClass()), service.onBind(intent));
    }
}
