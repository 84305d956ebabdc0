/*
 * Shows background images loaded by Glide from string sources and puts a check mark on the row the
 * user last tapped. The selection lives only in selectPos, so it is lost when the adapter is
 * recreated. A tap rebinds the old and new rows so the marks move, then reports the position to
 * the optional callback.
 */
package com.priberio.videoringtone.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseRecyclerViewAdapter

class BackgroundAdapter(private val callback: CallBack? = null) :
    BaseRecyclerViewAdapter<String>() {

    /**
     * A value of -1 means nothing is selected, so every row shows the unchecked icon until the
     * first tap.
     */
    private var selectPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_background, null)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = mDataList.get(position)

        Glide.with(context)
            .load(item)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_img))

        // Each bind sets the check image explicitly, so a recycled holder never keeps the mark
        // from another row.
        if (position == selectPos) {
            Glide.with(context)
                .load(R.drawable.ic_check)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_check))
        } else {
            Glide.with(context)
                .load(R.drawable.ic_uncheck)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_check))
        }

        holder.itemView.setOnClickListener {
            // The old row is refreshed before selectPos moves and the new row after it, so only
            // the tapped row ends up checked.
            notifyItemChanged(selectPos, 1)
            selectPos = position
            notifyItemChanged(selectPos, 1)
            callback?.onItemClick(position)
        }
    }

    private inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface CallBack {
        fun onPlayClick(position: Int)
        fun onItemClick(position: Int)
    }

}
