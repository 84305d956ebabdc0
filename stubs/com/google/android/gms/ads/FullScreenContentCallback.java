// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: told when a full-screen ad
// (interstitial, app open) is shown and when it is closed. Empty bodies so overrides may call super.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
