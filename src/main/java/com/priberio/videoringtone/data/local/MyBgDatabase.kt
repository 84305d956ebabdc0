/*
 * Room database holding MyCallBg rows, handed out as one lazily built instance whose DAO serves
 * all reads and writes.
 */
package com.priberio.videoringtone.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.priberio.videoringtone.data.model.MyCallBg

@Database(entities = [MyCallBg::class], version = MyBgDatabase.DATABASE_VERSION, exportSchema = false)
abstract class MyBgDatabase : RoomDatabase() {

    abstract fun myPhoneBgDao(): MyBgDao
    companion object {
        private var sInstance: MyBgDatabase? = null
        /**
         * If the schema no longer matches this version, Room drops and recreates the tables, so
         * stored rows are lost.
         */
        const val DATABASE_VERSION = 2
        const val DATABASE_NAME = "Room-database"

        /**
         * Builds only on the first call, when context must be non-null; later calls ignore
         * context.
         */
        fun getInstance(context: Context?): MyBgDatabase {
            if (sInstance == null) {
                sInstance = Room.databaseBuilder(
                    context!!, MyBgDatabase::class.java, DATABASE_NAME
                ).fallbackToDestructiveMigration()
                    .build()
            }
            return sInstance!!
        }
    }
}
