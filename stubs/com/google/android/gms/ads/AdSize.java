// Stand-in for the Google Mobile Ads SDK's AdSize: only BANNER (320 x 50 dp), which the app gives its
// AdView.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
