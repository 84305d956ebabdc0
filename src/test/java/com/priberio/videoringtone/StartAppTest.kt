/*
 * Covers PermissionActivity, the setup screen in front of MainActivity. Its five rows show
 * ic_right without their grant and ic_check_red with it, and its start button is hidden with
 * nothing granted and visible once all are. Grants are faked through TestSupport, and the answers
 * the system would give are fed back by hand with onRequestPermissionsResult and receiveResult.
 * Activities are opened with Robolectric's setup(), and the first test prints each screen it
 * reaches through TestSupport.describe.
 */
package com.priberio.videoringtone

import android.app.Dialog
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.activity.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's start. Also the README's start command: it prints what each screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    /**
     * Icon views in screen order: runtime permissions, default dialer, overlay, write settings,
     * notification policy.
     */
    private val rows = listOf(R.id.iv_pms, R.id.iv_default, R.id.iv_overlay, R.id.iv_write_setting, R.id.iv_notify)

    @Test
    fun setupRowsTurnGrantedAndStartOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        // Robolectric lets writing system settings through unless the app op is set to errored.
        TestSupport.writeSettings(false)
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val activity = controller.get()
        // The result is ignored; the asserts below report a row that never turns.
        TestSupport.idleUntil { rows.all { TestSupport.resName(activity.findViewById<ImageView>(it)) == "ic_right" } }
        println("== PermissionActivity, nothing granted ==\n" + TestSupport.describe(activity.window.decorView))
        rows.forEach { assertEquals("ic_right", TestSupport.resName(activity.findViewById<ImageView>(it))) }
        val start = activity.findViewById<TextView>(R.id.tv_start)
        assertEquals(View.GONE, start.visibility)

        // A tap on the first row asks for the runtime permissions, each other row opens its system screen.
        activity.findViewById<View>(R.id.ln_pms).performClick()
        // The first row requests all six RUNTIME permissions in that order.
        assertEquals(TestSupport.RUNTIME.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // ln_pms is left out, so asked[0] is the default dialer screen, whose action is not
        // checked.
        val asked = listOf(R.id.ln_default, R.id.ln_overlay, R.id.ln_write_setting, R.id.ln_notify).map {
            activity.findViewById<View>(it).performClick()
            // Each tap must start an activity for result, or the intent here is missing.
            shadowOf(activity).nextStartedActivityForResult.intent
        }
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked[1].action)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked[2].action)
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, asked[3].action)

        TestSupport.grantAll()
        // Six results, one for each RUNTIME permission; grantAll already changed the shadows, so
        // the rows re-read granted state.
        activity.onRequestPermissionsResult(4, TestSupport.RUNTIME, IntArray(6) { PackageManager.PERMISSION_GRANTED })
        // Each system screen reports back with result code 0; the rows turn on the granted state,
        // not on the code.
        asked.forEach { shadowOf(activity).receiveResult(it, 0, null) }
        TestSupport.idleUntil { rows.all { TestSupport.resName(activity.findViewById<ImageView>(it)) == "ic_check_red" } }
        println("== PermissionActivity, all granted ==\n" + TestSupport.describe(activity.window.decorView))
        rows.forEach { assertEquals("ic_check_red", TestSupport.resName(activity.findViewById<ImageView>(it))) }
        assertEquals(View.VISIBLE, start.visibility)
        start.performClick()
        // Start opens MainActivity and finishes the setup screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        // MainActivity is built separately only to print its screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        println("== MainActivity ==\n" + TestSupport.describe(main.window.decorView))
    }

    @Test
    fun allGrantedAtLaunchGoesStraightOn() {
        TestSupport.grantAll()
        // With everything granted, setup alone forwards to MainActivity without any tap.
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedWithNoRationaleShowsBlockedDialog() {
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        // Nothing is granted and all six come back denied, so the blocked dialog with the
        // pms_block title is shown.
        activity.onRequestPermissionsResult(4, TestSupport.RUNTIME, IntArray(6) { PackageManager.PERMISSION_DENIED })
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.pms_block), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
