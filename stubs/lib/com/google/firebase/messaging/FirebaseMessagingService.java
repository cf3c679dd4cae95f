// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase.messaging),
// which is not available to this build. Written from the app's use only: no push channel exists,
// the token is an id generated and kept on the phone.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.UUID;

/**
 * Each start of the service hands one event to the subclass: a start carrying extras is a message
 * (the extras are its data, as a push message's data arrives), any other start passes the token to
 * onNewToken. The token is created once and kept in the "FCM_STANDIN" preferences.
 */
public abstract class FirebaseMessagingService extends Service {

    private static final String PREFS = "FCM_STANDIN";
    private static final String TOKEN_KEY = "TOKEN";

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else {
            onNewToken(getToken());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String getToken() {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        String token = prefs.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN_KEY, token).commit();
        }
        return token;
    }
}
