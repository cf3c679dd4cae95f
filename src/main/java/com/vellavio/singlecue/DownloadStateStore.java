/*
 * Lazily created singleton that saves DownloadRecord objects in shared preferences, keyed by the
 * download id as a string and stored as JSON. The preferences file name includes the current
 * locale, so records saved under one locale are not found after a switch to another.
 */
package com.vellavio.singlecue;

import android.content.Context;

import com.vellavio.singlecue.Utils.Utils;
import com.google.gson.Gson;

public final class DownloadStateStore {
    private Context context;
    /**
     * Created once with the first context passed. Later getInstance calls ignore their argument.
     */
    private static DownloadStateStore instance = null;

    private DownloadStateStore(Context context) {
        this.context = context;
        this.context.getResources().getStringArray(R.array.downloads_array);
        this.context.getResources().getStringArray(R.array.downloads_notif_name_array);
        this.context.getSystemService("download");
    }

    public static DownloadStateStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStateStore(context);
        }

        return instance;
    }

    // One preferences file per locale
    private String getPrefsName() {
        return "DOWNLOADER_" + Utils.getLocale(this.context).toString();
    }

    public final DownloadRecord getDownloadRecord(Long downloadId) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key gives null here.
        String json = this.context.getSharedPreferences(this.getPrefsName(), 0).getString(downloadId.toString(), null);
        DownloadRecord record;
        if (json != null) {
            // Gson rebuilds the stored JSON as a DownloadRecord. An unknown id returns null, not
            // an empty record.
            record = new Gson().fromJson(json, DownloadRecord.class);
        } else {
            record = null;
        }

        return record;
    }

    public final void saveDownloadRecord(Long downloadId, DownloadRecord record) {
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        this.context.getSharedPreferences(this.getPrefsName(), 0).edit().putString(downloadId.toString(), record.toString()).commit();
    }
}
