// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the value MobileAds.initialize hands
// to its listener. The app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
