/*
 * Unit tests for the app's helper objects. All classes run under Robolectric except
 * AlarmUtilsTest, which runs as plain JVM code. The tests cover formatting and parsing of times,
 * sizes, names and decimals, reading assets and media durations, and sharing a file as a content
 * URI. They also cover preference defaults, round trips and clearing, and CallUtils' timer and
 * permission gating. Contact look-ups are answered by OneContactProvider, which one test registers
 * under the contacts authority. Alarm times are parsed into upcoming calendars, and alarm ids are
 * kept in a list that holds duplicates.
 */
package com.priberio.videoringtone

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup
import android.provider.Settings
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.utils.AlarmUtils
import com.priberio.videoringtone.utils.CallUtils
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper
import com.priberio.videoringtone.utils.SettingUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.util.Calendar
import java.util.TimeZone

/** CommonUtils' and MyHelper's formatting, parsing and file helpers. */
@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    private val utils = CommonUtils.instance

    @Test
    fun secondsToTimeAndSizeFormatAtTheirBoundaries() {
        // Zero alone gives two parts ("00:00"); 59 s already gives three. 3725 s is 1 h 2 min 5 s,
        // so it shows as "01:02:05". Hours are capped: 100 h 61 s (360061 s) comes out as
        // "99:59:59", not "100:01:01".
        assertEquals("00:00", utils.convertSecondsToTime(0))
        assertEquals("00:00:59", utils.convertSecondsToTime(59))
        assertEquals("00:01:00", utils.convertSecondsToTime(60))
        assertEquals("01:00:00", utils.convertSecondsToTime(3600))
        assertEquals("01:02:05", utils.convertSecondsToTime(3725))
        assertEquals("99:00:01", utils.convertSecondsToTime(99 * 3600L + 1))
        assertEquals("99:59:59", utils.convertSecondsToTime(100 * 3600L + 61))

        // Sizes below 1024 stay in bytes and use a grouping separator. Each factor of 1024 moves
        // up one unit: 1536 is "1.5 KB", 2^20 is "1 MB" and 2^40 is "1 TB", with no decimals for
        // whole values. Zero is rejected with IllegalArgumentException.
        assertEquals("1,023 B", utils.formatSize(1023))
        assertEquals("1 KB", utils.formatSize(1024))
        assertEquals("1.5 KB", utils.formatSize(1536))
        assertEquals("1 MB", utils.formatSize(1L shl 20))
        assertEquals("1 TB", utils.formatSize(1L shl 40))
        assertThrows(IllegalArgumentException::class.java) { utils.formatSize(0) }
    }

    @Test
    fun timesAndDatesFormatAndParse() {
        // The default zone is saved here and restored in finally, so later tests do not run in the
        // changed zone even when an assertion fails.
        val zone = TimeZone.getDefault()
        // A zone half an hour off UTC: durations must not move with it.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // Call timer and video lengths: minutes and seconds unless hours are asked for with seconds.
            assertEquals("02:05", utils.formatTime(125_000L, false, true))
            assertEquals("00:02:05", utils.formatTime(125_000L, true, true))
            assertEquals("00:02:05", utils.formatTime(125_000L))
            assertEquals("01:02:05", utils.formatTime(3_725_000L, true, true))
            assertEquals("01:02", utils.formatTime(3_725_000L, true, false))
            assertEquals("01:02", utils.formatTime(3_725_000L, false, false))

            // parseTime reads a 12-hour time with AM/PM into a Calendar, so 7:05 PM becomes hour
            // of day 19. It returns null for a 24-hour text. The date-time form adds a
            // day-month-year date and formats back to the same text.
            val time = utils.parseTime("07:05 PM")!!
            assertEquals(listOf(19, 5), listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE]))
            assertNull(utils.parseTime("19:05"))
            val dateTime = utils.parseDateTime("07:05 PM 31-12-2020")!!
            assertEquals("07:05 PM 31-12-2020", utils.formatDateTime(dateTime.timeInMillis))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun namesAreCapitalisedPerWord() {
        // The first letter, and each letter after a space, parenthesis or hyphen, is upper-cased.
        // Every other letter is lower-cased.
        assertEquals("Hello (World)-X", MyHelper.toUpperCaseLetter("hELLO (world)-x"))
        assertEquals("A-b", utils.toUpperCaseLetter("a-B"))
        assertEquals("", MyHelper.toUpperCaseLetter(""))
        // The feedback mail names the device once.
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setModel("SM-G900")
        assertEquals("Samsung SM-G900", MyHelper.getDeviceName())
        ShadowBuild.setModel("samsung Galaxy")
        assertEquals("Samsung Galaxy", MyHelper.getDeviceName())
    }

    @Test
    fun decimalsAreCutNotRounded() {
        // The download dialogs' percentages: too few digits give the whole number.
        assertEquals("33.33", MyHelper.getAfterComma(100.0 / 3, 2))
        assertEquals("25.0", MyHelper.getAfterComma(25.0, 2))
        assertEquals("3.14", MyHelper.getAfterComma(3.14159f, 2))
        assertThrows(StringIndexOutOfBoundsException::class.java) { MyHelper.getAfterComma(5.0f, 2) }
        assertEquals(2.346, MyHelper.roundAfterComma(2.34567), 0.0)
    }

    @Test
    fun assetsFilesAndDurations() {
        val app = RuntimeEnvironment.getApplication()
        // The asset is read directly here to get the expected text. A missing asset gives an empty
        // string instead of an exception.
        val policy = app.assets.open("policy.html").readBytes().toString(Charsets.UTF_8)
        assertEquals(policy, MyHelper.readFileFromAssets("policy.html"))
        assertEquals("", MyHelper.readFileFromAssets("missing.html"))

        // The file holds one character of text, not a video, so no duration can be read until the
        // shadow is given one for its path. Until then, a missing file gives 0 from
        // getMediaDuration and an unreadable existing file gives -1 from getFileDuration. After
        // registration, both return 1500 ms.
        val video = File(CommonUtils.BASE_FILE, "clip.mp4").apply { writeText("x") }
        assertEquals(0L, MyHelper.getMediaDuration(app, File(CommonUtils.BASE_FILE, "none.mp4").path))
        assertEquals(-1L, MyHelper.getFileDuration(app, video.path))
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500")
        assertEquals(1500L, MyHelper.getMediaDuration(app, video.path))
        assertEquals(1500L, MyHelper.getFileDuration(app, video.path))

        // A shared file leaves as a content URI that the receiving app may read.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does. The send
        // intent holds the file as a content URI and has the read-permission grant flag set.
        MyHelper.shareFile(activity, File(app.filesDir, "clip.mp4").apply { writeText("x") }.path)
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}

