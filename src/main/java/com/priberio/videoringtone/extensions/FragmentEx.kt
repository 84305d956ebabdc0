/*
 * Fragment helpers: one shows a dialog through the given fragment manager only if its tag is free,
 * and one posts any object on the default EventBus.
 */
package com.priberio.videoringtone.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import org.greenrobot.eventbus.EventBus

fun Fragment.showDialog(dialogFragment: DialogFragment, tag: String, fm: FragmentManager) {
    if(fm.findFragmentByTag(tag) == null) {
        dialogFragment.show(fm.beginTransaction(), tag)
    }
}

fun Fragment.postUIEvent(event: Any) {
    EventBus.getDefault().post(event)
}
