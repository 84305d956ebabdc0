/*
 * The home menu screen. Each tile either swaps a new fragment into MainActivity's fr_container or
 * starts the call preview. The background, music and ringtone tiles also show an interstitial ad
 * right after the swap. The local-video tile first needs the camera and storage permissions. When
 * they are missing, it asks for them, and onRequestPermissionsResult opens the video list once
 * they are held.
 */
package com.priberio.videoringtone.ui.fragment

import android.Manifest
import android.content.Intent
import android.widget.LinearLayout

import com.priberio.videoringtone.App
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.activity.call.CallActivity
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.ui.fragment.background.BackgroundFragment
import com.priberio.videoringtone.ui.fragment.music.MusicFragment
import com.priberio.videoringtone.ui.fragment.videolocal.VideoLocalFragment
import com.priberio.videoringtone.ui.fragment.videoringtone.VideoRingtoneFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

class MainFragment(private val layoutId: Int = R.layout.fragment_main) : BaseFragment<BasePresenter<*>>() {
    /**
     * Request code passed with the permission request for pms. onRequestPermissionsResult does not
     * compare it.
     */
    private val CODE_PMS = 1
    private val pms = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {

    }

    override fun initView() {
        // Writes 0 through LastFragmentPreferences every time this view is set up.
        LastFragmentPreferences.getInstance(requireContext()).setKeyFragment(0);
        requireView().findViewById<LinearLayout>(R.id.lnBackground).setOnClickListener {
            (activity as MainActivity).replaceFragment(R.id.fr_container, BackgroundFragment())
            App.admob.showInterAds(activity as MainActivity)
        }
        requireView().findViewById<LinearLayout>(R.id.lnMusic).setOnClickListener {
            // The loading indicator is shown before the swap; nothing in this fragment hides it.
            CommonUtils.instance.showLoading(requireContext())
            (activity as MainActivity).replaceFragment(R.id.fr_container, MusicFragment())
            App.admob.showInterAds(activity as MainActivity)
        }

        requireView().findViewById<LinearLayout>(R.id.lnPreview).setOnClickListener {
            // Opens CallActivity with the INTENT_TEST flag set to true.
            startActivity(
                Intent(requireContext(), CallActivity::class.java)
                    .putExtra(CommonUtils.INTENT_TEST, true)
            )
        }

        requireView().findViewById<LinearLayout>(R.id.lnRingtone).setOnClickListener {
            (activity as MainActivity).replaceFragment(R.id.fr_container, VideoRingtoneFragment())

            // If showing the ad with the MainActivity cast throws, the call is tried once more
            // with requireActivity().
            try{
                App.admob.showInterAds(activity as MainActivity)

            }catch (e:Exception)
            {
                App.admob.showInterAds(requireActivity())

            }


        }

        requireView().findViewById<LinearLayout>(R.id.lnSetting).setOnClickListener {
            (activity as MainActivity).replaceFragment(R.id.fr_container, SettingFragment())
        }
        requireView().findViewById<LinearLayout>(R.id.lnVideo).setOnClickListener {
            // When MyHelper reports the pms permissions as held, the list opens at once. Otherwise
            // the system request is made and the answer arrives in onRequestPermissionsResult.
            if (MyHelper.hasPermission(requireActivity(), pms)) {
                openVideoLocal()
            } else {
                requestPermissions(pms, CODE_PMS)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array means the request was interrupted, so nothing happens.
        // Otherwise the permissions are checked again through MyHelper instead of being read from
        // grantResults.
        if (grantResults.isNotEmpty()) {
            if (MyHelper.hasPermission(requireActivity(), pms)) {
                openVideoLocal()
            } else {
                // After a denial, a false rationale answer means the system will no longer show
                // the request. The dialog shown here tells the user the permission is blocked.
                if (!MyHelper.shouldShowRequestPermissionRationale(requireActivity(), pms)) {
                    CommonUtils.instance.showPermissionBlockDialog(requireContext())
                }
            }
        }
    }

    /**
     * Shared by the tile click and the permission callback, so both paths show loading and swap in
     * VideoLocalFragment the same way.
     */
    private fun openVideoLocal() {
        CommonUtils.instance.showLoading(requireContext())
        (activity as MainActivity).replaceFragment(R.id.fr_container, VideoLocalFragment())
    }
}
