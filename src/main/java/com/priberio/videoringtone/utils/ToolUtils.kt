package com.priberio.videoringtone.utils

import android.content.Context

object ToolUtils {
    /**
     * True when the Play Store installed this app; any other installer, or none, gives false.
     */
    fun checkInstallSource(context: Context): Boolean {
        return "com.android.vending" == context.packageManager.getInstallerPackageName(context.packageName)
    }
}
