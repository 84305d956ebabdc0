/*
 * A base RecyclerView row holder that looks up child views by id. Lookups can attach a click
 * listener and give any TextView a typeface, falling back to the app's regular font. Subclasses
 * build their row in initView, which runs as soon as the holder is constructed.
 */
package com.priberio.videoringtone.ui.base

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.priberio.videoringtone.App
import com.priberio.videoringtone.StorageCommon

import kotlin.TypeCastException

abstract class BaseViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    protected val rootView: View = rootView
    protected abstract fun initView()

    fun <T> findViewById(id: Int): T {
        return findViewById(id, null, null)
    }

    protected fun <T> findViewById(id: Int, event: View.OnClickListener?): T {
        return findViewById(id, event, null)
    }

    fun <T : View> findViewById(id: Int, typeface: Typeface?): T {
        return findViewById(id, null, typeface)
    }

    /**
     * A missing view fails here only when a listener is given. Otherwise the null goes back
     * through the unchecked cast to T.
     */
    fun <T> findViewById(id: Int, event: View.OnClickListener?, typeface: Typeface?): T {
        val view: View? = rootView.findViewById(id)
        if (event != null) {
            if (view == null) {
                throw TypeCastException("null cannot be cast to non-null type android.view.View")
            }
            view.setOnClickListener(event)
        }
        if (view is TextView) {
            view.setTypeface(typeface ?: App.instance?.fontRegular)
        }
        return view as T
    }

    /**
     * The init block runs inside the base constructor, after rootView is assigned but before any
     * subclass property initializer. Subclass initView code can therefore rely only on rootView
     * and constructor arguments.
     */
    init {
        initView()
    }

    protected fun getStorageCommon(): StorageCommon {
        // Throws NullPointerException when App.instance or its storageCommon is null.
        return App.instance?.storageCommon!!
    }
}
