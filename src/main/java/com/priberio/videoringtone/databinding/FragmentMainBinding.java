/*
 * Wraps the fragment_main layout, a FrameLayout root holding six LinearLayouts named for
 * background, music, preview, ringtone, setting and video, each exposed as a final field. inflate
 * builds the tree and hands it to bind, which finds all six children once and builds the instance.
 * Callers that inflated the tree another way can call bind directly.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it as a FrameLayout rather than
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lnBackground;

  @NonNull
  public final LinearLayout lnMusic;

  @NonNull
  public final LinearLayout lnPreview;

  @NonNull
  public final LinearLayout lnRingtone;

  @NonNull
  public final LinearLayout lnSetting;

  @NonNull
  public final LinearLayout lnVideo;

  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lnBackground,
      @NonNull LinearLayout lnMusic, @NonNull LinearLayout lnPreview,
      @NonNull LinearLayout lnRingtone, @NonNull LinearLayout lnSetting,
      @NonNull LinearLayout lnVideo) {
    this.rootView = rootView;
    this.lnBackground = lnBackground;
    this.lnMusic = lnMusic;
    this.lnPreview = lnPreview;
    this.lnRingtone = lnRingtone;
    this.lnSetting = lnSetting;
    this.lnVideo = lnVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout parameters. The
    // optional addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that the code after this block can name whichever view was
    // absent. Lookups stop at the first null, checking lnBackground first and lnVideo last.
    missingId: {
      id = R.id.lnBackground;
      LinearLayout lnBackground = rootView.findViewById(id);
      if (lnBackground == null) {
        break missingId;
      }

      id = R.id.lnMusic;
      LinearLayout lnMusic = rootView.findViewById(id);
      if (lnMusic == null) {
        break missingId;
      }

      id = R.id.lnPreview;
      LinearLayout lnPreview = rootView.findViewById(id);
      if (lnPreview == null) {
        break missingId;
      }

      id = R.id.lnRingtone;
      LinearLayout lnRingtone = rootView.findViewById(id);
      if (lnRingtone == null) {
        break missingId;
      }

      id = R.id.lnSetting;
      LinearLayout lnSetting = rootView.findViewById(id);
      if (lnSetting == null) {
        break missingId;
      }

      id = R.id.lnVideo;
      LinearLayout lnVideo = rootView.findViewById(id);
      if (lnVideo == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException rather than the
      // missing-view error.
      return new FragmentMainBinding((FrameLayout) rootView, lnBackground, lnMusic, lnPreview,
          lnRingtone, lnSetting, lnVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
