/*
 * Exercises the path from CallService.onCallAdded to a CallActivity. The service posts an ongoing
 * notification and starts the screen; the test builds that screen from the started intent, then
 * moves the call through its states to check the screen, the notification and the flash. TestCall
 * wraps a real android.telecom.Call whose in-call adapter is a dynamic proxy recording every
 * request, so screen clicks are checked against its asked list. CallSupport prepares grants, a
 * camera with a torch, the AliceContacts provider and a photo stream, and advances the main looper
 * clock for the flash and call timers. Every screen built by open() is kept in screens and torn
 * down after the test, because the call state is shared.
 */
package com.priberio.videoringtone

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.InCallAdapter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.android.internal.telecom.IInCallAdapter
import com.bumptech.glide.request.SingleRequest
import com.priberio.videoringtone.service.CallService
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.utils.CallUtils
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy
import java.time.Duration

/** A call handed to CallService opens the call screen and its notification; the screen follows and drives the call. */
@RunWith(RobolectricTestRunner::class)
class CallServiceTest {
    private val screens = mutableListOf<ActivityController<CallActivity>>()

    @Before
    fun phone() = CallSupport.phoneWithAlice()

    /** Old screens would keep following the shared call state. */
    @After
    fun closeScreens() = screens.forEach { it.pause().stop().destroy() }

