/*
 * Switches the server environment from a broadcast. The ENV and SERVER_IR extras go to
 * ServerConfig, a toast names the resulting environment, and a ContextRunnable runs 500 ms later.
 */
package com.vellavio.singlecue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vellavio.singlecue.config.ServerConfig;

public class EnvBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        int envInt;
        String serverIr;

        // ENV reads as 0 when the intent or the extra is missing.
        envInt = intent!= null && intent.hasExtra("ENV") ? intent.getIntExtra("ENV",0): 0;
        serverIr = intent.getStringExtra("SERVER_IR");

        ServerConfig.setEnvironment(context, envInt, serverIr);

        Log.e("ENV", "envInt: "+ envInt + ", serverIr: " + serverIr);

        // The server is named in the toast only when SERVER_IR is non-empty.
        if (TextUtils.isEmpty(serverIr)) {
            Toast.makeText(context, "env: " + ServerConfig.getEnvironmentName(context), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "env: " + ServerConfig.getEnvironmentName(context) + ", serverIr: " + serverIr, Toast.LENGTH_LONG).show();
        }

        // new Handler() binds to the looper of the thread running onReceive, which for broadcast
        // receivers is the main thread.
        new Handler().postDelayed(new ContextRunnable(context),500);
    }
}
