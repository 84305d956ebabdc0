/*
 * Binds the item_video layout: a root FrameLayout with an iv_preview ImageView and a tv_duration
 * TextView. Each inflate overload builds the tree unattached, adds it to a parent only when asked,
 * and passes it to bind, which resolves both children or throws naming the first one missing.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvDuration;

  private ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreview,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params for the root;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookup order is iv_preview then tv_duration; id is set before each search so the code after
    // the block reports the right one.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(R.id.iv_preview);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = rootView.findViewById(R.id.tv_duration);
      if (tvDuration == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; the two children can sit anywhere beneath it, since
      // findViewById searches descendants.
      return new ItemVideoBinding((FrameLayout) rootView, ivPreview, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
