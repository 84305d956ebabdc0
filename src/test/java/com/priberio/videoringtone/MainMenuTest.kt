/*
 * Drives MainActivity's menu in Robolectric. start(), tap() and back() each idle the main looper
 * afterwards, so fragment transactions have run before visibleFragment is checked. The tests cover
 * which fragment each entry shows, the Preview entry's intent, the runtime permission request
 * before local videos, lifecycle observers left on the process after a menu closes, and how often
 * a full-screen interstitial appears. Ads are counted with adsShown(), which searches each shown
 * dialog's view tree for a TextView reading Ad.
 */
package com.priberio.videoringtone

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.ui.fragment.MainFragment
import com.priberio.videoringtone.ui.fragment.SettingFragment
import com.priberio.videoringtone.ui.fragment.background.BackgroundFragment
import com.priberio.videoringtone.ui.fragment.music.MusicFragment
import com.priberio.videoringtone.ui.fragment.videolocal.VideoLocalFragment
import com.priberio.videoringtone.ui.fragment.videoringtone.VideoRingtoneFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main menu; its entries, back, the interstitial count. */
@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        return activity
    }

    private fun tap(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        TestSupport.idle()
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressed()
        TestSupport.idle()
    }

    @Test
    fun entriesOpenTheirScreensAndBackReturns() {
        TestSupport.grantAll()
        val activity = start()
        assertTrue(activity.visibleFragment is MainFragment)
        // Each entry is opened and closed in turn; back must return to MainFragment and must not
        // finish the activity while a sub-screen was open.
        val screens = mapOf(
            R.id.lnBackground to BackgroundFragment::class.java, R.id.lnMusic to MusicFragment::class.java,
            R.id.lnRingtone to VideoRingtoneFragment::class.java, R.id.lnSetting to SettingFragment::class.java,
            R.id.lnVideo to VideoLocalFragment::class.java
        )
        screens.forEach { (id, screen) ->
            tap(activity, id)
            assertEquals(screen, activity.visibleFragment!!.javaClass)
            back(activity)
            assertTrue(activity.visibleFragment is MainFragment)
            assertFalse(activity.isFinishing)
        }
        // Preview leaves the menu in place and starts CallActivity with INTENT_TEST set to true.
        tap(activity, R.id.lnPreview)
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(CallActivity::class.java.name, preview.component!!.className)
        assertTrue(preview.getBooleanExtra(CommonUtils.INTENT_TEST, false))

        // Back on the bare menu finishes the activity.
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closedMenuStopsWatchingTheApp() {
        // The process lifecycle is cast to LifecycleRegistry to read its observer count.
        val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The first menu also starts the ads, whose app-open watcher stays with the app.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        // The count after the first menu is the baseline; a second menu that left an observer
        // behind would raise it.
        val before = registry.observerCount
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        assertEquals(before, registry.observerCount)
    }

    @Test
    fun localVideoAsksCameraAndStorageFirst() {
        // The three permissions the request must list, in this order.
        val pms = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Denied with no rationale: the "permission blocked" dialog.
        var activity = start()
        tap(activity, R.id.lnVideo)
        var request = shadowOf(activity).lastRequestedPermission
        assertEquals(pms.toList(), request.requestedPermissions.toList())
        assertTrue(activity.visibleFragment is MainFragment)
        // The result is delivered by hand with all three denied; the menu must stay on
        // MainFragment and show the blocked dialog.
        activity.onRequestPermissionsResult(request.requestCode, pms, IntArray(3) { PackageManager.PERMISSION_DENIED })
        TestSupport.idle()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.pms_block), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(activity.visibleFragment is MainFragment)

        // Granted: the local videos open (a new screen: the activity allows one pending request).
        activity = start()
        tap(activity, R.id.lnVideo)
        request = shadowOf(activity).lastRequestedPermission
        // Both the app's granted permissions and the result array say granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*pms)
        activity.onRequestPermissionsResult(request.requestCode, pms, IntArray(3) { PackageManager.PERMISSION_GRANTED })
        TestSupport.idle()
        assertEquals(VideoLocalFragment::class.java, activity.visibleFragment?.javaClass)
    }

    @Test
    fun interstitialOnFirstCountedTapThenEveryThirdNeverPurchased() {
        TestSupport.grantAll()
        val activity = start()
        // seen holds the running ad count after each tap-and-back; the counted taps are Background
        // (1), Music (2), Ringtone (3) and Background again (4).
        val taps = listOf(R.id.lnBackground, R.id.lnMusic, R.id.lnRingtone, R.id.lnSetting, R.id.lnBackground)
        val seen = taps.map { id ->
            tap(activity, id)
            back(activity)
            adsShown()
        }
        // Settings is not counted: the ads come with the 1st and the 4th counted tap.
        assertEquals(listOf(1, 1, 1, 1, 2), seen)

        // Once purchased, six more counted taps, enough for two ads at every third tap, must leave
        // the count at 2.
        SettingUtils.getInstance().setPurchased(true)
        repeat(2) {
            listOf(R.id.lnBackground, R.id.lnMusic, R.id.lnRingtone).forEach { tap(activity, it); back(activity) }
        }
        assertEquals(2, adsShown())
    }

    companion object {
        /** The stand-in's full-screen ads shown so far: dialogs that carry the text "Ad". */
        fun adsShown() = ShadowDialog.getShownDialogs().count { hasAdText(it.window!!.decorView) }

        /**
         * Depth-first search of the view tree: a ViewGroup matches if any of its descendants does.
         */
        fun hasAdText(view: View): Boolean = (view is TextView && view.text.toString() == "Ad") ||
            (view is ViewGroup && (0 until view.childCount).any { hasAdText(view.getChildAt(it)) })
    }
}
