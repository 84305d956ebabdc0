/*
 * Static helpers for a video ringtone app: permission checks, media duration lookup, number and
 * text formatting, registering audio files in MediaStore as ringtone or notification, sharing
 * through the app's FileProvider, asset and storage copying, view size animations, unit
 * conversion, and feedback or Play Store intents. No state is shared between calls, though several
 * helpers reach the application through App.instance. Every save helper ends in the private
 * saveFile copy loop. The ringtone methods split on API level: before Android 10 they register the
 * file by its path in the DATA column, and from Android 10 on they insert a fresh row and stream
 * the file's bytes into it before making it the default.
 */
package com.priberio.videoringtone.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.webkit.MimeTypeMap

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.loader.content.CursorLoader

import com.google.gson.Gson
import com.priberio.videoringtone.App
import com.priberio.videoringtone.R

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Locale

import kotlin.math.roundToInt

/**
 * Holds no instance state; every helper lives in the companion object and is called on the class,
 * for example MyHelper.dpTopx(8).
 */
class MyHelper {

    companion object {

        /**
         * Width of the current display in physical pixels from this context's resources, not in
         * dp.
         */
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        fun hasPermission(activity: Activity, permission: String): Boolean {
            return ActivityCompat.checkSelfPermission(
                activity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun hasPermission(activity: Activity, permissions: Array<out String>): Boolean {
            // Keeps the permissions that are not granted and reports true when that list is empty,
            // so every entry must be granted; an empty array also gives true.
            return permissions.filter {
                ContextCompat.checkSelfPermission(
                    activity,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }.isEmpty()
        }

        fun shouldShowRequestPermissionRationale(
            activity: Activity,
            permissions: Array<out String>
        ): Boolean {
            // Collects the permissions for which no rationale should be shown, so the result is
            // true only when each permission wants a rationale; an empty array also yields true.
            return permissions.filter {
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    it
                )
            }.isEmpty()
        }


        fun getMediaDuration(context: Context, realPath: String?): Long {
            // A path with no file on disk returns 0 before any retriever is created; durations are
            // in milliseconds.
            val file = File(realPath)
            return if (!file.exists()) return 0
            else {
                val mmr = MediaMetadataRetriever()
                mmr.setDataSource(context, Uri.parse(realPath))
                val durationStr =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                mmr.release()
                // A missing duration key gives null, whose toString is the text null; toLongOrNull
                // turns that into null and the elvis yields 0, so a missing file and missing
                // metadata both read as 0.
                durationStr.toString().toLongOrNull() ?: 0L
            }
        }

        fun getFileDuration(context: Context, path: String?): Long {
            // Unlike getMediaDuration this takes any Uri string and signals failure with -1
            // instead of 0: any exception from parsing, opening or reading is printed and falls
            // through to the -1.
            try {
                val uri: Uri = Uri.parse(path)
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(
                    context,
                    uri
                )
                val durationStr =
                    mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                mediaMetadataRetriever.release()
                // A source without a duration key also ends at -1.
                if (durationStr != null) {
                    return durationStr.toLong()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return -1
        }

        fun roundAfterComma(number: Double): Double {
            // Rounds to three decimals: 1.23456 becomes 1234.56, rounds to 1235 and divides back
            // to 1.235. roundToInt clamps at the Int bounds, so magnitudes above about 2147483.647
            // come back clamped.
            return (number * 1000).roundToInt() / 1000.0
        }

        fun getAfterComma(number: Float, numberAfter: Int): String {
            var nS: String = number.toString()
            // Truncates rather than rounds: for 3.14159f with numberAfter 2 the dot is at index 1,
            // start is 2 and substring(0, 4) gives 3.14. With no dot indexOf is -1, start is 0 and
            // the text is returned unchanged.
            val start = nS.indexOf('.') + 1
            if (start > 0) {
                nS = nS.substring(0, start + numberAfter)
            }
            return nS
        }

        fun getAfterComma(number: Double, numberAfter: Int): String {
            var nS: String = number.toString()
            try {
                // Same truncation as the Float overload, but when numberAfter exceeds the digits
                // present, as with 2.5 and 3, substring throws and the catch returns the full text
                // 2.5.
                val start = nS.indexOf('.') + 1
                if (start > 0) {
                    nS = nS.substring(0, start + numberAfter)
                }
            } catch (e: java.lang.Exception) {
                nS = number.toString()
                e.printStackTrace()
            }
            return nS
        }

        fun getAfterComma(string: String, numberAfter: Int): String {
            var nS: String = string
            // Applies the same truncation to text that is already a number string; here an
            // out-of-range numberAfter is not caught and reaches the caller.
            val start = nS.indexOf('.') + 1
            if (start > 0) {
                nS = nS.substring(0, start + numberAfter)
            }
            return nS
        }

        fun getDayOfWeek() {
            val calendar = Calendar.getInstance()
            val lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (i in 0 until lastDay) {
                calendar[Calendar.DAY_OF_MONTH] = i + 1
            }
        }

        fun setRingTone(activity: Context, path: String) {
            val file = File(path)
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            // The title is the name after the last slash, so /music/tone.mp3 becomes tone.mp3.
            values.put(
                MediaStore.MediaColumns.TITLE,
                path.substring(path.lastIndexOf("/") + 1)
            )
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
            values.put(MediaStore.MediaColumns.SIZE, file.length())
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true)
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false)
            values.put(MediaStore.Audio.Media.IS_ALARM, false)
            values.put(MediaStore.Audio.Media.IS_MUSIC, false)
            val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
            // The update refreshes a row whose DATA column already matches this path; the insert
            // that follows creates a row whose Uri is then made the default ringtone.
            activity.contentResolver.update(
                uri!!,
                values,
                MediaStore.MediaColumns.DATA + "=?",
                arrayOf(file.absolutePath)
            )
            val newUri = activity.contentResolver.insert(
                uri, values
            )
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                    activity,
                    RingtoneManager.TYPE_RINGTONE,
                    newUri
                )
            } catch (e: Exception) {
                // When setting the default throws, on Android 6 and later the code checks whether
                // the app may write system settings and, if not, opens that grant screen for this
                // package; NEW_TASK is needed because the caller passes a plain Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val writeSettings = Settings.System.canWrite(activity)
                    if (!writeSettings) {
                        val intent =
                            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(
                                Uri.parse(
                                    ("package:" + activity.packageName)
                                )
                            )
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Stores file in MediaStore as a ringtone and makes it the default ringtone. Returns false
         * when the copy on Android 10 and later fails, or when an exception reaches the outer catch.
         */
        fun setAsRingtoneAndroid(context: Context, file: File): Boolean {
            try {
                // The MIME type is derived from the file extension through getMIMEType, and ARTIST
                // is set to the app name.
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.TITLE, file.name)
                    put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(file.absolutePath))
                    put(MediaStore.MediaColumns.SIZE, file.length())
                    put(MediaStore.Audio.AudioColumns.ARTIST, context.getString(R.string.app_name))
                    put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
                }
                // Before Android 10 the row points at the file through the DATA column; any
                // earlier row for the same path is deleted first so the insert does not leave a
                // second entry for it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    values.apply {
                        put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    }
                    val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                    val newUri: Uri?
                    context.contentResolver.delete(
                        uri!!,
                        MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(file.absolutePath)
                    )
                    newUri = context.contentResolver.insert(
                        uri, values
                    )
                    // newUri!! makes a failed insert throw into the outer catch, which returns
                    // false.
                    RingtoneManager.setActualDefaultRingtoneUri(
                        context,
                        RingtoneManager.TYPE_RINGTONE,
                        newUri!!
                    )
                    val uriFiles = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                    context.contentResolver.insert(uriFiles!!, values)
                } else {
                    // From Android 10 no DATA path is written; the new row gets its own storage,
                    // which the block below fills with the file's bytes before the row becomes the
                    // default.
                    val newUri = context.contentResolver.insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values
                    )

                    newUri?.let { mUri ->
                        try {
                            // The whole file is read into one array sized by file.length()
                            // narrowed to Int, so it must fit in memory. A read or write error
                            // returns false before the row becomes the default.
                            context.contentResolver.openOutputStream(mUri).use { os ->
                                val size = file.length().toInt()
                                val bytes = ByteArray(size)
                                try {
                                    val buf = BufferedInputStream(
                                        FileInputStream(
                                            file
                                        )
                                    )
                                    buf.read(bytes, 0, bytes.size)
                                    buf.close()
                                    os?.write(bytes)
                                    os?.close()
                                    os?.flush()
                                } catch (e: IOException) {
                                    return false
                                }
                            }
                        } catch (e: Exception) {
                            return false
                        }
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(
                        context,
                        RingtoneManager.TYPE_RINGTONE,
                        newUri
                    )
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }

        fun getMIMEType(url: String): String? {
            var type: String? = null
            // Maps the extension of the path to a MIME type, so song.mp3 yields mp3 and then
            // whatever type the platform table lists for it; the result is null when no type is
            // known.
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension != null) {
                val mime = MimeTypeMap.getSingleton()
                type = mime.getMimeTypeFromExtension(extension)
            }
            return type
        }

