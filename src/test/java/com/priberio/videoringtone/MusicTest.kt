/*
 * Drives MainActivity under Robolectric against a MusicServer started on a fixed local port from
 * stubs/musicserver. It checks that the music list loads, that a tapped song plays through
 * ShadowMediaPlayer, and that "Set ringtone" downloads the file, stores its path in the database
 * and makes it the default ringtone in FakeMediaStore. The helpers openMusic, cell and mark read
 * the list's state from the RecyclerView. Loading and downloading finish on other threads, so
 * every wait goes through TestSupport.idleUntil rather than a single idle(). A server that is down
 * and a download that fails each get their own test, which expects a toast and no dialog left
 * showing.
 */
package com.priberio.videoringtone

import android.app.Dialog
import android.media.RingtoneManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.SingleRequest
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.adapter.MusicAdapter
import com.priberio.videoringtone.ui.fragment.MainFragment
import com.priberio.videoringtone.ui.fragment.music.MusicFragment
import com.priberio.videoringtone.utils.CommonUtils
import musicserver.MusicServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The music list from the (stand-in) server, playing a song, and setting it as the phone's ringtone. */
@RunWith(RobolectricTestRunner::class)
class MusicTest {
    /**
     * The Robolectric application, used for strings, the default ringtone lookup and the database.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the source files of the songs under the server root; the download check compares the
     * saved bytes against the file here.
     */
    private val songs = File("stubs/musicserver/songs")

    /**
     * JUnit runs this after each test, including the server-down test, which never starts a
     * server.
     */
    @After
    fun stopServer() = MusicServer.stop()

    /**
     * The idle() lets the fragment transaction commit so rv_item exists, but the rows may still be
     * loading; callers wait for them with idleUntil.
     */
    private fun openMusic(main: MainActivity): RecyclerView {
        main.findViewById<View>(R.id.lnMusic).performClick()
        TestSupport.idle()
        return main.findViewById(R.id.rv_item)
    }

