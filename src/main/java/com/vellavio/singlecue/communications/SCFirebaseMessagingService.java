package com.vellavio.singlecue.communications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vellavio.singlecue.R;
import com.vellavio.singlecue.SplashActivity;
import com.vellavio.singlecue.Utils.Utils;

/**
 * Push messages. A message is shown as a notification whose tap opens SplashActivity with the
 * action "notif_click" and the message text in the "msg" extra. The push token is kept in the
 * "MAIN" preferences, beside the what's-new flag, and registered with the cloud.
 */
public class SCFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "SCFirebaseMessaging";
    private static final String CHANNEL_ID = "push";

    /**
     * Starting the service has the messaging library hand over the current token (onNewToken).
     */
    public static void registerToken(Context context) {
        context.startService(new Intent(context, SCFirebaseMessagingService.class));
    }

    public static void setWhatsNewPending(Context context, boolean pending) {
        context.getSharedPreferences("MAIN", Context.MODE_PRIVATE).edit().putBoolean("WHATS_NEW_PENDING", pending).commit();
    }

    @Override
    public void onNewToken(final String token) {
        Log.e(TAG, "push token: " + token);
        getSharedPreferences("MAIN", MODE_PRIVATE).edit().putString("PUSH_TOKEN", token).commit();
        // The cloud keeps the token to reach this phone; requests leave the main thread.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                new ServerClient(context).registerPushToken(Utils.getDeviceId(context), token);
            }
        }).start();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String msg = message.getData().get("msg");
        Log.e(TAG, "message: " + msg);

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("notif_click");
        intent.putExtra("msg", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API level 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(0, builder.build());
    }
}
