/*
 * inflate creates the dialog_in_app layout under an optional parent. bind then collects the close
 * icon and three text views by id, with a LinearLayout as the top view. The lookups run in field
 * order and stop at the first missing view, whose resource name goes into the thrown
 * NullPointerException. Callers read the public fields and getRoot; nothing changes after
 * construction.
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

/**
 * Holds the four views of R.layout.dialog_in_app.
 */
public final class DialogInAppBinding implements ViewBinding {
  /**
   * Top view of the dialog layout, reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvPurchase;

  @NonNull
  public final TextView tvRestore;

  /**
   * Only bind calls this, with every argument already checked non-null.
   */
  private DialogInAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvPolicy, @NonNull TextView tvPurchase, @NonNull TextView tvRestore) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvPolicy = tvPolicy;
    this.tvPurchase = tvPurchase;
    this.tvRestore = tvRestore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the dialog layout with no parent and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout's top view, then attaches it by hand if asked.
    View root = inflater.inflate(R.layout.dialog_in_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInAppBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_policy;
      TextView tvPolicy = rootView.findViewById(id);
      if (tvPolicy == null) {
        break missingId;
      }

      // This id is written tvPurchase, unlike the ids around it, and must match the layout's id
      // exactly.
      id = R.id.tvPurchase;
      TextView tvPurchase = rootView.findViewById(id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout, or ClassCastException is thrown.
      return new DialogInAppBinding((LinearLayout) rootView, ivClose, tvPolicy, tvPurchase,
          tvRestore);
    }
    // Turns the numeric id of the first missing view into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
