/*
 * Builds each cell in code as a plain ImageView and binds it by position to the bitmap that set
 * stored in mDataList.
 */
package com.priberio.videoringtone.trimmer2

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.priberio.videoringtone.base.BaseRecyclerViewAdapter

/**
 * The frame strip of the trimming screen: one ImageView per frame, sharing the strip's width.
 */
class VideoThumbAdapter : BaseRecyclerViewAdapter<Bitmap>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val imageView = ImageView(parent.context)
        // The width is the parent's width divided by the frame count. For example, a 1000-pixel
        // strip with 10 frames gives 100-pixel cells. Cells are created only after set has
        // supplied frames, so itemCount is not zero here.
        imageView.layoutParams = RecyclerView.LayoutParams(parent.width / itemCount, ViewGroup.LayoutParams.MATCH_PARENT)
        // CENTER_CROP fills the whole cell, trimming whatever part of the frame does not fit.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return ThumbHolder(imageView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageBitmap(mDataList[position])
    }

    /**
     * The holder keeps no view references; binding casts itemView to ImageView directly.
     */
    private class ThumbHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
