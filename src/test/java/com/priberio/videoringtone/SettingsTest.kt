/*
 * Walks the settings screen of MainActivity under Robolectric. Each row is tapped and its effect
 * checked through the values SettingUtils stores, the fragment on top, WebView URLs, shown dialogs
 * and the intents the shadow application records. openSettings grants everything and opens
 * settings from the main menu. tap and back idle the main looper after each action so fragment
 * transactions settle, and back also asserts that settings is showing again. started() pops the
 * next started activity, so each call uses up one intent and null means nothing was launched.
 */
package com.priberio.videoringtone

import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.fragment.PolicyFragment
import com.priberio.videoringtone.ui.fragment.SettingFragment
import com.priberio.videoringtone.ui.fragment.buttonpack.ButtonPackFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils
import com.willy.ratingbar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen, opened from the main menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pkg = app.packageName
    /**
     * The market URI for this package, expected from Send in the rate dialog.
     */
    private val storePage = "market://details?id=$pkg"

    private fun openSettings(): MainActivity {
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.lnSetting).performClick()
        TestSupport.idle()
        assertTrue(main.visibleFragment is SettingFragment)
        return main
    }

    private fun MainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    /**
     * Asserts a return to SettingFragment, so it only suits pages opened from settings.
     */
    private fun MainActivity.back() {
        onBackPressed()
        TestSupport.idle()
        assertTrue(visibleFragment is SettingFragment)
    }

    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Fails unless the latest dialog is still showing.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /**
     * Asserts the policy page and its title, then returns the URL its WebView last loaded.
     */
    private fun MainActivity.policyUrl(title: String): String? {
        assertTrue(visibleFragment is PolicyFragment)
        assertEquals(title, findViewById<TextView>(R.id.tv_title).text.toString())
        return shadowOf(findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }

    /** A mail app that takes mailto: links, so support mail goes to it directly. */
    private fun installMailApp() {
        // Registering an activity that resolves SENDTO mailto: makes support send mail directly;
        // without it a share chooser is used, as supportWithoutMailAppOffersShareToDeveloper
        // checks.
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(mail)
        pm.addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
    }

    @Test
    fun settingsRowsDoTheirJobs() {
        installMailApp()
        val main = openSettings()
        // Prints the screen's visible texts and icons.
        println("== SettingFragment ==\n" + TestSupport.describe(main.window.decorView))

        // Flash: on until changed; a tap on the row turns it off and stores it.
        val flash = main.findViewById<SwitchButton>(R.id.sb_flash)
        // Flash is on with fresh settings.
        assertTrue(flash.isChecked)
        // The tap goes on the row, not on the switch, and still toggles it.
        main.tap(R.id.ln_flash)
        assertFalse(flash.isChecked)
        assertFalse(SettingUtils.getInstance().isFlashOn())

        // Button packs: nine pairs, pack 1 checked until another is chosen.
        main.tap(R.id.ln_call_btn)
        assertTrue(main.visibleFragment is ButtonPackFragment)
        val rv = main.findViewById<RecyclerView>(R.id.rv_item)
        assertEquals(9, rv.adapter!!.itemCount)
        // Scrolls first, because rows that are not bound have no view holder and
        // findViewHolderForAdapterPosition would return null.
        fun cell(position: Int): View {
            rv.scrollToPosition(position)
            TestSupport.idle()
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // The result of idleUntil is ignored, so a Glide load that does not finish in time shows
        // up as null in the assert.
        fun icon(position: Int, id: Int): String? {
            val view = cell(position).findViewById<ImageView>(id)
            TestSupport.idleUntil { TestSupport.resName(view) != null }
            return TestSupport.resName(view)
        }
        for (p in 0 until 9) {
            // Position p shows pack p + 1, for example position 6 shows ic_accept_7 and ic_deny_7.
            assertEquals("ic_accept_${p + 1}", icon(p, R.id.iv_btn_1))
            assertEquals("ic_deny_${p + 1}", icon(p, R.id.iv_btn_2))
        }
        assertEquals("ic_check", icon(0, R.id.iv_check))
        cell(6).performClick()
        TestSupport.idle()
        // Tapping position 6 stores 7, so packs are stored numbered from 1.
        assertEquals(7, SettingUtils.getInstance().getButton())
        assertEquals("ic_check", icon(6, R.id.iv_check))
        assertEquals("ic_uncheck", icon(0, R.id.iv_check))
        // Returning rebuilds the settings view, which reads the flash state from storage again.
        main.back()
        // The rebuilt screen shows the stored flash state.
        assertFalse(main.findViewById<SwitchButton>(R.id.sb_flash).isChecked)

        main.tap(R.id.ln_policy)
        assertEquals("file:///android_asset/policy.html", main.policyUrl("Privacy policy"))
        main.back()
        main.tap(R.id.ln_about)
        assertEquals("file:///android_asset/about.html", main.policyUrl("About us"))
        main.back()

        // Rate: the stars chosen are stored; Send opens the store page.
        main.tap(R.id.ln_rate)
        var dialog = latestDialog()
        val bar = dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar)
        // Four right presses end at 4 stars, and the rating is stored as soon as it changes,
        // before Send.
        repeat(4) { bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        assertEquals(4f, bar.rating)
        assertEquals(4, SettingUtils.getInstance().getRating())
        dialog.findViewById<View>(R.id.tv_send).performClick()
        // Send closes the dialog and opens the store page with ACTION_VIEW.
        assertFalse(dialog.isShowing)
        var intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(storePage, intent.dataString)

        // Support: a mail to the developer with the app's name in the subject.
        main.tap(R.id.ln_support)
        // With the mail app installed, support uses SENDTO with a mailto URI whose address and
        // subject are percent-encoded.
        intent = started()!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.startsWith("mailto:support%40example.com?subject=Love%20Ringtone%20feedback"))

        // Share: a chooser for a text with the store link.
        main.tap(R.id.ln_share)
        // Share wraps an ACTION_SEND in a chooser; its text ends with the web store link for this
        // package.
        intent = started()!!
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        val share = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Love Ringtone", share.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=$pkg"))

        // Premium: subscribing goes to billing, which answers unpaid here.
        main.tap(R.id.ln_premium)
        // Not purchased, so the dialog's button reads Continue.
        dialog = latestDialog()
        assertEquals("Continue", dialog.findViewById<TextView>(R.id.tvPurchase).text.toString())
        dialog.findViewById<View>(R.id.tvPurchase).performClick()
        // The purchase flow ends in a Purchase Error toast, and the stored purchased flag stays
        // false.
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == "Purchase Error" })
        assertFalse(SettingUtils.getInstance().isPurchased())
        // Restore opens the store's subscription page for the monthly sku and this package.
        dialog.findViewById<View>(R.id.tv_restore).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions?sku=com.priberio.videoringtone.loveringtone.monthly&package=$pkg",
            started()!!.dataString)
        // The policy link closes the dialog and opens the privacy policy page.
        dialog.findViewById<View>(R.id.tv_policy).performClick()
        TestSupport.idle()
        assertFalse(dialog.isShowing)
        assertEquals("file:///android_asset/policy.html", main.policyUrl("Privacy policy"))
        main.back()

        // The back icon leaves settings.
        main.tap(R.id.iv_back)
        assertTrue(main.visibleFragment !is SettingFragment)
    }

    @Test
    fun aboutPageStaysAboutWhenTheScreenIsRebuilt() {
        TestSupport.grantAll()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()
        controller.get().tap(R.id.lnSetting)
        controller.get().tap(R.id.ln_about)
        // recreate destroys and rebuilds the activity, so the page's type has to survive the saved
        // state.
        controller.recreate()
        TestSupport.idle()
        // single() fails unless exactly one PolicyFragment exists after the rebuild.
        val page = controller.get().supportFragmentManager.fragments.filterIsInstance<PolicyFragment>().single()
        assertEquals(PolicyFragment.TYPE_ABOUT, page.type)
        assertEquals("About us", page.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun purchasedHidesPremiumRowAndDialogDoesNotSubscribeAgain() {
        // Set before the activity is built, so settings reads it on creation and hides the premium
        // row.
        SettingUtils.getInstance().setPurchased(true)
        val main = openSettings()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ln_premium).visibility)

        var clicks = 0
        // The dialog is opened directly with a callback that counts purchase requests; a purchased
        // user must never reach it.
        CommonUtils.instance.showPremiumDialog(main) { _, _, _ -> clicks++ }
        val dialog = latestDialog()
        assertEquals("Subscribed", dialog.findViewById<TextView>(R.id.tvPurchase).text.toString())
        dialog.findViewById<View>(R.id.tvPurchase).performClick()
        assertEquals(0, clicks)
        assertEquals("You have subscribed to this package", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rateDialogShowsStoredStarsAndNotNowOpensNothing() {
        // The stored rating must come back as the stars the rate dialog starts with.
        SettingUtils.getInstance().setRating(3)
        val main = openSettings()
        main.tap(R.id.ln_rate)
        val dialog = latestDialog()
        assertEquals(3f, dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating)
        dialog.findViewById<View>(R.id.tv_not_now).performClick()
        assertFalse(dialog.isShowing)
        // Null means Not now started no activity.
        assertNull(started())
    }

    @Test
    fun supportWithoutMailAppOffersShareToDeveloper() {
        val main = openSettings()
        main.tap(R.id.ln_support)
        val intent = started()!!
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        val mail = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The subject here ends with a colon, unlike the encoded subject of the mailto link.
        assertEquals("Love Ringtone feedback:", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
