/*
 * Preview screen that shows a chosen call background behind accept and decline buttons and lets
 * the user set it. Video types are played in a loop with ExoPlayer, and images are drawn with
 * Glide. Tapping the set text hands the type and path to the presenter, which reports back through
 * onSaveVideoCompleted before the screen closes. Playback is paused and resumed with the activity
 * lifecycle and released when the activity is destroyed.
 */
package com.priberio.videoringtone.ui.activity.videoview

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BaseActivity
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.ui.customview.TintableImageView
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.SettingUtils
import java.io.File

class VideoViewActivity (private val layoutId: Int = R.layout.activity_preview) :
    BaseActivity<BasePresenter<*>>(), View.OnClickListener, VideoViewImp.View {

    /**
     * Stays null for image previews, so every lifecycle call on it is null-safe.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var pPresenter: VideoViewPresenter
    private lateinit var trackSelector: TrackSelector
    private lateinit var videoTrackSelectionFactory: ExoTrackSelection.Factory
    private var path: String = ""
    private var type: Int = MyCallBg.TYPE_IMAGE

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {
        pPresenter = VideoViewPresenter(this)

        // The path extra is required, and a launch intent without it throws here. A missing type
        // extra is treated as a downloaded video.
        path = intent.getStringExtra(CommonUtils.INTENT_PATH)!!
        type = intent.getIntExtra(CommonUtils.INTENT_TYPE, MyVideo.TYPE_VIDEO_DOWNLOADED)

        // Any type other than the three video types and the image type leaves the background
        // empty.
        if (type == MyVideo.TYPE_VIDEO_DOWNLOADED || type == MyVideo.TYPE_VIDEO_LOCAL || type == MyVideo.TYPE_VIDEO_ASSET) {
            playFakeVideo(path, type)
        } else if (type == MyVideo.TYPE_IMAGE) {

            Glide.with(this).load(path)
                .into(findViewById<ImageView>(R.id.iv_bg))
        }
    }

    override fun initView() {
        initButton()
        findViewById<TextView>(R.id.tv_set).setOnClickListener(this)
        findViewById<TintableImageView>(R.id.iv_decline).setOnClickListener(this)
        findViewById<TintableImageView>(R.id.iv_accept).setOnClickListener(this)
    }


    private fun initButton() {

        // Drawables are looked up by a name built from the saved button style; for example, a
        // style value of 2 selects ic_accept_2 and ic_deny_2.
        val button = SettingUtils.getInstance().getButton()
        var resId = resources.getIdentifier("ic_accept_$button", "drawable", packageName)
        Glide.with(this).load(resId).into(findViewById<TintableImageView>(R.id.iv_accept))
        resId = resources.getIdentifier("ic_deny_$button", "drawable", packageName)
        Glide.with(this).load(resId).into(findViewById<TintableImageView>(R.id.iv_decline))
    }

    override fun callBack(key: String, vararg obj: Any) {

    }


    private fun playFakeVideo(videoPath: String, type: Int) {

        // Builds a new player with adaptive track selection and attaches it to the PlayerView with
        // its playback controls hidden.
        videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(this, videoTrackSelectionFactory)
        exoPlayer = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        findViewById<PlayerView>(R.id.vv_caller).setUseController(false)
        findViewById<PlayerView>(R.id.vv_caller).player = exoPlayer

        // Produces DataSource instances through which media data is loaded.
        val dataSourceFactory: DataSource.Factory
        val videoUri: Uri
        // Asset videos are read through AssetDataSource using the path parsed as a URI. Every
        // other video type is treated as a file path on disk and wrapped in a file URI.
        if (type == MyVideo.TYPE_VIDEO_ASSET) {

            dataSourceFactory = DataSource.Factory { AssetDataSource(this) }
            videoUri = Uri.parse(videoPath)
        } else {

            dataSourceFactory = DataSource.Factory { FileDataSource() }
            videoUri = Uri.fromFile(File(videoPath))
            CommonUtils.instance.log("this is video path: $videoPath")
        }

        // This is the MediaSource representing the media to be played.
        val extractorsFactory = DefaultExtractorsFactory()
        val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))

        // Prepare the player with the source.
        exoPlayer?.prepare(videoSource, false, false)
        exoPlayer?.addListener(object : Player.EventListener {


            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            }
        })

        // Playback starts as soon as the player is ready, and REPEAT_MODE_ALL restarts the clip
        // each time it ends. The preview therefore loops until the screen is paused or destroyed.
        exoPlayer?.playWhenReady = true
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
    }

    /**
     * Pausing only clears playWhenReady and keeps the prepared media, so onResume continues from
     * the same position.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer?.playWhenReady = false
    }


    override fun onResume() {
        super.onResume()
        exoPlayer?.playWhenReady = true
    }

    /**
     * Stops playback and frees the player's resources once the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer?.stop()
        exoPlayer?.release()
    }


    /**
     * Only the set text is handled; clicks on the accept and decline buttons are registered in
     * initView but do nothing here.
     */
    override fun onClick(v: View?) {
        when {
            v == findViewById<TextView>(R.id.tv_set) -> {
                pPresenter.saveVideo(type, path)
            }
        }
    }

    /**
     * Called by the presenter after saving; shows a confirmation and closes the preview.
     */
    override fun onSaveVideoCompleted() {
        CommonUtils.instance.toast("Video set")

        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
