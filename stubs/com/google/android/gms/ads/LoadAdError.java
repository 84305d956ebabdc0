// Stand-in for the Google Mobile Ads SDK's LoadAdError: what a failed load reports. The app only
// logs it as JSON (Gson), so it holds a code and a message. The stand-in's loads do not fail.
package com.google.android.gms.ads;

public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
