/*
 * Drives the trimming screen. initPresenter reads the path and asks TrimVideoPresenter for frames,
 * and initView wires the surface, frame strip, bars and trim tab. The presenter's results come
 * back through the TrimVideoImp.View methods, which it calls on the main thread. The MediaPlayer
 * lives only as long as the SurfaceView's surface: it is built in surfaceCreated and released in
 * surfaceDestroyed. Both bars hold milliseconds, and their max values are set only when the frames
 * have loaded.
 */
package com.priberio.videoringtone.trimmer2

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseActivity
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.ui.activity.videoview.VideoViewActivity
import com.priberio.videoringtone.utils.CommonUtils

/**
 * Plays the video at CommonUtils.INTENT_PATH over its frame strip; the two bars choose the start
 * and end, and the trim tab writes that part as a new video and opens it in the preview.
 */
class TrimVideoActivity(private val layoutId: Int = R.layout.activity_trim_video) :
    BaseActivity<BasePresenter<*>>(), View.OnClickListener, SurfaceHolder.Callback,
    SeekBar.OnSeekBarChangeListener, TrimVideoImp.View {

    /**
     * Set in initPresenter, which BaseActivity.onCreate calls before initView.
     */
    private lateinit var pPresenter: TrimVideoPresenter
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Empty until onLoadFramesCompleted passes it the frames.
     */
    private val thumbAdapter = VideoThumbAdapter()
    /**
     * Read once in initPresenter and used by both the player and the trim. It is empty when the
     * extra is missing.
     */
    private var path: String = ""

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {
        pPresenter = TrimVideoPresenter(this)

        // A missing path is left empty, so loading fails and the screen closes.
        path = intent.getStringExtra(CommonUtils.INTENT_PATH) ?: ""
        // The frames load on a background coroutine, and the result arrives later through
        // onLoadFramesCompleted or onLoadVideoFailed.
        pPresenter.loadFrames(path)
    }

    override fun initView() {
        // Playback starts once the surface exists.
        findViewById<SurfaceView>(R.id.new_surface).holder.addCallback(this)
        findViewById<RecyclerView>(R.id.video_thumb_listview).adapter = thumbAdapter
        findViewById<SeekBar>(R.id.sb_trim_start).setOnSeekBarChangeListener(this)
        findViewById<SeekBar>(R.id.sb_trim_end).setOnSeekBarChangeListener(this)
        findViewById<LinearLayout>(R.id.ll_trim_tab).setOnClickListener(this)
    }

    override fun callBack(key: String, vararg obj: Any) {

    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // A new player is built each time the surface is created, because surfaceDestroyed
        // released the previous one.
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer?.setDataSource(path)
            mediaPlayer?.setDisplay(holder)
            mediaPlayer?.isLooping = true
            mediaPlayer?.setOnPreparedListener {
                // Playback begins at the start bar's point; looping then restarts from the
                // beginning of the file.
                it.seekTo(findViewById<SeekBar>(R.id.sb_trim_start).progress)
                it.start()
            }
            // Preparation runs asynchronously, so this callback returns at once; playback starts
            // in the prepared listener.
            mediaPlayer?.prepareAsync()
        } catch (e: Exception) {
            // An unreadable path is reported by the frame loading.
            e.printStackTrace()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // The surface goes away whenever the screen is hidden; surfaceCreated builds a new player.
        mediaPlayer?.release()
        // Cleared so that seeks made while there is no surface are skipped by the safe calls.
        mediaPlayer = null
    }

    /**
     * Setting a bar's progress here runs this callback again with fromUser false. For example,
     * with the end at 5000, dragging the start to 7000 resets the start to 5000, and the seek then
     * uses the clamped value, because it reads seekBar.progress rather than progress.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val sbStart = findViewById<SeekBar>(R.id.sb_trim_start)
        val sbEnd = findViewById<SeekBar>(R.id.sb_trim_end)
        // The start never passes the end, nor the end the start.
        if (seekBar == sbStart && progress > sbEnd.progress) {
            sbStart.progress = sbEnd.progress
        } else if (seekBar == sbEnd && progress < sbStart.progress) {
            sbEnd.progress = sbStart.progress
        }
        // The player shows the moved point.
        if (fromUser) mediaPlayer?.seekTo(seekBar.progress)
        showTrimLength()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }

    private fun showTrimLength() {
        // Because of the clamping, the length is never negative. For example, a start of 2500 and
        // an end of 9800 give 7300 ms, and integer division passes 7 seconds on.
        val length = findViewById<SeekBar>(R.id.sb_trim_end).progress - findViewById<SeekBar>(R.id.sb_trim_start).progress
        findViewById<TextView>(R.id.video_shoot_tip).text = CommonUtils.instance.convertSecondsToTime(length / 1000L)
    }

    override fun onClick(v: View?) {
        when {
            v == findViewById<LinearLayout>(R.id.ll_trim_tab) -> {
                // The loading dialog is hidden by either onTrimVideoCompleted or
                // onTrimVideoFailed.
                CommonUtils.instance.showLoading(this)
                // The bars hold milliseconds, and the presenter converts them to microseconds for
                // the extractor.
                pPresenter.trimVideo(
                    path,
                    findViewById<SeekBar>(R.id.sb_trim_start).progress.toLong(),
                    findViewById<SeekBar>(R.id.sb_trim_end).progress.toLong()
                )
            }
        }
    }

    override fun onLoadFramesCompleted(duration: Long, frames: List<Bitmap>) {
        // Both bars count milliseconds; the whole video is chosen at first.
        findViewById<SeekBar>(R.id.sb_trim_end).max = duration.toInt()
        findViewById<SeekBar>(R.id.sb_trim_end).progress = duration.toInt()
        findViewById<SeekBar>(R.id.sb_trim_start).max = duration.toInt()
        // The list may hold fewer than ten frames, because the presenter skips frames it cannot
        // read.
        thumbAdapter.set(frames)
        showTrimLength()
    }

    override fun onLoadVideoFailed() {
        CommonUtils.instance.toast("Cannot read this video")
        // Without a readable video, the screen closes instead of staying empty.
        finish()
    }

    override fun onTrimVideoCompleted(path: String) {
        CommonUtils.instance.hideLoading()
        startActivity(
            Intent(this, VideoViewActivity::class.java)
                .putExtra(CommonUtils.INTENT_TYPE, MyVideo.TYPE_VIDEO_LOCAL)
                .putExtra(CommonUtils.INTENT_PATH, path)
        )
        // This screen is closed, so going back from the preview skips it.
        finish()
    }

    override fun onTrimVideoFailed() {
        CommonUtils.instance.hideLoading()
        // The screen stays open, so the user can change the bars and try again.
        CommonUtils.instance.toast("Cannot trim this video")
    }

    companion object {
        /**
         * The path is the only extra this screen reads.
         */
        fun startActivity(context: Context, path: String) {
            context.startActivity(
                Intent(context, TrimVideoActivity::class.java).putExtra(CommonUtils.INTENT_PATH, path)
            )
        }
    }
}
