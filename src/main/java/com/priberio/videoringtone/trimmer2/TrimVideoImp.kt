package com.priberio.videoringtone.trimmer2

import android.graphics.Bitmap

/**
 * Contract between the trimming screen and its presenter.
 */
interface TrimVideoImp {
    interface View {
        /**
         * duration is in milliseconds; frames are spread evenly over it, in order.
         */
        fun onLoadFramesCompleted(duration: Long, frames: List<Bitmap>)
        fun onLoadVideoFailed()
        fun onTrimVideoCompleted(path: String)
        fun onTrimVideoFailed()
    }

    interface Presenter {
        fun loadFrames(path: String)
        /**
         * startMs and endMs are the chosen part of the video in milliseconds.
         */
        fun trimVideo(path: String, startMs: Long, endMs: Long)
    }
}
