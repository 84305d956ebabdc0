/*
 * Wraps the activity_permission layout: a LinearLayout root with five ImageViews, five
 * LinearLayouts and one TextView, each exposed as a final field. inflate creates the tree detached
 * from any parent and passes its root to bind. bind looks up each field by ID and builds the
 * binding only when all are present. Otherwise it throws with the resource name of the first
 * missing view.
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

public final class ActivityPermissionBinding implements ViewBinding {
  /**
   * Outer LinearLayout returned by getRoot. bind casts the given view to this type, so a root of
   * any other class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivNotify;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final ImageView ivPms;

  @NonNull
  public final ImageView ivWriteSetting;

  @NonNull
  public final LinearLayout lnDefault;

  @NonNull
  public final LinearLayout lnNotify;

  @NonNull
  public final LinearLayout lnOverlay;

  @NonNull
  public final LinearLayout lnPms;

  @NonNull
  public final LinearLayout lnWriteSetting;

  @NonNull
  public final TextView tvStart;

  /**
   * Private and reached only through bind after every lookup succeeded, so no field is null. The
   * argument order must match the call in bind, since several parameters share a type and a swap
   * would compile without error.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDefault,
      @NonNull ImageView ivNotify, @NonNull ImageView ivOverlay, @NonNull ImageView ivPms,
      @NonNull ImageView ivWriteSetting, @NonNull LinearLayout lnDefault,
      @NonNull LinearLayout lnNotify, @NonNull LinearLayout lnOverlay, @NonNull LinearLayout lnPms,
      @NonNull LinearLayout lnWriteSetting, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivNotify = ivNotify;
    this.ivOverlay = ivOverlay;
    this.ivPms = ivPms;
    this.ivWriteSetting = ivWriteSetting;
    this.lnDefault = lnDefault;
    this.lnNotify = lnNotify;
    this.lnOverlay = lnOverlay;
    this.lnPms = lnPms;
    this.lnWriteSetting = lnWriteSetting;
    this.tvStart = tvStart;
  }

  /**
   * Returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the inflated view rather than the parent.
    // Adding it to the parent happens below and requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and its ID is reported.
    int id;
    // Lookups run in alphabetical ID order and id tracks the current one, so with both iv_pms and
    // tv_start absent, only iv_pms is reported.
    missingId: {
      id = R.id.iv_default;
      // findViewById searches the whole subtree of rootView, so each view may sit at any depth.
      ImageView ivDefault = rootView.findViewById(R.id.iv_default);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_notify;
      ImageView ivNotify = rootView.findViewById(R.id.iv_notify);
      if (ivNotify == null) {
        break missingId;
      }

      id = R.id.iv_overlay;
      ImageView ivOverlay = rootView.findViewById(R.id.iv_overlay);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.iv_pms;
      ImageView ivPms = rootView.findViewById(R.id.iv_pms);
      if (ivPms == null) {
        break missingId;
      }

      id = R.id.iv_write_setting;
      ImageView ivWriteSetting = rootView.findViewById(R.id.iv_write_setting);
      if (ivWriteSetting == null) {
        break missingId;
      }

      id = R.id.ln_default;
      LinearLayout lnDefault = rootView.findViewById(R.id.ln_default);
      if (lnDefault == null) {
        break missingId;
      }

      id = R.id.ln_notify;
      LinearLayout lnNotify = rootView.findViewById(R.id.ln_notify);
      if (lnNotify == null) {
        break missingId;
      }

      id = R.id.ln_overlay;
      LinearLayout lnOverlay = rootView.findViewById(R.id.ln_overlay);
      if (lnOverlay == null) {
        break missingId;
      }

      id = R.id.ln_pms;
      LinearLayout lnPms = rootView.findViewById(R.id.ln_pms);
      if (lnPms == null) {
        break missingId;
      }

      id = R.id.ln_write_setting;
      LinearLayout lnWriteSetting = rootView.findViewById(R.id.ln_write_setting);
      if (lnWriteSetting == null) {
        break missingId;
      }

      // Last lookup; getting past it means all eleven views exist.
      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(R.id.tv_start);
      if (tvStart == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on rootView's own class.
      return new ActivityPermissionBinding((LinearLayout) rootView, ivDefault, ivNotify, ivOverlay,
          ivPms, ivWriteSetting, lnDefault, lnNotify, lnOverlay, lnPms, lnWriteSetting, tvStart);
    }
    // For example com.priberio.videoringtone:id/ln_notify when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here turns a layout mismatch into an immediate error naming the view, instead of a
    // null field discovered later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
