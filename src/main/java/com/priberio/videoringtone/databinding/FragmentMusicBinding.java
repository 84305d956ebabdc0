/*
 * Wraps the fragment_music layout, a LinearLayout root holding a nested LinearLayout, a back
 * image, a RecyclerView, a set-ringtone text view and a title, each exposed as a final field. Both
 * inflate overloads end in bind, which looks up the five children once. The binding only holds
 * these references; nothing here sets an adapter or a listener on them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSetRingtone;

  @NonNull
  public final TextView tvTitle;

  private FragmentMusicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvItem, @NonNull TextView tvSetRingtone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.ivBack = ivBack;
    this.rvItem = rvItem;
    this.tvSetRingtone = tvSetRingtone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. On the first null, the break skips construction and id still
    // holds the id that failed; for example, it holds rv_item if the RecyclerView is absent.
    missingId: {
      id = R.id.containerLayout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = rootView.findViewById(id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tv_set_ringtone;
      TextView tvSetRingtone = rootView.findViewById(id);
      if (tvSetRingtone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMusicBinding((LinearLayout) rootView, containerLayout, ivBack, rvItem,
          tvSetRingtone, tvTitle);
    }
    // getResourceName turns the integer id into a package:id/name string, so the exception text
    // shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
