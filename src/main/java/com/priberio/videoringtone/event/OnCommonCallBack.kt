package com.priberio.videoringtone.event

import android.view.animation.Animation

/**
 * An AnimationListener that does nothing, so a caller overrides only the events it needs.
 */
open class OnCommonCallBack : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
