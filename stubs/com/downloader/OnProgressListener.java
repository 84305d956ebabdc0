// Stand-in for PRDownloader's OnProgressListener (com.downloader): a single-method Java interface, so
// the Kotlin callers may pass a lambda. Called on the main thread after each chunk is written.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
