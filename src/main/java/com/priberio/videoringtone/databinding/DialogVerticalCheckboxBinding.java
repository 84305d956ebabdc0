/*
 * Wraps the dialog_vertical_checkbox layout, whose LinearLayout root holds a CheckBox, an image,
 * title and content text, and two text views named neg and pos, each exposed as a final field. The
 * inflate overloads build the tree and pass it to bind, which looks up all six children once and
 * builds the instance. Nothing else is stored, and getRoot returns the view that bind received.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;

public final class DialogVerticalCheckboxBinding implements ViewBinding {
  @NonNull
  public final CheckBox cbShow;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNeg;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind, and bind has already checked
   * each field for null.
   */
  private DialogVerticalCheckboxBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbShow,
      @NonNull ImageView ivImage, @NonNull TextView tvContent, @NonNull TextView tvNeg,
      @NonNull TextView tvPos, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbShow = cbShow;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
    this.tvNeg = tvNeg;
    this.tvPos = tvPos;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerticalCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from. The root's
    // layout attributes therefore take effect only once the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerticalCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vertical_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerticalCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // The checkbox is looked up first, so if it and any text view are both missing, the error
    // names cb_show.
    missingId: {
      id = R.id.cb_show;
      CheckBox cbShow = rootView.findViewById(id);
      if (cbShow == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_neg;
      TextView tvNeg = rootView.findViewById(id);
      if (tvNeg == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = rootView.findViewById(id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast with
      // ClassCastException instead of the missing-view error.
      return new DialogVerticalCheckboxBinding((LinearLayout) rootView, cbShow, ivImage, tvContent,
          tvNeg, tvPos, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
