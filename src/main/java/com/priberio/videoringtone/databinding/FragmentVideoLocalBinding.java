/*
 * Gives typed access to the root LinearLayout of the fragment_video_local layout and to four views
 * inside it. Either inflate overload builds the view tree and passes it to bind, or bind is called
 * on a tree that already exists. bind looks up each child once and throws if one is absent, and
 * only the private constructor sets the final fields.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class FragmentVideoLocalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frVideo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvVideo;

  private FragmentVideoLocalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frVideo,
      @NonNull ImageView ivBack, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView rvVideo) {
    this.rootView = rootView;
    this.frVideo = frVideo;
    this.ivBack = ivBack;
    this.nestedScroll = nestedScroll;
    this.rvVideo = rvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLocalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, while a non-null parent still shapes
    // the root's layout params; when attachToParent is true, parent must not be null since addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_video_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLocalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only one id is reported: a
    // tree lacking both iv_back and rv_video names iv_back.
    missingId: {
      id = R.id.fr_video;
      FrameLayout frVideo = rootView.findViewById(R.id.fr_video);
      if (frVideo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = rootView.findViewById(R.id.nested_scroll);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = rootView.findViewById(R.id.rv_video);
      if (rvVideo == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, or this cast throws ClassCastException
      // rather than the missing-view error.
      return new FragmentVideoLocalBinding((LinearLayout) rootView, frVideo, ivBack, nestedScroll,
          rvVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
