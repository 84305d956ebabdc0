/*
 * Builds a fixed list of nine asset image URIs and saves a chosen path as an image-type call
 * background in the local database. The save runs in a coroutine on the IO dispatcher and switches
 * to the main dispatcher before it notifies the view.
 */
package com.priberio.videoringtone.ui.fragment.background

import android.content.Context

import androidx.fragment.app.Fragment

import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.local.MyBgLocalSrc
import com.priberio.videoringtone.data.model.MyCallBg

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackgroundPresenter(val mView: BackgroundImp.View) : BackgroundImp.Presenter ,
    CoroutineScope {
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    /**
     * Construction throws unless the view is a Fragment attached to a context.
     */
    private val context = (mView as Fragment).requireContext()

    override fun loadBackground() {
        val list = mutableListOf<String>()
        for (k in 1..9) {
            list.add("file:///android_asset/background/bg${k}.jpg")
        }
        mView.onLoadBackgroundCompleted(list)
    }

    override fun setBackground(path: String) {
        launch {
            // Inserts a row when none exists yet; otherwise updates the path and the type of the
            // existing row in place.
            if (myDb.getMyPhoneBg() == null) {
                myDb.setMyPhoneBg(
                    MyCallBg(MyCallBg.TYPE_IMAGE, "", path, ""))
            } else {
                myDb.updatePhoneBg(path)
                myDb.updateType(MyCallBg.TYPE_IMAGE)
            }

            withContext(Dispatchers.Main) {
                mView.onSetBgCompleted()
            }
        }


    }

    /**
     * Property initializers run in declaration order, so this one runs after context, which it
     * needs, even though it sits below the methods.
     */
    val myDb: MyBgLocalSrc = MyBgLocalSrc(MyBgDatabase.getInstance(context).myPhoneBgDao())

}
