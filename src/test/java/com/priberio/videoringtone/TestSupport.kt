package com.priberio.videoringtone

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationManager
import android.os.Process
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.SingleRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** Shared steps of the job tests: the grants of the setup screen, the main looper, the screen's text. */
object TestSupport {
    val RUNTIME = arrayOf(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun grantAll() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*RUNTIME)
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        ShadowSettings.setCanDrawOverlays(true)
        writeSettings(true)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationPolicyAccessGranted(true)
    }

    /** Robolectric lets every app write system settings unless the app op says otherwise. */
    fun writeSettings(allowed: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
            Process.myUid(), app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    /** Runs posted work and work that other threads post back, until the condition holds. */
    fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The drawable resource an image view shows: the model of Glide's finished request, or the resource it was set from. */
    fun resName(view: ImageView): String? {
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? SingleRequest<*>
        val id = if (request != null) {
            if (!request.isComplete) return null
            SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request) as? Int ?: return null
        } else shadowOf(view.drawable ?: return null).createdFromResId
        return if (id > 0) view.resources.getResourceEntryName(id) else null
    }

    /** The visible texts and image resources of a view tree, one line each. */
    fun describe(view: View, out: StringBuilder = StringBuilder(), depth: Int = 0): String {
        if (view.visibility != View.VISIBLE) return out.toString()
        val pad = "  ".repeat(depth)
        if (view is TextView && view.text.isNotEmpty()) out.append(pad).append(view.text).append('\n')
        if (view is ImageView) resName(view)?.let { out.append(pad).append("[").append(it).append("]\n") }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), out, depth + 1)
        return out.toString()
    }
}
