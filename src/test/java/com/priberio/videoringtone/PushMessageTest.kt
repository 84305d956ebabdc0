/*
 * Hands RemoteMessage objects built from Bundles straight to NotificationService.onMessageReceived
 * and checks the posted notifications through Robolectric's NotificationManager shadow. A single
 * test runs a normal message, an empty title, a data-only message and a token refresh in that
 * order, and each step reads the state the step before it left.
 */
package com.priberio.videoringtone

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.priberio.videoringtone.message.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A Firebase message becomes a notification. */
@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    /** A notification message as Firebase hands it over: "gcm.n.e" marks the notification part. */
    private fun message(title: String, body: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", body)
    })

    @Test
    fun messageShowsNotificationWithTitleAndBody() {
        // The service is created through Robolectric so its onCreate runs before any message.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val manager = shadowOf(notifications)

        service.onMessageReceived(message("Sale today", "New videos are in"))
        // single() fails unless exactly one notification is posted.
        var shown = manager.allNotifications.single()
        assertEquals("Sale today", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New videos are in", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The channel named by the notification must already be registered with the manager.
        assertNotNull(notifications.getNotificationChannel(shown.channelId))
        assertNotNull(shown.contentIntent)

        // An empty title reads "New Message"; the new message replaces the last one.
        service.onMessageReceived(message("", "Second"))
        // Still exactly one after the second message, so it took the place of the first one.
        shown = manager.allNotifications.single()
        assertEquals("New Message", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Second", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // A data-only message has no notification part and shows nothing.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("offer", "1") }))
        // The text is unchanged, which shows the data-only message posted nothing.
        assertEquals("Second", manager.allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // Only checked not to throw.
        service.onNewToken("token-1")
    }
}