/** SettingUtils, CommonUtils' preferences and LastFragmentPreferences. */
@RunWith(RobolectricTestRunner::class)
class PrefsTest {
    private val settings = SettingUtils.getInstance()

    @Test
    fun defaultsWhenUnsetAndRoundTrips() {
        // Fresh preferences give these defaults: not purchased, rating 0, button 1, flash on, an
        // empty string or the given fallback for an unknown key, and -1 for the last fragment.
        val last = LastFragmentPreferences.getInstance(RuntimeEnvironment.getApplication())
        assertFalse(settings.isPurchased())
        assertEquals(0, settings.getRating())
        assertEquals(1, settings.getButton())
        assertTrue(settings.isFlashOn())
        assertEquals("", CommonUtils.instance.getValuePref("missing"))
        assertEquals("d", CommonUtils.instance.getValuePref("missing", "d"))
        assertEquals(-1, last.getKeyFragment())

        // The background set with setBg reads back as the string "4" under SettingUtils.BACKGROUND
        // through CommonUtils, so both helpers use the same preference store. A second
        // LastFragmentPreferences.getInstance call reads back the stored fragment 3.
        settings.setPurchased(true)
        settings.setRating(5)
        settings.setButton(9)
        settings.setFlash(false)
        settings.setBg(4)
        last.setKeyFragment(3)
        assertEquals(listOf(true, 5, 9, false), listOf(settings.isPurchased(), settings.getRating(), settings.getButton(), settings.isFlashOn()))
        assertEquals("4", CommonUtils.instance.getValuePref(SettingUtils.BACKGROUND))
        assertEquals(3, LastFragmentPreferences.getInstance(RuntimeEnvironment.getApplication()).getKeyFragment())

        // A value written as the text "TRUE" through the generic saver reads back as purchased.
        // clearPref then removes the stored values, so all four getters return to their defaults.
        CommonUtils.instance.savePref(SettingUtils.PURCHASED, "TRUE", true)
        assertTrue(settings.isPurchased())
        CommonUtils.instance.clearPref()
        assertEquals(listOf(false, 0, 1, true), listOf(settings.isPurchased(), settings.getRating(), settings.getButton(), settings.isFlashOn()))
    }
}

