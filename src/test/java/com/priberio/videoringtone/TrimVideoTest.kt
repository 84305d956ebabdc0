/*
 * Drives TrimVideoActivity under Robolectric. Before launch, the test registers a clip's duration,
 * frames, track and player info in the media shadows, so the activity can fill its thumbnail
 * strip, report the clip's length and play it on its surface. The test then moves the trim seek
 * bars and clicks the trim action. It follows the resulting intent to VideoViewActivity and
 * compares the written file with the source. A second test passes a path with no file and expects
 * a toast and the screen closing.
 */
package com.priberio.videoringtone

import android.app.Activity
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.view.SurfaceView
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.trimmer2.TrimVideoActivity
import com.priberio.videoringtone.ui.activity.videoview.VideoViewActivity
import com.priberio.videoringtone.utils.CommonUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The trimmer, opened as VideoLocalFragment opens it, hands the trimmed part to the preview. */
@RunWith(RobolectricTestRunner::class)
class TrimVideoTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Goes through TrimVideoActivity.startActivity from a plain activity and replays the intent
     * that call started. The trimmer therefore receives its path exactly as the launch helper
     * packs it, not through a hand-built intent.
     */
    private fun open(path: String): TrimVideoActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        TrimVideoActivity.startActivity(caller, path)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(TrimVideoActivity::class.java, intent).setup().get()
    }

    @Test
    fun chosenRangeIsWrittenAsNewVideoAndOpenedInPreview() {
        // A ten-second video: its length, a frame each second, one video track of samples.
        val video = File(app.filesDir, "camera.mp4")
        val bytes = File("stubs/musicserver/videos/clip1.mp4").readBytes()
        video.writeBytes(bytes)
        val source = DataSource.toDataSource(video.path)
        // Duration is in milliseconds, so 10000 ms shows below as "00:00:10". Frames are keyed in
        // microseconds, so i * 1_000_000 places one frame at each whole second, and the strip is
        // expected to reach ten items.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        for (i in 0 until 10) {
            ShadowMediaMetadataRetriever.addFrame(source, i * 1_000_000L, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888))
        }
        // The whole file's bytes serve as the single track's sample data. That is why the trimmed
        // output can be compared byte for byte at the end.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 160, 90), bytes)
        // MediaInfo takes a duration and a preparation delay. A delay of zero lets prepare
        // complete as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(10000, 0))
        var player: MediaPlayer? = null
        // Captures whichever MediaPlayer the activity creates, since the player is not reachable
        // through any view.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }

        val activity = open(video.path)
        val strip = activity.findViewById<RecyclerView>(R.id.video_thumb_listview)
        assertTrue(TestSupport.idleUntil { strip.adapter!!.itemCount == 10 })
        val tip = activity.findViewById<TextView>(R.id.video_shoot_tip)
        assertEquals("00:00:10", tip.text.toString())

        // The surface comes up: the video plays on it, looped.
        val surface = activity.findViewById<SurfaceView>(R.id.new_surface)
        // The fake holder does not announce a surface by itself. Calling surfaceCreated on every
        // registered callback makes the activity see the surface as ready, and only then is the
        // player expected to be playing and looping.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        TestSupport.idle()
        assertTrue(player!!.isPlaying && player!!.isLooping)

        val start = activity.findViewById<SeekBar>(R.id.sb_trim_start)
        val end = activity.findViewById<SeekBar>(R.id.sb_trim_end)
        // End moves first, to 7000 ms. A start of 9000 ms would pass it, so the start bar is held
        // at 7000. Moving start back to 2000 leaves 7000 - 2000 = 5000 ms, shown as "00:00:05".
        end.progress = 7000
        start.progress = 9000
        assertEquals(7000, start.progress)
        start.progress = 2000
        assertEquals("00:00:05", tip.text.toString())

        // The test idles until the activity finishes, then reads the preview intent it started.
        // The trimmed copy lands directly in BASE_FILE_VIDEO under an .mp4 name.
        activity.findViewById<View>(R.id.ll_trim_tab).performClick()
        assertTrue(TestSupport.idleUntil { activity.isFinishing })
        val preview = shadowOf(activity).nextStartedActivity
        assertEquals(VideoViewActivity::class.java.name, preview.component!!.className)
        assertEquals(MyVideo.TYPE_VIDEO_LOCAL, preview.getIntExtra(CommonUtils.INTENT_TYPE, -1))
        val trimmed = File(preview.getStringExtra(CommonUtils.INTENT_PATH)!!)
        assertEquals(File(CommonUtils.BASE_FILE_VIDEO), trimmed.parentFile)
        assertTrue(trimmed.name.endsWith(".mp4"))
        // Robolectric's extractor has no sample times and its muxer writes bare samples: all of them.
        assertArrayEquals(bytes, trimmed.readBytes())
    }

    @Test
    fun unreadablePathIsReportedAndClosesTheScreen() {
        // No file is written at this path and no shadow data is registered for it, so the trimmer
        // has nothing it can read.
        val activity = open(File(app.filesDir, "gone.mp4").path)
        assertTrue(TestSupport.idleUntil { activity.isFinishing })
        assertEquals("Cannot read this video", ShadowToast.getTextOfLatestToast())
    }
}
