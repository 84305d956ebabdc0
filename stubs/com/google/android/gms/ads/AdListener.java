// Stand-in for the Google Mobile Ads SDK's AdListener: the banner (AdView) events that Admob
// overrides, with empty bodies so overrides may call super.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
