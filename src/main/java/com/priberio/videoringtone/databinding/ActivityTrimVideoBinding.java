/*
 * Gives typed access to the eleven views of R.layout.activity_trim_video, under a LinearLayout top
 * view. Inflation goes through the three-argument inflate, which hands the created top view to
 * bind. bind looks up each view by id in a fixed order. It either returns a binding holding all of
 * them or throws, naming the first id it could not find. No field changes after construction.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class ActivityTrimVideoBinding implements ViewBinding {
  /**
   * Top view of the layout and the one returned by getRoot; all lookups in bind search within it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idSeekBarLayout;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final LinearLayout llTrimContainer;

  @NonNull
  public final LinearLayout llTrimTab;

  /**
   * A SurfaceView; its drawing surface is managed by the system through its holder, not by this
   * binding.
   */
  @NonNull
  public final SurfaceView newSurface;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final TextView videoShootTip;

  /**
   * A RecyclerView taken as found; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView videoThumbListview;

  /**
   * Typed as plain View, so a widget of any class carrying R.id.view_trim_indicator satisfies the
   * lookup.
   */
  @NonNull
  public final View viewTrimIndicator;

  /**
   * Called only from bind, after every view has been found, so all twelve fields are non-null.
   */
  private ActivityTrimVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idSeekBarLayout, @NonNull LinearLayout layout,
      @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout llTab,
      @NonNull LinearLayout llTrimContainer, @NonNull LinearLayout llTrimTab,
      @NonNull SurfaceView newSurface, @NonNull ImageView positionIcon,
      @NonNull TextView videoShootTip, @NonNull RecyclerView videoThumbListview,
      @NonNull View viewTrimIndicator) {
    this.rootView = rootView;
    this.idSeekBarLayout = idSeekBarLayout;
    this.layout = layout;
    this.layoutSurfaceView = layoutSurfaceView;
    this.llTab = llTab;
    this.llTrimContainer = llTrimContainer;
    this.llTrimTab = llTrimTab;
    this.newSurface = newSurface;
    this.positionIcon = positionIcon;
    this.videoShootTip = videoShootTip;
    this.videoThumbListview = videoThumbListview;
    this.viewTrimIndicator = viewTrimIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrimVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrimVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout's top view. The parent,
    // when given, still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_trim_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrimVideoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // break missingId skips the return and falls through to the error, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.id_seekBarLayout;
      // findViewById is generic and casts to the variable's type. A view of another class under
      // this id therefore throws ClassCastException at this assignment.
      LinearLayout idSeekBarLayout = rootView.findViewById(id);
      if (idSeekBarLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = rootView.findViewById(id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.ll_trim_container;
      LinearLayout llTrimContainer = rootView.findViewById(id);
      if (llTrimContainer == null) {
        break missingId;
      }

      id = R.id.ll_trim_tab;
      LinearLayout llTrimTab = rootView.findViewById(id);
      if (llTrimTab == null) {
        break missingId;
      }

      id = R.id.new_surface;
      SurfaceView newSurface = rootView.findViewById(id);
      if (newSurface == null) {
        break missingId;
      }

      id = R.id.positionIcon;
      ImageView positionIcon = rootView.findViewById(id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.video_shoot_tip;
      TextView videoShootTip = rootView.findViewById(id);
      if (videoShootTip == null) {
        break missingId;
      }

      id = R.id.video_thumb_listview;
      RecyclerView videoThumbListview = rootView.findViewById(id);
      if (videoThumbListview == null) {
        break missingId;
      }

      id = R.id.view_trim_indicator;
      View viewTrimIndicator = rootView.findViewById(id);
      if (viewTrimIndicator == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityTrimVideoBinding((LinearLayout) rootView, idSeekBarLayout, layout,
          layoutSurfaceView, llTab, llTrimContainer, llTrimTab, newSurface, positionIcon,
          videoShootTip, videoThumbListview, viewTrimIndicator);
    }
    // Each step assigns id before its search, so the name reported is always that of the failed
    // lookup. When several views are missing, only the first in this order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
