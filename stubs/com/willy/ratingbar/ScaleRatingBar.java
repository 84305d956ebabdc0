// Stand-in for the ratingbar library's ScaleRatingBar (com.willy.ratingbar), written from
// CommonUtils' rate dialog and DialogRateBinding: Android's RatingBar (rating is RatingBar's), inflated
// from XML with RatingBar's attributes, with setOnRatingChangeListener { bar, rating, fromUser -> }.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {
    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChange(this, rating, fromUser));
    }
}
