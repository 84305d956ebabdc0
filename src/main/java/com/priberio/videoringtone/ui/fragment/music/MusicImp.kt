/*
 * View receives the loaded music list and the save completion; Presenter loads music and saves a
 * path.
 */
package com.priberio.videoringtone.ui.fragment.music

import com.priberio.videoringtone.data.model.MyMusic

interface MusicImp {
    interface View{
        fun onLoadMusicCompleted(list:MutableList<MyMusic>)
        fun onSaveMusicCompleted()
    }
    interface Presenter{
        fun loadMusic()
        fun saveMusic(path:String)
    }
}
