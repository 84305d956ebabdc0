// Stand-in for the Google Mobile Ads SDK's AdRequest: the app only builds an empty one
// (AdRequest.Builder().build()) and passes it to the loads.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
