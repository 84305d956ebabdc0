/*
 * Binds the item_video_large layout: a root FrameLayout with an inner FrameLayout, three
 * ImageViews and a TextView. Both inflate overloads end in bind, which searches for the five
 * children by id in field order and returns a binding only when all exist. The ids mix two naming
 * styles, fr_lock and iv_download beside ivLock, so each must match the layout exactly as written.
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

public final class ItemVideoLargeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frLock;

  @NonNull
  public final ImageView ivDownload;

  /**
   * Found under R.id.ivLock, not under an underscored id like the other fields.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvDuration;

  private ItemVideoLargeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frLock,
      @NonNull ImageView ivDownload, @NonNull ImageView ivLock, @NonNull ImageView ivPreview,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.frLock = frLock;
    this.ivDownload = ivDownload;
    this.ivLock = ivLock;
    this.ivPreview = ivPreview;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; addView below performs any attachment and needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.item_video_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLargeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Five checks run fr_lock, iv_download, ivLock, iv_preview, tv_duration; a layout that names
    // that view iv_lock instead of ivLock passes two lookups, then breaks and reports ivLock.
    missingId: {
      id = R.id.fr_lock;
      FrameLayout frLock = rootView.findViewById(R.id.fr_lock);
      if (frLock == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(R.id.iv_download);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = rootView.findViewById(R.id.ivLock);
      if (ivLock == null) {
        break missingId;
      }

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

      return new ItemVideoLargeBinding((FrameLayout) rootView, frLock, ivDownload, ivLock, ivPreview,
          tvDuration);
    }
    // Builds the message from the resource name of the id that failed, for example one ending in
    // id/ivLock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
