/*
 * Contract where the presenter loads videos and hands the full list to the view.
 */
package com.priberio.videoringtone.ui.fragment.videoringtone

import com.priberio.videoringtone.data.model.MyVideo

interface VideoRingtoneImp {
	interface Presenter {
		fun loadVideoFromUrl()
	}

	interface View {
		fun onLoadVideoFromUrlCompleted(list: List<MyVideo>)
	}
}
