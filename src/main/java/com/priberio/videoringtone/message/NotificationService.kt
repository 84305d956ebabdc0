/*
 * Receives push messages through Firebase Cloud Messaging and turns those that carry a
 * notification payload into a single high-priority system notification. onMessageReceived hands
 * the payload to sendNotification, which builds the notification, makes sure its channel exists on
 * Android 8 and later, and posts it. onNewToken receives refreshed registration tokens and passes
 * them to sendRegistrationToServer, which only logs them.
 */
package com.priberio.videoringtone.message

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.priberio.videoringtone.R
import com.priberio.videoringtone.utils.getLogInstance

class NotificationService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        /* This is for non-data notifications; a data-only message shows nothing */
        val notification = message.notification ?: return
        sendNotification(notification)
    }

    private fun sendNotification(notification: RemoteMessage.Notification) {
        var intent = Intent()
        intent.action = "notification"
        // The extra's key is this class's canonical name and its value is true, so the receiving
        // screen can tell it was opened from a push notification.
        intent.putExtra(NotificationService::class.java.canonicalName, true)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses the same pending
        // intent, with its extras replaced rather than a new one added.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT)
        // The package name serves as the channel id, so the builder and the channel created below
        // must use this same value.
        val channelId = getApplicationContext().getPackageName()
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(this, R.color.pink_2))
                .setContentTitle(if(notification.title.isNullOrEmpty()) "New Message" else notification.title)
                .setContentText(notification.body)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setNumber(1)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, so older versions post without creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, "User Setting", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // The fixed id 0 makes each new message replace the previous notification instead of
        // stacking beside it.
        notificationManager.notify(0, notificationBuilder.build())
    }

    override fun onNewToken(token: String) {
        getLogInstance().e("Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        getLogInstance().d("sendRegistrationTokenToServer($token)")

    }
}
