/*
 * Acts as the app's InCallService: the system reports each call that is added or removed. The
 * service mirrors the current call into the shared OnGoingCall holder, opens CallActivity and
 * keeps an ongoing notification titled with the caller's contact name. onCallAdded fills the
 * holder, starts the activity and posts the notification. onCallRemoved clears the holder and
 * cancels that notification by the same id. Contact names come from getContactNameByPhoneNumber,
 * which is guarded by hasSelfPermission and isMNC.
 */
package com.priberio.videoringtone.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.provider.ContactsContract
import android.telecom.Call
import android.telecom.InCallService
import androidx.core.app.NotificationCompat
import com.priberio.videoringtone.R
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.OnGoingCall

class CallService : InCallService() {
    /**
     * Shared by createNotification and onCallRemoved; the cancel works only because both use this
     * id.
     */
    private val notificationId = 197
    private var channelId = "channel_id"
    private var channelName = "channel_name"
    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        // The holder keeps one call: a second call added overwrites the first, and removing any
        // call clears it.
        OnGoingCall.call = call
        OnGoingCall.setService(this)

        // NEW_TASK is needed because the activity is started from a service context.
        val intent = Intent(this, CallActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Up to API 23 the call screen is started after a one second delay
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

            // With a one second total and a one second interval, only onFinish does any work, so
            // this acts as a plain delayed start.
            val timer: CountDownTimer = object : CountDownTimer(1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    startActivity(intent)
                }
            }
            timer.start()
        } else {
            startActivity(intent)
        }

        // The handle is a tel: URI; its scheme-specific part is the bare number. A withheld
        // number has no handle.
        val number = call.details.handle?.schemeSpecificPart ?: ""

        // With an empty number no stored number matches, so the title becomes "Unknown", or is
        // empty if the contacts query returns null.
        createNotification(number)
    }
    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)

        OnGoingCall.call = null
        OnGoingCall.setService(null)
        val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes the ongoing notification posted in createNotification; because it carries
        // FLAG_NO_CLEAR, it would otherwise stay.
        notificationManager.cancel(notificationId)
    }

    private fun createNotification(number: String) {
        val intent = Intent(this, CallActivity::class.java).setAction(CommonUtils.ACTION_OPEN)
        // Request code 101 with FLAG_UPDATE_CURRENT makes repeated calls reuse one pending intent,
        // which opens CallActivity with ACTION_OPEN.
        val pendingIntent = PendingIntent.getActivity(this, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The vibration pattern is off 0 ms, on 1000 ms, off 500 ms, on 1000 ms; setOngoing
        // together with FLAG_NO_CLEAR below keeps the user from swiping the notification away.
        val builder: NotificationCompat.Builder = NotificationCompat
                .Builder(this, channelId)
                .setContentText("Call in progress")
                .setContentTitle(getContactNameByPhoneNumber(number))
                .setSmallIcon(R.drawable.icon_app)
                .setVibrate(longArrayOf(0, 1000, 500, 1000))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // Default importance; from API 26 the channel must exist before notify can show
            // anything on it.
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Description"
            manager.createNotificationChannel(channel)
            builder.setChannelId(channelId)
        }
        val notification: Notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        manager.notify(notificationId, notification)
    }

    private fun queryContactName(number: String): String {
        val projection: Array<String> = arrayOf<String>(
                ContactsContract.PhoneLookup.DISPLAY_NAME)
        val uri: Uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
        var name: String = number
        try {
            if (cursor != null && cursor.count > 0) {
                cursor.moveToNext()
                name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return name
    }

    /**
     * Checks whether a permission is granted; always true below API 23.
     */
    fun hasSelfPermission(permission: String?): Boolean {
        return if (isMNC()) {
            checkSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
        } else true
    }

    /**
     * True from API 23, where permissions are granted at runtime.
     */
    fun isMNC(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Get Contact name
     */
    fun getContactNameByPhoneNumber(phoneNumber: String): String {
        var number = phoneNumber
        if (hasSelfPermission(Manifest.permission.READ_CONTACTS)) {
            if (number.isNotEmpty() && number[0] == '+') {
                // A number starting with '+' loses its first three characters before matching, so
                // "+441234567" becomes "1234567".
                number = number.substring(3)
            }
            val columnName = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            val columnNumber = ContactsContract.CommonDataKinds.Phone.NUMBER
            val contentColumns = arrayOf(columnName, columnNumber)
            // A null cursor returns an empty string, whereas a missing permission or no match
            // returns "Unknown".
            val cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    contentColumns, ContactsContract.CommonDataKinds.Phone.NUMBER, null, null)
                    ?: return ""
            cursor.use {
                // Rows are scanned in order, and the first whose NUMBER equals the number
                // character for character gives the name; cursor.use closes the cursor even on
                // that early return.
                for (i in 0 until cursor.count) {
                    cursor.moveToPosition(i)
                    val nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                    val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val isSameNumber = number == cursor.getString(numberIndex)
                    if (isSameNumber) {
                        return cursor.getString(nameIndex)
                    }
                }
            }
        }
        return "Unknown"
    }

}
