/*
 * Wraps the item_channel layout, a ConstraintLayout holding two image views and a text view, as
 * typed fields. inflate builds the tree and passes it to bind, or bind is called on an existing
 * tree. Either way, the binding exists only if iv_channel_select, iv_channel_type and
 * tv_channel_name are all found.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChannelSelect;

  @NonNull
  public final AppCompatImageView ivChannelType;

  @NonNull
  public final TextView tvChannelName;

  /**
   * Only bind calls this, passing the three views in lookup order.
   */
  private ItemChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChannelSelect, @NonNull AppCompatImageView ivChannelType,
      @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivChannelSelect = ivChannelSelect;
    this.ivChannelType = ivChannelType;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent false, the root gets the parent's layout params
    // but stays detached, leaving the caller to add it.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // Views are checked in the order select, type, name. If iv_channel_select is present but
    // iv_channel_type is absent, id is R.id.iv_channel_type when the break runs, and
    // tv_channel_name is never looked up.
    missingId: {
      id = R.id.iv_channel_select;
      AppCompatImageView ivChannelSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelSelect == null) {
        break missingId;
      }

      id = R.id.iv_channel_type;
      AppCompatImageView ivChannelType = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelType == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemChannelBinding((ConstraintLayout) rootView, ivChannelSelect, ivChannelType,
          tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
