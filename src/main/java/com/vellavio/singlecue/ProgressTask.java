/*
 * Runs a Wi-Fi scan with visible progress. Before the background step it shows the progress bar,
 * disables the Wi-Fi button and starts the scan. After it, it restores both and calls
 * checkConnectionState.
 */
package com.vellavio.singlecue;

import android.os.AsyncTask;

import com.vellavio.singlecue.Utils.Utils;

final class ProgressTask extends AsyncTask {
    private MainFragment fragment;

    private ProgressTask(MainFragment fragment2) {
        this.fragment = fragment2;
    }

    ProgressTask(MainFragment fragment2, byte b) {
        this(fragment2);
    }

    @Override
    protected final void onPreExecute() {
        this.fragment.progressBar.setVisibility(0);
        this.fragment.wifiOnButton.setEnabled(false);
        this.fragment.wifiUtil.startScan();
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // Polls up to 10 times with Utils.sleepBriefly before each check, so at least one sleep
        // always happens, and the wait ends early once isScanReady is true.
        for (int i = 0; i < 10; i++) {
            Utils.sleepBriefly();
            if (this.fragment.wifiUtil.isScanReady()) {
                break;
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        this.fragment.wifiOnButton.setEnabled(true);
        this.fragment.progressBar.setVisibility(4);
        this.fragment.checkConnectionState();
        this.fragment.wifiUtil.isScanReady();
    }
}
