/*
 * Binds R.layout.dialog_progress_vertical: a LinearLayout top view with a cancel icon, a
 * ProgressBar and four text views. The inflate overloads create the layout and pass its top view
 * to bind. bind finds the six child views by id in field order. It returns a binding only when all
 * six exist. Otherwise it throws with the name of the first missing id.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class DialogProgressVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  /**
   * A ProgressBar taken as found; its range and value are left as the layout defines them.
   */
  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgress;

  /**
   * Found by R.id.tv_progress_2, a separate TextView from tvProgress.
   */
  @NonNull
  public final TextView tvProgress2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after all six lookups succeeded, so every field is non-null.
   */
  private DialogProgressVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancel, @NonNull ProgressBar pbDownload, @NonNull TextView tvContent,
      @NonNull TextView tvProgress, @NonNull TextView tvProgress2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.pbDownload = pbDownload;
    this.tvContent = tvContent;
    this.tvProgress = tvProgress;
    this.tvProgress2 = tvProgress2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout's top view. A given parent only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.dialog_progress_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.pb_download;
      // findViewById casts to ProgressBar here, so a view of another class under pb_download
      // throws ClassCastException.
      ProgressBar pbDownload = rootView.findViewById(id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_2;
      TextView tvProgress2 = rootView.findViewById(id);
      if (tvProgress2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top view, or ClassCastException is thrown.
      return new DialogProgressVerticalBinding((LinearLayout) rootView, ivCancel, pbDownload,
          tvContent, tvProgress, tvProgress2, tvTitle);
    }
    // For example, if tv_content and tv_title are both missing, only tv_content is named, because
    // it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
