/*
 * Gathers what a call-handling app checks and asks for: the default dialer role, runtime
 * permissions, overlay, notification-policy and write-settings access. It also reads a call's
 * number and looks up the contact's name, photo and lookup URI. The request flows launch system
 * screens with startActivityForResult and fixed request codes, so the caller's Activity gets the
 * outcome in onActivityResult. Each flow stops at the first missing grant. The contact helpers put
 * the encoded number into a PhoneLookup filter URI and close their cursors. Companion members need
 * no instance, and the instance checks reuse them.
 */
package com.priberio.videoringtone.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.PhoneLookup
import android.provider.Settings
import android.telecom.Call
import android.telecom.TelecomManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Date

class CallUtils {

    /**
     * This is the runtime permission set that checkPermissions requests together under code 11 and
     * that onlycheckPermissions tests.
     */
    var permiss: Array<String> = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,       //storage
        Manifest.permission.WRITE_EXTERNAL_STORAGE,       //storage
    )

    /**
     * Does nothing below API 23. On API 29 and up it goes through requestRole. On 23–28 it
     * launches the change-default-dialer screen only if some activity resolves it. A non-Activity
     * context throws ClassCastException at the cast.
     */
    fun setDefaultDialer(context: Context, packageName: String?, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                requestRole(context, packageName, requestCode)
            } else {
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                intent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, packageName)
                if (intent.resolveActivity(context.packageManager) != null) {
                    (context as Activity).startActivityForResult(intent, requestCode)
                }
            }
        }
    }

    fun requestRole(context: Context, packageName: String?, requestCode: Int) {
        // createRequestRoleIntent asks for the role for the calling app only. So a package that
        // differs, ignoring case, is sent to the default-apps settings screen instead, and any
        // exception there is printed and swallowed.
        if (!context.packageName.equals(packageName, true)) {
            try {
                (context as Activity).startActivityForResult(
                    Intent(
                        Intent(
                            Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS
                        )
                    ), requestCode
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                (context as Activity).startActivityForResult(
                    (context.getSystemService(Context.ROLE_SERVICE) as RoleManager)
                        .createRequestRoleIntent(RoleManager.ROLE_DIALER), requestCode
                )
            }
        }
    }

    /**
     * Returns this app's own package name on API 23 and up, and null below.
     */
    fun getPackagesOfDialerApps(context: Context): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null
        }
        val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        return context.packageName
    }

    /**
     * Returns the first ACTION_DIAL handler, in queryIntentActivities order, whose package differs
     * from this app's, ignoring case. Returns null if there is none.
     */
    fun getAnotherDialer(context: Context): String? {
        val packageManager: PackageManager = context.packageManager
        val intent = Intent()
        intent.action = Intent.ACTION_DIAL
        val dialers =
            packageManager.queryIntentActivities(intent, 0)
        if (dialers.size >= 1) {
            for (k in dialers.indices) {
                val packageName =
                    dialers[k].activityInfo.applicationInfo.packageName
                if (!packageName.equals(context.packageName, true)) {//khong phai original
                    return packageName
                }
            }
        }
        return null
    }

    fun getNumber(call: Call): String? {
        return try {
            var number = ""
            val details = call.details
            // A withheld number has no handle.
            val uri: Uri = details.handle ?: return null
            // Percent-escapes are decoded, so "tel:%2B100" becomes "tel:+100". The replace below
            // then yields "+100", which is the value of the try expression. Only the "tel:" scheme
            // is stripped.
            number = URLDecoder.decode(uri.toString(), "utf-8")
            number.replace("tel:", "")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }


    }

    /**
     * Uses the display name of the first matching row. It returns "Unknown" when the query gives
     * no cursor or no row matches.
     */
    fun getContactName(context: Context, number: String?): String {
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        val projection = arrayOf(PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        return if (cursor == null) {
            "Unknown"
        } else {
            var contactName = "Unknown"
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME))
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
            contactName
        }
    }

    /**
     * The loop keeps overwriting photoId, so the _ID of the last matching row wins. Phone._ID and
     * PhoneLookup._ID are both the "_id" column. The result is null when no contact matches, the
     * contact has no photo, or reading fails with IOException.
     */
    fun getContactPhoto(context: Context, number: String?): Bitmap? {
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        val projection = arrayOf(PhoneLookup.DISPLAY_NAME, PhoneLookup._ID)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        var photoId: Long? = null
        var bitmap: Bitmap? = null
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photoId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID))?.toLong()
            }
            cursor.close()
        }
        if (photoId != null) {
            try {
                val inputStream: InputStream? =
                    ContactsContract.Contacts.openContactPhotoInputStream(
                        context.contentResolver,
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, photoId)
                    )
                if (inputStream != null) {
                    bitmap = BitmapFactory.decodeStream(inputStream)
                }
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    /**
     * The order is runtime permissions (code 11), then the notification listener below API 23
     * (code 20), then overlay (code 21). It returns false right after launching the first missing
     * one, so only one request is open at a time. The caller is expected to check again once that
     * screen returns. It returns true only when every step passes.
     */
    fun checkPermissions(act: Activity): Boolean {
        if(!MyHelper.hasPermission(act, permiss)){
            ActivityCompat.requestPermissions(act, permiss, 11)
            return false
        }else{
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isNotificationServiceEnabled(act)){
                startNotificationService(act,
                    20
                )
                return false
            }else{
                if(!isScreenOverlay(
                        act
                    )){
                    startScreenOverlay(
                        act,
                        21
                    )
                    return false
                }
            }
        }
        return true
    }

    /**
     * This Settings.Secure key holds the enabled listeners as flattened component names joined by
     * ':'.
     */
    private val ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners"

    /**
     * Every exception is swallowed, including a ClassCastException for a non-Activity context, so
     * a failure to open the screen is silent.
     */
    fun startNotificationService(context: Context, requestCode: Int) {
        try {
            (context as Activity).startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode)
        } catch (e: Exception) {
        }
    }

    /**
     * For example, "a.b/.L:c.d/.M" splits into two names, and the method returns true if either
     * unflattens to this app's package. A null or empty setting gives false.
     */
    fun isNotificationServiceEnabled(context: Context): Boolean {
        val pkgName = context.packageName
        val flat = Settings.Secure.getString(context.contentResolver, ENABLED_NOTIFICATION_LISTENERS)
        if (!TextUtils.isEmpty(flat)) {
            val names = flat.split(":").toTypedArray()
            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.packageName)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Reads state only and never opens a screen. It tests, in order: notification-policy access,
     * default dialer, runtime permissions, the listener below API 23, and overlay. It returns
     * false at the first one missing.
     */
    fun onlycheckPermissions(context: Activity): Boolean {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            val mNotificationManager = context.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager

            if (mNotificationManager.isNotificationPolicyAccessGranted == false) {
                return false
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isDefaultDialApp(context) == false){
            return false
        } else if(!MyHelper.hasPermission(context, permiss)){
            return false
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isNotificationServiceEnabled(context)){
            return false
        } else if(!isScreenOverlay(context)){
            return false
        }

        return true
    }

    /**
     * Builds the lookup URI from the first matching row's _ID and LOOKUP_KEY. It returns null when
     * there is no cursor or no match. The cursor is closed on both branches.
     */
    fun getContactUpdateUri(context: Context, number: String?): Uri? {
        var lookupUri: Uri? = null
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        val projection = arrayOf(PhoneLookup._ID, PhoneLookup.LOOKUP_KEY)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                lookupUri = Contacts.getLookupUri(
                    cursor.getLong(cursor.getColumnIndex(PhoneLookup._ID)),
                    cursor.getString(cursor.getColumnIndex(PhoneLookup.LOOKUP_KEY))
                )
                if (!cursor.isClosed) {
                    cursor.close()
                }
            } else {
                if (!cursor.isClosed) {
                    cursor.close()
                }
            }
        }
        return lookupUri
    }

    /**
     * Compares fully qualified class names. On Android 8.0 and up, getRunningServices lists only
     * the caller's own services.
     */
    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Both arguments are epoch milliseconds. If sDate2 is before sDate1, the difference is
     * negative.
     */
    fun getElapsedTime(sDate1: Long, sDate2: Long): String {
        val timeDiff: Long = Date(sDate2).time - Date(sDate1).time

        // Hours are not wrapped at 24, so 25 hours shows as "25:..".
        val hour: Int = (timeDiff / (1000 * 60 * 60)).toInt()

        val minutes: Int = (timeDiff / (60 * 1000) % 60).toInt()

        val seconds: Int = (timeDiff / 1000 % 60).toInt()
        val strTime: String
        // For example, 3,725,000 ms gives 1 h, 2 min (62 % 60) and 5 s (3725 % 60), so "01:02:05".
        // 125,000 ms has no hours and gives "02:05".
        if(hour>0) strTime = String.format("%02d:%02d:%02d", hour, minutes, seconds)
        else strTime = String.format("%02d:%02d", minutes, seconds)

        return strTime
    }

    companion object {
        /**
         * Below API 23 there is no runtime check, so it reports true.
         */
        fun checkSystemWritePermission(context: Context):Boolean {
            var retVal = true
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                retVal = Settings.System.canWrite(context)
            }
            return retVal
        }

        /**
         * Opens the write-settings page scoped to this package, and the outcome comes back under
         * code.
         */
        fun openWritePms(act: Activity,code : Int){
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + act.packageName)
            act.startActivityForResult(intent, code)
        }

        /**
         * Below API 23 overlay drawing is treated as granted.
         */
        fun isScreenOverlay(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(
                context
            ) else true
        }

        fun startScreenOverlay(context: Activity, code: Int) {
            context.startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                ), code
            )
        }

        /**
         * Same test as the first step of onlycheckPermissions, callable without an instance. It
         * returns true below API 23.
         */
        fun isNotificationPolicyAccessGranted(context: Context): Boolean {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                val mNotificationManager = context.getSystemService(
                    Context.NOTIFICATION_SERVICE) as NotificationManager

                if (mNotificationManager.isNotificationPolicyAccessGranted == false) {
                    return false
                }
            }
            return true
        }


        /**
         * Opens the general Do Not Disturb access list, with no package data attached.
         */
        fun openNotificationPolicy(act: Activity,code : Int){
            act.startActivityForResult(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), code)
        }

        /**
         * Exact, case-sensitive match against the system's default dialer package, so a null
         * default gives false. It returns true below API 23.
         */
        fun isDefaultDialApp(context: Context): Boolean{
            var isDialDef = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val packagename = context.packageName
                val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                isDialDef = if (packagename == telecomManager.defaultDialerPackage){
                    true
                } else {
                     false
                }
            }

            return isDialDef
        }
    }


}
