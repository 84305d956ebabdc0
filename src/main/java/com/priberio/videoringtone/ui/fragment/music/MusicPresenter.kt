/*
 * Fetches a song list from a remote playlist endpoint and stores a chosen track in the local
 * call-background database. loadMusic sends a Volley GET request, turns the JSON reply into
 * MyMusic objects and hands them to onLoadMusicCompleted; on a parse or network failure it only
 * hides the shared loading indicator. saveMusic does its database work in an IO coroutine, then
 * switches to the main thread to call onSaveMusicCompleted.
 */
package com.priberio.videoringtone.ui.fragment.music

import android.content.Context
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.priberio.videoringtone.R
import com.priberio.videoringtone.data.local.MyBgDatabase
import com.priberio.videoringtone.data.local.MyBgLocalSrc
import com.priberio.videoringtone.data.model.MyCallBg
import com.priberio.videoringtone.data.model.MyMusic
import com.priberio.videoringtone.utils.CommonUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException

class MusicPresenter(val mView: MusicImp.View) : MusicImp.Presenter, CoroutineScope {

    /**
     * With IO as the dispatcher, each launch in saveMusic runs its database calls off the main
     * thread.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.IO
    /**
     * The cast and requireContext throw unless the view is a Fragment that is already attached, so
     * the presenter must be built after attachment.
     */
    private val context: Context = (mView as Fragment).requireContext()
    val myDb = MyBgLocalSrc(MyBgDatabase.getInstance(context).myPhoneBgDao())

    override fun loadMusic() {
        val list = ArrayList<MyMusic>()

        // The playlist id is fixed at 13 and appended to the base URL held in resources.
        val url = context.getString(R.string.music_server_url) + "search/get-playlist-id/13"
        val jsonRequest = JsonObjectRequest(Request.Method.GET, url, null,
            Response.Listener { response ->
                try {
                    val jsonArray = response.getJSONArray("data")
                    // Only the first playlist in the data array is read; an empty array throws
                    // JSONException and ends in the catch below.
                    val songs = jsonArray.getJSONObject(0).getJSONArray("songs")
                    val songCount = songs.length()

                    for (i in 0 until songCount) {
                        val jsonObject = songs.getJSONObject(i)
                        // The fifth argument joins name and type with no separator, e.g. name
                        // "Song" and type "mp3" give "Songmp3".
                        val music = MyMusic(
                            jsonObject.getString("name"),
                            jsonObject.getString("album"),
                            jsonObject.getString("filename"),
                            jsonObject.getString("image"),
                            jsonObject.getString("name") + jsonObject.getString("type")
                        )
                        list.add(music)
                    }

                    // The view gets the whole list at once; a JSONException on any song discards
                    // the list, and the view is not called.
                    mView.onLoadMusicCompleted(list)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    CommonUtils.instance.hideLoading()
                }
            },
            Response.ErrorListener {
                CommonUtils.instance.hideLoading()
                CommonUtils.instance.toast("Check Connection")
            })

        // A new request queue is created on every call.
        val requestQueue = Volley.newRequestQueue(context)
        requestQueue.add(jsonRequest)
    }

    override fun saveMusic(path: String) {
        launch {
            // With no stored row, a new one is inserted holding only the path; otherwise the
            // existing row keeps its other fields and only the music path and type change.
            if (myDb.getMyPhoneBg() == null) {
                val myCallBg = MyCallBg(
                    MyCallBg.TYPE_IMAGE,
                    "",
                    "",
                    path
                )
                myDb.setMyPhoneBg(myCallBg)
            } else {
                myDb.updatePhoneMusic(path)
                myDb.updateType(MyCallBg.TYPE_IMAGE)
            }
            // The view callback is moved to the main thread because the launch runs on IO.
            withContext(Dispatchers.Main) {
                mView.onSaveMusicCompleted()
            }
        }
    }
}
