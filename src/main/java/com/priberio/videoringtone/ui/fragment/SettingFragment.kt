/*
 * The settings screen. It registers itself as the one click listener for the back icon and every
 * settings row, and onClick tells rows apart by view identity. The flash switch starts from the
 * stored SettingUtils value and writes each change back. Tapping the flash row flips the same
 * switch. The premium row is visible only while SettingUtils reports no purchase. Its dialog can
 * start a subscription, open the policy page or open the store account page.
 */
package com.priberio.videoringtone.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.kyleduo.switchbutton.SwitchButton
import com.priberio.videoringtone.App
import com.priberio.videoringtone.R
import com.priberio.videoringtone.base.BasePresenter
import com.priberio.videoringtone.ui.activity.MainActivity
import com.priberio.videoringtone.ui.base.BaseFragment
import com.priberio.videoringtone.ui.fragment.buttonpack.ButtonPackFragment
import com.priberio.videoringtone.utils.CommonUtils
import com.priberio.videoringtone.utils.MyHelper
import com.priberio.videoringtone.utils.SettingUtils

class SettingFragment(private val layoutId: Int = R.layout.fragment_setting) : BaseFragment<BasePresenter<*>>(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initPresenter() {

    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_call_btn).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_flash).setOnClickListener(this)
        // The stored state is applied before the change listener is attached, so this first
        // assignment does not trigger a write.
        requireView().findViewById<SwitchButton>(R.id.sb_flash).isChecked = SettingUtils.getInstance().isFlashOn()
        requireView().findViewById<SwitchButton>(R.id.sb_flash).setOnCheckedChangeListener { button, b ->
            SettingUtils.getInstance().setFlash(b)
        }

        // The premium row's visibility is set once per view setup, so a purchase made while this
        // screen is open does not hide it.
        if (!SettingUtils.getInstance().isPurchased()) {
            requireView().findViewById<LinearLayout>(R.id.ln_premium).visibility=View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ln_premium).visibility=View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.ln_policy).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_rate).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_support).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_share).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_about).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ln_premium).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Each branch looks the view up again and compares references with ===. Each id must
        // therefore match the view that was given this listener, that is, the first view with that
        // id in the layout.
        if (v === requireView().findViewById<ImageView>(R.id.iv_back)) {
            activity?.onBackPressed()
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_call_btn)) {
            (activity as MainActivity).replaceFragment(R.id.fr_container, ButtonPackFragment())
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_flash)) {
            // The row flips the switch itself rather than the stored setting, so the whole row
            // acts as the switch.
            requireView().findViewById<SwitchButton>(R.id.sb_flash).isChecked =
                !requireView().findViewById<SwitchButton>(R.id.sb_flash).isChecked
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_policy)) {
            (activity as MainActivity).replaceFragment(
                R.id.fr_container,
                PolicyFragment(PolicyFragment.TYPE_POLICY)
            )
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_rate)) {
            CommonUtils.instance.showRateDialog(requireContext())
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_support)) {
            MyHelper.feedback(requireContext())
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_share)) {
            MyHelper.shareApp(requireContext())
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_about)) {
            (activity as MainActivity).replaceFragment(R.id.fr_container, PolicyFragment(PolicyFragment.TYPE_ABOUT))
        } else if (v === requireView().findViewById<LinearLayout>(R.id.ln_premium)) {
           // The callback passes three flags that are checked independently, so one answer can act
           // on more than one of them in this order: subscribe, open the policy page, then open
           // the store account page.
           CommonUtils.instance.showPremiumDialog(requireContext()){isclick,isgotoPolicy,isManager->
               if (isclick) {
                   // Starts the subscription flow for this product id from the hosting activity.
                   App.billing.subscribe(requireActivity(), "com.priberio.videoringtone.loveringtone.monthly")
               }
               if (isgotoPolicy){
                   (activity as MainActivity).replaceFragment(
                       R.id.fr_container,
                       PolicyFragment(PolicyFragment.TYPE_POLICY)
                   )
               }
               if (isManager){
                   // Opens the store account page through MyHelper.
                   MyHelper.openPlayStoreAccount(requireContext())
               }
            }
        }
    }

}
