/*
 * A screen showing either the privacy policy or the about page from bundled asset HTML in a
 * WebView, with a matching title. The page type comes from the fragment arguments, and the back
 * icon returns through the activity's back handling.
 */
package com.priberio.videoringtone.ui.fragment

import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.ui.base.BaseFragment

class PolicyFragment(type: Int = TYPE_POLICY, private val layoutId: Int = R.layout.fragment_policy) :
    BaseFragment<BasePresenter<*>>() {

    // Kept in the arguments, which the system hands back when it recreates the fragment.
    init {
        arguments = Bundle().apply { putInt("type", type) }
    }

    /**
     * Read from the arguments rather than the constructor parameter, so a fragment recreated
     * through its default constructor still shows the page it was opened with. requireArguments
     * throws if no arguments are set.
     */
    val type: Int
        get() = requireArguments().getInt("type")

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initView() {
        // Any type other than TYPE_POLICY, not only TYPE_ABOUT, loads the about page.
        if (type == TYPE_POLICY) {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.privacy_policy)
            requireView().findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/policy.html")
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.about_us)
            requireView().findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/about.html")
        }

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun initPresenter() {

    }

    /**
     * The values stored under the "type" argument key.
     */
    companion object {
        val TYPE_POLICY = 1
        val TYPE_ABOUT = 2
    }

}
