/*
 * View helpers: a snackbar tinted with the purple_200 color, plus calls that hide or toggle the
 * soft keyboard through the input method service using a view's window token.
 */
package com.priberio.videoringtone.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.material.snackbar.Snackbar
import com.priberio.videoringtone.R

/** Show a message with [Snackbar] */
fun View.showSnackBar(message: String, duration: Int = Snackbar.LENGTH_SHORT) {
    Snackbar.make(this, message, duration).setBackgroundTint(resources.getColor(R.color.purple_200)).show()
}

/** Hide keyboard */
fun hideKeyboard(context: Context, rootView: View) {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(rootView.windowToken, 0)
}

fun showKeyboard(context: Context, rootView: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Toggles rather than shows, so calling it while the keyboard is already up hides it.
    imm.toggleSoftInputFromWindow(rootView.windowToken, 0, 0)
}
