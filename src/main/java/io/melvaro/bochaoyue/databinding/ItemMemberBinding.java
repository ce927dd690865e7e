/*
 * Wraps the item_member layout as a ConstraintLayout root, a LinearLayout and four TextViews:
 * tv_member_average_price, tv_member_name, tv_member_origin_price and tv_member_price. bind
 * resolves ll_member_container first and then the four text views, and returns a binding only when
 * all five resolve. inflate creates the tree and delegates to bind.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMemberContainer;

  @NonNull
  public final TextView tvMemberAveragePrice;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberOriginPrice;

  @NonNull
  public final TextView tvMemberPrice;

  private ItemMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMemberContainer, @NonNull TextView tvMemberAveragePrice,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberOriginPrice,
      @NonNull TextView tvMemberPrice) {
    this.rootView = rootView;
    this.llMemberContainer = llMemberContainer;
    this.tvMemberAveragePrice = tvMemberAveragePrice;
    this.tvMemberName = tvMemberName;
    this.tvMemberOriginPrice = tvMemberOriginPrice;
    this.tvMemberPrice = tvMemberPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the result is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only. Attaching is the separate step below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // An example of the order: if ll_member_container and tv_member_average_price are found but
    // tv_member_name is absent, id is R.id.tv_member_name at the break. The two price lookups
    // after it never run.
    missingId: {
      id = R.id.ll_member_container;
      LinearLayout llMemberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMemberContainer == null) {
        break missingId;
      }

      id = R.id.tv_member_average_price;
      TextView tvMemberAveragePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberAveragePrice == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_origin_price;
      TextView tvMemberOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberOriginPrice == null) {
        break missingId;
      }

      id = R.id.tv_member_price;
      TextView tvMemberPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, and is reached only once
      // all five children are found.
      return new ItemMemberBinding((ConstraintLayout) rootView, llMemberContainer,
          tvMemberAveragePrice, tvMemberName, tvMemberOriginPrice, tvMemberPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