/** A contacts provider holding one contact, for CallUtils' look-ups. */
class OneContactProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Builds the cursor from whichever columns the caller asks for. Only a look-up whose last path
     * segment is the one number the tests treat as known gets a row. That row holds the display
     * name, a lookup key, and 42L in every other column. Any other number gets an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection)
        if (uri.lastPathSegment == "+15551234") cursor.addRow(projection!!.map {
            when (it) { PhoneLookup.DISPLAY_NAME -> "Ann Lee"; PhoneLookup.LOOKUP_KEY -> "ann"; else -> 42L }
        })
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** CallUtils' checks, look-ups and call timer. */
@RunWith(RobolectricTestRunner::class)
class CallUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val utils = CallUtils()

    @Test
    fun callTimeShowsHoursOnlyWhenReached() {
        // Elapsed time is end minus start, cut to whole seconds: 60999 - 1000 = 59999 ms gives
        // "00:59". Hours appear from 3600000 ms on and do not wrap at a day, so 90001000 ms is 25
        // h 0 min 1 s.
        assertEquals("00:59", utils.getElapsedTime(1_000L, 60_999L))
        assertEquals("02:05", utils.getElapsedTime(0L, 125_000L))
        assertEquals("01:00:00", utils.getElapsedTime(0L, 3_600_000L))
        assertEquals("25:00:01", utils.getElapsedTime(0L, 90_001_000L))
    }

    @Test
    fun permissionChecksPassOnlyWhenEverythingIsGranted() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With every permission granted, both checks pass and no permission request is made.
        TestSupport.grantAll()
        assertTrue(utils.onlycheckPermissions(activity))
        assertTrue(utils.checkPermissions(activity))
        assertNull(shadowOf(activity).lastRequestedPermission)

        // Without overlay permission both checks fail. checkPermissions also starts the overlay
        // settings screen for a result, with request code 21.
        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(utils.onlycheckPermissions(activity))
        assertFalse(utils.checkPermissions(activity))
        val overlay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.action)
        assertEquals(21, overlay.requestCode)

        // Overlay is still off and the camera is now denied as well. checkPermissions then
        // requests the whole permiss array with request code 11.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        assertFalse(utils.onlycheckPermissions(activity))
        assertFalse(utils.checkPermissions(activity))
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(11, asked.requestCode)
        assertEquals(utils.permiss.toList(), asked.requestedPermissions.toList())
    }

    @Test
    fun contactLookUpsByNumber() {
        // Registering the provider under the contacts authority routes CallUtils' PhoneLookup
        // queries to it. A known number yields the contact's name and a lookup URI built from the
        // row's lookup key and its 42. An unknown number yields "Unknown" and a null URI.
        Robolectric.buildContentProvider(OneContactProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.android.contacts" })
        assertEquals("Ann Lee", utils.getContactName(app, "+15551234"))
        assertEquals("Unknown", utils.getContactName(app, "+1999"))
        assertEquals("content://com.android.contacts/contacts/lookup/ann/42", utils.getContactUpdateUri(app, "+15551234").toString())
        assertNull(utils.getContactUpdateUri(app, "+1999"))
    }
}

/** AlarmUtils' active ids and "hh:mm AM/PM" times (plain JVM code). */
class AlarmUtilsTest {
    @Test
    fun timesRollToTheirNextMoment() {
        // Each text must come back at that hour and minute with seconds and milliseconds zeroed.
        // It must also fall after now and no more than 25 hours ahead, so a time already passed
        // today moves to the next day. The 12 AM and 12 PM cases check the midnight and noon
        // conversions.
        val now = Calendar.getInstance()
        for ((text, hourOfDay, minute) in listOf(Triple("07:05 PM", 19, 5), Triple("12:00 AM", 0, 0), Triple("12:30 PM", 12, 30))) {
            val at = AlarmUtils.convertTimeToCalendar(text)
            assertEquals(text, listOf(hourOfDay, minute, 0, 0),
                listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], at[Calendar.SECOND], at[Calendar.MILLISECOND]))
            assertTrue(text, at.after(now) && at.timeInMillis - now.timeInMillis <= 25 * 3600_000L)
        }
        // With no AM/PM the fields read so far stay and the day does not roll.
        val partial = AlarmUtils.convertTimeToCalendar("07:05")
        assertEquals(listOf(7, 5, 0), listOf(partial[Calendar.HOUR], partial[Calendar.MINUTE], partial[Calendar.SECOND]))
        assertEquals(now[Calendar.DAY_OF_YEAR], partial[Calendar.DAY_OF_YEAR])
    }

    @Test
    fun idsAddedTwiceNeedTwoRemovals() {
        // Ids are kept with duplicates. Since 7 is added twice, one removal leaves it active and
        // the second clears it, while 3 is never touched.
        AlarmUtils.setAlarmActive(7)
        AlarmUtils.setAlarmActive(7)
        AlarmUtils.setAlarmActive(3)
        AlarmUtils.removeAlarm(7)
        assertTrue(AlarmUtils.isAlarmActive(7))
        AlarmUtils.removeAlarm(7)
        assertFalse(AlarmUtils.isAlarmActive(7))
        assertTrue(AlarmUtils.isAlarmActive(3))
    }
}
