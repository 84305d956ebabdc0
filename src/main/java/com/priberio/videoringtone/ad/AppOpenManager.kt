/*
 * Keeps at most one loaded app open ad and shows it when the process lifecycle reports ON_START.
 * The constructor registers for activity callbacks, which track the activity to draw over, and for
 * process events, then starts the first load. Three fields share the state: appOpenAd holds the
 * ready ad, isLoadingAd stops a second load from starting, and isShowingAd stops a second show.
 * Dismissal clears the ad and starts the next load, so each loaded ad is shown once.
 */
package com.priberio.videoringtone.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.priberio.videoringtone.utils.SettingUtils
import com.priberio.videoringtone.utils.ToolUtils

/**
 * Loads an app open ad and shows it over the current activity each time the app comes back to the
 * foreground; the next one is loaded once it is closed. Nothing is loaded or shown once purchased.
 */
class AppOpenManager(private val myApplication: Application) : LifecycleObserver,
    Application.ActivityLifecycleCallbacks {
    /**
     * Set by onAdLoaded and cleared on dismissal; non-null means an ad is ready to show.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * The last activity started or resumed. It is cleared only when that same activity is
     * destroyed, so it can still point at a stopped one.
     */
    private var currentActivity: Activity? = null
    /**
     * True from a load request until either load callback runs.
     */
    private var isLoadingAd = false
    /**
     * Set when the ad reaches the screen and cleared on dismissal; while it is true, ON_START
     * shows nothing.
     */
    private var isShowingAd = false

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The first load starts at once, so an ad may be ready by the next return to the
        // foreground.
        fetchAd()
    }

    private fun fetchAd() {
        // Purchased users never load. An ad already held, or a load in flight, makes this call
        // return, so repeated calls start at most one load.
        if (SettingUtils.getInstance().isPurchased() || appOpenAd != null || isLoadingAd) {
            return
        }
        isLoadingAd = true
        val adRequest = AdRequest.Builder().build()
        // The unit ID depends on the installer: ToolUtils.checkInstallSource is true only for a
        // Play Store install.
        val unitId =
            if (!ToolUtils.checkInstallSource(myApplication)) "ca-app-pub-3940256099942544/3419835294" else "YOUR_APP_OPEN_AD_UNIT_ID"
        AppOpenAd.load(myApplication, unitId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    super.onAdLoaded(ad)
                    isLoadingAd = false
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    // A failed load leaves appOpenAd null, so the next ON_START calls fetchAd
                    // again.
                    isLoadingAd = false
                }
            })
    }

    private fun showAdIfAvailable() {
        val activity = currentActivity
        // Nothing is shown without an activity to draw over, while an ad is already on screen, or
        // after purchase.
        if (isShowingAd || SettingUtils.getInstance().isPurchased() || activity == null) {
            return
        }
        val ad = appOpenAd
        if (ad == null) {
            // No ad is ready, so a load is requested and nothing is shown this time; the call is
            // ignored if a load is already running.
            fetchAd()
            return
        }
        // The callback is set before show so that the show and dismiss events are caught for this
        // ad.
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                isShowingAd = true
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                appOpenAd = null
                isShowingAd = false
                // The next load starts only after dismissal, so appOpenAd stays null until a fresh
                // ad arrives.
                fetchAd()
            }
        })
        ad.show(activity)
    }

    /**
     * The process ON_START arrives when the app's first activity starts, including after the app
     * returns from the background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity clears the reference; destroying any other activity leaves it
        // unchanged.
        if (currentActivity == activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
