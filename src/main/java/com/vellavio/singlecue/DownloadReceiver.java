/*
 * Handles the system download-complete broadcast by querying DownloadManager for the finished id
 * and finding its record in DownloadStateStore. An id the store does not know is logged and left
 * alone. A known id has its status logged and its record saved back under the same id.
 */
package com.vellavio.singlecue;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

public class DownloadReceiver extends BroadcastReceiver {
    private DownloadManager downloadManager;

    @Override
    public void onReceive(Context context, Intent i) {
        String action = i.getAction();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A broadcast without the id extra falls back to 0.
            long downloadId = i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            DownloadManager.Query downloadQuery = new DownloadManager.Query();
            downloadQuery.setFilterById(downloadId);

            Cursor c = downloadManager.query(downloadQuery);

            // If DownloadManager has no row for this id, the store is never touched.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                DownloadStateStore statesStore = DownloadStateStore.getInstance(context);
                DownloadRecord downloadRecord = statesStore.getDownloadRecord(downloadId);

                if ( downloadRecord == null) {
                    Log.e("DOWNLOAD", "DownloadReceiver did not found downloadId: " + downloadId);
                } else {

                    Log.e("DOWNLOAD", "DownloadReceiver downloadId: " + downloadId + " status: " + status);
                    if ( DownloadManager.STATUS_SUCCESSFUL == status ) {

                        String uriStr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String fileTitle = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        String localFileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }
                    // The record is written back whatever the status, so failed downloads are
                    // saved as well as successful ones.
                    statesStore.saveDownloadRecord(downloadId,downloadRecord);
                }
            }
        }
    }




}
