/*
 * Shows a list of music, lets the user pick one by tapping, and sets the picked file as the device
 * ringtone. initPresenter creates the presenter and calls loadMusic, and the View callback
 * onLoadMusicCompleted fills the adapter with the list. A tap stores its index in position, and
 * the set-ringtone button then checks storage permissions, either acting at once or requesting
 * them and retrying in onRequestPermissionsResult. If the chosen file is not yet under
 * BASE_FILE_MUSIC, a confirm dialog offers to download it with PRDownloader and sets it once the
 * download completes.
 */
package com.priberio.videoringtone.ui.fragment.music

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.priberio.videoringtone.App
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyMusic
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.ui.adapter.MusicAdapter
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper
import com.priberio.videoringtone.utils.getLogInstance
import java.io.File

class MusicFragment(private val layoutId: Int=R.layout.fragment_music) : BaseFragment<BasePresenter<*>>(), MusicImp.View,
    MusicAdapter.CallBack {
    /**
     * Assigned only in initPresenter, so setSelectedAsRingtone and its download callback depend on
     * initPresenter having run first.
     */
    lateinit var pPresenter: MusicPresenter
    override fun getLayoutId(): Int = layoutId
    override fun initPresenter() {
        pPresenter=MusicPresenter(this);
        pPresenter.loadMusic()
    }

    /**
     * Request code sent with the storage permission request.
     */
    private val CODE_PMS = 2
    /**
     * Built at construction with this fragment as its callback, so taps reach onItemClick; its
     * mDataList is what position indexes, and its mediaPlayer is released in onDestroy.
     */
    val adapter= MusicAdapter(this)
    /**
     * -1 means nothing is selected, and setSelectedAsRingtone does nothing until onItemClick stores an
     * index.
     */
    var position=-1;

    /**
     * Below API 23 the write-settings check is skipped and true is returned.
     */
    fun getCanWriteSettings(context: Context):Boolean{
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return true;
        }
        return Settings.System.canWrite(context)
    }

    /**
     * Both storage permissions are checked and requested together as one set.
     */
    private val pms = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    override fun initView() {
        LastFragmentPreferences.getInstance(requireContext()).setKeyFragment(2)
        requireView().findViewById<TextView>(R.id.tv_title).text=getString(R.string.music_ringtone);
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                activity?.onBackPressed()
            }

        })
        requireView().findViewById<TextView>(R.id.tv_set_ringtone).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // With both permissions held the ringtone is set now; otherwise the request result
                // arrives in onRequestPermissionsResult, which retries the same action.
                if (MyHelper.hasPermission(requireActivity(),pms)) {
                    setSelectedAsRingtone()
                } else
                    requestPermissions(pms, CODE_PMS)
            }

        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array is ignored, so an interrupted request does nothing.
        if(grantResults.isNotEmpty()){
            // The whole permission set is checked again rather than reading grantResults.
            if (MyHelper.hasPermission(requireActivity(), pms)) {
                setSelectedAsRingtone()
            } else {
                // A denial with no rationale to show is treated as blocked, and the user is sent
                // the block dialog instead of being asked again.
                if (!MyHelper.shouldShowRequestPermissionRationale(requireActivity(),pms)) {
                    CommonUtils.instance.showPermissionBlockDialog(requireContext())
                }
            }
    }
    }

    override fun onLoadMusicCompleted(list: MutableList<MyMusic>) {
        adapter.set(list)
        // The adapter and a one-column vertical grid are attached only on the first load; later
        // loads only refresh data through adapter.set.
        if(requireView().findViewById<RecyclerView>(R.id.rv_item).adapter==null) {
            requireView().findViewById<RecyclerView>(R.id.rv_item).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.rv_item).layoutManager =
                GridLayoutManager(requireContext(), 1, RecyclerView.VERTICAL, false)
        }
        App.admob.addBannerToTopList(requireContext(), requireView().findViewById(R.id.containerLayout))
        // Posting to the list hides the loading indicator only after work already queued on the
        // main thread has run.
        requireView().findViewById<RecyclerView>(R.id.rv_item).post(object :Runnable{
            override fun run() {
                CommonUtils.instance.hideLoading();
            }

        })
    }

    /**
     * Saving needs no UI response here.
     */
    override fun onSaveMusicCompleted() {

    }

    /**
     * Only records the tapped index; the ringtone is not set until the button is pressed.
     */
    override fun onItemClick(position: Int) {
        this.position=position
    }

     private fun setSelectedAsRingtone() {
        // Returns silently for -1 or an index past the current list, e.g. position 5 with 5 items.
        if(position<0 || position>=adapter.mDataList.size){
            return
        }
        // Built from the same directory and fileName that the download writes to, so the same File
        // object is checked again after a download.
        val file=File(CommonUtils.BASE_FILE_MUSIC+ File.separator+adapter.mDataList[position].fileName)
        if(file.exists()) {
            // saveMusic is called before the ringtone is set, whether or not setting it later
            // succeeds.
            pPresenter.saveMusic(file.absolutePath)
            val res=MyHelper.setAsRingtoneAndroid(requireActivity(),file)
            if(res) {
                Toast.makeText(activity,"Ringtone updated",Toast.LENGTH_SHORT).show()
                // Leaves the screen only when the ringtone was actually set.
                activity?.onBackPressed()
            }
            else
                Toast.makeText(activity,"Ringtone not updated",Toast.LENGTH_SHORT).show()
        }else {
            // File not on disk: a confirm dialog where tv_pos starts the download and tv_neg just
            // closes it.
            val dialog = Dialog(requireContext(), R.style.DialogStyle)
            dialog.setContentView(
                LayoutInflater.from(context).inflate(
                    R.layout.dialog_vertical,
                    null, false
                )
            )
            dialog.setCancelable(true)
            // Back closes the dialog, but a touch outside does not.
            dialog.setCanceledOnTouchOutside(false)
            dialog.findViewById<TextView>(R.id.tv_title).text=getString(R.string.file_not_download);
            dialog.findViewById<TextView>(R.id.tv_content).text=getString(R.string.download_confirm)
            dialog.findViewById<ImageView>(R.id.iv_image).visibility=View.GONE
            dialog.findViewById<TextView>(R.id.tv_pos).setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    dialog.dismiss()
                    val progressDialog=Dialog(requireContext(), R.style.DialogStyle)
                    progressDialog.setContentView(R.layout.dialog_progress_vertical)
                    // The progress dialog cannot be cancelled, so it stays until
                    // onDownloadComplete or onError dismisses it.
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    val url=adapter.mDataList[position].url
                    CommonUtils.instance.log(url)
                    PRDownloader.download(
                        url,
                        CommonUtils.BASE_FILE_MUSIC,
                        adapter.mDataList[position].fileName
                    )
                        .build()
                        .setOnProgressListener(object : OnProgressListener {
                            override fun onProgress(progress: Progress) {
                                CommonUtils.instance.log(progress.toString())
                                // Integer percent for the bar: 512 of 2048 bytes gives 51200 /
                                // 2048 = 25.
                                val percent=progress.currentBytes * 100 / progress.totalBytes
                                progressDialog.findViewById<ProgressBar>(R.id.pb_download).progress = percent.toInt()

                                // Same ratio in floating point, e.g. 1000 of 3000 bytes gives
                                // 33.333..., passed to MyHelper.getAfterComma with 2 before the
                                // text is added.
                                val progressText = MyHelper.getAfterComma(progress.currentBytes*100.0/progress.totalBytes,2).toString() + "% Done"

                                val progressText2 =
                                    MyHelper.getAfterComma(progress.currentBytes*100.0/progress.totalBytes,2).toString() + "/100"
                                progressDialog.findViewById<TextView>(R.id.tv_progress).text = progressText
                                progressDialog.findViewById<TextView>(R.id.tv_progress_2).text = progressText2
                            }
                        })
                        .start(object : OnDownloadListener{
                            override fun onDownloadComplete() {
                                progressDialog.dismiss()
                                getLogInstance().e("+++++++ "+file.absolutePath)
                                // Checked again after completion; if the file is still missing,
                                // the progress dialog closes with no message.
                                if(file.exists()) {
                                    pPresenter.saveMusic(file.absolutePath)
                                    val res=MyHelper.setAsRingtoneAndroid(requireContext(),file)
                                    if(res) {
                                        Toast.makeText(activity, "Ringtone updated", Toast.LENGTH_SHORT)
                                            .show()
                                        activity?.onBackPressed()
                                    }
                                    else
                                        Toast.makeText(activity, "Ringtone not updated", Toast.LENGTH_SHORT).show()
                                }
                            }

                            // Any download error only closes the progress dialog and shows a
                            // toast, leaving the dialog flow to start over from the button.
                            override fun onError(error: Error) {
                                progressDialog.dismiss()
                                CommonUtils.instance.toast("Download Failed!")
                            }

                        })
                }
            })
            dialog.findViewById<TextView>(R.id.tv_neg).setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    dialog.dismiss()
                }

            })
            dialog.show()
        }
    }

    override fun onDestroy() {
        // The adapter's player is released before the fragment itself is torn down.
        adapter.mediaPlayer.release()
        super.onDestroy()
    }
}
