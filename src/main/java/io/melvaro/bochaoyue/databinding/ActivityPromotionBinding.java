/*
 * Binds the activity_promotion layout, a LinearLayout root with a RecyclerView under rv_invite and
 * a TitleBar. inflate produces the tree and bind checks both children. bind then returns an
 * immutable binding or throws a NullPointerException naming the absent id.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;
import io.melvaro.bochaoyue.widget.TitleBar;

public final class ActivityPromotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInvite;

  @NonNull
  public final TitleBar titleBar;

  private ActivityPromotionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvInvite, @NonNull TitleBar titleBar) {
    // Fields are final and set only here, from views bind has already null-checked.
    this.rootView = rootView;
    this.rvInvite = rvInvite;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind requires; parent, if passed, only
    // shapes layout params.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // rv_invite is looked up first, so with both views absent it is the one named in the
      // exception.
      id = R.id.rv_invite;
      RecyclerView rvInvite = ViewBindings.findChildViewById(rootView, id);
      if (rvInvite == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout.
      return new ActivityPromotionBinding((LinearLayout) rootView, rvInvite, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
