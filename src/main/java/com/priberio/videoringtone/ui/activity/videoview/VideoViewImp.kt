/*
 * Contract between the video screen and the presenter that saves its chosen video.
 */
package com.priberio.videoringtone.ui.activity.videoview

interface VideoViewImp {
    interface Presenter {

        fun saveVideo(type:Int, path:String)


    }

    interface View {
        fun onSaveVideoCompleted()

    }

}
