/*
 * Builds the video list synchronously and hands it to the view in one call. The list starts with
 * two fixed asset videos, then adds one entry per object in the videos array of json/video.json.
 * checkType picks each JSON entry's type from its path and whether a matching .mp4 is already
 * cached.
 */
package com.priberio.videoringtone.ui.fragment.videoringtone

import com.priberio.videoringtone.data.model.MyVideo
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper

import java.io.File

import org.json.JSONObject

class VideoRingtonePresenter(val mView: VideoRingtoneImp.View) :
	VideoRingtoneImp.Presenter {

	override fun loadVideoFromUrl() {
		val list: MutableList<MyVideo> = arrayListOf()
		list.add(
			MyVideo(
				MyVideo.TYPE_VIDEO_ASSET,
				"Video 1",
				"file:///android_asset/images/10.png",
				"assets:///video/1.mp4",
				25000,
				0
			)
		)
		list.add(
			MyVideo(
				MyVideo.TYPE_VIDEO_ASSET,
				"Video 2",
				"file:///android_asset/images/11.png",
				"assets:///video/2.mp4",
				29000,
				0
			)
		)
		val jsonContent = MyHelper.readFileFromAssets("json/video.json")
		val jsonObject = JSONObject(jsonContent)
		val jsonArray = jsonObject.getJSONArray("videos")
		// Each object needs video, name, bitmap, duration and lock keys; if one is missing the
		// getter throws JSONException and the view gets nothing.
		for (i in 0 until jsonArray.length()) {
			val video = jsonArray.getJSONObject(i).getString("video")
			val name = jsonArray.getJSONObject(i).getString("name")
			val type: Int = checkType(video, name)
			val imagePath = jsonArray.getJSONObject(i).getString("bitmap")
			val duration = jsonArray.getJSONObject(i).getLong("duration")
			val lock = jsonArray.getJSONObject(i).getInt("lock")

			list.add(MyVideo(type, name, imagePath, video, duration, lock))
		}
		mView.onLoadVideoFromUrlCompleted(list)
	}

	/**
	 * http paths are remote: downloaded if <name>.mp4 exists, e.g. "Rain" checks
	 * BASE_FILE_VIDEO/Rain.mp4, and the folder is created if absent. Any other path is an image.
	 */
	private fun checkType(path: String, fileName: String): Int {
		if (path.startsWith("http")) {
			val fileDirectory = File(CommonUtils.BASE_FILE_VIDEO)
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs()
			}
			return if (File(fileDirectory.path + File.separator + "$fileName.mp4").exists()) {
				MyVideo.TYPE_VIDEO_DOWNLOADED
			} else {
				MyVideo.TYPE_VIDEO_NOT_DOWNLOADED
			}
		}
		return MyVideo.TYPE_IMAGE
	}
}
