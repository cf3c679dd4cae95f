package com.vellavio.singlecue.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.vellavio.singlecue.EnvBroadcastReceiver;
import com.vellavio.singlecue.communications.SCIotService;
import com.vellavio.singlecue.config.ServerConfig;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Starts the stand-ins of stubs/ on this machine and points the app at them through its own
 * switch, EnvBroadcastReceiver (ENV = local, SERVER_IR = the cloud stand-in's address). As the
 * system would, it runs SCIotService for the screens that bind it.
 */
public final class Stands {
    public static CloudServer cloud;

    private Stands() {
    }

    public static synchronized void start(Context context) throws Exception {
        if (cloud == null) {
            cloud = new CloudServer();
        }
        new EnvBroadcastReceiver().onReceive(context, new Intent()
                .putExtra("ENV", ServerConfig.ENV_LOCAL).putExtra("SERVER_IR", cloud.address()));
        Intent bind = new Intent(context, SCIotService.class);
        SCIotService service = Robolectric.setupService(SCIotService.class);
        Shadows.shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(context, SCIotService.class), service.onBind(bind));
    }
}