    /**
     * Dialogs that were dismissed stay in getShownDialogs, so isShowing is checked; the
     * progressBar view marks the loading dialog.
     */
    private fun loadingShown() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.progressBar) != null }

    /**
     * Throws if the position has no bound view holder, so it only works for rows that are already
     * laid out.
     */
    private fun cell(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Null until the row's Glide request completes; the values this test expects are ic_download,
     * loading and ic_tick.
     */
    private fun mark(list: RecyclerView, position: Int) = TestSupport.resName(cell(list, position).findViewById<ImageView>(R.id.iv_download))

    @Test
    fun listPlaysATapAndSetsTheSongAsRingtoneDownloadingItFirst() {
        MusicServer.start(MusicServer.PORT, File("stubs/musicserver"))
        // The returned store is queried below for the ringtone row and its bytes.
        val mediaStore = FakeMediaStore.install()
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val list = openMusic(main)
        // Three rows with every download icon resolved means the list came back from the server
        // and Glide has drawn each icon.
        assertTrue(TestSupport.idleUntil { list.childCount == 3 && (0..2).all { mark(list, it) != null } })
        assertFalse(loadingShown())
        // Row 1 is the song this test uses throughout; its URL is built from the loopback address
        // and the server port.
        val chime = (list.adapter as MusicAdapter).mDataList[1]
        val url = "http://127.0.0.1:${MusicServer.PORT}/songs/Chime.mp3"
        assertEquals(listOf("Chime", "Sine tones", url, "Chime.mp3"), listOf(chime.title, chime.sub, chime.url, chime.fileName))
        assertEquals("Chime", cell(list, 1).findViewById<TextView>(R.id.tv_title).text.toString())
        // The data holds "Sine tones" but the cell shows "Sine Tones", so the subtitle's case is
        // changed on the way to the view.
        assertEquals("Sine Tones", cell(list, 1).findViewById<TextView>(R.id.tv_sub).text.toString())
        assertEquals("ic_download", mark(list, 1))
        // Glide keeps its request as a tag on iv_play; once it completes, its private model field
        // is read by reflection to check that the picture loaded is chime.image.
        val picture = cell(list, 1).findViewById<View>(R.id.iv_play).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        assertTrue(TestSupport.idleUntil { picture.isComplete })
        assertEquals(chime.image, SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(picture))

        // A tap highlights the song and marks it loading until the player is ready to play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 500))
        // The media info registered above gives a 3000 ms song with a 500 ms preparation delay, so
        // the row shows "loading" until the clock moves on 500 ms.
        cell(list, 1).performClick()
        assertTrue(TestSupport.idleUntil { mark(list, 1) == "loading" })
        assertEquals(R.drawable.r14_pink_2, shadowOf(cell(list, 1).findViewById<View>(R.id.ln_main).background).createdFromResId)
        assertEquals(R.drawable.r14_pink, shadowOf(cell(list, 0).findViewById<View>(R.id.ln_main).background).createdFromResId)
        // Advances the main looper clock by the preparation delay so the player finishes preparing
        // and starts.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(TestSupport.idleUntil { mark(list, 1) == "ic_download" })
        assertTrue((list.adapter as MusicAdapter).mediaPlayer.isPlaying)

        // Not downloaded yet: confirm, download into BASE_FILE_MUSIC, set, store, back to the menu.
        ShadowToast.reset()
        // The song is not on disk yet, so a confirm dialog with the file_not_download title
        // appears instead of an immediate set.
        main.findViewById<View>(R.id.tv_set_ringtone).performClick()
        val confirm: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.file_not_download), confirm.findViewById<TextView>(R.id.tv_title).text.toString())
        // tv_pos is the button that accepts the download.
        confirm.findViewById<View>(R.id.tv_pos).performClick()
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Ringtone updated", ShadowToast.getTextOfLatestToast())
        val file = File(CommonUtils.BASE_FILE_MUSIC, "Chime.mp3")
        assertArrayEquals(File(songs, "Chime.mp3").readBytes(), file.readBytes())
        // storedRingtone queries on another thread, so this polls until the database row holds the
        // downloaded file's path.
        assertTrue(TestSupport.idleUntil { storedRingtone() == file.absolutePath })
        // A final idle lets the return to MainFragment run.
        TestSupport.idle()
        assertTrue(main.visibleFragment is MainFragment)

        // The phone's default ringtone is a new ringtone row of MediaStore holding the song's bytes.
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        // The default ringtone URI must point at a row whose title is the file name and whose
        // is_ringtone flag is 1.
        mediaStore.query(ringtone, arrayOf("title", "is_ringtone"), null, null, null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Chime.mp3", it.getString(0))
            assertEquals(1, it.getInt(1))
        }
        assertArrayEquals(file.readBytes(), mediaStore.bytesOf(ringtone).readBytes())

        // Once downloaded, the cell shows it and "Set ringtone" sets it at once.
        val again = openMusic(main)
        // A reopened list marks the downloaded song ic_tick.
        assertTrue(TestSupport.idleUntil { again.childCount == 3 && mark(again, 1) == "ic_tick" })
        // The local file is registered with no preparation delay, so the tap prepares it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        cell(again, 1).performClick()
        ShadowToast.reset()
        // The dialog count before and after must match, which shows that a downloaded song is set
        // without a confirm dialog.
        val dialogs = ShadowDialog.getShownDialogs().size
        main.findViewById<View>(R.id.tv_set_ringtone).performClick()
        // The toast is already there without idling, so the set happens synchronously on the
        // click.
        assertEquals("Ringtone updated", ShadowToast.getTextOfLatestToast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun serverDownSaysCheckConnectionAndLeavesTheMenuUsable() {
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        ShadowToast.reset()
        main.findViewById<View>(R.id.lnMusic).performClick()
        // The loading dialog is up right after the click, before any idling.
        assertTrue(loadingShown())
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Check Connection", ShadowToast.getTextOfLatestToast())
        assertTrue(main.visibleFragment is MusicFragment)
        // The loading dialog of the menu cannot be cancelled: it must go, or the screen stays blocked.
        assertFalse(loadingShown())
    }

    /**
     * The server runs while the list loads and is stopped after the song is picked, so only the
     * download can fail.
     */
    @Test
    fun failedDownloadSaysSoAndLeavesNoDialog() {
        MusicServer.start(MusicServer.PORT, File("stubs/musicserver"))
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        val list = openMusic(main)
        assertTrue(TestSupport.idleUntil { list.childCount == 3 })
        val url = (list.adapter as MusicAdapter).mDataList[2].url
        // Registered with no delay so the tap does not wait on preparation.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        cell(list, 2).performClick()
        MusicServer.stop()
        ShadowToast.reset()
        main.findViewById<View>(R.id.tv_set_ringtone).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_pos).performClick()
        assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("Download Failed!", ShadowToast.getTextOfLatestToast())
        // pb_download marks the download progress dialog; none may remain showing after the
        // failure.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.pb_download) != null })
    }

    /** Column ringtone of table `type` (Room refuses the main thread). */
    private fun storedRingtone(): String? {
        // Written on the worker thread; join() makes sure it is set before it is read, and it
        // stays null if the table has no row.
        var path: String? = null
        thread {
            // Only the first row of table type is read.
            MyBgDatabase.getInstance(app).query("SELECT ringtone FROM type", null).use {
                if (it.moveToFirst()) path = it.getString(0)
            }
        }.join()
        return path
    }
}
