/*
 * Room entity for the type table: one call background with its kind code and its video, photo and
 * ringtone paths.
 */
package com.priberio.videoringtone.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "type")
class MyCallBg (
    val type: Int,
    @ColumnInfo(name = "video")
    val videoSrc: String,
    @ColumnInfo(name = "photo")
    val imageSrc: String,
    @ColumnInfo(name = "ringtone")
    val ringtoneSrc: String
)
{
    /**
     * Left at 0 before insert, so Room assigns the generated key to the new row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0

    companion object {
        var TYPE_IMAGE = 2
            private set
        var TYPE_RINGTONE = 3
            private set
        var TYPE_VIDEO_LOCAL = 4
            private set
        var TYPE_VIDEO_ASSET = 5
            private set
    }
}
