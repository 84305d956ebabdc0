/*
 * Stores one integer, the last fragment key, in private shared preferences. getInstance must run
 * once with a Context before either accessor, or the lateinit field throws.
 */
package com.priberio.videoringtone.extensions

import android.content.Context
import android.content.SharedPreferences

class LastFragmentPreferences private constructor() {

    companion object {
        private const val SHARE_PREF_NAME = "SHARED_PREFERENCES_LAST_FRAGMENT"
        private const val KEY = "key_video"
        private val instance = LastFragmentPreferences()
        private lateinit var  sharedPreferences: SharedPreferences

        fun getInstance(context: Context): LastFragmentPreferences {
            // Double-checked under the class lock, so only the first caller's context opens the
            // preferences and later contexts are ignored.
            if (!::sharedPreferences.isInitialized) {
                synchronized(LastFragmentPreferences::class.java) {
                    if (!::sharedPreferences.isInitialized) {
                        sharedPreferences = context.getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE)
                    }
                }
            }
            return instance
        }
    }

    fun getKeyFragment(): Int {
        // Returns -1 when nothing has been saved.
        return sharedPreferences.getInt(KEY, -1)
    }

    fun setKeyFragment(keyFragment: Int) {
        sharedPreferences.edit().putInt(KEY, keyFragment).apply()
    }

}
