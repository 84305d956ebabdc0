/*
 * Shows a floating bubble over other apps through the bubbles library's FloatingBubbleService, and
 * tapping it opens the call screen. getConfig supplies the bubble's look and placement, and
 * getTouchListener supplies its reactions. The service stops when the bubble is dragged onto the
 * remove target or when the app's task is removed.
 */
package com.priberio.videoringtone.service

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import androidx.core.content.res.ResourcesCompat
import com.siddharthks.bubbles.DefaultFloatingBubbleTouchListener
import com.siddharthks.bubbles.FloatingBubbleConfig
import com.siddharthks.bubbles.FloatingBubbleService
import com.siddharthks.bubbles.FloatingBubbleTouchListener
import com.priberio.videoringtone.R
import com.priberio.videoringtone.ui.activity.call.CallActivity

class BubbleService : FloatingBubbleService() {
    override fun getTouchListener(): FloatingBubbleTouchListener
    {
        // Only remove and tap are overridden; every other touch behaviour comes from
        // DefaultFloatingBubbleTouchListener.
        return object : DefaultFloatingBubbleTouchListener() {
            override fun onRemove() {
                this@BubbleService.stopSelf()
            }

            override fun onTap(isExpanded: Boolean) {
                val intent = Intent(this@BubbleService.context, CallActivity::class.java)
                // A service has no activity task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent);
            }
        }
    }

    private var bitmap: Bitmap? = null
    private var isDecoded = false
    override fun getConfig(): FloatingBubbleConfig {
        val bubbleIcon = ResourcesCompat.getDrawable(resources, R.mipmap.ic_launcher_round, null)
        val removeIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_about, null)
        // The bubble is 60 dp with 5 dp padding and sits at the end edge, while the remove icon is
        // sized 0 dp.
        return FloatingBubbleConfig.Builder()
            .bubbleIcon(bubbleIcon)
            .removeBubbleIcon(removeIcon)
            .bubbleIconDp(60)
            .removeBubbleIconDp(0)
            .paddingDp(5)
            .borderRadiusDp(4)
            .physicsEnabled(true)
            .expandableColor(Color.WHITE)
            .triangleColor(Color.WHITE)
            .gravity(Gravity.END)
            .removeBubbleAlpha(0.75F)
            .build()
    }

    override fun onGetIntent(intent: Intent): Boolean {
        return true
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops the bubble when the app is swiped from recents, so it does not outlive the task.
        this@BubbleService.stopSelf()
    }

}
