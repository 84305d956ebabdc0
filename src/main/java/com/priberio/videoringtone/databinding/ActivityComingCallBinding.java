/*
 * Wraps the views of the activity_coming_call layout so callers reach each one through a typed
 * final field instead of looking it up by ID. Either inflate method builds the view tree and
 * passes its root to bind. bind finds each required view under that root and calls the private
 * constructor only when none is absent, so a built binding holds no null view. If a view is
 * missing, bind throws instead. The binding keeps no state beyond these view references.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityComingCallBinding implements ViewBinding {
  /**
   * Outer container of the layout, returned by getRoot. It is the view passed to bind, cast to
   * FrameLayout, and it is a different view from the root field declared further down.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edText;

  @NonNull
  public final FrameLayout frEight;

  @NonNull
  public final FrameLayout frFive;

  /**
   * This is a LinearLayout, as are frSeven and frStar, while the other fr fields are FrameLayouts.
   * Each declared type must match the class used in the layout: findViewById is generic, so a
   * mismatch throws ClassCastException at the assignment in bind instead of being reported as
   * missing.
   */
  @NonNull
  public final LinearLayout frFour;

  @NonNull
  public final FrameLayout frHashtag;

  @NonNull
  public final FrameLayout frNine;

  @NonNull
  public final FrameLayout frOne;

  @NonNull
  public final LinearLayout frSeven;

  @NonNull
  public final FrameLayout frSix;

  @NonNull
  public final LinearLayout frStar;

  @NonNull
  public final FrameLayout frThree;

  @NonNull
  public final FrameLayout frTwo;

  @NonNull
  public final FrameLayout frZero;

  /**
   * ivAccept, ivDeny and ivDialpad are typed as the app's TintableImageView rather than plain
   * ImageView, so the layout must use that class for these IDs.
   */
  @NonNull
  public final TintableImageView ivAccept;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TintableImageView ivDeny;

  @NonNull
  public final TintableImageView ivDialpad;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivHold;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final LinearLayout lnAccept;

  @NonNull
  public final LinearLayout lnCallInfo;

  @NonNull
  public final LinearLayout lnDialpad;

  @NonNull
  public final LinearLayout lnHold;

  @NonNull
  public final LinearLayout lnMute;

  @NonNull
  public final LinearLayout lnOption;

  @NonNull
  public final LinearLayout lnOptionIncoming;

  @NonNull
  public final LinearLayout lnSound;

  /**
   * Named root but unrelated to getRoot. It is a LinearLayout found by R.id.root inside the tree,
   * whereas getRoot returns the outer FrameLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCaller;

  @NonNull
  public final TextView tvHoldText;

  @NonNull
  public final TextView tvMuteText;

  @NonNull
  public final TextView tvSoundText;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTime;

  /**
   * ExoPlayer's PlayerView. The binding only holds the reference, so giving it a player is left to
   * the caller.
   */
  @NonNull
  public final PlayerView vvCaller;

  /**
   * Private, and called only from bind after every lookup has succeeded, so each argument is
   * non-null. The argument order in bind's return call must match this parameter list exactly:
   * many parameters share a type, so a swap would still compile and silently bind the wrong view.
   */
  private ActivityComingCallBinding(@NonNull FrameLayout rootView, @NonNull EditText edText,
      @NonNull FrameLayout frEight, @NonNull FrameLayout frFive, @NonNull LinearLayout frFour,
      @NonNull FrameLayout frHashtag, @NonNull FrameLayout frNine, @NonNull FrameLayout frOne,
      @NonNull LinearLayout frSeven, @NonNull FrameLayout frSix, @NonNull LinearLayout frStar,
      @NonNull FrameLayout frThree, @NonNull FrameLayout frTwo, @NonNull FrameLayout frZero,
      @NonNull TintableImageView ivAccept, @NonNull ImageView ivAvatar, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull TintableImageView ivDeny,
      @NonNull TintableImageView ivDialpad, @NonNull ImageView ivFilter,
      @NonNull ImageView ivHold, @NonNull ImageView ivMute, @NonNull ImageView ivSound,
      @NonNull LinearLayout lnAccept, @NonNull LinearLayout lnCallInfo,
      @NonNull LinearLayout lnDialpad, @NonNull LinearLayout lnHold, @NonNull LinearLayout lnMute,
      @NonNull LinearLayout lnOption, @NonNull LinearLayout lnOptionIncoming,
      @NonNull LinearLayout lnSound, @NonNull LinearLayout root, @NonNull TextView tvCaller,
      @NonNull TextView tvHoldText, @NonNull TextView tvMuteText, @NonNull TextView tvSoundText,
      @NonNull TextView tvSub, @NonNull TextView tvTime, @NonNull PlayerView vvCaller) {
    this.rootView = rootView;
    this.edText = edText;
    this.frEight = frEight;
    this.frFive = frFive;
    this.frFour = frFour;
    this.frHashtag = frHashtag;
    this.frNine = frNine;
    this.frOne = frOne;
    this.frSeven = frSeven;
    this.frSix = frSix;
    this.frStar = frStar;
    this.frThree = frThree;
    this.frTwo = frTwo;
    this.frZero = frZero;
    this.ivAccept = ivAccept;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivDeny = ivDeny;
    this.ivDialpad = ivDialpad;
    this.ivFilter = ivFilter;
    this.ivHold = ivHold;
    this.ivMute = ivMute;
    this.ivSound = ivSound;
    this.lnAccept = lnAccept;
    this.lnCallInfo = lnCallInfo;
    this.lnDialpad = lnDialpad;
    this.lnHold = lnHold;
    this.lnMute = lnMute;
    this.lnOption = lnOption;
    this.lnOptionIncoming = lnOptionIncoming;
    this.lnSound = lnSound;
    this.root = root;
    this.tvCaller = tvCaller;
    this.tvHoldText = tvHoldText;
    this.tvMuteText = tvMuteText;
    this.tvSoundText = tvSoundText;
    this.tvSub = tvSub;
    this.tvTime = tvTime;
    this.vvCaller = vvCaller;
  }

  /**
   * Returns the same FrameLayout that was given to bind, typed so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form without a parent: the view is inflated with no parent layout parameters and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityComingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return the parent
    // instead of the inflated view, and bind would then search the wrong root. The parent still
    // supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_coming_call, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all required IDs, including one inflated elsewhere.
   * rootView itself must be a FrameLayout for the cast in the final return.
   */
  @NonNull
  public static ActivityComingCallBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out and its ID is reported.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path that follows it, with
    // id still holding the ID just tried. Lookups run in alphabetical ID order, so if both fr_two
    // and iv_bg were absent, fr_two would be the one reported.
    missingId: {
      id = R.id.ed_text;
      // findViewById searches rootView and all its descendants, so a view with this ID at any
      // depth passes the check.
      EditText edText = rootView.findViewById(R.id.ed_text);
      if (edText == null) {
        break missingId;
      }

      id = R.id.fr_eight;
      FrameLayout frEight = rootView.findViewById(R.id.fr_eight);
      if (frEight == null) {
        break missingId;
      }

      id = R.id.fr_five;
      FrameLayout frFive = rootView.findViewById(R.id.fr_five);
      if (frFive == null) {
        break missingId;
      }

      id = R.id.fr_four;
      LinearLayout frFour = rootView.findViewById(R.id.fr_four);
      if (frFour == null) {
        break missingId;
      }

      id = R.id.fr_hashtag;
      FrameLayout frHashtag = rootView.findViewById(R.id.fr_hashtag);
      if (frHashtag == null) {
        break missingId;
      }

      id = R.id.fr_nine;
      FrameLayout frNine = rootView.findViewById(R.id.fr_nine);
      if (frNine == null) {
        break missingId;
      }

      id = R.id.fr_one;
      FrameLayout frOne = rootView.findViewById(R.id.fr_one);
      if (frOne == null) {
        break missingId;
      }

      id = R.id.fr_seven;
      LinearLayout frSeven = rootView.findViewById(R.id.fr_seven);
      if (frSeven == null) {
        break missingId;
      }

      id = R.id.fr_six;
      FrameLayout frSix = rootView.findViewById(R.id.fr_six);
      if (frSix == null) {
        break missingId;
      }

      id = R.id.fr_star;
      LinearLayout frStar = rootView.findViewById(R.id.fr_star);
      if (frStar == null) {
        break missingId;
      }

      id = R.id.fr_three;
      FrameLayout frThree = rootView.findViewById(R.id.fr_three);
      if (frThree == null) {
        break missingId;
      }

      id = R.id.fr_two;
      FrameLayout frTwo = rootView.findViewById(R.id.fr_two);
      if (frTwo == null) {
        break missingId;
      }

      id = R.id.fr_zero;
      FrameLayout frZero = rootView.findViewById(R.id.fr_zero);
      if (frZero == null) {
        break missingId;
      }

      id = R.id.iv_accept;
      TintableImageView ivAccept = rootView.findViewById(R.id.iv_accept);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(R.id.iv_bg);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_deny;
      TintableImageView ivDeny = rootView.findViewById(R.id.iv_deny);
      if (ivDeny == null) {
        break missingId;
      }

      id = R.id.iv_dialpad;
      TintableImageView ivDialpad = rootView.findViewById(R.id.iv_dialpad);
      if (ivDialpad == null) {
        break missingId;
      }

      // Each ID must equal the ID actually present in the inflated layout, or its lookup returns
      // null.
      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(R.id.iv_filter);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_hold;
      ImageView ivHold = rootView.findViewById(R.id.iv_hold);
      if (ivHold == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      ImageView ivMute = rootView.findViewById(R.id.iv_mute);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = rootView.findViewById(R.id.iv_sound);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.ln_accept;
      LinearLayout lnAccept = rootView.findViewById(R.id.ln_accept);
      if (lnAccept == null) {
        break missingId;
      }

      id = R.id.ln_call_info;
      LinearLayout lnCallInfo = rootView.findViewById(R.id.ln_call_info);
      if (lnCallInfo == null) {
        break missingId;
      }

      id = R.id.ln_dialpad;
      LinearLayout lnDialpad = rootView.findViewById(R.id.ln_dialpad);
      if (lnDialpad == null) {
        break missingId;
      }

      id = R.id.ln_hold;
      LinearLayout lnHold = rootView.findViewById(R.id.ln_hold);
      if (lnHold == null) {
        break missingId;
      }

      id = R.id.ln_mute;
      LinearLayout lnMute = rootView.findViewById(R.id.ln_mute);
      if (lnMute == null) {
        break missingId;
      }

      id = R.id.ln_option;
      LinearLayout lnOption = rootView.findViewById(R.id.ln_option);
      if (lnOption == null) {
        break missingId;
      }

      id = R.id.ln_option_incoming;
      LinearLayout lnOptionIncoming = rootView.findViewById(R.id.ln_option_incoming);
      if (lnOptionIncoming == null) {
        break missingId;
      }

      id = R.id.ln_sound;
      LinearLayout lnSound = rootView.findViewById(R.id.ln_sound);
      if (lnSound == null) {
        break missingId;
      }

      // Resolved like the others: if the outer view itself carried this ID, findViewById would
      // return that FrameLayout and the LinearLayout assignment would throw ClassCastException.
      id = R.id.root;
      LinearLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv_caller;
      TextView tvCaller = rootView.findViewById(R.id.tv_caller);
      if (tvCaller == null) {
        break missingId;
      }

      id = R.id.tv_hold_text;
      TextView tvHoldText = rootView.findViewById(R.id.tv_hold_text);
      if (tvHoldText == null) {
        break missingId;
      }

      id = R.id.tv_mute_text;
      TextView tvMuteText = rootView.findViewById(R.id.tv_mute_text);
      if (tvMuteText == null) {
        break missingId;
      }

      id = R.id.tv_sound_text;
      TextView tvSoundText = rootView.findViewById(R.id.tv_sound_text);
      if (tvSoundText == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      TextView tvSub = rootView.findViewById(R.id.tv_sub);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view was found.
      id = R.id.vv_caller;
      PlayerView vvCaller = rootView.findViewById(R.id.vv_caller);
      if (vvCaller == null) {
        break missingId;
      }

      // The FrameLayout cast is the only check on rootView's own class, and it runs after all
      // lookups have passed.
      return new ActivityComingCallBinding((FrameLayout) rootView, edText, frEight, frFive, frFour,
          frHashtag, frNine, frOne, frSeven, frSix, frStar, frThree, frTwo, frZero, ivAccept,
          ivAvatar, ivBg, ivClose, ivDeny, ivDialpad, ivFilter, ivHold, ivMute, ivSound, lnAccept,
          lnCallInfo, lnDialpad, lnHold, lnMute, lnOption, lnOptionIncoming, lnSound, root,
          tvCaller, tvHoldText, tvMuteText, tvSoundText, tvSub, tvTime, vvCaller);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.priberio.videoringtone:id/vv_caller if that were the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here reports the missing view at bind time, instead of leaving a null field to fail
    // later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
