package com.vellavio.singlecue.host;

import android.content.Context;
import android.content.Intent;

import com.vellavio.singlecue.EnvBroadcastReceiver;
import com.vellavio.singlecue.config.ServerConfig;

/**
 * Starts the stand-ins of stubs/ on this machine and points the app at them through its own
 * switch, EnvBroadcastReceiver (ENV = local, SERVER_IR = the cloud stand-in's address).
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
    }
}
