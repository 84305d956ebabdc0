// Stand-in for PRDownloader's PRDownloaderConfig (com.downloader), written from VideoRingtoneFragment's
// builder chain: connect and read timeouts in milliseconds. setDatabaseEnabled is taken but this
// stand-in keeps no download database (nothing resumes).
package com.downloader;

public class PRDownloaderConfig {
    final int connectTimeout;
    final int readTimeout;

    private PRDownloaderConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private int connectTimeout = 20_000;
        private int readTimeout = 20_000;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
