/*
 * Queries the device media store for videos, newest modification date first, and passes the paths
 * of files that still exist to the view. loadVideoLocal runs the query and reports back in one
 * synchronous call on the caller's thread.
 */
package com.priberio.videoringtone.ui.fragment.videolocal

import android.content.Context
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class VideoLocalPresenter(val mView: VideoLocalImp.View) : VideoLocalImp.Presenter,
    CoroutineScope {

    /**
     * The cast and requireContext throw unless the view is an attached Fragment.
     */
    private val context: Context = (mView as Fragment).requireContext()
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO
    private val totalList = java.util.ArrayList<String>()
    private val currentList = java.util.ArrayList<String>()

    override fun loadVideoLocal() {
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME
        )
        val cursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null, null,
            "date_modified DESC"
        )

        // A null cursor skips the loop, and the view gets the list as it stands.
        if (cursor != null) {
            try {
                // If the cursor has no rows, reading the first row throws, the catch prints the
                // error, and the list is left unchanged.
                cursor.moveToFirst()
                do {
                    val file = File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)))
                    // Rows whose file is no longer on disk are skipped.
                    if(file.exists()){
                        totalList.add(file.path)
                    }
                } while (cursor.moveToNext())
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed whether the loop ends normally or by an exception.
                cursor.close()
            }
        }
        mView.onLoadVideoLocalCompleted(totalList)
    }

    override fun loadMore() {
    }
}
