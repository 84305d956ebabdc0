/*
 * Shows a list of video paths as small previews with a duration label, and uses an empty-string
 * entry as a marker for a loading row. getItemViewType picks the row kind from the string,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only real items. The
 * duration tries two helper lookups in turn and leaves the label blank if both throw.
 */
package com.priberio.videoringtone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseRecyclerViewAdapter
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

class VideoPreviewAdapter(private val callback: CallBack? = null) :
    BaseRecyclerViewAdapter<String>() {
    /**
     * Row kinds returned by getItemViewType and checked in onCreateViewHolder.
     */
    private val VIEW_TYPE_ITEM = 0
    private val VIEW_TYPE_LOADING = 1

    interface CallBack {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            ImageHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_video, null
                )
            )
        } else if (viewType == VIEW_TYPE_LOADING) {
            LoadingHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_loading, null
                )
            )
        } else {
            // Any other view type falls back to the normal item layout.
            ImageHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.item_video, null
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageHolder) {
            val context = holder.itemView.context
            val path = mDataList[position]
            Glide.with(context)
                .load(path)
                .apply(RequestOptions().frame(1000))
                .placeholder(R.drawable.video_holder)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_preview))
            // The first lookup reads the path as a file. If it throws, the path is read as media.
            // If that also throws, the label is empty rather than the bind failing.
            holder.itemView.findViewById<TextView>(R.id.tv_duration).text = try {
                CommonUtils.instance.formatTime(
                    MyHelper.getFileDuration(context, path),
                    false, true
                )
            } catch (e: Exception) {
                try {
                    CommonUtils.instance.formatTime(
                        MyHelper.getMediaDuration(context, path),
                        false, true
                    )
                } catch (e: Exception) {
                    ""
                }
            }
            holder.itemView.setOnClickListener { callback?.onItemClick(position) }
        } else if (holder is LoadingHolder) {

        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty string in the data marks a loading row, for example ["a.mp4", ""] binds one
        // video and then one spinner.
        return if (mDataList[position] == "") VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    private class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class LoadingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
