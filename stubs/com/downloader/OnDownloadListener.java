// Stand-in for PRDownloader's OnDownloadListener (com.downloader), as VideoRingtoneFragment and
// MusicFragment implement it: called on the main thread when a download completes or fails.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
