/*
 * Binds the item_music layout: a root LinearLayout, an inner LinearLayout, two TextViews, an
 * ImageView and a CircleImageView from the de.hdodenhof library. inflate builds the tree and
 * delegates to bind, which finds all five children in field order and hands them to the private
 * constructor. The fields are final, so the binding keeps the views found at bind time for its
 * whole life.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  /**
   * Declared as CircleImageView, so a view of another class under iv_play fails with
   * ClassCastException at its assignment in bind.
   */
  @NonNull
  public final CircleImageView ivPlay;

  @NonNull
  public final LinearLayout lnMain;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  private ItemMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDownload,
      @NonNull CircleImageView ivPlay, @NonNull LinearLayout lnMain, @NonNull TextView tvSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivPlay = ivPlay;
    this.lnMain = lnMain;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Five lookups in field order; a layout lacking tv_sub gets past iv_download, iv_play and
    // ln_main, then breaks and reports tv_sub while tv_title is never searched.
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(R.id.iv_download);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_play;
      CircleImageView ivPlay = rootView.findViewById(R.id.iv_play);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ln_main;
      LinearLayout lnMain = rootView.findViewById(R.id.ln_main);
      if (lnMain == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = rootView.findViewById(R.id.tv_sub);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all five checks, so a wrong root type surfaces
      // only when every child exists.
      return new ItemMusicBinding((LinearLayout) rootView, ivDownload, ivPlay, lnMain, tvSub,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
