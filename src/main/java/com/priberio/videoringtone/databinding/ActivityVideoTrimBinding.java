/*
 * Wraps R.layout.activity_video_trim, whose only bound view is its FrameLayout top view, so no
 * child lookups are made. inflate creates the layout, and bind casts the top view into a new
 * binding.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class ActivityVideoTrimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityVideoTrimBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTrimBinding bind(@NonNull View rootView) {
    // With no ids to look up, this is the only check. Without it, null would pass the cast and
    // give a binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the top view is not a FrameLayout.
    return new ActivityVideoTrimBinding((FrameLayout) rootView);
  }
}
