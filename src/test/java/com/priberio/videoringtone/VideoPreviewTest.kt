/*
 * Opens VideoViewActivity with a type and a path, then checks the ExoPlayer it sets up and the
 * call buttons it shows. It taps Set and reads the stored call background back from the Room
 * database. Running this first for a bundled asset and then for a local file shows that Set leaves
 * a single row holding the latest video.
 */
package com.priberio.videoringtone

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.ui.activity.videoview.VideoViewActivity
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

/** The preview opened by the video list and the trimmer, and "Set". */
@RunWith(RobolectricTestRunner::class)
class VideoPreviewTest {

    /** Opens the preview as VideoRingtoneFragment does, checks what it plays, taps Set and returns the stored rows. */
    private fun previewAndSet(type: Int, path: String): List<Pair<Int, String>> {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoViewActivity::class.java)
            .putExtra(CommonUtils.INTENT_TYPE, type).putExtra(CommonUtils.INTENT_PATH, path)
        val activity = Robolectric.buildActivity(VideoViewActivity::class.java, intent).setup().get()
        // The icons are not in place right after setup, so the test waits for the decline icon.
        // The "_3" icons follow button style 3, which the test stores before opening the preview.
        TestSupport.idleUntil { TestSupport.resName(activity.findViewById<ImageView>(R.id.iv_decline)) != null }
        assertEquals("ic_accept_3", TestSupport.resName(activity.findViewById<ImageView>(R.id.iv_accept)))
        assertEquals("ic_deny_3", TestSupport.resName(activity.findViewById<ImageView>(R.id.iv_decline)))
        val player = activity.findViewById<PlayerView>(R.id.vv_caller).player!!
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(player.playWhenReady)
        // Asset paths are played as their own URI, while local paths are wrapped as file URIs.
        val uri = if (type == MyVideo.TYPE_VIDEO_ASSET) Uri.parse(path) else Uri.fromFile(File(path))
        assertEquals(uri, player.currentMediaItem!!.playbackProperties!!.uri)

        // Clearing earlier toasts ensures the latest toast is the one shown by Set.
        ShadowToast.reset()
        activity.findViewById<TextView>(R.id.tv_set).performClick()
        assertTrue(TestSupport.idleUntil { activity.isFinishing })
        assertEquals("Video set", ShadowToast.getTextOfLatestToast())
        return storedRows()
    }

    @Test
    fun setStoresTheVideoAsCallBackgroundThenUpdatesIt() {
        // Button style 3 selects the accept and decline icons that previewAndSet checks.
        SettingUtils.getInstance().setButton(3)
        val bundled = previewAndSet(MyVideo.TYPE_VIDEO_ASSET, "assets:///video/1.mp4")
        assertEquals(listOf(MyCallBg.TYPE_VIDEO_ASSET to "assets:///video/1.mp4"), bundled)

        // A downloaded (or trimmed) video is a local file, which the call screen plays as TYPE_VIDEO_LOCAL.
        val file = File(CommonUtils.BASE_FILE_VIDEO, "Video 3.mp4")
        File("stubs/musicserver/videos/clip1.mp4").copyTo(file, overwrite = true)
        // After the asset run, the stored rows hold only the local file. Set therefore replaced
        // the earlier background instead of adding a second row.
        val downloaded = previewAndSet(MyVideo.TYPE_VIDEO_LOCAL, file.path)
        assertEquals(listOf(MyCallBg.TYPE_VIDEO_LOCAL to file.path), downloaded)
    }

    /** Type and video path of every row of table `type` (Room refuses the main thread). */
    private fun storedRows(): List<Pair<Int, String>> {
        val rows = mutableListOf<Pair<Int, String>>()
        // The query runs on a new thread, and join waits for it, so rows is complete before it is
        // returned.
        thread {
            MyBgDatabase.getInstance(RuntimeEnvironment.getApplication()).query("SELECT type, video FROM type", null).use {
                while (it.moveToNext()) rows.add(it.getInt(0) to it.getString(1))
            }
        }.join()
        return rows
    }
}
