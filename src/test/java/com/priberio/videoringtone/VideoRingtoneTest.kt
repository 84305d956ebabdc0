/*
 * Exercises the ringtone list in MainActivity against MusicServer, which is started on
 * MusicServer.PORT from stubs/musicserver before each test and stopped after it. open() reaches
 * the list through the main menu. row() scrolls a position into view so its holder is bound.
 * started() takes the next launched activity, or null when there is none. The tests cover the
 * list's contents and row views, the ad banner, opening the preview for bundled and downloaded
 * videos, the download dialog's progress, cancelling a download, and the error toast when the
 * server is down.
 */
package com.priberio.videoringtone

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.activity.videoview.VideoViewActivity
import com.priberio.videoringtone.ui.adapter.VideoAdapter
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils
import musicserver.MusicServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The video ringtone list, from the main menu; remote videos come from the stand-in music server. */
@RunWith(RobolectricTestRunner::class)
class VideoRingtoneTest {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun startServer() {
        MusicServer.start(MusicServer.PORT, File("stubs/musicserver"))
        TestSupport.grantAll()
    }

    @After
    fun stopServer() = MusicServer.stop()

    private fun open() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.lnRingtone).performClick()
        TestSupport.idle()
        list = main.findViewById(R.id.rv_video)
    }

    private fun row(position: Int): View {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list scrolls to the position and the looper is idled first.
        list.scrollToPosition(position)
        TestSupport.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun videoFile(name: String) = File(CommonUtils.BASE_FILE_VIDEO, "$name.mp4")

    private fun started(): Intent? = shadowOf(main).nextStartedActivity

    @Test
    fun listShowsBundledThenRemoteVideosAndBundledTapOpensPreview() {
        open()
        val videos = (list.adapter as VideoAdapter).mDataList
        // The first two entries are bundled videos and the last three come from the server. The
        // third entry's path points at the server's clip1.mp4.
        assertEquals(listOf("Video 1", "Video 2", "Video 3", "Video 4", "Video 5"), videos.map { it.name })
        assertEquals(listOf(5, 5, 3, 3, 3), videos.map { it.type })
        assertEquals("http://127.0.0.1:18089/videos/clip1.mp4", videos[2].path)
        assertTrue(main.findViewById<LinearLayout>(R.id.containerLayout).getChildAt(0) is AdView)
        // Row icons are set some time after binding, so the test waits for row 2's icon before
        // checking. Bundled rows show as downloaded with a duration; remote rows show the download
        // icon and no duration.
        TestSupport.idleUntil { TestSupport.resName(row(2).findViewById(R.id.iv_download)) != null }
        assertEquals("ic_downloaded", TestSupport.resName(row(0).findViewById(R.id.iv_download)))
        assertEquals("00:25", row(0).findViewById<TextView>(R.id.tv_duration).text.toString())
        assertEquals("ic_download", TestSupport.resName(row(2).findViewById(R.id.iv_download)))
        assertEquals("", row(2).findViewById<TextView>(R.id.tv_duration).text.toString())

        // A picture shows itself, and keeps no duration or icon from the video its row showed before.
        val picture = "file:///android_asset/images/10.png"
        // With no item animator, notifyItemChanged rebinds the row without a change animation, so
        // row(0) returns the view that now shows the picture.
        list.itemAnimator = null
        (list.adapter as VideoAdapter).mDataList[0] = MyVideo(MyVideo.TYPE_IMAGE, "Picture", "", picture, 0, 0)
        list.adapter!!.notifyItemChanged(0)
        assertTrue(TestSupport.idleUntil { CallSupport.glideModel(row(0).findViewById(R.id.iv_preview), true) == picture })
        assertEquals("", row(0).findViewById<TextView>(R.id.tv_duration).text.toString())
        assertNull(row(0).findViewById<ImageView>(R.id.iv_download).drawable)

        // A bundled row opens the preview at once, with its asset path and no download.
        row(1).performClick()
        val intent = started()!!
        assertEquals(VideoViewActivity::class.java.name, intent.component!!.className)
        assertEquals(MyVideo.TYPE_VIDEO_ASSET, intent.getIntExtra(CommonUtils.INTENT_TYPE, 0))
        assertEquals("assets:///video/2.mp4", intent.getStringExtra(CommonUtils.INTENT_PATH))
    }

    @Test
    fun remoteTapDownloadsWithProgressThenOpensPreview() {
        open()
        row(2).performClick()
        // The download dialog appears immediately. Once it closes, its bar stands at 100 and its
        // text reads "100.0% Done". The file then sits in BASE_FILE_VIDEO under the video's name,
        // with the same bytes the server sent.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(TestSupport.idleUntil { !dialog.isShowing })
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.pb_download).progress)
        assertEquals("100.0% Done", dialog.findViewById<TextView>(R.id.tv_progress).text.toString())
        val file = videoFile("Video 3")
        assertArrayEquals(File("stubs/musicserver/videos/clip1.mp4").readBytes(), file.readBytes())
        val intent = started()!!
        assertEquals(VideoViewActivity::class.java.name, intent.component!!.className)
        assertEquals(MyVideo.TYPE_VIDEO_LOCAL, intent.getIntExtra(CommonUtils.INTENT_TYPE, 0))
        assertEquals(file.path, intent.getStringExtra(CommonUtils.INTENT_PATH))

        // Now downloaded: the row says so, and a tap opens the preview at once.
        list.adapter!!.notifyItemChanged(2)
        TestSupport.idleUntil { TestSupport.resName(row(2).findViewById(R.id.iv_download)) == "ic_downloaded" }
        assertEquals("ic_downloaded", TestSupport.resName(row(2).findViewById(R.id.iv_download)))
        row(2).performClick()
        assertEquals(file.path, started()!!.getStringExtra(CommonUtils.INTENT_PATH))
        // The latest dialog is still the first one, so the second tap showed no new download
        // dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun cancelStopsTheDownloadAndNoBannerOncePurchased() {
        // Once purchased, the banner container holds no children.
        SettingUtils.getInstance().setPurchased(true)
        open()
        assertEquals(0, main.findViewById<LinearLayout>(R.id.containerLayout).childCount)
        row(3).performClick()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ImageView>(R.id.iv_cancel).performClick()
        assertFalse(dialog.isShowing)
        // The pause and idle give a download that is still running time to write a file or open
        // the preview. The test then checks that neither happened.
        Thread.sleep(1000)
        TestSupport.idle()
        assertFalse(videoFile("Video 4").exists())
        assertNull(started())
    }

    @Test
    fun serverDownShowsTheDownloadError() {
        open()
        // The list is already loaded, so stopping the server now only affects the download. The
        // test waits for the toast and expects no file and no preview.
        MusicServer.stop()
        row(4).performClick()
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Error\nDownload video error", ShadowToast.getTextOfLatestToast())
        assertFalse(videoFile("Video 5").exists())
        assertNull(started())
    }
}
