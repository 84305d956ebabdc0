// Stand-in for the bubbles library's BubbleLayout (com.txusballesteros.bubbles): the root of layout
// bubble_view (BubbleViewBinding). A plain FrameLayout, inflated from XML.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
