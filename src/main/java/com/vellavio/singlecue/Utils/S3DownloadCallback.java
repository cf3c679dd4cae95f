/*
 * readStream runs on the download task's worker thread; onDownloaded then gets its result on the
 * main thread, or null on failure.
 */
package com.vellavio.singlecue.Utils;

import java.io.InputStream;

public interface S3DownloadCallback {
    String readStream(InputStream inputStream);

    void onDownloaded(String s);
}
