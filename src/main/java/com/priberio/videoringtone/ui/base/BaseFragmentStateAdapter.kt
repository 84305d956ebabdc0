/*
 * Backs a ViewPager2 with a fixed list of fragment instances supplied up front. The page count is
 * the list size, and each page returns the stored instance at its index instead of creating a new
 * one.
 */
package com.priberio.videoringtone.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

open class BaseFragmentStateAdapter(
    private val mListFragment: MutableList<Fragment> = mutableListOf(),
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int {
        return mListFragment.size
    }

    override fun createFragment(position: Int): Fragment {
        return mListFragment[position]
    }
}
