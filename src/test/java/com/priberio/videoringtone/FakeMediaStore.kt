/*
 * Serves the MediaStore authority from a ContentProvider backed by one in-memory SQLite table.
 * query, update and delete all go through where(), which narrows the call to a single row when the
 * uri ends in a numeric id. insert appends the new row id to the uri it was given, and openFile
 * opens the cache file named after that id. install() registers the provider with Robolectric and
 * returns the instance, so a test can reach bytesOf directly.
 */
package com.priberio.videoringtone

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's MediaStore for the job tests (Robolectric has none): every row of authority "media"
 * in one in-memory SQLite table, a row's bytes (openOutputStream/openInputStream) in a file named by its id.
 */
class FakeMediaStore : ContentProvider() {
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so the rows live only as long as
     * this provider instance.
     */
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, date_modified INTEGER," +
            " title TEXT, mime_type TEXT, _size INTEGER, artist TEXT, is_ringtone INTEGER)")
    }

    override fun onCreate() = true

    /** A row's own uri selects that row; a table uri takes the caller's selection. */
    private fun <T> where(uri: Uri, selection: String?, args: Array<String>?, block: (String?, Array<String>?) -> T): T {
        // For example, a uri ending in /7 selects _id=7 and drops the caller's selection, while a
        // uri whose last segment is not a number keeps it.
        val id = uri.lastPathSegment?.toLongOrNull() ?: return block(selection, args)
        return block("_id=?", arrayOf(id.toString()))
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        where(uri, selection, args) { s, a -> db.query("media", projection, s, a, null, null, sortOrder) }

    /**
     * The new row id from db.insert is appended to the given uri, so the caller gets back the
     * row's own uri.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("media", null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        where(uri, selection, args) { s, a -> db.update("media", values, s, a) }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        where(uri, selection, args) { s, a -> db.delete("media", s, a) }

    /**
     * The type is the row's mime_type column; a uri that matches no row gives null.
     */
    override fun getType(uri: Uri): String? = query(uri, arrayOf("mime_type"), null, null, null).use {
        if (it.moveToFirst()) it.getString(0) else null
    }

    /**
     * parseMode turns a mode such as "r", "w" or "rw" into open flags; "w" also creates the file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(bytesOf(uri), ParcelFileDescriptor.parseMode(mode))

    /**
     * parseId needs a numeric last segment, so openFile only works with a row's own uri.
     */
    fun bytesOf(uri: Uri) = File(context!!.cacheDir, "media_" + ContentUris.parseId(uri))

    companion object {
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
