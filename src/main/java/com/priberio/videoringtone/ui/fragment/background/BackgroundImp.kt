/*
 * Contract: the presenter loads and saves background paths, and the view receives the results.
 */
package com.priberio.videoringtone.ui.fragment.background

interface BackgroundImp {
    interface View {
        fun onLoadBackgroundCompleted(list: MutableList<String>)
        fun onSetBgCompleted()
    }

    interface Presenter {
        fun loadBackground()
        fun setBackground(path: String)
    }
}
