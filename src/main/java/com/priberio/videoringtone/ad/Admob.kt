/*
 * Loads and shows AdMob interstitial and banner ads and starts AppOpenManager, skipping ads
 * whenever SettingUtils reports a purchase. Construction calls MobileAds.initialize, and only its
 * completion callback loads the first interstitial, so showInterAds shows nothing until that load
 * succeeds. Each dismissed interstitial triggers a fresh load, so a new ad is fetched for the next
 * show.
 */
package com.priberio.videoringtone.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.priberio.videoringtone.App
import com.priberio.videoringtone.utils.SettingUtils
import com.priberio.videoringtone.utils.ToolUtils
import com.priberio.videoringtone.utils.getLogInstance

class Admob {
    private var appOpenManager: AppOpenManager? = null
    internal var mInterstitialAd: InterstitialAd? = null
    /**
     * Set true on a successful load and false on a failed one; showing an ad does not reset it.
     */
    private var isLoaded: Boolean = false
    /**
     * Starts at 3 so the first showInterAds call already passes the > 3 test.
     */
    private var numClicked: Int = 3

    init {
        MobileAds.initialize(App.instance, object : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                initInterstitialAd()
                initAppOpenAd()
            }
        })
    }

    private fun initAppOpenAd() {
        appOpenManager = AppOpenManager(App.instance)
    }

    fun initInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        // Which unit id is used depends on ToolUtils.checkInstallSource: the literal id when it
        // returns false, the other when true.
        val unitId =
            if (!ToolUtils.checkInstallSource(App.instance)) "ca-app-pub-3940256099942544/1033173712" else "YOUR_INTERSTITIAL_AD_UNIT_ID"
        InterstitialAd.load(App.instance, unitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                super.onAdLoaded(interstitialAd)
                getLogInstance().e("============> Loaded Interstitial Ad")
                isLoaded =true
                mInterstitialAd = interstitialAd
                // Reloading on dismissal replaces mInterstitialAd with a new ad for the next
                // showInterAds call.
                mInterstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        initInterstitialAd()
                    }
                })
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                isLoaded = false
            }
        })
    }

    /**
     * Shows on the first call and then on every third call. Example: numClicked 3 becomes 4 and
     * shows, reset to 1; the next calls give 2, 3, then 4 shows again. Calls made before any ad
     * loads still advance the counter.
     */
    fun showInterAds(activity: Activity) {
        if (SettingUtils.getInstance().isPurchased()) {
            return
        }
        numClicked++
        if (isLoaded) {
            if (numClicked > 3) {
                if (mInterstitialAd != null) {
                    // Reset before showing so the next two calls are skipped.
                    numClicked = 1
                    mInterstitialAd?.show(activity)
                }
            }
        }
    }

    /**
     * Add banner ads to top of main container
     */
    fun addBannerToTopList(context: Context, containerLayout : LinearLayout) {
        // Purchased users get no banner view; otherwise a new AdView is built on every call.
        if (SettingUtils.getInstance().isPurchased()) {
            return
        }
        val mAdView = AdView(context)
        mAdView.adSize = AdSize.BANNER
        // Same install-source switch as the interstitial, with banner ids.
        val unitId =
            if (!ToolUtils.checkInstallSource(context)) "ca-app-pub-3940256099942544/6300978111" else "YOUR_BANNER_AD_UNIT_ID"
        mAdView.adUnitId = unitId
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                getLogInstance().e("======>  Banner load ads")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                getLogInstance().e("======>  Banner load failed")
                // Serializes the whole LoadAdError with Gson for the log.
                getLogInstance().e("======>  " + Gson().toJson(loadAdError))
            }
        }
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Index 0 puts the banner before the container's existing children; it is added right
        // after loadAd starts, without waiting for onAdLoaded.
        containerLayout.addView(mAdView, 0)
    }
}
