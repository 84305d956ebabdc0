/*
 * Contract for the call screen: the Presenter loads the saved background or looks up a caller and
 * reports each result through View.
 */
package com.priberio.videoringtone.ui.activity.call

import android.graphics.Bitmap
import com.priberio.videoringtone.data.model.MyCallBg

interface CallImp {

    interface View{
        fun onLoadBgSrcCompleted(myCallBg: MyCallBg?)
        fun onQueryContactNameCompleted(name: String, bitmap: Bitmap?)
    }

    interface Presenter{
        fun loadBgSrc()
        fun queryContactName(number: String)
    }
}
