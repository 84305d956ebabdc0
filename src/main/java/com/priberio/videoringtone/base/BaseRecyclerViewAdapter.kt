package com.priberio.videoringtone.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over mDataList; set replaces the whole list and redraws it.
 */
abstract class BaseRecyclerViewAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val mDataList: MutableList<T> = mutableListOf()

    fun set(list: List<T>) {
        mDataList.clear()
        mDataList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }
}
