// Stand-in for the floating-bubble library's FloatingBubbleService (com.siddharthks.bubbles), written
// from BubbleService: once started with an intent that onGetIntent accepts, it shows the configured
// bubble icon in an overlay window on the configured side of the screen, until the service stops.
// A tap calls the touch listener's onTap(false) (there is no expandable view). Dragging moves the
// bubble and shows the remove spot at the bottom centre; letting go with the bubble over it calls
// onRemove. getContext() is the service.
package com.siddharthks.bubbles;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public abstract class FloatingBubbleService extends Service {
    private static final int REMOVE_MARGIN_DP = 48;

    private WindowManager windowManager;
    private FloatingBubbleTouchListener touchListener;
    private ImageView bubbleView;
    private ImageView removeView;
    private WindowManager.LayoutParams bubbleParams;
    private WindowManager.LayoutParams removeParams;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    protected abstract FloatingBubbleConfig getConfig();

    protected abstract FloatingBubbleTouchListener getTouchListener();

    protected abstract boolean onGetIntent(Intent intent);

    protected Context getContext() {
        return this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && onGetIntent(intent) && bubbleView == null) {
            showBubble();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (bubbleView != null) {
            windowManager.removeView(bubbleView);
            windowManager.removeView(removeView);
            bubbleView = null;
            removeView = null;
        }
        super.onDestroy();
    }

    private void showBubble() {
        FloatingBubbleConfig config = getConfig();
        touchListener = getTouchListener();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int removeSize = dpToPx(config.removeBubbleIconDp > 0 ? config.removeBubbleIconDp : config.bubbleIconDp);
        removeView = new ImageView(this);
        removeView.setImageDrawable(config.removeBubbleIcon);
        removeView.setAlpha(config.removeBubbleAlpha);
        removeView.setVisibility(View.GONE);
        removeParams = overlayParams(removeSize);
        removeParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        removeParams.gravity = Gravity.TOP | Gravity.START;
        removeParams.x = (metrics.widthPixels - removeSize) / 2;
        removeParams.y = metrics.heightPixels - dpToPx(REMOVE_MARGIN_DP) - removeSize;
        windowManager.addView(removeView, removeParams);

        int bubbleSize = dpToPx(config.bubbleIconDp);
        int padding = dpToPx(config.paddingDp);
        bubbleView = new ImageView(this);
        bubbleView.setImageDrawable(config.bubbleIcon);
        bubbleView.setPadding(padding, padding, padding, padding);
        bubbleParams = overlayParams(bubbleSize);
        bubbleParams.gravity = Gravity.TOP | Gravity.START;
        boolean atEnd = (Gravity.getAbsoluteGravity(config.gravity, View.LAYOUT_DIRECTION_LTR)
                & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        bubbleParams.x = atEnd ? metrics.widthPixels - bubbleSize : 0;
        bubbleParams.y = metrics.heightPixels / 3;
        bubbleView.setOnTouchListener((v, event) -> onBubbleTouch(event));
        windowManager.addView(bubbleView, bubbleParams);
    }

    private boolean onBubbleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = bubbleParams.x;
                downY = bubbleParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    dragging = true;
                    removeView.setVisibility(View.VISIBLE);
                }
                if (dragging) {
                    bubbleParams.x = downX + Math.round(dx);
                    bubbleParams.y = downY + Math.round(dy);
                    windowManager.updateViewLayout(bubbleView, bubbleParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // This stub always passes false because it has no expandable view; in the
                    // library a tap also opens or closes the configured expandable view, and onTap
                    // gets that expanded state.
                    touchListener.onTap(false);
                    return true;
                }
                // The bubble stays where it is let go; the library with physics enabled moves the
                // released bubble to a side of the screen.
                dragging = false;
                removeView.setVisibility(View.GONE);
                if (isOverRemoveSpot()) {
                    touchListener.onRemove();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                removeView.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the bubble overlaps the remove spot (their centres are closer than their half sizes).
     */
    private boolean isOverRemoveSpot() {
        double bubbleCentreX = bubbleParams.x + bubbleParams.width / 2.0;
        double bubbleCentreY = bubbleParams.y + bubbleParams.height / 2.0;
        double removeCentreX = removeParams.x + removeParams.width / 2.0;
        double removeCentreY = removeParams.y + removeParams.height / 2.0;
        return Math.hypot(bubbleCentreX - removeCentreX, bubbleCentreY - removeCentreY)
                < (bubbleParams.width + removeParams.width) / 2.0;
    }

    private WindowManager.LayoutParams overlayParams(int size) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        return new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
