/*
 * Lists pairs of accept and deny button images, loaded by Glide from the MyButton resource ids,
 * and checks the pair saved in settings. The adapter keeps no selection of its own. A tap only
 * reports the position to the optional callback, and the check moves only when rows are bound
 * again against the stored value.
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
import com.priberio.videoringtone.data.model.MyButton
import com.priberio.videoringtone.utils.SettingUtils

class ButtonAdapter( private val callback: CallBack? = null) :
    BaseRecyclerViewAdapter<MyButton>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_call_btn, null)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = mDataList.get(position)

        Glide.with(context)
            .load(item.acceptId)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_btn_1))

        Glide.with(context)
            .load(item.denyId)
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_btn_2))

        // The stored button number is one-based: a stored 1 checks row 0 and a stored 3 checks row
        // 2. A value outside 1 to itemCount checks no row.
        if ( SettingUtils.getInstance().getButton() == position+1) {
            Glide.with(context)
                .load(R.drawable.ic_check)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_check))
        } else {
            Glide.with(context)
                .load(R.drawable.ic_uncheck)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_check))
        }

        // No row is rebound here, so the caller must save the choice and refresh the list for the
        // check mark to move.
        holder.itemView.setOnClickListener {
          callback?.onItemClick(position)
        }
    }

    private inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface CallBack {
        fun onItemClick(position: Int)
    }

}
