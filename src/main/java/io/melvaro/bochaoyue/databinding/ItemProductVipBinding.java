/*
 * Wraps the R.layout.item_product_vip view tree, with a ConstraintLayout root, a LinearLayout and
 * four TextViews. Both inflate overloads funnel into bind, which searches the tree once per id in
 * a fixed order. If any id is absent it throws, and otherwise it passes all five views to the
 * private constructor. Callers then use the final public fields, which keep pointing at this one
 * tree.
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

public final class ItemProductVipBinding implements ViewBinding {
  /**
   * Private outer view exposed through getRoot; its type is enforced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Located among the root's children by id, so it is never the root itself.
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

  private ItemProductVipBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBorder,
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
  public static ItemProductVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params, while the false argument
    // leaves attachment to the addView call below.
    View root = inflater.inflate(R.layout.item_product_vip, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order decides which id is reported: with tv_mean_price and tv_orgprice both absent,
    // the block breaks at tv_mean_price. A later absent id is never checked once an earlier one
    // has failed.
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

      // The root must be a ConstraintLayout, or this cast throws even after every child was found.
      return new ItemProductVipBinding((ConstraintLayout) rootView, llBorder, tvMeanPrice,
          tvOrgprice, tvPrice, tvTitle);
    }
    // getResourceName maps the failed id to its name, so the exception text identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
