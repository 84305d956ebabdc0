/*
 * Wraps the activity_main layout, whose outer FrameLayout is also its one bound view, frContainer.
 * inflate builds the tree detached and passes its root to bind, which needs no ID lookups.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns the root itself here without searching by ID.
   */
  @NonNull
  public final FrameLayout frContainer;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frContainer) {
    this.rootView = rootView;
    this.frContainer = frContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not the parent, is returned; attaching below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Explicit check gives a NullPointerException naming rootView, since @NonNull is not enforced
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frContainer = (FrameLayout) rootView;

    return new ActivityMainBinding((FrameLayout) rootView, frContainer);
  }
}
