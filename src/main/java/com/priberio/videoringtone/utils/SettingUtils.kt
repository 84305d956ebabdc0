/*
 * Wraps string preferences from CommonUtils in typed getters and setters under the key constants
 * below. Each value is saved with toString and parsed back on read, and the default for an unset
 * key is given as text.
 */
package com.priberio.videoringtone.utils

class SettingUtils {
    companion object{
        private val instance = SettingUtils()
        fun getInstance() = instance
        const val PURCHASED = "IS_PURCHASED"
        const val BACKGROUND = "BG"
        const val RATE = "RATE"
        const val BUTTON = "BUTTON"
        const val TUTORIAL_NONE = "TUTORIAL_NONE"
        const val FLASH = "FLASH"
    }

    fun isPurchased(): Boolean {
        // toBoolean gives true only for "true" in any letter case, so any other stored text reads
        // as false.
        return CommonUtils.instance.getValuePref(PURCHASED, "false")!!.toBoolean()
    }

    fun setPurchased(value: Boolean) {
        CommonUtils.instance.savePref(PURCHASED, value.toString())
    }

    fun setBg(value: Int) {
        CommonUtils.instance.savePref(BACKGROUND, value.toString())
    }

    fun getRating(): Int {
        // toInt throws NumberFormatException if the stored text is not a whole number.
        return CommonUtils.instance.getValuePref(RATE, "0")!!.toInt()
    }

    fun setRating(value: Int) {
        CommonUtils.instance.savePref(RATE, value.toString())
    }

    fun getButton(): Int {
        return CommonUtils.instance.getValuePref(BUTTON, "1")!!.toInt()
    }

    fun setButton(value: Int) {
        CommonUtils.instance.savePref(BUTTON, value.toString())
    }


    fun isFlashOn(): Boolean {
        return CommonUtils.instance.getValuePref(FLASH, "true")!!.toBoolean()
    }

    fun setFlash(value: Boolean) {
        CommonUtils.instance.savePref(FLASH, value.toString())
    }
}
