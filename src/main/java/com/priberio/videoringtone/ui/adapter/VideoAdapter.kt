/*
 * Shows a list of MyVideo items as large preview cards, each with a thumbnail, a duration label
 * and a download-state icon, and reports taps through an optional CallBack. onCreateViewHolder
 * inflates one card layout for every item, and onBindViewHolder fills it from the base class's
 * mDataList according to the item's type. For server videos, the icon and duration come from
 * whether a matching .mp4 already exists on disk, not from the stored type.
 */
package com.priberio.videoringtone.ui.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseRecyclerViewAdapter
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

import java.io.File

class VideoAdapter(private val callback: CallBack? = null) :
    BaseRecyclerViewAdapter<MyVideo>() {
    /**
     * Receives the adapter position of a tapped card; the adapter does nothing else on a click.
     */
    interface CallBack {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.item_video_large, null
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val video = mDataList[position]
        // Loads the thumbnail URI first; for images the load below replaces it in the same view.
        Glide.with(context)
            .load(Uri.parse(video.thumbnail))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_preview))
        // The expected local copy is BASE_FILE_VIDEO, a separator, the name and ".mp4", so a video
        // named "beach" maps to ".../beach.mp4".
        val myFile = File(CommonUtils.BASE_FILE_VIDEO + File.separator + video.name + ".mp4")
        when (video.type) {
            // An image shows itself as the preview, with no duration and no download icon.
            MyVideo.TYPE_IMAGE -> {
                Glide.with(context)
                    .load(video.path)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_preview))
                holder.itemView.findViewById<TextView>(R.id.tv_duration).text = ""
                // Clearing the icon view matters because holders are reused, and a recycled card
                // could still show a download icon from a video.
                Glide.with(context).clear(holder.itemView.findViewById<ImageView>(R.id.iv_download))
            }
            // Both downloaded and not-downloaded types are handled alike; the file's existence
            // decides which icon and duration appear.
            MyVideo.TYPE_VIDEO_NOT_DOWNLOADED, MyVideo.TYPE_VIDEO_DOWNLOADED -> {
                if (myFile.exists()) {
                    // The duration is read from the file on disk, so it shows only once the
                    // download exists.
                    holder.itemView.findViewById<TextView>(R.id.tv_duration).text =
                        CommonUtils.instance.formatTime(
                            MyHelper.getFileDuration(context, myFile.path),
                            false, true
                        )
                    Glide.with(context)
                        .load(R.drawable.ic_downloaded)
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
                } else {
                    Glide.with(context)
                        .load(R.drawable.ic_download)
                        .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
                    holder.itemView.findViewById<TextView>(R.id.tv_duration).text = ""
                }
            }
            // Local and asset videos count as already available, so they always get the downloaded
            // icon and use the stored duration.
            MyVideo.TYPE_VIDEO_LOCAL, MyVideo.TYPE_VIDEO_ASSET -> {
                Glide.with(context)
                    .load(R.drawable.ic_downloaded)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
                holder.itemView.findViewById<TextView>(R.id.tv_duration).text =
                    CommonUtils.instance.formatTime(video.duration, false, true)
            }
        }

        // The listener captures the position as it was at bind time.
        holder.itemView.setOnClickListener { callback?.onItemClick(position) }
    }

    private class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
