/*
 * Lists music tracks and previews them through one shared MediaPlayer. A tap highlights the row
 * and shows a spinner while the track prepares asynchronously, from the downloaded file if it
 * exists and from its url otherwise. When preparation finishes, the prepared listener clears the
 * spinner and starts playback. A tap while anything is playing stops it instead. Each row also
 * shows whether the track file exists under the music folder, using a tick, a spinner or a
 * download icon.
 */
package com.priberio.videoringtone.ui.adapter

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseRecyclerViewAdapter
import com.priberio.videoringtone.data.model.MyMusic
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

class MusicAdapter(private val callback: CallBack? = null) :
    BaseRecyclerViewAdapter<MyMusic>() {

    /**
     * The row drawn with the r14_pink_2 background; -1 means no row is highlighted.
     */
    private var selected = -1
    /**
     * Holds the previous selection only so that its row can be rebound without the highlight.
     */
    private var lastSelected = -1
    /**
     * The row showing the loading gif while its track prepares; it is -1 once the track is
     * prepared or playback is stopped.
     */
    private var loadingPos = -1


    /**
     * One player serves the whole list, so starting a track replaces whatever was loaded before.
     */
    val mediaPlayer = MediaPlayer()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The listener is assigned again for every new holder, but each assignment has the same
        // body. Clearing loadingPos before the rebind swaps the spinner for the download icon
        // before the audio starts.
        mediaPlayer.setOnPreparedListener {
            loadingPos = -1
            notifyItemChanged(selected)
            mediaPlayer.start()
        }

        return ImageHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_music, null)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = mDataList.get(position)

        if (position == selected) {
            holder.itemView.findViewById<LinearLayout>(R.id.ln_main)
                .background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.r14_pink_2, null)
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.ln_main)
                .background =
                ResourcesCompat.getDrawable(context.resources, R.drawable.r14_pink, null)
        }


        Glide.with(context)
            .load(item.image)
            .placeholder(R.drawable.ic_music)
            .into(holder.itemView.findViewById<CircleImageView>(R.id.iv_play))

        //check download
        val file = File(CommonUtils.BASE_FILE_MUSIC + File.separator + item.fileName);
        // Download state is read from disk on every bind. A file saved later shows its tick on the
        // next rebind, and a downloaded track never shows the spinner.
        if (file.exists()) {
            Glide.with(context)
                .load(R.drawable.ic_tick)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
        } else {
            if (position == loadingPos) {
                Glide.with(context)
                    .asGif()
                    .load(R.drawable.loading)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
            } else {
                Glide.with(context)
                    .load(R.drawable.ic_download)
                    .into(holder.itemView.findViewById<ImageView>(R.id.iv_download))
            }

        }

        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_sub).text =
            MyHelper.toUpperCaseLetter(item.sub)


        holder.itemView.setOnClickListener {
            // The old and new rows are rebound so the pink highlight moves. loadingPos keeps the
            // spinner visible until onPrepared clears it; a click that only stops playback clears
            // it at once.
            lastSelected = selected
            selected = position
            loadingPos = position
            notifyItemChanged(lastSelected)
            notifyItemChanged(position)

            callback?.onItemClick(position)
            // A tap on any row while audio is playing only stops it, even when the tap is on a
            // different track. The next tap then starts the tapped track.
            if (mediaPlayer.isPlaying) {
                loadingPos = -1
                mediaPlayer.stop()
            } else {
                var path = item.url

                // The downloaded copy is preferred over streaming item.url.
                if (file.exists()) {
                    path = file.path
                }

                // reset returns the player to idle after a stop or an earlier track, so
                // setDataSource can be called again.
                mediaPlayer.reset()
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepareAsync()
            }

        }
    }

    private inner class ImageHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface CallBack {
        fun onItemClick(position: Int)
    }

}