        fun setAsRingtoneOrNotification(activity: Context, file: File, type: Int): Boolean {
            try {
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.TITLE, file.name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
                // type selects the flag written on the row and also which default is changed; a
                // value other than TYPE_RINGTONE or TYPE_NOTIFICATION sets neither flag but is
                // still passed to setActualDefaultRingtoneUri.
                when (type) {
                    RingtoneManager.TYPE_RINGTONE ->
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true)

                    RingtoneManager.TYPE_NOTIFICATION ->
                        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
                }
                // Same split as setAsRingtoneAndroid: before Android 10 the file is registered by
                // DATA path with delete then insert, later a new row is filled from the file's
                // bytes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
                    val uri = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                    activity.contentResolver.delete(
                        uri!!,
                        MediaStore.MediaColumns.DATA + "=?",
                        arrayOf(file.absolutePath)
                    )
                    val newUri = activity.contentResolver?.insert(uri, values)
                    RingtoneManager.setActualDefaultRingtoneUri(
                        activity,
                        type,
                        newUri
                    )
                    val uriFiles = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
                    if (uriFiles != null) activity.contentResolver.insert(
                        uriFiles,
                        values
                    )
                } else {
                    val newUri = activity.contentResolver.insert(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    try {
                        // newUri!! throws when the insert returns null; the surrounding catch then
                        // returns false before any default is set.
                        activity.contentResolver.openOutputStream(newUri!!).use { os ->
                            val size = file.length().toInt()
                            val bytes = ByteArray(size)
                            try {
                                val buf = BufferedInputStream(
                                    FileInputStream(
                                        file
                                    )
                                )
                                buf.read(bytes, 0, bytes.size)
                                buf.close()
                                os?.write(bytes)
                                os?.close()
                                os?.flush()
                            } catch (e: IOException) {
                                return false
                            }
                        }
                    } catch (e: Exception) {
                        return false
                    }
                    RingtoneManager.setActualDefaultRingtoneUri(
                        activity,
                        type,
                        newUri
                    )
                }
                return true
            } catch (e: Exception) {
                // The exception is serialized to JSON with Gson and logged; the caller only sees
                // false.
                logInstance.e("----->... " + Gson().toJson(e))
                return false
            }
        }

        fun shareFile(context: Context, myFile: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // A content URI from the app's FileProvider, since a file URI may not leave the app.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.priberio.videoringtone.loveringtone.provider", File(myFile)))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The wildcard type lets the chooser offer every share target regardless of the file's
            // content.
            intent.type = "*/*"
            context.startActivity(Intent.createChooser(intent, "Share File"))
        }

        fun shareFile(context: Context, filePath: String?, type: String) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "$type/*"
                intent.putExtra(
                    Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                        context,
                        "com.priberio.videoringtone.loveringtone.provider",
                        File(filePath)
                    )
                )
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(Intent.createChooser(intent, "Share File"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        fun toUpperCaseLetter(input: String): String {
            // Lowercases everything first, then uppercases the first character and any character
            // that follows a space, (, ) or -: HELLO (big)-world becomes Hello (Big)-World.
            val nameString: String = input.lowercase(Locale.getDefault())
            var newNameString: String = ""
            for (i in nameString.indices) {
                try {
                    val element: String =
                        when {
                            // The i == 0 branch is checked first so nameString[i - 1] is never
                            // read at index -1.
                            i == 0 ->
                                nameString[i].toString().uppercase(Locale.getDefault())
                            nameString[i - 1].toString() == " " ->
                                nameString[i].toString().uppercase(Locale.getDefault())
                            nameString[i - 1].toString() == "(" ->
                                nameString[i].toString().uppercase(Locale.getDefault())
                            nameString[i - 1].toString() == ")" ->
                                nameString[i].toString().uppercase(Locale.getDefault())
                            nameString[i - 1].toString() == "-" ->
                                nameString[i].toString().uppercase(Locale.getDefault())
                            else -> nameString[i].toString()
                        }

                    newNameString += element
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The result can only be empty for empty input, in which case the lowered input, also
            // empty, is returned.
            return newNameString.ifEmpty { nameString }
        }

        fun readFileFromAssets(fileName: String): String {
            var json: String = ""
            // The chunks are joined as bytes and decoded once, so a character split between two
            // chunks stays whole.
            val bytes = ByteArrayOutputStream()

            try {
                // Opens the asset through App.instance, so no Context is passed in; any failure is
                // printed and whatever bytes were read before it, possibly none, are still
                // decoded.
                val inputStream: InputStream = App.instance.assets
                    .open(fileName)
                var offsetCount: Int = 0

                val buffer: ByteArray = ByteArray(1024)
                // read returns -1 at end of stream, which ends the loop; each pass appends only
                // the offsetCount bytes actually filled.
                while ((inputStream.read(buffer)
                        .also { offsetCount = it }) > 0
                ) {
                    bytes.write(buffer, 0, offsetCount)
                }
                inputStream.close()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Decodes with the platform default charset, which is UTF-8 on Android.
            json = String(bytes.toByteArray())

            return json
        }

        /**
         * The caller owns the returned stream and must close it; a missing asset throws
         * IOException to the caller.
         */
        fun getFileFromAssets(name: String): InputStream {
            return App.instance.assets
                .open(name)
        }

        fun encodeBase64(image: Bitmap): String {
            val stringStream: ByteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            image.compress(
                Bitmap.CompressFormat.PNG, 90,
                stringStream
            )
            val imageByteArray: ByteArray = stringStream.toByteArray()
            // Base64.DEFAULT inserts line breaks, and decodeBase64 decodes with the same flag, so
            // it reads this output back.
            return Base64.encodeToString(
                imageByteArray,
                Base64.DEFAULT
            )
        }

        fun decodeBase64(input: String?): Bitmap? {
            // BitmapFactory returns null when the decoded bytes are not an image format it
            // understands.
            val decodedBytes: ByteArray = Base64.decode(input, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(
                decodedBytes, 0, decodedBytes.size
            )
        }

        fun getBitmapFromAsset(context: Context, filePath: String?): Bitmap? {
            val assetManager: AssetManager = context.assets
            var bitmap: Bitmap? = null
            try {
                val inputStream: InputStream = assetManager.open(filePath!!)
                // use closes the stream even if decoding fails; an IOException on open leaves
                // bitmap null.
                bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return bitmap
        }

        fun saveFileToSystemStorage(file: File, nameFile: String) {
            // The destination is the app's private data folder built from the data directory and
            // package name, for example /data/data/<package>; the opened stream is closed by
            // saveFile.
            val destFolder: String =
                Environment.getDataDirectory().toString() + "/data/" + App.instance.packageName

            val fin: InputStream = FileInputStream(file)
            saveFile(fin, destFolder, nameFile)
        }

        fun saveFileToSystemStorage(
            fin: InputStream,
            nameFile: String
        ) {
            val savePath: String =
                Environment.getDataDirectory().toString() + "/data/" + App.instance.packageName
            // Stream overload of the same copy; fin is consumed and closed by saveFile.
            saveFile(fin, savePath, nameFile)
        }

        private fun saveFile(fin: InputStream, savePath: String, nameFile: String) {
            // Shared by every save helper: creates missing folders, opens savePath/nameFile, which
            // replaces an existing file's contents, and copies in 1024-byte chunks. Both streams
            // are closed after the loop, and IO exceptions reach the caller.
            val fileFolder = File(savePath)
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }

            var offsetCount: Int = 0
            val out = FileOutputStream(File("$savePath/$nameFile"))
            val buffer: ByteArray = ByteArray(1024)
            // Stops when read returns -1 at end of stream; only the offsetCount bytes read are
            // written.
            while ((fin.read(buffer).also { offsetCount = it }) > 0) {
                out.write(buffer, 0, offsetCount)
            }
            fin.close()
            out.close()
        }

        fun getRealPathFromURI(
            mContext: Context,
            contentUri: Uri,
            mediaStore: String
        ): String {
            // Queries only the one column named by mediaStore and reads it from the first row of
            // the result.
            val proj = arrayOf(mediaStore)
            val loader =
                CursorLoader(mContext, contentUri, proj, null, null, null)
            // loadInBackground runs the query synchronously, so it blocks the calling thread until
            // the provider answers.
            val cursor = loader.loadInBackground()
            return if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider lacks
                // the column; a null cursor returns an empty string instead.
                val column_index = cursor.getColumnIndexOrThrow(mediaStore)
                cursor.moveToFirst()
                val result = cursor.getString(column_index)
                cursor.close()
                result
            } else {
                ""
            }
        }

        fun saveFileToStorage(
            fin: InputStream,
            desFolder: String?,
            nameFile: String
        ) {
            // The folder is placed under CommonUtils.BASE_FILE, so folder x writes to
            // BASE_FILE/x/nameFile.
            val savePath: String =
                CommonUtils.BASE_FILE + "/" + desFolder
            saveFile(fin, savePath, nameFile)
        }

        fun saveFileToStorage(
            file: File, folder: String?, nameFile: String
        ) {
            val savePath: String =
                CommonUtils.BASE_FILE + "/" + folder

            val fin: InputStream = FileInputStream(file)
            saveFile(fin, savePath, nameFile)
        }

        /**
         * The caller must close the returned stream.
         */
        fun convertFileToInputStream(file: File): InputStream {
            return FileInputStream(file)
        }

        fun expandWidth(v: View, duration: Int, targetWidth: Int) {
            // Starts from the current laid-out width and animates to targetWidth converted from dp
            // to px; the view is made visible first so the growth is seen.
            val initWidth: Int = v.width
            v.visibility = View.VISIBLE
            val valueAnimator: ValueAnimator =
                ValueAnimator.ofInt(initWidth, dpTopx(targetWidth))
            // Each frame writes the animated value into layoutParams and requests layout so the
            // parent re-measures the view.
            valueAnimator.addUpdateListener { animation ->
                v.layoutParams.width = animation.animatedValue as Int
                v.requestLayout()
            }
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }

        fun collapseWidth(v: View, duration: Int, targetWidth: Int) {
            val initWidth: Int = v.width
            // Unlike expandWidth, targetWidth is used as pixels without dp conversion, and the
            // view keeps its visibility when the animation ends.
            val valueAnimator: ValueAnimator = ValueAnimator.ofInt(initWidth, targetWidth)
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.addUpdateListener { animation ->
                v.layoutParams.width = animation.animatedValue as Int
                v.requestLayout()
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {})
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }

        fun expandHeight(v: View, duration: Int, targetHeight: Int) {
            // Height counterpart of expandWidth; targetHeight is in dp and converted through
            // dpTopx.
            val prevHeight: Int = v.height
            v.visibility = View.VISIBLE
            val valueAnimator: ValueAnimator =
                ValueAnimator.ofInt(prevHeight, dpTopx(targetHeight))
            valueAnimator.addUpdateListener { animation ->
                v.layoutParams.height = animation.animatedValue as Int
                v.requestLayout()
            }
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }

        fun collapseHeight(v: View, duration: Int, targetHeight: Int) {
            val prevHeight: Int = v.height
            // targetHeight is in pixels here; when the animation ends the view is set to GONE, so
            // it takes no space even if targetHeight is nonzero.
            val valueAnimator: ValueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight)
            valueAnimator.addUpdateListener { animation ->
                v.layoutParams.height = animation.animatedValue as Int
                v.requestLayout()
            }
            valueAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    v.visibility = View.GONE
                }
            })
            valueAnimator.interpolator = DecelerateInterpolator()
            valueAnimator.duration = duration.toLong()
            valueAnimator.start()
        }

        fun pxTosp(context: Context, value: Float): Int {
            // Divides by the font-scaled density and truncates: 42 px at a scaled density of 2.0
            // gives 21 sp.
            return (value / context.resources.displayMetrics.scaledDensity).toInt()
        }

        fun dpTopx(dp: Int): Int {
            // Uses system resources so no Context is needed; the result is truncated, so 10 dp at
            // density 2.75 gives 27.5 and returns 27.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        fun isVisible(view: View): Boolean {
            // A view that is not shown, because it or an ancestor is hidden or it is not attached,
            // counts as not visible.
            if (false == view.isShown) {
                return false
            }
            val actualPosition = Rect()
            view.getGlobalVisibleRect(actualPosition)
            val screen =
                Rect(
                    0,
                    0,
                    Resources.getSystem().displayMetrics.widthPixels,
                    Resources.getSystem()
                        .displayMetrics.heightPixels
                )
            // intersect is true when the view's global rectangle overlaps the full display size
            // from system metrics; it also narrows actualPosition, which is local and discarded.
            return actualPosition.intersect(screen)
        }

        fun feedback(context: Context) {
            val intent: Intent = createEmailIntent(context)
            // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-activity Context.
            context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }


        /**
         * The suppressed lint warning concerns package visibility for queryIntentActivities, which
         * from Android 11 only finds apps the manifest declares it can see.
         */
        @SuppressLint("QueryPermissionsNeeded")
        fun createEmailIntent(context: Context): Intent {
            val emailDev = context.getString(R.string.EMAIL_DEVELOPER)
            val androidVersion = android.os.Build.VERSION.RELEASE
            val apiLevel = android.os.Build.VERSION.SDK_INT
            val deviceName: String = getDeviceName()

            val packageManager: PackageManager = context.packageManager
            var packageInfo: PackageInfo? = null
            try {
                packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val appVersion = packageInfo!!.versionName

            val subject: String = context.getString(R.string.app_name) + " feedback:"

            // trimIndent strips the shared leading whitespace so body lines start at column zero;
            // the text after Content is left for the user to write.
            var body: String = """
        --------------------
        Device information:
        
        Phone name: $deviceName
        API Level: $apiLevel
        Version: $androidVersion
        App version: $appVersion
        Username: customer
        --------------------
        
        Content: 
        """.trimIndent()

            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                // Address, subject and body are percent-encoded so spaces and the body's newlines
                // survive inside the mailto URI.
                data = Uri.parse(
                    "mailto:" + Uri.encode(emailDev)
                        + "?subject=" + Uri.encode(subject)
                        + "&body=" + Uri.encode(body)
                )
            }

            // An empty list means no installed activity handles this mailto intent.
            val activities: List<ResolveInfo> =
                context.packageManager.queryIntentActivities(emailIntent, 0)
            val isIntentSafe: Boolean = activities.isNotEmpty()

            // Fall back to a generic share chooser when no mail app handles mailto:
            if (isIntentSafe) {
                return emailIntent
            } else {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailDev))
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
                intent.putExtra(Intent.EXTRA_TEXT, body)
                return Intent.createChooser(intent, "Send feedback for developer")
            }
        }

        fun getDeviceName(): String {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker: manufacturer acme with model acme X1 gives Acme X1,
            // while acme with model Z gives Acme Z. The prefix test is case-sensitive.
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

        /**
         * Uppercases only the first character and leaves the rest as is; empty input returns
         * empty.
         */
        fun capitalize(s: String): String {
            if (s.isEmpty()) {
                return ""
            }
            val first = s[0]
            return if (Character.isUpperCase(first)) {
                s
            } else {
                Character.toUpperCase(first).toString() + s.substring(1)
            }
        }

        fun shareApp(context: Context) {
            // labelRes is the resource id of the app label, resolved with getString to fill the
            // subject.
            val appName: Int = context.applicationInfo.labelRes
            val shareApp = Intent(Intent.ACTION_SEND)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareApp.type = "text/plain"
            shareApp.putExtra(Intent.EXTRA_SUBJECT, context.getString(appName))
            // The link is the PLAY_STORE_APP_URL string with this package name appended.
            val shareAppLink: String = context
                .getString(R.string.PLAY_STORE_APP_URL) + context.packageName
            shareApp.putExtra(
                Intent.EXTRA_TEXT, "Hi there, I have found a great application, download at:\n" +
                        " $shareAppLink"
            )
            context.startActivity(Intent.createChooser(shareApp, "Share App"))
        }

        fun callPlayStore(context: Context, packageName: String) {
            try {
                val uri: Uri =
                    if (packageName.contains("https://")) {
                        Uri.parse(packageName)
                    } else {
                        Uri.parse("market://details?id=$packageName")
                        try {
                            Uri.parse("market://details?id=$packageName")
                        } catch (anfe: ActivityNotFoundException) {
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        }
                    }
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openPlayStoreAccount(context: Context) {
            try {
                val packageName: String = context.packageName
                // Opens the Play subscriptions page for a fixed subscription sku and this app's
                // package; an ActivityNotFoundException is printed and otherwise ignored.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/account/subscriptions?sku=com.priberio.videoringtone.loveringtone.monthly&package=${packageName}"
                        )
                    )
                )
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
