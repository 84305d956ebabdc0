/*
 * Contract: the presenter loads button packs and the view receives them as a list.
 */
package com.priberio.videoringtone.ui.fragment.buttonpack

import com.priberio.videoringtone.data.model.MyButton

interface ButtonPackImp {
    interface Presenter {
        fun loadPackData()
    }

    interface View {
        fun onLoadPackDataCompleted(list: MutableList<MyButton>)
    }
}
