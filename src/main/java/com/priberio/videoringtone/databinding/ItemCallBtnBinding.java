/*
 * Binds the item_call_btn layout: a root LinearLayout with three ImageViews reached through final
 * fields. Construction runs inflate then bind, or bind alone on an existing tree, and the binding
 * keeps the views found at that moment.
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

import com.priberio.videoringtone.R;

public final class ItemCallBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtn1;

  @NonNull
  public final ImageView ivBtn2;

  @NonNull
  public final ImageView ivCheck;

  private ItemCallBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtn1,
      @NonNull ImageView ivBtn2, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.ivBtn1 = ivBtn1;
    this.ivBtn2 = ivBtn2;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallBtnBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Three lookups in the order iv_btn_1, iv_btn_2, iv_check; if iv_btn_2 is absent, iv_check is
    // never searched and the error names iv_btn_2.
    missingId: {
      id = R.id.iv_btn_1;
      ImageView ivBtn1 = rootView.findViewById(R.id.iv_btn_1);
      if (ivBtn1 == null) {
        break missingId;
      }

      id = R.id.iv_btn_2;
      ImageView ivBtn2 = rootView.findViewById(R.id.iv_btn_2);
      if (ivBtn2 == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = rootView.findViewById(R.id.iv_check);
      if (ivCheck == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so the constructor only receives non-null views; the
      // root cast still requires a LinearLayout.
      return new ItemCallBtnBinding((LinearLayout) rootView, ivBtn1, ivBtn2, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