    @Test
    fun incomingCallShowsContactBlinksAndRunsUntilEnded() {
        // Flash on, so ringing is expected to blink the torch.
        SettingUtils.getInstance().setFlash(true)
        val call = TestCall("5551234", Call.STATE_RINGING)
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(call.call)

        // The notification's title is the contact name that AliceContacts returns for 5551234.
        val notification = notification(service)!!
        assertEquals("Alice", notification.extras.getString(Notification.EXTRA_TITLE))
        // Every cursor AliceContacts handed out must already be closed, so a lookup that leaves a
        // cursor open fails here.
        assertTrue(AliceContacts.opened.all { it.isClosed })
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val activity = open(service)
        val avatar = activity.findViewById<ImageView>(R.id.iv_avatar)
        // Waits for Glide to finish the avatar request; its model is then expected to be a Bitmap
        // rather than a uri.
        TestSupport.idleUntil { CallSupport.glideModel(avatar, true) != null }
        println("== CallActivity, incoming call ==\n" + TestSupport.describe(activity.window.decorView))
        assertTrue(CallSupport.glideModel(avatar) is Bitmap)
        assertEquals("Alice", text(activity, R.id.tv_caller))
        assertEquals("5551234", text(activity, R.id.tv_sub))
        assertEquals(activity.getString(R.string.is_calling), text(activity, R.id.tv_time))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ln_accept).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.ln_option).visibility)

        // The flash blinks once a second while it rings; answering stops it.
        CallSupport.idleFor(1000)
        // The blink runs on the main looper clock: after 1 s the torch is on and after 2 s off
        // again, so each second flips it.
        assertTrue(torchOn())
        CallSupport.idleFor(1000)
        assertFalse(torchOn())
        CallSupport.idleFor(1000)
        // The click comes after the third second of ringing; answerCall must be the only request
        // the call has received, and the torch must stay off for the next 2 s.
        activity.findViewById<View>(R.id.iv_accept).performClick()
        assertEquals(listOf("answerCall"), call.asked)
        assertFalse(torchOn())
        CallSupport.idleFor(2000)
        assertFalse(torchOn())

        // moveTo sets the state, fires the callback and idles, so the screen has already swapped
        // the accept row for the option row.
        call.moveTo(Call.STATE_ACTIVE)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ln_option).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ln_accept).visibility)
        // Three seconds on the looper clock advance the call timer to 00:03.
        CallSupport.idleFor(3000)
        assertEquals("00:03", text(activity, R.id.tv_time))

        call.moveTo(Call.STATE_DISCONNECTED)
        // assertTrue needs idleUntil's result to be true, so the test fails if the disconnection
        // never finishes the screen.
        assertTrue(TestSupport.idleUntil { activity.isFinishing })
        // Removing the call from the service is what clears the notification.
        service.onCallRemoved(call.call)
        assertNull(notification(service))
    }

    @Test
    fun unknownOutgoingCallHoldsMutesSpeaksTypesAndHangsUp() {
        // 5550000 matches no contact: AliceContacts answers a phone_lookup only for 5551234, so
        // the name falls back to Unknown.
        val call = TestCall("5550000", Call.STATE_DIALING)
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(call.call)
        assertEquals("Unknown", notification(service)!!.extras.getString(Notification.EXTRA_TITLE))
        val activity = open(service)
        val avatar = activity.findViewById<ImageView>(R.id.iv_avatar)
        TestSupport.idleUntil { avatar.drawable != null }
        // With no contact photo the avatar comes from the ic_caller resource.
        assertEquals("ic_caller", activity.resources.getResourceEntryName(shadowOf(avatar.drawable).createdFromResId))
        assertEquals("Unknown", text(activity, R.id.tv_caller))
        assertEquals(activity.getString(R.string.dialing), text(activity, R.id.tv_time))
        // An outgoing call has no accept row at all: GONE, not INVISIBLE.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ln_accept).visibility)

        call.moveTo(Call.STATE_ACTIVE)
        activity.findViewById<View>(R.id.ln_hold).performClick()
        // The click only sends holdCall; the hold icon fills once the call itself reports
        // STATE_HOLDING.
        call.moveTo(Call.STATE_HOLDING)
        assertTrue(TestSupport.idleUntil { TestSupport.resName(activity.findViewById(R.id.iv_hold)) == "ic_hold_fill" })
        activity.findViewById<View>(R.id.ln_hold).performClick()
        // The second click, with the call now holding, is sent as unholdCall.
        assertEquals(listOf("holdCall", "unholdCall"), call.asked)

        activity.findViewById<View>(R.id.ln_mute).performClick()
        // Mute and speaker are read back from the service's callAudioState.
        assertTrue(service.callAudioState.isMuted)
        activity.findViewById<View>(R.id.ln_sound).performClick()
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.callAudioState.route)
        assertTrue(TestSupport.idleUntil {
            TestSupport.resName(activity.findViewById(R.id.iv_mute)) == "ic_mic_fill" &&
                TestSupport.resName(activity.findViewById(R.id.iv_sound)) == "ic_sound_fill"
        })
        activity.findViewById<View>(R.id.ln_mute).performClick()
        assertFalse(service.callAudioState.isMuted)

        activity.findViewById<View>(R.id.iv_dialpad).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ln_dialpad).visibility)
        // Each key sends playDtmfTone with its digit, then stopDtmfTone, and adds the digit to the
        // dialpad text, so three keys leave six requests.
        listOf(R.id.fr_one, R.id.fr_five, R.id.fr_hashtag).forEach { activity.findViewById<View>(it).performClick() }
        assertEquals("15#", activity.findViewById<EditText>(R.id.ed_text).text.toString())
        assertEquals(listOf("1", "5", "#").flatMap { listOf("playDtmfTone $it", "stopDtmfTone") }, call.asked.takeLast(6))
        // Typing digits must not put anything on the clipboard.
        assertNull(activity.getSystemService(ClipboardManager::class.java).primaryClip)

        // Deny on an active call sends disconnectCall and finishes the screen at once, with no
        // idle in between.
        activity.findViewById<View>(R.id.iv_deny).performClick()
        assertEquals("disconnectCall", call.asked.last())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun flashSwitchedOffStaysDarkWhileRinging() {
        SettingUtils.getInstance().setFlash(false)
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(TestCall("5551234", Call.STATE_RINGING).call)
        open(service)
        // Three one-second ticks cover both phases of a blink, and the torch must be off at each.
        repeat(3) {
            CallSupport.idleFor(1000)
            assertFalse(torchOn())
        }
    }

    @Test
    fun withheldNumberRingsAsUnknown() {
        // A null number leaves the call details without a handle.
        val call = TestCall(null, Call.STATE_RINGING)
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(call.call)
        assertEquals("Unknown", notification(service)!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Unknown", text(open(service), R.id.tv_caller))
        // For such a call CallUtils().getNumber returns null.
        assertNull(CallUtils().getNumber(call.call))
    }

    /** The ringer is set to normal for the call, once the user grants access, and set back when the screen closes. */
    @Test
    fun silentPhoneAsksForAccessOnceRingsAndIsSilentAgainAfter() {
        val app = RuntimeEnvironment.getApplication()
        val policy = shadowOf(app.getSystemService(NotificationManager::class.java))
        val audio = app.getSystemService(AudioManager::class.java)
        // Without notification policy access and with the ringer silent, the screen is expected to
        // open the access settings for a result.
        policy.setNotificationPolicyAccessGranted(false)
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(TestCall("5551234", Call.STATE_RINGING).call)
        val activity = open(service)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, settings.intent.action)
        // Drains every other started activity, so the later null check sees only what the result
        // itself starts.
        generateSequence { shadowOf(activity).nextStartedActivity }.count()
        // A cancelled result must not open the settings again, and the ringer stays silent.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)

        policy.setNotificationPolicyAccessGranted(true)
        // After access is granted and RESULT_OK comes back, the ringer is switched to normal.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null)
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.ringerMode)
        // Destroying the screen sets the ringer back to silent; removing the controller keeps
        // @After from closing it again.
        screens.removeAt(0).pause().stop().destroy()
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
    }

    /** The torch blinks only while it rings: not after an answer on the headset, not after the caller hangs up, and a phone without a camera still rings. */
    @Test
    fun blinkingEndsWithTheRinging() {
        SettingUtils.getInstance().setFlash(true)
        val answered = TestCall("5551234", Call.STATE_RINGING)
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(answered.call)
        open(service)
        CallSupport.idleFor(1000)
        assertTrue(torchOn())
        // The call turns active without the screen's accept button, as a headset answer would, and
        // the blink must still stop.
        answered.moveTo(Call.STATE_ACTIVE)
        repeat(2) {
            CallSupport.idleFor(1000)
            assertFalse(torchOn())
        }
        service.onCallRemoved(answered.call)
        screens.removeAt(0).pause().stop().destroy()

        // The same service takes a second call; the caller hanging up is played as onCallRemoved,
        // which is expected to finish the screen at once.
        val hungUp = TestCall("5551234", Call.STATE_RINGING)
        service.onCallAdded(hungUp.call)
        val activity = open(service)
        CallSupport.idleFor(1000)
        assertTrue(torchOn())
        service.onCallRemoved(hungUp.call)
        assertTrue(activity.isFinishing)
        screens.removeAt(0).pause().stop().destroy()
        // Once the screen is destroyed the torch must be off, even if the last blink had turned it
        // on.
        assertFalse(torchOn())

        // With camera 0 removed there is no torch to set, yet three seconds of ringing must still
        // leave the screen showing is_calling.
        shadowOf(CallSupport.camera()).removeCamera("0")
        service.onCallAdded(TestCall("5551234", Call.STATE_RINGING).call)
        val noCamera = open(service)
        CallSupport.idleFor(3000)
        assertEquals(noCamera.getString(R.string.is_calling), text(noCamera, R.id.tv_time))
    }

    private fun open(service: CallService): CallActivity {
        // Takes the next intent the service started. It must target CallActivity and carry
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // service.
        val intent = shadowOf(service).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The controller is added to screens so @After closes it even when a later assertion
        // fails.
        return Robolectric.buildActivity(CallActivity::class.java, intent).also { screens.add(it) }.setup().get()
    }

    private fun notification(service: CallService) =
        shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(197)

    /**
     * Torch state of camera id 0, the camera that phoneWithAlice adds.
     */
    private fun torchOn() = shadowOf(CallSupport.camera()).getTorchMode("0")

    private fun text(activity: CallActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()
}

