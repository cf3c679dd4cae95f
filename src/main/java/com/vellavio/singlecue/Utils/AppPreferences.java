/*
 * Stores the app's settings in SharedPreferences: an email string in the "STARTUP" file and three
 * boolean flags in the "MAIN" file. Each accessor opens the file again through the stored Context,
 * so nothing is cached here and a getter sees whatever the last setter wrote. Setters use
 * commit(), which writes synchronously and blocks the calling thread until the write ends.
 */
package com.vellavio.singlecue.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
    private final Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }

    public final String getEmail() {
        SharedPreferences pref = this.context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE);
        // Gives the empty string when no email was ever stored, so use hasEmail to tell "unset"
        // from "set to empty".
        return pref.getString("EMAIL", "");
    }

    public final void setEmail(String email) {
        SharedPreferences pref = this.context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE);

        pref.edit().putString("EMAIL", email).commit();
    }

    public final void setAutoRefresh(boolean newVal) {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);

        pref.edit().putBoolean("AUTO_REFRESH", newVal).commit();
    }

    public final void setSyncSettings(boolean newVal) {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);

        pref.edit().putBoolean("SYNC_SETTINGS", newVal).commit();
    }

    public final boolean hasEmail() {
        SharedPreferences pref = this.context.getSharedPreferences("STARTUP", Context.MODE_PRIVATE);
        // Tests only whether the key exists, so an empty string saved through setEmail still
        // counts as an email.
        return pref.contains("EMAIL");
    }

    public final void setRunTutorial(boolean tut) {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);

        pref.edit().putBoolean("RUN_TUTORIAL", tut).commit();
    }

    public final boolean isAutoRefresh() {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
        // The three boolean getters all default to false when their key has never been written.
        return pref.getBoolean("AUTO_REFRESH", false);
    }

    public final boolean isSyncSettings() {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
        return pref.getBoolean("SYNC_SETTINGS", false);
    }

    public final boolean isRunTutorial() {
        SharedPreferences pref = this.context.getSharedPreferences("MAIN", Context.MODE_PRIVATE);
        return pref.getBoolean("RUN_TUTORIAL", false);
    }
}
