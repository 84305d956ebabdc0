/*
 * A Robolectric test of the picture background grid. It opens the screen from the main menu,
 * checks the nine asset paths and the image loaded into one cell, then taps two cells in turn and
 * checks the toast, the moving check mark and the single stored row. Helpers read each bound
 * cell's check icon, the model of a Glide request by reflection, and the database rows on a worker
 * thread.
 */
package com.priberio.videoringtone

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.SingleRequest
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.adapter.BackgroundAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** The picture background grid, from the main menu. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    @Test
    fun tappedPictureIsCheckedAndStoredAsCallBackground() {
        TestSupport.grantAll()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.lnBackground).performClick()
        TestSupport.idle()
        assertEquals(main.getString(R.string.background), main.findViewById<TextView>(R.id.tv_title).text.toString())
        val grid = main.findViewById<RecyclerView>(R.id.rv_item)
        val adapter = grid.adapter as BackgroundAdapter
        // The adapter lists bg1 to bg9, in order.
        assertEquals((1..9).map { "file:///android_asset/background/bg$it.jpg" }, adapter.mDataList)
        // Waits until cells are bound and every check icon has a resource name.
        assertTrue(TestSupport.idleUntil { checks(grid).isNotEmpty() && checks(grid).values.all { it != null } })
        // Position 2 is the third picture, bg3, because positions start at 0.
        assertEquals("file:///android_asset/background/bg3.jpg", glideModel(grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.iv_img)))
        // Before any tap, no cell is checked.
        assertTrue(checks(grid).values.all { it == "ic_uncheck" })

        // The first choice creates the row; a later one updates that row, and the check mark moves.
        for ((position, picture) in listOf(2 to "bg3.jpg", 0 to "bg1.jpg")) {
            // Reset, so the wait below sees only this tap's toast.
            ShadowToast.reset()
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            assertTrue(TestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null })
            assertEquals("Background updated", ShadowToast.getTextOfLatestToast())
            // Waits without asserting; the next line checks the whole map.
            TestSupport.idleUntil { checks(grid)[position] == "ic_check" }
            // For example, after position 0 is tapped, every bound cell maps to ic_uncheck except
            // position 0, which maps to ic_check.
            assertEquals(checks(grid).keys.associateWith { if (it == position) "ic_check" else "ic_uncheck" }, checks(grid))
            val rows = storedRows()
            // Still one row after the second tap: the second choice updates the row instead of
            // adding one.
            assertEquals(1, rows.size)
            assertEquals(MyCallBg.TYPE_IMAGE, rows[0].type)
            assertEquals("file:///android_asset/background/$picture", rows[0].imageSrc)
        }
    }

    /** The check mark of each bound cell, by adapter position. */
    private fun checks(grid: RecyclerView): Map<Int, String?> = (0 until grid.childCount).map { grid.getChildAt(it) }
        .associate { grid.getChildAdapterPosition(it) to TestSupport.resName(it.findViewById(R.id.iv_check)) }

    private fun glideModel(view: ImageView): Any? {
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as SingleRequest<*>
        // Reads Glide's private model field, which holds the value the request was asked to load.
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }

    /** Every row of table `type` (Room refuses the main thread). */
    private fun storedRows(): List<MyCallBg> {
        val rows = mutableListOf<MyCallBg>()
        // join waits until the query finishes and makes the worker's additions visible to this
        // thread.
        thread {
            MyBgDatabase.getInstance(RuntimeEnvironment.getApplication()).query("SELECT type, photo FROM type", null).use {
                // Only type and photo are read; the other constructor values are empty strings.
                while (it.moveToNext()) rows.add(MyCallBg(it.getInt(0), "", it.getString(1), ""))
            }
        }.join()
        return rows
    }
}