/** Shared steps of the call tests. */
internal object CallSupport {
    /** A device with every grant, a camera with a flash, and one contact, Alice (5551234), who has a photo. */
    fun phoneWithAlice() {
        TestSupport.grantAll()
        // Camera 0 is added with default characteristics; the tests rely on setTorchMode and
        // getTorchMode working for it.
        shadowOf(camera()).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        // The torch starts off, so each test's first blink check starts from a known state.
        camera().setTorchMode("0", false)
        // AliceContacts is registered under the contacts authority, so every contacts query the
        // app makes reaches it.
        Robolectric.setupContentProvider(AliceContacts::class.java, ContactsContract.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        // The photo uri that AliceContacts returns is served from the bundled image images/10.png.
        shadowOf(app.contentResolver).registerInputStream(AliceContacts.PHOTO, app.assets.open("images/10.png"))
    }

    fun camera(): CameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)

    /**
     * Runs main looper tasks that fall due within ms and moves the clock forward by that amount.
     */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The model of Glide's request on an image view (once complete when asked). */
    fun glideModel(view: ImageView, complete: Boolean = false): Any? {
        // Glide keeps its request in the view's tag under glide_custom_view_target_tag; no tag, or
        // a tag of another type, gives null.
        val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? SingleRequest<*> ?: return null
        if (complete && !request.isComplete) return null
        // The model field is private, so it is read by reflection.
        return SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
    }
}

