/*
 * Shows a three-column grid of bundled background images and saves the tapped one as the call
 * background. initPresenter creates the presenter, whose loadBackground calls straight back into
 * onLoadBackgroundCompleted, so the fragment's view must already exist when initPresenter runs. A
 * tap goes through the adapter callback to setBackground, and the presenter reports success
 * through onSetBgCompleted.
 */
package com.priberio.videoringtone.ui.fragment.background

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.extensions.LastFragmentPreferences
import com.priberio.videoringtone.ui.adapter.BackgroundAdapter
import com.priberio.videoringtone.ui.base.BaseFragment

/**
 * The layout must contain tv_title, iv_back and rv_item, because these views are looked up on the
 * non-null view with no fallback.
 */
class BackgroundFragment(private val layoutId: Int = R.layout.fragment_recycler_view) :
    BaseFragment<BasePresenter<BackgroundImp.View>>(), BackgroundImp.View,
    BackgroundAdapter.CallBack {

    private lateinit var pPresenter: BackgroundPresenter
    private val adapter = BackgroundAdapter(this)

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {
        pPresenter = BackgroundPresenter(this)
        pPresenter.loadBackground()
    }

    override fun initView() {
        // Stores 3 as the last fragment key.
        LastFragmentPreferences.getInstance(requireContext()).setKeyFragment(3)
        view!!.findViewById<TextView>(R.id.tv_title).setText(getString(R.string.background))
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onLoadBackgroundCompleted(list: MutableList<String>) {
        adapter.set(list)
        // The adapter and the grid layout manager are attached only the first time, so a later
        // load only replaces the adapter's data.
        if (view!!.findViewById<RecyclerView>(R.id.rv_item).adapter == null) {
            view!!.findViewById<RecyclerView>(R.id.rv_item).adapter = adapter
            view!!.findViewById<RecyclerView>(R.id.rv_item).layoutManager =
                GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        }
    }

    override fun onSetBgCompleted() {
        Toast.makeText(activity, "Background updated", Toast.LENGTH_SHORT).show()
    }

    override fun onItemClick(position: Int) {
        // Looks up the path by adapter position, so the position must fall within the list last
        // passed to onLoadBackgroundCompleted.
        pPresenter.setBackground(adapter.mDataList[position])
    }

    override fun onPlayClick(position: Int) {
    }
}
