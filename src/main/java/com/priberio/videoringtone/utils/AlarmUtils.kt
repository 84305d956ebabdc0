/*
 * Keeps a process-wide list of alarm ids marked active and turns an "hh:mm AM/PM" string into a
 * Calendar. The list sits in the companion object, so every caller shares it.
 */
package com.priberio.videoringtone.utils

import java.util.Calendar

class AlarmUtils {

    companion object {

        /**
         * Duplicates are allowed because setAlarmActive adds without checking, and each
         * removeAlarm call drops only one occurrence.
         */
        var idList = mutableListOf<Int>()

        fun isAlarmActive(id: Int): Boolean {
            for (i in idList) {
                if (i == id) {
                    return true
                }
            }
            return false
        }

        fun setAlarmActive(id: Int) {
            idList.add(id)
        }

        fun removeAlarm(id: Int) {
            if (idList.contains(id)) {
                idList.remove(id)
            }
        }

        // Parses "hh:mm AM/PM" into the next matching moment from now
        fun convertTimeToCalendar(time: String): Calendar {
            val today = Calendar.getInstance()

            try {
                // Fixed positions are read: hour at 0..1, minute at 3..4 and AM/PM at 6..7. For
                // example, "07:30 PM" gives HOUR 7, MINUTE 30 and PM, which is 19:30. A shorter
                // string throws in substring, and the catch then returns the fields set so far.
                val hour = time.substring(0, 2)
                // Calendar.HOUR runs 0..11, so "12" maps to 0
                today[Calendar.HOUR] = hour.toInt() % 12

                val minute = time.substring(3, 5)
                today[Calendar.MINUTE] = minute.toInt()
                today[Calendar.SECOND] = 0
                today[Calendar.MILLISECOND] = 0

                val amPm = time.substring(6, 8)
                today[Calendar.AM_PM] = if (amPm == "PM") Calendar.PM else Calendar.AM

                // If the time has already passed today, for example "07:30 PM" when it is now
                // 20:00, the result moves to tomorrow.
                if (today.before(Calendar.getInstance())) {
                    today.add(Calendar.DAY_OF_YEAR, 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return today
        }
    }
}
