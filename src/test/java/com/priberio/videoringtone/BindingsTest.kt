/*
 * Loads each generated binding class by name, calls its static inflate with an activity's
 * inflater, and gathers a message for each one that fails. The test passes only when no messages
 * were gathered.
 */
package com.priberio.videoringtone

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.priberio.videoringtone.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every view binding inflates its layout and finds each view it names, of its type. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * The layouts' generated binding names, without the Binding suffix.
     */
    private val names = listOf(
        "ActivityComingCall", "ActivityMain", "ActivityPermission", "ActivityPreview", "ActivityTrimVideo",
        "ActivityVideoTrim", "BubbleView", "DialogInApp", "DialogProgressVertical", "DialogRate", "DialogVertical",
        "DialogVerticalCheckbox", "FragmentMain", "FragmentMusic", "FragmentPolicy", "FragmentRecyclerView",
        "FragmentSetting", "FragmentVideoLocal", "FragmentVideoRingtone", "ItemBackground", "ItemCallBtn",
        "ItemGridVideo", "ItemLoading", "ItemMusic", "ItemVideo", "ItemVideoEffect", "ItemVideoLarge", "Toolbar"
    )

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        // The count is fixed, so removing a name from the list fails the test.
        assertEquals(28, names.size)
        // The inflater comes from a running activity, so the layouts inflate with that activity's
        // theme.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        // mapNotNull keeps only the failure messages. An error inside inflate is caught and its
        // cause reported, while a class that cannot be found throws out of the test.
        val failed = names.mapNotNull { name ->
            try {
                val type = Class.forName("com.priberio.videoringtone.databinding.${name}Binding")
                // Each generated binding has a static inflate(LayoutInflater) method, so invoke
                // takes null as its target.
                val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                if (binding.root == null) "$name: no root" else null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "$name: ${e.targetException}"
            }
        }
        // The failure message lists every failed binding, one per line.
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }
}
