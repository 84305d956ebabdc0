/*
 * Shows a dialog fragment only when the activity's fragment manager finds no fragment under that
 * tag.
 */
package com.priberio.videoringtone.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

fun AppCompatActivity.showDialog(dialogFragment: DialogFragment, tag: String) {
    if(supportFragmentManager.findFragmentByTag(tag) == null) {
        dialogFragment.show(supportFragmentManager.beginTransaction(), tag)
    }
}
