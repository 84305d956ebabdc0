/*
 * Shows a two-column grid of accept/deny button pairs and stores the index of the tapped pair as
 * the selected button. initView sets the grid layout manager. initPresenter builds the presenter,
 * which hands its list back synchronously to onLoadPackDataCompleted, and that method attaches the
 * adapter on the first result.
 */
package com.priberio.videoringtone.ui.fragment.buttonpack

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.data.model.MyButton
import com.priberio.videoringtone.ui.adapter.ButtonAdapter
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.utils.SettingUtils

class ButtonPackFragment(private val layoutId: Int = R.layout.fragment_recycler_view) :
    BaseFragment<BasePresenter<ButtonPackImp.View>>(), ButtonAdapter.CallBack, ButtonPackImp.View {
    private lateinit var pPresenter: ButtonPackPresenter
    private val adapter = ButtonAdapter(this)

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {
        pPresenter = ButtonPackPresenter(this)
        pPresenter.loadPackData()
    }

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }

        view!!.findViewById<TextView>(R.id.tv_title).text = getString(R.string.btn_pack)

        view!!.findViewById<RecyclerView>(R.id.rv_item).layoutManager =
            GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
    }

    override fun onItemClick(position: Int) {
        // The stored value is 1-based: position 0 becomes 1, which matches the ic_accept_1 and
        // ic_deny_1 pair built first by the presenter.
        SettingUtils.getInstance().setButton(position + 1)
        // Rebinds every item after the stored selection changes.
        adapter.notifyDataSetChanged()
    }

    override fun onLoadPackDataCompleted(list: MutableList<MyButton>) {
        adapter.set(list)
        // Attaches the adapter only once; later loads just replace its data.
        if (view!!.findViewById<RecyclerView>(R.id.rv_item).adapter == null) {
            view!!.findViewById<RecyclerView>(R.id.rv_item).adapter = adapter
        }
    }

}
