// Stand-in for PRDownloader's Error (com.downloader): what a failed download reports. The callers
// read serverErrorMessage: the HTTP status line's message when the server answered with an error
// status, null when the connection itself failed.
package com.downloader;

public class Error {
    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
