/*
 * Binds the item_history_order layout to a ConstraintLayout root, an image view, a LinearLayout
 * and five TextViews. inflate and bind share one path: inflate produces the view tree, and bind
 * fills the seven fields by ID lookup in declaration order. The binding is constructed only after
 * all seven are found.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemHistoryOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCopy;

  @NonNull
  public final LinearLayout llCopyContainer;

  @NonNull
  public final TextView tvOrderCreateTime;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderState;

  /**
   * Private; bind is its only caller and passes seven views it has already checked for null.
   */
  private ItemHistoryOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCopy, @NonNull LinearLayout llCopyContainer,
      @NonNull TextView tvOrderCreateTime, @NonNull TextView tvOrderId,
      @NonNull TextView tvOrderName, @NonNull TextView tvOrderPrice,
      @NonNull TextView tvOrderState) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.llCopyContainer = llCopyContainer;
    this.tvOrderCreateTime = tvOrderCreateTime;
    this.tvOrderId = tvOrderId;
    this.tvOrderName = tvOrderName;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderState = tvOrderState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. parent, when given, only supplies layout params, and addView below
    // attaches the root on request. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_history_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // Seven lookups run, and the first absent one wins. For example, if iv_copy and
    // ll_copy_container are found but tv_order_create_time is absent, id is
    // R.id.tv_order_create_time. The break then skips tv_order_id through tv_order_state, and that
    // name reaches the exception.
    missingId: {
      id = R.id.iv_copy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.ll_copy_container;
      // llCopyContainer must be a LinearLayout or a subclass; another view type with this ID
      // throws ClassCastException instead of producing the absent-view message.
      LinearLayout llCopyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCopyContainer == null) {
        break missingId;
      }

      id = R.id.tv_order_create_time;
      TextView tvOrderCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_order_id;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tv_order_name;
      TextView tvOrderName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderName == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_state;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order;
      // the cast needs a ConstraintLayout root.
      return new ItemHistoryOrderBinding((ConstraintLayout) rootView, ivCopy, llCopyContainer,
          tvOrderCreateTime, tvOrderId, tvOrderName, tvOrderPrice, tvOrderState);
    }
    // Thrown as a NullPointerException carrying the full resource name, so the message identifies
    // which ID the layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
