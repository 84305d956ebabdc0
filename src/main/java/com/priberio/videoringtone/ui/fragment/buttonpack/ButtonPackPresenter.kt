/*
 * Builds nine accept/deny drawable pairs by looking up resource names at runtime, then passes them
 * to the view synchronously.
 */
package com.priberio.videoringtone.ui.fragment.buttonpack

import android.content.Context

import androidx.fragment.app.Fragment

import com.priberio.videoringtone.data.model.MyButton

class ButtonPackPresenter(val mView: ButtonPackImp.View) : ButtonPackImp.Presenter {

    private val context = (mView as Fragment).requireContext()

    override fun loadPackData() {
        val list = mutableListOf<MyButton>()
        for (k in 1..9) {
            // getIdentifier returns 0 when no drawable has that name, so a missing resource gives
            // a MyButton holding 0 instead of raising an error.
            val resAccept =
                context.resources.getIdentifier("ic_accept_$k", "drawable", context.packageName)
            val resDeny =
                context.resources.getIdentifier("ic_deny_$k", "drawable", context.packageName)
            list.add(MyButton(resAccept, resDeny))
        }
        mView.onLoadPackDataCompleted(list)
    }

}
