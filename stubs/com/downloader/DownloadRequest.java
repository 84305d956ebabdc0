// Stand-in for PRDownloader's DownloadRequest (com.downloader): setOnProgressListener, then
// start(listener) downloads url into dirPath/fileName (folders made as needed) on its own thread with
// the config's connect and read timeouts. Progress, completion and errors are delivered on the main
// thread; an error status or a failed connection removes the partial file and reports an Error.
// start and PRDownloader.cancel are called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private volatile boolean cancelled;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids here simply count up from 1 on each start, so the same url, dirPath and fileName
        // started twice get two ids; PRDownloader derives the id from url, dirPath and fileName,
        // so a repeat gets the same id.
        downloadId = ++PRDownloader.lastId;
        PRDownloader.running.put(downloadId, this);
        PRDownloaderConfig config = PRDownloader.config;
        new Thread(() -> download(listener, config), "PRDownloader-" + downloadId).start();
        return downloadId;
    }

    /**
     * In this stub a cancelled download gets no callback at all, and the file is only deleted
     * after the read loop stops; PRDownloader reports the cancel to the request's
     * OnCancelListener.
     */
    void cancel() {
        cancelled = true;
    }

    private void download(OnDownloadListener listener, PRDownloaderConfig config) {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(listener, file, connection.getResponseMessage());
                return;
            }
            long totalBytes = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long currentBytes = 0;
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    Progress progress = new Progress(currentBytes, totalBytes);
                    mainHandler.post(() -> {
                        if (!cancelled && onProgressListener != null) {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            mainHandler.post(() -> {
                if (cancelled) {
                    file.delete();
                    return;
                }
                PRDownloader.running.remove(downloadId);
                listener.onDownloadComplete();
            });
        } catch (IOException e) {
            fail(listener, file, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(OnDownloadListener listener, File file, String serverErrorMessage) {
        file.delete();
        mainHandler.post(() -> {
            if (cancelled) {
                return;
            }
            PRDownloader.running.remove(downloadId);
            listener.onError(new Error(serverErrorMessage));
        });
    }
}
