/*
 * Checks what the call screen shows and plays in preview mode: the stored background, the chosen
 * button style, the caller label and the ringtone. Each test first writes the background with
 * store(), which replaces the Room contents on a worker thread and joins it. The test then opens
 * CallActivity with the INTENT_TEST extra, either directly through preview() or by clicking the
 * main menu's Preview entry. The @Before step makes the default ringtone playable under
 * ShadowMediaPlayer. ringtone() reads the activity's private ringTone field by reflection to see
 * whether a ringtone exists and plays.
 */
package com.priberio.videoringtone

import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import kotlin.concurrent.thread

/** The call screen's preview (CallActivity with INTENT_TEST), as the menu's Preview entry opens it. */
@RunWith(RobolectricTestRunner::class)
class CallScreenPreviewTest {
    /**
     * An asset uri of a picture background; the test expects this exact string to reach Glide as
     * the request model.
     */
    private val picture = "file:///android_asset/background/bg3.jpg"

    /** Robolectric's media player opens only sources it was told about (the default ringtone is one); its ring volume is 0. */
    @Before
    fun knowDefaultRingtone() {
        val app = RuntimeEnvironment.getApplication()
        // Ring stream volume 5, with flags 0.
        app.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // MediaInfo(30000, 0): a 30 000 ms duration and a preparation delay of 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
            ShadowMediaPlayer.MediaInfo(30000, 0))
    }

    @Test
    fun previewFromMenuShowsStoredPictureChosenButtonsAndRings() {
        TestSupport.grantAll()
        store(MyCallBg(MyCallBg.TYPE_IMAGE, "", picture, ""))
        // Button style 4 is expected to select the accept and deny drawables whose names end in
        // _4.
        SettingUtils.getInstance().setButton(4)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets the menu finish its start-up work before the Preview entry is clicked.
        TestSupport.idle()
        main.findViewById<View>(R.id.lnPreview).performClick()
        val activity = Robolectric.buildActivity(CallActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val bg = activity.findViewById<ImageView>(R.id.iv_bg)
        val accept = activity.findViewById<ImageView>(R.id.iv_accept)
        // Both the Glide load on the background and the accept button's drawable arrive
        // asynchronously, so the test idles until both can be read.
        TestSupport.idleUntil { CallSupport.glideModel(bg, true) != null && TestSupport.resName(accept) != null }
        println("== CallActivity, preview of a picture ==\n" + TestSupport.describe(activity.window.decorView))

        assertEquals(picture, CallSupport.glideModel(bg, true))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.vv_caller).visibility)
        assertEquals("ic_accept_4", TestSupport.resName(accept))
        assertEquals("ic_deny_4", TestSupport.resName(activity.findViewById(R.id.iv_deny)))
        assertEquals("Unknown", activity.findViewById<TextView>(R.id.tv_caller).text.toString())
        // In the preview the option row stays invisible rather than gone.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.ln_option).visibility)
        assertTrue(ringtone(activity)!!.isPlaying)

        // In the preview both buttons leave the screen open.
        accept.performClick()
        activity.findViewById<View>(R.id.iv_deny).performClick()
        TestSupport.idle()
        // isFinishing still false after both clicks and an idle pass shows that neither button
        // closed the screen.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun previewOfStoredVideoPlaysItWithoutRingtone() {
        TestSupport.grantAll()
        // A bundled video asset of type TYPE_VIDEO_ASSET, with an empty image field.
        store(MyCallBg(MyCallBg.TYPE_VIDEO_ASSET, "assets:///video/1.mp4", "", ""))
        val activity = preview()
        val player = activity.findViewById<PlayerView>(R.id.vv_caller).player!!
        // The player prepares asynchronously, so the test idles until it reports STATE_READY.
        TestSupport.idleUntil { player.playbackState == Player.STATE_READY }
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.playWhenReady)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.vv_caller).visibility)
        // With a video background no Ringtone is held, so the reflected field reads null.
        assertNull(ringtone(activity))
    }

    @Test
    fun previewWithNothingStoredShowsHolder() {
        TestSupport.grantAll()
        // store(null) only clears the tables, so no background is stored.
        store(null)
        val activity = preview()
        val bg = activity.findViewById<ImageView>(R.id.iv_bg)
        TestSupport.idleUntil { bg.drawable != null }
        // The drawable's source resource is checked by its entry name, bg_holder, rather than by
        // its id.
        assertEquals("bg_holder", activity.resources.getResourceEntryName(shadowOf(bg.drawable).createdFromResId))
        assertTrue(ringtone(activity)!!.isPlaying)
    }

    private fun preview(): CallActivity {
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), CallActivity::class.java)
            .putExtra(com.priberio.videoringtone.utils.CommonUtils.INTENT_TEST, true)
        // An idle pass after setup lets the activity's posted work run before the test reads its
        // views.
        return Robolectric.buildActivity(CallActivity::class.java, intent).setup().get().also { TestSupport.idle() }
    }

    /** Room refuses the main thread: the stored background is replaced from another one. */
    private fun store(bg: MyCallBg?) = thread {
        // Clearing all tables first means only the background given here is in the database.
        val db = MyBgDatabase.getInstance(RuntimeEnvironment.getApplication())
        db.clearAllTables()
        if (bg != null) db.myPhoneBgDao().setPhoneCallBg(bg)
    }.join()

    private fun ringtone(activity: CallActivity) =
        CallActivity::class.java.getDeclaredField("ringTone").apply { isAccessible = true }.get(activity) as Ringtone?
}
