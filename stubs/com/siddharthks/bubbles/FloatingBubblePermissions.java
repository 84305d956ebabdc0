// Stand-in for the floating-bubble library's FloatingBubblePermissions (com.siddharthks.bubbles), as
// CallActivity calls it: a bubble needs the draw-over-apps permission.
package com.siddharthks.bubbles;

import android.content.Context;
import android.provider.Settings;

public final class FloatingBubblePermissions {
    private FloatingBubblePermissions() {
    }

    public static boolean requiresPermission(Context context) {
        return !Settings.canDrawOverlays(context);
    }
}
