/*
 * Saves a chosen video path and type as the single call background record, then tells the view
 * when it is done. The presenter builds its data source from the view, so the view must also be a
 * Context. saveVideo does the database work in a coroutine on the IO dispatcher and then moves to
 * the main thread for the callback.
 */
package com.priberio.videoringtone.ui.activity.videoview

import android.content.Context

import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.local.MyBgLocalSrc
import com.priberio.videoringtone.data.model.MyCallBg

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoViewPresenter(mView: VideoViewImp.View) : VideoViewImp.Presenter, CoroutineScope {
    /**
     * The Job is the parent of every save this presenter launches, and the IO dispatcher keeps
     * database calls off the UI thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    val mView: VideoViewImp.View
    internal val myDb: MyBgLocalSrc

    init {
        this.mView = mView
        val dao = MyBgDatabase.getInstance(mView as Context).myPhoneBgDao()
        myDb = MyBgLocalSrc(dao)
    }


    override fun saveVideo(type: Int, path: String) {
        launch {
            // An existing record is updated in place; otherwise a new one is inserted with the two
            // remaining text fields left blank.
            if (myDb.getMyPhoneBg() != null) {
                myDb.updatePhoneVideo(path)
                myDb.updateType(type)
            } else {
                val myCallBg = MyCallBg(
                    type, path, "", ""
                )
                myDb.setMyPhoneBg(myCallBg)
            }

            // The view callback touches UI, so it has to run on the main dispatcher.
            withContext(Dispatchers.Main) {
                mView.onSaveVideoCompleted()
            }
        }
    }
}
