/*
 * Gives typed access to the views of R.layout.activity_preview, whose top view must be a
 * FrameLayout. Either inflate overload creates the layout and passes its top view to bind. bind
 * can also take an existing hierarchy directly. It looks up all fourteen child views by id and
 * builds the binding only once every one is found. The found views are kept in final public
 * fields, and getRoot returns the top view itself.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.priberio.videoringtone.R;
import com.priberio.videoringtone.ui.customview.TintableImageView;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * The layout's top view. It is kept private and handed out only through getRoot, and unlike the
   * public fields it is not looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TintableImageView ivAccept;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TintableImageView ivDecline;

  @NonNull
  public final LinearLayout ivDeny;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout lnAccept;

  @NonNull
  public final LinearLayout lnCallInfo;

  @NonNull
  public final LinearLayout lnOption;

  @NonNull
  public final LinearLayout lnOptionIncoming;

  /**
   * Found by R.id.root below the top view, so it is a separate LinearLayout from rootView and is
   * not what getRoot returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCaller;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSub;

  /**
   * An ExoPlayer PlayerView taken as found; no player is attached to it here.
   */
  @NonNull
  public final PlayerView vvCaller;

  /**
   * Only bind calls this, after every lookup has returned non-null, so no field ever holds null.
   */
  private ActivityPreviewBinding(@NonNull FrameLayout rootView, @NonNull TintableImageView ivAccept,
      @NonNull ImageView ivBg, @NonNull TintableImageView ivDecline, @NonNull LinearLayout ivDeny,
      @NonNull ImageView ivFilter, @NonNull LinearLayout lnAccept, @NonNull LinearLayout lnCallInfo,
      @NonNull LinearLayout lnOption, @NonNull LinearLayout lnOptionIncoming,
      @NonNull LinearLayout root, @NonNull TextView tvCaller, @NonNull TextView tvSet,
      @NonNull TextView tvSub, @NonNull PlayerView vvCaller) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivBg = ivBg;
    this.ivDecline = ivDecline;
    this.ivDeny = ivDeny;
    this.ivFilter = ivFilter;
    this.lnAccept = lnAccept;
    this.lnCallInfo = lnCallInfo;
    this.lnOption = lnOption;
    this.lnOptionIncoming = lnOptionIncoming;
    this.root = root;
    this.tvCaller = tvCaller;
    this.tvSet = tvSet;
    this.tvSub = tvSub;
    this.vvCaller = vvCaller;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when attaching, lets the parent supply layout params
    // while keeping the returned view the layout's own top view, which bind needs. With
    // attachToRoot true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    // When attachToParent is true, a parent must be passed, since it is used here directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // Each view in the layout must carry the exact id used here or binding fails.
    missingId: {
      id = R.id.iv_accept;
      // findViewById searches rootView and all its descendants and returns the first match or
      // null.
      TintableImageView ivAccept = rootView.findViewById(id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_decline;
      TintableImageView ivDecline = rootView.findViewById(id);
      if (ivDecline == null) {
        break missingId;
      }

      id = R.id.iv_deny;
      LinearLayout ivDeny = rootView.findViewById(id);
      if (ivDeny == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ln_accept;
      LinearLayout lnAccept = rootView.findViewById(id);
      if (lnAccept == null) {
        break missingId;
      }

      id = R.id.ln_call_info;
      LinearLayout lnCallInfo = rootView.findViewById(id);
      if (lnCallInfo == null) {
        break missingId;
      }

      id = R.id.ln_option;
      LinearLayout lnOption = rootView.findViewById(id);
      if (lnOption == null) {
        break missingId;
      }

      id = R.id.ln_option_incoming;
      LinearLayout lnOptionIncoming = rootView.findViewById(id);
      if (lnOptionIncoming == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_caller;
      TextView tvCaller = rootView.findViewById(id);
      if (tvCaller == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = rootView.findViewById(id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = rootView.findViewById(id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.vv_caller;
      PlayerView vvCaller = rootView.findViewById(id);
      if (vvCaller == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the top view is not a FrameLayout.
      return new ActivityPreviewBinding((FrameLayout) rootView, ivAccept, ivBg, ivDecline, ivDeny,
          ivFilter, lnAccept, lnCallInfo, lnOption, lnOptionIncoming, root, tvCaller, tvSet, tvSub,
          vvCaller);
    }
    // getResourceName gives the full package:type/entry name. For example, if only tv_sub is
    // missing, the message ends in id/tv_sub.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partial binding, means callers never see a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
