package com.vellavio.singlecue.Utils;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * Button of the forced-update dialog. It opens the app's page in the store app, or on the web
 * when no store app handles market: links, and then finishes the owner's activity.
 */
final class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    final ForceUpdateHandler owner;

    ForceUpdateClickListener(ForceUpdateHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String packageName = owner.activity.getPackageName();
        try {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        new Handler(Looper.getMainLooper()).post(new ActivityFinisher(this));
    }
}
