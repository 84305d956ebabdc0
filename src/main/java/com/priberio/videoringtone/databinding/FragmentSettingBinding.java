/*
 * Wraps the fragment_setting layout, a LinearLayout root holding a back image, a SwitchButton
 * named sb_flash, and eight LinearLayouts named about, call_btn, flash, policy, premium, rate,
 * share and support, each exposed as a final field. The inflate overloads build the tree and pass
 * it to bind, which looks up all ten children once and builds the instance. Nothing here sets
 * listeners or switch state; the binding only holds references, and getRoot returns the root that
 * bind received.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.priberio.videoringtone.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lnAbout;

  @NonNull
  public final LinearLayout lnCallBtn;

  @NonNull
  public final LinearLayout lnFlash;

  @NonNull
  public final LinearLayout lnPolicy;

  @NonNull
  public final LinearLayout lnPremium;

  @NonNull
  public final LinearLayout lnRate;

  @NonNull
  public final LinearLayout lnShare;

  @NonNull
  public final LinearLayout lnSupport;

  @NonNull
  public final SwitchButton sbFlash;

  /**
   * The root is private and reached through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout lnAbout, @NonNull LinearLayout lnCallBtn, @NonNull LinearLayout lnFlash,
      @NonNull LinearLayout lnPolicy, @NonNull LinearLayout lnPremium,
      @NonNull LinearLayout lnRate, @NonNull LinearLayout lnShare, @NonNull LinearLayout lnSupport,
      @NonNull SwitchButton sbFlash) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.lnAbout = lnAbout;
    this.lnCallBtn = lnCallBtn;
    this.lnFlash = lnFlash;
    this.lnPolicy = lnPolicy;
    this.lnPremium = lnPremium;
    this.lnRate = lnRate;
    this.lnShare = lnShare;
    this.lnSupport = lnSupport;
    this.sbFlash = sbFlash;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because attaching through the inflater returns the parent rather than the
    // layout's root, and bind needs the root. Attaching is done by addView instead, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in field order, and sb_flash is checked last. A layout lacking both
    // ln_rate and sb_flash therefore reports ln_rate; id always names the first absent view when
    // the block is left.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ln_about;
      LinearLayout lnAbout = rootView.findViewById(id);
      if (lnAbout == null) {
        break missingId;
      }

      id = R.id.ln_call_btn;
      LinearLayout lnCallBtn = rootView.findViewById(id);
      if (lnCallBtn == null) {
        break missingId;
      }

      id = R.id.ln_flash;
      LinearLayout lnFlash = rootView.findViewById(id);
      if (lnFlash == null) {
        break missingId;
      }

      id = R.id.ln_policy;
      LinearLayout lnPolicy = rootView.findViewById(id);
      if (lnPolicy == null) {
        break missingId;
      }

      id = R.id.ln_premium;
      LinearLayout lnPremium = rootView.findViewById(id);
      if (lnPremium == null) {
        break missingId;
      }

      id = R.id.ln_rate;
      LinearLayout lnRate = rootView.findViewById(id);
      if (lnRate == null) {
        break missingId;
      }

      id = R.id.ln_share;
      LinearLayout lnShare = rootView.findViewById(id);
      if (lnShare == null) {
        break missingId;
      }

      id = R.id.ln_support;
      LinearLayout lnSupport = rootView.findViewById(id);
      if (lnSupport == null) {
        break missingId;
      }

      id = R.id.sb_flash;
      SwitchButton sbFlash = rootView.findViewById(id);
      if (sbFlash == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException rather than the
      // missing-view error.
      return new FragmentSettingBinding((LinearLayout) rootView, ivBack, lnAbout, lnCallBtn, lnFlash,
          lnPolicy, lnPremium, lnRate, lnShare, lnSupport, sbFlash);
    }
    // The name comes out as package:id/name; for example, it ends in id/sb_flash when only the
    // switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
