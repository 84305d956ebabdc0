/*
 * Binds R.layout.bubble_view, whose top view must be a BubbleLayout from the bubbles library, and
 * its one avatar ImageView. inflate builds the layout and bind finds the avatar by id. If the
 * avatar is absent, bind throws with its resource name.
 */
package com.priberio.videoringtone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priberio.videoringtone.R;
import com.txusballesteros.bubbles.BubbleLayout;

public final class BubbleViewBinding implements ViewBinding {
  /**
   * Typed as BubbleLayout, so getRoot returns it without a further cast.
   */
  @NonNull
  private final BubbleLayout rootView;

  @NonNull
  public final ImageView avatar;

  private BubbleViewBinding(@NonNull BubbleLayout rootView, @NonNull ImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public BubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bubble_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // The avatar may be the top view itself or any descendant, since findViewById also checks
      // rootView.
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the top view is a BubbleLayout.
      return new BubbleViewBinding((BubbleLayout) rootView, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
