/*
 * Room queries over the type table. A read returns null when the table is empty. Each update has
 * no WHERE clause, so it rewrites that column in every row.
 */
package com.priberio.videoringtone.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.priberio.videoringtone.data.model.MyCallBg

@Dao
interface MyBgDao {
    @Query("SELECT * FROM type")
    fun getPhoneCallBg(): MyCallBg?

    @Insert
    fun setPhoneCallBg(callBg: MyCallBg)

    /**
     * Tests only for the row with id 1, not for any row.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM type WHERE id = 1)")
    fun isExists(): Boolean

    @Query("UPDATE type SET video = :videoSrc")
    fun updateBgVideo(videoSrc: String)

    @Query("UPDATE type SET photo = :imgSrc")
    fun updateBgImg(imgSrc: String)

    @Query("UPDATE type SET ringtone = :ringtoneSrc")
    fun updateBgRingtone(ringtoneSrc: String)

    @Query("UPDATE type SET type = :type")
    fun updateType(type: Int)

}
