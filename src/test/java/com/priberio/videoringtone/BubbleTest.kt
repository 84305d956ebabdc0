/*
 * Drives the floating bubble through Robolectric. A call handed to CallService starts the call
 * screen, stopping that screen is expected to start BubbleService, and the bubble's windows are
 * then read from the window manager's shadow and touched. Each test builds its own service and
 * activity controllers. overlays() keeps only window views of type TYPE_APPLICATION_OVERLAY. tap()
 * sends a down, an optional move and an up event to a view, so one helper plays both a plain click
 * and a drag-and-drop.
 */
package com.priberio.videoringtone

import android.content.Intent
import android.os.SystemClock
import android.telecom.Call
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.priberio.videoringtone.service.BubbleService
import com.priberio.videoringtone.service.CallService
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Leaving a real call screen shows a floating bubble that leads back to it. */
@RunWith(RobolectricTestRunner::class)
class BubbleTest {
    /**
     * Runs before each test, so every test starts with the grants, camera and contact that
     * CallSupport sets up.
     */
    @Before
    fun phone() = CallSupport.phoneWithAlice()

    @Test
    fun leavingCallShowsBubbleWhoseTapReopensTheLiveScreen() {
        // The service is created but not started; onCallAdded is what makes it launch the call
        // screen, whose intent is read back with nextStartedActivity.
        val callService = Robolectric.buildService(CallService::class.java).create().get()
        val call = TestCall("5551234", Call.STATE_DIALING)
        callService.onCallAdded(call.call)
        // setup() takes the activity through create, start and resume, so the screen is live
        // before pause and stop leave it.
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(callService).nextStartedActivity).setup()
        val activity = screen.get()

        // Pausing and stopping without finishing counts as leaving the call screen: a
        // BubbleService start is expected and no stop yet.
        screen.pause().stop()
        val started = shadowOf(activity).nextStartedService
        assertEquals(BubbleService::class.java.name, started.component!!.className)
        assertNull(shadowOf(activity).nextStoppedService)
        // The started intent is reused to build the service, and startCommand(0, 1) delivers it
        // with flags 0 and start id 1; the overlay windows are looked up only after this.
        val bubble = Robolectric.buildService(BubbleService::class.java, started).create().startCommand(0, 1)
        // The remove spot waits hidden until the bubble is dragged.
        val icon = overlays().single { it.visibility == View.VISIBLE } as ImageView
        assertTrue(icon.drawable != null)

        // No movement (dx = dy = 0) means only down and up are sent, so this is a click rather
        // than a drag.
        tap(icon, 0f, 0f)
        val back = shadowOf(bubble.get()).nextStartedActivity
        assertEquals(CallActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // Advances the main looper clock by 800 ms so delayed work posted by the tap runs before
        // the screen comes back.
        CallSupport.idleFor(800)
        // Restarting and resuming the same activity is expected to stop BubbleService; destroying
        // the bubble must then remove both of its overlays, leaving 0.
        screen.restart().resume()
        assertEquals(BubbleService::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        bubble.destroy()
        assertEquals(0, overlays().size)

        // Back on the screen, it still follows the call.
        call.moveTo(Call.STATE_ACTIVE)
        // The timer text of a call that has just turned active starts at 00:00.
        assertEquals("00:00", activity.findViewById<TextView>(R.id.tv_time).text.toString())
    }

    @Test
    fun droppingBubbleOnRemoveSpotStopsIt() {
        // An empty Intent is enough: only the bubble's windows and drag handling are tested here.
        val bubble = Robolectric.buildService(BubbleService::class.java, Intent()).create().startCommand(0, 1)
        val icon = overlays().single { it.visibility == View.VISIBLE }
        val bubbleAt = icon.layoutParams as WindowManager.LayoutParams
        val remove = overlays().single { it !== icon }.layoutParams as WindowManager.LayoutParams
        // The drag offset is the remove spot's window position minus the bubble's, e.g. remove at
        // (500, 1800) and bubble at (0, 200) gives (500, 1600), so the finger is lifted over the
        // remove spot.
        tap(icon, (remove.x - bubbleAt.x).toFloat(), (remove.y - bubbleAt.y).toFloat())
        assertTrue(shadowOf(bubble.get()).isStoppedBySelf)
    }

    @Test
    fun noBubbleForPreviewOrWithoutOverlay() {
        // With INTENT_TEST the call screen is a preview, and stopping it must not start any
        // service.
        val preview = Robolectric.buildActivity(CallActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CallActivity::class.java).putExtra(CommonUtils.INTENT_TEST, true)).setup()
        preview.pause().stop()
        assertNull(shadowOf(preview.get()).nextStartedService)

        // Without the overlay permission, even a real call screen must not start the bubble when
        // it stops.
        ShadowSettings.setCanDrawOverlays(false)
        val callService = Robolectric.buildService(CallService::class.java).create().get()
        callService.onCallAdded(TestCall("5551234", Call.STATE_RINGING).call)
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(callService).nextStartedActivity).setup()
        screen.pause().stop()
        assertNull(shadowOf(screen.get()).nextStartedService)
    }

    /** The windows drawn over other apps (the activities' own windows are there too). */
    private fun overlays(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService(WindowManager::class.java)).views
            .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

    /** A finger down on the view, moved by (dx, dy), then lifted. */
    private fun tap(view: View, dx: Float, dy: Float) {
        // All three events share one down time; the move comes 50 ms and the up 100 ms after it,
        // and the coordinates are relative to the view, so (dx, dy) is both the move point and the
        // lift point.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        if (dx != 0f || dy != 0f) view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, dx, dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, dx, dy, 0))
    }
}
