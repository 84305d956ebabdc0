/*
 * Binds R.layout.dialog_rate: a ScaleRatingBar and four text views under a LinearLayout top view.
 * inflate creates the layout and hands its top view to bind. bind finds each view by id in the
 * order of the fields. If one is absent, bind throws a NullPointerException naming it. Otherwise
 * the views are stored in final public fields.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class DialogRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup needs a view of class ScaleRatingBar with this id; its rating is not read or set
   * here.
   */
  @NonNull
  public final ScaleRatingBar simpleRatingBar;

  @NonNull
  public final TextView tvContentRate;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitleRate;

  /**
   * Called only from bind, once every lookup has returned non-null.
   */
  private DialogRateBinding(@NonNull LinearLayout rootView,
      @NonNull ScaleRatingBar simpleRatingBar, @NonNull TextView tvContentRate,
      @NonNull TextView tvNotNow, @NonNull TextView tvSend, @NonNull TextView tvTitleRate) {
    this.rootView = rootView;
    this.simpleRatingBar = simpleRatingBar;
    this.tvContentRate = tvContentRate;
    this.tvNotNow = tvNotNow;
    this.tvSend = tvSend;
    this.tvTitleRate = tvTitleRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned view is its own top view. It is
    // attached by hand if asked.
    View root = inflater.inflate(R.layout.dialog_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // simpleRatingBar is checked first, so if it is missing, no text view is looked up.
      id = R.id.simpleRatingBar;
      ScaleRatingBar simpleRatingBar = rootView.findViewById(id);
      if (simpleRatingBar == null) {
        break missingId;
      }

      id = R.id.tv_content_rate;
      TextView tvContentRate = rootView.findViewById(id);
      if (tvContentRate == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      TextView tvNotNow = rootView.findViewById(id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = rootView.findViewById(id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title_rate;
      TextView tvTitleRate = rootView.findViewById(id);
      if (tvTitleRate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top view, or ClassCastException is thrown.
      return new DialogRateBinding((LinearLayout) rootView, simpleRatingBar, tvContentRate,
          tvNotNow, tvSend, tvTitleRate);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
