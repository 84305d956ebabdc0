/*
 * Bundles Android helpers that the app reaches through the companion's shared instance: a locale
 * switch, dialogs for loading, permission prompts, rating and a premium offer, and intents for
 * settings, the store, sharing and mail. It also covers SharedPreferences access on one settings
 * file, date and time formatting and parsing, and human-readable file sizes. Dialog and intent
 * methods take a Context, while toasts, animations and preferences go through App.instance
 * instead. The only per-instance mutable state is the loading dialog, so hideLoading acts on
 * whatever the last showLoading on the same instance stored. The companion also fixes folder paths
 * under the app's external files directory and the keys used for intent extras.
 */
package com.priberio.videoringtone.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.priberio.videoringtone.App
import com.priberio.videoringtone.R
import com.priberio.videoringtone.event.OnActionCallBack
import com.priberio.videoringtone.event.OnCommonCallBack
import com.willy.ratingbar.ScaleRatingBar

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CommonUtils {

    /**
     * Name of the SharedPreferences file that savePref, getValuePref and clearPref all open.
     */
    private val FILE_SETTING = "setting.pref"
    /**
     * Used as the publisher query in moreApp's store search and in its web fallback.
     */
    private val PUBLISH_NAME = "Example Studio"
    /**
     * Passed as the to parameter of the mailto URI built in support.
     */
    private val EMAIL = "feedback@mail.example"
    /**
     * Subject line shared by the share intent in shareApp and the mail intent in support.
     */
    private val SUBJECT = "FeedBack"

    /**
     * Sets the JVM default locale, then hands updateConfiguration a new Configuration whose only
     * field set here is the locale. On JELLY_BEAN_MR1 and later config.setLocale is used; older
     * versions assign the locale field directly.
     */
    fun setLocale(context :Context, language: String) {
        val locale = Locale(language)
        Locale.setDefault(locale)
        val config: Configuration = context.resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) config.setLocale(Locale(language.lowercase()))
        else config.locale = Locale(language.lowercase())
        val configuration = Configuration()
        configuration.locale = locale
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * Each showLoading call replaces this reference, and hideLoading dismisses whichever dialog it
     * holds at that moment.
     */
    private var customLoadingDialog :Dialog? = null

    /**
     * Builds a new non-cancelable dialog from item_loading on every call, so Back cannot close it;
     * it stays up until hideLoading runs.
     */
    fun showLoading(context: Context) {
        customLoadingDialog = Dialog(context, R.style.DialogStyle)
        customLoadingDialog?.setContentView(R.layout.item_loading)
        customLoadingDialog?.setCancelable(false)
        if (!customLoadingDialog!!.isShowing) customLoadingDialog?.show()
    }

    /**
     * Does nothing when showLoading was never called; an exception thrown by dismiss is printed
     * and not rethrown.
     */
    fun hideLoading() {
        try {
            customLoadingDialog?.dismiss()
        } catch (e :Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the shared dialog_vertical layout with permission-block strings. The positive button
     * closes the dialog and then opens this app's system settings page through openAppSetting.
     * Back closes it, but a tap outside does not.
     */
    fun showPermissionBlockDialog(context: Context) {
        val dialog = Dialog(context, R.style.DialogStyle)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_vertical, null, false))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.pms_block)
        dialog.findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.pms_descript)
        dialog.findViewById<TextView>(R.id.tv_pos).text = context.getString(R.string.go_to_app_sett)
        dialog.findViewById<TextView>(R.id.tv_neg).text = context.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.tv_pos).setOnClickListener {
            dialog.dismiss()
            openAppSetting(context)
        }
        dialog.findViewById<TextView>(R.id.tv_neg).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Uses the same layout and button wiring as showPermissionBlockDialog, but the positive button
     * opens the system screen for drawing over other apps, scoped to this package by the package:
     * URI.
     */
    fun showOverlayPermission(context: Context) {
        val dialog = Dialog(context, R.style.DialogStyle)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_vertical, null, false))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.overlay_pms)
        dialog.findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.overlay_des)
        dialog.findViewById<TextView>(R.id.tv_pos).text = context.getString(R.string.go_to_app_sett)
        dialog.findViewById<TextView>(R.id.tv_neg).text = context.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.tv_pos).setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${context.packageName}"))
            context.startActivity(intent)
        }
        dialog.findViewById<TextView>(R.id.tv_neg).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Shows the stored rating and writes back only changes the user makes, truncated to whole
     * stars, so 3.5 is saved as 3. Send opens this app's store page through callPlayStore; not now
     * only closes the dialog.
     */
    fun showRateDialog(context: Context) {
        val dialog = Dialog(context, R.style.DialogStyle)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_rate, null, false))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar).rating = SettingUtils.getInstance().getRating() * 1.0f
        dialog.findViewById<ScaleRatingBar>(R.id.simpleRatingBar).setOnRatingChangeListener { _, rating, fromUser ->
            if(fromUser) SettingUtils.getInstance().setRating(rating.toInt())
        }
        dialog.findViewById<TextView>(R.id.tv_send).setOnClickListener {
            dialog.dismiss()
            callPlayStore(context, context.packageName)
        }
        dialog.findViewById<TextView>(R.id.tv_not_now).setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * The callback gets three flags with exactly one true: purchase, policy and terms, or restore.
     * The label reflects isPurchased when the dialog opens, while the click checks it again; a
     * subscribed user gets a toast instead of the callback. Only the policy tap closes the dialog,
     * so purchase and restore leave it open for the caller.
     */
    fun showPremiumDialog(context: Context, onClickEvent : ((onShowPurchase :Boolean, onShowPolicyTerm :Boolean, onRestore :Boolean) -> Unit)){
        val dialog = Dialog(context, R.style.DialogFullScreen)
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_in_app, null, false))
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        if(SettingUtils.getInstance().isPurchased()) {
            dialog.findViewById<TextView>(R.id.tvPurchase).text = "Subscribed"
        } else dialog.findViewById<TextView>(R.id.tvPurchase).text = "Continue"
        dialog.findViewById<TextView>(R.id.tvPurchase).setOnClickListener {
            if(!SettingUtils.getInstance().isPurchased()) onClickEvent.invoke(true, false, false)
            else toast("You have subscribed to this package")
        }
        dialog.findViewById<TextView>(R.id.tv_policy).setOnClickListener {
            onClickEvent.invoke(false, true, false)
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tv_restore).setOnClickListener { onClickEvent.invoke(false, false, true) }
        dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    fun openAppSetting(context :Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Loads the animation resource with the application context rather than the view's context and
     * starts it on the view at once.
     */
    fun loadAnim(view : View, anim_file :Int) {
        val animation = AnimationUtils.loadAnimation(App.instance, anim_file)
        view.startAnimation(animation)
    }

    /**
     * When the animation ends, the callback receives KEY_LOAD_ANIM with null data, so a shared
     * callback can tell this event apart from others.
     */
    fun loadAnim(view : View, anim_file :Int, callBack : OnActionCallBack) {
        val animation = AnimationUtils.loadAnimation(App.instance, anim_file)
        animation?.setAnimationListener(object : OnCommonCallBack(){
            override fun onAnimationEnd(animation: Animation?) {
                callBack.callBack(KEY_LOAD_ANIM, null)
            }
        })
        view.startAnimation(animation)
    }

    /**
     * Uses the application context, so no Activity is needed; the duration defaults to short.
     */
    fun toast(text :String, length :Int = Toast.LENGTH_SHORT) {
        Toast.makeText(App.instance, text, length).show()
    }

    /**
     * Log.wtf writes at assert priority, tagged with this class's full name.
     */
    fun log(text :String) {
        Log.wtf(TAG, text)
    }

    /**
     * Shares the app's store URL, built from the trimmed package name, as plain text through a
     * chooser; any failure to start it is printed and ignored.
     */
    fun shareApp(context: Context) { //Share app
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val shareBody = "https://play.google.com/store/apps/details?id=${context.packageName.trim()}"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            context.startActivity(Intent.createChooser(shareIntent, "Share to"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setPackage restricts the view intent to appPackage. If that app is missing, startActivity
     * throws and the catch swallows it, with no fallback to another app.
     */
    fun openLinkByApp(context: Context, url: String, appPackage: String) { //Open URL with the given app
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.setPackage(appPackage)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a mailto URI with no address before the query, putting the subject, an empty body and
     * the feedback address in query parameters. Without a try here, an exception from
     * startActivity reaches the caller.
     */
    fun support(context: Context) { //Sending Feedback
        val emailIntent = Intent(Intent.ACTION_VIEW)
        val data = Uri.parse(
            "mailto:?SUBJECT=" + SUBJECT + "&body=" + "" + "&to=" + EMAIL
        )
        emailIntent.data = data
        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
    }

    /**
     * Tries the market: scheme first and falls back to the web store URL for the same package when
     * no app handles it.
     */
    fun rateApp(context: Context) {  //Open the app's store page
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }
    }

    /**
     * Uses the same fallback pattern as rateApp, but searches by publisher name; the web fallback
     * puts that name in the developer page's id.
     */
    fun moreApp(context: Context) {  //Call web more app
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + PUBLISH_NAME)))
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + PUBLISH_NAME))
            )
        }
    }

    /**
     * Writes asynchronously through apply; when App.instance is null the safe-call chain skips the
     * write silently.
     */
    fun savePref(key: String, value: String){
        App.instance?.getSharedPreferences(FILE_SETTING, Context.MODE_PRIVATE)?.edit()?.putString(key,value)?.apply()
    }

    /**
     * Unlike the two-argument form, a null in the chain ends in a NullPointerException through the
     * elvis throw. isOverride true opens the file with MODE_APPEND instead of MODE_PRIVATE, and
     * the putString is the same in both cases.
     */
    fun savePref(key: String, value: String, isOverride: Boolean) {
        if (!isOverride) {
            App.instance?.getSharedPreferences(FILE_SETTING, Context.MODE_PRIVATE)?.edit()?.putString(key, value)?.apply()
                ?: throw NullPointerException()
        } else {
            App.instance?.getSharedPreferences(FILE_SETTING, Context.MODE_APPEND)?.edit()?.putString(key, value)?.apply()
                ?: throw NullPointerException()
        }
    }

    /**
     * Returns an empty string for a missing key and null only when App.instance is null.
     */
    fun getValuePref(key: String) :String? {
        return App.instance?.getSharedPreferences(FILE_SETTING, Context.MODE_PRIVATE)?.getString(key,"")
    }

    /**
     * Returns defaultValue for a missing key and null only when App.instance is null.
     */
    fun getValuePref(key: String, defaultValue :String) :String? {
        return App.instance?.getSharedPreferences(FILE_SETTING, Context.MODE_PRIVATE)?.getString(key,defaultValue)
    }

    /**
     * Removes every key in the settings file at once.
     */
    fun clearPref(){
        App.instance?.getSharedPreferences(FILE_SETTING,Context.MODE_PRIVATE)?.edit()?.clear()?.apply()
    }

    // Get Current Date
    fun getCurrentDate(): String {
        val c = Calendar.getInstance()
        // Gives day-month-year with dashes in the device time zone, the same pattern that
        // parseDate reads back.
        val df = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        return df.format(c.time)
    }

    // Get Current Full Date
    fun getCurrentDateTime(): String {
        val c = Calendar.getInstance()
        // Uses hh, a 12-hour hour, and puts the time before the date.
        val df = SimpleDateFormat("hh:mm:ss dd-MM-yyyy", Locale.US)
        return df.format(c.time)
    }

    // Get Current Time
    fun getCurrentTime(isSec :Boolean): String {
        val c = Calendar.getInstance()
        var df = SimpleDateFormat("hh:mm aa", Locale.US)
        // With isSec the am/pm marker gives way to seconds; otherwise the output is the
        // hour-minute-marker form that parseTime reads.
        if(isSec) df = SimpleDateFormat("hh:mm:ss", Locale.US)
        return df.format(c.time)
    }

    // A duration is formatted as a 24-hour time in UTC, so it starts at 00:00:00 in every zone.
    fun formatTime(duration: Long): CharSequence {
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.US)
        // Worked example: 3725000 ms prints 01:02:05. Durations of 24 hours or more wrap, so
        // 90000000 ms (25 h) prints 01:00:00.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(duration))
    }

    /**
     * isSecond is checked last, so when it is false the result is "HH:mm" regardless of isHour.
     * "mm:ss" only results from isHour false with isSecond true. Like formatTime(duration), it
     * reads the duration as a 24-hour time in UTC.
     */
    fun formatTime(duration: Long, isHour: Boolean, isSecond: Boolean): CharSequence {
        var sdf = SimpleDateFormat("HH:mm:ss", Locale.US)
        if(!isHour) sdf = SimpleDateFormat("mm:ss", Locale.US)
        if(!isSecond) sdf = SimpleDateFormat("HH:mm", Locale.US)
        // Worked example: 125000 ms with isHour false and isSecond true gives 02:05, and with
        // isSecond false gives 00:02.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.format(Date(duration))
    }

    fun formatDateTime(duration: Long): CharSequence {
        // Unlike formatTime, this reads duration as an epoch instant in the device time zone and
        // prints 12-hour time with a marker before the date, the pattern parseDateTime reads.
        val sdf = SimpleDateFormat("hh:mm aa dd-MM-yyyy", Locale.US)
        return sdf.format(Date(duration))
    }

    fun formatDate(date: Date): CharSequence {
        // Uses the same day-month-year pattern as getCurrentDate, so parseDate can read the result
        // back.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        return sdf.format(date)
    }

    fun parseTime(string: String): Calendar? {
        try {
            // Only hour, minute and the marker are parsed, so the date fields of the result take
            // SimpleDateFormat's defaults rather than today's date. Text that does not match is
            // printed and gives null.
            val sdf = SimpleDateFormat("hh:mm aa", Locale.US)
            val date: Date = sdf.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun parseDateTime(string: String): Calendar? {
        try {
            // Reads text in the formatDateTime pattern into a Calendar in the default zone; a
            // mismatch is printed and returns null.
            val sdf = SimpleDateFormat("hh:mm aa dd-MM-yyyy", Locale.US)
            val date: Date = sdf.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun convertSecondsToTime(s: Long): String {
        // Zero or negative input returns the short two-field form, while every positive input gets
        // three fields.
        if (s <= 0) return "00:00"
        else {
            val i = s.toInt()
            var minute = i / 60
            var hour :Int
            val second: Int
            // Under one hour the hour field is fixed at 00; for example, 125 gives 00:02:05.
            if (minute < 60) {
                second = i % 60
                return "00:" + unitFormat(minute) + ":" + unitFormat(second)
            } else {
                hour = minute / 60
                // Caps hours above 99 so the hour field stays two digits; 360000 seconds (100 h)
                // returns 99:59:59.
                if (hour > 99) return "99:59:59"
                else {
                    minute %= 60
                    // Seconds come from the original Long once whole hours and minutes are
                    // removed; for 3725, hour 1 and minute 2 leave 5, giving 01:02:05.
                    second = (s - hour * 3600 - minute * 60).toInt()
                    return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second)
                }
            }
        }
    }

    fun unitFormat(i: Int): String {
        var retStr :String
        // Pads 0 to 9 with one leading zero; negatives and values of 10 or more print as they are,
        // so 100 stays three digits.
        if (i >= 0 && i < 10) retStr = "0" + Integer.toString(i)
        else retStr = "" + i
        return retStr
    }

    fun parseDate(string: String): Calendar? {
        try {
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            val date: Date = sdf.parse(string)
            val calendar = Calendar.getInstance()
            calendar.time = date
            return calendar
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    //@param size filesize in bytes
    fun formatSize(size: Long): String? {
        val K = 1024L
        val M = K * K
        val G = M * K
        val T = G * K
        // Divisors run largest first, so the first one not above size picks the unit. For 1536
        // bytes the loop skips TB, GB and MB and stops at KB, giving 1.5 KB.
        val dividers: LongArray = longArrayOf(T, G, M, K, 1)
        val units: Array<String> = arrayOf("TB", "GB", "MB", "KB", "B")
        // Zero and negative sizes throw. Because 1 is the last divisor, any size of 1 or more
        // finds a unit, so result is set before returning.
        if(size < 1L) throw IllegalArgumentException("Invalid file size: $size")
        var result :String? = null
        for (i in dividers.indices) {
            val divider: Long = dividers[i]
            if(size >= divider) {
                result = format(size, divider, units[i])
                break
            }
        }
        return result
    }

    private fun format(value: Long, divider: Long, unit: String): String {
        // The pattern groups thousands and keeps at most one decimal, rounding half-even with
        // separators from the default locale. For example, 1100 / 1024 ≈ 1.07 prints 1.1.
        val result: Double = if (divider > 1L) value.toDouble() / divider else value.toDouble()
        return DecimalFormat("#,##0.#").format(result) + " " + unit
    }

    fun toUpperCaseLetter(input: String): String {
        // Lowercases everything, then capitalises the first character and any character after a
        // space or a parenthesis; "hello (WORLD)x" becomes "Hello (World)X".
        val inputC = input.lowercase()
        var output = ""
        for (i in inputC.indices) {
            try {
                if (i == 0) output += inputC[0].toString().uppercase()
                else output += if (inputC[i - 1].toString() == " " || inputC[i - 1].toString() == "(" || inputC[i - 1].toString() == ")") {
                    inputC[i].toString().uppercase()
                } else {
                    inputC[i].toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if(output != "") return output
        else return inputC
    }

    private fun callPlayStore(context: Context, packageName: String) {
        try {
            var uri :Uri? = null
            if (packageName.contains("https://")) uri = Uri.parse(packageName)
            else {
                uri = Uri.parse("market://details?id=$packageName") //Go playStore detailApp packageName
                try {
                    uri = Uri.parse("market://details?id=$packageName")
                } catch (e: ActivityNotFoundException) {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                }
            }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // FLAG_ACTIVITY_NEW_TASK lets this start from the application context. Any exception
            // from starting it, including a missing store app, is printed and swallowed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * The shared instance used across the app; a separately created instance keeps its own
         * loading-dialog reference.
         */
        val instance :CommonUtils = CommonUtils()
        val TAG = CommonUtils::class.java.name
        var KEY_LOAD_ANIM = "key_load_anim"

        /**
         * Evaluated once when the companion initialises, so App.instance must already be set. If
         * the chain yields null, BASE_FILE is null and the three subpaths begin with the text null
         * through string concatenation. Nothing here creates these folders.
         */
        val BASE_FILE = App.instance?.getExternalFilesDir(null)?.path
        val BASE_FILE_VIDEO = App.instance?.getExternalFilesDir(null)?.path + File.separator + "videos"
        val BASE_FILE_IMAGE = App.instance?.getExternalFilesDir(null)?.path + File.separator + "images"
        val BASE_FILE_MUSIC = App.instance?.getExternalFilesDir(null)?.path + File.separator + "music"

        /**
         * Keys for intent extras plus an action string; they are var, so any code can reassign
         * them at runtime.
         */
        var INTENT_PUT_BITMAP = "intent_bitmap"
        var INTENT_PUT_ID = "intent_id"
        var ACTION_OPEN = "action_open_app"
        var INTENT_DATE = "intent_date"
        var INTENT_TEST = "intent_test"
        var INTENT_TITLE = "intent_title"
        var INTENT_TYPE = "intent_type"
        var INTENT_PATH = "intent_content"
    }
}
