/*
 * Lists videos in a RecyclerView and plays the one the user taps, downloading it first if needed.
 * The presenter created in initPresenter pushes the whole list back through
 * onLoadVideoFromUrlCompleted, which fills the adapter that reports taps to onItemClick. Local and
 * asset videos open straight in VideoViewActivity. Remote ones open from a cached .mp4 under
 * CommonUtils.BASE_FILE_VIDEO, or PRDownloader fetches them there behind a progress dialog that
 * the download callbacks, the cancel button and onDestroy all close through one field.
 */
package com.priberio.videoringtone.ui.fragment.videoringtone

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.priberio.videoringtone.App
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.ui.activity.videoview.VideoViewActivity
import com.priberio.videoringtone.ui.adapter.VideoAdapter
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

import java.io.File

import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

/**
 * layoutId defaults to the ringtone list layout and is returned by getLayoutId; any other layout
 * must still hold iv_back, rv_video and containerLayout.
 */
class VideoRingtoneFragment(private val layoutId: Int = R.layout.fragment_video_ringtone) :
    BaseFragment<BasePresenter<*>>(), VideoRingtoneImp.View, VideoAdapter.CallBack {

    /**
     * Set only by the onAttach(Activity) overload and read in onCreate, so that overload must run
     * first or the lateinit read throws.
     */
    private lateinit var mActivity: Activity
    private lateinit var pPresenter: VideoRingtonePresenter
    private var mContext: Context? = null
    private val adapter = VideoAdapter(this)
    /**
     * Kept for the download callbacks, which can arrive after the fragment has lost its context.
     */
    private lateinit var hostActivity: Activity
    /**
     * Only the latest progress dialog is referenced; each new download replaces it.
     */
    private var downloadDialog: Dialog? = null

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostActivity = mActivity
    }

    /**
     * loadVideoFromUrl calls onLoadVideoFromUrlCompleted before returning, and that uses
     * requireView, so the view must already exist here. PRDownloader is then set up with its
     * database on and 30 s read and connect timeouts.
     */
    override fun initPresenter() {
        pPresenter = VideoRingtonePresenter(this)
        pPresenter.loadVideoFromUrl()

        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30_000)
            .setConnectTimeout(30_000)
            .build()
        PRDownloader.initialize(requireContext(), config)
    }

    override fun initView() {
        LastFragmentPreferences.getInstance(requireContext()).setKeyFragment(1)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

    }


    override fun onLoadVideoFromUrlCompleted(list: List<MyVideo>) {
        adapter.set(list)
        // The adapter is attached only on the first load; later loads just replace its data,
        // though a banner is added on every call.
        if (requireView().findViewById<RecyclerView>(R.id.rv_video).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rv_video).adapter = adapter
        }
        App.admob.addBannerToTopList(requireContext(), requireView().findViewById<LinearLayout>(R.id.containerLayout))
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row when the fragment comes back, e.g. from VideoViewActivity.
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
        // position must index adapter.mDataList.
        val video = adapter.mDataList[position]
        // Local and asset items already have a playable path, so their own type and path go
        // straight to the player, followed by an interstitial ad.
        if (video.type == MyVideo.TYPE_VIDEO_LOCAL || video.type == MyVideo.TYPE_VIDEO_ASSET) {
            startActivity(
                Intent(requireContext(), VideoViewActivity::class.java).putExtra(
                    CommonUtils.INTENT_TYPE,
                    video.type
                ).putExtra(CommonUtils.INTENT_PATH, video.path)
            )
            App.admob.showInterAds(requireActivity())

        } else {
            // Any other type counts as remote; the cached copy is BASE_FILE_VIDEO/<name>.mp4, the
            // same file checkType looks for and the download below writes.
            val file = File(CommonUtils.BASE_FILE_VIDEO + File.separator + video.name + ".mp4")
            if (file.exists()) {
                startActivity(
                    Intent(requireContext(), VideoViewActivity::class.java).putExtra(
                        CommonUtils.INTENT_TYPE,
                        MyVideo.TYPE_VIDEO_LOCAL
                    ).putExtra(CommonUtils.INTENT_PATH, file.path)
                )
                App.admob.showInterAds(requireActivity())
            } else {
                // Not cancelable, so before completion only the iv_cancel button closes it, and
                // that also stops the download.
                downloadDialog = Dialog(requireContext(), R.style.DialogStyle)
                downloadDialog?.setContentView(R.layout.dialog_progress_vertical)
                downloadDialog?.setCancelable(false)
                downloadDialog?.show()
                val downloadId = PRDownloader.download(
                    video.path, CommonUtils.BASE_FILE_VIDEO, file.name
                ).build().setOnProgressListener { progress ->
                    CommonUtils.instance.log(progress.toString())
                    // Integer percent for the bar: 512 of 2048 bytes gives 51200 / 2048 = 25.
                    downloadDialog?.findViewById<ProgressBar>(R.id.pb_download)?.progress =
                        (progress.currentBytes * 100 / progress.totalBytes).toInt()
                    // Fractional percent for the labels, e.g. 1 of 3 bytes gives 33.33… before it
                    // goes to getAfterComma with 2.
                    val percentText = MyHelper.getAfterComma(
                        progress.currentBytes * 100.0 / progress.totalBytes, 2
                    ).toString() + "% Done"
                    downloadDialog?.findViewById<TextView>(R.id.tv_progress)?.text = percentText
                    val ratioText = MyHelper.getAfterComma(
                        progress.currentBytes * 100.0 / progress.totalBytes, 2
                    ).toString() + "/100"
                    downloadDialog?.findViewById<TextView>(R.id.tv_progress_2)?.text = ratioText
                }.start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        dialogDismiss()
                        if (file.exists()) {
                            try {
                                // hostActivity is used because requireContext would throw if the
                                // fragment was detached during the download; a failed start only
                                // prints its trace.
                                startActivity(
                                    Intent(
                                        hostActivity, VideoViewActivity::class.java
                                    ).putExtra(
                                        CommonUtils.INTENT_TYPE, MyVideo.TYPE_VIDEO_LOCAL
                                    ).putExtra(CommonUtils.INTENT_PATH, file.path)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(error: com.downloader.Error) {
                        dialogDismiss()
                        try {
                            // If toasting the server message throws, a five second MotionToast at
                            // the bottom is shown instead.
                            CommonUtils.instance.toast(error.serverErrorMessage)
                        } catch (e: Exception) {
                            MotionToast.darkColorToast(
                                hostActivity,
                                "Error",
                                "Download video error",
                                MotionToastStyle.ERROR,
                                Gravity.BOTTOM,
                                5000L,
                                ResourcesCompat.getFont(hostActivity, R.font.nunito_italic)
                            )
                        }
                    }
                })
                // Looked up after show(), when the content view is set; downloadId ties the button
                // to this download.
                downloadDialog?.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener {
                    PRDownloader.cancel(downloadId)
                    downloadDialog?.cancel()
                }
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both callbacks and onDestroy
     * can call it.
     */
    private fun dialogDismiss() {
        if (downloadDialog != null) {
            if (downloadDialog!!.isShowing) {
                downloadDialog!!.dismiss()
            }
        }
    }

    override fun onDestroy() {
        dialogDismiss()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onAttach(activity: Activity) {
        mActivity = activity
        super.onAttach(activity)
    }
}
