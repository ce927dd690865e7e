/*
 * Binds the R.layout.item_product_s_vip view tree, a ConstraintLayout root holding a LinearLayout
 * and four TextViews. Inflation delegates to bind, which resolves all five children by id in a
 * fixed order and constructs the binding only when every lookup succeeds. The resulting fields are
 * final, so a binding stays tied to one inflated tree; a fresh tree needs a fresh bind call.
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

public final class ItemProductSVipBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind's cast guarantees that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout child found by id under the root, separate from the ConstraintLayout root
   * itself.
   */
  @NonNull
  public final LinearLayout llBorder;

  @NonNull
  public final TextView tvMeanPrice;

  @NonNull
  public final TextView tvOrgprice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemProductSVipBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBorder,
      @NonNull TextView tvMeanPrice, @NonNull TextView tvOrgprice, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBorder = llBorder;
    this.tvMeanPrice = tvMeanPrice;
    this.tvOrgprice = tvOrgprice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductSVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the tree is created detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductSVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the root it returns is the one
    // bound below.
    View root = inflater.inflate(R.layout.item_product_s_vip, parent, false);
    // parent must be non-null whenever this branch is taken, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductSVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in order: ll_border, tv_mean_price, tv_orgprice, tv_price, tv_title. If
    // tv_price and tv_title are both missing, the first null, tv_price, breaks out, so only
    // tv_price is named. A view found under the right id but with a different class throws
    // ClassCastException at its typed assignment instead.
    missingId: {
      id = R.id.ll_border;
      LinearLayout llBorder = ViewBindings.findChildViewById(rootView, id);
      if (llBorder == null) {
        break missingId;
      }

      id = R.id.tv_mean_price;
      TextView tvMeanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMeanPrice == null) {
        break missingId;
      }

      id = R.id.tv_orgprice;
      TextView tvOrgprice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgprice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This runs only when all five lookups succeeded; the cast still throws if the root is not a
      // ConstraintLayout.
      return new ItemProductSVipBinding((ConstraintLayout) rootView, llBorder, tvMeanPrice,
          tvOrgprice, tvPrice, tvTitle);
    }
    // The last id tried is the missing one, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
