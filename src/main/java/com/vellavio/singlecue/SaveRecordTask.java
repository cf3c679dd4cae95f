/*
 * Saves a recording on the device while RecordActivity shows its progress bar. runSave builds a
 * client for the activity's SingleCue and calls clearKey on its IP URL, returning "OK", "ERROR" or
 * the client's error text. onPostExecute hides the bar and turns that string into a toast, the
 * disk-full message or a generic failure alert.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;
import android.widget.Toast;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.communications.SettingsStore;

final class SaveRecordTask extends AsyncTask {
    private RecordActivity activity;

    private SaveRecordTask(RecordActivity recordActivity) {
        this.activity = recordActivity;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates.
     */
    SaveRecordTask(RecordActivity recordActivity, byte b) {
        this(recordActivity);
    }

    @Override
    protected final void onPreExecute() {
        this.activity.progressBar.setVisibility(0);
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return runSave();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        this.activity.progressBar.setVisibility(4);
        // runSave can produce "disk_full" only through client.getError(). Null, "ERROR" and any
        // other text all lead to the generic record-failed alert.
        if (str == null || !str.equals("OK")) {
            if (str == null || !str.equals("disk_full")) {
                Utils.showAlert(this.activity, this.activity.getString(R.string.record_menu), this.activity.getString(R.string.record_failed));
            } else {
                RecordActivity.showDiskFullError(this.activity);
            }
        } else {
            Toast.makeText(this.activity, R.string.record_saved, 1).show();
        }
    }

    private String runSave() {
        String str;
        String str2 = "ERROR";
        SettingsStore client = android.support.design.widget.DeviceConnectionFactory.create(this.activity, this.activity.singleCue.isSupportIot(this.activity), this.activity.singleCue.getSerialNum());
        // If clearKey fails, the client's error text is the result. If it succeeds, "OK" needs
        // getResponse() not to throw, and its string is discarded.
        if (client.clearKey(this.activity.singleCue.getIpUrl())) {
            try {
                client.getResponse().toString();
                str = "OK";
            } catch (Exception unused) {
                str = str2;
            }
            str2 = str;
        } else {
            str2 = client.getError();
        }
        return str2;
    }
}
