/*
 * Downloads one object from a fixed bucket using the client's s3Client field and hands it to the
 * callback in two steps. First readStream turns the object's stream into a string on the worker
 * thread. Then onDownloaded gets that string on the main thread. Any exception, whether from the
 * fetch or from readStream, is logged and gives null.
 */
package com.vellavio.singlecue.Utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

final class S3DownloadTask extends AsyncTask<String, Integer, String> {
    private final S3DownloadCallback listener;
    private AwsStorageClient s3Client;
    private InputStream inputStream;

    public S3DownloadTask(AwsStorageClient s3Client, S3DownloadCallback listener) {
        this.s3Client = s3Client;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final String doInBackground(String... fileNameS3) {
        // Only the first argument is used, as the object key.
        final String fileName = fileNameS3[0];
        Log.e("AMAZON", "start download file from s3");
        String toReturn = null;
        try {
            inputStream =
                    s3Client.s3Client.getObject("singlecue", fileName).getObjectContent();
            Log.e("AMAZON", "download Successfully from s3");
            toReturn = listener.readStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            Log.e("AMAZON", "download fail to s3");
            e.printStackTrace();
        }
        return toReturn;
    }

    @Override
    protected final void onPostExecute(String toReturn) {
        // Called after failures too, so the callback must accept null.
        listener.onDownloaded(toReturn);
    }
}
