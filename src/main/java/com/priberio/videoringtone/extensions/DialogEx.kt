/*
 * Hides the soft keyboard using the window token of the dialog's focused view. When no view has
 * focus, it does nothing.
 */
package com.priberio.videoringtone.extensions

import android.app.Activity
import android.app.Dialog
import android.view.inputmethod.InputMethodManager

fun Dialog.hideKeyboard() {
    if (currentFocus != null) {
        val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}
