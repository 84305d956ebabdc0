/*
 * Presenter for the call screen that reads the stored call background from the local database on a
 * background thread and resolves a phone number to a contact name and photo. The view passed in
 * also serves as the Context for both the database and the content resolver. Each request finishes
 * by calling the matching View method.
 */
package com.priberio.videoringtone.ui.activity.call

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.provider.MediaStore
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.local.MyBgLocalSrc
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallPresenter(val mView: CallImp.View): CallImp.Presenter, CoroutineScope {


    /**
     * The view must be a Context, such as an Activity; any other implementation makes construction
     * throw ClassCastException.
     */
    private val context = mView as Context
    val myDb: MyBgLocalSrc = MyBgLocalSrc(MyBgDatabase.getInstance(context).myPhoneBgDao())

    /**
     * Coroutines launched here run on the IO dispatcher, so the database read in loadBgSrc stays
     * off the main thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO

    override fun loadBgSrc() {

        launch {
            val myPhoneBg = myDb.getMyPhoneBg()

            // update on main thread
            withContext(Dispatchers.Main){
                mView.onLoadBgSrcCompleted(myPhoneBg)
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread and calls back directly. It falls back to
     * "Unknown" and no photo when the cursor is null or empty, or when reading it fails.
     */
    override fun queryContactName(number: String) {

        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            uri, arrayOf(
                ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Photo.PHOTO_URI),
            null, null, null
        )

        var displayName = "Unknown"
        var bmp: Bitmap? = null
        if (cursor != null) {
            try{
                if(cursor.count>0) {
                    // only the first matching contact is used
                    cursor.moveToNext()

                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))

                    try{
                        // A missing or unreadable photo URI only loses the bitmap; the display
                        // name already read is kept.
                        bmp = MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(cursor.getString(cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Photo.PHOTO_URI))))
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }finally {
                cursor.close()
            }
        }

        mView.onQueryContactNameCompleted(displayName, bmp)

    }

}