/** The contacts provider, answering the phone look-up (by number) and the list of phone numbers. */
class AliceContacts : ContentProvider() {
    companion object {
        val PHOTO: Uri = Uri.parse("content://com.android.contacts/contacts/1/photo")
        /**
         * Every cursor handed out, kept so a test can check that each one was closed.
         */
        val opened = mutableListOf<Cursor>()
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection).also { opened.add(it) }
        // A query that is not a phone_lookup, such as the list of phone numbers, always gets
        // Alice's row; a phone_lookup gets it only when its last segment is 5551234, so 5550000
        // gets an empty cursor.
        if (uri.pathSegments[0] != "phone_lookup" || uri.lastPathSegment == "5551234") {
            // Values are filled in projection order, with null for any other column; projection
            // must not be null whenever a row is added.
            cursor.addRow(projection!!.map {
                when (it) {
                    ContactsContract.PhoneLookup._ID -> 1
                    ContactsContract.PhoneLookup.DISPLAY_NAME -> "Alice"
                    ContactsContract.CommonDataKinds.Photo.PHOTO_URI -> PHOTO.toString()
                    ContactsContract.CommonDataKinds.Phone.NUMBER -> "5551234"
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** A telecom call from a number, in a state; what the app asks of it goes through an adapter that notes each request. */
internal class TestCall(number: String?, state: Int) {
    val asked = mutableListOf<String>()
    val call: Call

    init {
        // Every method called on the adapter proxy is noted by name and returns null. For
        // playDtmfTone the second argument, the digit, is added, giving for example "playDtmfTone
        // 5".
        val telecom = Proxy.newProxyInstance(IInCallAdapter::class.java.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
            asked.add(if (method.name == "playDtmfTone") "playDtmfTone ${args[1]}" else method.name)
            null
        } as IInCallAdapter
        // Call's hidden constructor is invoked by reflection with a null Phone, an id built from
        // the number (call-5551234, or call-null when there is none), the recording adapter, this
        // package's name and 35.
        call = ReflectionHelpers.callConstructor(Call::class.java,
            ClassParameter.from(android.telecom.Phone::class.java, null), ClassParameter.from(String::class.java, "call-$number"),
            ClassParameter.from(InCallAdapter::class.java, InCallAdapter(telecom)),
            ClassParameter.from(String::class.java, RuntimeEnvironment.getApplication().packageName),
            ClassParameter.from(Int::class.javaPrimitiveType, 35))
        // The details are created without a constructor; only mHandle is set, to a tel uri of the
        // number.
        val details = Shadow.newInstanceOf(Call.Details::class.java)
        if (number != null) ReflectionHelpers.setField(details, "mHandle", Uri.fromParts("tel", number, null))
        shadowOf(call).setDetails(details)
        shadowOf(call).setState(state)
    }

    /**
     * setState changes what the shadow reports as the state, triggerStateChanged notifies the
     * registered callbacks, and the idle lets the screen's posted UI work run.
     */
    fun moveTo(state: Int) {
        shadowOf(call).setState(state)
        shadowOf(call).triggerStateChanged(state)
        TestSupport.idle()
    }
}
