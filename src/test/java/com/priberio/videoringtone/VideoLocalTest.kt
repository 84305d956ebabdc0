/*
 * Checks the local video list reached from MainActivity's menu. The test inserts rows into
 * MediaStore after FakeMediaStore.install(). It expects rows to be listed newest first and rows
 * whose file is missing to be left out. Tapping a row, or returning a camera recording, must start
 * TrimVideoActivity with that file's path. addVideo creates each row and its file, and
 * openedTrimmerPath reads the started trimmer intents one by one.
 */
package com.priberio.videoringtone

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.priberio.videoringtone.trimmer2.TrimVideoActivity
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The device's videos, from the main menu; a tap or a new recording opens the trimmer. */
@RunWith(RobolectricTestRunner::class)
class VideoLocalTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A video row as the camera or the media scanner adds it; the file exists unless told. */
    private fun addVideo(name: String, modified: Long, exists: Boolean = true): Pair<Uri, String> {
        val file = File(app.filesDir, name)
        // The copied clip gives the row a real file. With exists false, only the row is written,
        // pointing at a path where no file exists.
        if (exists) File("stubs/musicserver/videos/clip1.mp4").copyTo(file, overwrite = true)
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DATA, file.path)
            put(MediaStore.Video.Media.DISPLAY_NAME, name)
            put(MediaStore.Video.Media.DATE_MODIFIED, modified)
        }
        return app.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!! to file.path
    }

    /**
     * nextStartedActivity removes the intent it returns, so successive calls read successive
     * launches. Each tap must therefore be checked before the next.
     */
    private fun openedTrimmerPath(activity: Activity): String {
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(TrimVideoActivity::class.java.name, intent.component!!.className)
        return intent.getStringExtra(CommonUtils.INTENT_PATH)!!
    }

    @Test
    fun listsVideosNewestFirstAndOpensTheTrimmerForATapOrARecording() {
        FakeMediaStore.install()
        // DATE_MODIFIED values 100, 200 and 300 set the order. The 200 row has no file, so the
        // list should show two items: 300 first and 100 second.
        val older = addVideo("older.mp4", 100).second
        addVideo("deleted.mp4", 200, exists = false)
        val newest = addVideo("newest.mp4", 300).second
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.lnVideo).performClick()
        TestSupport.idle()
        val list = main.findViewById<RecyclerView>(R.id.rv_video)
        // Waits until position 1 is laid out. Once the list is filled, no dialog containing a
        // progress bar may still be showing.
        TestSupport.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, list.adapter!!.itemCount)
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.progressBar) != null })

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(newest, openedTrimmerPath(main))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(older, openedTrimmerPath(main))

        // The camera tile asks for a recording; the camera's row comes back and opens the trimmer.
        main.findViewById<View>(R.id.fr_video).performClick()
        val capture = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        // The recording's row is inserted only after the capture intent is sent, and its content
        // URI comes back as the result data. The trimmer must receive the file path behind that
        // URI.
        val (uri, recorded) = addVideo("recorded.mp4", 400)
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(recorded, openedTrimmerPath(main))
    }
}
