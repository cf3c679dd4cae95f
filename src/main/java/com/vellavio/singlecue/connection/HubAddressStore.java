package com.vellavio.singlecue.connection;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the unit's LAN address ("IP:port") in the "CONNECTION" SharedPreferences file, written
 * once the phone has reached the unit over the home network.
 */
public final class HubAddressStore {

    private HubAddressStore() {
    }

    public static void save(Context context, String address) {
        SharedPreferences pref = context.getSharedPreferences("CONNECTION", Context.MODE_PRIVATE);

        // commit writes synchronously before it returns.
        pref.edit().putString("HUB_ADDRESS", address).commit();
    }
}
