// Stand-in for the floating-bubble library's DefaultFloatingBubbleTouchListener
// (com.siddharthks.bubbles): a FloatingBubbleTouchListener that does nothing, for BubbleService to
// override.
package com.siddharthks.bubbles;

public class DefaultFloatingBubbleTouchListener implements FloatingBubbleTouchListener {
    @Override
    public void onTap(boolean isExpanded) {
    }

    @Override
    public void onRemove() {
    }
}
