/*
 * Application subclass that sets up process-wide singletons at start, tracks the foreground
 * activity and keeps the purchased flag in SettingUtils in step with billing callbacks. onCreate
 * fills the companion properties, so code reading them must run after it. Billing flows from
 * initialize through onBillingInitialized to an owned-purchases reload, and the flag it writes is
 * what Admob checks before showing ads.
 */
package com.priberio.videoringtone

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseInfo
import com.google.firebase.FirebaseApp
import com.priberio.videoringtone.ad.Admob
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils

class App : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver, BillingProcessor.IBillingHandler {

    var fontBold: Typeface? = null
        private set
    var fontThin: Typeface? = null
        private set
    var fontRegular: Typeface? = null
        private set
    var fontLight: Typeface? = null
        private set

    /**
     * Set whenever an activity starts or resumes and cleared when any activity is destroyed, so it
     * can be null while another activity is still open.
     */
    private var currentActivity: Activity? = null
    var storageCommon: StorageCommon? = null
        private set

    /**
     * Assigned once in onCreate; reading one earlier throws UninitializedPropertyAccessException,
     * as does reading admob or billing if the try block failed before assigning them.
     */
    companion object {
        lateinit var instance: App
            private set
        lateinit var appContext: Context
        lateinit var admob: Admob
        lateinit var billing: BillingProcessor
    }

    override fun onCreate() {
        super.onCreate()
        // Must come before Admob(), whose init block passes App.instance to MobileAds.initialize.
        instance = this
        appContext = applicationContext
        storageCommon = StorageCommon()
        // Ads, billing or Firebase setup errors are only printed, so startup goes on and lifecycle
        // registration below still runs.
        try {
            admob = Admob()
            billing = BillingProcessor.newBillingProcessor(
                    this,
                    "YOUR_LICENSE_KEY",
                    this
            )
            // initialize billing processor
            billing.initialize()
            FirebaseApp.initializeApp(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        init()
        registerActivityLifecycleCallbacks(this)

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {}


    private fun init() {

    }

    /**
     * Reload the owned purchases from Google and query the monthly subscription.
     */
    private fun checkIfUserUnSubscribed() {
        // On a load error the user is treated as not subscribed; on success the monthly
        // subscription's purchase info is looked up by product id.
        billing.loadOwnedPurchasesFromGoogleAsync(object : BillingProcessor.IPurchasesResponseListener {
            override fun onPurchasesSuccess() {
                billing.getSubscriptionPurchaseInfo("com.priberio.videoringtone.loveringtone.monthly")
            }

            override fun onPurchasesError() {
                SettingUtils.getInstance().setPurchased(false)
            }
        })
    }

    /**
     * Writes the persisted flag Admob reads on each call; banners already added stay in their
     * layouts, hence the restart prompt.
     */
    override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
        // User purchased
        SettingUtils.getInstance().setPurchased(true)
        CommonUtils.instance.toast("Purchase success!! Please restart app to activate Premium")
    }

    override fun onPurchaseHistoryRestored() {
        SettingUtils.getInstance().setPurchased(false)
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        CommonUtils.instance.toast("Purchase Error")
    }

    /**
     * Called once billing.initialize() from onCreate completes, starting the owned-purchase
     * reload.
     */
    override fun onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
        checkIfUserUnSubscribed()
    }
}
