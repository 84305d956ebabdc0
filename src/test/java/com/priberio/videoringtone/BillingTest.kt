/*
 * Checks App's billing. Without a store, starting billing ends in an error toast and no purchase.
 * A purchase callback marks the app purchased, shows a success toast and keeps banners from being
 * added.
 */
package com.priberio.videoringtone

import android.widget.LinearLayout
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Billing through App; with no store it answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @Test
    fun billingStartsAndAnswersUnpaidWithNoStore() {
        // The billing object was already set up when the application started.
        assertTrue(App.billing.isInitialized)
        // No store: the library reports a billing error, which toasts; nothing is purchased.
        assertTrue(TestSupport.idleUntil(3000) { ShadowToast.getTextOfLatestToast() == "Purchase Error" })
        assertFalse(SettingUtils.getInstance().isPurchased())
    }

    @Test
    fun purchaseMarksPurchasedAndStopsAds() {
        // Calls the purchase callback directly, with a product ID and null details.
        App.instance.onProductPurchased("com.priberio.videoringtone.loveringtone.monthly", null)
        // The purchase is stored in SettingUtils, which the ad code checks.
        assertTrue(SettingUtils.getInstance().isPurchased())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase success"))
        val list = LinearLayout(RuntimeEnvironment.getApplication())
        App.admob.addBannerToTopList(list.context, list)
        // After the purchase, the banner call adds nothing to the list.
        assertEquals(0, list.childCount)
    }
}
