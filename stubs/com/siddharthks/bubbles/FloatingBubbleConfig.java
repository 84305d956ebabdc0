// Stand-in for the floating-bubble library's FloatingBubbleConfig and its Builder
// (com.siddharthks.bubbles), written from BubbleService's builder chain. Used by FloatingBubbleService:
// the bubble's icon, size (dp), padding (dp) and side of the screen (gravity, START or END), and the
// remove spot's icon, size (dp; 0 keeps the bubble's size) and alpha. The stand-in shows no expandable
// view and no physics, so borderRadiusDp, physicsEnabled, expandableColor and triangleColor are taken
// and not used.
package com.siddharthks.bubbles;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class FloatingBubbleConfig {
    final Drawable bubbleIcon;
    final Drawable removeBubbleIcon;
    final int bubbleIconDp;
    final int removeBubbleIconDp;
    final int paddingDp;
    final int gravity;
    final float removeBubbleAlpha;

    private FloatingBubbleConfig(Builder builder) {
        this.bubbleIcon = builder.bubbleIcon;
        this.removeBubbleIcon = builder.removeBubbleIcon;
        this.bubbleIconDp = builder.bubbleIconDp;
        this.removeBubbleIconDp = builder.removeBubbleIconDp;
        this.paddingDp = builder.paddingDp;
        this.gravity = builder.gravity;
        this.removeBubbleAlpha = builder.removeBubbleAlpha;
    }

    public static class Builder {
        private Drawable bubbleIcon;
        private Drawable removeBubbleIcon;
        private int bubbleIconDp = 64;
        private int removeBubbleIconDp = 64;
        private int paddingDp = 0;
        private int gravity = Gravity.END;
        private float removeBubbleAlpha = 1.0f;

        public Builder bubbleIcon(Drawable bubbleIcon) {
            this.bubbleIcon = bubbleIcon;
            return this;
        }

        public Builder removeBubbleIcon(Drawable removeBubbleIcon) {
            this.removeBubbleIcon = removeBubbleIcon;
            return this;
        }

        public Builder bubbleIconDp(int bubbleIconDp) {
            this.bubbleIconDp = bubbleIconDp;
            return this;
        }

        public Builder removeBubbleIconDp(int removeBubbleIconDp) {
            this.removeBubbleIconDp = removeBubbleIconDp;
            return this;
        }

        public Builder paddingDp(int paddingDp) {
            this.paddingDp = paddingDp;
            return this;
        }

        public Builder borderRadiusDp(int borderRadiusDp) {
            return this;
        }

        public Builder physicsEnabled(boolean physicsEnabled) {
            return this;
        }

        public Builder expandableColor(int expandableColor) {
            return this;
        }

        public Builder triangleColor(int triangleColor) {
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder removeBubbleAlpha(float removeBubbleAlpha) {
            this.removeBubbleAlpha = removeBubbleAlpha;
            return this;
        }

        public FloatingBubbleConfig build() {
            return new FloatingBubbleConfig(this);
        }
    }
}
