/*
 * Binds the item_smart_line layout, whose ConstraintLayout root holds a single required image
 * child, exposed as ivSmartLogo. Both inflate overloads build the tree and pass it to bind, which
 * performs the one lookup and either returns the binding or throws.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemSmartLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSmartLogo;

  private ItemSmartLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSmartLogo) {
    this.rootView = rootView;
    this.ivSmartLogo = ivSmartLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmartLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmartLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens separately and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_smart_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmartLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_smart_logo;
      AppCompatImageView ivSmartLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartLogo == null) {
        break missingId;
      }

      return new ItemSmartLineBinding((ConstraintLayout) rootView, ivSmartLogo);
    }
    // Reached only when the lookup failed, in which case id is still iv_smart_logo, so its
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
