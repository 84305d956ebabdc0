// Stand-in for PRDownloader (com.downloader), written from VideoRingtoneFragment and MusicFragment:
// initialize sets the timeouts (the builder's defaults until then), download(url, dirPath, fileName)
// .build().setOnProgressListener(..).start(listener) downloads over HTTP into dirPath/fileName on a
// worker thread and returns an id that cancel(id) stops.
package com.downloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final Map<Integer, DownloadRequest> running = new HashMap<>();
    static int lastId = 0;

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /**
     * Stops the download: no further callbacks, and the partly written file is removed.
     */
    public static void cancel(int downloadId) {
        DownloadRequest request = running.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
