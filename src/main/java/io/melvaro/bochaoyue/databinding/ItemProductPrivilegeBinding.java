/*
 * Binds the R.layout.item_product_privilege view tree, a LinearLayout root holding an
 * AppCompatImageView and a TextView found by id. inflate creates the tree, with an optional
 * parent, and delegates to bind, which looks up both children once and builds the binding, or
 * throws if either is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class ItemProductPrivilegeBinding implements ViewBinding {
  /**
   * Outer LinearLayout, returned by getRoot; it comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivPrivilegeIcon;

  @NonNull
  public final TextView tvPrivilegeDesc;

  private ItemProductPrivilegeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivPrivilegeIcon, @NonNull TextView tvPrivilegeDesc) {
    this.rootView = rootView;
    this.ivPrivilegeIcon = ivPrivilegeIcon;
    this.tvPrivilegeDesc = tvPrivilegeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent and no attachment, relying on the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root attachment is never done by the inflater; the check below adds the root to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.item_product_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductPrivilegeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The icon is looked up before the description, so if both are missing the message names
    // iv_privilege_icon.
    missingId: {
      id = R.id.iv_privilege_icon;
      AppCompatImageView ivPrivilegeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeIcon == null) {
        break missingId;
      }

      id = R.id.tv_privilege_desc;
      TextView tvPrivilegeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilegeDesc == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout's top element is
      // another type.
      return new ItemProductPrivilegeBinding((LinearLayout) rootView, ivPrivilegeIcon,
          tvPrivilegeDesc);
    }
    // id holds the failed lookup's id, and it is turned into a resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
