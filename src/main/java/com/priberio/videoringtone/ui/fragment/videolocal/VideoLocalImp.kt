/*
 * Declares the contract between the local video presenter and its view.
 */
package com.priberio.videoringtone.ui.fragment.videolocal

interface VideoLocalImp {
    interface Presenter {
        fun loadVideoLocal()
        fun loadMore()
    }

    interface View {
        fun onLoadVideoLocalCompleted(pathList: List<String>)
    }
}
