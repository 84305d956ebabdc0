/*
 * Lists videos found on the device and lets the user pick one or record a new one, then opens the
 * trimming screen with that file path. initPresenter creates the presenter and asks it for local
 * videos, which come back through onLoadVideoLocalCompleted and fill the adapter. Tapping the
 * record frame checks camera and storage permissions, asks for them if needed, and starts the
 * system video capture. onActivityResult turns the captured video's URI into a file path.
 */
package com.priberio.videoringtone.ui.fragment.videolocal

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.trimmer2.TrimVideoActivity
import com.priberio.videoringtone.ui.adapter.VideoPreviewAdapter
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

class VideoLocalFragment(
    private val layoutId: Int = R.layout.fragment_video_local

) : BaseFragment<BasePresenter<*>>(),
    VideoLocalImp.View,
    VideoPreviewAdapter.CallBack {

    private lateinit var pPresenter: VideoLocalPresenter
    /**
     * Request codes used to match the capture result and the permission result.
     */
    private val CAMERA_REQUEST_CODE_VIDEO = 1
    private var isLoading = false
    private val CODE_PMS = 2
    /**
     * Recording starts only when all three of these are granted.
     */
    private val pms = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val adapter = VideoPreviewAdapter(this)


    override fun getLayoutId(): Int = layoutId

    override fun initPresenter() {
        pPresenter = VideoLocalPresenter(this)
        pPresenter.loadVideoLocal()
    }

    override fun initView() {
        // Stores 5 as this screen's key in the last-fragment preferences.
        LastFragmentPreferences.getInstance(requireContext()).setKeyFragment(5)
        requireView().findViewById<FrameLayout>(R.id.fr_video).setOnClickListener {
            if (MyHelper.hasPermission(requireActivity(), pms)) {
                recordVideo()
            } else {
                requestPermissions(pms, CODE_PMS)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as on an interrupted request, is ignored. If every permission is
        // now held, recording starts at once; if the user has blocked further prompts, a dialog
        // explains the block; otherwise nothing happens.
        if (grantResults.isNotEmpty()) {
            when {
                MyHelper.hasPermission(requireActivity(), pms) -> {
                    recordVideo()
                }
                !MyHelper.shouldShowRequestPermissionRationale(requireActivity(), pms) -> {
                    CommonUtils.instance.showPermissionBlockDialog(requireContext())
                }
            }
        }
    }

    private fun recordVideo() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        startActivityForResult(intent, CAMERA_REQUEST_CODE_VIDEO)
    }

    override fun onLoadVideoLocalCompleted(pathList: List<String>) {
        adapter.set(pathList)
        // The adapter is attached only once, so later loads just refresh its data.
        if (requireView().findViewById<RecyclerView>(R.id.rv_video).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rv_video).adapter = adapter
        }
        // Hiding the loading indicator is posted to the RecyclerView, so it runs after work
        // already queued on the main thread, such as the layout the new data triggers.
        requireView().findViewById<RecyclerView>(R.id.rv_video).post {
            CommonUtils.instance.hideLoading()
        }
    }

    override fun onItemClick(position: Int) {
        // The position indexes the adapter list that onLoadVideoLocalCompleted set.
        TrimVideoActivity.startActivity(requireContext(), adapter.mDataList[position])
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that carries a data URI is handled, whatever its request or result code; the
        // URI is resolved to a file path through its DATA column before trimming.
        data?.data?.let {
            val realPath = MyHelper.getRealPathFromURI(
                requireContext(),
                it,
                MediaStore.Video.Media.DATA
            )
            TrimVideoActivity.startActivity(requireContext(), realPath)
        }
    }
}
