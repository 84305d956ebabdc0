package com.priberio.videoringtone.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The image buttons of the call and preview screens (layouts activity_coming_call and
 * activity_preview).
 */
class TintableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
