/*
 * Holds typed references into the item_stable layout: a LinearLayout root with two images and two
 * AppCompatTextView children for title and description. inflate creates the tree, using the parent
 * only for layout params, and then calls bind. bind finds the four children in a fixed order and
 * constructs the binding only when all are present. Because the fields are final and set once, a
 * binding reflects the views found at bind time.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemStableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStable;

  @NonNull
  public final AppCompatImageView ivStableArrow;

  @NonNull
  public final AppCompatTextView tvStableDescription;

  @NonNull
  public final AppCompatTextView tvStableTitle;

  private ItemStableBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivStable,
      @NonNull AppCompatImageView ivStableArrow,
      @NonNull AppCompatTextView tvStableDescription,
      @NonNull AppCompatTextView tvStableTitle) {
    this.rootView = rootView;
    this.ivStable = ivStable;
    this.ivStableArrow = ivStableArrow;
    this.tvStableDescription = tvStableDescription;
    this.tvStableTitle = tvStableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStableBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in the order iv_stable, iv_stable_arrow, tv_stable_description,
    // tv_stable_title. The first one that returns null stops the chain, so later ids are never
    // checked and only one missing id is ever reported.
    missingId: {
      id = R.id.iv_stable;
      AppCompatImageView ivStable = ViewBindings.findChildViewById(rootView, id);
      if (ivStable == null) {
        break missingId;
      }

      id = R.id.iv_stable_arrow;
      AppCompatImageView ivStableArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStableArrow == null) {
        break missingId;
      }

      id = R.id.tv_stable_description;
      AppCompatTextView tvStableDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStableDescription == null) {
        break missingId;
      }

      id = R.id.tv_stable_title;
      AppCompatTextView tvStableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStableTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemStableBinding((LinearLayout) rootView, ivStable, ivStableArrow,
          tvStableDescription, tvStableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
