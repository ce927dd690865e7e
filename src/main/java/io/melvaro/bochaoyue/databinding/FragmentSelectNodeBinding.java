/*
 * Holds the fragment_select_node layout's FrameLayout root and its rv_node RecyclerView, built by
 * inflate or by bind on an existing view. Every path goes through bind, which looks rv_node up
 * among the root's children and throws if it is absent.
 */
package io.melvaro.bochaoyue.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melvaro.bochaoyue.R;

public final class FragmentSelectNodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvNode;

  private FragmentSelectNodeBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvNode) {
    this.rootView = rootView;
    this.rvNode = rvNode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectNodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params without adding it.
    // The addView below does the adding, and only when asked.
    View root = inflater.inflate(R.layout.fragment_select_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectNodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.rv_node;
      // The search covers the children of rootView, not rootView itself, so an rv_node ID carried
      // only by the root would not be found.
      RecyclerView rvNode = ViewBindings.findChildViewById(rootView, id);
      if (rvNode == null) {
        break missingId;
      }

      return new FragmentSelectNodeBinding((FrameLayout) rootView, rvNode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
