/*
 * Wraps the R.layout.item_recommend view tree, a ConstraintLayout root holding a FrameLayout, an
 * AppCompatImageView and an AppCompatTextView. inflate produces the tree, optionally adds it to a
 * parent, and hands it to bind. bind resolves the three children by id in a fixed order, building
 * the binding when all are found and throwing with the missing id's name when one is not.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemRecommendBinding implements ViewBinding {
  /**
   * Private outer view, reachable only through getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout found by id among the root's children, so it is not the root itself.
   */
  @NonNull
  public final FrameLayout flImgContainer;

  @NonNull
  public final AppCompatImageView ivRecommendIcon;

  @NonNull
  public final AppCompatTextView tvRecommendName;

  private ItemRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flImgContainer, @NonNull AppCompatImageView ivRecommendIcon,
      @NonNull AppCompatTextView tvRecommendName) {
    this.rootView = rootView;
    this.flImgContainer = flImgContainer;
    this.ivRecommendIcon = ivRecommendIcon;
    this.tvRecommendName = tvRecommendName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; parent is used only for layout params unless the branch below
    // adds the root to it.
    View root = inflater.inflate(R.layout.item_recommend, parent, false);
    // parent must be non-null for this branch, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is fl_img_container, iv_recommend_icon, tv_recommend_name; the first null result
    // breaks out, so a later missing id goes unreported. A found view whose class does not match
    // its local's type fails with ClassCastException rather than being reported as missing.
    missingId: {
      id = R.id.fl_img_container;
      FrameLayout flImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (flImgContainer == null) {
        break missingId;
      }

      id = R.id.iv_recommend_icon;
      AppCompatImageView ivRecommendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendIcon == null) {
        break missingId;
      }

      id = R.id.tv_recommend_name;
      AppCompatTextView tvRecommendName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendName == null) {
        break missingId;
      }

      // All three children were found by this point; the cast still fails if the root is not a
      // ConstraintLayout.
      return new ItemRecommendBinding((ConstraintLayout) rootView, flImgContainer, ivRecommendIcon,
          tvRecommendName);
    }
    // The id left from the failed lookup is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
