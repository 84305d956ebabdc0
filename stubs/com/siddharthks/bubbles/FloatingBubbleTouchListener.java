// Stand-in for the floating-bubble library's FloatingBubbleTouchListener (com.siddharthks.bubbles),
// written from BubbleService: what FloatingBubbleService tells when its bubble is tapped and when it
// is dropped on the remove spot.
package com.siddharthks.bubbles;

public interface FloatingBubbleTouchListener {
    void onTap(boolean isExpanded);

    void onRemove();
}
