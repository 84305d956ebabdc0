/*
 * Robolectric tests that start MainActivity, open the video ringtone list, and check the banner
 * above the list and the count that MainMenuTest.adsShown reports, with and without a purchase.
 * Before each test, the process lifecycle provider is set up, so ProcessLifecycleOwner reports
 * foreground events. backgroundAndBack stops and restarts the activity to trigger the app open ad,
 * and stop tears the activity down after each test.
 */
package com.priberio.videoringtone

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Banner, interstitial and app-open ads; none once purchased. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Set by start; stop uses it, so each test must call start.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startProcessLifecycle() {
        // Initializes ProcessLifecycleOwner, which AppOpenManager observes for ON_START.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        TestSupport.grantAll()
    }

    /** The process lifecycle is static: leave it stopped for the next test. */
    @After
    fun stop() {
        controller.pause().stop().destroy()
        // ProcessLifecycleOwner sends its pause and stop events only after a short delay, and
        // idling for 800 ms lets them run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
    }

    private fun start(): MainActivity {
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestSupport.idle()
        return controller.get()
    }

    private fun backgroundAndBack() {
        controller.pause().stop()
        // The same wait lets the process count as backgrounded; without it, the restart would not
        // produce a new process ON_START.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        // Restarting and resuming brings a process ON_START, which AppOpenManager answers by
        // showing an ad.
        controller.restart().resume()
        TestSupport.idle()
    }

    /** Opens the video ringtones from the menu and waits for its list; returns the box above the list. */
    private fun openVideoRingtones(activity: MainActivity): LinearLayout {
        activity.findViewById<View>(R.id.lnRingtone).performClick()
        // Waits until the list adapter has at least one item.
        TestSupport.idleUntil { (activity.findViewById<RecyclerView>(R.id.rv_video)?.adapter?.itemCount ?: 0) > 0 }
        return activity.findViewById(R.id.containerLayout)
    }

    @Test
    fun bannerOnTopOfListAndAppOpenAdOnReturn() {
        val activity = start()
        val top = openVideoRingtones(activity).getChildAt(0)
        // The banner is the first child of the box above the list.
        assertTrue(top is AdView)
        assertTrue(MainMenuTest.hasAdText(top))
        val interstitials = MainMenuTest.adsShown()

        backgroundAndBack()
        // The return to the foreground adds exactly one shown ad.
        assertEquals(interstitials + 1, MainMenuTest.adsShown())
    }

    @Test
    fun noAdOncePurchased() {
        // The purchase is set before start, so the ad setup at launch already sees it.
        SettingUtils.getInstance().setPurchased(true)
        val activity = start()
        // No banner: the box above the list has no children.
        assertEquals(0, openVideoRingtones(activity).childCount)
        activity.onBackPressed()
        // The background screen is also opened before the return, and the count still stays at
        // zero.
        activity.findViewById<View>(R.id.lnBackground).performClick()
        TestSupport.idle()
        backgroundAndBack()
        assertEquals(0, MainMenuTest.adsShown())
    }
}
