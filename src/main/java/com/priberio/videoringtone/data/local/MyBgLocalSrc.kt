/*
 * Thin data source that passes each read, insert, existence check and column update straight to
 * MyBgDao, with no checks or threading of its own.
 */
package com.priberio.videoringtone.data.local

import com.priberio.videoringtone.data.model.MyCallBg

class MyBgLocalSrc(private val myBgDao: MyBgDao) {

    fun getMyPhoneBg(): MyCallBg? {
        return myBgDao.getPhoneCallBg()
    }
    fun setMyPhoneBg(myBg: MyCallBg) {
        myBgDao.setPhoneCallBg(myBg)
    }

    /**
     * Like the other updates, this changes the column in every row of the table.
     */
    fun updatePhoneVideo(videoPath: String) {
        myBgDao.updateBgVideo(videoPath)
    }

    fun updatePhoneBg(imgPath: String) {
        myBgDao.updateBgImg(imgPath)
    }
    fun updatePhoneMusic(ringtone: String) {
        myBgDao.updateBgRingtone(ringtone)
    }
    fun updateType(type: Int) {
        myBgDao.updateType(type)
    }
    fun isExists(): Boolean {
        return myBgDao.isExists()
    }
}
